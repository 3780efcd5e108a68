/*
 * Displays a list of delivery orders and turns each row's buttons into string action codes for the
 * host screen. getView reuses a ViewHolder stored in the row's tag. It binds the common fields
 * first, then branches on item.from: "waimai" rows go through bindDispatchAction and "paotui" rows
 * through bindRunAction. After that it applies the mode override and the grab, reject and transfer
 * rules. No order request is made here: every click or countdown end calls
 * OrderActionListener.onAction with an action string and the row position. setActionListener must
 * therefore be called before any row can be clicked.
 */
package com.dorronor.shbstaff.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.OrderStatusMapper;
import com.dorronor.shbstaff.utils.OrderTypeMapper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class RunOrderAdapter extends BaseAdapter {
    /**
     * Read in getView: 4 and 5 hide the reminder banner, the status bar and both call icons; 2 and
     * 3 show tvOne (设定总额) on buy ("mai") rows.
     */
    private int mode;
    private Context context;
    /**
     * Starts empty. setItems replaces this reference, appendItems adds into it, and getItems hands
     * out the same list object.
     */
    private List<Items> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Stays null until setActionListener is called, and every click handler and the countdown end
     * dereference it without a check.
     */
    private OrderActionListener actionListener;


    public RunOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty page shows a toast and leaves the list unchanged. notifyDataSetChanged still runs
     * in both cases. For example, appending 3 rows to 10 gives 13, while appending 0 rows keeps 10
     * and shows the toast.
     */
    public void appendItems(List<Items> items) {
        if (items.size() == 0) {
            ToastUtils.showToastRes(context, R.string.没有更多数据了);
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<Items> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // The null check covers a list replaced with null through setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the row's Items, so the order data is only reachable
        // through getItems().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            // Inflated with a null root, so the row's layout parameters come from the ListView,
            // not from the layout's root attributes.
            view = inflater.inflate(R.layout.adapter_run_order, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final Items item = items.get(position);

        bindPaidanCountdown(position, holder, item);

        // Any cui_time other than "0" shows the banner with the tvReminderCui text. For "waimai"
        // rows the overtime check below sets the banner again, so overtime 0 hides it even when
        // cui_time is "5".
        if ("0".equals(item.cui_time)) {
            holder.clReminders.setVisibility(View.GONE);
            holder.tvReminderCui.setVisibility(View.GONE);
        } else {
            holder.clReminders.setBackgroundColor(context.getResources().getColor(R.color.cuiColor));
            holder.clReminders.setVisibility(View.VISIBLE);
            holder.tvReminderCui.setVisibility(View.VISIBLE);
            holder.tvReminderTime.setVisibility(View.GONE);
            holder.tvReminderCui.setText(R.string.被催单);
        }
        String desc = item.paidan_intro;
        // An empty or null paidan_intro is replaced by the R.string.无2 text before being formatted
        // into R.string.说明_F.
        holder.tvDesc.setText(String.format(context.getString(R.string.说明_F), TextUtils.isEmpty(desc) ? context.getString(R.string.无2) : desc));

        holder.tvSendTime.setText(item.pei_time_label);
        bindFreight(holder, item);
        // Reset to hidden for every row; only the "waimai" branch shows it again.
        holder.rlShopOrder.setVisibility(View.GONE);

        // The ivDaiShou icon appears only when pei_type is "1" and online_pay is "0". Every other
        // combination hides it.
        if ("1".equals(item.pei_type) && "0".equals(item.online_pay)) {
            holder.ivDaiShou.setVisibility(View.VISIBLE);
        } else {
            holder.ivDaiShou.setVisibility(View.GONE);
        }

        if ("waimai".equals(item.from)) {

            holder.tvQu.setText(R.string.取m);
            holder.tvSong.setText(R.string.送m);

            holder.tvDayNum.setText("#" + item.day_num);
            holder.tvDayNum.setVisibility(View.VISIBLE);
            holder.tvDayNumRun.setVisibility(View.GONE);
            // 倒计时
            if (item.overtime > 0) {
                holder.clReminders.setVisibility(View.VISIBLE);
                holder.tvReminderTime.setVisibility(View.VISIBLE);
                holder.clReminders.setBackgroundColor(context.getResources().getColor(R.color.cuiColor));
                holder.tvReminderTime.setText(context.getString(R.string.距超时还剩mf, Math.abs(item.overtime)));

            } else if (item.overtime < 0) {
                holder.clReminders.setVisibility(View.VISIBLE);
                holder.tvReminderTime.setVisibility(View.VISIBLE);
                holder.clReminders.setBackgroundColor(context.getResources().getColor(R.color.orange));
                holder.tvReminderTime.setText(context.getString(R.string.已超时mf, Math.abs(item.overtime)));
            } else {
                holder.clReminders.setVisibility(View.GONE);
            }

            holder.rlShopOrder.setVisibility(View.VISIBLE);
            // An empty shop_name leaves the text the recycled view already showed.
            if (!TextUtils.isEmpty(item.shop_name)) {
                holder.ShopName.setText(item.shop_name);
            }

            holder.IvOrderType.setImageResource(R.mipmap.label_waimai);
            holder.IvOrderType.setVisibility(View.VISIBLE);
            holder.tvOrderType.setVisibility(View.GONE);
            holder.ivOrderTake.setVisibility(View.VISIBLE);
            holder.tvDistanceOne.setText(item.juli_qidian);
            holder.tvDistanceTwo.setText(item.juli_zhongdian);
            holder.tvTakeAddress.setText(item.o_addr);
            holder.tvSendAddress.setText(item.addr + item.house);
            holder.tvTakeName.setVisibility(View.VISIBLE);
            holder.tvTakeName.setText(item.shop_name + "\t" + item.phone);
            holder.tvSendName.setVisibility(View.VISIBLE);
            holder.tvSendName.setText(item.contact + "\t" + item.mobile);


            holder.ivTakeCall.setVisibility(View.VISIBLE);
            // The listener captures the final item, so re-binding a recycled row replaces it with
            // one that dials the current row's phone.
            holder.ivTakeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showCallDialog(context, context.getString(R.string.拨打电话), item.phone);
                }
            });

            holder.ivSendCall.setVisibility(View.VISIBLE);
            holder.ivSendCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showCallDialog(context, context.getString(R.string.拨打电话), item.mobile);
                }
            });


            // Sets tvTwo's text and click action from the staff, status and aide fields. The grab
            // and reject branch near the end of getView may overwrite it.
            bindDispatchAction(item, holder, position);
        } else if (item.from.equals("paotui")) {
            holder.tvDayNum.setVisibility(View.GONE);
            holder.tvDayNumRun.setVisibility(View.VISIBLE);
            holder.tvDayNumRun.setText("#" + item.day_num);

            {
                // Without an o_mobile, the sender's name and call icon are hidden, but the click
                // listener is still attached.
                if (TextUtils.isEmpty(item.o_mobile)) {
                    holder.tvTakeName.setVisibility(View.GONE);
                    holder.ivTakeCall.setVisibility(View.GONE);
                } else {
                    holder.tvTakeName.setVisibility(View.VISIBLE);
                    holder.ivTakeCall.setVisibility(View.VISIBLE);
                    holder.tvTakeName.setText(item.o_contact + "\t" + item.o_mobile);

                }

                holder.ivTakeCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showCallDialog(context, context.getString(R.string.拨打电话), item.o_mobile);
                    }
                });
                holder.tvTakeAddress.setText(item.o_addr);
                if (TextUtils.isEmpty(item.mobile)) {
                    holder.tvSendName.setVisibility(View.GONE);
                    holder.ivSendCall.setVisibility(View.GONE);
                } else {
                    holder.tvSendName.setVisibility(View.VISIBLE);
                    holder.tvSendName.setText(item.contact + "\t" + item.mobile);
                    holder.ivSendCall.setVisibility(View.VISIBLE);
                }
                holder.tvSendAddress.setText(item.addr + item.house);
                holder.ivSendCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showCallDialog(context, context.getString(R.string.拨打电话), item.mobile);
                    }

                });
                holder.tvDistanceTwo.setText(item.juli_zhongdian);
                holder.tvDistanceOne.setText(item.juli_qidian);
            }

            // item.type picks the two label texts and whether a text tag (tvOrderType) or an image
            // tag (IvOrderType) is shown.
            if (item.type.equals("song")) {
                holder.tvQu.setText(R.string.发m);
                holder.tvSong.setText(R.string.收m);
                holder.IvOrderType.setVisibility(View.GONE);
                holder.tvOrderType.setVisibility(View.VISIBLE);
                holder.tvOrderType.setText(R.string.取送);
                holder.llWoQu.setVisibility(View.VISIBLE);
                holder.ivOrderTake.setVisibility(View.VISIBLE);
            } else if ("bang".equals(item.type)) {
                holder.tvQu.setText(R.string.发m);
                holder.tvSong.setText(R.string.收m);
                holder.IvOrderType.setVisibility(View.GONE);
                holder.tvOrderType.setVisibility(View.VISIBLE);
                holder.tvOrderType.setText(R.string.帮帮);
                holder.llWoQu.setVisibility(View.VISIBLE);
                holder.ivOrderTake.setVisibility(View.VISIBLE);
                // A start distance of exactly "0m" hides both ivWo and llWoQu, which overrides the
                // VISIBLE set just above.
                final boolean isZeroDistance = "0m".equals(item.juli_qidian);
                holder.ivWo.setVisibility(isZeroDistance ? View.GONE : View.VISIBLE);
                holder.llWoQu.setVisibility(isZeroDistance ? View.GONE : View.VISIBLE);
            } else if (item.type.equals("mai") || "shop".equals(item.type)) {
                final boolean isZeroDistance = "0m".equals(item.juli_qidian);
                holder.ivWo.setVisibility(isZeroDistance ? View.GONE : View.VISIBLE);
                holder.llWoQu.setVisibility(isZeroDistance ? View.GONE : View.VISIBLE);

                holder.tvQu.setText(R.string.购m);
                holder.tvSong.setText(R.string.收m);
                holder.IvOrderType.setVisibility(View.GONE);
                holder.tvOrderType.setVisibility(View.VISIBLE);
                holder.tvOrderType.setText(R.string.代购);
            } else {
                // Any other type shows the image tag. An unlisted type keeps whatever image the
                // recycled view last had.
                holder.IvOrderType.setVisibility(View.VISIBLE);
                holder.tvOrderType.setVisibility(View.GONE);
                holder.tvQu.setText(R.string.取m);
                holder.tvSong.setText(R.string.送m);
                if ("ele".equals(item.type)) {
                    holder.IvOrderType.setImageResource(R.mipmap.icon_label_eleme);
                } else if ("meituan".equals(item.type)) {
                    holder.IvOrderType.setImageResource(R.mipmap.icon_label_meituan);
                } else if ("own".equals(item.type)) {
                    holder.IvOrderType.setImageResource(R.mipmap.icon_label_zifadan);
                }

            }

            // Sets tvTwo from order_status and type through OrderTypeMapper.
            bindRunAction(item, holder, position);
        }

        // Applied after the source branches because it must override the visibilities they set.
        if (mode == 4 || mode == 5) {
            holder.clReminders.setVisibility(View.GONE);
            holder.llOrderStatus.setVisibility(View.GONE);
            holder.ivTakeCall.setVisibility(View.GONE);
            holder.ivSendCall.setVisibility(View.GONE);
        }

        // Three mutually exclusive cases follow. A grabbable order gets reject (tvCancle) and grab
        // (tvTwo). An assigned order with status 4 or less and aide_order_status not "2" gets a
        // transfer request. The same kind of order with aide_order_status "2" gets
        // cancel-transfer.
        final boolean canGrab = canGrabOrder(item);
        // A staff_id of 0 or below counts as no assigned staff.
        final boolean isUnassigned = AppUtils.toIntSafe(item.staff_id) <= 0;
        holder.tvCancle.setVisibility(View.VISIBLE);
        if (canGrab) {
            //拒接，抢单
            holder.tvCancle.setText(R.string.拒接);
            holder.tvCancle.setTextColor(Color.parseColor("#0089E8"));
            holder.tvCancle.setOnClickListener(v -> rejectOrder(position, v));

            holder.tvTwo.setText(R.string.抢单);
            holder.tvTwo.setTextColor(Color.parseColor("#0089E8"));
            holder.tvTwo.setOnClickListener(v -> grabOrder(position, v));
        } else if (!isUnassigned && AppUtils.toIntSafe(item.order_status) <= 4 && !"2".equals(item.aide_order_status)) {
            //转派
            holder.tvCancle.setText(R.string.str_request_transfer);
            holder.tvCancle.setTextColor(Color.parseColor("#0089E8"));
            holder.tvCancle.setOnClickListener(v -> requestTransfer(position, v));

            // The transfer button is wired but stays visible only for "waimai" status "2" or
            // "paotui" status "1". For example, "waimai" with status "3" hides it.
            if (("2".equals(item.order_status) && ("waimai".equals(item.from)))
                    || (("paotui".equals(item.from)) && ("1".equals(item.order_status)))) {
                holder.tvCancle.setVisibility(View.VISIBLE);
            } else {
                holder.tvCancle.setVisibility(View.GONE);
            }
        } else if (!isUnassigned && AppUtils.toIntSafe(item.order_status) <= 4 && "2".equals(item.aide_order_status)) {
            //取消转派
            holder.tvCancle.setText(R.string.取消转派);
            holder.tvCancle.setTextColor(Color.parseColor("#999999"));
            holder.tvCancle.setOnClickListener(v -> cancelTransfer(position, v));
        } else {
            holder.tvCancle.setVisibility(View.GONE);
        }
        // Shown only when old_staff_info is non-empty.
        holder.tvZhuanpai.setText(item.old_staff_info);
        holder.tvZhuanpai.setVisibility(!TextUtils.isEmpty(item.old_staff_info) ? View.VISIBLE : View.GONE);
        holder.tvOne.setVisibility("mai".equals(item.type) && (mode == 2 || mode == 3) ? View.VISIBLE : View.GONE);
        holder.tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction("run_set_money", position);
            }
        });
        return view;
    }

    /**
     * The current staff id is the part of Api.TOKEN before its first "-". The method returns true
     * only when the order status is 2 or less, aide_order_status is "2", and staff_id differs from
     * that id.
     */
    private boolean canGrabOrder(Items item) {
        String staffId = Api.TOKEN.split("-")[0];
        boolean isMyOrder = item.staff_id.equals(staffId);

        boolean notBeyondReady = AppUtils.toIntSafe(item.order_status) <= 2;
        boolean isAidePendingGrab = "2".equals(item.aide_order_status);

        return notBeyondReady && isAidePendingGrab && !isMyOrder;
    }


    /**
     * These four wrappers forward fixed action strings ("jujie", "receive", "zhuanpai",
     * "quxiao_zhuanpai") with the position. The view argument is not used.
     */
    private void rejectOrder(int position, View view) {
        actionListener.onAction("jujie", position);
    }

    private void grabOrder(int position, View view) {
        actionListener.onAction("receive", position);
    }

    private void requestTransfer(int position, View view) {
        actionListener.onAction("zhuanpai", position);
    }

    private void cancelTransfer(int position, View view) {
        actionListener.onAction("quxiao_zhuanpai", position);
    }

    /**
     * An empty or null staff_amount shows the R.string.rmb prefix plus "0.00". Any other value is
     * appended unchanged, without number formatting.
     */
    private void bindFreight(ViewHolder holder, Items item) {
        if (TextUtils.isEmpty(item.staff_amount)) {
            holder.tvFright.setText(context.getString(R.string.rmb) + "0.00");
        } else {
            holder.tvFright.setText(String.format("%s%s", context.getString(R.string.rmb), item.staff_amount));
        }

    }

    /**
     * rlOrder is visible only when is_paidan is "1", overtime is exactly 0 and cui_time parses to
     * 0 or below.
     */
    private void bindPaidanCountdown(int position, ViewHolder holder, Items item) {

        boolean isDesignated = item.overtime > 0;
        boolean isGrabMode = item.overtime < 0;
        boolean isUrged = AppUtils.toIntSafe(item.cui_time) > 0;

        if ("1".equals(item.is_paidan)) {
            if (!isDesignated && !isGrabMode && !isUrged) {
                holder.rlOrder.setVisibility(View.VISIBLE);
            } else {
                holder.rlOrder.setVisibility(View.GONE);
            }
        } else {
            holder.rlOrder.setVisibility(View.GONE);
        }

        // Rows whose is_paidan is not "1" stop here, after stopping a recycled row's countdown, so
        // the countdown and give-up button are configured only for is_paidan "1".
        if (TextUtils.isEmpty(item.is_paidan) || !item.is_paidan.equals("1")) {
            holder.countdownview.stop();
            holder.countdownview.setOnCountdownEndListener(null);
            return;
        }

        // paidan_ltime is read as epoch seconds, and Long.parseLong throws NumberFormatException
        // on an empty or non-numeric value. The countdown gets the gap to now in milliseconds. For
        // example, 90 seconds ahead gives 90000, and a past time gives a negative value.
        long paidanTime = Long.parseLong(item.paidan_ltime);
        long timestamp = System.currentTimeMillis() / 1000;
        long timeDiff = paidanTime - timestamp;
        holder.countdownview.start(timeDiff * 1000);
        // When the countdown ends, "waimai" rows send "order_cancel" and "paotui" rows send
        // "paotui_order_cancel". Any other source sends nothing.
        holder.countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                if (item.from.equals("waimai")) {
                    //超时自动取消
                    actionListener.onAction("order_cancel", position);
                } else if (item.from.equals("paotui")) {
                    actionListener.onAction("paotui_order_cancel", position);
                }
            }
        });


        // The give-up button sends "order_cancel" for both sources.
        holder.tvGiveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.from.equals("waimai")) {
                    //放弃抢单
                    actionListener.onAction("order_cancel", position);
                } else if (item.from.equals("paotui")) {
                    actionListener.onAction("order_cancel", position);
                }
            }
        });
    }

    /**
     * The action code comes from OrderTypeMapper. tvTwo is marked selected first, and only codes
     * 110 and 111 clear it. Codes 110, 111 and unmapped codes leave tvTwo without a listener.
     */
    private void bindRunAction(Items item, ViewHolder holder, int position) {
        int actionCode = OrderTypeMapper.mapOrderType(item.order_status, item.type);
        holder.tvTwo.setSelected(true);
        holder.tvTwo.setOnClickListener(null);
        switch (actionCode) {
            case OrderTypeMapper.CODE_ZERO:
                holder.tvTwo.setText(R.string.抢单);

                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("run_receive", position);
                    }
                });
                break;
            // For "paotui" rows, the label depends on type, and a type outside the listed ones
            // keeps the previous text. Every row with this code sends "run_to_do".
            case OrderTypeMapper.CODE_ONE_TWO:
                if (item.from.equals("paotui")) {
                    if ("song".equals(item.type) || "bang".equals(item.type) || "shop".equals(item.type)) {
                        holder.tvTwo.setText(R.string.取货);
                    } else if ("mai".equals(item.type) || "shop".equals(item.type)) {
                        holder.tvTwo.setText(R.string.取货);
                    } else if ("ele".equals(item.type) || "meituan".equals(item.type) || "own".equals(item.type)) {
                        holder.tvTwo.setText(R.string.已取餐);
                    }
                } else {
                    holder.tvTwo.setText(R.string.开始服务);
                }

                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("run_to_do", position);
                    }
                });
                break;
            // "song" and "mai" get R.string.确认完成 and every other type gets R.string.完成服务. All of
            // them send "run_done".
            case OrderTypeMapper.CODE_THREE:
                if ("song".equals(item.type)) {
                    holder.tvTwo.setText(R.string.确认完成);

                } else if ("mai".equals(item.type)) {
                    holder.tvTwo.setText(R.string.确认完成);

                } else {
                    holder.tvTwo.setText(R.string.完成服务);
                }
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("run_done", position);
                    }
                });
                break;
            case OrderTypeMapper.CODE_EIGHT:
                holder.tvTwo.setSelected(false);
                holder.tvTwo.setText(R.string.已完成);
                break;
            case OrderTypeMapper.CODE_OTHER:
                holder.tvTwo.setSelected(false);
                break;
            default:
                break;
        }
    }

    private void bindDispatchAction(Items item, ViewHolder holder, int position) {

        // The action code is derived from staff_id, order_status and aide_order_status through
        // OrderStatusMapper.
        int actionCode = OrderStatusMapper.mapOrderStatus(item.staff_id, item.order_status, item.aide_order_status);
        holder.tvTwo.setSelected(true);
        holder.tvTwo.setOnClickListener(null);
        Log.e("xxxxx", actionCode + "");
        switch (actionCode) {
            case OrderStatusMapper.STATUS_ZERO:
                holder.tvTwo.setText(R.string.抢单);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("receive", position);
                    }
                });
                break;
            case OrderStatusMapper.STATUS_ONE:
                holder.tvTwo.setText(R.string.送餐);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("send", position);
                    }
                });
                break;
            case OrderStatusMapper.STATUS_THREE:
                holder.tvTwo.setText(R.string.已送达);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("send_complete", position);
                    }
                });
                break;
            // Shows the server-provided order_status_label, unselected. No listener is set.
            case OrderStatusMapper.STATUS_DEFAULT:
                holder.tvTwo.setSelected(false);
                holder.tvTwo.setText(item.order_status_label);
                break;
            case OrderStatusMapper.STATUS_TWO_ZERO:
                holder.tvTwo.setText(R.string.str_has_in_store);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("hasInStore", position);
                    }
                });
                break;
            // Uses the same label as 106, but a click only opens an information dialog and sends
            // no action.
            case OrderStatusMapper.STATUS_TWO_TWO:
                holder.tvTwo.setText(R.string.送餐);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.str_tips)
                                .setMessage(R.string.str_current_in_transfer)
                                .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes to it show on the
     * next redraw.
     */
    public void setItems(List<Items> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Does not call notifyDataSetChanged, so a new mode takes effect only on the next getView
     * pass.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Receives one of the action strings used in this adapter ("receive", "send", "run_done",
     * "order_cancel" and others) plus the row position, which indexes getItems().
     */
    public interface OrderActionListener {
        void onAction(String action, int position);
    }


    /**
     * Holds every view of adapter_run_order. It is bound once per inflated row and reattached to
     * recycled rows through the view tag.
     */
    static class ViewHolder {
        @BindView(R.id.iv_order_type)
        ImageView IvOrderType;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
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
        @BindView(R.id.iv_take_call)
        ImageView ivTakeCall;
        @BindView(R.id.tv_send_name)
        TextView tvSendName;
        @BindView(R.id.tv_send_address)
        TextView tvSendAddress;
        @BindView(R.id.iv_send_call)
        ImageView ivSendCall;
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.ll_order_status)
        LinearLayout llOrderStatus;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_giveup)
        TextView tvGiveup;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;
        @BindView(R.id.tv_day_num_run)
        TextView tvDayNumRun;
        @BindView(R.id.rl_order)
        RelativeLayout rlOrder;
        @BindView(R.id.countdownview)
        CountdownView countdownview;
        @BindView(R.id.rlshoporder)
        RelativeLayout rlShopOrder;
        @BindView(R.id.tv_shop_name)
        TextView ShopName;

        @BindView(R.id.tv_song)
        TextView tvSong;
        @BindView(R.id.tv_qu)
        TextView tvQu;
        @BindView(R.id.iv_daishou)
        ImageView ivDaiShou;
        @BindView(R.id.iv_wo)
        ImageView ivWo;
        @BindView(R.id.ll_wo_qu)
        LinearLayout llWoQu;
        @BindView(R.id.cl_reminders)
        ConstraintLayout clReminders;
        @BindView(R.id.tv_reminder_time)
        TextView tvReminderTime;
        @BindView(R.id.tv_reminder_cui)
        TextView tvReminderCui;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        @BindView(R.id.tv_vsContent)
        TextView tvVsContent;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_zhuanpai)
        TextView tvZhuanpai;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
