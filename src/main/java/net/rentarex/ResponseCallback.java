package net.rentarex;

/**
 * 请求结果的回调
 */
public interface ResponseCallback {
}
