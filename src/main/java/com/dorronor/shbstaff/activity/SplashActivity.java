/*
 * Launch screen: picks the next activity from the session token and a first-run flag, plays a
 * launcher animation, and opens that activity after three seconds.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorronor.shbstaff.model.Api;
import com.shahuniao.waimaistaff.R;

import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "jyw";
    private boolean firstEnter;
    private ImageView splashImage;
    private Timer timer;

    @Override
    public void initView() {
        super.initView();

        final Intent intent = new Intent();

        // An empty Api.TOKEN, as left by SettingActivity's gotoLogin, means no session. A first
        // run goes to ProtocolActivity, and later runs go to NewLoginActivity.
        if (TextUtils.isEmpty(Api.TOKEN)){
            //第一次进入应用
            firstEnter = Hawk.get("is_first_enter", true);
            if (firstEnter){
                intent.setClass(SplashActivity.this, ProtocolActivity.class);
            }else {
                intent.setClass(SplashActivity.this, NewLoginActivity.class);
            }
        }else {
            intent.setClass(SplashActivity.this, MainActivity.class);
        }

        timer = new Timer();
        // The task runs on the timer's background thread after 3000 ms. finish then removes the
        // splash from the back stack, and cancelling the timer ends its thread. A splash closed
        // earlier (back) is destroyed, and onDestroy cancels the timer, so no next screen opens.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 3000);

        splashImage = findViewById(R.id.splash_img);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        splashImage.startAnimation(anim);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
