package com.dorronor.shbstaff.widget;

import android.view.View;

import com.dorronor.shbstaff.adapter.TabItem;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * The count badge of one tab of a tab strip: the shown number goes to the tab's TabItem and the
 * strip is rebuilt, which draws the badge for a count above 0. A hidden badge shows as count "0".
 */
public class BadgeView {
    private final TabItem tab;
    private final CommonNavigatorAdapter navigator;
    private String number;
    private int visibility = View.VISIBLE;

    public BadgeView(TabItem tab, CommonNavigatorAdapter navigator) {
        this.tab = tab;
        this.navigator = navigator;
        this.number = tab.getBadge();
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        show();
    }

    public void setBadgeNumber(String number) {
        this.number = number;
        show();
    }

    private void show() {
        tab.setCount(visibility == View.VISIBLE ? number : "0");
        navigator.notifyDataSetChanged();
    }
}
