/*
 * Records from setUserVisibleHint whether the fragment is the visible one and calls the subclass's
 * loadData each time it becomes visible, leaving onUserInvisible as an empty hook.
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
