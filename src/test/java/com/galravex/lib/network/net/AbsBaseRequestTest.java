package com.galravex.lib.network.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.galravex.lib.GMSDKUtil;
import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.bean.ReserveDomainParameter;
import com.galravex.lib.bean.StatisticsParameter;
import com.galravex.lib.constant.SDKConstant;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.lib.network.net.domain.DomainType;
import com.galravex.yidun.request.YiDunInitReportRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import netstub.GmServer;
import netstub.NetStub;

@RunWith(RobolectricTestRunner.class)
public class AbsBaseRequestTest {

    private final List<ResponseBean<?>> success = new ArrayList<>();
    private final List<ResponseBean<?>> defeat = new ArrayList<>();
    private String appId;

    private class Answers<T> extends AbsBaseRequest.CallBack<ResponseBean<T>> {
        @Override
        public void onRequestSuccess(ResponseBean<T> data) {
            success.add(data);
        }

        @Override
        public void onRequestDefeat(ResponseBean error) {
            defeat.add(error);
        }
    }

    @Before
    public void setUp() throws Exception {
        SDKContextHolder.setContext(RuntimeEnvironment.getApplication());
        NetStub.start();
        GMSDKUtil.getDefaultInitParams();
        appId = SDKConstant.INSTANCE.getDEFAULT_APP_ID();
        SDKConstant.INSTANCE.setMAIN_APP_ID(appId);
    }

