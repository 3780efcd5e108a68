/*
 * Shows a paged, pull-to-refresh list of orders requested with status 4, and opens an order's
 * detail screen when a row is tapped. Loading starts only when the fragment is both resumed and
 * visible, at which point loadData triggers the refresh layout. Its refresh callback resets to
 * page 1 and its load-more callback advances the page, and both call loadOrders with a path chosen
 * from Api.FROM. loadOrders builds the JSON body from the page, queryTime and any filter extras
 * returned through onActivityResult, then replaces or appends the adapter's rows and the parallel
 * items list. initList must run after onCreateView has bound the views, which onActivityCreated
 * ensures.
 */
package com.dorronor.shbstaff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.HistoryOrderFileterActivity;
import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.StaffCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletedFragment extends BaseLazyFragment implements OrderListFragment {
    @BindView(R.id.completed_list)
    ListView completedList;

    private RunOrderAdapter adapter;
    /**
     * Holds the same rows as the adapter: cleared on page 1 and extended on later pages. The click
     * handler reads each row's from field from this list by position.
     */
    private ArrayList<Items> items =new ArrayList<>();
    /**
     * Current page number. It starts at 1, reloadFirstPage resets it to 1, and each load-more
     * callback increments it before the request, so after two load-more callbacks it is 3.
     */
    private int page = 1;

    /**
     * Set when onResume runs. loadData refuses to refresh until this is true, so a visibility
     * change before resume does not touch the refresh layout.
     */
    private boolean isResumed = false;
    /**
     * Result Intent from the filter screen, or null for no filter. It is cleared when the fragment
     * becomes invisible, so a filter applies only while this page stays shown.
     */
    private Intent filterIntent;
    /**
     * Sent as the time field of every request. setTime sets it and getTime reads it back; it stays
     * null until setTime is called.
     */
    private String queryTime; //查询日期
    private void initList() {
        adapter = new RunOrderAdapter(getActivity());
        completedList.setAdapter(adapter);
        adapter.setMode(4);
        completedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's order_id comes from the adapter, while the screen type comes from the
                // from field of this fragment's items list at the same position. loadOrders fills
                // both lists together.
                Items item = adapter.getItems().get(position);

                Intent intent = null;
                // Only the from values waimai and paotui open a screen. Any other value leaves
                // intent null, and the tap does nothing.
                if (items.get(position).from.equals("waimai")) {
                    intent = new Intent(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else if (items.get(position).from.equals("paotui")) {
                    intent = new Intent(getActivity(), RunOrderDetailActivity.class);
                }

                if (intent != null) {
                    intent.putExtra("order_id", item.order_id);
                    intent.putExtra("status", 4);
                    startActivity(intent);
                }


            }
        });

        // Pull-down header with its own arrow drawable and text colour. The bottom view below is
        // created with no extra settings.
        SinaRefreshView headerview = new SinaRefreshView(getActivity());
        headerview.setArrowResource(R.mipmap.arrow);
        headerview.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerview);
        LoadingView bottomview = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomview);
        // Callback e always restarts at page 1. Callback a advances page first, then requests it
        // using the same path selection as reloadFirstPage.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            /**
             * 刷新操作
             */
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                reloadFirstPage();
            }

            /**
             * 加载操作
             */

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Incremented before the request is built, so the new page number goes into the
                // body. A later refresh resets it to 1.
                page++;

                // Api.FROM picks the endpoint. A value other than house, weixiu or paotui sends no
                // request.
                if (Api.FROM.equals("house")) {
                    loadOrders("staff/house/order", page);
                } else if (Api.FROM.equals("weixiu")) {
                    loadOrders("staff/weixiu/order", page);
                } else if (Api.FROM.equals("paotui")) {
                    loadOrders("staff/paotui/order/index", page);
                }
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * 给网络请求添加筛选参数
     */

    private void addFilterParams(JSONObject jsonObject) throws JSONException {
        // Without a filter result, the body keeps only page, status and time.
        if (filterIntent == null) {
            return;
        }
        String orderNum = filterIntent.getStringExtra(HistoryOrderFileterActivity.EXTRA_ORDER_NUM);
        String dealTime = filterIntent.getStringExtra(HistoryOrderFileterActivity.EXTRA_DEAL_TIME);
        String start_EndTime = filterIntent.getStringExtra(HistoryOrderFileterActivity.EXTRA_START_END_TIME);

        // Only one filter is applied, in priority order: order number as so, else deal time as
        // pay_time, else the range. For example, an empty orderNum with dealTime set sends only
        // pay_time.
        if (!TextUtils.isEmpty(orderNum)) {
            jsonObject.put("so", orderNum);
        } else if (!TextUtils.isEmpty(dealTime)) {
            jsonObject.put("pay_time", dealTime);
        } else if (!TextUtils.isEmpty(start_EndTime)) {
            // The range extra holds start and end joined by an underscore; a value of the form A_B
            // sends bg_time A and end_time B.
            String[] split = start_EndTime.split("_");
            jsonObject.put("bg_time", split[0]);
            jsonObject.put("end_time", split[1]);
        }
    }

    private void reloadFirstPage() {
        page = 1;

        if (Api.FROM.equals("house")) {
            loadOrders("staff/house/order", page);
        } else if (Api.FROM.equals("weixiu")) {
            loadOrders("staff/weixiu/order", page);
        } else if (Api.FROM.equals("paotui")) {
            loadOrders("staff/paotui/order/index", page);
        }
    }

    @BindView(R.id.completed_refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @Override
    protected void loadData() {
        // Both flags must hold: resumed via onResume, and visible per the base class's
        // userVisible. Otherwise nothing loads.
        if (!isResumed || !userVisible) {
            return;
        }
        refreshLayout.startRefresh();//自动刷新
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Dropping the filter when the page is left means the next refresh fetches unfiltered
        // orders.
        filterIntent = null;
    }

    public  String getTime(){
        return queryTime;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so completedList and refreshLayout are set
        // by this point.
        initList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the page is hidden are ignored, so only the visible page takes
        // a filter.
        if (!userVisible) {
            return;
        }
        // Only request code 291 with RESULT_OK (-1) counts as a filter result, and a null data
        // Intent keeps the previous filter. Nothing reloads here: onResume follows
        // onActivityResult and reloads through loadData.
        if (requestCode == HistoryOrderActivity.REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                filterIntent = data;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent rather than container.
        View view = inflater.inflate(R.layout.fragment_completed, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marking the fragment resumed before calling loadData lets the check pass on every return
        // to this screen, including after a filter result.
        isResumed = true;
        loadData();
    }

    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;

    /**
     * 已完成的数据
     */
    public void loadOrders(String url, final int page) {

        // The body always carries page, status 4 and time. A JSON error while building it is only
        // printed, and the request still goes out with whatever fields were already set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("status", 4);
            jsonObject.put("time",queryTime);
            addFilterParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShahuniaoApi.requestStaff(url, jsonObject.toString(), new StaffCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    // Both finishRefreshing() and finishLoadmore() are called on every success, whichever callback issued the
                    // request.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = response.data;
                    // Page 1 replaces the adapter rows and the items list; later pages append to
                    // both, so the two stay aligned by position.
                    if (page == 1) {
                        items.clear();
                        adapter.setItems(data.items);
                        adapter.notifyDataSetChanged();
                        items.addAll(data.items);
                    } else { //page!=1
                        adapter.appendItems(data.items);
                        adapter.notifyDataSetChanged();
                        items.addAll(data.items);
                    }
                    // The empty view depends on total_count being the string 0, not on the size of
                    // this page. A later page with no rows leaves it hidden.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }

                    // The three waiting counts from count_obj are passed on under the tags
                    // tag_grab, tag_give and tag_complete after every successful load.
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_qiang(), "tag_grab");
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_pei(), "tag_give");
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }

            @Override
            public void onFailure(final int status, final String message) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // A failed first page shows the no-network view; a failed later page keeps the rows
                // shown and is asked for again by the next load-more.
                if (page == 1) {
                    noNet.setVisibility(View.VISIBLE);
                } else {
                    CompletedFragment.this.page = page - 1;
                }
            }
        });
    }

    /**
     * 根据日期获取数据
     */
    public void setTime(String queryTime) {
        // The date is stored first so that the refresh started below puts it into the request's
        // time field.
        this.queryTime = queryTime;
        com.orhanobut.logger.Logger.e(queryTime);
        refreshLayout.startRefresh();//自动刷新
    }

    /**
     * Filters from HistoryOrderActivity: a picked day ("time") reloads at once through setTime;
     * the other keys are one filter-screen result, kept as filterIntent like a result taken in
     * onActivityResult and sent by the reload that onResume starts.
     */
    @Override
    public void applyFilters(HashMap<String, String> params) {
        if (params.containsKey("time")) {
            setTime(params.get("time"));
            return;
        }
        String bgTime = params.get("bg_time");
        filterIntent = new Intent()
                .putExtra(HistoryOrderFileterActivity.EXTRA_ORDER_NUM, params.get("so"))
                .putExtra(HistoryOrderFileterActivity.EXTRA_DEAL_TIME, params.get("pay_time"))
                .putExtra(HistoryOrderFileterActivity.EXTRA_START_END_TIME, bgTime == null ? null : bgTime + "_" + params.get("end_time"));
    }
}
