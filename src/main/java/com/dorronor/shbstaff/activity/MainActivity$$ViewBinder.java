/*
 * Fills MainActivity's view fields. bind looks up each required view by id in source, casts it to
 * the field's type and assigns it, and any missing or mistyped view fails inside Finder with the
 * quoted field name. It returns an unbinder that later sets the same fields to null. The ids and
 * fields here must match the @BindView declarations in MainActivity, or a field is left unset.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

/**
 * Generic in T so it can bind MainActivity or a subclass of it.
 */
public class MainActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.MainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and holds target until unbind runs.
        Unbinder unbinder = createUnbinder(target);
        View view;
        // The quoted text names the field in the error Finder raises when the view is missing or
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.tv_history_order, "field 'tvHistoryOrder'");
        target.tvHistoryOrder = finder.castView(view, R.id.tv_history_order, "field 'tvHistoryOrder'");
        view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
        target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
        view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
        target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
        view = finder.findRequiredView(source, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
        target.mainDrawerlayout = finder.castView(view, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
        view = finder.findRequiredView(source, R.id.manager_list, "field 'managerList'");
        target.managerList = finder.castView(view, R.id.manager_list, "field 'managerList'");
        view = finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = finder.castView(view, R.id.head, "field 'head'");
        view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
        target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
        target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
        view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
        target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
        view = finder.findRequiredView(source, R.id.is_verify, "field 'goVerify'");
        target.goVerify = finder.castView(view, R.id.is_verify, "field 'goVerify'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.mi_indicator, "field 'miIndicator'");
        target.miIndicator = finder.castView(view, R.id.mi_indicator, "field 'miIndicator'");
        view = finder.findRequiredView(source, R.id.tv_assigned, "field 'tvAssigned'");
        target.tvAssigned = finder.castView(view, R.id.tv_assigned, "field 'tvAssigned'");
        view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer'");
        target.tvTransfer = finder.castView(view, R.id.tv_transfer, "field 'tvTransfer'");
        return unbinder;
    }

    protected MainActivityUnbinder<T> createUnbinder(T target) {
        return new MainActivityUnbinder<T>(target);
    }

    /**
     * Owns the bound target until unbind; after that it refers to nothing.
     */
    protected static class MainActivityUnbinder<T extends com.dorronor.shbstaff.activity.MainActivity> implements Unbinder {
        private T target;

        protected MainActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            resetFields(target);
            this.target = null;
        }

        /**
         * Nulls exactly the fields that bind assigned. It is protected so that an overriding
         * unbinder can add its own fields and call this one.
         */
        protected void resetFields(T target) {
            target.tvHistoryOrder = null;
            target.mainToolbar = null;
            target.mainViewpager = null;
            target.mainDrawerlayout = null;
            target.managerList = null;
            target.head = null;
            target.userPhone = null;
            target.userName = null;
            target.userLayout = null;
            target.noNet = null;
            target.goVerify = null;
            target.tv_type = null;
            target.miIndicator = null;
            target.tvAssigned = null;
            target.tvTransfer = null;
        }
    }
}
