/*
 * Runs one request through an interceptor chain and reports the result to an AbsBaseRequest
 * callback. enqueue submits the work to the executor in the context's DispatchConfig.
 * runInterceptors builds the list from the context's interceptors, then HeaderInterceptor, then
 * RetryInterceptor, and starts the first one. deliver posts the ChainResponse to context.handler,
 * where dispatchResult decrypts and parses a successful body or reports failure.
 */
package net.rentarex;

import android.text.TextUtils;

import com.hy.trading.base.network.AbsBaseRequest;
import com.hy.trading.base.network.bean.ResponseBean;

import net.core.common.util.check.Checks;
import net.rentarex.parse.ResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestTask extends BaseCall {
    public final RequestParams params;
    public final RequestContext context;

    public RequestTask(RequestContext context, RequestParams params) {
        this.context = context;
        this.params = params;
    }

    private void runChain(final ResponseCallback callback) {
        ChainResponse result;
        try {
            // Only IOException is turned into an error result; any other exception escapes the
            // runnable on the executor thread, and no callback is made.
            result = runInterceptors();
        } catch (IOException e) {
            e.printStackTrace();
            result = new ChainResponse();
            result.error = e;
        }
        deliver(context, result, callback);
    }

    @Override
    public void enqueue(final ResponseCallback callback) {
        DispatchConfig config = context.dispatchConfig;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runChain(callback);
            }
        };

        // With no executor configured, the task is dropped, and the callback is never invoked.
        if (config.executor != null) {
            config.executor.execute(task);
        }
    }

    public final ChainResponse runInterceptors() throws IOException {
        List<Interceptor> allList = new ArrayList<>();
        List<Interceptor> list = context.interceptors;
        if (list != null) {
            allList.addAll(list);
        }
        allList.add(new HeaderInterceptor());
        allList.add(new RetryInterceptor());
        ChainResponse result;
        if (allList.size() <= 0) {
            result = null;
        } else {
            // The chain starts at index 1 because this call already handles index 0; for example,
            // with [A, B, Header, Retry], A receives a chain positioned at B.
            result = allList.get(0).intercept(new InterceptorChain(this, params, allList, 1));

            Checks.requireNonNull(result, "Interceptor returned response is null");
        }
        return result;
    }

    public final void deliver(final RequestContext context, final ChainResponse result, final ResponseCallback callback) {

        // The callback runs on the thread of context.handler, not on the executor thread that ran
        // the chain.
        context.handler.post(new Runnable() {
            @Override
            public void run() {
                RequestTask.dispatchResult(callback, result);
            }
        });
    }

    public static void dispatchResult(ResponseCallback callback, ChainResponse result) {
        if (callback == null) {
            return;
        }
        // The callback must be an AbsBaseRequest.InnerCallback, since both branches cast to it.
        if (Checks.isSuccess(result.code)) {
            AbsBaseRequest.InnerCallback<Object> requestCallback = (AbsBaseRequest.InnerCallback<Object>) callback;
            if (requestCallback.request.mCallBack == null) {
                return;
            }
            String content = result.body;
            // An empty body still counts as success, and the bean carries only the transport code.
            if (TextUtils.isEmpty(content)) {
                ResponseBean<Object> bean = new ResponseBean<>();
                bean.setCode(result.code);
                requestCallback.request.mCallBack.onRequestSuccess(bean);
            } else {
                // Exceptions from decryption, parsing or the success and defeat handlers
                // themselves are all caught below and turned into callRequestDefeat(-2).
                try {
                    content = requestCallback.request.decryptResponseSource(content);
                    Object object;
                    try {
                        object = ResponseParser.INSTANCE.parse(content, requestCallback.request.mCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    // For a ResponseBean, its own code decides between success and defeat; any
                    // other parsed object always goes to onRequestSuccess.
                    if (object instanceof ResponseBean) {
                        @SuppressWarnings("unchecked")
                        ResponseBean<Object> tempBean = (ResponseBean<Object>) object;
                        if (Checks.isSuccess(tempBean.getCode())) {
                            requestCallback.request.mCallBack.onRequestSuccess(tempBean);
                        } else {
                            requestCallback.request.mCallBack.onRequestDefeat(tempBean);
                        }
                    } else {
                        requestCallback.request.mCallBack.onRequestSuccess(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    requestCallback.request.callRequestDefeat(-2);
                }
            }
        } else {
            ((AbsBaseRequest.InnerCallback) callback).onFailure(result.code, result.message, result.error);
        }
    }

}
