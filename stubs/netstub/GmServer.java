// Stand-in for the GM SDK's servers: the business API (com.galravex.*.request, signed with x-996sdk-* headers) and the
// two log services the statistics upload to (Aliyun SLS PutLogs, Tencent CLS structured upload). The API echoes the
// request it received as the data of {"code":200,"msg":"ok","data":...}; the log services check the body against its
// headers, decode it and keep the logs for the run or test to read (SLS_LOGS, CLS_LOGS; each is printed on stderr).
// The statistics SDK's own API: authentication and STS refresh (checked against the app keys in APPS; the STS
// credentials are made for each answer and name SLS or CLS as `platform` says), the client's IP, and the reserve-domain
// list at the fixed IP (RESERVE_DOMAINS). Errors: NetStub.failNext; an app not in APPS or a bad sign gets code 40001;
// an upload not signed with the key of STS credentials issued (KEYS), or with another token, gets HTTP 401.
package netstub;

import com.galravex.lib.bean.Logstores;
import com.galravex.lib.bean.TencentCls;
import com.galravex.lib.util.EncryptUtils;
import com.github.luben.zstd.Zstd;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class GmServer {

    /** The logs decoded from the uploads, in order: each is one log's contents, key -> value. */
    public static final List<Map<String, String>> SLS_LOGS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> CLS_LOGS = new CopyOnWriteArrayList<>();

    /** The apps the server knows, appId -> app key. */
    public static final Map<String, String> APPS = new ConcurrentHashMap<>(Map.of("1000", "app_key_placeholder"));
    /** The log service the STS credentials name: "aliyun" or "tencent". */
    public static volatile String platform = "aliyun";
    /** The reserve hosts the list hands out, service (user, pay, statistics ...) -> URL. */
    public static final Map<String, String> RESERVE_DOMAINS = new ConcurrentHashMap<>();
    /** The STS credentials issued (a test may add its own), key id -> {key, token}. */
    public static final Map<String, String[]> KEYS = new ConcurrentHashMap<>();
    private static final AtomicInteger ISSUED = new AtomicInteger();

    private GmServer() {
    }

    static void install() throws Exception {
        NetStub.route(null, "/api/", GmServer::echo);
        NetStub.route(null, "/logstores/", GmServer::sls);
        NetStub.route(null, "/aliyun/logstores/", GmServer::sls);
        NetStub.route(null, "/structuredlog", GmServer::cls);
        NetStub.route(null, "/api/sdk/appraisal", call -> signed(call, new JSONObject().put("statistical", 1)
                .put("login", 0).put("pay", 0).put("tripartite", 0).put("tracker", 0).put("nrmf", 0).put("crash", 0)
                .put("vip_level", 0).put("pay_sandbox", 0).put("duration_period", 60)
                .put("sts_token", sts(call, "YOUR_STS_TOKEN_AES_KEY"))));
        NetStub.route(null, "/api/sdk/stsToken", call -> signed(call, sts(call, "AES_KEY_PLACEHOLDER")));
        NetStub.route(null, "/api/sdk/clientIp", call -> ok(new JSONObject().put("ip", call.from)));
        NetStub.route("203.0.113.10", "/", call -> ok(new JSONObject(RESERVE_DOMAINS)));
    }

    private static NetStub.Reply ok(Object data) throws Exception {
        return NetStub.Reply.json(new JSONObject().put("code", 200).put("msg", "ok").put("data", data));
    }

    /** Answers {@code data} when x-996sdk-sign holds with the key of the app in x-996sdk-appid, else code 40001. */
    private static NetStub.Reply signed(NetStub.Call call, Object data) throws Exception {
        String appId = call.headers.get("x-996sdk-appid");
        String content = call.method + "\n" + call.path + "\n" + call.headers.get("x-996sdk-timestamp") + "\n"
                + call.text() + "\n" + APPS.get(String.valueOf(appId));
        String sign = String.format("%064x", new BigInteger(1,
                MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8))));
        if (!APPS.containsKey(String.valueOf(appId)) || !sign.equals(call.headers.get("x-996sdk-sign"))) {
            return NetStub.Reply.json(new JSONObject().put("code", 40001).put("msg", "sign error, app " + appId)
                    .put("data", JSONObject.NULL));
        }
        return ok(data);
    }

    /** New STS credentials for the app, for the log service `platform` names, as JSON encrypted with {@code key}. */
    private static String sts(NetStub.Call call, String key) throws Exception {
        String appId = call.headers.get("x-996sdk-appid");
        String id = appId + "-" + ISSUED.incrementAndGet(), secret = UUID.randomUUID().toString();
        boolean cls = "tencent".equals(platform);
        String keyId = (cls ? "cls-id-" : "STS.") + id, token = (cls ? "cls-token-" : "sls-token-") + id;
        KEYS.put(keyId, new String[]{secret, token});
        JSONObject sts = new JSONObject().put("platform", platform);
        if (cls) {
            sts.put("endpoint", "cls.gm.example").put("logstore", "topic-" + appId).put("Credentials", new JSONObject()
                    .put("Token", token).put("TmpSecretId", keyId).put("TmpSecretKey", secret));
        } else {
            sts.put("endpoint", "sls.gm.example").put("project", "gm-" + appId).put("logstore", "events")
                    .put("AccessKeyId", keyId).put("AccessKeySecret", secret)
                    .put("SecurityToken", token).put("Expiration", "2099-01-01T00:00:00Z");
        }
        return EncryptUtils.INSTANCE.encrypt(key, sts.toString());
    }

    /** The business API: the request as received (method, host, path, the x-996sdk-* headers, the parameters). */
    private static NetStub.Reply echo(NetStub.Call call) throws Exception {
        JSONObject headers = new JSONObject();
        for (Map.Entry<String, String> header : call.headers.entrySet()) {
            if (header.getKey().startsWith("x-996sdk-")) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        JSONObject data = new JSONObject().put("method", call.method).put("host", call.host).put("path", call.path)
                .put("headers", headers).put("params", params(call));
        return NetStub.Reply.json(new JSONObject().put("code", 200).put("msg", "ok").put("data", data));
    }

    private static Object params(NetStub.Call call) throws Exception {
        if (String.valueOf(call.headers.get("content-type")).startsWith("application/json")) {
            return new JSONTokener(call.text()).nextValue();
        }
        JSONObject params = new JSONObject();
        String form = call.query + "&" + (call.method.equals("POST") ? call.text() : "");
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The key of the STS credentials {@code keyId} if they were issued with {@code token}, else null. */
    private static String key(String keyId, String token) {
        String[] key = KEYS.get(String.valueOf(keyId));
        return key != null && key[1].equals(token) ? key[0] : null;
    }

    private static byte[] hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }

    private static String field(String authorization, String name) {
        return authorization.replaceAll(".*" + name + "=([^&]*).*", "$1");
    }

    private static NetStub.Reply unauthorized(String keyId) throws Exception {
        return NetStub.Reply.json(401, new JSONObject().put("errorCode", "SignatureNotMatch")
                .put("errorMessage", "signature or token does not match the STS credentials " + keyId));
    }

    /** Aliyun SLS PutLogs: a LogGroup, its MD5 and raw size in the headers, signed (the backup host: under /aliyun). */
    private static NetStub.Reply sls(NetStub.Call call) throws Exception {
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(call.body)));
        String authorization = String.valueOf(call.headers.get("authorization"));
        if (!md5.equals(call.headers.get("content-md5")) || !authorization.startsWith("LOG ")
                || !String.valueOf(call.body.length).equals(call.headers.get("x-log-bodyrawsize"))) {
            return NetStub.Reply.json(400, new JSONObject().put("errorCode", "InvalidRequest")
                    .put("errorMessage", "body does not match its headers: " + md5 + ", " + authorization));
        }
        String keyId = authorization.substring(4).split(":")[0];
        StringBuilder toSign = new StringBuilder(call.method + "\n" + md5 + "\n" + call.headers.get("content-type") + "\n"
                + call.headers.get("date") + "\n");
        new TreeMap<>(call.headers).forEach((name, value) ->
                toSign.append(name.matches("x-(log|acs)-.*") ? name + ":" + value + "\n" : ""));
        String key = key(keyId, call.headers.get("x-acs-security-token"));
        if (key == null || !authorization.equals("LOG " + keyId + ":" + Base64.getEncoder().encodeToString(
                hmac(key, toSign.append(call.path.replaceFirst("^/aliyun/", "/")).toString())))) {
            return unauthorized(keyId);
        }
        for (Logstores.Log log : Logstores.LogGroup.parseFrom(call.body).getLogsList()) {
            Map<String, String> contents = new LinkedHashMap<>();
            log.getContentsList().forEach(content -> contents.put(content.getKey(), content.getValue()));
            SLS_LOGS.add(contents);
            System.err.println("GmServer: SLS log " + contents);
        }
        return new NetStub.Reply(200, "application/json", new byte[0]);
    }

    /** Tencent CLS: a LogGroupList, zstd-compressed when the header says so; signed (q-signature over the content type). */
    private static NetStub.Reply cls(NetStub.Call call) throws Exception {
        String authorization = String.valueOf(call.headers.get("authorization")), keyId = field(authorization, "q-ak");
        String request = call.method.toLowerCase(Locale.ROOT) + "\n" + call.path + "\n\ncontent-type="
                + URLEncoder.encode(String.valueOf(call.headers.get("content-type")), StandardCharsets.UTF_8) + "\n";
        String toSign = "sha1\n" + field(authorization, "q-sign-time") + "\n"
                + hex(MessageDigest.getInstance("SHA-1").digest(request.getBytes(StandardCharsets.UTF_8))) + "\n";
        String key = key(keyId, call.headers.get("x-cls-token"));
        if (key == null || !hex(hmac(hex(hmac(key, field(authorization, "q-key-time"))), toSign))
                .equals(field(authorization, "q-signature"))) {
            return unauthorized(keyId);
        }
        byte[] body = "zstd".equals(call.headers.get("x-cls-compress-type")) ? Zstd.decompress(call.body) : call.body;
        for (TencentCls.LogGroup group : TencentCls.LogGroupList.parseFrom(body).getLogGroupListList()) {
            for (TencentCls.Log log : group.getLogsList()) {
                Map<String, String> contents = new LinkedHashMap<>();
                log.getContentsList().forEach(content -> contents.put(content.getKey(), content.getValue()));
                CLS_LOGS.add(contents);
                System.err.println("GmServer: CLS log " + contents);
            }
        }
        return new NetStub.Reply(200, "application/json", new byte[0]);
    }
}
