/*
 * Lets the staff user edit a personal introduction. initData fills the field from Global.intro
 * with the cursor at the end. The confirm button posts the trimmed text to
 * staff/account/update_intro. If the response has an error value of "0", the activity ends with
 * RESULT_OK and no extra data. Any other response shows the server message and leaves the screen
 * open for another try.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.intro)
    EditText intro;
    @BindView(R.id.confirm_update)
    TextView confirmUpdate;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_intro);
        ButterKnife.bind(this);

    }

    @Override
    @OnClick({R.id.title_back, R.id.confirm_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_update:
                // Because of the trim, text made only of spaces counts as empty and is rejected
                // before any request is made.
                String introContent = intro.getText().toString().trim();
                if (TextUtils.isEmpty(introContent)) {
                    SnackbarHelper.showSnackbar(confirmUpdate, getString(R.string.个人简介不能为空), intro);
                    return;
                }
                // The request body is postData's toString() after the intro value has been passed
                // to addProperty.
                JsonObject postData = new JsonObject();
                postData.addProperty("intro", introContent);
                ShahuniaoApi.getStaffCall("staff/account/update_intro", postData.toString()).enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onFailure(Call<StaffResponse> httpCall, Throwable t) {
                        SnackbarHelper.showSnackbar(confirmUpdate, getString(R.string.网络出了点小问题), null);
                    }

                    @Override
                    public void onResponse(Call<StaffResponse> httpCall, Response<StaffResponse> response) {
                        // Any exception here, including a null StaffResponse or a null error
                        // field, is caught and becomes a toast plus a logged exception.
                        try {
                            StaffResponse data = response.body();
                            if (data.error.equals("0")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                SnackbarHelper.showSnackbar(confirmUpdate, data.message, intro);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                            AppUtils.writeExceptionLog(e);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.个人简介);
        // Only a non-empty Global.intro is copied in, and setSelection with its length puts the
        // cursor after the last character.
        if (!TextUtils.isEmpty(Global.intro)) {
            intro.setText(Global.intro);
            intro.setSelection(Global.intro.length());
        }
    }
}
