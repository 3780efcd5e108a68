// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a text line the layout sets.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    /** Size (dp) of the footer's icon; this stand-in shows text only, so the value is only kept. */
    float drawableSize = 20f;

    public ClassicsFooter setDrawableSize(float sizeDp) {
        drawableSize = sizeDp;
        return this;
    }
}
