package com.norriria.usrcck.units;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON POST 请求
 */
public class HttpUnit {
    private static final String TAG = "HttpUnit";

    public interface HttpJsonResponseListener {
        void onResponse(HttpJsonResponse response);
    }

    public static class HttpJsonResponse {
        public int code;
        public JSONObject data;
    }

    /**
     * @return 服务器的原始应答，请求失败时为 null
     */
    public static String Post(String url, JSONObject jsonObject) {
        try {
            return send(url, jsonObject, new HttpJsonResponse());
        } catch (IOException e) {
            BstLog.e(TAG, "Post " + url, e);
            return null;
        }
    }

    /**
     * @return HTTP 状态码与应答 JSON（应答不是 JSON 时 data 为 null）
     */
    public static HttpJsonResponse PostJson(String url, JSONObject jsonObject) throws IOException {
        HttpJsonResponse response = new HttpJsonResponse();
        String text = send(url, jsonObject, response);
        try {
            response.data = new JSONObject(text);
        } catch (JSONException e) {
            BstLog.w(TAG, "PostJson " + url + " not json: " + text);
        }
        return response;
    }

    private static String send(String url, JSONObject jsonObject, HttpJsonResponse response) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
        }
        response.code = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return body.toString("UTF-8");
    }
}
