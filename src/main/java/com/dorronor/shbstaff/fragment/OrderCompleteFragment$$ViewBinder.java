/*
 * Binds the fragment's list, its two placeholder layouts and its refresh layout from the source
 * view, failing through findRequiredView if any id is absent. It wires both placeholders to
 * onViewClicked with debouncing listeners. The returned FragmentUnbinder keeps the two placeholder
 * views so it can detach their listeners, then nulls every bound field on unbind. Calling unbind a
 * second time throws.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class OrderCompleteFragment$$ViewBinder<T extends OrderCompleteFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        target.waitReceivingList = finder.castView(finder.findRequiredView(source, R.id.wait_receiving_list, "field 'waitReceivingList'"), R.id.wait_receiving_list, "field 'waitReceivingList'");
        View view = finder.findRequiredView(source, R.id.no_data, "field 'noData' and method 'onViewClicked'");
        target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
        // Stored on the unbinder because target.noData is nulled during unbind, yet the listener
        // still has to be removed from this view.
        unbinder.noDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.no_net, "field 'noNet' and method 'onViewClicked'");
        target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
        unbinder.noNetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends OrderCompleteFragment> implements Unbinder {
        View noDataView;
        View noNetView;
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        /**
         * Listeners are removed through the saved views rather than the target fields, which are
         * nulled in the same pass.
         */
        protected void clearReferences(T target) {
            target.waitReceivingList = null;
            this.noDataView.setOnClickListener(null);
            target.noData = null;
            this.noNetView.setOnClickListener(null);
            target.noNet = null;
            target.refreshLayout = null;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is null after the first unbind, so a second
            // call fails at once instead of clearing the fragment twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearReferences(this.target);
            this.target = null;
        }
    }
}
