/*
 * Wraps a d_2 and forwards every method to it unchanged, except j, which wraps the given callback
 * in NetErrorCallback before forwarding.
 */
package com.dorronor.shbstaff.utils;

import java.io.IOException;

import l.d_2;

import okhttp3.Request;

import okio.Timeout;

public class ForwardingCall<T> implements d_2<T> {

    private d_2<T> delegate;

    public <T> ForwardingCall(d_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public l.t<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void j(l.f_2<T> responseCallback) {
        // The wrapper lets NetErrorCallback see every Throwable passed to a before
        // responseCallback does.
        delegate.j(new NetErrorCallback<>(responseCallback));
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public d_2<T> clone() {
        // Returns the delegate's clone directly, so the copy is not wrapped in ForwardingCall.
        return delegate.clone();
    }
}
