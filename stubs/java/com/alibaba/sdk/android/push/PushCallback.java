// Stand-in for the cloud push SDK's result callback of a push call.
package com.alibaba.sdk.android.push;

public interface PushCallback {
    void onSuccess(String response);

    void onFailure(String errorCode, String errorMessage);
}
