/*
 * Shows a staff member's order statistics as four count labels plus a weekly and a monthly line
 * chart. onCreateView binds the layout, then initViews styles both charts and starts
 * loadOrderCounts, so the request goes out only after the bound views exist. The asynchronous
 * success callback fills the labels, copies both series into the shared lists and the firstDate
 * and lastDate fields, and only then calls drawWeekChart and drawMonthChart, which read that
 * state. Non-"0" error codes and request failures show a snackbar; exceptions while reading the
 * response give a toast and are logged.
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
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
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

public class OrderCountFragment extends Fragment {
    @BindView(R.id.line_chart_week)
    LineChart mLineChart;
    @BindView(R.id.line_chart_month)
    LineChart mLineChartMonth;

    private boolean chartsReady = false;
    private boolean dataLoaded = false;
    /**
     * Index-aligned value and label lists, filled only in the success callback. Each successful
     * load empties them first, so a recreated view's load replaces what an earlier load stored.
     */
    private ArrayList<Float> weekValues = new ArrayList<>();
    private ArrayList<String> weekLabels = new ArrayList<>();
    private ArrayList<Float> monthValues = new ArrayList<>();
    private ArrayList<String> monthLabels = new ArrayList<>();
    @BindView(R.id.tv_today_order)
    TextView tvTodayOrder;
    @BindView(R.id.tv_month_order)
    TextView tvMonthOrder;
    @BindView(R.id.tv_week_order)
    TextView tvWeekOrder;
    @BindView(R.id.tv_total_order)
    TextView tvTotalOrder;

    /**
     * Runs after ButterKnife binding, so both charts are non-null here; the load starts last so
     * styling is done before any data can arrive.
     */
    private void initViews(View view) {
        styleChart(mLineChart);
        styleChart(mLineChartMonth);

        chartsReady = true;
        loadOrderCounts();
    }

    /**
     * The first and last month keys with their first five characters dropped; set in the callback
     * before drawMonthChart builds its data set label from them.
     */
    private String firstDate;
    private String lastDate;

    /**
     * Uses each value's list position as its x index and pairs the data set with weekLabels, so
     * both lists must be the same length.
     */
    private void drawWeekChart(LineChart chart) {
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        ArrayList<Entry> lineValues = new ArrayList<Entry>();
        int maxValue = 0;
        for (int i = 0; i < weekValues.size(); i++) {
            Float value = weekValues.get(i);
            // maxValue starts at 0 and is truncated to int at each step, so 4.7 counts as 4 and
            // negative values leave it at 0.
            maxValue = (int) Math.max(maxValue, value);
            Entry entry = new Entry(value, i);
            lineValues.add(entry);
        }
        LineDataSet lineDataSet = new LineDataSet(lineValues, "dataLine");
        lineDataSet.setLineWidth(2.0F);
        lineDataSet.setCircleRadius(3.0F);
        lineDataSet.setColor(getResources().getColor(R.color.colorTheme));
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorTheme));
        lineDataSet.setHighLightColor(Color.RED);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setValueTextColor(Color.GREEN);
        lineDataSet.setValueTextSize(14.0F);
        dataSets.add(lineDataSet);
        LineData data = new LineData(weekLabels, dataSets);
        chart.setData(data);
        // Integer arithmetic: a maximum of 12 gives ((12/5)+1)*6 = 18, and a maximum of 0 gives 6,
        // so the value passed is never below 6.
        chart.getAxisLeft().setAxisMaxValue(((maxValue / 5) + 1) * 6);
        chart.animateX(6000);
        chart.z0(0, YAxis.AxisDependency.LEFT);
    }

    /**
     * Same construction as drawWeekChart, but over the month lists; if firstDate or lastDate were
     * still unset, string concatenation would put "null" into the label.
     */
    private void drawMonthChart(LineChart chart) {

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        ArrayList<Entry> lineValues = new ArrayList<Entry>();
        int maxValue = 0;
        for (int i = 0; i < monthValues.size(); i++) {
            Float value = monthValues.get(i);
            maxValue = (int) Math.max(maxValue, value);
            Entry entry = new Entry(value, i);
            lineValues.add(entry);
        }

        LineDataSet lineDataSet = new LineDataSet(lineValues, (firstDate + getString(R.string.到) + lastDate));
        lineDataSet.setLineWidth(2.0F);
        lineDataSet.setCircleRadius(3.0F);
        lineDataSet.setDrawCircles(false);
        lineDataSet.U0(true);
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorTheme));

        lineDataSet.setHighLightColor(Color.RED);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setValueTextColor(Color.GREEN);
        lineDataSet.setValueTextSize(14.0F);
        dataSets.add(lineDataSet);
        LineData data = new LineData(monthLabels, dataSets);
        chart.setData(data);
        chart.getAxisLeft().setAxisMaxValue(((maxValue / 5) + 1) * 6);
        chart.animateX(6000);
        chart.z0(0, YAxis.AxisDependency.LEFT);
    }

    /**
     * Called once per chart from initViews, before any data is set; it turns off touch, zoom and
     * scaling and places the x axis at the bottom.
     */
    private void styleChart(LineChart chart) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(true);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setTouchEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setAutoScaleMinMaxEnabled(false);

        XAxis mXAxis = chart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        mXAxis.setDrawAxisLine(true);
        mXAxis.G(true);
        mXAxis.setLabelsToSkip(1);

        Legend l = chart.getLegend();
        l.setTextSize(10.0F);
        l.setFormSize(14.0F);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setForm(Legend.LegendForm.LINE);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextSize(14.0F);//左边字体设置
        leftAxis.setLabelCount(6, false);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置y轴绘制在表格什么位置


        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.F(true);
        rightAxis.setEnabled(false);
    }

    /**
     * 获取订单统计数据并绘制图表
     */
    public void loadOrderCounts() {
        JSONObject object = new JSONObject();
        // The request body is an empty JSON object, and the callback runs later, so everything the
        // charts need is filled in inside it rather than after this call returns.
        ShahuniaoApi.getStaffCall("staff/tongji/order", object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A fragment the user has left draws nothing.
                if (!isAdded()) return;
                try {
                    StaffResponse body = response.body();
                    if (body.error.equals("0")) {
                        dataLoaded = true;
                        Data data = body.data;
                        tvTodayOrder.setText(data.today_orders);
                        tvWeekOrder.setText(data.week_orders);
                        tvMonthOrder.setText(data.month_orders);
                        tvTotalOrder.setText(data.total_orders);
                        weekLabels.clear();
                        weekValues.clear();
                        monthLabels.clear();
                        monthValues.clear();
                        // Reads exactly seven week entries; fewer keys or values, or a value that
                        // is not a number, throws into the catch below, possibly after some
                        // entries were already appended.
                        for (int i = 0; i < 7; i++) {
                            String date = body.data.week_arr.key.get(i).substring(5);//5-29
                            weekLabels.add(date);
                            weekValues.add(Float.parseFloat(body.data.week_arr.value.get(i)));
                        }


                        // The month length follows the key list, so the value list must be at
                        // least as long.
                        for (int i = 0; i < body.data.month_arr.key.size(); i++) {
                            if (i == 0) {
                                firstDate = body.data.month_arr.key.get(i).substring(5);//6-03
                            }
                            if (i == body.data.month_arr.key.size() - 1) {
                                lastDate = body.data.month_arr.key.get(i).substring(5);
                            }
                            // Every month point gets the same "." label; the date range appears
                            // only in the data set label.
                            String date = ".";
                            monthLabels.add(date);
                            monthValues.add(Float.parseFloat(body.data.month_arr.value.get(i)));
                        }
                        // Drawn only after both series are complete, so a failure anywhere above
                        // leaves both charts without data.
                        drawWeekChart(mLineChart);
                        drawMonthChart(mLineChartMonth);
                    } else {
                        // The server message is shown anchored to the week chart, and no list is
                        // changed.
                        SnackbarHelper.showSnackbar(mLineChart, body.message, null);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (!isAdded()) return;
                SnackbarHelper.showSnackbar(mLineChart, getString(R.string.网络出了点小问题), null);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the root's layout parameters from the XML are not applied at
        // inflation.
        View rootView = inflater.inflate(R.layout.fragment_count, null);

        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

}
