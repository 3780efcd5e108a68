/*
 * Opens a screen from any context. Its tvCheck button calls NetworkUtils.openWirelessSettings() and then closes the screen.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.shahuniao.waimaistaff.R;

public class NetTipDialogActivity extends AppCompatActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, NetTipDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity, such
        // as a service or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onCheckClick(View v) {
        NetworkUtils.openWirelessSettings();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_tip_dialog);
        findViewById(R.id.tvCheck).setOnClickListener(v -> onCheckClick(v));
    }
}
