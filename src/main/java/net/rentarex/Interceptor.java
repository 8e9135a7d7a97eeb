package net.rentarex;

import java.io.IOException;

/**
 * 拦截器: 处理请求后交给链的下一环 (chain.proceed), 最后一环发出请求
 */
public interface Interceptor {

    ChainResponse intercept(InterceptorChain chain) throws IOException;
}
