/*
 * Connects ReplyActivity's annotated fields to views in the inflated layout and later clears them
 * again. bind finds each required id through the Finder and casts it into the target's field. It
 * attaches debouncing click listeners to the back and confirm views that forward to
 * target.onClick, and keeps those two views in the returned unbinder. unbind may run only once: it
 * removes both listeners, nulls every field and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

/**
 * The bound on T lets a subclass of ReplyActivity reuse these bindings for the fields it inherits.
 */
public class ReplyActivity$$ViewBinder<T extends ReplyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so each clickable view can be stored in it as soon as it is found.
        ReplyActivityUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails for a missing id and names the field and method from this
        // description string. The same View is then cast for the field and reused for the
        // listener.
        View view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.backView = view;
        // DebouncingOnClickListener keeps a fast second tap from reaching onClick again, so a
        // double tap on confirm does not send two replies.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.replyContentEt = finder.castView(finder.findRequiredView(source, R.id.reply_content, "field 'replyContentEt'"), R.id.reply_content, "field 'replyContentEt'");
        // The shared variable is reused for the second clickable view. Its earlier value is
        // already kept as backView.
        view = finder.findRequiredView(source, R.id.confirm_reply, "field 'confirmReply' and method 'onClick'");
        target.confirmReply = finder.castView(view, R.id.confirm_reply, "field 'confirmReply'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.evaluationHead = finder.castView(finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'"), R.id.evaluation_head, "field 'evaluationHead'");
        target.evaluationName = finder.castView(finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'"), R.id.evaluation_name, "field 'evaluationName'");
        target.evaluationTime = finder.castView(finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'"), R.id.evaluation_time, "field 'evaluationTime'");
        target.evaluationContent = finder.castView(finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'"), R.id.evaluation_content, "field 'evaluationContent'");
        target.evaluationStar = finder.castView(finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'"), R.id.evaluation_star, "field 'evaluationStar'");
        target.progressWheel = finder.castView(finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
        target.commentPics = finder.castView(finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'"), R.id.comment_pics, "field 'commentPics'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder that also releases its extra
     * views.
     */
    protected ReplyActivity$$ViewBinder.ReplyActivityUnbinder<T> createUnbinder(T target) {
        return new ReplyActivity$$ViewBinder.ReplyActivityUnbinder<>(target);
    }

    /**
     * Keeps the two clickable views itself so their listeners can still be removed after the
     * target's fields are nulled.
     */
    protected static class ReplyActivityUnbinder<T extends ReplyActivity> implements Unbinder {
        View backView;
        View confirmView;
        private T target;

        protected ReplyActivityUnbinder(T target) {

            this.target = target;
        }

        @Override
        public final void unbind() {
            // target also serves as the bound flag, so null means unbind has already run.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Listeners are removed through the stored views because the target's fields are set to
         * null in this same pass. After this, any activity code that reads these fields throws
         * NullPointerException.
         */
        protected void releaseViews(T target) {
            this.backView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.replyContentEt = null;
            this.confirmView.setOnClickListener(null);
            target.confirmReply = null;
            target.evaluationHead = null;
            target.evaluationName = null;
            target.evaluationTime = null;
            target.evaluationContent = null;
            target.evaluationStar = null;
            target.progressWheel = null;
            target.commentPics = null;
        }
    }
}
