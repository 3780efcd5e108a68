/*
 * Shows two order lists, history and abnormal, in a ViewPager with a MagicIndicator tab bar, and
 * pushes filter parameters into them. initView inflates the layout, binds views and builds the tab
 * bar. initData fills the date label and the fragments list, which both the pager adapter and the
 * filter code index by position. Filters arrive two ways: the date picker sends a time param to
 * every list, while the filter screen opened with startActivityForResult returns extras that
 * onActivityResult turns into a param map for the visible page. Only pages that are
 * OrderListFragment instances receive filters.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.dorronor.shbstaff.adapter.TabItem;
import com.dorronor.shbstaff.adapter.OrderPagerAdapter;
import com.dorronor.shbstaff.adapter.TabNavigatorAdapter;
import com.dorronor.shbstaff.fragment.AbnormalFragment;
import com.dorronor.shbstaff.fragment.CompletedFragment;
import com.dorronor.shbstaff.fragment.OrderListFragment;
import com.shahuniao.waimaistaff.R;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HistoryOrderActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    View rootView;
    @BindView(R.id.title_name)
    TextView titleName;

    private CompletedFragment completedFragment;
    private AbnormalFragment abnormalFragment;
    private OrderPagerAdapter pagerAdapter;
    private int selectedTab = 1;

    /**
     * Request code passed when the filter screen is opened from the iv_select click.
     */
    public static final int REQUEST_FILTER = 291;

    /**
     * Pager pages in tab order: index 0 is the completed list and index 1 the abnormal one, so a
     * tab or pager position can index this list directly.
     */
    List<Fragment> fragments = new ArrayList<>();


    /**
     * Tab labels must stay in the same order as the fragments list, because a tapped index is
     * passed straight to the pager.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);

        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter();
        ArrayList<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem("历史订单", "0"));
        tabItems.add(new TabItem("异常订单", "0"));
        navigatorAdapter.setData(tabItems);

        navigatorAdapter.setOnTabSelectListener(this::onTabSelected);
        commonNavigator.setAdapter(navigatorAdapter);
        commonNavigator.setAdjustMode(true);

        miIndicator.setNavigator(commonNavigator);

        // Binding keeps the indicator's highlight in step when the user swipes the pager instead
        // of tapping a tab.
        ViewPagerHelper.bind(miIndicator, tabViewpager);
    }

    /**
     * Tab-select callback passed as a method reference; its only effect is to move the pager to
     * the tapped position.
     */
    private Unit onTabSelected(Integer position) {
        tabViewpager.setCurrentItem(position);
        return Unit.INSTANCE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page is read here, so the filter goes to whichever tab was visible when the filter
        // screen returned.
        int currentIndex = tabViewpager.getCurrentItem();
        Fragment fragment = fragments.get(currentIndex);
        // No data means the filter screen finished without a result, for example through its back
        // button, so the lists keep their current filters.
        if(data == null) {
            return;
        }
        String orderNum = data.getStringExtra(HistoryOrderFileterActivity.EXTRA_ORDER_NUM);// so
        String dealTime = data.getStringExtra(HistoryOrderFileterActivity.EXTRA_DEAL_TIME);// week, month
        String start_endTime = data.getStringExtra(HistoryOrderFileterActivity.EXTRA_START_END_TIME);// bg_time, end_time
        // The filter screen sends only one of the three extras per result, so the keys for the
        // missing ones are still put, with null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("so", orderNum);
        params.put("pay_time", dealTime);
        // The range extra has the form startMillis_endMillis; split yields the two halves, s[0]
        // for bg_time and s[1] for end_time.
        if(!TextUtils.isEmpty(start_endTime)) {
            String[] s = start_endTime.split("_");
            params.put("bg_time", s[0]);
            params.put("end_time", s[1]);
        } else {
            params.put("bg_time",null);
            params.put("end_time",null);
        }
        if(fragment instanceof OrderListFragment) {
            ((OrderListFragment) fragment).applyFilters(params);
        }
    }

    @OnClick({R.id.title_back, R.id.ll_select_date, R.id.iv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_date:
                // The dialog is shown before the picker view is placed in its window, and the
                // picker gets the current year and the Calendar month plus one, since Calendar
                // months count from 0.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                DatePicker picker = new DatePicker(this);
                picker.setDate(year, month + 1);
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dialog.dismiss();
                        // The picked string keeps everything after its first dash: for a Y-M-D
                        // string the label gets M-D, matching the month-day form set in initData;
                        // with no dash indexOf is -1 and the whole string is kept.
                        int firstDash = date.indexOf("-");
                        String dateStr = date.substring(firstDash + 1);
                        tvDate.setText(dateStr);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("time", date);
                        // Unlike a filter-screen result, the picked date is applied to every list
                        // page, not only the visible one.
                        for(Fragment fragment : fragments) {
                            if(fragment instanceof OrderListFragment) {
                                ((OrderListFragment) fragment).applyFilters(params);
                            }
                        }
                    }
                });
                ViewGroup.LayoutParams dialogParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, dialogParams);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
            case R.id.iv_select:
                // jump to filter activity
                startActivityForResult(new Intent(this, HistoryOrderFileterActivity.class), REQUEST_FILTER);
                break;
        }
    }

    int year;
    int month;
    int day;

    @Override
    public void initData() {

        titleName.setText(R.string.更多订单);

        // The current date is kept in fields so the picker can open on this year and month; month
        // stays zero-based here.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // Label shows month-day, for example Calendar month 0 and day 9 give 1-9.
        tvDate.setText((month + 1) + "-" + day);
        completedFragment = new CompletedFragment();
        abnormalFragment = new AbnormalFragment();

        // Adding order fixes page positions: 0 completed, 1 abnormal, the same order as the tab
        // labels.
        fragments.add(completedFragment);
        fragments.add(abnormalFragment);

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, this);
        tabViewpager.setAdapter(pagerAdapter);

    }

    @Override
    public void initView() {
        // The layout must be set and bound before initIndicator, since that method uses the bound
        // indicator and pager fields.
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);

        initIndicator();

    }
}
