// Stand-in for the servers of the channel SDK "BST" (com.norriria): the SDK server (sdk.vendor.example: init,
// plugin-login check, role upload, its pages), its image host (static.vendor.example: the float ball, its border and
// the login page's back button, placeholder PNGs in images/ beside this file, read from the project's root) and the
// "unify" server that ProxyHttpHelp posts to (/fxserver/unify.ashx on the host's fx domain). It answers
// from what it receives: init checks the app id and client key, tokens and ids are built from the request, roles are
// kept, an order is created unpaid with the URL of its pay page. Pages are small HTML (no JS runs under Robolectric:
// the bridge "android" they would call is called by the runs and tests themselves).
package netstub;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BstServer {
    /** The app's settings on the SDK server: its engine id (1: Unity) and the float ball's side. */
    static final String ENGINE_ID = "1", POSITION = "left";
    static final String IMAGES = "https://static.vendor.example/sdktools/images/";

    /** Roles received: by "appid/uid" (role upload) and by fid (unify); orders created, by fx order id. */
    public static final Map<String, JSONObject> roles = new ConcurrentHashMap<>(), orders = new ConcurrentHashMap<>();
    private static final AtomicInteger orderNo = new AtomicInteger();

    public static void install() throws Exception {
        NetStub.route("sdk.vendor.example", "/", BstServer::page);
        NetStub.route("sdk.vendor.example", "/controller/sdk.ashx", BstServer::sdk);
        NetStub.route(null, "/controller/gamerole.ashx", BstServer::role);
        NetStub.route("static.vendor.example", "/sdktools/images/", call -> new NetStub.Reply(200, "image/png",
                Files.readAllBytes(Paths.get("stubs/netstub/images", call.path.substring(call.path.lastIndexOf('/') + 1)))));
        NetStub.route(null, "/fxserver/unify.ashx", BstServer::unify);
        NetStub.route(null, "/fxserver/pay.aspx", BstServer::payPage);
    }

    private static NetStub.Reply sdk(NetStub.Call call) throws Exception {
        JSONObject in = new JSONObject(call.text());
        JSONObject out = new JSONObject().put("appid", in.optString("appid"));
        if ("init".equals(call.param("action"))) {
            if (in.optString("appid").isEmpty() || in.optString("clientkey").isEmpty()) {
                return NetStub.Reply.json(out.put("status", "0").put("msg", "appid或clientkey为空"));
            }
            return NetStub.Reply.json(out.put("status", "1").put("msg", "ok").put("border", IMAGES + "border.png")
                    .put("ball", IMAGES + "ball.png").put("position", POSITION).put("engineid", ENGINE_ID));
        }
        if ("pluginlogin".equals(call.param("action"))) {
            String code = in.optString("code");
            if (code.isEmpty()) {
                return NetStub.Reply.json(out.put("status", "0").put("msg", "授权码为空"));
            }
            return NetStub.Reply.json(out.put("status", "1").put("tag", in.optString("tag")).put("douyinxsb_accesstoken",
                    "act." + UUID.nameUUIDFromBytes((in.optString("appid") + code).getBytes(StandardCharsets.UTF_8))));
        }
        return NetStub.Reply.text(400, "text/plain", "unknown action " + call.param("action"));
    }

    private static NetStub.Reply role(NetStub.Call call) throws Exception {
        String uid = call.param("uid");
        if (uid == null || uid.isEmpty() || call.param("gamerole") == null) {
            return NetStub.Reply.json(new JSONObject().put("status", "0").put("msg", "uid或gamerole为空"));
        }
        JSONObject role = new JSONObject(call.param("gamerole"));
        roles.put(call.param("appid") + "/" + uid, role);
        return NetStub.Reply.json(new JSONObject().put("status", "1").put("msg", "ok").put("uid", uid)
                .put("roleid", role.optString("roleid")));
    }

    private static NetStub.Reply unify(NetStub.Call call) throws Exception {
        JSONObject in = new JSONObject(call.text());
        JSONObject data = new JSONObject();
        String action = String.valueOf(call.param("action"));
        if (!action.equals("login") && in.optString("fid").isEmpty()) { // roles and orders need a login's fid
            return fail("fid为空");
        }
        switch (action) {
            case "login":
                if (in.optString("subuid").isEmpty()) {
                    return fail("subuid为空");
                }
                String fid = in.optString("fx_game_id") + "_" + in.optString("subuid");
                data.put("fid", fid).put("subuid", in.optString("subuid")).put("token", UUID.nameUUIDFromBytes(
                        (in.optString("fx_merchant_id") + fid).getBytes(StandardCharsets.UTF_8)).toString());
                break;
            case "uprole":
                JSONObject role = in.optJSONObject("gamerole");
                if (role == null) {
                    return fail("gamerole为空");
                }
                roles.put(in.optString("fid"), role);
                data.put("fid", in.optString("fid")).put("roleid", role.optString("roleid"));
                break;
            case "create_order":
                JSONObject order = in.optJSONObject("orderinfo");
                if (order == null || order.optString("cp_order_id").isEmpty()) {
                    return fail("orderinfo为空");
                }
                String id = String.format("FX%06d", orderNo.incrementAndGet());
                data = new JSONObject(order.toString()).put("fx_order_id", id).put("pay_status", "0")
                        .put("url", "https://" + call.host + "/fxserver/pay.aspx?order=" + id);
                orders.put(id, data);
                break;
            default:
                return NetStub.Reply.text(400, "text/plain", "unknown action " + call.param("action"));
        }
        return NetStub.Reply.json(new JSONObject().put("status", "1").put("msg", "ok").put("data", data));
    }

    private static NetStub.Reply fail(String msg) throws Exception {
        return NetStub.Reply.json(new JSONObject().put("status", "0").put("msg", msg));
    }

    private static NetStub.Reply payPage(NetStub.Call call) {
        JSONObject order = orders.get(String.valueOf(call.param("order")));
        if (order == null) {
            return NetStub.Reply.text(404, "text/plain", "no such order " + call.param("order"));
        }
        return html("支付", "<p>订单 " + esc(order.optString("fx_order_id")) + " " + esc(order.optString("goods_name"))
                + " ¥" + esc(order.optString("order_amount")) + (order.optString("pay_status").equals("1") ? " 已支付" : " 未支付")
                + "</p><button onclick=\"android.close_sdk_rechargewindow()\">关闭</button>");
    }

    private static NetStub.Reply page(NetStub.Call call) {
        String form = call.path.endsWith("/login.aspx") ? "<input id=u placeholder=账号><button onclick=\""
                + "android.onLogin(true, JSON.stringify({uid: u.value}))\">登录</button>" : "";
        return html(call.path, "<p>" + esc(call.query) + "</p>" + form);
    }

    private static NetStub.Reply html(String title, String body) {
        return NetStub.Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
