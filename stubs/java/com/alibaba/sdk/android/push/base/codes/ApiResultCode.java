// Stand-in for the cloud push SDK's remote-call result codes.
package com.alibaba.sdk.android.push.base.codes;

public enum ApiResultCode {
    SUCCESS(200),
    API_INVAILD_INPUT(400);

    private final int value;

    ApiResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
