/*
 * Settings screen for a staff account. On setup it fetches the current work status from the
 * server, restores the remind, vibrator and speech toggles from Global, and wires a seek bar to
 * the music stream volume. Clicks on every bound row go through one onClick switch, which posts
 * status changes, opens web pages, starts an update check or starts logout. Turning speech on runs
 * a chain of asynchronous steps: engine init, a voice data check launched for a result, then
 * language selection in onActivityResult. logout and gotoLogin share the local sign-out steps,
 * which run whether or not the server request succeeds.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProviders;

import e.h.c.d.StaffCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.ShahuniaoApi;
import com.dorronor.shbstaff.utils.LoadingDialog;
import com.dorronor.shbstaff.utils.SnackbarHelper;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.dorronor.shbstaff.widget.ExitTipDialog;
import com.shahuniao.waimaistaff.R;

import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.remind)
    ToggleButton remind;
    @BindView(R.id.vibrator)
    ToggleButton vibrator;
    @BindView(R.id.warning_layout)
    RelativeLayout warningLayout;
    @BindView(R.id.check_update)
    RelativeLayout checkUpdate;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    /**
     * Configured in initView as a horizontal progress dialog that neither the back key nor an
     * outside touch can dismiss.
     */
    ProgressDialog progressDialog;
    DisplayMetrics displayMetrics;
    int screenWidth;
    /**
     * Highest index of the music stream, read in initView. It is the seek bar's max and the
     * divisor for both stepWidth and percentPerStep.
     */
    int maxVolume;
    int stepWidth;//计算seekbar每滑动一格歌曲滑块的位移
    float percentPerStep;//计算seekbar每滑动的一格代表多少音量（%）
    /**
     * One params object is reused for volumeNum. Only leftMargin changes, so the label moves
     * horizontally in step with the seek bar's progress.
     */
    RelativeLayout.LayoutParams sliderParams;
    @BindView(R.id.setting_seekbar)
    SeekBar settingSeekbar;
    @BindView(R.id.volume_num)
    TextView volumeNum;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.work_status)
    TextView workStatus;
    @BindView(R.id.speech)
    ToggleButton speech;
    @BindView(R.id.what_speech)
    TextView whatSpeech;
    @BindView(R.id.r_protocol)
    RelativeLayout rProtocol;
    @BindView(R.id.r_yinsi)
    RelativeLayout rYinsi;
    /**
     * Ties the voice data check started in checkTtsData to its branch in onActivityResult.
     */
    private static final int REQUEST_TTS_CHECK = 1;
    /**
     * Assigned when the speech toggle is switched on. onActivityResult calls setLanguage on it, so
     * the check result must arrive after this assignment.
     */
    TextToSpeech tts;


    /**
     * Account data from the last successful status load. Its status value "1" marks the account as
     * working.
     */
    Data staff;
    /**
     * Fetches the account record and sets remind and workStatus from it. The loading dialog is
     * dismissed on failure and in the finally of the response path, so it does not stay up after
     * either outcome.
     */
    private void loadWorkStatus() {
        LoadingDialog.showDialog(this);
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall("staff/account/index", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body or a non-"0" error leaves the screen unchanged. A null body
                    // throws inside the try and ends in the generic error toast.
                    StaffResponse res = response.body();
                    if (res.error.equals("0")) {
                        staff = res.data;
                        // Any status string other than "1" is shown as resting, and vibration is
                        // shown off while resting.
                        if (staff.status.equals("1")) {
                            remind.setChecked(true);
                            workStatus.setText(R.string.工作);
                        } else {
                            remind.setChecked(false);
                            vibrator.setChecked(false);
                            workStatus.setText(R.string.休息);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                } finally {
                    LoadingDialog.dismissDialog();
                }
            }
        });
    }

    /**
     * Asks the server to end the session, but the local sign-out in gotoLogin runs on both failure
     * and success, so the user reaches the login screen either way.
     */
    private void logout() {
        LoadingDialog.showDialog(this);
        ShahuniaoApi.requestStaff("staff/entry/logout", "", new StaffCallback() {
            @Override
            public void onFailure(int code, String error) {
                LoadingDialog.dismissDialog();
                gotoLogin();
                // The snackbar is anchored to exitLogin after gotoLogin has already finished the
                // activity stack.
                SnackbarHelper.showSnackbar(exitLogin, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    gotoLogin();
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                } finally {
                    LoadingDialog.dismissDialog();
                }
            }
        });
    }

    /**
     * Sends a JSON body of the form {"status": status} to url. The caller updates the toggle and
     * label before this call, so the screen reflects the choice regardless of the server's answer;
     * a network failure shows the 网络出了点小问题 snackbar.
     */
    private void postWorkStatus(String url, final int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = ShahuniaoApi.getStaffCall(url, jsonObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackbarHelper.showSnackbar(exitLogin, getString(R.string.网络出了点小问题), null);
            }

            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse res = response.body();
                    if (res.error.equals("0")) {
                        // status is the captured parameter, not a field of the response, so the
                        // message matches what was requested: 1 gives the working message and any
                        // other value the resting one.
                        if (status == 1) {
                            SnackbarHelper.showSnackbar(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackbarHelper.showSnackbar(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.出现异常));
                    AppUtils.writeExceptionLog(e);
                }
            }
        });
    }

    /**
     * Local sign-out shared by both outcomes of logout. The intent is built first, then the stack
     * is finished and the account keys and token are emptied before the login activity starts.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, NewLoginActivity.class);
        //清理掉整个Activity任务栈
        ActivityCollector.finishAll();
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token", null);
        Hawk.put("register_id", null);
        // Stops the push service on sign-out, alongside passing null for the register_id key
        // above.
        JPushInterface.stopPush(getApplicationContext());
        // This is the same call the remind toggle makes with false when the user switches to
        // resting.
        EventBus.getDefault().post(false, "request_new_order");
        // Emptying Api.TOKEN matters beyond this screen: SplashActivity sends users to the
        // protocol or login screen when it is empty, and to MainActivity otherwise.
        Api.TOKEN = "";
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only REQUEST_TTS_CHECK is handled. On a pass, a China Chinese locale is set on tts. Only
        // a supported language stores speech as on, in both Global.speech and the "speech" key.
        if (requestCode == REQUEST_TTS_CHECK) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                int result = tts.setLanguage(Locale.CHINA);
                // For missing or unsupported language data, the toggle is turned back off. If one
                // of two known engines is installed, the user is sent to accessibility settings;
                // otherwise DownloadTTSDialog is offered.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    if (isTtsInstalled()) {
                        startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                        Toast.makeText(this, R.string.文字转语音, Toast.LENGTH_LONG).show();
                    } else {
                        DownloadTTSDialog dialog = new DownloadTTSDialog(this);
                        dialog.show();
                    }
                    speech.setChecked(false);
                } else {
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                // Any other check result unchecks the toggle and starts the system's action for
                // installing voice data.
                speech.setChecked(false);
                Intent installVoice = new Intent();
                installVoice.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                startActivity(installVoice);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.warning_layout, R.id.check_update, R.id.exit_login, R.id.vibrator, R.id.remind,
            R.id.speech, R.id.what_speech, R.id.r_protocol, R.id.r_yinsi})
    @Override
    public void onClick(View view) {
        // One handler serves every bound row. This shared intent is used only by the protocol and
        // privacy cases.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.r_protocol:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.r_yinsi:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.remind:
                // By the time the click arrives, the ToggleButton has already flipped, so
                // isChecked() returns the new state.
                if (remind.isChecked() == true) {
                    Hawk.put("remind", true);
                    workStatus.setText(R.string.工作);
                    EventBus.getDefault().post(true, "request_new_order");
                    postWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    workStatus.setText(R.string.休息);
                    // Turning reminders off also turns vibration off, keeping the rule that
                    // vibration needs reminders.
                    if (vibrator.isChecked() == true) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    postWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.vibrator:
                if (remind.isChecked()) {
                    if (vibrator.isChecked() == true) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    // Vibration can't be turned on while remind is off: the flipped toggle is
                    // reverted, Global.vibrator is forced false, and a snackbar explains why.
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackbarHelper.showSnackbar(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }
                break;
            case R.id.what_speech:
                Intent helpIntent = new Intent(this, WhatSpeechActivity.class);
                helpIntent.putExtra("url", Api.server("http://www.vendor.example/wap/news/help-596.html"));
                startActivity(helpIntent);
                break;
            case R.id.speech:
                // Switching on saves nothing yet; the setting is stored only in onActivityResult
                // after the voice check passes. Switching off takes effect at once.
                if (speech.isChecked()) {
                    // A new engine is created on each switch-on, and the previous one is shut
                    // down. Init is asynchronous, and only SUCCESS moves on to checkTtsData; any
                    // other status leaves the toggle checked with nothing saved.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                checkTtsData();
                            }
                        }
                    });
                } else {
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            case R.id.check_update:
                // Uses the static MainActivity.instance, so MainActivity must already exist for
                // this row to work.
                MainActivity.instance.checkAppVersion(this, true);
                break;
            case R.id.exit_login:
                // Logout waits for confirmation in ExitTipDialog; cancelling does nothing.
                ExitTipDialog dialog = new ExitTipDialog(this, new ExitTipDialog.ExitListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        logout();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Launches the engine's voice data check for a result. The answer arrives in onActivityResult
     * under REQUEST_TTS_CHECK.
     */
    public void checkTtsData() {
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, REQUEST_TTS_CHECK);
    }

    /**
     * Scans all installed packages for either of two engine package names, compared
     * case-insensitively. onActivityResult uses the result to choose between accessibility
     * settings and the download dialog.
     */
    public boolean isTtsInstalled() {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.iflytek.speechcloud")
                    || packageInfo.packageName.equalsIgnoreCase("com.google.android.tts")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        titleName.setText(R.string.设置);
        // The status request is asynchronous, so remind and workStatus are updated later, when the
        // response arrives.
        loadWorkStatus();
        version.setText("V" + AppUtils.getAppVersionName());
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(R.string.正在下载);
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }

        sliderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        displayMetrics = getResources().getDisplayMetrics(); //获取屏幕的像素
        screenWidth = displayMetrics.widthPixels;
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //AudioManager.STREAM_MUSIC是调节音乐的音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Worked example: with a 1080 px wide screen, 51 dp converting to 153 px, and maxVolume
        // 15, stepWidth is (1080 - 153) / 15 = 61 px per step in integer division.
        stepWidth = (screenWidth - AppUtils.dp2px(this, 51)) / maxVolume;
        settingSeekbar.setMax(maxVolume);
        // The progress and the stream volume both start from the "volume" key, with maxVolume / 2
        // as the default, for example 7 when maxVolume is 15.
        settingSeekbar.setProgress(Hawk.get("volume", maxVolume / 2));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", maxVolume / 2), AudioManager.ADJUST_SAME);
        sliderParams.leftMargin = settingSeekbar.getProgress() * stepWidth;
        volumeNum.setLayoutParams(sliderParams);
        // With maxVolume 15 each step is about 6.7%, so 14 steps read 93% after rounding.
        percentPerStep = 100f / maxVolume;//每加1等于多少到到最大值
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText(Math.round(settingSeekbar.getProgress() * percentPerStep) + "%");
        }
        volumeNum.setLayoutParams(sliderParams);
        // The listener is attached after the initial setProgress, so opening the screen does not
        // run it.
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change stores the progress and sets the stream volume; fromUser is not
                // checked.
                Hawk.put("volume", progress);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.ADJUST_SAME);
                // Moves the label by the same stepWidth per step used in initView.
                sliderParams.leftMargin = stepWidth * progress;
                percentPerStep = 100f / maxVolume;
                volumeNum.setLayoutParams(sliderParams);
                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(Math.round(progress * percentPerStep) + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.shutdown();
        }
    }

    @Override
    public void initLayout() {
        // Fields bound here stay null until ButterKnife.bind runs, so binding must come before any
        // code that touches them.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        MyProtocolViewModel viewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // The lambda copies the three agreement links into Api statics; the protocol and privacy
        // rows in onClick read two of them. Any exception, for example from a null model, is
        // printed and ignored.
        viewModel.getContent().observe(this, (ProtocolModel model) -> {

            try {
                Log.d(TAG, "initData: 数据发生变化了... " + model.getPrivacy_protocol());
                Api.privacy_protocol = model.getPrivacy_protocol();
                Api.privacy_policy = model.getPrivacy_policy();
                Api.protocol = model.getProtocol();

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }
}
