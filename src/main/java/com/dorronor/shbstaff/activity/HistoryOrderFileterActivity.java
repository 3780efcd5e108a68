/*
 * Lets the user pick one history-order filter and returns it to the caller as a single intent
 * extra. The filter can be an order number, the week or month of deal time, or a start and end
 * date. filterType records the mode last touched, and applyFilterType clears the inputs of the
 * other modes so only one mode holds a value. On confirm, buildResultIntent and its helpers
 * validate the chosen mode and throw IllegalArgumentException with a localized message, which
 * onViewClicked shows as a Toast instead of finishing. A date range travels as start and end
 * milliseconds joined by an underscore.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shahuniao.waimaistaff.R;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HistoryOrderFileterActivity extends AppCompatActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search_order_num)
    EditText etSearchOrderNum;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * The four type codes only need to be distinct; they are compared in the switches and never
     * sent out.
     */
    private static final int TYPE_ORDER_NUMBER = 24;// 搜索单号
    private static final int TYPE_DEAL_TIME = 25;// 搜索交易时间
    private static final int TYPE_DATE_RANGE = 32;// 搜索日期范围
    private static final int TYPE_RESET = 33;// 重置

    /**
     * Extra keys read back by HistoryOrderActivity.onActivityResult; a result carries only one of
     * them.
     */
    public static final String EXTRA_ORDER_NUM = "orderNum";
    public static final String EXTRA_DEAL_TIME = "dealTime";
    public static final String EXTRA_START_END_TIME = "start_EndTime";

    /**
     * Starts at 0, which matches no type, so confirming before any choice hits the default case
     * and shows the select-a-filter message.
     */
    private int filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order_fileter);
        ButterKnife.bind(this);
        etSearchOrderNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus switches mode; the clearFocus call in clearSearchInput fires
                // this listener with false, so it does not loop back.
                if (hasFocus) {
                    applyFilterType(TYPE_ORDER_NUMBER);
                }
            }
        });

    }

    /**
     * build result intent data include:
     * order number, deal time(week, month), custom start time and end time, if there are not selects or error, will throws error.
     */
    private Intent buildResultIntent() {
        // Only the extra for the current mode is put; the helpers called here may throw, and then
        // no result is set.
        Intent intent = new Intent();
        switch (filterType) {
            case TYPE_ORDER_NUMBER:
                intent.putExtra(EXTRA_ORDER_NUM, getOrderNum());
                break;
            case TYPE_DATE_RANGE:
                HashMap<String, Long> dateRangeTimestamp = buildDateRange();
                intent.putExtra(EXTRA_START_END_TIME, dateRangeTimestamp.get("startTime") + "_" + dateRangeTimestamp.get("endTime"));
                break;
            case TYPE_DEAL_TIME:// week, month
                intent.putExtra(EXTRA_DEAL_TIME, getDealTimeType());
                break;
            default:
                throw new IllegalArgumentException(getString(R.string.请选择筛选条件));
        }
        return intent;
    }

    /**
     * make sure endTime is after startTime
     */
    private HashMap<String, Long> buildDateRange() {
        Date startTime = (Date) tvStartTime.getTag();
        Date endTime = (Date) tvEndTime.getTag();
        if (startTime == null || endTime == null) {
            throw new IllegalArgumentException(getString(R.string.请选择时间));
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endTime);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startTime);
        // Equal start and end days pass; only an end before the start is rejected.
        if (endCal.before(startCal)) {
            throw new IllegalArgumentException(getString(R.string.结束时间要大于开始时间));
        }
        // One day is added to the end so the range covers the whole end day: picking the same day
        // for both gives an end one day after the start.
        endCal.add(Calendar.DATE, 1);
        endTime = endCal.getTime();
        HashMap<String, Long> timestamp = new HashMap<>();
        timestamp.put("startTime", startTime.getTime());
        timestamp.put("endTime", endTime.getTime());
        return timestamp;
    }

    /**
     * Each mode clears the other two. Deal time wipes the search text and dates; order number
     * re-enables week and month and wipes dates; date range wipes the search text and re-enables
     * week and month. TYPE_RESET falls to default and clears all three.
     */
    private void applyFilterType(int type) {
        filterType = type;
        switch (type) {
            case TYPE_DEAL_TIME:// deal time
                clearSearchInput();
                clearDateTimes();
                break;
            case TYPE_ORDER_NUMBER:// search order
                enableWeekMonth();
                clearDateTimes();
                break;
            case TYPE_DATE_RANGE:
                clearSearchInput();
                enableWeekMonth();
                break;
            default:
                clearSearchInput();
                enableWeekMonth();
                clearDateTimes();
                break;

        }
    }

    /**
     * The week or month choice is kept in the enabled flags: the picked view is disabled and the
     * other re-enabled, and getDealTimeType reads this back.
     */
    private void selectWeekOrMonth(View view) {
        applyFilterType(TYPE_DEAL_TIME);
        view.setEnabled(false);
        if (view.getId() == R.id.tv_week) {
            tvMonth.setEnabled(true);
        } else {
            tvWeek.setEnabled(true);
        }
    }

    private void showDatePicker(TextView target) {
        // Switching to range mode keeps whichever of the two dates was already picked.
        applyFilterType(TYPE_DATE_RANGE);
        TimePickerView picker = new TimePickerView(HistoryOrderFileterActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
        picker.setTime(new Date());
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                target.setText(formatDate(date));
                // The Date goes into the tag because buildDateRange reads tags, not the shown
                // text.
                target.setTag(date);
            }
        });
        picker.show();
    }

    private void enableWeekMonth() {
        tvWeek.setEnabled(true);
        tvMonth.setEnabled(true);
    }

    private void clearDateTimes() {
        tvStartTime.setText("");
        tvStartTime.setTag(null);
        tvEndTime.setText("");
        tvEndTime.setTag(null);
    }

    private void clearSearchInput() {
        etSearchOrderNum.setText("");
        etSearchOrderNum.clearFocus();
        // The keyboard is hidden only when the input service is available.
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(etSearchOrderNum.getWindowToken(), 0);
        }
    }

    // format date to yyyy-MM-dd
    private String formatDate(@NonNull Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_week, R.id.tv_month, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_reset, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // iv_search sends a result only in order-number mode; then it falls through into
                // the tv_confirm case.
                if (filterType != TYPE_ORDER_NUMBER) {
                    break;
                }
            case R.id.tv_confirm:
                try {
                    setResult(RESULT_OK, buildResultIntent());
                    finish();
                } catch (IllegalArgumentException e) {
                    // A validation failure keeps the screen open and shows the message.
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_reset:
                // reset all filters
                applyFilterType(TYPE_RESET);
                break;
            case R.id.tv_week:
            case R.id.tv_month:
                selectWeekOrMonth(view);
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                showDatePicker((TextView) view);
                break;
        }
    }

    private String getDealTimeType() {
        // Both enabled means neither was picked; otherwise the disabled view is the choice.
        if (tvWeek.isEnabled() && tvMonth.isEnabled()) {
            throw new IllegalArgumentException(getString(R.string.请选择交易时间));
        }
        if (!tvWeek.isEnabled()) {
            return "week";
        }
        return "month";
    }

    private String getOrderNum() {
        String orderNum = etSearchOrderNum.getText().toString();
        // An empty field is rejected; any other text is passed on as typed, without trimming.
        if (TextUtils.isEmpty(orderNum)) {
            throw new IllegalArgumentException(getString(R.string.请输入单号));
        }
        return orderNum;
    }
}
