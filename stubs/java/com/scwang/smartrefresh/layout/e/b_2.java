// Stand-in for SmartRefreshLayout 1.x's classic footer, under the name its caller uses: a text line the layout sets.
package com.scwang.smartrefresh.layout.e;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.c.f_2;

public class b_2 extends TextView implements f_2 {
    public b_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    /** Size (dp) of the footer's icon; this stand-in shows text only, so the value is only kept. */
    float drawableSize = 20f;

    public b_2 z(float sizeDp) {
        drawableSize = sizeDp;
        return this;
    }
}
