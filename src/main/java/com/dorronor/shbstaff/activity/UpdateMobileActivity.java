/*
 * Lets the staff user replace their mobile number using an SMS code. Tapping the verification view
 * starts a 60-second countdown and posts the number to magic/sendsms. If the reply asks for an
 * image code, the Handler opens ImageCodeDialog, stores the code the user enters, and repeats the
 * SMS request with it. The register button posts the SMS code and number to
 * staff/account/update_mobile and, on success, returns the number in the result Intent.
 * countdownSeconds is shared by the timer, its reset and the phone TextWatcher.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ImageCodeDialog;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.current_mobile)
    TextView currentMobile;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    /**
     * Stays at 60 when idle; any other value means a countdown is running, and the TextWatcher
     * checks this before enabling the verification view.
     */
    volatile int countdownSeconds = 60;
    /**
     * Null until the image-code dialog returns a code; it is never cleared here, so every later
     * SMS request also carries img_code.
     */
    private String captchaCode;
    /** The running countdown's timer; cancelled when it ends or the screen is destroyed. */
    private Timer countdownTimer;

    // Message 1: the server asks for an image code before sending the SMS
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showImageCodeDialog();
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
    }

    private void showImageCodeDialog() {
        ImageCodeDialog dialog = new ImageCodeDialog(this, new ImageCodeDialog.ImageCodeListener() {
            @Override
            public void onCodeEntered(String code) {
                captchaCode = code;
                // Re-sends the untrimmed phone text, unlike onClick, which sends the trimmed text.
                sendSmsCode(updateUserPhone.getText().toString());
            }
        });
        // The dialog is given the view with id layout, so the inflated layout must contain that
        // id.
        dialog.show(findViewById(R.id.layout));
    }

    private void startCountdown() {
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        final Timer timer = new Timer();
        countdownTimer = timer;
        // Runs on the Timer thread. Each tick reads countdownSeconds for the text, decrements it
        // and posts the label update to the UI thread. Example: the first tick, at 0 ms, shows 60s
        // and leaves 59, and ticks follow every 1000 ms. When the counter reaches 0, the reset is
        // posted and the timer is cancelled so no more ticks run and its thread ends.
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                final int seconds = countdownSeconds--;
                runOnUiThread(new Runnable() {
                    public void run() {
                        verification.setText(seconds + "s");
                    }
                });
                if (countdownSeconds <= 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            verification.setText(R.string.再次获取);
                            // Restoring 60 lets the TextWatcher enable the view again; this reset
                            // enables it without checking the phone length.
                            countdownSeconds = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }


    private void sendSmsCode(String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            // img_code is added only after the dialog has supplied a code, so the first request
            // goes without it.
            if (captchaCode != null) {
                object.put("img_code", captchaCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.getStaffCall("magic/sendsms", object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> httpCall, Throwable t) {
                SnackbarHelper.showSnackbar(verification, getString(R.string.网络出了点小问题), verification);
            }

            @Override
            public void onResponse(Call<StaffResponse> httpCall, Response<StaffResponse> response) {
                try {
                    // Error "0" with data.sms_code "1" sends message 1 to the Handler, and error
                    // "0" with any other sms_code shows the success message. A null data or
                    // sms_code throws and ends in the catch.
                    if (response.body().error.equals("0")) {
                        if (response.body().data.sms_code.equals("1")) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            SnackbarHelper.showSnackbar(verification, getString(R.string.验证码获取成功), verification);
                        }
                    } else {
                        SnackbarHelper.showSnackbar(verification, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    private void submitMobileUpdate(final String url, String smsCode, final String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("sms_code", smsCode);
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.getStaffCall(url, object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> httpCall, Throwable t) {
                SnackbarHelper.showSnackbar(verification, getString(R.string.网络出了点小问题), verification);
            }

            @Override
            public void onResponse(Call<StaffResponse> httpCall, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        Intent intent = new Intent();
                        // The caller receives type "phone" and, under value, the trimmed text from
                        // updateUserPhone.
                        intent.putExtra("type", "phone");
                        intent.putExtra("value", mobile);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        SnackbarHelper.showSnackbar(verification, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.verification, R.id.register_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verification:
                // The countdown starts before the request, so it runs even when sendSmsCode fails
                // or asks for an image code.
                startCountdown();
                sendSmsCode(updateUserPhone.getText().toString().trim());
                break;
            case R.id.register_btn:
                // Neither field is checked locally; empty or short values go to the server, and
                // its message is shown if the call fails.
                submitMobileUpdate("staff/account/update_mobile", updateUserCode.getText().toString().trim(), updateUserPhone.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(getString(R.string.手机号));
        // A missing mobile extra gives null, which string concatenation shows as the text null.
        currentMobile.setText(getString(R.string.您当前手机号为) + getIntent().getStringExtra("mobile"));
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Example: typing the 11th digit while idle enables the view; a 12th digit, or any
                // edit while countdownSeconds is 45, disables it.
                if (charSequence.toString().length() == 11 && countdownSeconds == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
