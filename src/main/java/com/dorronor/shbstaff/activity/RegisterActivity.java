/*
 * Drives a staff sign-up screen where the user enters name, phone, SMS code and a password twice,
 * picks a city and can pick skills, then submits everything to "staff/entry/combine". The phone
 * watcher and the resend countdown share countdownSeconds, and the code button can only be enabled
 * again once it is back at 60. Requesting a code goes through sendSms. When the server asks for an
 * image code, the reply goes through the handler to a captcha dialog, which calls sendSms again
 * with that code. City data is fetched on the first city tap and cached for later taps.
 */
package com.dorronor.shbstaff.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.adapter.SkillAdapter;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.CityResponse;
import com.dorronor.shbstaff.model.DataCity;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ImageCodeDialog;
import com.dorronor.shbstaff.widget.GridViewForScrollView;
import com.shahuniao.waimaistaff.R;

import e.h.c.d.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back arrow, the code button, the submit button and the city row,
 * switching on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.register_user_name)
    EditText userNameEt;
    @BindView(R.id.register_user_phone)
    EditText userPhoneEt;
    @BindView(R.id.verification)
    TextView verificationTv;
    @BindView(R.id.login_user_code)
    EditText userCodeEt;
    @BindView(R.id.login_user_pwd)
    EditText userPwdEt;
    @BindView(R.id.login_user_again_pwd)
    EditText userAgainPwdEt;
    @BindView(R.id.choose_skill)
    TextView chooseSkill;
    @BindView(R.id.skill_grid)
    GridViewForScrollView skillGv;
    @BindView(R.id.skill)
    LinearLayout skill;
    @BindView(R.id.check)
    CheckBox checkCb;
    @BindView(R.id.agreement)
    TextView agreementTv;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    SkillAdapter skillAdapter;
    /**
     * Backing data for the skill grid, indexed by the grid position that the item click listener
     * receives.
     */
    List<Items> skillItems = new ArrayList<>();
    /**
     * Selected skill ids and their titles are kept as parallel lists: they are always added to or
     * removed from together and never hold more than eight entries.
     */
    List<String> selectedCateIds = new ArrayList<>();
    List<String> selectedTitles = new ArrayList<>();
    String smsCode;
    String password;
    String userName;
    String phone;
    /**
     * Seconds left in the SMS resend countdown; 60 means no countdown is running, and only in that
     * state does the phone watcher enable the code button.
     */
    volatile int countdownSeconds = 60;
    /** The running countdown's timer; cancelled when it ends or the screen is destroyed. */
    private Timer countdownTimer;
    /**
     * Sent as the "from" field of the registration request; initData sets it before any request
     * can be made.
     */
    String from = "";
    @BindView(R.id.tv_chooseCity)
    TextView tvChooseCity;
    /**
     * Cities as returned by the server; index i matches provinceNames[i] and cityChildNames[i],
     * and a non-empty list lets the city row skip loadCities.
     */
    List<DataCity> cities;
    private ArrayList<String> provinceNames;
    /**
     * One list of city names per province; a province without children holds a single empty string
     * so that the nested lists stay aligned with cities.
     */
    private ArrayList<ArrayList<String>> cityChildNames;
    private OptionsPickerView cityPicker;
    /**
     * Set only when a city is picked; validateInput refuses to submit while it is empty.
     */
    private String cityId;//城市ID
    int type;

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        titleName.setText(R.string.申请入驻);
        titleBack.setOnClickListener(this);
        skillAdapter = new SkillAdapter(this);
        cityPicker = new OptionsPickerView(this);
        cityPicker.setCancelable(true);
        agreementTv.setText(R.string.江湖维修师傅入驻协议);
        from = "paotui";
        // adapter
        skillGv.setAdapter(skillAdapter);
        // Toggles the tapped skill. A selected one is removed from both lists. An unselected one
        // is added unless eight are already chosen, in which case a snackbar is shown and the
        // method returns early.
        skillGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cateId = skillItems.get(position).cate_id;
                String title = skillItems.get(position).title;
                if (selectedCateIds.contains(cateId)) {
                    selectedCateIds.remove(cateId);
                    selectedTitles.remove(title);
                } else {
                    if (selectedCateIds.size() == 8) {
                        SnackbarHelper.showSnackbar(registerBtn, getString(R.string.最多只能选择八个技能), null);
                        return;
                    }
                    selectedCateIds.add(cateId);
                    selectedTitles.add(title);
                }
                // Reached only after the lists have changed; the over-limit branch returns before
                // this line.
                skillAdapter.setSelectedPosition(position);
            }
        });
        userPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the code button only for an 11-character number while no countdown runs.
                // Typing the 11th digit with countdownSeconds at 60 enables it. Ten or twelve
                // characters, or any length during a countdown, fall through to disabling it.
                if (s.toString().length() == 11) {
                    if (countdownSeconds == 60) {
                        verificationTv.setEnabled(true);
                        verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        return;
                    }
                }
                verificationTv.setEnabled(false);
                verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verificationTv.setOnClickListener(this);
        tvChooseCity.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    /**
     * Fetches the province/city tree with an empty JSON body, showing the loading dialog until a
     * callback dismisses it.
     */
    private void loadCities() {
        JSONObject postObject = new JSONObject();
        String content = postObject.toString();
        LoadingDialog.showDialog(this);
        ShahuniaoApi.requestCity("staff/data/city", content, new ApiCallback<CityResponse>() {
            @Override
            public void onSuccess(CityResponse cityResponse) {
                // An error value of "0" is treated as success; any other value dismisses the
                // dialog and shows the server message.
                if (cityResponse.error.equals("0")) {
                    provinceNames = new ArrayList<>();
                    cityChildNames = new ArrayList<>();
                    // 从服务器获取到数据，如果数据的个数大于0，则循环读取每个省级的名字
                    cities = cityResponse.data;
                    // Builds the picker's two-level name lists in the same order as cities, so
                    // picked positions index straight back into cities.
                    if (cities != null && cities.size() > 0) {
                        for (int i = 0; i < cities.size(); i++) {
                            // 每个省级的名字
                            provinceNames.add(cities.get(i).province_name);
                            // 根据当前省级取出其下城市的列表
                            ArrayList<String> childCitysNames = new ArrayList<>();
                            List<DataCity.ChildrenEntity> children = cities.get(i).children;
                            if (children != null && children.size() > 0) {
                                for (int j = 0; j < children.size(); j++) {
                                    childCitysNames.add(children.get(j).city_name);
                                }
                            } else {
                                // This placeholder keeps one child list per province; the
                                // selection callback checks children before indexing, so picking
                                // it sets no city.
                                childCitysNames.add("");
                            }
                            cityChildNames.add(childCitysNames);
                        }
                    }
                    if (cities != null && cities.size() > 0) {
                        cityPicker.setPicker(provinceNames, cityChildNames, true);
                        cityPicker.setCyclic(false);
                    }
                    // Maps the picked positions back to cities. For a province with children, it
                    // stores that city's id in cityId and in the shared Api.CITY_ID, then shows
                    // "province-city" on the city row. The third position is not read.
                    cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int groupPosition, int childPosition, int childPosition2) {
                            if (cities != null && cities.size() > 0 &&
                                    cities.get(groupPosition).children != null &&
                                    cities.get(groupPosition).children.size() > 0) {
                                cityId = cities.get(groupPosition).children.get(childPosition).city_id;
                                Api.CITY_ID = cityId;
                                tvChooseCity.setText(cities.get(groupPosition).province_name + "-" +
                                        cities.get(groupPosition).children.get(childPosition).city_name);
                            }
                        }
                    });
                    cityPicker.show();
                    LoadingDialog.dismissDialog();
                } else {
                    LoadingDialog.dismissDialog();
                    ToastUtils.showToast(RegisterActivity.this, cityResponse.message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismissDialog();
            }
        });
    }

    /**
     * 发送注册请求
     */
    private void registerUser(String uName, String uMobile, String uSmsCode, String uPwd, JSONArray jsonArray) {
        // The body is built from the arguments plus from and cityId; org.json drops a key whose
        // value is put as null, so a null options array leaves "options" out.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("uname", uName);
            postObject.put("mobile", uMobile);
            postObject.put("sms_code", uSmsCode);
            postObject.put("passwd", uPwd);
            postObject.put("from", from);
            postObject.put("city_id", cityId);
            postObject.put("options", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = postObject.toString();
        // The loading dialog stays up until one of the two callback methods below dismisses it.
        LoadingDialog.showDialog(this);
        ShahuniaoApi.getStaffCall("staff/entry/combine", content).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                LoadingDialog.dismissDialog();
                SnackbarHelper.showSnackbar(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
                Log.d("112233", t.toString());
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse baseResponse = response.body();
                    // Error "0" counts as success: a flag is stored, a toast is shown and the
                    // activity finishes. Any other value keeps the form open and shows the server
                    // message.
                    if (baseResponse.error.equals("0")) {
                        org.simple.eventbus.EventBus.getDefault().post(Boolean.TRUE, "register_status");
                        Toast.makeText(RegisterActivity.this, getString(R.string.注册成功), Toast.LENGTH_SHORT).show();
                        RegisterActivity.this.finish();
                        LoadingDialog.dismissDialog();
                    } else {
                        LoadingDialog.dismissDialog();
                        Snackbar.make(verificationTv, baseResponse.message, Snackbar.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    LoadingDialog.dismissDialog();
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSms(String uMobile, String imgCode) {
        // img_code is added only when non-empty. The code button's first request carries just the
        // mobile number, and the captcha retry adds the typed code.
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("mobile", uMobile);
            if (!TextUtils.isEmpty(imgCode)) {
                postObject.put("img_code", imgCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = postObject.toString();
        ShahuniaoApi.getStaffCall("magic/sendsms", content).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse baseResponse = response.body();
                    if (baseResponse.error.equals("0")) {
                        // When sms_code in the data equals "1", no countdown starts; instead
                        // message 1 is sent to the handler, which opens the image-code dialog.
                        if (baseResponse.data.sms_code.equals("1")) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                            return;
                        }
                        // Any other value means the code was sent, so the 60-second lockout starts
                        // and a snackbar confirms it.
                        startCountdown();
                        Snackbar.make(verificationTv, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(verificationTv, baseResponse.message, Snackbar.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * Handles only message code 1, which sendSms sends when an image code is needed; any other
     * code does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showCaptchaDialog();
                    break;
            }
        }
    };

    /**
     * Each entered image code triggers a new sendSms with the phone field's current text,
     * untrimmed, unlike the code button's trimmed request.
     */
    private void showCaptchaDialog() {
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(RegisterActivity.this, new ImageCodeDialog.ImageCodeListener() {
            @Override
            public void onCodeEntered(String code) {
                sendSms(userPhoneEt.getText().toString(), code);
            }
        });
        imageCodeDialog.show(findViewById(R.id.layout));
    }

    /**
     * Disables the code button, then ticks at once and every 1000 ms after that. Each tick takes
     * the current value and decrements it on the timer thread, and shows it on the UI thread, so the
     * label reads 60s, 59s, and so on downward. Once the counter is at or below 0, the button is
     * relabelled and re-enabled, countdownSeconds is reset to 60, and the timer is cancelled.
     */
    private void startCountdown() {
        verificationTv.setEnabled(false);
        verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        Timer timer = new Timer();
        countdownTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final int seconds = countdownSeconds--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verificationTv.setText(seconds + "s");
                    }
                });
                if (countdownSeconds <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verificationTv.setText(R.string.再次获取);
                            // Resetting to 60 is what lets the phone watcher enable the button
                            // again on later edits.
                            countdownSeconds = 60;
                            verificationTv.setEnabled(true);
                            verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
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

    /***
     * 字段校验
     */
    public boolean validateInput() {
        // Stores the trimmed inputs in userName, smsCode, password and phone as a side effect;
        // onClick passes exactly these fields to registerUser, so this must run first.
        userName = userNameEt.getText().toString().trim();
        smsCode = userCodeEt.getText().toString().trim();
        password = userPwdEt.getText().toString().trim();
        String againPassword = userAgainPwdEt.getText().toString().trim();
        phone = userPhoneEt.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a snackbar: name, phone,
        // code, password present, password at least 6 characters after trimming (so "12345"
        // fails), confirmation equal, city picked.
        if (TextUtils.isEmpty(userName)) {
            SnackbarHelper.showSnackbar(verificationTv, getString(R.string.用户名不能为空哦), verificationTv);
            return false;
        } else if (TextUtils.isEmpty(phone)) {
            SnackbarHelper.showSnackbar(verificationTv, getString(R.string.手机号不能为空哦), verificationTv);
            return false;
        } else if (TextUtils.isEmpty(smsCode)) {
            SnackbarHelper.showSnackbar(verificationTv, getString(R.string.验证码不能为空哦), verificationTv);
            return false;
        } else if (TextUtils.isEmpty(password)) {
            SnackbarHelper.showSnackbar(verificationTv, getString(R.string.密码不能为空哦), verificationTv);
            return false;
        } else if (password.length() < 6) {
            SnackbarHelper.showSnackbar(verificationTv, getString(R.string.密码不能小于6位哦), verificationTv);
            return false;
        } else if (!password.equals(againPassword)) {
            SnackbarHelper.showSnackbar(verificationTv, getString(R.string.两次密码输入不一致), verificationTv);
            return false;
        } else if (TextUtils.isEmpty(cityId)) {
            SnackbarHelper.showSnackbar(verificationTv, getString(R.string.请选择城市), verificationTv);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verification:
                SnackbarHelper.showSnackbar(verificationTv, getString(R.string.正在获取验证码), verificationTv);
                // Sends the code request without an image code; the watcher has already limited
                // this button to 11-character numbers.
                sendSms(userPhoneEt.getText().toString().trim(), null);
                break;
            case R.id.register_btn:
                if (validateInput()) {
                    // Uses the values validateInput has just stored; options is passed as null.
                    registerUser(userName, phone, smsCode, password, null);
                }
                break;
            case R.id.tv_chooseCity:
                // Reuses the loaded data once cities has entries; otherwise loadCities fetches the
                // tree and sets up the picker.
                if (cities != null && cities.size() > 0) {
                    cityPicker.show();
                } else {
                    loadCities();
                }
                break;
        }
    }
}
