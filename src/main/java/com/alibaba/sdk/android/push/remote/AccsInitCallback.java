/*
 * Handles the two outcomes of an init request. Either way it fills in the shared CallResult and
 * then calls the finisher, so anything waiting on the finisher sees a completed result.
 */
package com.alibaba.sdk.android.push.remote;

import com.alibaba.sdk.android.push.base.codes.ApiResultCode;
import com.alibaba.sdk.android.push.common.TaskFinisher;
import com.taobao.agoo.IRegister;

final class AccsInitCallback extends IRegister {
    final AmsClient.AmsClientState state;
    final CallResult result;
    final TaskFinisher listener;

    AccsInitCallback(AmsClient.AmsClientState state, CallResult result, TaskFinisher listener) {
        this.state = state;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        AmsClient.LOG.log("[AMS]errorcode:" + errorCode + ";errorMsg:" + errorMsg);
        // A non-numeric code completes the result with -1, so finish still runs. On failure
        // fromStore keeps the result's earlier flag, while on success it is always set true.
        int code;
        try {
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            code = -1;
        }
        result.complete(code, errorMsg, result.isFromStore());
        listener.finish();
    }

    @Override
    public final void onSuccess(String data) {
        AmsClient.LOG.log("[AMS]accs init success.");
        // Status 2 is written to the shared state before the result is completed with code 200.
        state.status = 2;
        result.complete(ApiResultCode.SUCCESS.getValue(), data, true);
        listener.finish();
    }
}
