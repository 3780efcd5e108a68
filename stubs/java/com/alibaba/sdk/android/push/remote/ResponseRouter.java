// Stand-in for the cloud push SDK's response router: hands a finished call's result to its callback on the main thread.
package com.alibaba.sdk.android.push.remote;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.PushCallback;

final class ResponseRouter {
    final AmsClient client;

    ResponseRouter(AmsClient client) {
        this.client = client;
    }

    void route(PushCallback callback, CallResult result) {
        new Handler(Looper.getMainLooper()).post(new CallbackDispatchTask(this, callback, result));
    }
}
