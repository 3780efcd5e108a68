/*
 * Binds ProtocolActivity's title, WebView and two buttons by id, and sends clicks on the buttons
 * to onClick through debouncing listeners. The button views are kept on a ProtocolUnbinder, whose
 * unbind clears the fields and detaches the listeners, and fails if it is called a second time.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

/**
 * bind calls createUnbinder before any view lookup, so the unbinder exists even if a later lookup
 * throws.
 */
public class ProtocolActivity$$ViewBinder<T extends ProtocolActivity> implements ViewBinder<T> {
    protected ProtocolUnbinder<T> createUnbinder(T target) {
        return new ProtocolUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        View view;
        ProtocolUnbinder<T> unbinder = createUnbinder(target);
        target.pTitle = finder.castView(finder.findRequiredView(source, R.id.p_title, "field 'pTitle'"), R.id.p_title, "field 'pTitle'");
        // Must be a WebView, or castView fails with a message naming 'pContent'.
        target.pContent = finder.castView(finder.findRequiredView(source, R.id.p_content, "field 'pContent'"), R.id.p_content, "field 'pContent'");
        view = finder.findRequiredView(source, R.id.b_confirm, "field 'bConfirm' and method 'onClick'");
        target.bConfirm = finder.castView(view, R.id.b_confirm, "field 'bConfirm'");
        // Kept on the unbinder so that clearFields can remove this button's listener.
        unbinder.confirmView = view;
        // Confirm and cancel share onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.b_cancel, "field 'bCancel' and method 'onClick'");
        target.bCancel = finder.castView(view, R.id.b_cancel, "field 'bCancel'");
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        return unbinder;
    }

    /**
     * Keeps the activity until unbind. confirmView and cancelView must have been filled by bind
     * before clearFields runs.
     */
    protected static class ProtocolUnbinder<T extends ProtocolActivity> implements Unbinder {
        private T activity;
        View cancelView;
        View confirmView;

        protected ProtocolUnbinder(T target) {
            this.activity = target;
        }

        /**
         * Nulls activity after clearing, so calling it again throws IllegalStateException.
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
         * pTitle and pContent only have their fields cleared; the two buttons also lose their
         * listeners.
         */
        protected void clearFields(T target) {
            target.pTitle = null;
            target.pContent = null;
            this.confirmView.setOnClickListener(null);
            target.bConfirm = null;
            this.cancelView.setOnClickListener(null);
            target.bCancel = null;
        }
    }
}
