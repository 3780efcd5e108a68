/*
 * Butter Knife binder that copies the twelve views of one comment row into the fields of
 * CommentItemAdapter.ViewHolder. It looks each view up by id in the given source and casts it to
 * the field's type. No listeners are attached, so the returned unbinder only has to null those
 * same twelve fields. Each unbinder works once: unbind drops its target after releasing the
 * fields, and a second call throws.
 */
package com.dorronor.shbstaff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.widget.GridViewForScrollView;
import com.shahuniao.waimaistaff.R;

public class CommentItemAdapter$ViewHolder$$ViewBinder<T extends CommentItemAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Protected so a subclass can supply its own unbinder; bind always gets one through this method.
   */
  protected CommentItemAdapter$ViewHolder$$ViewBinder.CommentViewHolderUnbinder<T> createUnbinder(T target) {
    return new CommentItemAdapter$ViewHolder$$ViewBinder.CommentViewHolderUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup. If a lookup throws, bind never returns it, and the
    // fields assigned before the failure stay set.
    CommentItemAdapter$ViewHolder$$ViewBinder.CommentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the row
    // layout; the quoted text is used only in that message.
    view = finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'");
    // castView casts to the declared field type, such as RatingBar for evaluationStar or
    // GridViewForScrollView for commentPics. A view of another type fails with an error naming the
    // field.
    target.evaluationHead = finder.castView(view, R.id.evaluation_head, "field 'evaluationHead'");
    view = finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'");
    target.evaluationName = finder.castView(view, R.id.evaluation_name, "field 'evaluationName'");
    view = finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'");
    target.evaluationTime = finder.castView(view, R.id.evaluation_time, "field 'evaluationTime'");
    view = finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'");
    target.evaluationContent = finder.castView(view, R.id.evaluation_content, "field 'evaluationContent'");
    view = finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'");
    target.evaluationStar = finder.castView(view, R.id.evaluation_star, "field 'evaluationStar'");
    view = finder.findRequiredView(source, R.id.evaluation_layout, "field 'evaluationLayout'");
    target.evaluationLayout = finder.castView(view, R.id.evaluation_layout, "field 'evaluationLayout'");
    view = finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'");
    target.commentPics = finder.castView(view, R.id.comment_pics, "field 'commentPics'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.reply_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = finder.castView(view, R.id.reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.reply_btn_layout, "field 'replyBtnLayout'");
    target.replyBtnLayout = finder.castView(view, R.id.reply_btn_layout, "field 'replyBtnLayout'");
    return unbinder;
  }

  protected static class CommentViewHolderUnbinder<T extends CommentItemAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; it doubles as the already-unbound flag.
     */
    private T target;

    protected CommentViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the twelve fields bind sets, in the same order; a field added to bind needs a
     * matching line here.
     */
    protected void releaseViews(T target) {
      target.evaluationHead = null;
      target.evaluationName = null;
      target.evaluationTime = null;
      target.evaluationContent = null;
      target.evaluationStar = null;
      target.evaluationLayout = null;
      target.commentPics = null;
      target.replyContent = null;
      target.replyTime = null;
      target.replyLayout = null;
      target.reply = null;
      target.replyBtnLayout = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Cleared after releasing, so repeat calls hit the check above.
      this.target = null;
    }
  }
}
