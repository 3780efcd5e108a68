/*
 * Fills SelectTargetActivity's nine annotated view fields from the inflated layout and clears them
 * on unbind. Each field is found with findRequiredView and cast to its declared type. No listeners
 * are attached here, because the activity sets its own click and editor listeners in onCreate, so
 * the unbinder keeps only the target. unbind may run once: it nulls every field and drops the
 * target, and a second call throws IllegalStateException.
 */
package com.dorronor.shbstaff.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

/**
 * The bound on T lets the binder of a subclass reuse this binding for the fields it inherits.
 */
public class SelectTargetActivity$$ViewBinder<T extends SelectTargetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // A missing id fails the whole bind and names the field from the description string. A
        // view of the wrong type fails in castView.
        target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        target.tvTimes = finder.castView(finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'"), R.id.tv_times, "field 'tvTimes'");
        target.tvCancel = finder.castView(finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'");
        target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
        target.btConfirm = finder.castView(finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm'"), R.id.bt_confirm, "field 'btConfirm'");
        target.rvList = finder.castView(finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        return unbinder;
    }

    /**
     * Overridable so a subclass binder can return an unbinder that also clears its own fields.
     */
    protected SelectTargetActivity$$ViewBinder.SelectTargetActivityUnbinder<T> createUnbinder(T target) {
        return new SelectTargetActivity$$ViewBinder.SelectTargetActivityUnbinder<>(target);
    }

    protected static class SelectTargetActivityUnbinder<T extends SelectTargetActivity> implements Unbinder {
        private T target;

        protected SelectTargetActivityUnbinder(T target) {

            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the bindings as already released.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Nulling the fields does not remove the listeners onCreate set on the views. Afterwards,
         * activity code that touches these fields throws NullPointerException.
         */
        protected void releaseViews(T target) {
            target.titleBack = null;
            target.titleName = null;
            target.titleRight = null;
            target.tvTimes = null;
            target.tvCancel = null;
            target.etSearch = null;
            target.btConfirm = null;
            target.rvList = null;
            target.refreshLayout = null;
        }
    }
}
