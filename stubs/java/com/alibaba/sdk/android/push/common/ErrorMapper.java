// Stand-in for the cloud push SDK's result-code mapper: SUCCESS counts as success, every code is named by its ApiResultCode.
package com.alibaba.sdk.android.push.common;

import com.alibaba.sdk.android.push.base.codes.ApiResultCode;

public class ErrorMapper {
    public String toErrorCode(int code) {
        return String.valueOf(code);
    }

    public boolean shouldHandle(int code) {
        return code == ApiResultCode.SUCCESS.getValue();
    }

    public String toMessage(int code) {
        for (ApiResultCode resultCode : ApiResultCode.values()) {
            if (resultCode.getValue() == code) {
                return resultCode.name();
            }
        }
        return "error " + code;
    }
}
