/*
 * Wraps a Call and forwards every method to it unchanged, except enqueue, which wraps the given callback
 * in NetErrorCallback before forwarding.
 */
package com.dorronor.shbstaff.utils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.Request;

import okio.Timeout;

public class ForwardingCall<T> implements Call<T> {

    private Call<T> delegate;

    public ForwardingCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public Response<T> execute() throws IOException {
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
    public void enqueue(Callback<T> responseCallback) {
        // The wrapper lets NetErrorCallback see every Throwable passed to onFailure before
        // responseCallback does.
        delegate.enqueue(new NetErrorCallback<>(responseCallback));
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
    public Call<T> clone() {
        // Returns the delegate's clone directly, so the copy is not wrapped in ForwardingCall.
        return delegate.clone();
    }
}
