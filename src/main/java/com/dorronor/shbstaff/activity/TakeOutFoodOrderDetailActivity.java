/*
 * Shows one delivery order to a courier and runs the courier's actions on it. initData reads the
 * order id and list status from the Intent and calls loadOrderDetail. Its success callback stores
 * the response in orderData, fills every bound view, and uses the mapped status and the transfer
 * fields to set what the bottom buttons say and do. Each action (grab, reject, start delivery,
 * arrive at shop, finish, cancel transfer) posts the order id through performOrderAction or
 * finishOrder. Every success reloads the detail, so the screen follows the server's latest state.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.adapter.GoodsAdapter;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Shop;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.OrderDeliveryHelper;
import com.dorronor.shbstaff.utils.OrderStatusMapper;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.ListViewForScrollView;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;
import com.shahuniao.waimaistaff.R;

import java.text.NumberFormat;

import e.h.c.d.StaffCallback;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通外卖订单详情
 */
public class TakeOutFoodOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_order_type)
    ImageView IvOrderType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_fright)
    TextView tvFright;
    @BindView(R.id.tv_distance_one)
    TextView tvDistanceOne;
    @BindView(R.id.iv_order_take)
    ImageView ivOrderTake;
    @BindView(R.id.tv_distance_two)
    TextView tvDistanceTwo;
    @BindView(R.id.tv_take_name)
    TextView tvTakeName;
    @BindView(R.id.tv_take_address)
    TextView tvTakeAddress;
    @BindView(R.id.iv_send_call)
    ImageView ivSendCall;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.iv_take_call)
    ImageView ivTakeCall;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.goods_list)
    ListViewForScrollView goodsList;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_order_status)
    LinearLayout llBottom;

    @BindView(R.id.tv_vsContent)
    TextView hintText;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @BindView(R.id.iv_daishou)
    ImageView ivDaiShou;

    @BindView(R.id.cl_reminders)
    ConstraintLayout clReminders;
    @BindView(R.id.tv_reminder_time)
    TextView tvReminderTime;
    @BindView(R.id.tv_reminder_cui)
    TextView tvReminderCui;
    @BindView(R.id.tv_staff_status)
    TextView tvStaffStatus;
    @BindView(R.id.rl_staff_status)
    RelativeLayout rlStaffStatus;

    @BindView(R.id.tv_day_num_run)
    TextView tvDayNumRun;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Latest order from the detail endpoint. It is null until the first load succeeds and is
     * replaced on every reload; the click handlers and button lambdas read it when they fire.
     */
    private Data orderData;
    private String orderId;
    /**
     * List status passed by the caller, -1 when the extra is absent. It only sets the action bar
     * and reminder strip before the first load finishes.
     */
    private int status;
    /**
     * Built once in initData and reused to format the courier fee on every reload.
     */
    private NumberFormat currencyFormat;
    /**
     * Recreated on each successful load, so the goods list never keeps rows from an earlier
     * response.
     */
    GoodsAdapter goodsAdapter;

    @Override
    public void initView() {
        // The layout must be set before binding, because ButterKnife looks the annotated views up
        // in it.
        setContentView(R.layout.activity_take_out_food_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.订单详情);
        orderId = getIntent().getStringExtra("order_id");
        status = getIntent().getIntExtra("status", -1);
        // Statuses 4 and 5 hide the action bar and reminder strip at once. A successful load later
        // makes the action bar visible again unless the mapped status is 108.
        if (status == 4 || status == 5) {
            llBottom.setVisibility(View.GONE);
            clReminders.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        tvDayNumRun.setVisibility(View.GONE);
        // Follows the default locale and keeps at most two decimals. For example, 8.5 shows as
        // 8.50 with the locale's currency symbol.
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);
        // The first load passes false and opens no loading dialog, because the inline
        // progressWheel stays visible until the callback hides it.
        loadOrderDetail("staff/waimai/order/detail", orderId, false);
    }


    /**
     * Fetches one order by id from the given endpoint and redraws the whole screen from the
     * response. isNotify opens a modal loading dialog, which the reloads after an action use. A
     * failure only closes the dialog and keeps the previous content.
     */
    public void loadOrderDetail(String key, String orderId, boolean isNotify) {
        JSONObject requestDataJson = new JSONObject();
        try {
            requestDataJson.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestDataString = requestDataJson.toString();
        if (isNotify) {
            LoadingDialog.showDialog(this);
        }
        ShahuniaoApi.requestStaff(key, requestDataString, new StaffCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Called on every success, whether or not isNotify opened a dialog.
                LoadingDialog.dismissDialog();
                progressWheel.setVisibility(View.GONE);
                orderData = response.data;
                Shop shop = orderData.shop;

                // cui_time "0" means no reminder label. Any other value, including null, takes the
                // else branch.
                if ("0".equals(orderData.cui_time)) {
                    clReminders.setVisibility(View.GONE);
                } else {
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderCui.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.GONE);
                    tvReminderCui.setText(R.string.被催单);
                }
                // Hides the strip whatever the cui_time branch chose, so from here only overtime
                // can show it. Above zero it uses the reminder colour, below zero orange, and
                // exactly zero leaves it hidden.
                clReminders.setVisibility(View.GONE);

                tvReminderTime.setText(orderData.overtime_label);
                if (orderData.overtime > 0) {
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.VISIBLE);
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                } else if (orderData.overtime < 0) {
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.VISIBLE);
                    clReminders.setBackgroundColor(getResources().getColor(R.color.orange));
                }

                // An empty or null paidan_intro falls back to the "none" string inside the
                // description template.
                String paidan_intro = orderData.paidan_intro;
                tvDesc.setText(String.format(getString(R.string.说明_F),
                        TextUtils.isEmpty(paidan_intro) ? getString(R.string.无2) : paidan_intro));

                // The status row, which opens log_link when tapped, is shown only when the server
                // sent a label.
                if (!TextUtils.isEmpty(orderData.order_status_label)) {
                    rlStaffStatus.setVisibility(View.VISIBLE);
                    tvStaffStatus.setText(orderData.order_status_label);
                } else {
                    rlStaffStatus.setVisibility(View.GONE);
                }

                tvDayNum.setText("#" + orderData.day_num);
                tvShopName.setText(orderData.shop.title);
                tvSendTime.setText(orderData.pei_time_label);
                tvFright.setText(currencyFormat.format(AppUtils.toDoubleSafe(orderData.staff_amount)));
                tvDistanceOne.setText(orderData.juli_qidian);
                tvDistanceTwo.setText(orderData.juli_zhongdian);
                tvTakeAddress.setText(shop.addr);
                tvSendAddress.setText(orderData.addr + orderData.house);
                tvTakeName.setText(shop.title + "\t" + orderData.shop.phone);
                tvSendName.setText(orderData.contact + "\t" + orderData.mobile);
                tvOrderNum.setText(orderData.order_id);
                String time = AppUtils.formatTimestampString(orderData.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(time);
                if (TextUtils.isEmpty(orderData.intro)) {
                    tvNote.setText(R.string.无);
                } else {
                    tvNote.setText(orderData.intro);
                }
                goodsAdapter = new GoodsAdapter(TakeOutFoodOrderDetailActivity.this);
                goodsList.setAdapter(goodsAdapter);
                goodsList.setFocusable(false);
                goodsAdapter.setProducts(orderData.products);
                // Cash collection: only pei_type "1" with online_pay "0" shows the amount the
                // courier must collect. Every other pair hides both the hint and the icon, so a
                // reload clears a stale hint.
                if ("1".equals(orderData.pei_type) && "0".equals(orderData.online_pay)) {
                    hintText.setText(getString(R.string.需要配送员代收f, orderData.daishou_money));
                    hintText.setVisibility(View.VISIBLE);
                    ivDaiShou.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                    ivDaiShou.setVisibility(View.GONE);
                }

                // Collapses staff_id, order_status and aide_order_status into one code, and the
                // switch sets the main button for each code. Codes outside 105–110 leave the
                // button text and listener as an earlier load set them.
                int mappedStatus = OrderStatusMapper.mapOrderStatus(orderData.staff_id, orderData.order_status, orderData.aide_order_status);
                // Reset on every load because case 108 clears it.
                tvTwo.setSelected(true);
                llBottom.setVisibility(View.VISIBLE);

                switch (mappedStatus) {
                    case OrderStatusMapper.STATUS_ZERO:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.抢单);
                        // Each lambda reads the orderData field when clicked, so it acts on the
                        // order id of the latest load.
                        tvTwo.setOnClickListener(v -> performOrderAction("staff/waimai/order/qiang", orderData.order_id, "receive"));
                        break;
                    case OrderStatusMapper.STATUS_ONE:
                        tvCancle.setVisibility(View.VISIBLE);
                        tvTwo.setText(R.string.送餐);
                        tvTwo.setOnClickListener(v -> confirmOrderAction(getString(R.string.确定要开始送餐吗), orderData.order_id, "send"));
                        break;
                    case OrderStatusMapper.STATUS_THREE:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.已送达);
                        // Completion here goes through OrderDeliveryHelper and not through this
                        // activity's finishOrder.
                        tvTwo.setOnClickListener(v -> {
                            new OrderDeliveryHelper(TakeOutFoodOrderDetailActivity.this)
                                    .showDeliveryCompleteDialog(orderData.order_id);
                        });
                        break;
                    // The whole bar is hidden and the button only mirrors the server label, with
                    // no new listener.
                    case OrderStatusMapper.STATUS_DEFAULT:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setSelected(false);
                        llBottom.setVisibility(View.GONE);
                        tvTwo.setText(orderData.order_status_label);
                        break;
                    case OrderStatusMapper.STATUS_TWO_ZERO:
                        tvTwo.setText(R.string.str_has_in_store);
                        tvTwo.setOnClickListener(v -> performOrderAction("staff/waimai/order/toshop", orderData.order_id, "hasInStore"));
                        break;
                    // aide_order_status "2" disables the cancel button and greys it with the
                    // in-transfer label; any other value offers a transfer request. In this case
                    // the send button only opens a notice dialog and sends nothing.
                    case OrderStatusMapper.STATUS_TWO_TWO:
                        tvCancle.setVisibility(View.VISIBLE);
                        tvCancle.setEnabled(!"2".equals(orderData.aide_order_status));
                        tvCancle.setText("2".equals(orderData.aide_order_status) ? getString(R.string.str_in_transfer) : getString(R.string.str_request_transfer));
                        tvCancle.setTextColor(ContextCompat.getColor(TakeOutFoodOrderDetailActivity.this, "2".equals(orderData.aide_order_status) ? R.color.color_cccccc : R.color.color_666666));
                        tvTwo.setText(R.string.送餐);
                        tvTwo.setOnClickListener(v -> {
                            new AlertDialog.Builder(TakeOutFoodOrderDetailActivity.this)
                                    .setTitle(R.string.str_tips)
                                    .setMessage(R.string.str_current_in_transfer)
                                    .setPositiveButton(R.string.str_sure, (dialog, which) -> dialog.dismiss()).show();
                        });
                        break;
                    default:
                        break;
                }
                tvOne.setOnClickListener(v -> {
                });

                // Runs after the switch and overrides its cancel button. The switch's visibility
                // is saved, the button is forced visible, and then one of four branches sets its
                // label, colour and action. Example: order_status "2", aide_order_status "2" and a
                // staff_id other than the token prefix count as grabbable, so the pair becomes
                // reject plus grab whatever the switch chose.
                boolean grabbable = isGrabbable(orderData);
                boolean isAssigned = AppUtils.toIntSafe(orderData.staff_id) > 0;
                int cancelDefaultVisibility = tvCancle.getVisibility();
                tvCancle.setVisibility(View.VISIBLE);

                if (grabbable) {
                    tvCancle.setEnabled(true);
                    tvCancle.setText(R.string.拒接);
                    tvCancle.setTextColor(Color.parseColor("#0089E8"));
                    tvCancle.setOnClickListener(v -> performOrderAction("staff/waimai/order/cancel", orderData.order_id, "jujie"));
                    tvTwo.setText(R.string.抢单);
                    tvTwo.setTextColor(Color.parseColor("#0089E8"));
                    tvTwo.setOnClickListener(v -> performOrderAction("staff/waimai/order/qiang", orderData.order_id, "receive"));
                } else if (isAssigned && AppUtils.toIntSafe(orderData.order_status) <= 4 && !"2".equals(orderData.aide_order_status)) {
                    tvCancle.setEnabled(true);
                    tvCancle.setText(R.string.str_request_transfer);
                    tvCancle.setTextColor(Color.parseColor("#0089E8"));
                    tvCancle.setOnClickListener(v -> showZhuanpaiDialog(orderData));
                    if ("2".equals(orderData.order_status)) {
                        tvCancle.setVisibility(View.VISIBLE);
                    } else {
                        tvCancle.setVisibility(View.GONE);
                    }
                } else if (isAssigned && AppUtils.toIntSafe(orderData.order_status) <= 4 && "2".equals(orderData.aide_order_status)) {
                    tvCancle.setEnabled(true);
                    tvCancle.setText(R.string.取消转派);
                    tvCancle.setTextColor(Color.parseColor("#999999"));
                    tvCancle.setOnClickListener(v -> performOrderAction("staff/order/cancel_transfer", orderData.order_id, "quxiao_zhuanpai"));
                } else {
                    tvCancle.setVisibility(cancelDefaultVisibility);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LoadingDialog.dismissDialog();
            }
        });
    }

    /**
     * True only when order_status is 2 or less, aide_order_status is "2", and staff_id differs
     * from the part of Api.TOKEN before its first hyphen. staff_id must be non-null here.
     */
    private boolean isGrabbable(Data orderData) {
        boolean isMeSuggested = orderData.staff_id.equals(Api.TOKEN.split("-")[0]);
        return AppUtils.toIntSafe(orderData.order_status) <= 2
                && "2".equals(orderData.aide_order_status)
                && !isMeSuggested;
    }

    /**
     * Posts only the order id to the given endpoint behind a modal loading dialog. On success it
     * reloads this activity's own order from the field, not the argument, and shows the toast that
     * matches type. An unknown type reloads without a toast, and a failure only closes the dialog.
     */
    public void performOrderAction(String key, String orderId, final String type) {
        JSONObject requestDataJson = new JSONObject();
        try {
            requestDataJson.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestDataString = requestDataJson.toString();
        LoadingDialog.showDialog(this);
        ShahuniaoApi.requestStaff(key, requestDataString, new StaffCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                loadOrderDetail("staff/waimai/order/detail", TakeOutFoodOrderDetailActivity.this.orderId, true);
                if ("receive".equals(type)) {
                    ToastUtils.showToastRes(TakeOutFoodOrderDetailActivity.this, R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtils.showToastRes(TakeOutFoodOrderDetailActivity.this, R.string.开始配送);
                } else if ("send_complete".equals(type)) {
                    ToastUtils.showToastRes(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
                } else if ("hasInStore".equals(type)) {
                    ToastUtils.showToastRes(TakeOutFoodOrderDetailActivity.this, R.string.已到店);
                } else if ("jujie".equals(type)) {
                    ToastUtils.showToastRes(TakeOutFoodOrderDetailActivity.this, R.string.拒接成功);
                } else if ("quxiao_zhuanpai".equals(type)) {
                    ToastUtils.showToastRes(TakeOutFoodOrderDetailActivity.this, R.string.取消成功);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LoadingDialog.dismissDialog();
            }
        });
    }

    /**
     * The dialog hands the chosen transfer type to onZhuanpaiTypeSelected for the same order.
     */
    private void showZhuanpaiDialog(Data itemData) {
        ZhuanpaiTypeDialog dialog = new ZhuanpaiTypeDialog(TakeOutFoodOrderDetailActivity.this);
        dialog.setListener((type) -> onZhuanpaiTypeSelected(itemData, type));
        dialog.show();
    }

    private void onZhuanpaiTypeSelected(Data item, int type) {
        // Type 18 opens target selection for the order. Every other type goes to the change-order
        // reason screen, with the order id under the "shippingId" extra.
        if (type == ZhuanpaiTypeDialog.TYPE_TARGET) {
            startActivity(SelectTargetActivity.createIntent(this, item.order_id));
        } else {
            Intent i = new Intent(this, ChangeOrderReasonActivity.class);
            i.putExtra("shippingId", item.order_id);
            startActivity(i);
        }
    }

    /**
     * Asks for confirmation before acting. "send" posts to the pei endpoint through
     * performOrderAction, and "send_complete" starts finishOrder with is_forced "0". Any other
     * type makes the confirm button do nothing.
     */
    public void confirmOrderAction(String orderHint, final String orderId, final String type) {
        new RejectReceivingDialog(TakeOutFoodOrderDetailActivity.this)
                .setContent(orderHint)
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("send".equals(type)) {
                            performOrderAction("staff/waimai/order/pei", orderId, "send");
                        } else if ("send_complete".equals(type)) {
                            finishOrder(orderId, "0");
                        }
                    }
                })
                .show();
    }

    /**
     * Posts the finish request with the order id, the force flag, Api.lat and Api.lng. If the
     * reply's is_forced is "1", nothing is reloaded: the courier must confirm, and the same
     * request is sent again with "1". Trace: "0" sent, reply "1", dialog, confirm, "1" sent, reply
     * other than "1", then reload and toast.
     */
    private void finishOrder(final String orderId, String isForced) {
        JSONObject requestDataJson = new JSONObject();
        try {
            requestDataJson.put("order_id", orderId);
            requestDataJson.put("is_forced", isForced);
            requestDataJson.put("lat", Api.lat);
            requestDataJson.put("lng", Api.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestDataString = requestDataJson.toString();
        LoadingDialog.showDialog(this);
        ShahuniaoApi.requestStaff("staff/waimai/order/finshed", requestDataString, new StaffCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                if ("1".equals(response.data.is_forced)) {
                    showFarDistanceDialog(response.data.order_id);
                } else {
                    loadOrderDetail("staff/waimai/order/detail", orderId, true);
                    ToastUtils.showToastRes(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LoadingDialog.dismissDialog();
            }
        });
    }

    private void showFarDistanceDialog(final String orderId) {
        new RejectReceivingDialog(TakeOutFoodOrderDetailActivity.this)
                .setContent(getString(R.string.当前距用户较远))
                .setOnConfirmListener(v -> finishOrder(orderId, "1"))
                .show();
    }

    /**
     * Uses the order id from the Intent, not orderData, so it works before the first load
     * finishes.
     */
    private void openChangeOrderReason() {
        Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
        intent.putExtra("shippingId", orderId);
        startActivity(intent);
    }

    /**
     * Sends an order id and a reason through ShahuniaoApi.getStaffCall. On a transport failure the
     * onFailure override shows the network snackbar. In onResponse, error "0" sends the "pending_changed" and
     * "complete_changed" tags, shows a success snackbar and reloads; any other error shows the
     * server message. An exception while reading the reply is logged and shown as a toast instead
     * of being thrown.
     */
    private void submitCancelReason(String key, String orderId, String reason) {
        JSONObject requestDataJson = new JSONObject();
        try {
            requestDataJson.put("order_id", orderId);
            requestDataJson.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.getStaffCall(key, requestDataJson.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable throwable) {
                SnackbarHelper.showSnackbar(titleName, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // "complete_changed" is the same tag that annotates onCompleteChanged in
                        // this class.
                        EventBus.getDefault().post("", "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        SnackbarHelper.showSnackbar(titleName, getString(R.string.取消成功), null);
                        loadOrderDetail("staff/waimai/order/detail", TakeOutFoodOrderDetailActivity.this.orderId, true);
                    } else {
                        SnackbarHelper.showSnackbar(titleName, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * title_back is bound for clicks only. tv_cancle reaches this handler only while no load has
     * replaced its listener. The call and status-row cases read orderData, which only a successful
     * load sets, so until then they do nothing.
     */
    @OnClick({R.id.title_back, R.id.iv_send_call, R.id.iv_take_call, R.id.rl_staff_status, R.id.tv_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_send_call:
                if (orderData == null) {
                    break;
                }
                AppUtils.showCallDialog(this, getString(R.string.拨打电话), orderData.mobile);
                break;
            case R.id.iv_take_call:
                if (orderData == null) {
                    break;
                }
                AppUtils.showCallDialog(this, getString(R.string.拨打电话), orderData.shop.phone);
                break;
            case R.id.rl_staff_status:
                if (orderData == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", orderData.log_link);
                startActivity(intent);
                break;
            case R.id.tv_cancle:
                openChangeOrderReason();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the detail with a loading dialog for the "complete_changed" tag. The string argument
     * is ignored.
     */
    @Subscriber(tag = "complete_changed")
    private void onCompleteChanged(String unused) {
        loadOrderDetail("staff/waimai/order/detail", orderId, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
