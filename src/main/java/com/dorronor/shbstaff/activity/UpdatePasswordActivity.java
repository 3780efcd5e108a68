/*
 * Resets or changes a staff password with SMS verification. The user enters a phone number,
 * requests a code from magic/sendsms, and may be asked first for an image code through a dialog,
 * which resends the request with img_code. Once the inputs pass validateInput they are posted to
 * staff/entry/forgot. On success the cached session is wiped and the app restarts at the login
 * screen. countdownSeconds is shared by the resend timer and the phone watcher: 60 means idle, any
 * other value means a countdown is running.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ImageCodeDialog;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.update_user_pwd)
    EditText updateUserPwd;
    @BindView(R.id.update_user_again_pwd)
    EditText updateUserAgainPwd;
    @BindView(R.id.update_btn)
    TextView updateBtn;
    @BindView(R.id.snackbar_content)
    CoordinatorLayout snackbarContent;
    /**
     * These fields are filled by validateInput and then passed to submitForgotPassword. They hold
     * the trimmed values from the last validation, not live text.
     */
    String phone;
    String code;
    String password;
    String againPassword;
    /**
     * Doubles as the countdown counter and the idle flag; onTextChanged only re-enables the SMS
     * button when it equals 60.
     */
    volatile int countdownSeconds = 60;
    /** The running countdown's timer; cancelled when it ends or the screen is destroyed. */
    private Timer countdownTimer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.update_btn:
                // validateInput must run first because it is the only thing that fills phone,
                // password and code.
                if (validateInput()) {
                    submitForgotPassword(phone, password, code);
                }
                break;
            case R.id.verification:
                SnackbarHelper.showSnackbar(snackbarContent, getString(R.string.正在获取验证码),verification);
                String mobile = updateUserPhone.getText().toString().trim();
                // Passing null for the image code means the first request never includes img_code;
                // only the dialog path supplies one.
                requestSmsCode(mobile, null);
                break;
        }
    }

    /**
     * A network failure shows the 网络出了点小问题 snackbar.
     */
    private void submitForgotPassword(String mobile, String passwd, String smsCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", passwd);
            jsonObject.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.getStaffCall("staff/entry/forgot", jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(snackbarContent, getString(R.string.网络出了点小问题), verification);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // Success invalidates the session: cached user, token and origin are
                        // removed and the static Api values are cleared. This ensures the next
                        // screen starts logged out.
                        Hawk.delete("user");
                        Hawk.delete("token");
                        Hawk.delete("from");
                        Api.TOKEN = null;
                        Api.FROM = null;
                        // Push is stopped only if it is still running, so repeated logouts do not
                        // call stopPush twice.
                        if (!JPushInterface.isPushStopped(UpdatePasswordActivity.this)) {
                            JPushInterface.stopPush(UpdatePasswordActivity.this);
                        }
                        Intent intent = new Intent(UpdatePasswordActivity.this, NewLoginActivity.class);
                        // CLEAR_TASK with NEW_TASK drops every activity in the task, so Back from
                        // the login screen cannot return to this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        SnackbarHelper.showSnackbar(snackbarContent,staffResponse.message, verification);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * The dialog's callback sends the SMS request again with the entered image code, reading the
     * phone number from the field at that moment.
     */
    private void showCaptchaDialog() {
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this, new ImageCodeDialog.ImageCodeListener() {
            @Override
            public void onCodeEntered(String code) {
                requestSmsCode(updateUserPhone.getText().toString(), code);
            }
        });
        // The dialog is shown against the view with id layout in this activity's content.
        imageCodeDialog.show(findViewById(R.id.layout));
    }

    /**
     * The captcha request arrives as message what == 1; other values are ignored.
     */
    private Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showCaptchaDialog();
            }
        }
    };

    /**
     * The button is disabled and greyed before the timer starts, so it cannot be tapped again
     * during the countdown. With delay 0 and period 1000 ms the first tick shows "60s" at once and
     * each later tick shows one less, for about a minute.
     */
    private void startCountdown() {
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        Timer timer = new Timer();
        countdownTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The post-decrement, on this timer thread, takes the current value and then lowers
                // it: 60 shows "60s" and leaves 59.
                final int seconds = countdownSeconds--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verification.setText(seconds + "s");
                    }
                });
                // When the counter reaches 0 the button gets the retry text and is enabled again.
                // The counter is reset to 60 so the watcher treats it as idle, and cancel stops
                // the timer and its thread.
                if (countdownSeconds <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText(R.string.再次获取);
                            countdownSeconds = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * code is optional. img_code is added only when it is non-empty, so a null or "" code sends
     * just the mobile number.
     */
    private void requestSmsCode(String mobile, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            if (!TextUtils.isEmpty(code)) {
                jsonObject.put("img_code", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShahuniaoApi.getStaffCall("magic/sendsms", jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(snackbarContent, UpdatePasswordActivity.this.getString(R.string.网络出了点小问题), verification);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse smsResponse = response.body();
                    if (smsResponse.error.equals("0")) {
                        // "1" means an image code must be entered before the SMS is sent
                        if (smsResponse.data.sms_code.equals("1")) {
                            Message message = Message.obtain();
                            message.what = 1;
                            smsHandler.sendMessage(message);
                        } else {
                            // The countdown starts only after the server confirms the code was
                            // sent, not when the button is tapped.
                            startCountdown();
                            Snackbar.make(snackbarContent, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(snackbarContent, smsResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        titleName.setText(R.string.找回密码);
        titleBack.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        verification.setOnClickListener(this);
        // A non-empty "phone" extra switches the screen to change-password mode. The number is
        // pre-filled and locked, and the title is replaced.
        String oldPhone = getIntent().getStringExtra("phone");
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The SMS button is enabled only when the text is exactly 11 characters and no
                // countdown is running. For example, typing the 11th digit enables it, while a
                // 12th digit or deleting one disables it again.
                if (s.toString().length() == 11) {
                    if (countdownSeconds == 60) {
                        verification.setEnabled(true);
                        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        return;
                    }
                }
                verification.setEnabled(false);
                verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtils.isEmpty(oldPhone)) {
            titleName.setText(R.string.修改密码);
            // setText fires the watcher above, so an 11-character pre-filled number enables the
            // SMS button right away.
            updateUserPhone.setText(oldPhone);
            updateUserPhone.setEnabled(false);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a snackbar: phone, code,
     * password presence, minimum length 6, then that both passwords match. For example, "12345"
     * fails the length check before the match is tested. The method also stores the trimmed values
     * in the fields used by the submit call.
     */
    public boolean validateInput() {
        phone = updateUserPhone.getText().toString().trim();
        code = updateUserCode.getText().toString().trim();
        password = updateUserPwd.getText().toString().trim();
        againPassword = updateUserAgainPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            SnackbarHelper.showSnackbar(snackbarContent,getString(R.string.手机号不能为空哦), verification);
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            SnackbarHelper.showSnackbar(snackbarContent,getString(R.string.验证码不能为空哦), verification);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            SnackbarHelper.showSnackbar(snackbarContent,getString(R.string.密码不能为空哦), verification);
            return false;
        }
        if (password.length() < 6) {
            SnackbarHelper.showSnackbar(snackbarContent,getString(R.string.密码不能小于6位哦), verification);
            return false;
        }
        if (!password.equals(againPassword)) {
            SnackbarHelper.showSnackbar(snackbarContent, getString(R.string.两次密码输入不一致), verification);
            return false;
        }
        return true;
    }
}
