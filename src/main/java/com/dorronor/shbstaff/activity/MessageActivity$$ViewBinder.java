/*
 * Binds MessageActivity's views by id into its fields and later releases them. bind looks up each
 * required view, casts it to the field's type and assigns it. Only title_back also gets a click
 * listener, which forwards to the activity's onClick. The returned BindingUnbinder keeps the
 * target and that one view, so unbind can remove the listener and null every field. Every lookup
 * is required, so bind must run after the activity's layout has been set.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first, so the title_back view can be stored on it as soon as it is found.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field and method in the error raised when the view is
        // missing or has the wrong type.
        View view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.titleBackView = view;
        // DebouncingOnClickListener drops a click that arrives right after an earlier one before
        // passing it to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.mTvChatTitle = finder.castView(finder.findRequiredView(source, R.id.tv_chat_title, "field 'mTvChatTitle'"), R.id.tv_chat_title, "field 'mTvChatTitle'");
        target.mTvRightTitle = finder.castView(finder.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle'"), R.id.tv_right_title, "field 'mTvRightTitle'");
        target.messageList = finder.castView(finder.findRequiredView(source, R.id.message_list, "field 'messageList'"), R.id.message_list, "field 'messageList'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.noMessage = finder.castView(finder.findRequiredView(source, R.id.no_message, "field 'noMessage'"), R.id.no_message, "field 'noMessage'");
        target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
        target.rvChatMessage = finder.castView(finder.findRequiredView(source, R.id.rvChatMessage, "field 'rvChatMessage'"), R.id.rvChatMessage, "field 'rvChatMessage'");
        target.llQun = finder.castView(finder.findRequiredView(source, R.id.ll_qun, "field 'llQun'"), R.id.ll_qun, "field 'llQun'");
        target.llDef = finder.castView(finder.findRequiredView(source, R.id.ll_def, "field 'llDef'"), R.id.ll_def, "field 'llDef'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return their own BindingUnbinder carrying extra views.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    protected static class BindingUnbinder<T extends MessageActivity> implements Unbinder {
        private T target;

        /**
         * Kept because the click listener lives on the view rather than on an activity field, and
         * releaseViews needs it to remove that listener.
         */
        View titleBackView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * The first call releases the views and then forgets the target, so the activity is no
         * longer referenced. A second call finds target null and throws IllegalStateException.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            releaseViews(target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            // The listener is removed while titleBackView is still held, before the activity
            // fields are nulled.
            this.titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.mTvChatTitle = null;
            target.mTvRightTitle = null;
            target.messageList = null;
            target.refreshLayout = null;
            target.noMessage = null;
            target.srlRefresh = null;
            target.rvChatMessage = null;
            target.llQun = null;
            target.llDef = null;
        }
    }
}
