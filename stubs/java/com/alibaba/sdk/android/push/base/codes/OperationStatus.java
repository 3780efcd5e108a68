// Stand-in for the cloud push SDK's operation status codes.
package com.alibaba.sdk.android.push.base.codes;

public enum OperationStatus {
    OK(0);

    private final int value;

    OperationStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
