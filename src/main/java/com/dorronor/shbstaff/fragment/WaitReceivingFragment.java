/*
 * Shows the courier's list of status-1 orders, paged from the staff API, and lets the courier act
 * on each row. onCreateView binds the views and calls initView, which wires the row actions, the
 * row clicks and the two refresh-layout callbacks. loadData runs only after both onResume and the
 * visible hint from BaseLazyFragment have fired. requestOrders replaces the adapter's items for
 * page 1 and appends them for any other page, so the page field must stay in step with what is
 * shown. submitOrderAction posts one order action, shows a toast chosen by the action string and
 * then calls the refresh layout again.
 */
package com.dorronor.shbstaff.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.SelectTargetActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.StaffCallback;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;

import java.util.HashMap;

public class WaitReceivingFragment extends BaseLazyFragment {

    View rootView;
    @BindView(R.id.wait_receiving_list)
    ListView waitReceivingList;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private RunOrderAdapter adapter;
    /**
     * Page last requested. reloadFirstPage resets it to 1 and the a callback raises it before each
     * request, so after two such calls it is 3.
     */
    int page = 1;
    /**
     * Set in onResume and never cleared here, so after the first resume loadData depends only on
     * userVisible.
     */
    private boolean resumed = false;


    private void initView() {
        adapter = new RunOrderAdapter(getActivity());
        adapter.setMode(1);
        waitReceivingList.setAdapter(adapter);
        // Each action string from the adapter picks the API path and is also passed on to pick the
        // success toast. receive and run_receive share one path, as do order_cancel and jujie,
        // while zhuanpai opens a dialog instead of calling the API.
        adapter.setActionListener(new RunOrderAdapter.OrderActionListener() {
            @Override
            public void onAction(String action, int position) {
                // position indexes the adapter's current list, which requestOrders may replace or
                // extend, so the row is looked up when the action arrives.
                Items items = adapter.getItems().get(position);
                if ("receive".equals(action)) {
                    submitOrderAction("staff/waimai/order/qiang", items.order_id, "receive");
                } else if ("run_receive".equals(action)) {
                    submitOrderAction("staff/waimai/order/qiang", items.order_id, "run_receive");
                } else if ("order_cancel".equals(action)) {
                    submitOrderAction("staff/waimai/order/cancel", items.order_id, "order_cancel");
                } else if ("jujie".equals(action)) {
                    submitOrderAction("staff/waimai/order/cancel", items.order_id, "jujie");
                } else if ("zhuanpai".equals(action)) {
                    showTransferDialog(items);
                } else if ("quxiao_zhuanpai".equals(action)) {
                    submitOrderAction("staff/order/cancel_transfer", items.order_id, "quxiao_zhuanpai");

                }

            }
        });

        waitReceivingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Items items = adapter.getItems().get(position);
                Intent intent = new Intent();
                // Only the waimai type opens the takeout detail. Every other type, null included,
                // goes to the run-order detail with status 1 beside order_id.
                if ("waimai".equals(items.type)) {
                    intent.setClass(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else {
                    intent.setClass(getActivity(), RunOrderDetailActivity.class);
                    intent.putExtra("status", 1);

                }
                intent.putExtra("order_id", items.order_id);
                startActivity(intent);
            }
        });


        SinaRefreshView header = new SinaRefreshView(getActivity());
        header.setArrowResource(R.mipmap.arrow);
        header.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(header);

        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is raised before the call, so the request asks for the next page and
                // onSuccess appends instead of replacing.
                page += 1;
                requestOrders("staff/paotui/order/index", page);

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restarts from page 1, so the adapter list is replaced rather than extended.
                reloadFirstPage();

            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Shared by the e callback, the new_order handler and the network handler. It always requests
     * the index path with page 1, which makes requestOrders call setItems.
     */
    private void reloadFirstPage() {
        page = 1;
        requestOrders("staff/paotui/order/index", 1);
    }

    private void showTransferDialog(Items items) {
        ZhuanpaiTypeDialog dialog = new ZhuanpaiTypeDialog(getContext());
        // The lambda keeps the clicked row's Items, so the chosen type applies to that order.
        dialog.setListener(zhuanpaiType -> onTransferTypeSelected(items, zhuanpaiType));
        dialog.show();
    }

