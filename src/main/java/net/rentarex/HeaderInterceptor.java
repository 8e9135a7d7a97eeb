package net.rentarex;

import java.io.IOException;

/**
 * 添加公共请求头 (已设置的不覆盖)
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public ChainResponse intercept(InterceptorChain chain) throws IOException {
        RequestParams request = chain.request;
        if (!request.headers.containsKey("Accept")) {
            request.headers.put("Accept", "application/json");
        }
        if (request.body != null && !request.headers.containsKey("Content-Type")) {
            request.headers.put("Content-Type", "application/json; charset=utf-8");
        }
        return chain.proceed(request);
    }
}
