/*
 * Records from setUserVisibleHint, or from onResume/onPause under a resume-only-current pager,
 * whether the fragment is the visible one; a visible hint calls the subclass's loadData, and a
 * hidden hint or a pause of a page that was left calls its onUserInvisible.
 */
package com.dorronor.shbstaff.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {
    protected boolean userVisible = false;

    protected void onUserVisible() {
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A pager with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT never calls setUserVisibleHint: it resumes
     * only the shown page and hides the menu of the others, so the menu visibility tells. Subclasses
     * call loadData from their own onResume, after this.
     */
    @Override
    public void onResume() {
        super.onResume();
        userVisible = isMenuVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        userVisible = isMenuVisible();
        if (!userVisible) onUserInvisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back through getUserVisibleHint, and every true hint, repeated or not,
        // calls loadData again.
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    protected void onUserInvisible() {

    }

    protected abstract void loadData();
}
