/*
 * Wires CancelOrderDialog's views and click handling for ButterKnife and returns an Unbinder that
 * undoes the wiring. bind finds each required view in the source, casts it into the dialog's
 * fields, and routes taps on the confirm and cancel views through a debouncing listener to the
 * dialog's onClick. The unbinder keeps the two clickable views so it can detach their listeners
 * later.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements ViewBinder<T> {
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the layout lacks this id, findRequiredView fails and its message includes the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.et_note, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_note, "field 'etNote'");
    view = finder.findRequiredView(source, R.id.tv_cancle_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_cancle_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    unbinder.okView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly after one it has handled, so
    // rapid repeat taps on confirm are not all passed to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancle, "field 'tvCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected static class ViewUnbinder<T extends CancelOrderDialog> implements Unbinder {
    private T target;

    View okView;

    View cancelView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared through the views saved at bind time and not through the dialog's
     * fields, which are nulled in the same pass.
     */
    protected void releaseViews(T target) {
      target.etNote = null;

      target.title = null;

      okView.setOnClickListener(null);
      target.tvOk = null;

      cancelView.setOnClickListener(null);
      target.tvCancel = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
