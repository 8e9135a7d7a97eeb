package com.galravex.lib.network;

import com.galravex.lib.GMSDKUtil;
import com.galravex.lib.bean.InitParameter;
import com.galravex.lib.network.utils.SignUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 业务接口签名：x-996sdk-sign = SHA-256(方法 \n 路径 \n 时间戳 \n 请求体 \n appKey) 的十六进制
 */
public class SignUtils {

    public static Map<String, String> xSign(String appId, String method, String path, String json, Map<String, String> headers) {
        InitParameter initParameter = GMSDKUtil.getInitParameter(appId);
        String appKey = initParameter == null ? "" : initParameter.getAppKey();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String content = method + "\n" + path + "\n" + timestamp + "\n" + json + "\n" + appKey;
        headers.put("x-996sdk-appid", appId);
        headers.put("x-996sdk-timestamp", timestamp);
        headers.put("x-996sdk-sign", SignUtil.hex(SignUtil.digest("SHA-256", content.getBytes(StandardCharsets.UTF_8))));
        return headers;
    }
}
