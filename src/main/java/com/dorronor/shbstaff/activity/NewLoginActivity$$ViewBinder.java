/*
 * Wires NewLoginActivity's annotated fields and click handler to the views of its layout. Each
 * field is found by id with findRequiredView, cast with castView and assigned on the target. The
 * six clickable views also get a DebouncingOnClickListener that forwards to onViewClicked, and
 * each is kept on a NewLoginUnbinder so its listener can be removed later. The unbinder returned
 * from bind nulls every bound field exactly once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ViewBinder<T> {
    /**
     * bind uses whatever this returns. clearFields then expects the six view fields that bind
     * assigns on it to be non-null.
     */
    protected NewLoginUnbinder<T> createUnbinder(T target) {
        return new NewLoginUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Reused for each clickable view, because the raw view must be stored on the unbinder as
        // well as cast into the target field.
        View view;
        NewLoginUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView and castView fail with a message built from the given description
        // string, so a missing id or a view of the wrong type names 'cetPhone' in the error.
        target.cetPhone = finder.castView(finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'"), R.id.cet_phone, "field 'cetPhone'");
        target.rlPhone = finder.castView(finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'"), R.id.rl_phone, "field 'rlPhone'");
        target.cetPasswd = finder.castView(finder.findRequiredView(source, R.id.cet_passwd, "field 'cetPasswd'"), R.id.cet_passwd, "field 'cetPasswd'");
        // The description names both the field and the method because this view backs both.
        view = finder.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'onViewClicked'");
        target.ivExpress = finder.castView(view, R.id.iv_express, "field 'ivExpress'");
        // Stored before the listener is attached so that clearFields can detach the listener from
        // this exact view.
        unbinder.expressView = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled in the next frame, so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlPasswd = finder.castView(finder.findRequiredView(source, R.id.rl_passwd, "field 'rlPasswd'"), R.id.rl_passwd, "field 'rlPasswd'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        unbinder.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
        unbinder.forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
        unbinder.enterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.p_protocol, "field 'pProtocol' and method 'onViewClicked'");
        target.pProtocol = finder.castView(view, R.id.p_protocol, "field 'pProtocol'");
        unbinder.protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.p_yinsi, "field 'pYinsi' and method 'onViewClicked'");
        target.pYinsi = finder.castView(view, R.id.p_yinsi, "field 'pYinsi'");
        unbinder.yinsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Gets no listener; its checked state is read only when the login button is clicked.
        target.cbCheck = finder.castView(finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'"), R.id.cb_check, "field 'cbCheck'");
        return unbinder;
    }

    /**
     * Holds the bound activity until unbind. Its view fields are package-private so bind can fill
     * them directly.
     */
    protected static class NewLoginUnbinder<T extends NewLoginActivity> implements Unbinder {
        private T activity;
        View expressView;
        View enterView;
        View forgetPwdView;
        View loginView;
        View protocolView;
        View yinsiView;

        protected NewLoginUnbinder(T target) {
            this.activity = target;
        }

        /**
         * Final, so subclasses can change only clearFields. A second call throws because activity
         * is already null, and activity is nulled only after clearFields returns.
         */
        @Override
        public final void unbind() {
            T target = this.activity;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            this.activity = null;
        }

        /**
         * Listeners are removed through the views stored on the unbinder, not through the target's
         * fields, which are being nulled in the same pass. A null stored view here throws
         * NullPointerException, so bind must have run first.
         */
        protected void clearFields(T target) {
            target.cetPhone = null;
            target.rlPhone = null;
            target.cetPasswd = null;
            this.expressView.setOnClickListener(null);
            target.ivExpress = null;
            target.rlPasswd = null;
            this.loginView.setOnClickListener(null);
            target.btnLogin = null;
            this.forgetPwdView.setOnClickListener(null);
            target.tvForgetPwd = null;
            this.enterView.setOnClickListener(null);
            target.tvEnter = null;
            this.protocolView.setOnClickListener(null);
            target.pProtocol = null;
            this.yinsiView.setOnClickListener(null);
            target.pYinsi = null;
            target.cbCheck = null;
        }
    }
}
