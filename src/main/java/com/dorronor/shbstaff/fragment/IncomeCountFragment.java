/*
 * Shows the staff income summary: four money totals plus two line charts, one for seven days and
 * one for the month. onCreateView binds the views and calls initCharts, which styles both charts
 * and then sends a single request to staff/tongji/amount. On a reply with error 0, the callback
 * writes the totals into the text views and fills the week and month label and value lists from
 * the detail arrays. fillWeekChart and fillMonthChart then turn those lists into chart data. The
 * lists are instance fields shared between the callback and the fill methods, so they must be
 * filled before the charts are drawn.
 */
package com.dorronor.shbstaff.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * 统计
 */
public class IncomeCountFragment extends Fragment {

    @BindView(R.id.line_chart_week)
    LineChart mLineChart;
    @BindView(R.id.line_chart_month)
    LineChart mLineChartMonth;

    /**
     * Paired lists: weekValues.get(i) is plotted at x index i with weekLabels.get(i) as its label,
     * and the month pair works the same way.
     */
    private ArrayList<Float> weekValues = new ArrayList<>();
    private ArrayList<String> weekLabels = new ArrayList<>();
    private ArrayList<Float> monthValues = new ArrayList<>();
    private ArrayList<String> monthLabels = new ArrayList<>();

    @BindView(R.id.income_today_money)
    TextView incomeTodayMoney;
    @BindView(R.id.income_month_money)
    TextView incomeMonthMoney;
    @BindView(R.id.income_week_money)
    TextView incomeWeekMoney;
    @BindView(R.id.income_total_money)
    TextView incomeTotalMoney;
    /**
     * The first and last month keys, each minus its first five characters, joined to form the
     * month dataset's name.
     */
    private String monthStartLabel;
    private String monthEndLabel;
    private boolean viewsInitialized = false;
    private boolean dataLoaded = false;

    private void initCharts(View view) {
        configureChart(mLineChart);
        configureChart(mLineChartMonth);
        // Both charts are styled before the request is sent, so the fill methods only need to set
        // data.
        viewsInitialized = true;
        loadIncomeStats();

    }

    /**
     * 给表格设置数据
     */
    private void fillWeekChart(LineChart mChart) {

        ArrayList<LineDataSet> setList = new ArrayList<LineDataSet>();
        ArrayList<Entry> yVals = new ArrayList<>();

        for (int i = 0; i < weekValues.size(); i++) {
            // Entry takes the value and then the x index, so a value of 12.5 at i 0 is plotted at
            // the first label.
            yVals.add(new Entry(weekValues.get(i), i));
        }
        // A single dataset named dataLine. fillMonthChart builds its set the same way but names it
        // with a date range.
        LineDataSet set = new LineDataSet(yVals, "dataLine");
        set.setLineWidth(2f); //线条宽度
        set.setCircleRadius(3f);//数据节点圆点半径
        set.setColor(getResources().getColor(R.color.colorTheme));//线条颜色
        set.setCircleColor(getResources().getColor(R.color.colorTheme));//数据节点圆点颜色
        set.setHighLightColor(Color.RED);//数据高亮十字线颜色
        set.setHighlightEnabled(false);
        set.setValueTextColor(Color.GREEN);
        set.setValueTextSize(14);//文字大小

        setList.add(set);

        // Labels are passed with the dataset list, so weekLabels needs one label per value for the
        // x positions to line up.
        LineData lineData = new LineData(weekLabels, setList);
        mChart.setData(lineData);
        mChart.animateX(6000);
        mChart.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        mChart.z0(0, YAxis.AxisDependency.LEFT);
    }

    /**
     * 给月角标表格设置数据
     */
    private void fillMonthChart(LineChart mChart) {

        ArrayList<LineDataSet> setList = new ArrayList<LineDataSet>();
        ArrayList<Entry> yVals = new ArrayList<>();

        for (int i = 0; i < monthValues.size(); i++) {
            yVals.add(new Entry(monthValues.get(i), i));
        }
        // If the trimmed first and last keys are S and E, the name is S, then the 到 string, then
        // E.
        LineDataSet set = new LineDataSet(yVals, monthStartLabel + getString(R.string.到) + monthEndLabel);
        set.setLineWidth(2f); //线条宽度
        set.setCircleRadius(3f);//数据节点圆点半径
        set.setDrawCircles(false);//取消数据节点圆点
        set.U0(true);
        set.setCircleColor(getResources().getColor(R.color.colorTheme));//数据节点圆点颜色
        set.setHighLightColor(Color.RED);//数据高亮十字线颜色
        set.setHighlightEnabled(false);
        set.setValueTextColor(Color.GREEN);
        set.setValueTextSize(14);//文字大小
        setList.add(set);

        // monthLabels holds only "." placeholders, so the month x axis shows dots, while the
        // actual range appears in the dataset name.
        LineData lineData = new LineData(monthLabels, setList);
        mChart.setData(lineData);
        mChart.animateX(6000);
        mChart.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        mChart.z0(0, YAxis.AxisDependency.LEFT);
    }

