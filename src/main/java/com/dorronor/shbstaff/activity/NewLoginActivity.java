/*
 * Collects a phone number and password, checks that both are non-empty and that the agreement box
 * is ticked, then posts them with Api.registrationID as a JSON body to "staff/entry/login". If the
 * response's error field is "0", its data is passed to Hawk.put under "user", "token" and "from" and
 * copied into Api.TOKEN and Api.FROM. MainActivity is then started and this screen finishes; any
 * other code shows the server's message instead. The same click handler toggles password
 * visibility and opens the agreement, privacy, forgot-password and register screens. initView sets
 * the layout and context, and observes MyProtocolViewModel to fill the Api URLs that the two link
 * clicks read.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.widget.ClearEditText;
import com.shahuniao.waimaistaff.R;

import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.p_protocol)
    TextView pProtocol;
    @BindView(R.id.p_yinsi)
    TextView pYinsi;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    //定义密码的模样
    private boolean passwordVisible = false;

    // 定义context上下文
    private Context context;
    /**
     * Set only in the response callback, and only when error is "0"; null until then.
     */
    private Data user;

    /**
     * Builds the request body by hand. With org.json, putting a null value removes the key, so a
     * null Api.registrationID leaves "register_id" out of the body. The catch only prints, and the
     * body is still sent with whatever keys were put.
     */
    private void login(String mobile, String passwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("passwd", passwd);
            object.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        // The dialog shown here is dismissed by both callback overrides below: onFailure dismisses it
        // directly and onResponse dismisses it in its finally block.
        LoadingDialog.showDialog(this);
        ShahuniaoApi.getStaffCall("staff/entry/login", body).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable throwable) {
                LoadingDialog.dismissDialog();
                SnackbarHelper.showSnackbar(btnLogin, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> httpResponse) {
                // Any exception in this block lands in the catch, including a null body from
                // httpResponse.body() or a null error field, since both are dereferenced here.
                try {
                    StaffResponse response = httpResponse.body();
                    //操作代码为0的表示为正确的
                    if (response.error.equals("0")) {
                        user = response.data;
                        //如果能正确登录，将信息保存到本地，包括user,token, from
                        Hawk.put("user", user);
                        Hawk.put("token", user.token);
                        Hawk.put("from", user.from);
                        Api.TOKEN = user.token;
                        Api.FROM = user.from;

                        //跳转到mainActivity
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        ToastUtils.showToast(context, getResources().getString(R.string.登录成功));

                        // Push is resumed only when it is currently stopped, so a repeated login
                        // does not resume it twice.
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }

                        // Called after startActivity, so pressing back from MainActivity does not
                        // return to the login form.
                        finish();
                    } else {
                        // Non-zero code: the form stays open for another attempt, and the finally
                        // block still dismisses the dialog.
                        SnackbarHelper.showSnackbar(btnLogin, response.message, null);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(context, getResources().getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                } finally {
                    LoadingDialog.dismissDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView binds again after setContentView. Each bind assigns the same fields from the
        // current content view.
        ButterKnife.bind(this);
    }

    /**
     * 点击事件的处理
     *
     * @param view 视图
     */
    @OnClick({R.id.btn_login, R.id.iv_express, R.id.tv_forget_pwd, R.id.tv_enter, R.id.p_protocol, R.id.p_yinsi})
    public void onViewClicked(View view) {
        // One Intent is shared by all cases; each navigating case sets its target class before
        // starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.p_protocol:
                intent.setClass(this, WhatSpeechActivity.class);
                // Api.protocol is written by the observer in initView. Until that observer runs,
                // this passes whatever value Api already holds.
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.p_yinsi:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // 获取输入的手机号和密码
                String mPhone = cetPhone.getText().toString().trim();
                String mPasswd = cetPasswd.getText().toString().trim();
                //如果手机号和密码为空的时候
                if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPasswd)) {
                    ToastUtils.showToast(context, getResources().getString(R.string.账号和密码不能为空));
                } else {
                    //如果手机号和密码不为空的时候
                    //如果选中了协议框
                    if (cbCheck.isChecked()) {
                        // 就进行登录
                        login(mPhone, mPasswd);
                    } else {
                        Toast.makeText(this, R.string.请勾选协议, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_express:
                // Toggles between masked and visible input. The icon's selected state always
                // matches passwordVisible: the first tap turns false into true, selects the icon
                // and shows plain text.
                if (passwordVisible) {
                    ivExpress.setSelected(false);
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    ivExpress.setSelected(true);
                    passwordVisible = true;
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_forget_pwd:
                //跳转到忘记密码的界面
                intent.setClass(this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        //获取上下文
        context = this;

        // The lambda given to getContent().observe copies the three URLs into Api. If a getter throws
        // partway, earlier fields keep their new values and later ones keep their old values; the
        // trace is only printed.
        final MyProtocolViewModel model = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        model.getContent().observe(this, protocolModel -> {
            try {
                Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                Api.privacy_policy = protocolModel.getPrivacy_policy();
                Api.protocol = protocolModel.getProtocol();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
