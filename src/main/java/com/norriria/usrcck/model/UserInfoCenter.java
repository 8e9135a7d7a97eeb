package com.norriria.usrcck.model;

import com.norriria.proxy.ProxyRole;

/**
 * 用户信息中心：登录用户与游戏角色
 */
public class UserInfoCenter {
    private static final UserInfoCenter instance = new UserInfoCenter();
    private SdkUserInfo sdkUserInfo;
    private ProxyRole gameRoleData;

    public static UserInfoCenter getInstance() {
        return instance;
    }

    public SdkUserInfo getSdkUserInfo() {
        return sdkUserInfo;
    }

    public void setSdkUserInfo(SdkUserInfo sdkUserInfo) {
        this.sdkUserInfo = sdkUserInfo;
    }

    public void setGameRoleData(ProxyRole gameRoleData) {
        this.gameRoleData = gameRoleData;
    }
}
