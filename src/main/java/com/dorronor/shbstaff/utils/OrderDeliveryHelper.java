/*
 * Handles a courier marking an order as delivered. A confirmation dialog starts a one-shot
 * location request, and the location callback either posts completion to staff/order/finished or
 * first asks for a pickup code. The order id and forced flag are stored by the show methods and
 * read later in onLocationReceived, so the helper holds state for one order at a time. When the
 * server answers with is_forced "1", a distance warning lets the user resend the same order with
 * is_forced "1", reusing the last coordinates. A loading dialog opened on confirm is dismissed on
 * every path that ends the flow.
 */
package com.dorronor.shbstaff.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.shahuniao.waimaistaff.R;

import common.core.factory.LocationClientFactory;
import common.core.location.client.LocationClient;
import common.core.location.client.LocationListener;
import common.core.location.result.LocationResult;
import e.h.c.d.StaffCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Type OrderDeliveryHelper
 * @Desc 骑手送单完成事件处理
 */
public class OrderDeliveryHelper implements LocationListener {
    private static final String TAG = "OrderDeliveryHelper";

    private final Context context;
    /**
     * When true, a successful location fix opens the pickup-code dialog instead of finishing
     * directly; both show methods set it.
     */
    private boolean forcedDelivery;

    private String deliveryOrderId;
    /**
     * Sent as "code" only when non-empty. Both show methods clear it, so a code goes only with the
     * order it was entered for.
     */
    private String pickupCode = "";

    private LocationClient locationClient;
    /**
     * Strings from the last successful fix. finishOrder is reached only after such a fix, so both
     * are set when the body is built.
     */
    private String latitude;
    private String longitude;

    public OrderDeliveryHelper(Context context) {
        forcedDelivery = false;
        this.context = context;
        // The location client is created once here and reused for every order this helper handles.
        initLocation();
    }

    /**
     * isForced is "0" on the first attempt and "1" after the user accepts the distance warning.
     * Only the "1" call opens a loading dialog here, because on the plain path the dialog opened
     * by the confirm click is still showing.
     */
    private void finishOrder(final String orderId, String isForced) {
        JSONObject body = new JSONObject();
        try {
            body.put("order_id", orderId);
            body.put("is_forced", isForced);
            if (!TextUtils.isEmpty(pickupCode))
                body.put("code", pickupCode);
            body.put("lat", latitude);
            body.put("lng", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyStr = body.toString();
        if ("1".equals(isForced))
            LoadingDialog.showDialog(context);
        ShahuniaoApi.requestStaff("staff/order/finished", bodyStr, new StaffCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                LoadingDialog.dismissDialog();
                // With is_forced "1" the order is not reported as done. Instead the warning is
                // shown, and its confirm resends the order_id from the response with "1".
                if ("1".equals(response.data.is_forced)) {
                    showDistanceWarning(response.data.order_id);
                } else {
                    ToastUtils.showToastRes(context, R.string.完成配送);
                    org.simple.eventbus.EventBus.getDefault().post("", "complete_changed");
                }
            }
        });
    }

    private void initLocation() {
        locationClient = LocationClientFactory.create(context);

        if (locationClient != null) {
            // Registering this helper routes every fix to onLocationReceived.
            locationClient.setOnLocationChangeListener(this);
        }
    }

    /**
     * Only starts a location request. Completion happens in onLocationReceived, which also decides
     * when this loading dialog is dismissed.
     */
    private void onDeliveryConfirmClicked(View v) {
        if (locationClient != null) {
            locationClient.startLocation();
        }

        LoadingDialog.showDialog(context);
    }

    /**
     * Same steps as onDeliveryConfirmClicked. The forcedDelivery value stored before the dialog
     * decides what onLocationReceived does next.
     */
    private void onForcedDeliveryConfirmClicked(View v) {
        if (locationClient != null) {
            locationClient.startLocation();
        }

        LoadingDialog.showDialog(context);
    }

    private void showDistanceWarning(String orderId) {
        final String finalOrderId = orderId;
        new RejectReceivingDialog(context).setContent(context.getString(R.string.当前距用户较远)).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrder(finalOrderId, "1");
            }
        }).show();
    }

    /**
     * Modal prompt that back and outside touches cannot dismiss, only its buttons. An empty entry
     * keeps it open with a toast; a non-empty entry is stored in pickupCode and sent with
     * is_forced "0".
     */
    private void showPickupCodeDialog(final String orderId) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.getcode_page_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final EditText codeInput = dialogView.findViewById(R.id.et_code);
        TextView confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    pickupCode = code;
                    finishOrder(orderId, "0");
                    dialog.dismiss();
                } else {
                    ToastUtils.showToast(context, "请填写取件码");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onLocationReceived(LocationResult result) {
        // Location is stopped on the first result, so each confirm click handles a single fix.
        locationClient.stopLocation();
        if (null != result) {
            if (result.isLocationSuccess()) {
                latitude = String.valueOf(result.getLatitude());
                longitude = String.valueOf(result.getLongitude());
                // Forced mode drops the loading dialog and waits for the code. Otherwise the
                // loading dialog stays until the server callback dismisses it.
                if (forcedDelivery) {
                    showPickupCodeDialog(deliveryOrderId);
                    LoadingDialog.dismissDialog();
                } else {
                    finishOrder(deliveryOrderId, "0");
                }
            } else {
                //定位失败
                LocationResult.ErrorInfo info = result.getErrorInfo();
                ToastUtils.showToastRes(context, R.string.定位失败);
                LoadingDialog.dismissDialog();
                // Without error details the flow still ends after the toast; only the log line is
                // skipped.
                if (info == null) {
                    return;
                }
                Log.e("AmapError", "location Error, ErrCode:"
                        + info.getErrorCode() + ", errInfo:"
                        + info.getErrorMessage());
            }
        } else {
            ToastUtils.showToastRes(context, R.string.定位失败);
            LoadingDialog.dismissDialog();
        }
    }

    public void showDeliveryCompleteDialog(String orderId) {
        new RejectReceivingDialog(context)
                .setContent(context.getString(R.string.确定已经送达了吗))
                .setOnConfirmListener(v -> onDeliveryConfirmClicked(v))
                .show();
        // These fields are read only after a confirm click and a location fix, so setting them
        // after show() still comes before their use.
        deliveryOrderId = orderId;
        forcedDelivery = false;
        pickupCode = "";
        Log.d(TAG, "doDeliveryComplete: 不是送类型的跑腿单");
    }

    public void showForcedDeliveryCompleteDialog(String orderId, boolean isForced) {
        new RejectReceivingDialog(context)
                .setContent(context.getString(R.string.确定已经送达了吗))
                .setOnConfirmListener(v -> onForcedDeliveryConfirmClicked(v))
                .show();
        deliveryOrderId = orderId;
        // With isForced false this behaves like the plain path.
        forcedDelivery = isForced;
        pickupCode = "";
        Log.d(TAG, "doDeliveryComplete: 是送类型的跑腿单");
    }
}
