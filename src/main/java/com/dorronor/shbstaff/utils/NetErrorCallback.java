/*
 * Wraps a Callback. For a ConnectException or UnknownHostException, onFailure runs a connectivity check that
 * can open NetTipDialogActivity. Both onFailure and onResponse then forward to the wrapped callback.
 */
package com.dorronor.shbstaff.utils;

import com.blankj.utilcode.util.Utils;
import com.dorronor.shbstaff.activity.NetTipDialogActivity;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetErrorCallback<T> implements Callback<T> {

    private Callback<T> delegate;

    public NetErrorCallback(Callback<T> delegate) {
        this.delegate = delegate;
    }

    private void checkNetwork() {
        // The lambda receives a boolean; only false starts NetTipDialogActivity, passing
        // Utils.getApp().
        com.blankj.utilcode.util.NetworkUtils.isAvailableAsync(networkConnected -> {
            if (!networkConnected) {
                NetTipDialogActivity.start(Utils.getApp());
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Other throwables skip the check, but every throwable is still printed and passed to
        // delegate.onFailure.
        if (t instanceof ConnectException) {
            checkNetwork();
        } else if (t instanceof UnknownHostException) {
            checkNetwork();
        }
        t.printStackTrace();
        delegate.onFailure(call, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        delegate.onResponse(call, response);
    }
}
