/*
 * Assigns the fragment's six bound views by id and returns an unbinder that clears them again.
 * bind creates the unbinder first, then looks up each required view in source, casts it and stores
 * it in the matching package-visible field. unbind nulls those fields once and throws if called a
 * second time.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.shahuniao.waimaistaff.R;

public class OrderCountFragment$$ViewBinder<T extends OrderCountFragment> implements ViewBinder<T> {
    /**
     *
     * @param <T> OrderCountFragment
     */
    protected static class FragmentUnbinder<T extends OrderCountFragment> implements Unbinder {
        /**
         * Holds the fragment until unbind; once null, it marks the bindings as already cleared.
         */
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Protected so a subclass can clear more fields; called once per unbinder, before target
         * is dropped.
         */
        protected void clearFields(T target) {
            target.mLineChart = null;
            target.mLineChartMonth = null;
            target.tvTodayOrder = null;
            target.tvMonthOrder = null;
            target.tvWeekOrder = null;
            target.tvTotalOrder = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        target.mLineChart = finder.castView(finder.findRequiredView(source, R.id.line_chart_week, "field 'mLineChart'"), R.id.line_chart_week, "field 'mLineChart'");
        target.mLineChartMonth = finder.castView(finder.findRequiredView(source, R.id.line_chart_month, "field 'mLineChartMonth'"), R.id.line_chart_month, "field 'mLineChartMonth'");
        target.tvTodayOrder = finder.castView(finder.findRequiredView(source, R.id.tv_today_order, "field 'tvTodayOrder'"), R.id.tv_today_order, "field 'tvTodayOrder'");
        target.tvMonthOrder = finder.castView(finder.findRequiredView(source, R.id.tv_month_order, "field 'tvMonthOrder'"), R.id.tv_month_order, "field 'tvMonthOrder'");
        target.tvWeekOrder = finder.castView(finder.findRequiredView(source, R.id.tv_week_order, "field 'tvWeekOrder'"), R.id.tv_week_order, "field 'tvWeekOrder'");
        target.tvTotalOrder = finder.castView(finder.findRequiredView(source, R.id.tv_total_order, "field 'tvTotalOrder'"), R.id.tv_total_order, "field 'tvTotalOrder'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can return an unbinder whose clearFields covers its own
     * extra fields.
     */
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }
}
