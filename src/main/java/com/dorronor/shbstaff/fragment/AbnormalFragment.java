/*
 * Shows a paged, pull-to-refresh list of orders requested with status 5, taking the endpoint from
 * Api.FROM (house, weixiu or paotui). Loading page 1 replaces the adapter's items; later pages are
 * appended. Each request carries the timeFilter set by the host. While a result from
 * onActivityResult is held, it also carries one search filter taken from that result. Tapping a
 * row opens the waimai or paotui detail screen for that order.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import e.h.c.d.StaffCallback;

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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalFragment extends BaseLazyFragment implements OrderListFragment {

    private Unbinder unbinder;
    private RunOrderAdapter adapter;

    @BindView(R.id.completed_list)
    ListView completedList;

    @BindView(R.id.completed_refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.no_data)
    LinearLayout noData;

    @BindView(R.id.no_net)
    LinearLayout noNet;
    /**
     * Next page to request. Page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;
    private String timeFilter;
    private boolean resumed = false;
    /**
     * Latest filter result. It is dropped in onUserInvisible, so a filter applies only while this
     * fragment stays visible.
     */
    private Intent resultIntent;

    private void setupViews() {
        adapter = new RunOrderAdapter(getActivity());
        completedList.setAdapter(adapter);
        // 5 is the same value sent as status in every request and passed to the detail screens.
        adapter.setMode(5);
        completedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // from must be non-null. Orders whose from is neither waimai nor paotui open no
                // screen.
                Items item = adapter.getItems().get(position);
                Intent intent = null;
                if (item.from.equals("waimai")) {
                    intent = new Intent(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else if (item.from.equals("paotui")) {
                    intent = new Intent(getActivity(), RunOrderDetailActivity.class);
                }
                if (intent != null) {
                    intent.putExtra("order_id", item.order_id);
                    intent.putExtra("status", 5);
                    startActivity(intent);
                }
            }
        });

        SinaRefreshView header = new SinaRefreshView(getActivity());
        header.setArrowResource(R.mipmap.arrow);
        header.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(header);

        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);
        // Both overrides call super first. a increments page and fetches it from the endpoint
        // chosen by Api.FROM; e starts over at page 1 through loadFirstPage.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                if (Api.FROM.equals("house")) {
                    loadOrders("staff/house/order", page);
                } else if (Api.FROM.equals("weixiu")) {
                    loadOrders("staff/weixiu/order", page);
                } else if (Api.FROM.equals("paotui")) {
                    loadOrders("staff/paotui/order/index", page);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadFirstPage();
            }
        });

        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Adds at most one filter, checked in this order: order number as so, then deal time as
     * pay_time, then a start/end pair. With no held result, nothing is added.
     */
    private void applyFilters(JSONObject jsonObject) throws JSONException {
        if (resultIntent == null) return;

        String orderNum = resultIntent.getStringExtra(HistoryOrderFileterActivity.EXTRA_ORDER_NUM);
        String dealTime = resultIntent.getStringExtra(HistoryOrderFileterActivity.EXTRA_DEAL_TIME);
        String start_EndTime = resultIntent.getStringExtra(HistoryOrderFileterActivity.EXTRA_START_END_TIME);

        if (!TextUtils.isEmpty(orderNum)) {
            jsonObject.put("so", orderNum);
        } else if (!TextUtils.isEmpty(dealTime)) {
            jsonObject.put("pay_time", dealTime);
        } else if (!TextUtils.isEmpty(start_EndTime)) {
            // Expects the form start_end. For example, "a_b" sends bg_time a and end_time b.
            String[] split = start_EndTime.split("_");
            jsonObject.put("bg_time", split[0]);
            jsonObject.put("end_time", split[1]);
        }
    }

    /**
     * Repeats the endpoint choice used for loading later pages, so both places must change
     * together when a source is added. If Api.FROM matches none of the three, nothing is
     * requested.
     */
    private void loadFirstPage() {
        page = 1;
        if (Api.FROM.equals("house")) {
            loadOrders("staff/house/order", page);
        } else if (Api.FROM.equals("weixiu")) {
            loadOrders("staff/weixiu/order", page);
        } else if (Api.FROM.equals("paotui")) {
            loadOrders("staff/paotui/order/index", page);
        }
    }

    @Override
    protected void loadData() {
        // Acts only when the fragment has resumed and userVisible is true, so a hidden or
        // not-yet-resumed fragment does not call refreshLayout.startRefresh().
        if (resumed && userVisible) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        resultIntent = null;
    }

    /**
     * The page argument, not the field, decides replace versus append in the callback, so each
     * response is applied against the page it was requested for. A JSONException while building
     * the body skips the remaining fields, but the request is still sent.
     */
    public void loadOrders(String url, final int page) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("status", 5);
            obj.put("time", timeFilter);

            applyFilters(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.requestStaff(url, obj.toString(), new StaffCallback() {
            @Override
            public void onSuccess(StaffResponse body) {
                try {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = body.data;
                    if (page == 1) {
                        adapter.setItems(data.items);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.appendItems(data.items);
                        adapter.notifyDataSetChanged();
                    }
                    // total_count is compared as a string. Only exactly "0" shows the empty
                    // placeholder; otherwise it stays hidden, because both placeholders were
                    // cleared above.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    // A failed first page shows the no-network view; a failed later page keeps
                    // the rows shown and is asked for again by the next load-more.
                    if (page == 1) {
                        noNet.setVisibility(View.VISIBLE);
                    } else {
                        AbnormalFragment.this.page = page - 1;
                    }
                }
            }
        });
    }

    /**
     * Stores the time filter sent with every later request, then calls refreshLayout.startRefresh().
     */
    public void setTimeFilter(String chosenTime) {
        timeFilter = chosenTime;
        refreshLayout.startRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the fragment is not visible are ignored. Only request code 291
        // with RESULT_OK and non-null data is kept, and it takes effect on the next load.
        if (!userVisible) return;
        if (requestCode == HistoryOrderActivity.REQUEST_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            resultIntent = data;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. refreshLayout is null afterwards, which onViewClicked checks
        // for; loadData waits for the onResume that follows the new view.
        unbinder.unbind();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        loadData();
    }

    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_data:
                noData.setVisibility(View.GONE);
                break;
            case R.id.no_net:
                noNet.setVisibility(View.GONE);
                break;
        }
        // Runs after either placeholder has been hidden, and only while the views are still bound.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    /**
     * Filters from HistoryOrderActivity: a picked day ("time") reloads at once through
     * setTimeFilter; the other keys are one filter-screen result, held as resultIntent like a
     * result taken in onActivityResult and sent by the reload that onResume starts.
     */
    @Override
    public void applyFilters(HashMap<String, String> params) {
        if (params.containsKey("time")) {
            setTimeFilter(params.get("time"));
            return;
        }
        String bgTime = params.get("bg_time");
        resultIntent = new Intent()
                .putExtra(HistoryOrderFileterActivity.EXTRA_ORDER_NUM, params.get("so"))
                .putExtra(HistoryOrderFileterActivity.EXTRA_DEAL_TIME, params.get("pay_time"))
                .putExtra(HistoryOrderFileterActivity.EXTRA_START_END_TIME, bgTime == null ? null : bgTime + "_" + params.get("end_time"));
    }
}
