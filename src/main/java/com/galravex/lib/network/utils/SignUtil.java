package com.galravex.lib.network.utils;

import android.util.Base64;

import com.galravex.lib.GMSDKUtil;
import com.galravex.lib.bean.StatisticsParameter;
import com.galravex.lib.constant.SDKConstant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 日志服务签名：阿里云 SLS（STS 临时凭证）与腾讯云 CLS
 */
public class SignUtil {

    private static final String CONTENT_TYPE = "application/x-protobuf";

    /**
     * 阿里云 SLS 请求签名：Authorization = "LOG " + AccessKeyId + ":" + Base64(HmacSHA1(AccessKeySecret, 待签名串))
     */
    public static Map<String, String> sign(String method, String path, Map<String, String> headers, byte[] body, String appId) {
        StatisticsParameter parameter = parameter(appId);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String contentMd5 = hex(digest("MD5", body)).toUpperCase(Locale.ROOT);
        headers.put("x-996sdk-appid", appId);
        headers.put("Content-Type", CONTENT_TYPE);
        headers.put("Content-MD5", contentMd5);
        headers.put("Date", date);
        headers.put("x-log-apiversion", "0.6.0");
        headers.put("x-log-bodyrawsize", String.valueOf(body.length));
        headers.put("x-log-signaturemethod", "hmac-sha1");
        if (!parameter.getAliYunSecurityToken().isEmpty()) {
            headers.put("x-acs-security-token", parameter.getAliYunSecurityToken());
        }
        // x-log- 与 x-acs- 头按名称排序
        Map<String, String> logHeaders = new TreeMap<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String name = header.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-log-") || name.startsWith("x-acs-")) logHeaders.put(name, header.getValue());
        }
        StringBuilder toSign = new StringBuilder(method).append('\n').append(contentMd5).append('\n')
                .append(CONTENT_TYPE).append('\n').append(date).append('\n');
        for (Map.Entry<String, String> header : logHeaders.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        toSign.append(path);
        byte[] signature = hmac("HmacSHA1", parameter.getAliYunAccessKeySecret(), toSign.toString());
        headers.put("Authorization", "LOG " + parameter.getAliYunAccessKeyId() + ":" + Base64.encodeToString(signature, Base64.NO_WRAP));
        return headers;
    }

    /**
     * 腾讯云 CLS 请求签名（q-sign-algorithm=sha1），并加上临时凭证的 token 和压缩方式
     */
    public static void txCloudSign(String method, String path, Map<String, String> headers, byte[] body, String appId) {
        StatisticsParameter parameter = parameter(appId);
        long now = System.currentTimeMillis() / 1000;
        String keyTime = now + ";" + (now + 3600);
        headers.put("x-996sdk-appid", appId);
        headers.put("Content-Type", CONTENT_TYPE);
        if (!SDKConstant.INSTANCE.isTesting()) {
            headers.put("x-cls-compress-type", "zstd");
        }
        if (!parameter.getTencentToken().isEmpty()) {
            headers.put("X-Cls-Token", parameter.getTencentToken());
        }
        String httpString = method.toLowerCase(Locale.ROOT) + "\n" + path + "\n\ncontent-type=application%2Fx-protobuf\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + hex(digest("SHA-1", httpString.getBytes(StandardCharsets.UTF_8))) + "\n";
        String signKey = hex(hmac("HmacSHA1", parameter.getTencentSecretKey(), keyTime));
        String signature = hex(hmac("HmacSHA1", signKey, stringToSign));
        headers.put("Authorization", "q-sign-algorithm=sha1&q-ak=" + parameter.getTencentSecretId() + "&q-sign-time=" + keyTime
                + "&q-key-time=" + keyTime + "&q-header-list=content-type&q-url-param-list=&q-signature=" + signature);
    }

    private static StatisticsParameter parameter(String appId) {
        StatisticsParameter parameter = GMSDKUtil.INSTANCE.getStatisticParameter(appId);
        return parameter == null ? new StatisticsParameter() : parameter;
    }

    public static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String algorithm, String key, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
