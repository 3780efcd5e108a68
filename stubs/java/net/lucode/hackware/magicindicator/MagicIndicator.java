// Stand-in for MagicIndicator's MagicIndicator: a frame that shows its navigator and passes the selected page on to it.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator commonNavigator) {
        navigator = commonNavigator;
        removeAllViews();
        addView(commonNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        commonNavigator.build();
    }

    /**
     * Only the selected page is passed on; MagicIndicator also forwards scroll offsets and scroll
     * state, which this stub lacks.
     */
    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
