// Stand-in for TwinklingRefreshLayout's SinaRefreshView (the pull-down header): an arrow and a text line.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {
    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        arrow = new ImageView(context);
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        addView(arrow);
        addView(text);
        setText("下拉刷新", false);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** Set by the layout as the pull goes on; the arrow turns over once letting go would refresh. */
    public void setText(String label, boolean release) {
        text.setText(label);
        arrow.setRotation(release ? 180 : 0);
    }
}
