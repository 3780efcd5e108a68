/*
 * Wraps the caller's callback for listing tags. Failures are reported under /list-tag. A success
 * records timing, may cache the result, and then forwards it.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class ListTagCallback implements PushCallback {
    final PushApi owner;
    final long startTime;
    /**
     * Selects whether the result is cached. Only the value 1 does so.
     */
    final int mode;
    final PushCallback callback;

    ListTagCallback(PushApi owner, long startTime, int mode, PushCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        PushApi.reportError(errorCode, errorMessage, "/list-tag");
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String result) {
        PushApi.recordTiming("/list-tag", System.currentTimeMillis() - startTime);
        // When mode is 1, the result is written into cache slot 2 through storeCache before the
        // caller is told. Any other mode skips caching.
        if (1 == mode) {
            PushApi.LOG.debug("store cache");
            PushApi.storeCache(owner, 2, result);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
