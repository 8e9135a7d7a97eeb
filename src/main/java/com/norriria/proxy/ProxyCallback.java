package com.norriria.proxy;

/**
 * SDK 回调接口（由宿主实现）
 */
public interface ProxyCallback {
    void onProtocol(boolean success);

    void onInit(boolean success, ProxyError error);

    void onLogin(boolean success, String uid, ProxyError error);

    void onLogout(boolean success, ProxyError error);

    void onChangeAccount(boolean success, String uid, ProxyError error);

    void onUpdateRole(boolean success, ProxyRole role, ProxyError error);

    void onPay(boolean success, String json, ProxyError error);

    void onExit(boolean success);

    // 请宿主切换账号
    void doChangeAccount();
}
