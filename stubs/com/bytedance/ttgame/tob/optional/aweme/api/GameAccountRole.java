// Stand-in for the ByteDance game SDK's game role (not served).
package com.bytedance.ttgame.tob.optional.aweme.api;

import org.json.JSONObject;

public class GameAccountRole {
    private final String roleId, roleName, roleLevel, serverId, serverName;

    public GameAccountRole(String roleId, String roleName, String roleLevel, String serverId, String serverName,
                           String avatarUrl, JSONObject extra) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName;
    }
}
