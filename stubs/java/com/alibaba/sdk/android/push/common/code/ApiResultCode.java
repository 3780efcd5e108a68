// Stand-in for the cloud push SDK's service-level result codes (code and message).
package com.alibaba.sdk.android.push.common.code;

public enum ApiResultCode {
    CONTINOUS_CRASH(1001, "push disabled: crash limit exceeded");

    private final int code;
    private final String message;

    ApiResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
