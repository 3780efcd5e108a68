/*
 * Shows a statistics screen whose content area switches between an order-count fragment and an
 * income-count fragment when one of two tab views is tapped. initView inflates the layout and
 * binds views. initData sets the title and stores the fragment manager, and every tap then uses
 * that manager, so initData must run before any click. Each fragment is built the first time its
 * tab is tapped and kept in a field. The two tab views swap left/right background drawables and
 * black/white text colors to mark the selected one.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.gaode_map.R;
import com.dorronor.shbstaff.fragment.IncomeCountFragment;
import com.dorronor.shbstaff.fragment.OrderCountFragment;

public class TongJiActivity extends BaseActivity {

    @BindView(com.shahuniao.waimaistaff.R.id.title_back)
    ImageView titleBack;
    @BindView(com.shahuniao.waimaistaff.R.id.title_name)
    TextView titleName;
    @BindView(com.shahuniao.waimaistaff.R.id.order_count)
    TextView orderCount;
    @BindView(com.shahuniao.waimaistaff.R.id.income_count)
    TextView incomeCount;
    /**
     * This id comes from the imported com.dorronor.gaode_map.R, while every other id here is
     * qualified with com.shahuniao.waimaistaff.R.
     */
    @BindView(R.id.content)
    FrameLayout content;

    /**
     * Null until its tab is first tapped; it is assigned only inside the null check, so the first
     * instance is reused and never replaced.
     */
    Fragment orderFragment;
    Fragment incomeFragment;
    FragmentManager fragmentManager;

    @Override
    public void initView() {
        setContentView(com.shahuniao.waimaistaff.R.layout.activity_money_count);
        ButterKnife.bind(this);
    }

    @OnClick({com.shahuniao.waimaistaff.R.id.title_back, com.shahuniao.waimaistaff.R.id.order_count,
            com.shahuniao.waimaistaff.R.id.income_count})
    public void onClick(View view) {
        // A new transaction is taken on every click, even for title_back, and transaction.commit() after the
        // switch is called on it in every branch.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case com.shahuniao.waimaistaff.R.id.title_back:
                finish();
                break;
            case com.shahuniao.waimaistaff.R.id.order_count:
                // On the first tap the new fragment is added to the content container; on later
                // taps it is shown again. The other fragment, once it exists, is hidden.
                if (orderFragment == null) {
                    orderFragment = new OrderCountFragment();
                    transaction.add(R.id.content, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                if (incomeFragment != null) {
                    transaction.hide(incomeFragment);
                }
                incomeCount.setBackgroundResource(com.shahuniao.waimaistaff.R.drawable.count_right_white_bg);
                orderCount.setBackgroundResource(com.shahuniao.waimaistaff.R.drawable.count_left_blue_bg);
                incomeCount.setTextColor(getResources().getColor(com.shahuniao.waimaistaff.R.color.black));
                orderCount.setTextColor(getResources().getColor(com.shahuniao.waimaistaff.R.color.white));
                break;
            case com.shahuniao.waimaistaff.R.id.income_count:
                if (incomeFragment == null) {
                    incomeFragment = new IncomeCountFragment();
                    transaction.add(R.id.content, incomeFragment);
                } else {
                    transaction.show(incomeFragment);
                }
                if (orderFragment != null) {
                    transaction.hide(orderFragment);
                }
                incomeCount.setBackgroundResource(com.shahuniao.waimaistaff.R.drawable.count_right_blue_bg);
                orderCount.setBackgroundResource(com.shahuniao.waimaistaff.R.drawable.count_left_white_bg);
                orderCount.setTextColor(getResources().getColor(com.shahuniao.waimaistaff.R.color.black));
                incomeCount.setTextColor(getResources().getColor(com.shahuniao.waimaistaff.R.color.white));
                break;
        }
        transaction.commit();
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(com.shahuniao.waimaistaff.R.string.统计报表);

        fragmentManager = getSupportFragmentManager();

    }
}
