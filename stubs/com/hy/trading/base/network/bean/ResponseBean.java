// Stand-in for com.hy.trading.base.network.bean.ResponseBean (the trading SDK's response bean, not served by any
// registry): only the members net.rentarex.RequestTask calls.
package com.hy.trading.base.network.bean;

public class ResponseBean<T> {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
