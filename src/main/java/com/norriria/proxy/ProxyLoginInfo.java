package com.norriria.proxy;

import org.json.JSONObject;

/**
 * 登录信息：用户id 与登录页返回的数据
 */
public class ProxyLoginInfo {
    private final String uid;
    private final JSONObject ext;

    public ProxyLoginInfo(String uid, JSONObject ext) {
        this.uid = uid;
        this.ext = ext;
    }

    public String getUid() {
        return uid;
    }

    public JSONObject getExt() {
        return ext;
    }
}
