package net.rentarex;

import android.os.Handler;

import java.util.List;

/**
 * 请求环境: 执行线程, 自定义拦截器, 结果回调所在的 Handler
 */
public class RequestContext {
    public DispatchConfig dispatchConfig;
    public List<Interceptor> interceptors;
    public Handler handler;
}
