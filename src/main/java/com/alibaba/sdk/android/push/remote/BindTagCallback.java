/*
 * Wraps the caller's callback for tag binding. Failures are reported under /bind-tag and
 * forwarded. A success records the elapsed time since startTime and then notifies the caller.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class BindTagCallback implements PushCallback{
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    BindTagCallback(PushApi owner, long startTime, PushCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        PushApi.reportError(errorCode, errorMsg, "/bind-tag");
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String returnMsg) {
        // Timing is recorded before the null check, so it is kept even when no caller callback was
        // supplied.
        PushApi.recordTiming("/bind-tag", System.currentTimeMillis() - startTime);
        if (callback != null) {
            callback.onSuccess(returnMsg);
        }
    }
}
