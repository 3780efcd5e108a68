/*
 * Shows a paged list of the staff member's status-2 orders, lets the courier act on each row, and
 * reloads after each action. initViews wires row actions, row taps and the pull-down and load-more
 * listener. Row actions go to postOrderAction either directly or through showConfirmDialog, which
 * picks the endpoint. loadOrders is the only loader: page 1 replaces the adapter's rows and later
 * pages append, with pageNumber shared between reloadFirstPage and the load-more callback. The
 * fragment is passed to org.simple.eventbus.EventBus.getDefault().register in onCreateView and to unregister in onDestroy, and its methods
 * tagged "network_connected" and "pending_changed" call startRefresh() on refreshLayout.
 */
package com.dorronor.shbstaff.fragment;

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

import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.SelectTargetActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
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
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.shahuniao.waimaistaff.R;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitPendingFragment extends BaseLazyFragment {

    @BindView(R.id.wait_receiving_list)
    ListView waitReceivingList;
    private Unbinder unbinder;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    RunOrderAdapter adapter;

    /**
     * The page last requested: reloadFirstPage resets it to 1, and the load-more callback
     * increments it before sending the request.
     */
    int pageNumber = 1;
    View rootView;
    /**
     * Set true in onResume; loadData calls startRefresh() on refreshLayout only once both this and
     * userVisible are true.
     */
    private boolean resumed = false;


    private void initViews() {
        adapter = new RunOrderAdapter(getActivity());
        adapter.setMode(2);
        waitReceivingList.setAdapter(adapter);
        adapter.setActionListener(new RunOrderAdapter.OrderActionListener() {
            @Override
            public void onAction(String action, int index) {


                // index is the row position the adapter reports, so the action uses whichever item
                // sits at that position in the adapter's current list.
                Items items = adapter.getItems().get(index);
                // "hasInStore", "zhuanpai" and "quxiao_zhuanpai" are tested outside the main
                // if/else chain, so every action string is compared against all of them but
                // matches at most one.
                if ("hasInStore".equals(action)) {
                    postOrderAction("staff/waimai/order/toshop", items.order_id, "hasInStore");
                }


                if ("cancle".equals(action)) {
                    openCancelReason(items.order_id);
                } else if ("send".equals(action)) {
                    // Only the dialog text depends on the order type; both branches confirm with
                    // "send", which showConfirmDialog maps to staff/waimai/order/pei.
                    if ("waimai".equals(items.type)) {
                        showConfirmDialog(getString(R.string.确定要开始送餐吗), items.order_id, "send");
                    } else {
                        showConfirmDialog(getString(R.string.确定要开始取货吗), items.order_id, "send");
                    }

                } else if ("send_complete".equals(action)) {
                    new OrderDeliveryHelper(getContext()).showDeliveryCompleteDialog(items.order_id);
                } else if ("run_to_do".equals(action)) {
                    // For paotui orders the text follows the type: song, bang, shop and mai ask to
                    // confirm pickup, ele, meituan and own ask whether the meal was collected, and
                    // any other paotui type opens no dialog; all other orders ask to start
                    // service.
                    if (items.from.equals("paotui")) {
                        if ("song".equals(items.type) || "bang".equals(items.type) || "shop".equals(items.type)) {
                            showConfirmDialog(getString(R.string.确定取货吗), items.order_id, "run_to_do");
                        } else if ("mai".equals(items.type)) {
                            showConfirmDialog(getString(R.string.确定取货吗), items.order_id, "run_to_do");
                        } else if ("ele".equals(items.type) || "meituan".equals(items.type) || "own".equals(items.type)) {
                            showConfirmDialog(getString(R.string.确定已取餐吗), items.order_id, "run_to_do");
                        }
                    } else {
                        showConfirmDialog(getString(R.string.确定要开始服务吗), items.order_id, "run_to_do");
                    }

                } else if ("run_done".equals(action)) {
                    // Every branch confirms "run_done", which maps to staff/paotui/order/finished.
                    // The type only chooses between the delivered text (song, buy, ele, meituan,
                    // own) and the service-finished text for everything else.
                    if ("song".equals(items.type)) {
                        showConfirmDialog(getString(R.string.确定已经送达了吗), items.order_id, "run_done");
                    } else if ("buy".equals(items.type)) {
                        showConfirmDialog(getString(R.string.确定已经送达了吗), items.order_id, "run_done");
                    } else if ("ele".equals(items.type) || "meituan".equals(items.type) || "own".equals(items.type)) {
                        showConfirmDialog(getString(R.string.确定已经送达了吗), items.order_id, "run_done");
                    } else {
                        showConfirmDialog(getString(R.string.确定已经完成服务了吗), items.order_id, "run_done");
                    }

                } else if ("run_set_money".equals(action)) {
                    showSetPriceDialog(items.order_id, action);
                }


                if ("zhuanpai".equals(action)) {
                    showTransferDialog(items);
                }

                // 取消转派
                    if ("quxiao_zhuanpai".equals(action)) {
                        postOrderAction("staff/order/cancel_transfer", items.order_id, "quxiao_zhuanpai");
                    }


            }
        });
        waitReceivingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row tap opens the takeout or run-order detail, passing the tapped item's id under the
                // "order_id" extra.
                Items items = adapter.getItems().get(position);

                Intent intent = new Intent(getContext(), "waimai".equals(items.type) ? TakeOutFoodOrderDetailActivity.class : RunOrderDetailActivity.class);
                intent.putExtra("order_id", items.order_id);
                startActivity(intent);

            }
        });
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        // A packed ARGB int with full alpha in its top byte.
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageNumber++;
                loadOrders("staff/paotui/order/index", pageNumber);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * transferType 18 opens SelectTargetActivity for the order. Any other value from
     * ZhuanpaiTypeDialog opens ChangeOrderReasonActivity with the id under "shippingId", the same
     * screen openCancelReason opens.
     */
    private void openTargetOrReason(Items items, int transferType) {
        if (transferType == ZhuanpaiTypeDialog.TYPE_TARGET) {
            // 单独指派
            Intent intent = SelectTargetActivity.createIntent(getContext(), items.order_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), ChangeOrderReasonActivity.class);
            intent.putExtra("shippingId", items.order_id);
            startActivity(intent);
        }
    }

    @org.simple.eventbus.Subscriber(tag = "network_connected")
    private void onNetworkConnected(boolean isConnected) {
        // The null check matters because the unbinder nulls refreshLayout in onDestroyView, while
        // this object stays registered until onDestroy.
        if (isConnected) {
            if (refreshLayout != null) {
                refreshLayout.startRefresh();
            }
        }
    }

    @org.simple.eventbus.Subscriber(tag = "pending_changed")
    private void onPendingChanged(String message) {
        // A null or empty message shows no snackbar. rejectOrder sends "" under this tag, so that
        // path only calls startRefresh().
        if (!TextUtils.isEmpty(message)) {
            SnackbarHelper.showSnackbar(waitReceivingList, message, null);
        }
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    /**
     * Builds an order_id and reason JSON body and sends it through ShahuniaoApi.getStaffCall. The onFailure
     * callback shows the network-problem snackbar, while onResponse treats an error field of "0" as
     * success and otherwise shows the server's message. On success it passes "" with the tags
     * "pending_changed" and "complete_changed" to org.simple.eventbus.EventBus.getDefault().post; the first tag is the one
     * onPendingChanged carries.
     */
    private void rejectOrder(String url, String order_id, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        retrofit2.Call<StaffResponse> call = ShahuniaoApi.getStaffCall(url, jsonObject.toString());
        call.enqueue(new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onFailure(retrofit2.Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(waitReceivingList, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(retrofit2.Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body or error field throws a NullPointerException here, which the
                    // catch below turns into a generic toast and a logged exception.
                    StaffResponse body = response.body();
                    if (body.error.equals("0")) {
                        org.simple.eventbus.EventBus.getDefault().post("", "pending_changed");
                        org.simple.eventbus.EventBus.getDefault().post("", "complete_changed");
                        SnackbarHelper.showSnackbar(waitReceivingList, getString(R.string.取消成功), null);
                        refreshLayout.startRefresh();
                    } else {
                        SnackbarHelper.showSnackbar(waitReceivingList, body.message, null);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    private void reloadFirstPage() {
        // Resetting pageNumber before the request makes the next load-more ask for page 2.
        pageNumber = 1;
        loadOrders("staff/paotui/order/index", pageNumber);
    }

    private void openCancelReason(String order_id) {
        Intent intent = new Intent(getContext(), ChangeOrderReasonActivity.class);
        intent.putExtra("shippingId", order_id);
        startActivity(intent);
    }


    private void showTransferDialog(Items items) {
        ZhuanpaiTypeDialog zhuanpaiTypeDialog = new ZhuanpaiTypeDialog(getContext());
        zhuanpaiTypeDialog.setListener(transferType -> {
                    openTargetOrReason(items, transferType);
                }

        );
        zhuanpaiTypeDialog.show();
    }

    @Override
    protected void loadData() {
        // Both flags must be true, so a fragment that has been resumed but is not visible does not
        // reload.
        if (resumed && userVisible) {
            refreshLayout.startRefresh();
        }

    }


    /**
     * Sends the page with a fixed status of 2. page is final so onSuccess can tell the first page
     * from later ones, and both callbacks call finishRefreshing() and finishLoadmore() on refreshLayout before doing anything
     * else.
     */
    public void loadOrders(String url, final int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShahuniaoApi.requestStaff(url, params.toString(), new e.h.c.d.StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                com.orhanobut.logger.Logger.e("7");
                com.orhanobut.logger.Logger.e(message);
                // On failure the value "0" is sent with tag "pending_count", and the adapter is
                // left untouched, so rows already shown stay.
                org.simple.eventbus.EventBus.getDefault().post("0",
                        "pending_count");
                if (page > 1) pageNumber = page - 1;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = response.data;
                    // Page 1 replaces the list, so a pull-down after scrolling to page 3 leaves
                    // only page-1 rows. Any later page is appended to what is already shown.
                    if (page == 1) {
                        adapter.setItems(data.items);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.appendItems(data.items);
                        adapter.notifyDataSetChanged();
                    }

                    // The three counters from count_obj go out under their tags on every
                    // successful page, not only on page 1.
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_qiang(), "tag_grab");
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_pei(), "tag_give");
                    org.simple.eventbus.EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");

                    // noData is shown only when total_count is the string "0". noNet is hidden on
                    // every success and nothing in this class shows it.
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


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, null);
        // Binding must come before initViews, which reads the bound list and refreshLayout.
        unbinder = ButterKnife.bind(this, rootView);
        org.simple.eventbus.EventBus.getDefault().register(this);
        initViews();


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens here, not in onDestroyView, so tagged methods can still run while
        // the views are unbound; that is why they check refreshLayout for null.
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder throws IllegalStateException if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        loadData();
    }

    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        // Tapping either placeholder hides it and then calls startRefresh() on refreshLayout.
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

    /**
     * Sends only order_id. The loading dialog is shown before the request and dismissed in both
     * callbacks. On success it calls startRefresh() and picks a toast by type; types with no branch below get
     * no toast.
     */
    public void postOrderAction(String url, String orderId, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = params.toString();
        LoadingDialog.showDialog(getActivity());
        ShahuniaoApi.requestStaff(url, data, new e.h.c.d.StaffCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                refreshLayout.startRefresh();
                if ("receive".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtils.showToast(getActivity(), getString(R.string.开始取货));
                } else if ("send_complete".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.完成配送);
                } else if ("run_to_do".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.开始服务);
                } else if ("run_done".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.完成服务);
                } else if ("hasInStore".equals(type)) {
                    ToastUtils.showToastRes(getActivity(), R.string.已到店);
                } else if ("jujie".equals(type)) {
                    ToastUtils.showToastRes(getContext(), R.string.拒接成功);
                } else if ("quxiao_zhuanpai".equals(type)) {
                    ToastUtils.showToastRes(getContext(), R.string.取消成功);
                }
            }
        });
    }

    /**
     * Sends order_id and the price string exactly as given under jiesuan_price. The loading dialog
     * is dismissed in both callbacks, and only success shows a toast.
     */
    public void setOrderPrice(String url, String orderId, String price, String type) {

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            params.put("jiesuan_price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String data = params.toString();
        LoadingDialog.showDialog(getActivity());
        ShahuniaoApi.requestStaff(url, data, new e.h.c.d.StaffCallback() {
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
     * Nothing is sent until the confirm button is tapped. Only the four types below map to an
     * endpoint, and confirming with any other type does nothing.
     */
    public void showConfirmDialog(String title, String orderId, String type) {
        new RejectReceivingDialog(getActivity()).setContent(title).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("send".equals(type)) {
                    postOrderAction("staff/waimai/order/pei", orderId, "send");
                } else if ("send_complete".equals(type)) {
                    postOrderAction("staff/waimai/order/finshed", orderId, "send_complete");
                } else if ("run_to_do".equals(type)) {
                    postOrderAction("staff/paotui/order/pei", orderId, "run_to_do");
                } else if ("run_done".equals(type)) {
                    postOrderAction("staff/paotui/order/finished", orderId, "run_done");
                }

            }
        }).show();
    }


    public void showSetPriceDialog(String orderId, String type) {
        SetMoneyDialog dialog = new SetMoneyDialog(getActivity());
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is read, trimmed, when the listener fires rather than when the dialog
                // opens; an empty entry is sent as "".
                String price = dialog.inputMoney.getText().toString().trim();
                setOrderPrice("staff/paotui/order/setprice", orderId, price, type);
            }
        }).show();
    }
}
