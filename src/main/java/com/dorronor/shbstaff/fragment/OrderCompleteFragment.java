/*
 * Shows a paged, pull-to-refresh list of orders fetched with status 3 from
 * staff/paotui/order/index, and lets a staff member open an order's details or finish, price or
 * force-complete it. Lifecycle hooks, the placeholder clicks and two tagged handlers all reload by
 * calling startRefresh() on the refresh layout, whose listener either reloads page 1 or appends the next page
 * through loadOrders. Row actions from the adapter go through confirmation dialogs and then to
 * updateOrderStatus, setTotalPrice or completeOrder. Each of these posts JSON through
 * ShahuniaoApi.requestStaff and then reloads or shows a toast on success. pageIndex is the only
 * paging state and is shared by the refresh listener and refreshData.
 */
package com.dorronor.shbstaff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.OrderDeliveryHelper;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.dorronor.shbstaff.widget.SetMoneyDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.StaffCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成订单列表
 */
public class OrderCompleteFragment extends BaseLazyFragment {
    @BindView(R.id.wait_receiving_list)
    ListView waitReceivingList;
    /**
     * Created in initViews; row positions in both click listeners index into its current item
     * list, so it must hold the same items the ListView is showing.
     */
    RunOrderAdapter adapter;

    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * Page last requested, reset to 1 by refreshData and pre-incremented before each load-more
     * request, so after a refresh and two load-more requests it holds 3.
     */
    int pageIndex = 1;
    /**
     * Set on the first onResume and never cleared here; loadData requires it together with
     * userVisible from the base class, so nothing loads before the view exists.
     */
    private boolean isResumed = false;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, null);
        // Binding must come before initViews, which uses the bound list and refresh layout; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // The register(this) call here is paired with unregister(this) in onDestroy, so it spans past
        // onDestroyView; the tagged handlers below check refreshLayout for null before using it.
        org.simple.eventbus.EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are cleared, so callbacks that arrive later cannot rely
        // on them being set.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Every return to the foreground asks for a reload, but loadData only acts when its
        // visibility check passes.
        loadData();
    }

    private void initViews() {
        adapter = new RunOrderAdapter(getActivity());
        adapter.setMode(3);
        waitReceivingList.setAdapter(adapter);
        // Routes a row action by its change string and, for run_done, by the item's type. Song
        // orders get a confirm dialog whose type argument leads on to the pickup-code dialog;
        // every other run_done type goes straight to finished after confirmation. send_complete
        // opens OrderDeliveryHelper's dialog rather than calling completeOrder here.
        adapter.setActionListener(new RunOrderAdapter.OrderActionListener() {
            @Override
            public void onAction(String change, int position) {
                Items item = adapter.getItems().get(position);
                Log.e("run_done", "change: " + change);
                Log.e("run_done", "item: " + item.type);
                if ("send_complete".equals(change)) {
                    OrderDeliveryHelper deliveryHelper = new OrderDeliveryHelper(getContext());
                    deliveryHelper.showDeliveryCompleteDialog(item.order_id);
                } else if ("run_done".equals(change)) {
                    if ("song".equals(item.type)) {
                        showConfirmDialog(getString(R.string.确定已经送达了吗), item.order_id, "run_done", "song");
                    } else if ("mai".equals(item.type)) {
                        showConfirmDialog(getString(R.string.确定已经送达了吗), item.order_id, "run_done", "");
                    } else if ("paidui".equals(item.type)) {
                        showConfirmDialog(getString(R.string.确定已经结束了吗), item.order_id, "run_done", "");
                    }else if ("chongwu".equals(item.type)) {
                        showConfirmDialog(getString(R.string.确定已经结束了吗), item.order_id, "run_done", "");
                    }else if ("seat".equals(item.type)) {
                        showConfirmDialog(getString(R.string.确定已经结束了吗), item.order_id, "run_done", "");
                    }
                    // 饿了么or美团取餐
                    else if ("ele".equals(item.type) || "meituan".equals(item.type) || "own".equals(item.type)) {
                        // 确认送达
                        showConfirmDialog(getString(R.string.确定已经送达了吗), item.order_id, "run_done", "");
                    } else {
                        // 服务
                        showConfirmDialog(getString(R.string.确定已经完成服务了吗), item.order_id, "run_done", "");
                    }
                } else if ("run_set_money".equals(change)) {
                    // 设定总额
                    showSetMoneyDialog(item.order_id, "run_set_money");
                }
            }
        });
        // Takeout ("waimai") orders open TakeOutFoodOrderDetailActivity; every other type opens
        // RunOrderDetailActivity, which alone also receives the FragmentFrom extra, and both get
        // order_id.
        waitReceivingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Items item = adapter.getItems().get(position);
                Intent intent = new Intent();
                if ("waimai".equals(item.type)) {
                    intent.setClass(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else {
                    intent.setClass(getActivity(), RunOrderDetailActivity.class);
                    intent.putExtra("FragmentFrom", "OrderCompleteFragment");
                }
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        // 下拉刷新&加载更多控件
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);
        // Of the two overridden callbacks, onLoadMore() pre-increments pageIndex and requests that page,
        // while onRefresh() goes through refreshData to page 1; both use the same endpoint.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The increment happens before the request, so pageIndex already holds the
                // requested page; a failed request steps it back.
                loadOrders("staff/paotui/order/index", ++pageIndex);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshData();
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Does nothing until both userVisible and isResumed are true; calling startRefresh() on the refresh
     * layout is how every reload in this class starts.
     */
    @Override
    protected void loadData() {
        // 可见并且View初始化过，开始加载数据
        if (userVisible && isResumed) {
            // 开始刷新
            refreshLayout.startRefresh();
        }
    }

    /**
     * Only a true connected flag triggers a reload; the null check covers events arriving after
     * onDestroyView cleared the bound field.
     */
    @org.simple.eventbus.Subscriber(tag = "network_connected")
    private void onNetworkConnected(boolean connected) {
        if (connected) {
            if (null != refreshLayout) {
                refreshLayout.startRefresh();
            }
        }
    }


    /**
     * type.equals("receive") 接单
     * type.equals("send") 配送
     * type.equals("send_complete") 送达
     */
    public void updateOrderStatus(String url, final String order_id, final String type, String code) {
        // Posts order_id, plus the code only when type is "song", to the given url. On success it
        // reloads the list and picks a toast by type; for example, type "song" from the
        // pickup-code dialog shows R.string.完成服务 just as "run_done" does. A failure only closes
        // the loading dialog.
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("order_id", order_id);
            if(type.equals("song")){
                parameter.put("code",code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = parameter.toString();
        LoadingDialog.showDialog(getActivity());
        ShahuniaoApi.requestStaff(url, params, new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                if (null != refreshLayout) refreshLayout.startRefresh();
                if ("receive".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.开始配送);
                } else if ("send_complete".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.完成配送);
                } else if ("run_to_do".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.开始服务);
                } else if ("run_done".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.完成服务);
                }else if(type.equals("song")){
                    ToastUtils.showToastRes(getActivity(), R.string.完成服务);

                }
            }
        });
    }

    /**
     * Sends the entered total as jiesuan_price; unlike updateOrderStatus, success only shows a
     * toast and does not reload the list.
     */
    public void setTotalPrice(String url, String order_id, String price, String action) {
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("order_id", order_id);
            parameter.put("jiesuan_price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = parameter.toString();
        LoadingDialog.showDialog(getActivity());
        ShahuniaoApi.requestStaff(url, params, new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                ToastUtils.showToast(getActivity(), getString(R.string.设定总额成功));
            }
        });
    }

    /**
     * Requests one page with status 3. Page 1 replaces the adapter's items and any other page
     * appends, so a refresh after scrolling drops the earlier pages. Both outcomes call finishRefreshing() and
     * finishLoadmore() on the refresh layout and post a count under tag_complete: wait_complete on success and
     * "0" on failure.
     */
    public void loadOrders(String url, final int page) {
        // 加载已完成订单列表
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("page", page);
            parameter.put("status", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = parameter.toString();
        ShahuniaoApi.requestStaff(url, params, new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                org.simple.eventbus.EventBus.getDefault().post("0", "tag_complete");
                if (page > 1) pageIndex = page - 1;
                if (null != refreshLayout) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(StaffResponse response) {
                // The view may be gone; a new one loads its list again.
                if (null == refreshLayout) return;
                try {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    // Both placeholders are hidden first, and noData is shown again only when
                    // total_count is "0", so an empty result shows the no-data view; this class
                    // only ever hides noNet.
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = response.data;
                    if (page == 1) {
                        adapter.setItems(data.items);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.appendItems(data.items);
                        adapter.notifyDataSetChanged();
                    }
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });

    }

    /**
     * Resets paging so the next response replaces the list, starting from page 1.
     */
    private void refreshData() {
        pageIndex = 1;
        loadOrders("staff/paotui/order/index", pageIndex);
    }

    /**
     * The confirm button dispatches on action. run_done with type "song" asks for a pickup code
     * before finishing, other run_done calls go straight to staff/paotui/order/finished, and
     * send_complete starts completeOrder without forcing. type must not be null when action is
     * run_done, since equals is called on it.
     */
    public void showConfirmDialog(String text, final String order_id, final String action, final String type) {
        Log.e("run_done", "type.type: " + action);
        new RejectReceivingDialog(getActivity()).setContent(text).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("run_to_do".equals(action)) {
                    updateOrderStatus("staff/paotui/order/startwork", order_id, "run_to_do","");
                } else if ("run_done".equals(action)) {
                    if(type.equals("song")){
                        showPickupCodeDialog(order_id);
                    }else{
                        updateOrderStatus("staff/paotui/order/finished", order_id, "run_done","");
                    }
                } else if ("send_complete".equals(action)) {
                    completeOrder(order_id, "0");
                }
            }
        }).show();
    }


    /**
     * Neither back press nor an outside touch closes it, so the two buttons are the only exits. An
     * empty code keeps the dialog open and shows a toast; a non-empty code is sent to finished as
     * type "song" and closes the dialog.
     */
    private void showPickupCodeDialog(final String orderId) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.getcode_page_layout, null);
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setView(contentView)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final EditText text = contentView.findViewById(R.id.et_code);
        TextView confirm = contentView.findViewById(R.id.tv_confirm);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = text.getText().toString();
                if(!TextUtils.isEmpty(code)){
                    updateOrderStatus("staff/paotui/order/finished", orderId,"song",code);
                    dialog.dismiss();
                }else{
                    ToastUtils.showToast(getContext(),"请填写取件码");
                }

            }
        });
        dialog.show();

    }

    /**
     * The click listener registered on the dialog sends the trimmed input to setTotalPrice as-is,
     * so an empty entry is sent as an empty price.
     */
    public void showSetMoneyDialog(final String orderId, final String action) {
        final SetMoneyDialog dialog = new SetMoneyDialog(getActivity());
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设定总额
                String price = dialog.inputMoney.getText().toString().trim();
                setTotalPrice("staff/paotui/order/setprice", orderId, price, action);
            }
        }).show();
    }

    /**
     * 完成配送
     */
    private void completeOrder(String orderId, String is_force) {
        // Posts the current Api.lat and Api.lng with the order. If the server answers is_forced
        // "1", the list reloads and a second confirmation can call this again with "1". For
        // example, a first call with "0" gets a response of "1", the dialog's confirm makes a
        // second call with "1", and that call ends in the completion toast.
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("order_id", orderId);
            parameter.put("is_forced", is_force);
            parameter.put("lat", Api.lat);
            parameter.put("lng", Api.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = parameter.toString();
        LoadingDialog.showDialog(getActivity());
        ShahuniaoApi.requestStaff("staff/waimai/order/finshed", params, new StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                if (null != refreshLayout) refreshLayout.startRefresh();
                if ("1".equals(response.data.is_forced)) {
                    // 需要强制完成
                    showForceFinishDialog(response.data.order_id);
                } else {
                    ToastUtils.showToastRes(getActivity(), R.string.完成配送);
                }
            }
        });
    }

    /**
     * Confirming resends the same order with force set to "1"; a response of "1" again would open
     * this dialog once more.
     */
    private void showForceFinishDialog(final String orderId) {
        new RejectReceivingDialog(getActivity()).setContent(getString(R.string.当前距用户较远)).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeOrder(orderId, "1");
            }
        }).show();
    }

    /**
     * Tapping either placeholder hides it and triggers a reload; the switch only picks which one
     * to hide.
     */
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
        if (null != refreshLayout) {
            // 开始刷新
            refreshLayout.startRefresh();
        }
    }

    /**
     * A non-empty message is shown as a snackbar anchored to the list before the reload; a null or
     * empty one only reloads.
     */
    @org.simple.eventbus.Subscriber(tag = "complete_changed")
    private void onCompleteChanged(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            SnackbarHelper.showSnackbar(waitReceivingList, msg, null);
        }
        // 刷新数据
        if (null != refreshLayout) {
            // 开始刷新
            refreshLayout.startRefresh();
        }
    }
}
