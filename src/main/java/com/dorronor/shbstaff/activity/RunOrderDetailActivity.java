/*
 * Shows one errand order to a staff member and drives the actions they can take on it.
 * loadOrderDetail posts the order_id to the detail endpoint and keeps the reply in the order
 * field. It then fills the bound views and sets the text and click handlers of the two bottom
 * buttons, tvTwo and tvCancle, in several passes where later passes override earlier ones. Clicks
 * go through showConfirmDialog or straight to postOrderAction, whose success callback calls
 * loadOrderDetail again, so the screen is always rebuilt from the server reply. Every handler
 * reads order, so one load must have succeeded first.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.adapter.PicAdapter;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.OrderTypeMapper;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.UriImageLoader;
import com.dorronor.shbstaff.widget.GridViewForScrollView;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.dorronor.shbstaff.widget.SetMoneyDialog;
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;
import com.shahuniao.waimaistaff.R;

import com.bumptech.glide.Glide;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides BaseActivity's initView and initData. initView must have run before any load callback,
 * because that callback uses moneyFormat, and previewPhoto and onBackPressed use imagePreviewer.
 */
public class RunOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_day_num_run)
    TextView tvDayNumRun;


    @BindView(R.id.iv_order_type)
    ImageView ivOrderType;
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
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.pics)
    GridViewForScrollView pics;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.LayGoodsEstimated)
    LinearLayout LayGoodsEstimated;
    @BindView(R.id.TvGoodsEstimatedMoney)
    TextView mTvGoodsEstimatedMoney;

    @BindView(R.id.tv_qu)
    TextView tvQu;
    @BindView(R.id.tv_song)
    TextView tvSong;
    @BindView(R.id.ll_order_status)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_wo_qu)
    LinearLayout llWoQu;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    @BindView(R.id.tv_staff_status)
    TextView tvStaffStatus;
    @BindView(R.id.rl_staff_status)
    RelativeLayout rlStaffStatus;
    /**
     * Created in initView as the default-locale currency format, capped at two fraction digits. In
     * this class it only renders staff_amount.
     */
    private NumberFormat moneyFormat;

    @BindView(R.id.rlshoporder)
    RelativeLayout rlShopOrder;

    @BindView(R.id.tv_vsContent)
    TextView hintText;
    @BindView(R.id.iv_daishou)
    ImageView ivDaiShou;

    @BindView(R.id.cl_reminders)
    ConstraintLayout clReminders;
    @BindView(R.id.tv_reminder_time)
    TextView tvReminderTime;
    @BindView(R.id.tv_reminder_cui)
    TextView tvReminderCui;


    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;

    /**
     * Built in initView from this activity and a UriImageLoader. previewPhoto and onBackPressed
     * call it.
     */
    private ImageWatcherHelper imagePreviewer;
    /**
     * Keys 0, 1 and 2 hold ivPhoto1, ivPhoto2 and ivPhoto3, matching the positions in photoUris,
     * so a key and a list index name the same picture.
     */
    private SparseArray<ImageView> photoViews = new SparseArray<>();
    /**
     * Null until the first successful load. Each load replaces it with one Uri per visible photo
     * view, in view order.
     */
    private List<Uri> photoUris;

    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.iv_wo)
    ImageView ivWo;

    /**
     * The data part of the last detail reply. It is null before the first successful load, and
     * click handlers, including those set inside anonymous listeners, read this field at click
     * time, so they always see the latest load.
     */
    Data order;

    /**
     * Taken from the order_id intent extra in initData. Every reload after an action uses this
     * field, not the id inside order.
     */
    private String orderId;
    /**
     * Replaced with a new adapter on every load, so reloads never add to an older adapter's paths.
     */
    PicAdapter photoAdapter;
    /**
     * Taken from the status intent extra, with -1 when the extra is absent. Only the value 2
     * changes anything: it enables the transfer block in loadOrderDetail.
     */
    private int status;

    /**
     * True when three things hold: order_status is 2 or lower, aide_order_status is "2", and the
     * order is not assigned to the current staff member. The current id is the part of Api.TOKEN
     * before its first '-', so a token "A-B" compares staff_id with "A". staff_id must be
     * non-null, or the equals call throws.
     */
    private boolean canRejectOrder(Data order) {
        boolean isSelf = order.staff_id.equals(Api.TOKEN.split("-")[0]);
        return AppUtils.toIntSafe(order.order_status) <= 2
                && "2".equals(order.aide_order_status)
                && !isSelf;
    }

    /**
     * Receives the option picked in ZhuanpaiTypeDialog. The value 18 opens SelectTargetActivity
     * for this order. Any other value opens ChangeOrderReasonActivity with the order id under
     * "shippingId", the same extra openChangeReason uses.
     */
    private void handleTransferChoice(Data order, int choice) {
        if (choice == ZhuanpaiTypeDialog.TYPE_TARGET) {
                    startActivity(SelectTargetActivity.createIntent(this, order.order_id));
                } else {
                    Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
                    intent.putExtra("shippingId", order.order_id);
                    startActivity(intent);
                }
    }

    private void cancelOrder(String url, String orderId, String reasonId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("reason", reasonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall(url, jsonObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(titleName, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        org.simple.eventbus.EventBus.getDefault().post("", "pending_changed");
                        org.simple.eventbus.EventBus.getDefault().post("", "complete_changed");
                        SnackbarHelper.showSnackbar(titleName, getString(R.string.取消成功), null);
                        loadOrderDetail("staff/paotui/order/detail", RunOrderDetailActivity.this.orderId, true);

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
     * Reached through the ButterKnife click on tv_cancle. loadOrderDetail replaces that listener
     * whenever it sets one of its own on tvCancle, so this runs only while the original listener
     * is still in place.
     */
    private void openChangeReason() {
        Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
        intent.putExtra("shippingId", orderId);
        startActivity(intent);
    }

    /**
     * Does nothing until a load has produced at least one photo Uri. Otherwise it passes the
     * tapped view, photoViews and photoUris to imagePreviewer.
     */
    private void previewPhoto(View view) {
        if (photoUris != null && !photoUris.isEmpty()) {
            imagePreviewer.show((ImageView) view, photoViews, photoUris);
        }
    }

    /**
     * order is final so the dialog listener can hand that same object, together with the unchanged
     * picked value, to handleTransferChoice.
     */
    private void showTransferDialog(final Data order) {
        ZhuanpaiTypeDialog ztDialog = new ZhuanpaiTypeDialog(this);
        ztDialog.setListener(new ZhuanpaiTypeDialog.OnItemClickListener() {
            @Override
            public void click(int state) {
                handleTransferChoice(order, state);
            }
        });
        ztDialog.show();

    }


    /**
     * Sends {"order_id": orderId} to url. isAlert only controls whether the loading dialog is
     * shown, and both callbacks dismiss it either way. On success the reply's data replaces order
     * and the whole screen is rebuilt. On failure nothing else changes, so the previous content
     * stays visible.
     */
    public void loadOrderDetail(String url, String orderId, boolean isAlert) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        if (isAlert)
            LoadingDialog.showDialog(this);
        ShahuniaoApi.requestStaff(url, params, new e.h.c.d.StaffCallback() {
            @Override
            public void onSuccess(StaffResponse data) {
                LoadingDialog.dismissDialog();
                // Hidden on the first successful load and never shown again here.
                progressWheel.setVisibility(View.GONE);
                order = data.data;
                // The status row is hidden for a null or empty label. When shown, tapping it opens
                // log_link through onClick.
                if (TextUtils.isEmpty(order.order_status_label)) {
                    rlStaffStatus.setVisibility(View.GONE);
                } else {
                    rlStaffStatus.setVisibility(View.VISIBLE);
                    tvStaffStatus.setText(order.order_status_label);

                }

                // Plain concatenation: day_num "12" shows "#12", and a null day_num shows "#null".
                tvDayNumRun.setText("#" + order.day_num);
                if (TextUtils.isEmpty(data.data.yuji_price) || "own".equals(order.type)) {
                    LayGoodsEstimated.setVisibility(View.GONE);
                } else {
                    LayGoodsEstimated.setVisibility(View.VISIBLE);
                    mTvGoodsEstimatedMoney.setText(getString(R.string.rmb) + data.data.yuji_price);
                }
                tvSendTime.setText(order.pei_time_label);

                // Double.parseDouble throws on a null or non-numeric staff_amount, and then none
                // of the statements after it run. "8.5" is shown as the locale's currency symbol
                // with "8.50".
                tvFright.setText(moneyFormat.format(Double.parseDouble(order.staff_amount)));
                String descriptionText = order.paidan_intro;
                // TextUtils.isEmpty treats null as empty, so a missing paidan_intro falls back to
                // the 无2 string inside the 说明_F template.
                tvDesc.setText(String.format(getString(R.string.说明_F), TextUtils.isEmpty(descriptionText) ? getString(R.string.无2) : descriptionText));
                // The collect-on-delivery hint and icon appear only when pei_type is "1" and
                // online_pay is "0". daishou_money is formatted into the 需要配送员代收f string.
                if ("1".equals(order.pei_type) && "0".equals(order.online_pay)) {
                    hintText.setText(getString(R.string.需要配送员代收f, order.daishou_money));
                    hintText.setVisibility(View.VISIBLE);
                    ivDaiShou.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                    ivDaiShou.setVisibility(View.GONE);
                }

                // Only the exact value "0" hides the reminder block. A null or any other cui_time
                // shows it with the 被催单 text, and tvReminderTime stays hidden.
                if ("0".equals(order.cui_time)) {
                    clReminders.setVisibility(View.GONE);
                } else {
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderCui.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.GONE);
                    tvReminderCui.setText(R.string.被催单);
                }


                // Contact and phone go on two lines. A null part prints as "null".
                tvSendName.setText(order.contact + "\n" + order.mobile);
                tvSendAddress.setText(order.addr + "\n" + order.house);
                tvTakeAddress.setText(order.o_addr);

                // The name line depends on o_contact, while the call icon below depends only on
                // o_mobile, so one can show without the other.
                if (TextUtils.isEmpty(order.o_contact)) {
                    tvTakeName.setVisibility(View.GONE);
                } else {
                    tvTakeName.setVisibility(View.VISIBLE);
                    tvTakeName.setText(order.o_contact + "\n" + order.o_mobile);
                }

                if (TextUtils.isEmpty(order.o_mobile)) {
                    ivTakeCall.setVisibility(View.GONE);
                } else {
                    ivTakeCall.setVisibility(View.VISIBLE);
                }
                tvDistanceTwo.setText(order.juli_zhongdian);
                tvDistanceOne.setText(order.juli_qidian);

                // from must be non-null. Only "paotui" orders get the type-specific layout below;
                // for every other source this hides ll_bottom, although the switch further down
                // still writes to tvTwo.
                if (order.from.equals("paotui")) {
                    ivOrderType.setVisibility(View.GONE);
                    tvOrderType.setVisibility(View.VISIBLE);

                    if (order.type.equals("mai") || "shop".equals(order.type)) {
                        tvOrderType.setText(R.string.代购);
                        tvQu.setText(R.string.购);
                        tvSong.setText(R.string.收);

                        // Only a pickup distance of exactly "0m" hides ivWo and llWoQu. Text such
                        // as "0.0m" keeps them visible.
                        boolean isBaoguo = "0m".equals(order.juli_qidian);
                        ivWo.setVisibility(isBaoguo ? View.GONE : View.VISIBLE);
                        llWoQu.setVisibility(isBaoguo ? View.GONE : View.VISIBLE);
                    } else if ("song".equals(order.type)) {
                        tvOrderType.setText(R.string.取送);
                        tvQu.setText(R.string.取);
                        tvSong.setText(R.string.送);
                        // The song and bang branches show ivOrderTake. The mai and shop branch
                        // leaves it as the layout or an earlier load set it.
                        ivOrderTake.setVisibility(View.VISIBLE);
                        llWoQu.setVisibility(View.VISIBLE);
                    } else if ("bang".equals(order.type)) {
                        tvOrderType.setText(R.string.帮帮);
                        tvQu.setText(R.string.取);
                        tvSong.setText(R.string.送);
                        ivOrderTake.setVisibility(View.VISIBLE);

                        boolean isBaoguo = "0m".equals(order.juli_qidian);
                        ivWo.setVisibility(isBaoguo ? View.GONE : View.VISIBLE);
                        llWoQu.setVisibility(isBaoguo ? View.GONE : View.VISIBLE);
                    } else {
                        // Every remaining type shows an image badge instead of the text label. A
                        // type other than ele, meituan or own keeps whatever image the view
                        // already had.
                        ivOrderType.setVisibility(View.VISIBLE);
                        tvOrderType.setVisibility(View.GONE);
                        tvQu.setText(R.string.取m);
                        tvSong.setText(R.string.送m);
                        ivOrderTake.setVisibility(View.VISIBLE);
                        llWoQu.setVisibility(View.VISIBLE);
                        if ("ele".equals(order.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_eleme);
                        } else if ("meituan".equals(order.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_meituan);
                        } else if ("own".equals(order.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_zifadan);
                        }
                    }

                } else {
                    ll_bottom.setVisibility(View.GONE);
                }

                // This runs after the yuji_price check above and hides the block for song orders
                // too; for all others that check decides.
                if ("song".equals(order.type)) {
                    LayGoodsEstimated.setVisibility(View.GONE);
                }


                // A null product_photo counts as zero photos. Beyond three, only the first three
                // entries are used.
                int photoCount = data.data.product_photo == null ? 0 : data.data.product_photo.size();
                ivPhoto1.setVisibility(photoCount > 0 ? View.VISIBLE : View.GONE);
                ivPhoto2.setVisibility(photoCount > 1 ? View.VISIBLE : View.GONE);
                ivPhoto3.setVisibility(photoCount > 2 ? View.VISIBLE : View.GONE);

                // Views become visible strictly in order (ivPhoto2 only when the count is above
                // 1), so the Uri added for a view lands at the same index as that view's key in
                // photoViews. For example, a count of 2 fills indices 0 and 1 for ivPhoto1 and
                // ivPhoto2.
                photoUris = new ArrayList<Uri>(3);
                if (ivPhoto1.getVisibility() == View.VISIBLE) {
                    Glide.with(RunOrderDetailActivity.this)
                            .load(data.data.product_photo.get(0)).asBitmap()
                            .into(ivPhoto1);
                    photoUris.add(Uri.parse(data.data.product_photo.get(0)));
                    // The listener is set only when the view is visible. A view hidden by a later
                    // load keeps its old listener, but a GONE view receives no taps.
                    ivPhoto1.setOnClickListener(view -> RunOrderDetailActivity.this.previewPhoto(view));
                }
                if (ivPhoto2.getVisibility() == View.VISIBLE) {
                    Glide.with(RunOrderDetailActivity.this)
                            .load(data.data.product_photo.get(1)).asBitmap()
                            .into(ivPhoto2);
                    photoUris.add(Uri.parse(data.data.product_photo.get(1)));
                    ivPhoto2.setOnClickListener(view -> RunOrderDetailActivity.this.previewPhoto(view));
                }
                if (ivPhoto3.getVisibility() == View.VISIBLE) {
                    Glide.with(RunOrderDetailActivity.this)
                            .load(data.data.product_photo.get(2)).asBitmap()
                            .into(ivPhoto3);
                    photoUris.add(Uri.parse(data.data.product_photo.get(2)));
                    ivPhoto3.setOnClickListener(view -> RunOrderDetailActivity.this.previewPhoto(view));
                }

                tvOrderNum.setText(order.order_id);
                // dateline is rendered by AppUtils with the "yyyy-MM-dd HH:mm" pattern.
                String dateTime = AppUtils.formatTimestampString(order.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(dateTime);

                // Every product name is followed by three spaces, including the last one, so ["A",
                // "B"] becomes "A   B   ". A null or empty list shows the 无 string.
                if (data.data.product != null && data.data.product.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> it = data.data.product.iterator();
                    while (it.hasNext()) {
                        sb.append(it.next()).append("   ");
                    }
                    tvDescription.setText(sb.toString());
                } else {
                    tvDescription.setText(R.string.无);
                }
                tvNote.setText(order.intro);
                photoAdapter = new PicAdapter(RunOrderDetailActivity.this);
                pics.setAdapter(photoAdapter);
                photoAdapter.setPaths(order.photos);
                // A tap opens LookImageActivity with the whole order.photos list under "pics" and
                // the tapped index under "page", and replaces the default transition with fades.
                pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RunOrderDetailActivity.this, LookImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("pics", order.photos);

                        intent.putExtras(bundle);
                        intent.putExtra("page", position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                });

                // mapOrderType folds order_status and type into one code, and the switch handles
                // only 105, 106, 107, 110 and 111. For any other code, tvTwo keeps the text and
                // listener it had from the layout or a previous load.
                int type = OrderTypeMapper.mapOrderType(order.order_status, order.type);

                // The reset is needed because cases 110 and 111 disable tvTwo, and the same view
                // is reused on every reload.
                tvTwo.setSelected(true);
                tvTwo.setEnabled(true);
                switch (type) {
                    // Picks the tvTwo label from from and type. Every choice confirms with
                    // "run_to_do", which showConfirmDialog sends to the pei endpoint for paotui
                    // orders and to startwork otherwise. A paotui type outside the listed ones
                    // keeps its previous label and listener.
                    case OrderTypeMapper.CODE_ONE_TWO:
                        tvCancle.setVisibility(View.VISIBLE);
                        if (order.from.equals("paotui")) {
                            if ("song".equals(order.type) || "bang".equals(order.type) || "shop".equals(order.type)) {
                                tvTwo.setText(R.string.取货);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showConfirmDialog(getString(R.string.确定已经取货了吗), order.order_id, "run_to_do");
                                    }
                                });
                            } else if ("mai".equals(order.type) || "shop".equals(order.type)) {
                                tvTwo.setText(R.string.取货);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showConfirmDialog(getString(R.string.确定已经取货了吗), order.order_id, "run_to_do");
                                    }
                                });
                            } else if ("ele".equals(order.type) || "meituan".equals(order.type) || "own".equals(order.type)) {
                                tvTwo.setText(R.string.已取餐);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showConfirmDialog(getString(R.string.确定已取餐吗), order.order_id, "run_to_do");
                                    }
                                });
                            }
                        } else {
                            if ("paidui".equals(order.from)) {
                                tvTwo.setText(R.string.排队开始);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showConfirmDialog(getString(R.string.确定已经开始排队了吗), order.order_id, "run_to_do");
                                    }
                                });
                            } else if ("chongwu".equals(order.from)) {
                                tvTwo.setText(R.string.照顾开始);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showConfirmDialog(getString(R.string.确定已经开始照顾了吗), order.order_id, "run_to_do");
                                    }
                                });
                            } else if ("seat".equals(order.from)) {
                                tvTwo.setText(R.string.开始占座);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showConfirmDialog(getString(R.string.确定已经开始占座了吗), order.order_id, "run_to_do");
                                    }
                                });
                            } else {
                                tvTwo.setText(R.string.开始服务);
                                tvTwo.setOnClickListener(view -> {
                                    showConfirmDialog(getString(R.string.确定要开始服务吗), order.order_id, "run_to_do");
                                });
                            }
                        }
                        break;
                    // Every branch confirms with "run_done". showConfirmDialog then picks the
                    // completion endpoint by order.from. Only the label and the confirm text
                    // differ between branches.
                    case OrderTypeMapper.CODE_THREE:
                        tvCancle.setVisibility(View.GONE);
                        if ("song".equals(order.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog(getString(R.string.确定已经完成了吗), order.order_id, "run_done");
                                }
                            });
                        } else if ("mai".equals(order.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog(getString(R.string.确定已经完成了吗), order.order_id, "run_done");
                                }
                            });
                        } else if ("ele".equals(order.type) || "meituan".equals(order.type) || "own".equals(order.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog(getString(R.string.确定已经送达了吗), order.order_id, "run_done");
                                }
                            });
                        } else if ("paidui".equals(order.type)) {
                            tvTwo.setText(R.string.排队结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog(getString(R.string.确定已经结束了吗), order.order_id, "run_done");
                                }
                            });
                        } else if ("chongwu".equals(order.type)) {
                            tvTwo.setText(R.string.照顾结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog(getString(R.string.确定已经结束了吗), order.order_id, "run_done");
                                }
                            });
                        } else if ("seat".equals(order.type)) {

                            tvTwo.setText(R.string.占座结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog(getString(R.string.确定已经结束了吗), order.order_id, "run_done");
                                }
                            });
                        } else {
                            tvTwo.setText(R.string.完成服务);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showConfirmDialog(getString(R.string.确定已经完成服务了吗), order.order_id, "run_done");
                                }
                            });
                        }
                        break;
                    // Grabbing posts straight to the qiang endpoint, with no confirmation dialog.
                    case OrderTypeMapper.CODE_ZERO:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.抢单);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postOrderAction("staff/waimai/order/qiang", order.order_id, "run_receive", "");
                            }
                        });
                        break;
                    // Paotui orders hide the whole bottom bar. Other sources show a disabled,
                    // unselected tvTwo labelled 已完成.
                    case OrderTypeMapper.CODE_EIGHT:
                        tvCancle.setVisibility(View.GONE);
                        if (order.from.equals("paotui")) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            tvTwo.setText(R.string.已完成);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }
                        break;
                    // Same as 110, except the disabled button shows the server's
                    // order_status_label.
                    case OrderTypeMapper.CODE_OTHER:
                        tvCancle.setVisibility(View.GONE);
                        if (order.from.equals("paotui")) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            tvTwo.setText(order.order_status_label);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }
                        break;
                    default:
                        break;
                }

                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // 设定总额 (with the total once set): a buy order being fetched or delivered.
                TextView setMoney = findViewById(R.id.tv_set_money);
                setMoney.setText(getString(R.string.set_total_price) + (TextUtils.isEmpty(order.jiesuan_price) ? "" : " " + getString(R.string.rmb) + order.jiesuan_price));
                setMoney.setVisibility("mai".equals(order.type) && (type == OrderTypeMapper.CODE_ONE_TWO || type == OrderTypeMapper.CODE_THREE) ? View.VISIBLE : View.GONE);
                setMoney.setOnClickListener(v -> showSetMoneyDialog(order.order_id, order.yuji_price));
                // This block runs only when the intent carried status 2, and it overrides the
                // tvCancle visibility chosen in the switch. When aide_order_status is "2",
                // tvCancle is disabled and greyed, and the tvTwo listener from the switch is
                // replaced by a dialog that only dismisses itself.
                tvCancle.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
                if (status == 2) {
                    boolean isInTransfer = "2".equals(order.aide_order_status);
                    tvCancle.setEnabled(!isInTransfer);
                    tvCancle.setText(getString(isInTransfer ? R.string.str_in_transfer : R.string.str_request_transfer));
                    tvCancle.setTextColor(ContextCompat.getColor(RunOrderDetailActivity.this, isInTransfer ? R.color.color_cccccc : R.color.color_666666));
                    if (isInTransfer) {
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(RunOrderDetailActivity.this)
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
                    }
                }

                // The final pass, run after everything above, decides tvCancle again.
                // originalCancleVisibility keeps the result of the earlier passes before the view
                // is forced VISIBLE, so the last else can restore it. Any setOnClickListener on
                // tvCancle here replaces the ButterKnife listener that calls openChangeReason.
                boolean canReject = canRejectOrder(order);
                boolean isGrab = AppUtils.toIntSafe(order.staff_id) <= 0;
                int originalCancleVisibility = tvCancle.getVisibility();
                tvCancle.setVisibility(View.VISIBLE);

                // For a rejectable order, tvCancle rejects through the cancel endpoint with
                // "jujie" and tvTwo grabs the order. Both listeners override anything set earlier,
                // including the in-transfer dialog.
                if (canReject) {
                    tvCancle.setEnabled(true);
                    tvCancle.setText(R.string.拒接);
                    tvCancle.setTextColor(Color.parseColor("#0089E8"));
                    tvCancle.setOnClickListener(view -> {
                        postOrderAction("staff/waimai/order/cancel", order.order_id, "jujie", "");
                    });

                    tvTwo.setText(R.string.抢单);
                    tvTwo.setTextColor(Color.parseColor("#0089E8"));
                    tvTwo.setOnClickListener(view -> {
                        postOrderAction("staff/waimai/order/qiang", order.order_id, "run_receive", "");
                    });
                } else {
                    // An assigned order at status 4 or lower that is not in transfer gets tvCancle
                    // as the transfer-request button, which opens ZhuanpaiTypeDialog.
                    if (!isGrab && AppUtils.toIntSafe(order.order_status) <= 4
                            && !"2".equals(order.aide_order_status)) {
                        tvCancle.setText(R.string.str_request_transfer);
                        tvCancle.setTextColor(Color.parseColor("#0089E8"));
                        tvCancle.setOnClickListener(view -> {
                            showTransferDialog(order);
                        });

                        // Visibility is then narrowed to waimai orders at status "2" and paotui
                        // orders at status "1". A paotui order at status "3" keeps the transfer
                        // text and listener but hides the button.
                        if (("2".equals(order.order_status) && "waimai".equals(order.from))
                                || ("paotui".equals(order.from) && "1".equals(order.order_status))) {
                            tvCancle.setVisibility(View.VISIBLE);
                        } else {
                            tvCancle.setVisibility(View.GONE);
                        }
                    } else if (!isGrab && AppUtils.toIntSafe(order.order_status) <= 4
                            && "2".equals(order.aide_order_status)) {
                        tvCancle.setEnabled(true);
                        tvCancle.setText(R.string.取消转派);
                        tvCancle.setTextColor(Color.parseColor("#999999"));
                        tvCancle.setOnClickListener(view -> {
                            postOrderAction("staff/order/cancel_transfer", order.order_id, "quxiao_zhuanpai", "");
                        });
                    } else {
                        // Neither grabbable nor assignable: the button returns to the visibility
                        // the earlier passes left, and keeps whatever listener it already had.
                        tvCancle.setVisibility(originalCancleVisibility);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LoadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Posts {"order_id": orderId} to url while the loading dialog is shown. "code" is added only
     * when inputType is "paotui" and url is the finished endpoint. On success the screen is
     * reloaded from the orderId field. On failure only the dialog is dismissed and no message is
     * shown.
     */
    public void postOrderAction(String url, String orderId, String inputType, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            if (inputType.equals("paotui")) {
                if (url.equals("staff/paotui/order/finished")) {
                    jsonObject.put("code", code);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        LoadingDialog.showDialog(this);
        ShahuniaoApi.requestStaff(url, params, new e.h.c.d.StaffCallback() {
            @Override
            public void onSuccess(StaffResponse data) {
                LoadingDialog.dismissDialog();
                // The reload comes first and shows its own loading dialog. The toast after it is
                // chosen by inputType, and an inputType not listed below shows none.
                loadOrderDetail("staff/paotui/order/detail", RunOrderDetailActivity.this.orderId, true);
                if ("run_receive".equals(inputType)) {
                    ToastUtils.showToastRes(RunOrderDetailActivity.this, R.string.接单成功);
                } else if ("send".equals(inputType)) {
                    ToastUtils.showToastRes(RunOrderDetailActivity.this, R.string.开始配送);
                } else if ("send_complete".equals(inputType)) {
                    ToastUtils.showToastRes(RunOrderDetailActivity.this, R.string.完成配送);
                } else if ("run_to_do".equals(inputType)) {
                    ToastUtils.showToastRes(RunOrderDetailActivity.this, R.string.开始服务);
                } else if ("run_done".equals(inputType)) {
                    // Hides the bottom bar based on the order field as it stands when this
                    // callback runs.
                    if (order.from.equals("paotui")) {
                        ll_bottom.setVisibility(View.GONE);
                    }
                    ToastUtils.showToastRes(RunOrderDetailActivity.this, R.string.完成服务);
                } else if ("jujie".equals(inputType)) {
                    ToastUtils.showToastRes(RunOrderDetailActivity.this, R.string.拒接成功);
                } else if ("quxiao_zhuanpai".equals(inputType)) {
                    ToastUtils.showToastRes(RunOrderDetailActivity.this, R.string.取消成功);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LoadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Posts order_id and jiesuan_price, with setPrice sent as the string given and not parsed
     * here. Success reloads the detail and shows a toast. Failure only dismisses the loading
     * dialog.
     */
    public void submitSetPrice(String url, String orderId, String setPrice, String yujiPrice) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("jiesuan_price", setPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        LoadingDialog.showDialog(this);
        ShahuniaoApi.requestStaff(url, params, new e.h.c.d.StaffCallback() {
            @Override
            public void onSuccess(StaffResponse data) {
                LoadingDialog.dismissDialog();
                loadOrderDetail("staff/paotui/order/detail", RunOrderDetailActivity.this.orderId, true);
                ToastUtils.showToast(RunOrderDetailActivity.this, getString(R.string.设定总额成功));
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LoadingDialog.dismissDialog();
            }
        });
    }

    /**
     * Nothing is posted until the user confirms. The inputType then picks the endpoint: "send" and
     * "send_complete" ignore order.from, while the run_ types branch on it, so they need a loaded
     * order. An unrecognised inputType does nothing.
     */
    public void showConfirmDialog(String notice, String orderId, String inputType) {
        RejectReceivingDialog confirmDialog = new RejectReceivingDialog(RunOrderDetailActivity.this);
        confirmDialog.setContent(notice).setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("send".equals(inputType)) {
                    postOrderAction("staff/waimai/order/pei", orderId, "send", "");
                } else if ("send_complete".equals(inputType)) {
                    postOrderAction("staff/waimai/order/finshed", orderId, "send_complete", "");
                } else if ("run_to_do".equals(inputType)) {
                    if (order.from.equals("paotui")) {
                        postOrderAction("staff/paotui/order/pei", orderId, "run_to_do", "");
                    } else {
                        postOrderAction("staff/paotui/order/startwork", orderId, "run_to_do", "");
                    }
                } else if ("run_done".equals(inputType)) {
                    if (order.from.equals("paotui")) {
                        postOrderAction("staff/paotui/order/finished", orderId, "run_done", "");
                    } else {
                        postOrderAction("staff/paotui/order/finshed", orderId, "run_done", "");
                    }
                }
            }
        }).show();
    }

    public void showSetMoneyDialog(String orderId, String yujiPrice) {
        final SetMoneyDialog setMoneyDialog = new SetMoneyDialog(this);
        setMoneyDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed amount is trimmed before submission, so " 15.5 " is sent as "15.5".
                String sureSetMoney = setMoneyDialog.inputMoney.getText().toString().trim();
                submitSetPrice("staff/paotui/order/setprice", orderId, sureSetMoney, yujiPrice);
            }
        }).show();
    }

    /**
     * super runs only when imagePreviewer.handleBackPressed() returns false, so a true result consumes the back
     * press.
     */
    @Override
    public void onBackPressed() {
        if (!imagePreviewer.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * The call and status-row cases read order, so they need a successful load first. The
     * tv_cancle case runs only while loadOrderDetail has not replaced that listener.
     */
    @OnClick({R.id.title_back, R.id.iv_take_call, R.id.iv_send_call, R.id.rl_staff_status, R.id.tv_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_take_call:
                if (order == null) {
                    break;
                }
                AppUtils.showCallDialog(this, getString(R.string.拨打电话), order.o_mobile);
                break;
            case R.id.iv_send_call:
                if (order == null) {
                    break;
                }
                AppUtils.showCallDialog(this, getString(R.string.拨打电话), order.mobile);
                break;
            case R.id.rl_staff_status:
                if (order == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", order.log_link);
                startActivity(intent);
                break;
            case R.id.tv_cancle:
                openChangeReason();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reloads on every resume, with the loading dialog. This refreshes the screen after returning
     * from SelectTargetActivity, ChangeOrderReasonActivity or LookImageActivity, and it relies on
     * orderId having been read in initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail("staff/paotui/order/detail", orderId, true);

    }

    /**
     * A missing status extra gives -1, which keeps the status-2 transfer block in loadOrderDetail
     * switched off.
     */
    @Override
    public void initData() {
        titleName.setText(R.string.订单详情);
        rlShopOrder.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("order_id");
        status = getIntent().getIntExtra("status", -1);
    }

    /**
     * setContentView must come before ButterKnife.bind, because the binding looks the views up in
     * this layout. photoViews keys 0 to 2 are fixed here and must line up with the order in which
     * loadOrderDetail fills photoUris.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_run_order_detail);
        ButterKnife.bind(this);
        moneyFormat = NumberFormat.getCurrencyInstance();
        moneyFormat.setMaximumFractionDigits(2);
        imagePreviewer = ImageWatcherHelper.with(this, new UriImageLoader());
        photoViews.append(0, ivPhoto1);
        photoViews.append(1, ivPhoto2);
        photoViews.append(2, ivPhoto3);
    }


}
