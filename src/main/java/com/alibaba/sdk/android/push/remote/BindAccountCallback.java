/*
 * Wraps the caller's callback for account binding. A failure is reported under /bind-account and
 * forwarded. A success saves the account and records the elapsed time before the caller is told.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.PushCallback;

final class BindAccountCallback implements PushCallback{
    final PushApi owner;
    final String account;
    final long startTime;
    final PushCallback callback;

    BindAccountCallback(PushApi owner, String account, long startTime, PushCallback callback){
        this.owner = owner;
        this.account = account;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        PushApi.reportError(errorCode, errorMsg, "/bind-account");
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public final void onSuccess(String returnMsg) {
        //存储account
        PushApi.saveAccount(account);
        PushApi.recordTiming("/bind-account", System.currentTimeMillis() - startTime);
        if (callback != null) {
            callback.onSuccess(returnMsg);
        }
    }
}
