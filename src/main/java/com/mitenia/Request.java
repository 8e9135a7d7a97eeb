package com.mitenia;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次请求：地址（拦截器可替换）、方法、请求头、请求体
 */
public class Request {

    public HttpUrl httpUrl;
    final String method;
    final RequestBody body;
    private final Map<String, List<String>> headers = new LinkedHashMap<>();

    /**
     * @param body GET 时为 null
     */
    public Request(String method, String url, Map<String, String> headers, RequestBody body) {
        this.httpUrl = HttpUrl.toHttpUrl(url);
        this.method = method;
        this.body = body;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) this.headers.put(header.getKey(), Collections.singletonList(header.getValue()));
            }
        }
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
