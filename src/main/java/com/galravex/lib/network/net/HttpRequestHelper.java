package com.galravex.lib.network.net;

import android.text.TextUtils;

import com.galravex.lib.GMSDKUtil;
import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.bean.InitParameter;
import com.galravex.lib.constant.DeviceInfoConstant;
import com.galravex.lib.constant.SDKConstant;
import com.galravex.lib.util.deviceutils.GMAppVersionUtils;
import com.mitenia.CallBack;
import com.mitenia.HttpClient;
import com.mitenia.Request;
import com.mitenia.RequestBody;
import com.mitenia.json.JsonConverter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络请求助手：公共参数、公共请求头，经 StatisticInterceptor（主域名失败切备用域名）发出，回调在主线程
 */
public class HttpRequestHelper {

    //公共请求头（User-Agent、ipv6）
    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();

    private static final HttpClient CLIENT = new HttpClient().addInterceptor(new StatisticInterceptor());

    public static void addHeader(String name, String value) {
        HEADERS.put(name, value);
    }

    public void sendGetRequest(String url, CallBack callBack, Map<String, Object> params, Map<String, String> headers) {
        String query = encode(params);
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        send("GET", fullUrl, callBack, null, null, headers);
    }

    public void sendPostRequest(String url, CallBack callBack, Map<String, Object> params, Map<String, String> headers) {
        send("POST", url, callBack, "application/x-www-form-urlencoded; charset=UTF-8",
                encode(params).getBytes(StandardCharsets.UTF_8), headers);
    }

    public void sendPostJsonRequest(String url, CallBack callBack, Map<String, Object> params, Map<String, String> headers) {
        send("POST", url, callBack, "application/json; charset=UTF-8",
                JsonConverter.objectToJson(params == null ? new LinkedHashMap<>() : params).getBytes(StandardCharsets.UTF_8), headers);
    }

    /**
     * multipart 表单：File 类型的参数作为文件上传
     */
    public void sendPostFileRequest(String url, CallBack callBack, Map<String, Object> params, Map<String, String> headers) {
        String boundary = "----GMSDK" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                String disposition = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"";
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    body.write((disposition + "; filename=\"" + file.getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                    }
                } else {
                    body.write((disposition + "\r\n\r\n" + text(param.getValue())).getBytes(StandardCharsets.UTF_8));
                }
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (callBack != null) callBack.onFailure(0, null, e);
            return;
        }
        send("POST", url, callBack, "multipart/form-data; boundary=" + boundary, body.toByteArray(), headers);
    }

    public void sendPostProtobufRequest(String url, CallBack callBack, byte[] body, Map<String, String> headers) {
        send("POST", url, callBack, "application/x-protobuf", body, headers);
    }

    /**
     * 公共参数（主 appId）
     */
    public Map<String, Object> addParams(Map<String, Object> params) {
        return addParams(params, null);
    }

    /**
     * 公共参数：appid、channel、设备信息、网络、SDK 与应用版本
     */
    public Map<String, Object> addParams(Map<String, Object> params, String appId) {
        Map<String, Object> map = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        String id = TextUtils.isEmpty(appId) ? SDKConstant.INSTANCE.getMAIN_APP_ID() : appId;
        if (!map.containsKey("appid")) {
            map.put("appid", id);
        }
        InitParameter initParameter = GMSDKUtil.getInitParameter(id);
        if (initParameter != null && !initParameter.getChannel().isEmpty()) {
            map.put("channel", initParameter.getChannel());
        }
        map.put("device", DeviceInfoConstant.getDeviceInfo());
        map.put("net_type", DeviceInfoConstant.INSTANCE.getNETWORK_TYPE());
        map.put("sdk_ver", GMSDKUtil.INSTANCE.getSdkVersionName());
        map.put("app_ver", GMAppVersionUtils.getVersionName(SDKContextHolder.getContext()));
        return map;
    }

    /**
     * 公共参数，设备信息为 V2（含硬件与性能信息）
     */
    public Map<String, Object> addParamsV2(Map<String, Object> params) {
        Map<String, Object> map = addParams(params);
        map.put("device", DeviceInfoConstant.getDeviceInfoV2(SDKContextHolder.getContext()));
        return map;
    }

    private void send(String method, String url, CallBack callBack, String contentType, byte[] body, Map<String, String> headers) {
        Map<String, String> allHeaders = new LinkedHashMap<>(HEADERS);
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        RequestBody requestBody = body == null ? null : new RequestBody.Builder().contentType(contentType).addParameter(body).build();
        CLIENT.enqueue(new Request(method, url, allHeaders, requestBody), callBack);
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder encoded = new StringBuilder();
        if (params == null) return "";
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                encoded.append(encoded.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(text(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return encoded.toString();
    }

    private static String text(Object value) {
        return value instanceof Map || value instanceof Collection ? JsonConverter.objectToJson(value) : String.valueOf(value);
    }
}
