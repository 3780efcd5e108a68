/*
 * Builds the row of action buttons for one delivery order, chosen from its status, assignment,
 * refund state, source and type. buildOperations decides which OrderOperation objects apply,
 * operatorButton maps each operation class to a background and label, and createActionButton or
 * timeButton turns that into a view. Every button carries its operation as its view tag and gets
 * zero-width, MATCH_PARENT-height LinearLayout params, so callers place the buttons in a row and
 * read the tag on click. The helper holds no state, and INSTANCE is the only instance the private
 * constructor allows.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.widget.CountdownButton;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public final class OrderOperatorHelper {
    public static final int REFUSE_ORDER = 19;
    public static final int CANCEL_TANSFER = 21;
    public static final int APPLY_TANSFER = 20;
    public static final int ORDERS = 18;
    public static final int TRANSFERING = 22;
    public static final int IN_SHOP = 23;
    public static final int START_DELIVERY = 24;
    public static final int CONFIRM_COMPELTE_DELIVERY = 25;

    /**
     * Sole instance; the constructor is private, so no other can be created.
     */
    public static final OrderOperatorHelper INSTANCE = new OrderOperatorHelper();

    private OrderOperatorHelper() {
    }

    /**
     * Checks the operation's runtime class in turn. Forward steps get the positive background,
     * RejectOrder and ApplyTransfer the negative one, and Transferring the disabled one.
     * ConfirmDelivered and ConfirmDeliveryNoPickup share a label and differ only in the tag they
     * carry. Any other OrderOperation class makes the method throw, so a new subtype needs its own
     * branch here.
     */
    private final Button operatorButton(OrderOperation operation, Context context) {
        if (operation instanceof GrabOrder) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.抢单, operation), context);
        } else if (operation instanceof ArrivedAtShop) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.我已到店, operation), context);
        } else if (operation instanceof Purchased) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.已购买, operation), context);
        } else if (operation instanceof PickedUp) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.已取件, operation), context);
        } else if (operation instanceof StartDelivery) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.开始配送, operation), context);
        } else if (operation instanceof RejectOrder) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_negative_shape, R.string.拒接, operation), context);
        } else if (operation instanceof ApplyTransfer) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_negative_shape, R.string.申请转派, operation), context);
        } else if (operation instanceof CancelTransfer) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.转派取消, operation), context);
        } else if (operation instanceof ConfirmDelivered) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.确认送达, operation), context);
        } else if (operation instanceof Transferring) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_disable_shape, R.string.transfering, operation), context);
        } else if (operation instanceof ConfirmDeliveryNoPickup) {
            return createActionButton(new ButtonSpec(R.drawable.bg_btn_positive_shape, R.string.确认送达, operation), context);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    // Passes null for chuCanTimestamp when bit 0x400 of the mask is set
    public static List buildOperations$default(OrderOperatorHelper helper, Context context, String orderId, int orderStatus, String staffId, int aideStatus, long paiDanTime, String isPaiDan, int refundStatus, String from, String type, String chuCanTimestamp, int mask, Object marker) {
        // Only bit 1024 of mask is tested: mask 1024 or 1025 replaces the timestamp with null,
        // while mask 0 or 3 passes it through unchanged.
        return helper.buildOperations(context, orderId, orderStatus, staffId, aideStatus, paiDanTime, isPaiDan, refundStatus, from, type, (mask & 1024) != 0 ? null : chuCanTimestamp);
    }

    /**
     * Grab button for a dispatched order: a CountdownButton running toward endTime, with its label
     * produced by TimeTextFormatter. Its tag is a GrabOrder, the same operation type as the plain
     * grab button.
     */
    private final CountdownButton timeButton(Context context, String orderId, long endTime, String chuCanTimestamp) {
        CountdownButton countdownButton = new CountdownButton(context);
        countdownButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        countdownButton.setTextColor(Color.WHITE);
        countdownButton.setBackgroundResource(R.drawable.bg_btn_positive_shape);
        countdownButton.setMEndTime(endTime);
        countdownButton.setTextFormat(new TimeTextFormatter(endTime, context, chuCanTimestamp, orderId));
        String chuCanText = null;
        if (chuCanTimestamp != null) {
            // An empty timestamp is handled like null: nothing is formatted, and the GrabOrder tag
            // gets a null text.
            if (chuCanTimestamp.length() <= 0) {
                chuCanTimestamp = null;
            }
            if (chuCanTimestamp != null) {
                String formattedTime = AppUtilsKt.formatTimeString(chuCanTimestamp, "HH:mm", false);
                if (formattedTime != null) {
                    chuCanText = context.getString(R.string.chu_can_time_format, formattedTime);
                }
            }
        }
        countdownButton.setTag(new GrabOrder(orderId, chuCanText));
        // Width 0 with height MATCH_PARENT, so in a horizontal LinearLayout the width must
        // come from layout weight.
        countdownButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        return countdownButton;
    }

    /**
     * Background and label resources come from the spec, and the spec's operation becomes the tag
     * the click handler reads.
     */
    private final Button createActionButton(ButtonSpec spec, Context context) {
        Button button = new Button(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(spec.getBackgroundRes());
        button.setText(spec.getTextRes());
        button.setTag(spec.getOperation());
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    /**
     * Returns the buttons in display order, possibly none. Closed or refunding orders get nothing.
     * Dispatched orders, or those in the transferToMe state, get reject plus countdown. Unassigned
     * orders with status 0 or 2 get grab. Then come the transfer-in-progress pair, apply-transfer
     * with one progress step for statuses 1 and 2, and apply-transfer with a delivery confirmation
     * for status 3.
     */
    public final List<Button> buildOperations(Context context, String orderId, int orderStatus, String staffId, int aideStatus, long paiDanTime, String isPaiDan, int refundStatus, String from, String type, String chuCanTimestamp) {
        String timestamp = chuCanTimestamp;
        ArrayList<Button> list = new ArrayList<>();
        // If this lookup gives no Data, or its staff_id is null, control falls through to the
        // IllegalStateException at the end, so a "user" entry must be stored before buttons are
        // built.
        Data data = (Data) com.orhanobut.hawk.Hawk.get("user");
        if (data != null) {
            String loginStaffId = data.staff_id;
            if (loginStaffId != null) {
                // order of another staff member waiting in transfer (aideStatus 2)
                boolean transferToMe = 1 <= orderStatus && 3 >= orderStatus && !kotlin.jvm.internal.Intrinsics.areEqual(staffId, loginStaffId) && aideStatus == 2;
                // Checked before anything else: for example, orderStatus 3 with refundStatus 2
                // returns an empty list.
                boolean closed = kotlin.collections.ArraysKt.contains(new Integer[]{Integer.valueOf(-2), Integer.valueOf(4), Integer.valueOf(8)}, Integer.valueOf(orderStatus))
                        || (1 <= refundStatus && 3 >= refundStatus);
                if (closed) {
                    return list;
                }
                // The reject-plus-countdown else branch is taken when transferToMe holds or the
                // areEqual check of "1" against isPaiDan passes. Every other branch needs both to
                // fail.
                if (!transferToMe && !kotlin.jvm.internal.Intrinsics.areEqual("1", isPaiDan)) {
                    // Grab is offered only for status 0 or 2 when
                    // AppUtilsKt.parseIntOrZero(staffId) returns 0.
                    if (kotlin.collections.ArraysKt.contains(new Integer[]{0, 2}, orderStatus) && AppUtilsKt.parseIntOrZero(staffId) == 0) {
                        String chuCanText = null;
                        // A blank or "0" timestamp gives an empty string. A non-empty one is
                        // formatted as HH:mm into chu_can_time_format, and a null format result
                        // leaves null. So GrabOrder may receive null, "" or formatted text.
                        if (!TextUtils.isEmpty(chuCanTimestamp) && !kotlin.jvm.internal.Intrinsics.areEqual(chuCanTimestamp, "0")) {
                            if (chuCanTimestamp != null) {
                                if (chuCanTimestamp.length() <= 0) {
                                    timestamp = null;
                                }
                                if (timestamp != null) {
                                    String formattedTime = AppUtilsKt.formatTimeString(timestamp, "HH:mm", false);
                                    if (formattedTime != null) {
                                        chuCanText = context.getString(R.string.chu_can_time_format, formattedTime);
                                    }
                                }
                            }
                        } else {
                            chuCanText = "";
                        }
                        list.add(operatorButton(new GrabOrder(orderId, chuCanText), context));
                    } else if (1 > orderStatus || 3 < orderStatus || !kotlin.jvm.internal.Intrinsics.areEqual(staffId, loginStaffId) || aideStatus != 2) {
                        // Outside statuses 1 to 2, only status 3 with a passing staff check adds
                        // buttons. For example, status 0 with a nonzero staffId ends with an empty
                        // list.
                        if (1 > orderStatus || 2 < orderStatus) {
                            if (orderStatus == 3 && kotlin.jvm.internal.Intrinsics.areEqual(staffId, loginStaffId)) {
                                list.add(operatorButton(new ApplyTransfer(orderId), context));
                                // ConfirmDeliveryNoPickup is chosen only when areEqual passes for from
                                // with "paotui" and for type with "song" or "own". For example,
                                // "paotui" with "mai" gets ConfirmDelivered.
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(type, "song") && !kotlin.jvm.internal.Intrinsics.areEqual(type, "own") || !kotlin.jvm.internal.Intrinsics.areEqual(from, "paotui")) {
                                    list.add(operatorButton(new ConfirmDelivered(orderId), context));
                                } else {
                                    list.add(operatorButton(new ConfirmDeliveryNoPickup(orderId), context));
                                }
                            }
                        } else {
                            // ApplyTransfer is added first, so it comes before the single progress
                            // button.
                            list.add(operatorButton(new ApplyTransfer(orderId), context));
                            // ArrivedAtShop needs status 2, aideStatus 0 and a passing areEqual check
                            // against "waimai". Otherwise type picks the step.
                            if (orderStatus == 2 && aideStatus == 0 && kotlin.jvm.internal.Intrinsics.areEqual("waimai", from)) {
                                list.add(operatorButton(new ArrivedAtShop(orderId), context));
                            } else {
                                // "mai", "bang" and "shop" give Purchased, "song" gives PickedUp,
                                // and anything else gives StartDelivery. Every case ends with the
                                // same list returned.
                                switch (type) {
                                    case "mai":
                                    case "bang":
                                    case "shop":
                                        list.add(operatorButton(new Purchased(orderId), context));
                                        return list;
                                    case "song":
                                        list.add(operatorButton(new PickedUp(orderId), context));
                                        return list;
                                    default:
                                        list.add(operatorButton(new StartDelivery(orderId), context));
                                        break;
                                }
                            }
                        }
                    } else {
                        // Cancel comes first, followed by Transferring drawn with the disabled
                        // background.
                        list.add(operatorButton(new CancelTransfer(orderId), context));
                        list.add(operatorButton(new Transferring(orderId), context));
                    }
                } else {
                    list.add(operatorButton(new RejectOrder(orderId), context));
                    // The countdown runs to paiDanTime and receives chuCanTimestamp exactly as
                    // passed in.
                    list.add(timeButton(context, orderId, paiDanTime, chuCanTimestamp));
                }
                return list;
            }
        }
        throw new IllegalStateException("程序出错");
    }
}
