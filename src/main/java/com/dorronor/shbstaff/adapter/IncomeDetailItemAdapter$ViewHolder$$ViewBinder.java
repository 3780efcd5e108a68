/*
 * Binds the three TextView fields of IncomeDetailItemAdapter.ViewHolder by view id and returns an
 * Unbinder that can clear them later. bind first creates the unbinder that holds the holder. It
 * then resolves each required view from the source, casts it to TextView and stores it in the
 * matching field. unbind nulls those same fields and drops its reference, so it may run only once
 * per bind.
 */
package com.dorronor.shbstaff.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class IncomeDetailItemAdapter$ViewHolder$$ViewBinder<T extends IncomeDetailItemAdapter.ViewHolder> implements ViewBinder<T> {

    /**
     * Protected factory, so a subclass can supply its own unbinder type without changing bind.
     */
    protected IncomeDetailItemAdapter$ViewHolder$$ViewBinder.IncomeDetailItemViewUnbinder<T> createUnbinder(T target) {
        return new IncomeDetailItemAdapter$ViewHolder$$ViewBinder.IncomeDetailItemViewUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        IncomeDetailItemAdapter$ViewHolder$$ViewBinder.IncomeDetailItemViewUnbinder<T> unbinder = this.createUnbinder(target);
        // The "field '...'" text names the holder field in the failure raised when the id is
        // absent or the view has another type.
        target.incomeType = finder.castView(finder.findRequiredView(source, R.id.income_type, "field 'incomeType'"), R.id.income_type, "field 'incomeType'");
        target.incomeTime = finder.castView(finder.findRequiredView(source, R.id.income_time, "field 'incomeTime'"), R.id.income_time, "field 'incomeTime'");
        target.incomeMoney = finder.castView(finder.findRequiredView(source, R.id.income_money, "field 'incomeMoney'"), R.id.income_money, "field 'incomeMoney'");
        return unbinder;
    }

    protected static class IncomeDetailItemViewUnbinder<T extends IncomeDetailItemAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected IncomeDetailItemViewUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T holder) {
            holder.incomeType = null;
            holder.incomeTime = null;
            holder.incomeMoney = null;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, rather than silently doing
            // nothing.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }
    }
}
