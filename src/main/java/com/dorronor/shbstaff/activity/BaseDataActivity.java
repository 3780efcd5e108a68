/*
 * Sets up a staff profile screen that shows the avatar, name and phone passed in the launching
 * intent, and lets the user change each of them. Tapping a row either opens a camera/album popup
 * or starts an edit screen for a result. onActivityResult is the single return point: edit results
 * update the matching TextView, while a picked photo is handed to uploadFace. uploadFace posts the
 * file to the server and, on success, shows the local file as the new avatar and sets RESULT_OK
 * for the caller. The "verify" extra decides whether the name row can be edited.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Verify;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.PictureSelectorKt;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.CircleImageTransform;
import com.shahuniao.waimaistaff.R;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.bumptech.glide.Glide;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.List;

import okhttp3.Headers;

public class BaseDataActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.set_head)
    LinearLayout setHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.set_name)
    LinearLayout setName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.set_phone)
    LinearLayout setPhone;
    @BindView(R.id.iv_name_arrow)
    ImageView ivNameArrow;
    PopupWindow popupWindow;
    /**
     * 0x111 is 273 and 0x123 is 291, both different from 0x01 (1), which the name and phone edits
     * use, so each branch in onActivityResult handles exactly one flow.
     */
    final int albumRequestCode = 0x111;
    final int cameraRequestCode = 0x123;
    /**
     * 头像url
     */
    String faceUrl = "";
    Verify verifyInfo;
    /**
     * Stays -1 until initData parses the "verify" extra; only 1 locks the name row.
     */
    int verifyStatus = -1;

    @Override
    public void initData() {
        super.initData();
        Intent it = getIntent();
        faceUrl = it.getStringExtra("face");
        verifyInfo = (Verify) getIntent().getSerializableExtra("verify");
        // The caller must pass a "verify" extra whose verify field is a decimal integer string; a
        // missing extra or a non-numeric value throws here.
        verifyStatus = Integer.parseInt(verifyInfo.verify);
        titleName.setText(R.string.基本资料);
        if (it != null) {
            // A face URL that is null, empty or a single space counts as absent, and the default
            // picture, rounded by AppUtils, is shown instead.
            if (!TextUtils.isEmpty(faceUrl) && !TextUtils.equals(faceUrl, " ")) {
                Glide.with(this).load("" + faceUrl).transform(new CircleImageTransform(this)).into(head);
            } else {
                head.setImageBitmap(AppUtils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            name.setText(it.getStringExtra("name"));
            phone.setText(it.getStringExtra("mobile"));
        }
        // Verified staff may not change their name
        if (verifyStatus == 1) {
            setName.setEnabled(false);
            ivNameArrow.setVisibility(View.GONE);
        } else {
            // Any status other than 1, for example 0 or the initial -1, keeps the row clickable
            // and its arrow visible.
            setName.setEnabled(true);
            ivNameArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up each field's
        // view by id in that layout.
        setContentView(R.layout.activity_base_data);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.set_head, R.id.set_name, R.id.set_phone, R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.set_head:
                showPhotoPicker();
                break;
            case R.id.set_name:
                Intent intent = new Intent(this, UpdateNameActivity.class);
                // Both edit screens use request code 0x01, so their results share the requestCode
                // == 1 branch and are told apart by the "type" extra they return.
                startActivityForResult(intent, 0x01);
                break;
            case R.id.set_phone:
                Intent updateMobileIntent = new Intent(this, UpdateMobileActivity.class);
                // The mobile comes from the launching intent, not from the phone TextView, so a
                // number edited earlier in this session is not what gets passed on.
                updateMobileIntent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                startActivityForResult(updateMobileIntent, 0x01);
                break;
            default:
                break;
        }
    }

    private void showPhotoPicker() {
        final View view = LayoutInflater.from(BaseDataActivity.this).inflate(R.layout.user_manager_pop, null);
        // The popup fills the screen and is focusable; each call builds a new one and overwrites
        // popupWindow.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        // A touch anywhere on the popup's root closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });

        // The layout's man and woman views are reused as the camera and album options.
        TextView tv_camera = view.findViewById(R.id.man);
        TextView tv_album = view.findViewById(R.id.woman);
        tv_camera.setText(R.string.拍照);
        tv_album.setText(R.string.从相册选择);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorKt.openCameraActivity(BaseDataActivity.this, cameraRequestCode, 60);
                // The popup is closed only after the picker has been launched, and the result
                // comes back through onActivityResult with the matching request code.
                dismissPopup();
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorKt.selectPhotoActivity(BaseDataActivity.this, albumRequestCode, 1, 60);
                dismissPopup();
            }
        });
    }

    private void dismissPopup() {
        // The null and showing checks make this a no-op when no popup was ever created or it is
        // already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.d("112233", "111");
                // data is read only after RESULT_OK; a missing or empty "type" ends silently,
                // "name" updates the name, and any other value is treated as the phone number.
                String type = data.getStringExtra("type");
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                if (type.equals("name")) {
                    name.setText(data.getStringExtra("value"));
                } else {
                    phone.setText(data.getStringExtra("value"));
                }
                // After either edit, Boolean.TRUE and the key "account_changed" are passed to
                // EventBus.getDefault().post, the same call a successful face upload makes.
                EventBus.getDefault().post(Boolean.TRUE, "account_changed");
                setResult(RESULT_OK);
                Snackbar.make(name, getString(R.string.修改成功), Snackbar.LENGTH_SHORT).show();
            }
        }
        if (requestCode == cameraRequestCode) {
            // Unlike the album branch, this one does not test resultCode itself; it passes
            // resultCode to getSelectedPaths and stops when no path comes back.
            List<String> paths = PictureSelectorKt.getSelectedPaths(data, resultCode);
            if (paths == null || paths.isEmpty()) {
                return;
            }
            // Only the first returned path is uploaded, and any others are ignored.
            String path = paths.get(0);
            File file = new File(path);
            uploadFace("staff/account/update_face", file);
        }

        if (requestCode == albumRequestCode && resultCode == RESULT_OK) {
            Log.d("112233", "321");
            List<String> paths = PictureSelectorKt.getSelectedPaths(data, resultCode);
            if (paths == null || paths.isEmpty()) {
                return;
            }
            String path = paths.get(0);
            File file = new File(path);
            uploadFace("staff/account/update_face", file);
        }
    }

    private void uploadFace(String url, final File file) {
        Snackbar.make(setHead, R.string.正在上传, Snackbar.LENGTH_LONG).show();
        ShahuniaoApi.uploadStaffFile(url, "", file, new BaseHttpRequestCallback<StaffResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                // The inherited handling runs first, then a generic network message is shown; code
                // and msg are not displayed.
                super.onFailure(code, msg);
                Snackbar.make(setHead, getString(R.string.网络出了点小问题), Snackbar.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(Headers headers, StaffResponse baseResponse) {
                try {
                    // Only an error value of "0" counts as success. A null response or error field
                    // throws a NullPointerException, which the catch below turns into a toast and
                    // a log entry.
                    if (baseResponse.error.equals("0")) {
                        // The avatar is refreshed from the local file rather than from a URL
                        // returned by the server.
                        Glide.with(BaseDataActivity.this).load(file).transform(new CircleImageTransform(BaseDataActivity.this)).into(head);
                        Snackbar.make(setHead, getString(R.string.上传成功), Snackbar.LENGTH_SHORT).show();
                        EventBus.getDefault().post(Boolean.TRUE, "account_changed");
                        // The launching screen gets RESULT_OK after a successful face upload, as
                        // after name or phone edits.
                        setResult(RESULT_OK);
                    } else {
                        Snackbar.make(setHead, baseResponse.message, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }
}
