/*
 * Binds the six TextView fields of TiXianDetailItemAdapter.ViewHolder by view id and returns an
 * Unbinder that can clear them. bind creates the unbinder for the holder first. It then looks up
 * each required view in the row layout, casts it to TextView and assigns it to the matching field.
 * The Unbinder later nulls all six fields and drops the holder reference, and it rejects a second
 * call.
 */
package com.dorronor.shbstaff.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class TiXianDetailItemAdapter$ViewHolder$$ViewBinder<T extends TiXianDetailItemAdapter.ViewHolder> implements ViewBinder<T> {

    /**
     * Protected so a subclass can supply a different unbinder without changing the lookup code in
     * bind.
     */
    protected TiXianDetailItemAdapter$ViewHolder$$ViewBinder.TiXianDetailViewUnbinder<T> createUnbinder(T target) {
        return new TiXianDetailItemAdapter$ViewHolder$$ViewBinder.TiXianDetailViewUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TiXianDetailItemAdapter$ViewHolder$$ViewBinder.TiXianDetailViewUnbinder<T> unbinder = this.createUnbinder(target);
        // Every lookup is required, so the row layout must contain all six ids, including
        // reject_reason and account. A missing id or a non-TextView fails with the field named in
        // the message.
        target.tixianStatus = finder.castView(finder.findRequiredView(source, R.id.tixian_status, "field 'tixianStatus'"), R.id.tixian_status, "field 'tixianStatus'");
        target.rejectReason = finder.castView(finder.findRequiredView(source, R.id.reject_reason, "field 'rejectReason'"), R.id.reject_reason, "field 'rejectReason'");
        target.tixianTime = finder.castView(finder.findRequiredView(source, R.id.tixian_time, "field 'tixianTime'"), R.id.tixian_time, "field 'tixianTime'");
        target.account = finder.castView(finder.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'");
        target.accountInfo = finder.castView(finder.findRequiredView(source, R.id.account_info, "field 'accountInfo'"), R.id.account_info, "field 'accountInfo'");
        target.tixianMoney = finder.castView(finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'"), R.id.tixian_money, "field 'tixianMoney'");
        return unbinder;
    }

    protected static class TiXianDetailViewUnbinder<T extends TiXianDetailItemAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected TiXianDetailViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * These fields match the ones assigned in bind, in the same order; adding a field to the
         * holder means adding it to both places.
         */
        protected void clearFields(T holder) {
            holder.tixianStatus = null;
            holder.rejectReason = null;
            holder.tixianTime = null;
            holder.account = null;
            holder.accountInfo = null;
            holder.tixianMoney = null;
        }

        @Override
        public final void unbind() {
            // target doubles as the "already unbound" flag, so a second call throws
            // IllegalStateException instead of clearing twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }
    }
}
