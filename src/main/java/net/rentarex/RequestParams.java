package net.rentarex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求内容: 由拦截器链的最后一环发出
 */
public class RequestParams {
    public String url;
    public String method = "GET";
    public final Map<String, String> headers = new LinkedHashMap<>();
    public String body;
}
