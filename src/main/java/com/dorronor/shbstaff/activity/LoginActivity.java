/*
 * Signs a staff member in by phone number and password, and opens registration or password reset
 * from two text links. initViews finds the views, makes this activity their click listener, and
 * adds a touch handler that switches the password field between hidden and shown when its
 * right-hand icon is tapped. A login click checks the trimmed fields. login then builds a JSON
 * body and sends it to "staff/entry/login" through ShahuniaoApi.getStaffCall while a loading dialog
 * is up. In the callback, onResponse handles a server reply and onFailure a Throwable, and both close the
 * dialog.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView registerView;
    private TextView forgetPwdView;
    /**
     * Set from the reply's data only when login succeeds.
     */
    private Data user;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        super.initViews();
        usernameInput = findViewById(R.id.login_user_name);
        passwordInput = findViewById(R.id.login_user_pwd);
        loginButton = findViewById(R.id.login_btn);
        registerView = findViewById(R.id.enter);
        forgetPwdView = findViewById(R.id.forget_pwd);
        forgetPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        // The handler returns false in every case, so the EditText's own touch handling still runs
        // and focus and cursor placement keep working when the icon is tapped.
        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, since the order is
                // left, top, right, bottom.
                Drawable drawable = passwordInput.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Only taps on the icon area count. For example, with width 600, right padding 20
                // and a 48-wide icon, only taps with x above 532 toggle visibility.
                if (event.getX() > passwordInput.getWidth() - passwordInput.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    Drawable passwordIcon = getResources().getDrawable(R.mipmap.login_password);
                    Drawable seeNoIcon = getResources().getDrawable(R.mipmap.login_seeno);
                    Drawable seeYesIcon = getResources().getDrawable(R.mipmap.login_seeyes);
                    // setCompoundDrawables needs bounds already set, so each new icon is sized to
                    // the current right icon's minimum size to keep the field's layout unchanged.
                    passwordIcon.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    seeNoIcon.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    seeYesIcon.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), the same
                    // pair the else branch sets. This branch therefore runs while the password is
                    // masked, and it makes the text visible with the seeyes icon.
                    if (passwordInput.getInputType() == 129) {
                        passwordInput.setCompoundDrawables(passwordIcon, null, seeYesIcon, null);
                        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    } else {
                        // Any other input type, including the visible-password one, is masked
                        // again and gets the seeno icon.
                        passwordInput.setCompoundDrawables(passwordIcon, null, seeNoIcon, null);
                        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Both fields are trimmed, so input made only of spaces counts as empty, and
                // spaces at either end of the password are never sent.
                String username = usernameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, R.string.账号和密码不能为空, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    login(username, password);
                }
                break;
            case R.id.enter:
                // Neither link finishes this activity, so pressing back from those screens returns
                // here.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
        }
    }

    /**
     * 登录功能
     */
    private void login(String mobile, String password) {

        // The body carries mobile, passwd and register_id, the last read from the static
        // Api.registrationID.
        final JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("passwd", password);
            object.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = object.toString();
        // The dialog shown here is closed on both callback paths: in the finally block for a
        // reply, and as the first step on failure.
        LoadingDialog.showDialog(this);
        Call<StaffResponse> loginCall = ShahuniaoApi.getStaffCall("staff/entry/login", json);
        loginCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse body = response.body();
                    // An error value of "0" marks success. Any other value shows the server's
                    // message in a snackbar and keeps the user on this screen.
                    if (body.error.equals("0")) {
                        user = body.data;
                        Hawk.put("user", user);
                        Hawk.put("token", user.token);
                        Hawk.put("from", user.from);
                        // Api.TOKEN and Api.FROM get the same values as the token and from
                        // entries, so later code reading them sees the new session.
                        Api.TOKEN = user.token;
                        Api.FROM = user.from;
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.登录成功), Toast.LENGTH_SHORT).show();
                        // finish removes the login screen, so pressing back from MainActivity does
                        // not come back here.
                        finish();
                    } else {
                        SnackbarHelper.showSnackbar(loginButton, body.message, null);
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as from a missing body, shows a
                    // generic toast and is written to the exception log instead of ending the
                    // callback.
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                } finally {
                    LoadingDialog.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable throwable) {
                // Reached when the request yields no reply. A network-problem message is shown on
                // a snackbar anchored to the login button.
                LoadingDialog.dismissDialog();
                SnackbarHelper.showSnackbar(loginButton, getString(R.string.网络出了点小问题), null);
            }
        });
    }

}
