// Stand-in for the GM SDK's servers: the business API (com.galravex.*.request, signed with x-996sdk-* headers) and the
// two log services the statistics upload to (Aliyun SLS PutLogs, Tencent CLS structured upload). The API echoes the
// request it received as the data of {"code":200,"msg":"ok","data":...}; the log services check the body against its
// headers, decode it and keep the logs for the run or test to read (SLS_LOGS, CLS_LOGS).
package netstub;

import com.galravex.lib.bean.Logstores;
import com.galravex.lib.bean.TencentCls;
import com.github.luben.zstd.Zstd;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GmServer {

    /** The logs decoded from the uploads, in order: each is one log's contents, key -> value. */
    public static final List<Map<String, String>> SLS_LOGS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> CLS_LOGS = new CopyOnWriteArrayList<>();

    private GmServer() {
    }

    static void install() throws Exception {
        NetStub.route(null, "/api/", GmServer::echo);
        NetStub.route(null, "/logstores/", GmServer::sls);
        NetStub.route(null, "/aliyun/logstores/", GmServer::sls);
        NetStub.route(null, "/structuredlog", GmServer::cls);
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

    /** Aliyun SLS PutLogs: a LogGroup, its MD5 and raw size in the headers, signed. */
    private static NetStub.Reply sls(NetStub.Call call) throws Exception {
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(call.body)));
        String authorization = String.valueOf(call.headers.get("authorization"));
        if (!md5.equals(call.headers.get("content-md5")) || !authorization.startsWith("LOG ")
                || !String.valueOf(call.body.length).equals(call.headers.get("x-log-bodyrawsize"))) {
            return NetStub.Reply.json(400, new JSONObject().put("errorCode", "InvalidRequest")
                    .put("errorMessage", "body does not match its headers: " + md5 + ", " + authorization));
        }
        for (Logstores.Log log : Logstores.LogGroup.parseFrom(call.body).getLogsList()) {
            Map<String, String> contents = new LinkedHashMap<>();
            log.getContentsList().forEach(content -> contents.put(content.getKey(), content.getValue()));
            SLS_LOGS.add(contents);
        }
        return new NetStub.Reply(200, "application/json", new byte[0]);
    }

    /** Tencent CLS: a LogGroupList, zstd-compressed when the header says so. */
    private static NetStub.Reply cls(NetStub.Call call) throws Exception {
        byte[] body = "zstd".equals(call.headers.get("x-cls-compress-type")) ? Zstd.decompress(call.body) : call.body;
        for (TencentCls.LogGroup group : TencentCls.LogGroupList.parseFrom(body).getLogGroupListList()) {
            for (TencentCls.Log log : group.getLogsList()) {
                Map<String, String> contents = new LinkedHashMap<>();
                log.getContentsList().forEach(content -> contents.put(content.getKey(), content.getValue()));
                CLS_LOGS.add(contents);
            }
        }
        return new NetStub.Reply(200, "application/json", new byte[0]);
    }
}