    private void onTransferTypeSelected(Items items, int zhuanpaiType) {
        // type 18 opens the target selection, any other type the reason screen
        if (zhuanpaiType == ZhuanpaiTypeDialog.TYPE_TARGET) {
            startActivity(SelectTargetActivity.createIntent(getContext(), items.order_id));
        } else {
            Intent intent = new Intent(getContext(), ChangeOrderReasonActivity.class);
            // The reason screen receives the order id under the key shippingId, not order_id.
            intent.putExtra("shippingId", items.order_id);
            startActivity(intent);
        }

    }


    @org.simple.eventbus.Subscriber(tag = "new_order")
    private void onNewOrder(String message) {
        // The string argument is ignored; every call reloads page 1.
        reloadFirstPage();
    }

    @org.simple.eventbus.Subscriber(tag = "network_connected")
    private void onNetworkConnected(boolean connected) {
        // Only true reloads; false leaves the current list untouched.
        if (connected) {
            reloadFirstPage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.fragment_order, null);
        // Views must be bound before initView, which uses the list and the refresh layout.
        ButterKnife.bind(this, rootView);
        org.simple.eventbus.EventBus.getDefault().register(this);
        initView();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        loadData();
    }


    @Override
    protected void loadData() {
        // Both flags must be true, so whichever of onResume and the visible hint comes second
        // triggers the load.
        if (!resumed || !userVisible) {
            return;
        }
        refreshLayout.startRefresh();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    public void requestOrders(String urlPath, final int pageNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pageNumber);
            // status is always 1, whichever path is requested.
            jsonObject.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.requestStaff(urlPath, jsonObject.toString(), new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (pageNumber > 1) page = pageNumber - 1;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(StaffResponse staffResponse) {
                try {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = staffResponse.data;
                    // Page 1 replaces the adapter list; any later page is appended to it.
                    if (pageNumber == 1) {
                        adapter.setItems(data.items);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.appendItems(data.items);
                        adapter.notifyDataSetChanged();
                    }
                    // total_count is compared as text, so only the exact string "0" shows the
                    // empty view, which was hidden just above for every response.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                    // The three counters from count_obj are passed along with the tags tag_grab,
                    // tag_give and tag_complete.
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_qiang(), "tag_grab");
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_pei(), "tag_give");
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");
                    MainActivity mainActivity = MainActivity.instance;
                    // All the counts, with the dispatched and transferred ones for the banners.
                    Gson gson = new Gson();
                    mainActivity.updateOrderCounts(gson.fromJson(gson.toJson(data.count_obj), new TypeToken<HashMap<String, String>>() {}.getType()));
                    mainActivity.checkAppVersion(mainActivity, false);
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                    e.printStackTrace();
                }

            }
        });
    }


    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        // The clicked placeholder is hidden before the list is requested again.
        switch (view.getId()) {
            case R.id.no_data:
                noData.setVisibility(View.GONE);
                break;
            case R.id.no_net:
                noNet.setVisibility(View.GONE);
                break;
        }
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }


    public void submitOrderAction(String path, String order_id, final String action) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        // The dialog is dismissed in both callbacks, so every request closes the dialog it opened.
        LoadingDialog.showDialog(getActivity());
        ShahuniaoApi.requestStaff(path, json, new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(StaffResponse staffResponse) {
                LoadingDialog.dismissDialog();
                refreshLayout.startRefresh();
                // The action string chooses the toast; an action with no branch here shows none.
                if ("receive".equals(action)) {
                    ToastUtils.showToast(getActivity(), getString(R.string.抢单成功));
                } else if ("run_receive".equals(action)) {
                    ToastUtils.showToast(getActivity(), getString(R.string.抢单成功));
                } else if ("order_cancel".equals(action)) {
                    ToastUtils.showToastRes(getActivity(), R.string.弃单成功);
                } else if ("paotui_order_cancel".equals(action)) {
                    ToastUtils.showToastRes(getActivity(), R.string.弃单成功);
                } else if ("jujie".equals(action)) {
                    ToastUtils.showToastRes(getContext(), R.string.拒接成功);
                } else if ("quxiao_zhuanpai".equals(action)) {
                    ToastUtils.showToastRes(getContext(), R.string.取消成功);
                }

            }
        });
    }


}
