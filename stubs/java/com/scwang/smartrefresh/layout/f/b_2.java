// Stand-in for SmartRefreshLayout 1.x's classic header, under the name its caller uses: a text line the layout sets.
package com.scwang.smartrefresh.layout.f;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.c.g_2;

public class b_2 extends TextView implements g_2 {
    public b_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
