/*
 * Shows a push title and body as a full-width custom toast near the top of the screen. It inflates
 * jpush_msg_itemview, stretches msg_root to the display width, fills the two text views and shows
 * the toast for LENGTH_LONG. Nothing happens when either string is null or empty.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.shahuniao.waimaistaff.R;

public class MessageToast {
    static Toast toast;

    public static void showMessageToast(Context context, String title, String content) {

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            // A new Toast is built on every call, using the application context.
            Toast toast = new Toast(context.getApplicationContext());
            // 让Toast显示为我们自定义的样子
            DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获得手机屏幕信息
            int width = dm.widthPixels;
            View view = View.inflate(context.getApplicationContext(), R.layout.jpush_msg_itemview, null);
            LinearLayout msgRoot = (LinearLayout) view.findViewById(R.id.msg_root);
            // 让消息布局的宽度铺满屏幕
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) msgRoot.getLayoutParams();
            params.width = width;
            msgRoot.setLayoutParams(params);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_title.setText(title);
            tv_content.setText(content);
            toast.setView(view);
            // 显示在顶部，X 轴偏移0，Y 轴偏移60dp
            toast.setGravity(Gravity.TOP, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()));
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
