/*
 * Wraps the caller's callback for unbinding the account. A failure is reported under
 * /unbind-account and forwarded. A success clears the stored account and records the elapsed time.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class UnbindAccountCallback implements PushCallback{
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    UnbindAccountCallback(PushApi owner, long startTime, PushCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        PushApi.reportError(errorCode, errorMsg, "/unbind-account");
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String returnMsg) {
        //清空account
        PushApi.saveAccount("");
        PushApi.recordTiming("/unbind-account", System.currentTimeMillis() - startTime);
        if (callback != null) {
            callback.onSuccess(returnMsg);
        }
    }
}
