package com.norriria.proxy;

/**
 * 错误信息
 */
public class ProxyError {
    public int code;
    public String msg;
}
