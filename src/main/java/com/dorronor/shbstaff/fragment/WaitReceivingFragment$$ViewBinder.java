/*
 * ButterKnife binder for WaitReceivingFragment. bind looks up the list, both placeholder layouts
 * and the refresh layout in source, assigns them to the fragment's fields and sends clicks on both
 * placeholders to onViewClicked. The returned ViewUnbinder keeps the two clickable views so that
 * unbind can detach their listeners and null the fields; it may be used only once.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class WaitReceivingFragment$$ViewBinder<T extends WaitReceivingFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // The description text is used in the error when the id is missing, so a layout without
        // one of these ids fails at bind time.
        target.waitReceivingList = finder.castView(finder.findRequiredView(source, R.id.wait_receiving_list, "field 'waitReceivingList'"), R.id.wait_receiving_list, "field 'waitReceivingList'");
        View view_no_data = finder.findRequiredView(source, R.id.no_data, "field 'noData' and method 'onViewClicked'");
        target.noData = finder.castView(view_no_data, R.id.no_data, "field 'noData'");
        unbinder.noDataView = view_no_data;
        // DebouncingOnClickListener drops repeated clicks that arrive before the first one is
        // handled, so a double tap calls onViewClicked once.
        view_no_data.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view_no_net = finder.findRequiredView(source, R.id.no_net, "field 'noNet' and method 'onViewClicked'");
        target.noNet = finder.castView(view_no_net, R.id.no_net, "field 'noNet'");
        unbinder.noNetView = view_no_net;
        view_no_net.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends WaitReceivingFragment> implements Unbinder {
        private T target;
        /**
         * Kept here because releaseViews nulls the fragment's fields but still needs these views
         * to clear their listeners.
         */
        View noDataView;
        View noNetView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.waitReceivingList = null;
            noDataView.setOnClickListener(null);
            target.noData = null;
            noNetView.setOnClickListener(null);
            target.noNet = null;
            target.refreshLayout = null;
        }
    }
}
