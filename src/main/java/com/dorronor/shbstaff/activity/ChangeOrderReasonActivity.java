/*
 * Lets a courier pick one of five preset reasons or type a custom one, then posts a transfer
 * request for the order named by the "shippingId" intent extra once a dialog confirms it. onCreate
 * binds the views, reads the order id, preselects the first reason and fetches the remaining
 * transfer count, which is kept as tvTimes' tag. Row clicks update the radio buttons and the
 * shared reason field. The confirm button finalises that field from the custom text if needed,
 * checks the stored count, and opens either the confirm dialog or the limit dialog. A transfer
 * that the server accepts returns RESULT_OK to the caller and closes the screen.
 */
package com.dorronor.shbstaff.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.StaffCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑手改派 - 选择原因
 */
public class ChangeOrderReasonActivity extends AppCompatActivity {
    /**
     * Text sent as the transfer reason. Tapping a preset row overwrites it with that row's label.
     * The custom row leaves it alone until the confirm button copies the typed text in.
     */
    private String reason;
    /**
     * Read once from the intent and sent as order_id in the transfer body.
     */
    private String orderId;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.title_right)
    TextView tvSubtitle;
    @BindView(R.id.rl_reason_1)
    RelativeLayout rlReason1;
    @BindView(R.id.rl_reason_2)
    RelativeLayout rlReason2;
    @BindView(R.id.rl_reason_3)
    RelativeLayout rlReason3;
    @BindView(R.id.rl_reason_4)
    RelativeLayout rlReason4;
    @BindView(R.id.rl_reason_5)
    RelativeLayout rlReason5;
    @BindView(R.id.rl_reason_6)
    RelativeLayout rlReason6;
    @BindView(R.id.tv_reason_1)
    TextView tvReason1;
    @BindView(R.id.tv_reason_2)
    TextView tvReason2;
    @BindView(R.id.tv_reason_3)
    TextView tvReason3;
    @BindView(R.id.tv_reason_4)
    TextView tvReason4;
    @BindView(R.id.tv_reason_5)
    TextView tvReason5;
    @BindView(R.id.tv_reason_6)
    TextView tvReason6;
    @BindView(R.id.rb_reason_1)
    RadioButton rbReason1;
    @BindView(R.id.rb_reason_2)
    RadioButton rbReason2;
    @BindView(R.id.rb_reason_3)
    RadioButton rbReason3;
    @BindView(R.id.rb_reason_4)
    RadioButton rbReason4;
    @BindView(R.id.rb_reason_5)
    RadioButton rbReason5;
    @BindView(R.id.rb_reason_6)
    RadioButton rbReason6;
    @BindView(R.id.cl_reason)
    ConstraintLayout clReason;
    @BindView(R.id.et_custom_reason)
    EditText etCustomReason;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Shows the formatted transfer count, while its tag holds the raw has_total string that the
     * confirm check parses.
     */
    @BindView(R.id.tv_times)
    TextView tvTimes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_reason);
        ButterKnife.bind(this);
        // Caps the custom reason at 50 characters, the same maximum that afterTextChanged shows in
        // the counter.
        etCustomReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        initTitleBar();
        readIntentOrderId();
        // The first row starts checked and reason is set to match, so confirming without tapping
        // any row still sends a non-empty reason.
        rbReason1.setChecked(true);
        reason = getString(R.string.str_reason_1);
        loadTransferCount();
    }

    /**
     * 获取改派次数
     */
    private void loadTransferCount() {
        // Sends an empty body. Only a response whose error field is "0" updates the text and the
        // tag; any other response leaves them as they were.
        ShahuniaoApi.requestStaff("staff/order/is_transfer", "", new StaffCallback() {
            @Override
            public void onFailure(int error, String msg) {
                Toast.makeText(ChangeOrderReasonActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(StaffResponse response) {
                if ("0".equals(response.error)) {
                    String has_total = response.data.has_total;
                    tvTimes.setText(getString(R.string.转派次数format, has_total));
                    // onClick later converts this tag to an int. The visible text is not used for
                    // that because it wraps the number in the format's wording.
                    tvTimes.setTag(has_total);
                }
            }
        });
    }

    /**
     * 确认转派对话框
     *
     * @param reason 转派原因
     */
    private void showConfirmDialog(String reason) {
        // The positive handler dismisses the dialog and starts the transfer with the reason
        // captured here, while the negative handler only dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setMessage(R.string.确认转派)
            .setNegativeButton(R.string.取消, (dialog1, which) -> {
                dialog1.dismiss();
            })
            .setPositiveButton(R.string.确定, (dialog1, which) -> {
                onTransferConfirmed(reason, dialog1, which);
            })
            .create();
        // The button colours are applied in the show listener, which fires when dialog.show()
        // below runs.
        dialog.setOnShowListener(dialog12 -> {
            Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnNegative.setTextColor(Color.parseColor("#0075FF"));
            btnPositive.setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    /**
     * Opened when the remaining count is zero or less. Confirming it closes both the dialog and
     * the activity, so no transfer request is sent.
     */
    private void showTransferLimitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setMessage(R.string.转派次数)
            .setPositiveButton(R.string.确定, (dialog1, which) -> {
                onLimitDialogConfirmed(dialog1, which);
            })
            .create();
        dialog.setOnShowListener(dialog12 -> {
            Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNegative.setTextColor(Color.parseColor("#0075FF"));
            btnPositive.setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    private void transferOrder(String reason) {
        try {
            // The body carries the order id from the intent, the chosen reason and a fixed type of
            // 1.
            JSONObject object = new JSONObject();
            object.put("order_id", orderId);
            object.put("reason", reason);
            object.put("type", 1);
            ShahuniaoApi.requestStaff("staff/order/transfer", object.toString(), new StaffCallback() {
                @Override
                public void onFailure(int error, String msg) {
                    Toast.makeText(ChangeOrderReasonActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(StaffResponse response) {
                    ToastUtils.showToastRes(ChangeOrderReasonActivity.this, R.string.转派成功);
                    // Only an error code of "0" returns RESULT_OK and closes the screen. Any other
                    // code keeps the user here so they can retry.
                    if ("0".equals(response.error)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the stack trace is only printed.
            e.printStackTrace();
        }

    }

    private void readIntentOrderId() {
        // A missing or empty "shippingId" extra shows a problem toast and finishes the activity.
        orderId = getIntent().getStringExtra("shippingId");
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, R.string.str_problem, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.str_change_order_reason);
        tvSubtitle.setText(R.string.str_sure);
    }

    @OnClick({R.id.title_back, R.id.bt_confirm, R.id.rl_reason_1, R.id.rl_reason_2, R.id.rl_reason_3, R.id.rl_reason_4, R.id.rl_reason_5, R.id.rl_reason_6})
    public void onClick(View v) {
        // Handles back, confirm and the six rows. Row clicks also land here but do nothing,
        // because the binder calls onRbClick for them right after.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                // When the custom row is checked, the typed text replaces reason. Empty text shows
                // a toast and returns before any dialog opens.
                if (rbReason6.isChecked()) {
                    String customReason = etCustomReason.getText().toString();
                    if (TextUtils.isEmpty(customReason)) {
                        Toast.makeText(this, R.string.str_empty_reason, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        reason = customReason;
                    }
                }
                // For example, a tag of "0" or "-1" opens the limit dialog, while "2" opens the
                // confirm dialog with the current reason.
                if (AppUtils.toIntSafe((String) tvTimes.getTag()) <= 0) {
                    showTransferLimitDialog();
                } else {
                    showConfirmDialog(reason);
                }
                break;
            case R.id.rl_reason_1:
            case R.id.rl_reason_2:
            case R.id.rl_reason_3:
            case R.id.rl_reason_4:
            case R.id.rl_reason_5:
            case R.id.rl_reason_6:
                break;
        }
    }

    /**
     * The dialog is dismissed first and then the request is sent. The reason is the one passed in
     * when the dialog was built.
     */
    private void onTransferConfirmed(String reason, DialogInterface dialog, int which) {
        dialog.dismiss();
        transferOrder(reason);
    }

    private void onLimitDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @OnClick({R.id.rl_reason_1, R.id.rl_reason_2, R.id.rl_reason_3, R.id.rl_reason_4, R.id.rl_reason_5, R.id.rl_reason_6})
    public void onRbClick(View v) {
        // Each radio button is set from a comparison with the tapped row's id, so exactly the
        // tapped row ends up checked and the other five are cleared.
        rbReason1.setChecked(v.getId() == R.id.rl_reason_1);
        rbReason2.setChecked(v.getId() == R.id.rl_reason_2);
        rbReason3.setChecked(v.getId() == R.id.rl_reason_3);
        rbReason4.setChecked(v.getId() == R.id.rl_reason_4);
        rbReason5.setChecked(v.getId() == R.id.rl_reason_5);
        rbReason6.setChecked(v.getId() == R.id.rl_reason_6);
        // The custom reason box is visible only while row six is checked.
        clReason.setVisibility(rbReason6.isChecked() ? View.VISIBLE : View.GONE);
        switch (v.getId()) {
            case R.id.rl_reason_1:
                reason = tvReason1.getText().toString();
                break;
            case R.id.rl_reason_2:
                reason = tvReason2.getText().toString();
                break;
            case R.id.rl_reason_3:
                reason = tvReason3.getText().toString();
                break;
            case R.id.rl_reason_4:
                reason = tvReason4.getText().toString();
                break;
            case R.id.rl_reason_5:
                reason = tvReason5.getText().toString();
                break;
            // Row six keeps the previous reason unchanged, because the custom text is read at
            // confirm time instead.
            case R.id.rl_reason_6:
                break;
        }
    }

    @OnTextChanged(value = R.id.et_custom_reason, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // For example, 12 typed characters show "12/50". A length over 50 leaves the counter
        // unchanged.
        int length = s.length();
        int max = 50;
        String format = String.format("%s/%s", length, max);
        if (length <= max) {
            tvCount.setText(format);
        }
    }
}
