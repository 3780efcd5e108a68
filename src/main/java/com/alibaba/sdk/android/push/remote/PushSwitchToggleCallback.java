/*
 * Same wrapping as the other push-switch handler: failures go to reportError and then to the
 * caller, and a success records timing and then notifies the caller.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class PushSwitchToggleCallback implements PushCallback{
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    PushSwitchToggleCallback(PushApi owner, long startTime, PushCallback callback){
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // Uses the same /push-switch path as PushSwitchCallback, so reports and timings from both
        // handlers fall under one name.
        PushApi.reportError(errorCode, errorMsg, "/push-switch");
        if(callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String returnMsg) {

        PushApi.recordTiming("/push-switch", System.currentTimeMillis() - startTime);

        if(callback != null){
            callback.onSuccess(returnMsg);
        }
    }
}
