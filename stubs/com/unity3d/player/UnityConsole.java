// The start (stand-in for Unity, which is not rebuilt): it does Unity's part and no more. Run under Robolectric (the
// Android host) with the network stand-in, it starts the launcher activity MainActivity, reads the game's calls from
// standard input, one a line, runs each on the main thread, and prints each message sent back to the game
// ("NG_name {json}"), and each screen that shows ("> ...") or closes ("< ..."). The lines:
//   GN_onEnterGame {"serverId":"1",...}        a static method of SDKUtil or TradingUtils and its JSON text,
//   GN_SendIntValue [1, 35]                    or its arguments as a JSON array;
//   openStoreActivities [0, "g7", ...]         the store page (its arguments after the game's activity);
//   back | pause | resume                      the back key; the game to the background and back;
//   wait 61                                    lets 61 seconds of the main thread's clock pass;
//   tap bt_agree                               a click on the view of that id on the screen that shows;
//   js android.onLogin [true, {"uid":"u42"}]   a call of the page that shows through its JS bridge (JSON values
//                                              are passed as text where the method takes a String);
//   grant | deny                               the answer to the permission request of the screen on top;
//   fail /logstores/ 503 2                     fail PATH STATUS [TIMES]: the next TIMES (else 1) requests whose path
//                                              has PATH are answered STATUS (NetStub.failNext).
// A call that returns a value prints it ("= value").
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.internal.policy.DecorView;
import com.quadelix.TradingUtils;
import com.unity3d.rjengineb.MainActivity;
import com.unity3d.rjengineb.SDKUtil;
import com.web.StoreActivitiesActivity;

