/*
 * Serves a fixed list of fragments as pager pages and titles them from two string resources.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.shahuniao.waimaistaff.R;

import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    /**
     * Filled in the constructor with 已完成 then 异常单, so only positions 0 and 1 have titles.
     */
    String[] titles = new String[2];

    public OrderPagerAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = list;
        titles[0] = context.getString(R.string.已完成);
        titles[1] = context.getString(R.string.异常单);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the two-slot title array.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
