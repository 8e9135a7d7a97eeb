// Stand-in for the ByteDance game SDK's Douyin authorisation response (not served).
package com.bytedance.ttgame.tob.optional.aweme.api.responce;

public class AuthResponse {
    public final int errorCode;
    public final String authCode, errorMsg;

    public AuthResponse(int errorCode, String authCode, String errorMsg) {
        this.errorCode = errorCode;
        this.authCode = authCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }
}
