/*
 * Wraps the caller's callback for listing aliases. Failures are reported and forwarded. Every
 * success is cached, timed and then forwarded to the caller.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class ListAliasCallback implements PushCallback {
    final PushApi owner;
    final long startTime;
    final PushCallback callback;

    ListAliasCallback(PushApi owner, long startTime, PushCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        PushApi.reportError(errorCode, errorMsg, "/list-alias");
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String returnMsg) {

        PushApi.LOG.debug("store cache");
        // Every success is cached under type 1 before timing and forwarding. Unlike list-tag,
        // caching here does not depend on a mode.
        PushApi.storeCache(owner, 1, returnMsg);
        PushApi.recordTiming("/list-alias", System.currentTimeMillis() - startTime);
        if (callback != null) {
            callback.onSuccess(returnMsg);
        }
    }
}
