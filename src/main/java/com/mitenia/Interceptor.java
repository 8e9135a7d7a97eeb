package com.mitenia;

import java.io.IOException;

/**
 * 拦截器：可修改请求，或多次调用 {@link Chain#proceed(Request)} 重试
 */
public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
