/*
 * Shows and edits the signed-in staff member's profile. It fetches the account from
 * "staff/account/index", fills the name, phone, avatar, sex, identity, bank and level views, and
 * stores the result under "user" and in Global. Tapping a row opens an editing screen with request
 * code 1. A RESULT_OK return or a true "user_changed" event runs the same fetch again, so every
 * view is redrawn from one place. Sex is edited inline through a bottom popup that posts to
 * "staff/account/sex" and updates only the sex label. loadData needs the views bound in initViews,
 * so that binding has to happen first.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.CircleImageTransform;
import com.dorronor.shbstaff.widget.StaffLevelDialog;
import com.shahuniao.waimaistaff.R;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_title_layout)
    RelativeLayout userTitleLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.set_sex)
    LinearLayout setSex;
    @BindView(R.id.identity_status)
    TextView identityStatus;
    @BindView(R.id.set_identity)
    LinearLayout setIdentity;
    @BindView(R.id.bank_status)
    TextView bankStatus;
    @BindView(R.id.set_bank)
    LinearLayout setBank;
    @BindView(R.id.update_pwd)
    LinearLayout updatePwd;
    @BindView(R.id.progress_wheel)
    LinearLayout progress;
    @BindView(R.id.tv_groupInfo)
    TextView tvGroupInfo;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    /**
     * Latest account from a successful fetch; it stays null until then, and both onClick and
     * bindUserInfo read it.
     */
    Data user;
    /**
     * Most recent sex popup; each showSexPopup replaces it, so dismissPopup only ever closes the
     * newest one.
     */
    PopupWindow popupWindow;
    /**
     * Copy read back under the "user" key in loadData; only its group name is used.
     */
    Data cachedUser;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen is started with request code 1, so any of them returning RESULT_OK
        // refreshes the whole profile.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackbarHelper.showSnackbar(setSex, getString(R.string.修改成功), null);
            loadUserInfo();
        }
    }

    @OnClick({R.id.set_bank, R.id.update_pwd, R.id.set_sex, R.id.user_title_layout,
            R.id.set_identity, R.id.update_intro, R.id.title_back})
    @Override
    public void onClick(View v) {
        // One Intent is reused and each branch sets its own target class and extras. The identity,
        // password and base-data branches read fields of user, so they do nothing until a fetch
        // has succeeded.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.set_bank:
                intent.setClass(this, SetBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_identity:
                if (user == null) {
                    break;
                }
                intent.setClass(this, SetIdentityActivity.class);
                intent.putExtra("verify", user.verify);
                startActivityForResult(intent, 1);
                break;

            case R.id.update_pwd:
                if (user == null) {
                    break;
                }
                intent.setClass(this, UpdatePasswordActivity.class);
                intent.putExtra("phone", user.mobile);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_intro:
                intent.setClass(this, UpdateIntroActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_title_layout:
                if (user == null) {
                    break;
                }
                intent.setClass(this, BaseDataActivity.class);
                intent.putExtra("face", user.face);
                intent.putExtra("name", user.name);
                intent.putExtra("mobile", user.mobile);
                intent.putExtra("verify", user.verify);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_sex:
                // Sex is changed in place rather than in a child screen, so no result comes back
                // through onActivityResult.
                showSexPopup();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the org.simple.eventbus.EventBus.getDefault().register(this) call made in initViews; the same activity is passed
        // to both.
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The fetch result is handled in its callback, while the group line below is filled from
        // the value already stored under "user", not from this fetch.
        loadUserInfo();
        cachedUser = Hawk.get("user");
        // An empty group name shows the no-station text after the prefix, e.g. "" gives the
        // 暂无所属配送站 string.
        tvGroupInfo.setText(getString(R.string.所属配送站m) + (TextUtils.isEmpty(cachedUser.group.group_name)
                ? getString(R.string.暂无所属配送站) : cachedUser.group.group_name));
        titleName.setText(R.string.资料管理);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_user_manager);
        // Views must be bound before anything writes to them; loadData and the response callbacks
        // all use these fields.
        ButterKnife.bind(this);
        org.simple.eventbus.EventBus.getDefault().register(this);
    }

    @org.simple.eventbus.Subscriber(tag = "user_changed")
    private void onUserChanged(boolean flag) {
        if (flag) {
            loadUserInfo();
        }
    }

    /**
     * sexP is 1 for male and 2 for female, as passed from the popup; the label changes locally
     * only after the server answers with error "0".
     */
    private void updateSex(final int sexP) {
        JSONObject obj = new JSONObject();
        try {
            // Only a null key makes put throw, so the catch is not reached here; the request body
            // is the JSON text, e.g. {"sex":1}.
            obj.put("sex", sexP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall("staff/account/sex", obj.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(setSex, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        // Any value other than 1 shows the female label, so only 1 and 2 should be
                        // passed in.
                        if (sexP == 1) {
                            sex.setText(R.string.男);
                        } else {
                            sex.setText(R.string.女);
                        }
                        SnackbarHelper.showSnackbar(setSex,getString(R.string.修改成功) , null);
                    } else {
                        // A non-"0" error shows the server's message unchanged and leaves the
                        // label as it was.
                        SnackbarHelper.showSnackbar(setSex, response.body().message, null);
                    }
                } catch (Exception e) {
                    // A missing body or field throws into this catch and ends as a toast plus a
                    // logged exception, with the views left untouched.
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }


    private void loadUserInfo() {
        // An empty string is sent as the request body for this read.
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall("staff/account/index", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(setSex, getString(R.string.网络出了点小问题), null);
                Log.d("112233", "" + t.toString());
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse body = response.body();
                    if (body.error.equals("0")) {
                        // The fetched account replaces user, is stored under "user" for loadData
                        // to read, and its intro goes to Global before any view is touched.
                        user = body.data;
                        Hawk.put("user", user);
                        Global.intro = user.intro;
                        // The progress overlay is hidden only on success; a failure or an error
                        // code leaves it showing.
                        progress.setVisibility(View.GONE);
                        // Verify codes map as follows: "2" or "3" show unverified, "1" verified,
                        // "0" pending; any other value leaves the previous label in place.
                        if (user.verify.verify.equals("3") || user.verify.verify.equals("2")) {
                            identityStatus.setText(R.string.未认证);
                        } else if (user.verify.verify.equals("1")) {
                            identityStatus.setText(R.string.已认证);
                        } else if (user.verify.verify.equals("0")) {
                            identityStatus.setText(R.string.待审核);
                        }
                        // Bank status counts as verified whenever an account name is present, e.g.
                        // an empty account_name shows 未认证.
                        if (TextUtils.isEmpty(user.account_info.account_name)){
                            bankStatus.setText(R.string.未认证);
                        }else {
                            bankStatus.setText(R.string.已认证);
                        }
                        // The name, phone, avatar, sex and level views are filled last, after the
                        // status labels.
                        bindUserInfo();
                    } else {
                        SnackbarHelper.showSnackbar(setSex, response.body().message, null);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });

    }

    private void showSexPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // Full-screen and focusable, so the popup takes all touches while it is open; the
        // transparent_bg drawable leaves the screen beneath visible.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        // Placed at the bottom of the screen, offset 20 pixels upward.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the root view, i.e. one the two choices do not take, closes
                // the popup; returning false leaves the event unconsumed.
                dismissPopup();
                return false;
            }
        });
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        man.setText(R.string.男);
        woman.setText(R.string.女);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent first, then the popup closes without waiting for the reply.
                updateSex(1);
                dismissPopup();
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex(2);
                dismissPopup();
            }
        });
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void bindUserInfo() {
        if (user != null) {
            // A face of a single space counts as absent, just like an empty one, and falls back to
            // the rounded default picture.
            if (!TextUtils.isEmpty(user.face) && !TextUtils.equals(user.face, " ")) {//防止user.face为" "的情况
                Glide.with(this).load("" + user.face).transform(new CircleImageTransform(this)).into(head);
            } else {
                head.setImageBitmap(AppUtils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            userPhone.setText(user.mobile);
            userName.setText(user.name);
            Global.from = user.from;
            // Sex codes: "1" is male, "2" is female, and anything else is shown as not set.
            if (user.sex.equals("1")) {
                sex.setText(R.string.男);
            } else if (user.sex.equals("2")) {
                sex.setText(R.string.女);
            } else {
                sex.setText(R.string.未设置);
            }
            //等级信息
            tvLevel.setText("(" + user.staff_level.title + ")");
            // The level title is shown in parentheses, e.g. a title of Gold becomes "(Gold)"; this
            // listener is replaced on each bind and opens a dialog with the current staff_level.
            tvLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StaffLevelDialog(UserManagerActivity.this, user.staff_level).show();
                }
            });
        }

    }
}
