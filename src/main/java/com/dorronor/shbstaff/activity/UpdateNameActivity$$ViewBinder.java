/*
 * Attaches UpdateNameActivity's annotated fields to the views in its layout and routes taps on the
 * back and right title views to target.onClick. bind looks up each required view by id, casts it
 * to the field's type, and stores it on the target. It returns an Unbinder that later drops those
 * references and detaches both click listeners.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class UpdateNameActivity$$ViewBinder<T extends UpdateNameActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        ViewsUnbinder unbinder = createUnbinder(target);
        View view;

        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.titleBackView = view;
        // Wrapping the listener in DebouncingOnClickListener means the activity's onClick only
        // runs through doClick. Both title views share that one method, which switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        unbinder.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.set_name_et, "field 'setNameEt'");
        target.setNameEt = finder.castView(view, R.id.set_name_et, "field 'setNameEt'");
        return unbinder;
    }

    protected ViewsUnbinder<T> createUnbinder(T target) {
        return new ViewsUnbinder<T>(target);
    }

    /**
     * Keeps the two clickable views separately because their listeners must be cleared even after
     * the target's fields are nulled.
     */
    protected static class ViewsUnbinder<T extends UpdateNameActivity> implements Unbinder {
        private T target;
        View titleBackView;
        View titleRightView;

        protected ViewsUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target) {
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            titleRightView.setOnClickListener(null);
            target.titleRight = null;
            target.setNameEt = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind throws instead of acting, because target is set to null after the
            // first call clears the fields.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            this.target = null;
        }
    }
}
