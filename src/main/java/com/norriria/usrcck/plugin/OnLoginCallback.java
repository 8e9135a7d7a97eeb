package com.norriria.usrcck.plugin;

public interface OnLoginCallback {
    void onLoginResult(boolean success, String code, String msg);
}
