/*
 * Runnable that keeps a result and a callback and hands both to the converter reached through the
 * owning router's client, so dispatch happens when the task is run rather than when it is built.
 */
package com.alibaba.sdk.android.push.remote;

/**
 * 回调Task
 */
final class CallbackDispatchTask implements Runnable {
    final ResponseRouter owner;
    final Object result;
    final CallResult callback;

    CallbackDispatchTask(ResponseRouter owner, Object result, CallResult callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void run() {
        owner.client.converter.dispatch(result, callback);
    }
}
