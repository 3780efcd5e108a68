/*
 * Wraps the caller's callback for the push-switch call. Failures are reported under /push-switch
 * and passed on, and a success records the elapsed time first. A null caller callback only stops
 * the forwarding.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class PushSwitchCallback implements PushCallback{
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    PushSwitchCallback(PushApi owner, long startTime, PushCallback callback){
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        PushApi.reportError(errorCode, errorMsg, "/push-switch");
        if(callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String returnMsg) {

        // Elapsed time is wall-clock milliseconds since startTime. For example, a request started
        // at 10000 and answered at 10350 records 350.
        PushApi.recordTiming("/push-switch", System.currentTimeMillis() - startTime);

        if(callback != null){
            callback.onSuccess(returnMsg);
        }
    }
}
