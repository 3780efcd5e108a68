/*
 * Wraps the caller's callback for tag unbinding. Failures are reported under /unbind-tag and
 * forwarded, and a success is forwarded together with its timing.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class UnbindTagCallback implements PushCallback{
    final PushApi owner;
    final PushCallback callback;
    final long startTime;

    /**
     * Unlike the other wrappers, this constructor takes callback before startTime.
     */
    UnbindTagCallback(PushApi owner, PushCallback callback, long startTime) {
        this.owner = owner;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        PushApi.reportError(errorCode, errorMsg, "/unbind-tag");
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String returnMsg) {
        PushApi.recordTiming("/unbind-tag", System.currentTimeMillis() - startTime);
        if (callback != null) {
            callback.onSuccess(returnMsg);
        }
    }
}
