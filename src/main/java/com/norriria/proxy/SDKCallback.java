package com.norriria.proxy;

/**
 * 渠道 SDK 内部事件（登录页、支付页经 WebObject 上报）
 */
public interface SDKCallback {
    void onProtocol(boolean success);

    void onInit(boolean success, ProxyError error);

    void onLogin(boolean success, ProxyLoginInfo proxyLoginInfo, ProxyError error);

    void onLogout(boolean success, ProxyError error);

    void onChangeAccount(boolean success, ProxyLoginInfo proxyLoginInfo, ProxyError error);

    void onUpdateRole(boolean success, ProxyRole role, ProxyError error);

    void createOrder(ProxyPay pay, ProxyRole role);

    void onPay(boolean success, String json, ProxyError error);

    void onExit(boolean success);

    void doChangeAccount();
}
