package net.rentarex;

/**
 * 拦截器链的结果: HTTP 状态码, 响应内容; 请求未能发出时为 error
 */
public class ChainResponse {
    public int code;
    public String body;
    public String message;
    public Throwable error;
}