    /**
     * 设置图表显示样式
     */
    private void configureChart(LineChart mChart) {
        //图表的网格背景
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.WHITE);

        //禁用后,将无法与图表进行交互(缩放,拖动等)
        mChart.setTouchEnabled(false);

        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(false);

        //获取图表上放的图例(进行其他设置)
        Legend legend = mChart.getLegend();

        legend.setTextSize(10f);
        legend.setFormSize(14f);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setForm(Legend.LegendForm.LINE);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴样式在底部
        xAxis.setDrawAxisLine(true); //设置x轴线显示
        xAxis.G(true);
        xAxis.setLabelsToSkip(1);

        YAxis axis_left = mChart.getAxisLeft();
        axis_left.setTextSize(14f);
        axis_left.setLabelCount(6, false);
        axis_left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


//        设置右边y轴不显示
        AxisBase axis_right = mChart.getAxisRight();
        axis_right.F(true);
        axis_right.setEnabled(false);
    }

    /**
     * 加载财务统计数据
     */

    public void loadIncomeStats() {
        // Empty JSON body: the endpoint is called with no parameters.
        JSONObject jsonObject = new JSONObject();


        // The call completes through the callback passed to enqueue: onFailure receives a
        // Throwable, and onResponse receives the response.
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall("staff/tongji/amount", jsonObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On failure, a snackbar is anchored on the week chart, and the totals and charts
                // keep the values from the layout; a fragment the user has left shows nothing.
                if (!isAdded()) return;
                SnackbarHelper.showSnackbar(mLineChart, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                if (!isAdded()) return;
                try {
                    StaffResponse body = response.body();
                    // Only an error equal to the string 0 counts as success. Any other value shows
                    // the server's message in a snackbar.
                    if (body.error.equals("0")) {

                        dataLoaded = true;
                        Data statis = body.data;
                        incomeTodayMoney.setText(statis.today_save);
                        incomeWeekMoney.setText(statis.week_save);
                        incomeMonthMoney.setText(statis.month_save);
                        incomeTotalMoney.setText(statis.total_save);
                        // A new view loads again, so the lists start empty.
                        weekLabels.clear();
                        weekValues.clear();
                        monthLabels.clear();
                        monthValues.clear();

                        // Exactly seven week entries are read, so week_detail must hold at least
                        // seven keys and values, or the loop throws into the catch below.
                        // substring(5) drops the first five characters of each key to form the
                        // label.
                        for (int i = 0; i < 7; i++) {
                            String currentLabel = body.data.week_detail.key.get(i).substring(5);
                            weekLabels.add(currentLabel);
                            weekValues.add(Float.parseFloat(body.data.week_detail.value.get(i)));
                        }
                        // Loops over every month key. Index 0 records the start label and the last
                        // index records the end label, so with a single key both are the same.
                        for (int i = 0; i < body.data.month_detail.key.size(); i++) {
                            if (i == 0) {
                                monthStartLabel = body.data.month_detail.key.get(i).substring(5);
                            }
                            if (i == body.data.month_detail.key.size() - 1) {
                                monthEndLabel = body.data.month_detail.key.get(i).substring(5);

                            }
                            // Each month point gets a "." label instead of its date.
                            monthLabels.add(".");
                            monthValues.add(Float.parseFloat(body.data.month_detail.value.get(i)));
                        }
                        // The charts are filled only after all four lists have been built, inside
                        // the success branch.
                        fillWeekChart(mLineChart);
                        fillMonthChart(mLineChartMonth);
                    } else {
                        SnackbarHelper.showSnackbar(mLineChart, body.message, null);
                    }

                } catch (Exception e) {
                    // Any exception, including a float parse failure, shows a toast and is logged.
                    // Charts that were already filled stay as they are.
                    ToastUtils.showToast(getActivity(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initCharts runs, so the chart and text fields are set when the
        // charts are styled and when the callback writes to them.
        View view = inflater.inflate(R.layout.fragment_incomecount, null);
        ButterKnife.bind(this, view);
        initCharts(view);
        return view;
    }
}
