// Stand-in for the ByteDance game SDK's data-link (ad attribution) service (not served).
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {
    boolean onGameActive();

    boolean onAccountRegister(String uid);

    boolean onAccountLogin(String uid, long time);

    void onRoleRegister(String uid, String roleId);

    void onRoleLogin(String uid, String roleId, long time);

    void onPay(String uid, String roleId, String orderId, long amount, String goodsId, String goodsName, String goodsDesc);
}
