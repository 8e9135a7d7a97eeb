package com.mitenia;

public class HttpUtil {

    /**
     * 是否为成功的状态码（2xx）
     */
    public static boolean isSucceedRequestWithCode(int code) {
        return code >= 200 && code < 300;
    }

    public static void checkThrowNullPointException(Object object, String msg) {
        if (object == null) {
            throwNullPointException(msg);
        }
    }

    public static void throwNullPointException(String msg) {
        throw new NullPointerException(msg);
    }
}
