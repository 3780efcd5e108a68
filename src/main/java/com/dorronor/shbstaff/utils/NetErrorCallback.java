/*
 * Wraps an l.f_2. For a ConnectException or UnknownHostException, a runs a connectivity check that
 * can open NetTipDialogActivity. Both a and b then forward to the wrapped callback.
 */
package com.dorronor.shbstaff.utils;

import com.blankj.utilcode.util.Utils;
import com.dorronor.shbstaff.activity.NetTipDialogActivity;

import java.net.ConnectException;
import java.net.UnknownHostException;

import l.d_2;

public class NetErrorCallback<T> implements l.f_2<T> {

    private l.f_2<T> delegate;

    public <T> NetErrorCallback(l.f_2 delegate) {
        this.delegate = delegate;
    }

    private void checkNetwork() {
        // The lambda receives a boolean; only false starts NetTipDialogActivity, passing
        // Utils.e().
        com.blankj.utilcode.util.g0.q(networkConnected -> {
            if (!networkConnected) {
                NetTipDialogActivity.start(Utils.e());
            }
        });
    }

    @Override
    public void a(d_2<T> call, Throwable t) {
        // Other throwables skip the check, but every throwable is still printed and passed to
        // delegate.a.
        if (t instanceof ConnectException) {
            checkNetwork();
        } else if (t instanceof UnknownHostException) {
            checkNetwork();
        }
        t.printStackTrace();
        delegate.a(call, t);
    }

    @Override
    public void b(d_2<T> call, l.t<T> response) {
        delegate.b(call, response);
    }
}