import netstub.NetStub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UnityConsole {
    /** Where the console prints. */
    public PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    /** The activities shown, the last on top. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The windows shown, as they were described when they showed. */
    private final Map<View, String> windows = new LinkedHashMap<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityConsole.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
            run(line);
        }
    }

    /** Starts the network stand-in and the game. */
    public void start() throws Exception {
        NetStub.start();
        UnityPlayer.sent.clear();
        show(Robolectric.buildActivity(MainActivity.class));
        settle();
    }

    public MainActivity game() {
        return (MainActivity) screens.get(0).get();
    }

    /** Runs one line, then lets the program work until it is quiet. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "":
                    return;
                case "back": // to the window on top that takes keys: an activity's or a dialog's
                    List<View> shown = shown();
                    shown.removeIf(window -> !(window instanceof DecorView));
                    View top = shown.get(shown.size() - 1);
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "pause":
                    screens.get(screens.size() - 1).pause().stop().windowFocusChanged(false);
                    break;
                case "resume":
                    screens.get(screens.size() - 1).restart().resume().windowFocusChanged(true);
                    break;
                case "wait":
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(rest)));
                    break;
                case "tap":
                    tap(rest);
                    break;
                case "js":
                    js(rest.split("\\s+", 2));
                    break;
                case "grant":
                case "deny":
                    answerPermissions(words[0].equals("grant"));
                    break;
                case "fail": // PATH STATUS [TIMES]
                    String[] fail = (rest + " 1").split("\\s+");
                    NetStub.failNext(fail[0], Integer.parseInt(fail[1]), Integer.parseInt(fail[2]));
                    break;
                default:
                    call(words[0], rest);
            }
        } catch (Exception e) {
            out.println("! " + line + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
        settle();
    }

    private void call(String name, String args) throws Exception {
        for (Class<?> type : new Class<?>[]{SDKUtil.class, TradingUtils.class, StoreActivitiesActivity.class}) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length == 1 && params[0] == String.class) {
                        method.invoke(null, args);
                        return;
                    }
                    JSONArray given = new JSONArray(args.isEmpty() ? "[]" : args), values = new JSONArray();
                    if (params.length > 0 && params[0] == Activity.class) {
                        values.put(game());
                    }
                    for (int i = 0; i < given.length(); i++) {
                        values.put(given.get(i));
                    }
                    Object value = method.invoke(null, arguments(params, values));
                    if (method.getReturnType() != void.class) {
                        out.println("= " + value);
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no such call");
    }

    private static Object[] arguments(Class<?>[] params, JSONArray values) throws JSONException {
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            args[i] = p == int.class ? values.getInt(i) : p == long.class ? values.getLong(i)
                    : p == float.class ? (float) values.getDouble(i) : p == double.class ? values.getDouble(i)
                    : p == boolean.class ? values.getBoolean(i) : p == String.class ? values.getString(i) : values.get(i);
        }
        return args;
    }

    /** Answers the permission request of the activity on top as the user would, and hands the result to it. */
    private void answerPermissions(boolean grant) {
        Activity top = screens.get(screens.size() - 1).get();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission asked for on the screen");
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The windows shown (activities, dialogs, the SDKs' pages), the last on top. */
    private static List<View> shown() {
        List<View> shown = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        shown.removeIf(window -> !window.isShown());
        return shown;
    }

    private void tap(String idName) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        id = id != 0 ? id : res.getIdentifier(idName, "id", "android");
        List<View> shown = shown();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (id != 0 && view != null && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on the screen");
    }

    private void js(String[] call) throws Exception {
        String[] names = call[0].split("\\.");
        JSONArray values = new JSONArray(call.length > 1 ? call[1] : "[]");
        List<View> shown = shown();
        for (int i = shown.size() - 1; i >= 0; i--) {
            for (WebView web : webViews(shown.get(i))) {
                Object bridge = shadowOf(web).getJavascriptInterface(names[0]);
                for (Method method : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
                    if (method.getName().equals(names[1]) && method.getParameterCount() == values.length()) {
                        method.invoke(bridge, arguments(method.getParameterTypes(), values));
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no page showing with " + call[0] + " for " + values.length() + " arguments");
    }

    private static List<WebView> webViews(View view) {
        List<WebView> found = new ArrayList<>();
        if (view instanceof WebView) {
            found.add((WebView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(webViews(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private void show(ActivityController<? extends Activity> screen) {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().windowFocusChanged(false);
        }
        screens.add(screen);
        screen.setup().windowFocusChanged(true);
    }

    /** Runs the main thread, with its clock, until for a second no window, message or request came (at most 20 s). */
    private void settle() throws Exception {
        long start = System.currentTimeMillis(), quiet = start, calls = NetStub.calls("").size();
        while (System.currentTimeMillis() - quiet < 1000 && System.currentTimeMillis() - start < 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = screens() | messages();
            if (NetStub.calls("").size() != calls) {
                calls = NetStub.calls("").size();
                busy = true;
            }
            if (busy) {
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private boolean messages() {
        boolean any = false;
        for (String[] message; (message = UnityPlayer.sent.poll()) != null; any = true) {
            out.println(message[1] + " " + message[2]);
        }
        return any;
    }

    /** Starts the activities asked for, closes the finished ones, and prints the windows that show or close. */
    private boolean screens() throws Exception {
        boolean changed = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            changed = true;
            if (intent.getComponent() == null) { // the system's permission request is answered by grant or deny
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    out.println("> " + intent);
                }
                continue;
            }
            show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent));
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                changed = true;
                screens.remove(i).pause().stop().destroy();
                if (i > 0 && i == screens.size()) {
                    screens.get(i - 1).resume().windowFocusChanged(true);
                }
            }
        }
        List<View> now = shown();
        for (View window : new ArrayList<>(windows.keySet())) {
            if (!now.contains(window)) {
                out.println("< " + windows.remove(window));
                changed = true;
            }
        }
        for (View window : now) {
            if (!windows.containsKey(window)) {
                windows.put(window, describe(window));
                out.println("> " + windows.get(window));
                changed = true;
            }
        }
        return changed;
    }

    private String describe(View window) {
        String name = window.getClass().getSimpleName();
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get().getWindow().peekDecorView() == window) {
                name = screen.get().getClass().getSimpleName();
            }
        }
        if (name.equals("DecorView")) {
            TextView title = window.findViewById(window.getResources().getIdentifier("alertTitle", "id", "android"));
            name = "Dialog" + (title != null ? " \"" + title.getText() + "\"" : "");
        }
        List<WebView> pages = webViews(window);
        return name + (pages.isEmpty() ? "" : " " + pages.get(0).getUrl());
    }
}
