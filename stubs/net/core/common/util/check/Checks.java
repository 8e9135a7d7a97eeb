// Stand-in for net.core.common.util.check.Checks (a helper library of the trading SDK, not served by any registry):
// only the members net.rentarex.RequestTask calls.
package net.core.common.util.check;

public final class Checks {

    private Checks() {
    }

    public static void requireNonNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /** A 2xx code. */
    public static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }
}
