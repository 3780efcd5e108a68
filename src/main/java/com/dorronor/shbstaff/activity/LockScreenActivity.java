/*
 * Opens a one-pixel window that can show over the lock screen. It calls b_2.d().n(this) on create
 * and b_2.d().v(this) on destroy, and it finishes itself when finishOnePixel is called under the
 * finish_one_pixel tag.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import k.f.a.b_2;
import k.f.a.f_2;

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
        b_2.d().n(this);
        Log.e("onCreate", "Activity创建");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        b_2.d().v(this);
        Log.e("onDestroy", "Activity销毁");
    }

    /**
     * The msg argument is ignored; any call only finishes the activity.
     */
    @f_2(tag = "finish_one_pixel")
    public void finishOnePixel(String msg) {
        finish();
    }
}
