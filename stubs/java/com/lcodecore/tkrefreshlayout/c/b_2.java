// Stand-in for TwinklingRefreshLayout's load-more bottom view, under the name its callers use: a text line.
package com.lcodecore.tkrefreshlayout.c;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class b_2 extends TextView {
    public b_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("正在加载...");
    }
}
