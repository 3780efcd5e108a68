/*
 * Connects SetIdentityActivity's fields to the views in its layout by id, and routes clicks on
 * back, add_card and ok_btn to the activity's onClick through debouncing listeners. The unbinder
 * keeps the three clickable views, so unbind can remove their listeners and clear all seven bound
 * fields. Calling unbind twice throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class SetIdentityActivity$$ViewBinder<T extends SetIdentityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before binding so that each clickable view can be recorded on it as it is found.
    IdentityViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, using the description string, if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so that unbindViews can remove this listener later.
    unbinder.titleBackView = view;
    // Each listener forwards to the single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_name, true_name, user_card and tip are only shown or read, so they get no listener and
    // are not recorded.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.true_name, "field 'trueName'");
    target.trueName = finder.castView(view, R.id.true_name, "field 'trueName'");
    view = finder.findRequiredView(source, R.id.user_card, "field 'userCard'");
    target.userCard = finder.castView(view, R.id.user_card, "field 'userCard'");
    view = finder.findRequiredView(source, R.id.add_card, "field 'addCard' and method 'onClick'");
    target.addCard = finder.castView(view, R.id.add_card, "field 'addCard'");
    // add_card opens the photo popup in the activity, so it is both a field and a click source.
    unbinder.addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    unbinder.okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    // The caller must keep this Unbinder so that it can release the views later.
    return unbinder;
  }

  /**
   * Kept as a separate protected method so that a subclass binder can supply its own unbinder.
   */
  protected IdentityViewUnbinder<T> createUnbinder(T target) {
    return new IdentityViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the clicked views between bind and unbind.
   */
  protected static class IdentityViewUnbinder<T extends SetIdentityActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addCardView;

    View okBtnView;

    protected IdentityViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which makes a repeat call throw instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the saved views because the matching target fields are set to
     * null in the same pass.
     */
    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.trueName = null;
      target.userCard = null;
      addCardView.setOnClickListener(null);
      target.addCard = null;
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.tip = null;
    }
  }
}
