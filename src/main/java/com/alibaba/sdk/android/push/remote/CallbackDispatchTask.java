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
    final Object callback;
    final CallResult result;

    CallbackDispatchTask(ResponseRouter owner, Object callback, CallResult result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        owner.client.converter.dispatch(callback, result);
    }
}
