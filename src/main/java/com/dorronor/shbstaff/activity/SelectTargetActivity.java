/*
 * Lists staff page by page so one can be picked as the target of an order transfer, then sends
 * that transfer. onCreate binds views, loads page 1 with no keyword, and wires the pull handlers,
 * the enter key and the buttons. Every reload reads the current search text; page 1 replaces the
 * list while later pages append to it. The has_total value from the server is kept as the tvTimes
 * tag and decides on confirm which dialog opens. Only the confirm dialog's positive button sends
 * the transfer, using the order id from createIntent, and error "0" sets RESULT_OK and closes.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.adapter.StaffListAdapter;
import com.dorronor.shbstaff.model.StaffInfoBean;
import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.StaffCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择转派目标界面
 */
public class SelectTargetActivity extends AppCompatActivity {

    /**
     * Written by createIntent and read back in transferOrder to fill order_id.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_STAFF_ID = "staffId";
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Last requested page number, starting at 1. Search and the e handler reset it to 1, and the a
     * handler increments it before its request.
     */
    private int page = 1;
    private StaffListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_target);
        ButterKnife.bind(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StaffListAdapter(this);
        rvList.setAdapter(adapter);
        // The first load runs with page 1 and an empty keyword, before the refresh listener is
        // attached.
        loadStaffList(page, "");
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // Handler a increments page and loads the next page with the current search text. Handler
        // e resets page to 1 and reloads, which clears the list first.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                loadStaffList(page, etSearch.getText().toString());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                loadStaffList(page, etSearch.getText().toString());
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            return onSearchAction(v, actionId, event);
        });
        tvCancel.setOnClickListener(this::clearSearch);
        titleBack.setOnClickListener(this::onBackClick);
        titleName.setText(R.string.转派目标);
        btConfirm.setOnClickListener(this::onConfirmClick);


    }

    /**
     * Runs after every load outcome handled below: a network failure, a success, or an error code.
     */
    private void finishRefresh() {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the enter key is handled. ACTION_UP starts a page-1 search, while ACTION_DOWN is
        // consumed without a request, so one key press searches once. A null event returns false
        // and starts no search.
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    // 键盘松开
                    page = 1;
                    loadStaffList(page, etSearch.getText().toString());
                    break;
            }
            return true;
        }
        return false;
    }

    private void clearSearch(View v) {
        // Only clears the text. The list reloads with the empty keyword on the next search or
        // pull.
        etSearch.setText(null);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        StaffInfoBean staff = adapter.getSelectedStaff();
        if (staff == null) {
            Toast.makeText(this, R.string.请选择配送员, Toast.LENGTH_SHORT).show();
            return;
        }
        // The tag holds has_total as a String. For example, "1" gives 1 and opens the confirm
        // dialog, while "0" opens the count dialog, which closes the screen without a transfer.
        if (AppUtils.toIntSafe((String) tvTimes.getTag()) > 0) {
            showTransferConfirmDialog();
        } else {
            showTransferCountDialog();
        }
    }

    private void onTransferConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        transferOrder();
    }

    private void onTransferCountConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void loadStaffList(int page, final String keywords) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            // Asks for 50 staff per page. A JSONException returns before any request is made.
            json.put("limit", 50);
            json.put("keywords", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ShahuniaoApi.getRiderList(json.toString()).enqueue(new Callback<StaffListResponse>() {
            @Override
            public void onFailure(Call<StaffListResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                finishRefresh();
            }

            @Override
            public void onResponse(Call<StaffListResponse> call, Response<StaffListResponse> response) {
                StaffListResponse resp = response.body();
                // Both response.isSuccessful() and error "0" are required. Otherwise the list and the count
                // are left unchanged.
                if (response.isSuccessful() && "0".equals(resp.error)) {
                    StaffListResponse.StaffData data = resp.data;
                    // This page is the method parameter, which hides the field, so it is the page
                    // this request asked for. A page-1 response clears the list before adding;
                    // later pages append.
                    if (page == 1) {
                        adapter.clearStaffs();
                    }
                    adapter.addStaffs(data.getItems());
                    adapter.notifyDataSetChanged();
                    // Text and tag are only updated when has_total is non-empty, so an empty value
                    // keeps the previous count and tag.
                    if (!TextUtils.isEmpty(data.getHas_total())) {
                        tvTimes.setText(getString(R.string.转派次数format, data.getHas_total()));
                        tvTimes.setTag(data.getHas_total());
                    }

                }
                finishRefresh();
            }
        });
    }

    private void showTransferConfirmDialog() {
        // The negative button only dismisses. The positive button dismisses and then runs
        // transferOrder.
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.确认转派)
                .setNegativeButton(R.string.取消, (dialogInterface, which) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.确定, (dialogInterface, which) -> this.onTransferConfirmed(dialogInterface, which))
                .create();
        dialog.setOnShowListener(shownDialog -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    /**
     * Only a positive button is set, and its handler dismisses and finishes the activity without
     * sending a transfer.
     */
    private void showTransferCountDialog() {
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.转派次数)
                .setPositiveButton(R.string.确定, (dialogInterface, which) -> this.onTransferCountConfirmed(dialogInterface, which))
                .create();
        dialog.setOnShowListener(shownDialog -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    /**
     * Puts only the order id in the intent. The RESULT_OK set on success reaches a caller only if
     * it started this activity for a result.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, SelectTargetActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    private void transferOrder() {
        // Checked again here, since this runs later from the dialog. A null selection sends
        // nothing.
        StaffInfoBean staff = adapter.getSelectedStaff();
        if (staff == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("order_id", getIntent().getStringExtra(EXTRA_ORDER_ID));
            json.put("people", staff.getStaff_id());
            json.put("type", 2);
            ShahuniaoApi.requestStaff("staff/order/transfer", json.toString(), new StaffCallback() {
                @Override
                public void onFailure(int code, String message) {
                    Toast.makeText(SelectTargetActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(StaffResponse response) {
                    ToastUtils.showToastRes(SelectTargetActivity.this, R.string.转派成功);
                    // Only error "0" sets RESULT_OK and closes the screen. Any other code leaves
                    // the screen open.
                    if ("0".equals(response.error)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
