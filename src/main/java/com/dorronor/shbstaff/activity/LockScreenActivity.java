/*
 * Opens a one-pixel window that can show over the lock screen. It calls EventBus.getDefault().register(this) on create
 * and EventBus.getDefault().unregister(this) on destroy, and it finishes itself when finishOnePixel is called under the
 * finish_one_pixel tag.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 1像素Activity
 */

public class LockScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置该Activity的状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//锁屏时显示

        //将Activity窗口设置成1像素
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;
        wl.y = 0;
        // A width and height of 1 with START and TOP gravity keep the window at the top-left
        // corner.
        wl.width = 1;
        wl.height = 1;
        wl.gravity = Gravity.START | Gravity.TOP;
        getWindow().setAttributes(wl);
        //注册事件订阅
        EventBus.getDefault().register(this);
        Log.e("onCreate", "Activity创建");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
        Log.e("onDestroy", "Activity销毁");
    }

    /**
     * The msg argument is ignored; any call only finishes the activity.
     */
    @Subscriber(tag = "finish_one_pixel")
    public void finishOnePixel(String msg) {
        finish();
    }
}
