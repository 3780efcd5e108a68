/*
 * Wraps the caller's callback for removing an alias. Failures are reported under /remove-alias and
 * forwarded. A success records the elapsed time since startTime and then notifies the caller.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class RemoveAliasCallback implements PushCallback {
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    RemoveAliasCallback(PushApi owner, long startTime, PushCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        PushApi.reportError(errorCode, errorMessage, "/remove-alias");
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String result) {
        // Timing is recorded even when the caller supplied no callback, measured from the
        // startTime captured at construction.
        PushApi.recordTiming("/remove-alias", System.currentTimeMillis() - startTime);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
