/*
 * Handles the app-start call with no caller to notify. A failure is only logged, and a success
 * stores the current time under KEY_LAUNCH_MARK in preferences.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;
import com.alibaba.sdk.android.push.base.storage.PreferenceStore;

final class AppStartCallback implements PushCallback {
    final PushApi owner;

    AppStartCallback(PushApi owner){
        this.owner = owner;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // Unlike the other handlers, a failure here is not passed to reportError.
        PushApi.LOG.info("onAppStart failed. errorCode:" + errorCode + " errorMsg:" + errorMsg);

    }

    @Override
    public final void onSuccess(String returnMsg) {
        PushApi.LOG.info("onAppStart success");
        try {
            // Any Throwable from the preference write is logged and caught here, so it does not
            // propagate out of onSuccess.
            PreferenceStore.putLong(PushApi.context, "KEY_LAUNCH_MARK", System.currentTimeMillis());
        } catch (Throwable e) {
            PushApi.LOG.error("onAppStart success", e);
        }
    }
}
