/*
 * Connects SetBankActivity's fields to the views in its layout by id, and routes clicks on back,
 * choose_bank and ok_btn to the activity's onClick through debouncing listeners. The unbinder
 * keeps the three clickable views, so unbind can remove their listeners and clear every bound
 * field. Calling unbind a second time throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class SetBankActivity$$ViewBinder<T extends SetBankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // bound.
    BankViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, using the description string, if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so that unbindViews can clear this listener later.
    unbinder.titleBackView = view;
    // All three clickable views share one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are only displayed or read are bound without a listener, so the unbinder does not
    // record them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.bank, "field 'bank'");
    target.bank = finder.castView(view, R.id.bank, "field 'bank'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank' and method 'onClick'");
    target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
    unbinder.chooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.holder, "field 'holder'");
    target.holder = finder.castView(view, R.id.holder, "field 'holder'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    unbinder.okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller must keep this Unbinder so that it can release the views later.
    return unbinder;
  }

  /**
   * Kept as a separate protected method so that a subclass binder can supply its own unbinder.
   */
  protected BankViewUnbinder<T> createUnbinder(T target) {
    return new BankViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the clicked views between bind and unbind.
   */
  protected static class BankViewUnbinder<T extends SetBankActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View chooseBankView;

    View okBtnView;

    protected BankViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which makes a second call throw instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the saved views because the target fields that point to them
     * are set to null here too.
     */
    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.bank = null;
      target.arrow = null;
      chooseBankView.setOnClickListener(null);
      target.chooseBank = null;
      target.holder = null;
      target.number = null;
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
    }
  }
}
