/*
 * Lets a staff user change their display name. The title bar gets a visible right-hand action in
 * initViews, and tapping it reads the trimmed text from setNameEt and, when it is not empty, posts
 * it as JSON {"name": ...} to staff/account/update_name. On success the screen posts a
 * "user_changed" event, returns the new name to its caller as a result Intent, and closes. Other
 * outcomes keep the screen open and show a snackbar or toast.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.set_name_et)
    EditText setNameEt;
    @BindView(R.id.title_right)
    TextView titleRight;

    /**
     * Sends the rename request asynchronously; name is final because the callback reuses it in the
     * result Intent after the call completes.
     */
    private void updateName(String url, final String name) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("name",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is built even if put fails, in which case an empty object "{}" is sent.
        ShahuniaoApi.getStaffCall(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(setNameEt,getString(R.string.网络出了点小问题),setNameEt);
                Log.d("112233",t.toString());
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // An error code of "0" means success. A null body or missing field throws here
                    // and is handled by the catch below as a toast plus a logged exception.
                    if (staffResponse.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "name");
                        intent.putExtra("value", name);
                        // The event goes to other listeners and the result Intent goes to the
                        // caller. setResult must run before finish or the caller sees no data.
                        EventBus.getDefault().post(true,"user_changed");
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        SnackbarHelper.showSnackbar(setNameEt,staffResponse.message,setNameEt);
                    }
                }catch (Exception e){
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // The snackbar appears before the empty check, so tapping with a blank field shows
                // it but sends nothing.
                SnackbarHelper.showSnackbar(setNameEt,getString(R.string.正在更改),setNameEt);
                String name = setNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    updateName("staff/account/update_name", name);
                }
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.姓名);
        titleRight.setText(R.string.完成);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
    }
}
