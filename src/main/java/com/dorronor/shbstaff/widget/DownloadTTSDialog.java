/*
 * Builds an alert dialog that offers to fetch a speech engine: 取消 only dismisses it, and 确定 opens
 * the store page through an ACTION_VIEW intent.
 */
package com.dorronor.shbstaff.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.utils.ToastUtils;
import com.shahuniao.waimaistaff.R;

/**
 * Offered when no speech engine can speak Chinese: 确定 opens the app store page of a speech engine.
 */
public class DownloadTTSDialog extends AlertDialog {

    public DownloadTTSDialog(final Context context) {
        super(context);
        setTitle(R.string.文字转语音);
        setMessage("未找到可用的中文语音引擎，是否前往下载？");
        setButton(BUTTON_NEGATIVE, context.getString(R.string.取消), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.确定), (dialog, which) -> {
            try {
                // The market: scheme needs a store app to handle it. With none installed,
                // startActivity throws ActivityNotFoundException, which is caught below so the tap
                // shows a toast instead of crashing.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts")));
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(context, context.getString(R.string.出现异常));
            }
        });
    }
}
