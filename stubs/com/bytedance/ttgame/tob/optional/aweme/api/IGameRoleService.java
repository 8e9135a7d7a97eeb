// Stand-in for the ByteDance game SDK's game-role service (not served).
package com.bytedance.ttgame.tob.optional.aweme.api;

import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult;

public interface IGameRoleService {
    void reportGameRole(String uid, GameAccountRole role, IGameRoleReportResult result);
}
