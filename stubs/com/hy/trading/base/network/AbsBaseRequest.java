// Stand-in for com.hy.trading.base.network.AbsBaseRequest (the trading SDK's request base, not served by any
// registry): the members net.rentarex.RequestTask calls. A request's answer goes to its CallBack, typed by T.
package com.hy.trading.base.network;

import com.hy.trading.base.network.bean.ResponseBean;

import net.rentarex.ResponseCallback;

public abstract class AbsBaseRequest {

    public CallBack mCallBack;

    /** The answer as the server sent it; a request whose server encrypts overrides this. */
    public String decryptResponseSource(String source) {
        return source;
    }

    public void callRequestDefeat(int code) {
        if (mCallBack == null) {
            return;
        }
        ResponseBean<Object> bean = new ResponseBean<>();
        bean.setCode(code);
        mCallBack.onRequestDefeat(bean);
    }

    public static class CallBack<T> {
        public void onRequestSuccess(T data) {
        }

        public void onRequestDefeat(ResponseBean error) {
        }
    }

    /** Hands the dispatcher's result to the request. */
    public static class InnerCallback<T> implements ResponseCallback {
        public final AbsBaseRequest request;

        public InnerCallback(AbsBaseRequest request) {
            this.request = request;
        }

        public void onFailure(int code, String message, Throwable error) {
            request.callRequestDefeat(code);
        }
    }
}
