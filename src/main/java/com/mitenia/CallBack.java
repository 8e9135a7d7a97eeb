package com.mitenia;

/**
 * 请求结果回调，在主线程执行
 */
public interface CallBack {

    /**
     * 请求成功（HTTP 2xx）
     */
    void onResponse(Response response);

    /**
     * 请求失败
     *
     * @param errorCode HTTP 状态码，网络异常时为 0
     * @param errorBody 服务器返回的内容，网络异常时为 null
     * @param e         网络异常，HTTP 失败时为 null
     */
    void onFailure(int errorCode, String errorBody, Throwable e);
}