    /** Runs the main looper until {@code count} answers have reached the callbacks. */
    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && success.size() + defeat.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, success.size() + defeat.size());
    }

    private YiDunInitReportRequest getConfig() {
        YiDunInitReportRequest request = new YiDunInitReportRequest();
        request.setCallBack(new Answers<Map<String, Object>>());
        return request;
    }

    private static String hex(byte[] bytes) {
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }

    @Test
    public void signedRequestReachesTheApiAndItsAnswerComesBackTyped() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("token", "yd-1");
        getConfig().sendPostJsonRequest(params);
        awaitAnswers(1);

        Map<?, ?> data = (Map<?, ?>) success.get(0).getData();
        assertEquals(200, success.get(0).getCode());
        assertEquals("account.green.eastfield.example", data.get("host"));
        assertEquals("/api/user/getConfig", data.get("path"));
        Map<?, ?> sent = (Map<?, ?>) data.get("params");
        assertEquals(Arrays.asList("token", "appid", "channel", "device", "net_type", "sdk_ver", "app_ver"), new ArrayList<>(sent.keySet()));
        assertEquals(Arrays.asList("yd-1", "1000", "1", "1.4.3.1"), Arrays.asList(sent.get("token"), sent.get("appid"), sent.get("channel"), sent.get("sdk_ver")));
        assertTrue(sent.get("device") instanceof Map);

        // x-996sdk-sign = SHA-256 of method, path, timestamp, the body as sent and the app key of strings.xml
        List<NetStub.Call> calls = NetStub.calls("/api/user/getConfig");
        NetStub.Call call = calls.get(calls.size() - 1);
        String signed = "POST\n/api/user/getConfig\n" + call.headers.get("x-996sdk-timestamp") + "\n" + call.text() + "\napp_key_placeholder";
        assertEquals(hex(MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8))), call.headers.get("x-996sdk-sign"));
        assertEquals("1000", call.headers.get("x-996sdk-appid"));
    }

    @Test
    public void fiveHundredIsRetriedOnceOnTheReserveHostAndTransportFailureIsMinusOne() throws Exception {
        NetStub.failNext("/api/user/getConfig", 502, 1);
        getConfig().sendPostJsonRequest(new LinkedHashMap<>());
        awaitAnswers(1);
        assertEquals("account.red.southgate.example", ((Map<?, ?>) success.get(0).getData()).get("host"));

        // a reserve domain handed down by the server wins over the configured one
        ReserveDomainParameter reserve = new ReserveDomainParameter();
        reserve.setUser("https://user-reserve.example");
        GMSDKUtil.INSTANCE.putReserveDomainParameter(DomainType.DEFAULT, reserve);
        NetStub.failNext("/api/user/getConfig", 503, 1);
        try {
            getConfig().sendPostJsonRequest(new LinkedHashMap<>());
            awaitAnswers(2);
        } finally {
            GMSDKUtil.INSTANCE.putReserveDomainParameter(DomainType.DEFAULT, new ReserveDomainParameter());
        }
        assertEquals("user-reserve.example", ((Map<?, ?>) success.get(1).getData()).get("host"));

        // nothing listens where the proxy is: both hosts fail, the callback gets -1
        String port = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            getConfig().sendPostJsonRequest(new LinkedHashMap<>());
            awaitAnswers(3);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        assertEquals(-1, defeat.get(0).getCode());
    }

    @Test
    public void httpErrorsUnreadableBodiesAndBusinessErrorsReachTheDefeatCallback() throws Exception {
        NetStub.route("errors.example", "/api/", call -> NetStub.Reply.json(
                "{\"code\":" + call.param("code") + ",\"msg\":\"login expired\",\"data\":null}"));
        AbsBaseRequest request = new AbsBaseRequest() {
            public String setBaseUrl() {
                return "https://errors.example";
            }

            public String setUrl() {
                return "/api/user/errors";
            }
        };
        request.setCallBack(new Answers<Object>());
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("code", 50001);
        NetStub.failNext("/api/user/errors", 401, 1);
        request.sendGetRequest(params);
        awaitAnswers(1);
        NetStub.failNext("/api/user/errors", 200, 1);
        request.sendGetRequest(params);
        awaitAnswers(2);
        request.sendGetRequest(params);
        awaitAnswers(3);

        assertEquals(Arrays.asList(401, -2, 50001), Arrays.asList(defeat.get(0).getCode(), defeat.get(1).getCode(), defeat.get(2).getCode()));
        assertEquals("login expired", defeat.get(2).getMsg());
    }

    private Map<String, Object> event() {
        Map<String, Object> properities = new LinkedHashMap<>();
        properities.put("level", 3);
        properities.put("customize_app_id", "2000");
        properities.put("customize_app_key", "k2");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", new LinkedHashMap<>(Map.of("name", "create_role")));
        data.put("properities", properities);
        return data;
    }

    private AbsBaseRequest slsRequest() {
        StatisticsParameter sls = new StatisticsParameter(StatisticsParameter.Platform.ALI, "sts-token", "key-id",
                "key-secret", "proj", "store", "", "log.example", "", "");
        sls.setStatisticsUrl("https://proj.log.example");
        GmServer.KEYS.put("key-id", new String[]{"key-secret", "sts-token"});
        GMSDKUtil.INSTANCE.putStatisticParameter(appId, sls);
        GmServer.SLS_LOGS.clear();
        AbsBaseRequest request = new AbsBaseRequest(appId) {
            public String setBaseUrl() {
                return statisticsParameter.getStatisticsUrl();
            }

            public String setUrl() {
                return "/logstores/" + statisticsParameter.getAliYunLogStore() + "/shards/lb";
            }
        };
        request.setCallBack(new Answers<Object>());
        return request;
    }

    @Test
    public void aliyunUploadDecodesBackToTheEventSignedAndFailsOverToTheBackupPath() throws Exception {
        AbsBaseRequest request = slsRequest();
        Map<String, Object> data = event();
        request.sendAliYunPostRequest(data);
        awaitAnswers(1);

        // one log for the game, one more for the customized app id, both without its key; the caller's map is untouched
        assertEquals(2, GmServer.SLS_LOGS.size());
        assertEquals("{\"name\":\"create_role\"}", GmServer.SLS_LOGS.get(0).get("event"));
        assertEquals("{\"level\":3}", GmServer.SLS_LOGS.get(0).get("properities"));
        assertEquals(Arrays.asList("1000", "2000"), Arrays.asList(GmServer.SLS_LOGS.get(0).get("appid"), GmServer.SLS_LOGS.get(1).get("appid")));
        assertEquals("1.4.3.1", GmServer.SLS_LOGS.get(1).get("sdk_ver"));
        assertEquals(event(), data);

        List<NetStub.Call> calls = NetStub.calls("proj.log.example/logstores/store/shards/lb");
        Map<String, String> headers = calls.get(calls.size() - 1).headers;
        String toSign = "POST\n" + headers.get("content-md5") + "\napplication/x-protobuf\n" + headers.get("date")
                + "\nx-acs-security-token:sts-token\nx-log-apiversion:0.6.0\nx-log-bodyrawsize:" + headers.get("x-log-bodyrawsize")
                + "\nx-log-signaturemethod:hmac-sha1\n/logstores/store/shards/lb";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("key-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        assertEquals("LOG key-id:" + Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP),
                headers.get("authorization"));

        // cached rows go up as a batch; a 5xx from SLS is retried on the statistics backup host under /aliyun
        NetStub.failNext("/logstores/store/shards/lb", 503, 1);
        request.sendAliYunPostRequest(new ArrayList<>(Arrays.asList("{\"a\":\"1\",\"device\":{\"os\":\"15\"}}", "{\"b\":2}")));
        awaitAnswers(2);
        assertEquals(200, success.get(1).getCode());
        assertEquals(1, NetStub.calls("events.red.northwind.example/aliyun/logstores/store/shards/lb").size());
        assertEquals(Map.of("a", "1", "device", "{\"os\":\"15\"}"), GmServer.SLS_LOGS.get(2));
        assertEquals(Map.of("b", "2"), GmServer.SLS_LOGS.get(3));
    }

    @Test
    public void aNullValueInASingleLogGoesUpAsText() throws Exception {
        Map<String, Object> data = event();
        data.put("role_id", null);
        slsRequest().sendAliYunPostRequest(data);
        awaitAnswers(1);
        assertEquals("null", GmServer.SLS_LOGS.get(0).get("role_id"));
    }

    @Test
    public void tencentUploadIsZstdCompressedAndDecodesBack() throws Exception {
        StatisticsParameter cls = new StatisticsParameter(StatisticsParameter.Platform.TENCENT, "cls-token",
                "ap-guangzhou.cls.example", "topic-1", "", "secret-id", "secret-key", "");
        cls.setStatisticsUrl("https://ap-guangzhou.cls.example");
        GmServer.KEYS.put("secret-id", new String[]{"secret-key", "cls-token"});
        GMSDKUtil.INSTANCE.putStatisticParameter(appId, cls);
        GmServer.CLS_LOGS.clear();
        AbsBaseRequest request = new AbsBaseRequest(appId) {
            public String setBaseUrl() {
                return statisticsParameter.getStatisticsUrl();
            }

            public String setUrl() {
                return "/structuredlog";
            }

            public String appendUrl() {
                return "?topic_id=" + statisticsParameter.getTencentTopicId();
            }
        };
        request.setCallBack(new Answers<Object>());
        request.sendTxCloudPostRequest(event());
        awaitAnswers(1);

        assertEquals(2, GmServer.CLS_LOGS.size());
        assertEquals("{\"level\":3}", GmServer.CLS_LOGS.get(1).get("properities"));
        assertEquals("2000", GmServer.CLS_LOGS.get(1).get("appid"));
        List<NetStub.Call> calls = NetStub.calls("ap-guangzhou.cls.example/structuredlog");
        NetStub.Call call = calls.get(calls.size() - 1);
        assertEquals("topic_id=topic-1", call.query);
        assertEquals("zstd", call.headers.get("x-cls-compress-type"));
        assertEquals("cls-token", call.headers.get("x-cls-token"));
        // q-signature: HMAC-SHA1 with the key HMAC-SHA1(secret, key time) over the SHA-1 of the canonical request
        String authorization = call.headers.get("authorization");
        String keyTime = authorization.replaceAll(".*q-key-time=([^&]*).*", "$1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret-key".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signKey = hex(mac.doFinal(keyTime.getBytes(StandardCharsets.UTF_8)));
        mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String request1 = "post\n/structuredlog\n\ncontent-type=application%2Fx-protobuf\n";
        String toSign = "sha1\n" + keyTime + "\n" + hex(MessageDigest.getInstance("SHA-1").digest(request1.getBytes(StandardCharsets.UTF_8))) + "\n";
        assertTrue(authorization.startsWith("q-sign-algorithm=sha1&q-ak=secret-id&"));
        assertTrue(authorization.endsWith("&q-signature=" + hex(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)))));
    }
}
