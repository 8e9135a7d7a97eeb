package com.mitenia;

/**
 * 请求结果
 */
public class Response {
    //HTTP 状态码
    public int code;
    //返回内容
    public String body;
}
