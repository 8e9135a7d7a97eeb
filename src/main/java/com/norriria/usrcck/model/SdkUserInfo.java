package com.norriria.usrcck.model;

/**
 * 当前登录的 SDK 用户
 */
public class SdkUserInfo {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
