/*
 * Wraps the caller's callback for adding an alias. Failures are reported under /add-alias and
 * forwarded. A success records the elapsed time since startTime and then notifies the caller.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class AddAliasCallback implements PushCallback {
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    AddAliasCallback(PushApi owner, long startTime, PushCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        PushApi.reportError(errorCode, errorMsg, "/add-alias");
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String returnMsg) {
        // Timing is recorded even when the caller supplied no callback.
        PushApi.recordTiming("/add-alias", System.currentTimeMillis() - startTime);
        if (callback != null) {
            callback.onSuccess(returnMsg);
        }
    }
}
