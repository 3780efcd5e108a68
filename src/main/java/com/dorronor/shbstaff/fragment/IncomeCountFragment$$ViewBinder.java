/*
 * Binds the six IncomeCountFragment view fields (two line charts and four money text views) from a
 * source by resource id, and returns an unbinder that sets them back to null. findRequiredView
 * looks up each id, passing a field description for its error text, and castView assigns the
 * result to the field's declared type. unbind clears the same six fields once.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.shahuniao.waimaistaff.R;

public class IncomeCountFragment$$ViewBinder<T extends IncomeCountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target that the lines below then fill.
    IncomeViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.line_chart_week, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.line_chart_week, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.line_chart_month, "field 'mLineChartMonth'");
    target.mLineChartMonth = finder.castView(view, R.id.line_chart_month, "field 'mLineChartMonth'");
    view = finder.findRequiredView(source, R.id.income_today_money, "field 'incomeTodayMoney'");
    target.incomeTodayMoney = finder.castView(view, R.id.income_today_money, "field 'incomeTodayMoney'");
    view = finder.findRequiredView(source, R.id.income_month_money, "field 'incomeMonthMoney'");
    target.incomeMonthMoney = finder.castView(view, R.id.income_month_money, "field 'incomeMonthMoney'");
    view = finder.findRequiredView(source, R.id.income_week_money, "field 'incomeWeekMoney'");
    target.incomeWeekMoney = finder.castView(view, R.id.income_week_money, "field 'incomeWeekMoney'");
    view = finder.findRequiredView(source, R.id.income_total_money, "field 'incomeTotalMoney'");
    target.incomeTotalMoney = finder.castView(view, R.id.income_total_money, "field 'incomeTotalMoney'");
    return unbinder;
  }

  protected IncomeViewUnbinder<T> createUnbinder(T target) {
    return new IncomeViewUnbinder<>(target);
  }

  protected static class IncomeViewUnbinder<T extends IncomeCountFragment> implements Unbinder {
    private T target;

    protected IncomeViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call throws here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Clears exactly the fields that bind assigned; a field added to bind needs a matching line
     * here.
     */
    protected void clearFields(T target) {
      target.mLineChart = null;
      target.mLineChartMonth = null;
      target.incomeTodayMoney = null;
      target.incomeMonthMoney = null;
      target.incomeWeekMoney = null;
      target.incomeTotalMoney = null;
    }
  }
}
