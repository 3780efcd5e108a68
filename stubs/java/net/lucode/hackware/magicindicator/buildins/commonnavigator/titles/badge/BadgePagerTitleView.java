// Stand-in for MagicIndicator's BadgePagerTitleView: holds a title view and an optional badge view placed by the x/y
// rules against the title's text; with auto-cancel on, selecting the tab removes the badge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;
    private View badge;
    private BadgeRule xRule;
    private BadgeRule yRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return inner;
    }

    public void setInnerPagerTitleView(IPagerTitleView titleView) {
        if (inner != null) {
            removeView((View) inner);
        }
        inner = titleView;
        addView((View) titleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        if (badge != null) {
            removeView(badge);
        }
        badge = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        xRule = rule;
    }

    public void setYBadgeRule(BadgeRule rule) {
        yRule = rule;
    }

    public void setAutoCancelBadge(boolean autoCancel) {
        autoCancelBadge = autoCancel;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) {
            inner.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (inner != null) {
            inner.onDeselected(index, totalCount);
        }
    }

    /** Right rule: badge's left = text's right + offset; top rule: badge's bottom = text's top - offset. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text's edges come from measuring a TextView inner view; the library reads them from
        // any IMeasurablePagerTitleView, so other inner views get no placement here.
        if (badge == null || !(inner instanceof TextView)) {
            return;
        }
        TextView text = (TextView) inner;
        Paint.FontMetrics fm = text.getPaint().getFontMetrics();
        int textWidth = (int) text.getPaint().measureText(text.getText().toString());
        int textHeight = (int) (fm.descent - fm.ascent);
        int x = badge.getLeft();
        int y = badge.getTop();
        // Only CONTENT_RIGHT and CONTENT_TOP move the badge here, while the library's BadgeAnchor
        // also has LEFT, TOP, RIGHT, BOTTOM, CENTER_X, CENTER_Y and the other content edges.
        if (xRule != null && xRule.anchor == BadgeAnchor.CONTENT_RIGHT) {
            x = text.getLeft() + (text.getWidth() + textWidth) / 2 + xRule.offset;
        }
        if (yRule != null && yRule.anchor == BadgeAnchor.CONTENT_TOP) {
            y = text.getTop() + (text.getHeight() - textHeight) / 2 - yRule.offset - badge.getMeasuredHeight();
        }
        badge.layout(x, y, x + badge.getMeasuredWidth(), y + badge.getMeasuredHeight());
    }
}
