/*
 * Shows the user's identity-verification state and lets them submit a real name, an ID number and
 * a photo of the ID card. initData reads a Verify object from the intent. Its verify value chooses
 * between a pending tip, a locked read-only form for an approved check, or a tip asking to apply
 * again. Tapping add_card opens a bottom popup that launches the camera or the gallery, and
 * onActivityResult stores the returned path in imagePath or selectedPaths. ok_btn checks the
 * fields, takes the newest photo, and uploads everything with submitVerify; success sets
 * RESULT_OK and finishes.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Verify;
import com.dorronor.shbstaff.utils.PictureSelectorKt;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.shahuniao.waimaistaff.R;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class SetIdentityActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.true_name)
    EditText trueName;
    @BindView(R.id.user_card)
    EditText userCard;
    @BindView(R.id.add_card)
    ImageView addCard;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.tip)
    TextView tip;
    /**
     * Passed in by the caller under the "verify" extra; its verify text sets verifyState.
     */
    Verify verifyInfo;
    /**
     * -1 until initData parses the real value; 0, 1 and 2 each change the screen, other values
     * leave the tip hidden.
     */
    int verifyState = -1;
    /**
     * Path of the last camera shot; used only when no gallery photo was chosen since.
     */
    String imagePath;

    PopupWindow popupWindow;
    /**
     * Request codes that tell camera results from gallery results in onActivityResult.
     */
    final int REQUEST_GALLERY = 0X111;
    final int REQUEST_CAMERA = 0X123;
    /**
     * Gallery results replace this whole list; only index 0 is ever sent.
     */
    List<String> selectedPaths = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_identity);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.title_back, R.id.add_card, R.id.ok_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.add_card:
                showPhotoPopup();
                break;

            case R.id.ok_btn:
                String trueNameText = trueName.getText().toString().trim();
                String userCardText = userCard.getText().toString().trim();
                // Both text fields must be non-empty after trimming, otherwise nothing is sent.
                if (TextUtils.isEmpty(trueNameText) || TextUtils.isEmpty(userCardText)) {
                    SnackbarHelper.showSnackbar(addCard, getString(R.string.请填写正确的信息), trueName);
                    return;
                }
                String filePath;
                // The newest photo is sent: a gallery pick after a camera shot sends the gallery
                // file, and a camera shot (alone or after a gallery pick) sends imagePath.
                if (selectedPaths.size() == 0) {
                    if (TextUtils.isEmpty(imagePath)) {
                        SnackbarHelper.showSnackbar(addCard, getString(R.string.请填写正确的信息), trueName);
                        return;
                    }

                    filePath = imagePath;
                } else {
                    if (TextUtils.isEmpty(selectedPaths.get(0))) {
                        SnackbarHelper.showSnackbar(addCard, getString(R.string.请填写正确的信息), trueName);
                        return;
                    }

                    filePath = selectedPaths.get(0);
                }


                // The chosen path is wrapped in a File without an existence check.
                submitVerify("staff/account/verify", trueNameText, userCardText, new File(filePath));

                break;
        }
    }


    @Override
    public void initData() {
        super.initData();
        // verify must be a decimal string; other text makes parseInt throw a NumberFormatException
        // here.
        verifyInfo = (Verify) getIntent().getSerializableExtra("verify");
        verifyState = Integer.parseInt(verifyInfo.verify);
        titleName.setText(R.string.身份认证);
        if (verifyState == 0) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.请耐心等待哦);
        } else if (verifyState == 1) {
            trueName.setText(verifyInfo.id_name);
            userCard.setText(verifyInfo.id_number);
            Glide.with(this).load(verifyInfo.id_photo + "").into(addCard);
            trueName.setEnabled(false);
            userCard.setEnabled(false);
            addCard.setEnabled(false);
            okBtn.setEnabled(false);
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.认证成功);
        } else if (verifyState == 2) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.请重新申请哦);
        }


    }

    private void submitVerify(String url, String nameText, String numberText, File file) {
        // The name and number go in a JSON string alongside the uploaded file; the catch only
        // prints the stack trace.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id_name", nameText);
            jsonObject.put("id_number", numberText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShahuniaoApi.uploadStaffFile(url, jsonObject.toString(), file, new BaseHttpRequestCallback<StaffResponse>() {
            // Upload failure: after the base handling, a network-error snackbar is shown.
            @Override
            public void onFailure(int code, String e) {
                super.onFailure(code, e);
                SnackbarHelper.showSnackbar(addCard, getString(R.string.网络出了点小问题), trueName);
            }

            @Override
            protected void onSuccess(Headers headers, StaffResponse response) {
                super.onSuccess(headers, response);
                try {

                    // error "0" means accepted; the screen returns RESULT_OK and closes, otherwise
                    // the server message is shown.
                    if (response.error.equals("0")) {

                        setResult(RESULT_OK);
                        finish();

                    } else {
                        SnackbarHelper.showSnackbar(addCard, response.message, trueName);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }

            }
        });
    }

    private void showPhotoPopup() {
        // The soft keyboard is hidden for trueName's window before the popup opens.
        InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.appContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(trueName.getWindowToken(), 0);

        View contentView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // A new full-screen, focusable popup is built on every tap and replaces the previous one
        // in popupWindow.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 20);

        // Touches the two option views do not consume reach this listener and close the popup;
        // returning false does not consume the event.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });

        // The two TextViews of user_manager_pop are relabelled as the camera and gallery options.
        TextView cameraOption = contentView.findViewById(R.id.man);
        TextView galleryOption = contentView.findViewById(R.id.woman);
        cameraOption.setText(R.string.拍照);
        galleryOption.setText(R.string.从相册选择);
        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results come back under REQUEST_CAMERA and are handled in onActivityResult.
                PictureSelectorKt.openCameraActivity(SetIdentityActivity.this, REQUEST_CAMERA, 60);
                dismissPopup();
            }
        });
        galleryOption.setOnClickListener(v -> pickFromGallery(v));
    }

    private void pickFromGallery(View view) {
        // Gallery results come back under REQUEST_GALLERY; the popup closes right after the
        // launch.
        PictureSelectorKt.selectPhotoActivity(this, REQUEST_GALLERY, 1, 60);
        dismissPopup();
    }

    /**
     * Safe to call when no popup was ever built or when it is already closed.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera results are read whatever the resultCode; a null or empty path list leaves
        // imagePath as it was.
        if (requestCode == REQUEST_CAMERA) {
            final List<String> pathList = PictureSelectorKt.getSelectedPaths(data, resultCode);
            if (pathList == null || pathList.isEmpty()) {
                return;
            }
            // Only the first path is kept, and the card image shows it as a preview; an earlier
            // gallery pick is dropped.
            imagePath = pathList.get(0);
            selectedPaths = new ArrayList<>();
            Glide.with(this).load(imagePath).into(addCard);
        }

        // Gallery results are used only on RESULT_OK; the whole list replaces selectedPaths and
        // its first entry is previewed.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            final List<String> pathList = PictureSelectorKt.getSelectedPaths(data, resultCode);
            if (pathList == null || pathList.isEmpty()) {
                return;
            }

            selectedPaths = pathList;
            Glide.with(this).load(selectedPaths.get(0)).into(addCard);
        }
    }


}
