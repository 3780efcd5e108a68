/*
 * Wraps the caller's callback for setting a phone number. The report and timing steps run even
 * when the caller passed no callback.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class SetPhoneCallback implements PushCallback {
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    SetPhoneCallback(PushApi owner, long startTime, PushCallback callback){
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // The raw code and message are reported under /set-phone before the caller hears of the
        // failure.
        PushApi.reportError(errorCode, errorMsg, "/set-phone");
        if(callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String returnMsg) {
        // Elapsed time runs from the startTime captured when this wrapper was created up to the
        // moment the response arrives.
        PushApi.recordTiming("/set-phone", System.currentTimeMillis() - startTime);
        if(callback != null){
            callback.onSuccess(returnMsg);
        }
    }
}
