package net.rentarex;

import java.io.IOException;
import java.util.List;

/**
 * 拦截器链: index 为下一个拦截器
 */
public class InterceptorChain {
    public final BaseCall call;
    public final RequestParams request;
    private final List<Interceptor> interceptors;
    private final int index;

    public InterceptorChain(BaseCall call, RequestParams request, List<Interceptor> interceptors, int index) {
        this.call = call;
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
    }

    public ChainResponse proceed(RequestParams request) throws IOException {
        return interceptors.get(index).intercept(new InterceptorChain(call, request, interceptors, index + 1));
    }
}
