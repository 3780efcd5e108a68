/*
 * Binds every view field of ChangeOrderReasonActivity and wires its click and text callbacks,
 * returning an unbinder that can undo both. bind looks up each view by id with findRequiredView
 * and casts it to the field's type. For views that carry callbacks, it also keeps the view in the
 * unbinder so the listener can be removed later. Each reason row forwards a click to onClick and
 * then onRbClick, and the back and confirm views forward only to onClick. The custom reason box
 * forwards afterTextChanged. unbind may run only once per bind; a second call throws.
 */
package com.dorronor.shbstaff.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

/**
 * T is bounded by the activity, so bind can write straight into the activity's package-visible
 * fields and call its public handlers on the target it receives.
 */
public class ChangeOrderReasonActivity$$ViewBinder<T extends ChangeOrderReasonActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each listener-bearing view can be
        // stored in it as soon as it is found.
        ActivityUnbinder<T> unbinder = createUnbinder(target);

        // The description string is used only in the error that is raised when the id is missing
        // or the view cannot be cast to the field's type.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"),
                R.id.title_name, "field 'tvTitle'");
        target.tvSubtitle = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'tvSubtitle'"),
                R.id.title_right, "field 'tvSubtitle'");

        // Row views carry a field and two methods. The view is therefore kept in a local, assigned
        // to the field and to the unbinder, and then given one listener.
        View reasonLayout1 = finder.findRequiredView(source, R.id.rl_reason_1, "field 'rlReason1', method 'onClick', and method 'onRbClick'");
        target.rlReason1 = finder.castView(reasonLayout1, R.id.rl_reason_1, "field 'rlReason1'");
        unbinder.reason1View = reasonLayout1;
        // DebouncingOnClickListener ignores a repeated click that arrives in quick succession, so
        // a double tap does not run the handlers twice.
        reasonLayout1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick runs first and does nothing for rows. onRbClick then updates the radio
                // buttons, the custom box visibility and the reason.
                target.onClick(p0);
                target.onRbClick(p0);
            }
        });

        View reasonLayout2 = finder.findRequiredView(source, R.id.rl_reason_2, "field 'rlReason2', method 'onClick', and method 'onRbClick'");
        target.rlReason2 = finder.castView(reasonLayout2, R.id.rl_reason_2, "field 'rlReason2'");
        unbinder.reason2View = reasonLayout2;
        reasonLayout2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onRbClick(p0);
            }
        });

        View reasonLayout3 = finder.findRequiredView(source, R.id.rl_reason_3, "field 'rlReason3', method 'onClick', and method 'onRbClick'");
        target.rlReason3 = finder.castView(reasonLayout3, R.id.rl_reason_3, "field 'rlReason3'");
        unbinder.reason3View = reasonLayout3;
        reasonLayout3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onRbClick(p0);
            }
        });

        View reasonLayout4 = finder.findRequiredView(source, R.id.rl_reason_4, "field 'rlReason4', method 'onClick', and method 'onRbClick'");
        target.rlReason4 = finder.castView(reasonLayout4, R.id.rl_reason_4, "field 'rlReason4'");
        unbinder.reason4View = reasonLayout4;
        reasonLayout4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onRbClick(p0);
            }
        });

        View reasonLayout5 = finder.findRequiredView(source, R.id.rl_reason_5, "field 'rlReason5', method 'onClick', and method 'onRbClick'");
        target.rlReason5 = finder.castView(reasonLayout5, R.id.rl_reason_5, "field 'rlReason5'");
        unbinder.reason5View = reasonLayout5;
        reasonLayout5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onRbClick(p0);
            }
        });

        View reasonLayout6 = finder.findRequiredView(source, R.id.rl_reason_6, "field 'rlReason6', method 'onClick', and method 'onRbClick'");
        target.rlReason6 = finder.castView(reasonLayout6, R.id.rl_reason_6, "field 'rlReason6'");
        unbinder.reason6View = reasonLayout6;
        reasonLayout6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onRbClick(p0);
            }
        });

        // Labels and radio buttons have no callbacks, so only the field is set and nothing is kept
        // in the unbinder for them.
        target.tvReason1 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_1, "field 'tvReason1'"),
                R.id.tv_reason_1, "field 'tvReason1'");
        target.tvReason2 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_2, "field 'tvReason2'"),
                R.id.tv_reason_2, "field 'tvReason2'");
        target.tvReason3 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_3, "field 'tvReason3'"),
                R.id.tv_reason_3, "field 'tvReason3'");
        target.tvReason4 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_4, "field 'tvReason4'"),
                R.id.tv_reason_4, "field 'tvReason4'");
        target.tvReason5 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_5, "field 'tvReason5'"),
                R.id.tv_reason_5, "field 'tvReason5'");
        target.tvReason6 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_6, "field 'tvReason6'"),
                R.id.tv_reason_6, "field 'tvReason6'");

        target.rbReason1 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_1, "field 'rbReason1'"),
                R.id.rb_reason_1, "field 'rbReason1'");
        target.rbReason2 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_2, "field 'rbReason2'"),
                R.id.rb_reason_2, "field 'rbReason2'");
        target.rbReason3 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_3, "field 'rbReason3'"),
                R.id.rb_reason_3, "field 'rbReason3'");
        target.rbReason4 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_4, "field 'rbReason4'"),
                R.id.rb_reason_4, "field 'rbReason4'");
        target.rbReason5 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_5, "field 'rbReason5'"),
                R.id.rb_reason_5, "field 'rbReason5'");
        target.rbReason6 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_6, "field 'rbReason6'"),
                R.id.rb_reason_6, "field 'rbReason6'");

        // The container holds the custom reason input and is shown or hidden by onRbClick.
        target.clReason = finder.castView(finder.findRequiredView(source, R.id.cl_reason, "field 'clReason'"),
                R.id.cl_reason, "field 'clReason'");

        // The input is both a field and a text-callback source, so the view is kept for the
        // unbinder as well as assigned.
        View customReasonInput = finder.findRequiredView(source, R.id.et_custom_reason, "field 'etCustomReason' and method 'afterTextChanged'");
        target.etCustomReason = finder.castView(customReasonInput, R.id.et_custom_reason, "field 'etCustomReason'");
        unbinder.customReasonView = customReasonInput;
        ((TextView) customReasonInput).addTextChangedListener(unbinder.customReasonWatcher = new TextWatcher() {
            // Only afterTextChanged is forwarded, so the counter updates once per edit after the
            // text has changed. The other two watcher callbacks are left empty.
            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"),
                R.id.tv_count, "field 'tvCount'");
        target.tvTimes = finder.castView(finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'"),
                R.id.tv_times, "field 'tvTimes'");
        // The back view has no field in the activity. It exists only in the unbinder, so its
        // listener can be cleared later.
        unbinder.backView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The confirm view is handled the same way, and its click goes to onClick, which checks
        // the reason and the remaining count.
        unbinder.confirmView = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
        unbinder.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller keeps this unbinder and must call unbind to release the views and listeners.
        return unbinder;
    }

    /**
     * This is a separate protected method so that a subclass binder can supply a different
     * unbinder.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    /**
     * Holds the target, every view that received a listener and the text watcher. This lets
     * unbind detach the listeners even though the target's matching fields are nulled at the same
     * time.
     */
    protected static class ActivityUnbinder<T extends ChangeOrderReasonActivity> implements Unbinder {
        private T target;

        View reason1View;

        View reason2View;

        View reason3View;

        View reason4View;

        View reason5View;

        View reason6View;

        View customReasonView;

        TextWatcher customReasonWatcher;

        View backView;

        View confirmView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls every bound field on the target and clears the click listeners through the views
         * stored here, which include the back and confirm views that have no field.
         */
        protected void unbindViews(T target) {
            target.tvTitle = null;
            target.tvSubtitle = null;
            reason1View.setOnClickListener(null);
            target.rlReason1 = null;
            reason2View.setOnClickListener(null);
            target.rlReason2 = null;
            reason3View.setOnClickListener(null);
            target.rlReason3 = null;
            reason4View.setOnClickListener(null);
            target.rlReason4 = null;
            reason5View.setOnClickListener(null);
            target.rlReason5 = null;
            reason6View.setOnClickListener(null);
            target.rlReason6 = null;
            target.tvReason1 = null;
            target.tvReason2 = null;
            target.tvReason3 = null;
            target.tvReason4 = null;
            target.tvReason5 = null;
            target.tvReason6 = null;
            target.rbReason1 = null;
            target.rbReason2 = null;
            target.rbReason3 = null;
            target.rbReason4 = null;
            target.rbReason5 = null;
            target.rbReason6 = null;
            target.clReason = null;
            ((TextView) customReasonView).removeTextChangedListener(customReasonWatcher);
            target.etCustomReason = null;
            target.tvCount = null;
            target.tvTimes = null;
            backView.setOnClickListener(null);
            confirmView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails fast instead of
            // touching views whose fields were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Dropping the reference arms the check above and releases the activity from this
            // object.
            target = null;
        }
    }
}
