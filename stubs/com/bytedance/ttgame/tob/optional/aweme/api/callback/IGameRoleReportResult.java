// Stand-in for the ByteDance game SDK's game-role report result (not served).
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

public interface IGameRoleReportResult {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
