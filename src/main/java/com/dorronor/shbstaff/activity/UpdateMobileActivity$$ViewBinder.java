/*
 * Binds UpdateMobileActivity's seven views for ButterKnife. Every field is filled from a required
 * view in source. The back arrow, the verification view and the register button also get
 * debouncing listeners that call the activity's onClick. The unbinder keeps only those three views
 * so unbind can remove their listeners before nulling all seven fields, and it refuses a second
 * unbind.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class UpdateMobileActivity$$ViewBinder<T extends UpdateMobileActivity> implements ViewBinder<T> {
  protected UpdateMobileActivityViewUnbinder<T> createUnbinder(T target) {
    return new UpdateMobileActivityViewUnbinder<>(target);
  }

  /**
   * findRequiredView fails for any id missing from source, so removing current_mobile,
   * update_user_code or any other bound id from the layout breaks binding, even for views that
   * have no listener.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    UpdateMobileActivityViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    viewBinding.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.currentMobile = finder.castView(finder.findRequiredView(source, R.id.current_mobile, "field 'currentMobile'"), R.id.current_mobile, "field 'currentMobile'");
    target.updateUserPhone = finder.castView(finder.findRequiredView(source, R.id.update_user_phone, "field 'updateUserPhone'"), R.id.update_user_phone, "field 'updateUserPhone'");
    // verification is bound both as a field and as a click target, so the enabled state set by the
    // activity's countdown and TextWatcher applies to the same view that forwards clicks.
    view = finder.findRequiredView(source, R.id.verification, "field 'verification' and method 'onClick'");
    target.verification = finder.castView(view, R.id.verification, "field 'verification'");
    viewBinding.verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.updateUserCode = finder.castView(finder.findRequiredView(source, R.id.update_user_code, "field 'updateUserCode'"), R.id.update_user_code, "field 'updateUserCode'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    viewBinding.registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return viewBinding;
  }

  /**
   * Holds the target until unbind; the three view fields are package-private so bind can fill them
   * directly.
   */
  protected static class UpdateMobileActivityViewUnbinder<T extends UpdateMobileActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View verificationView;

    View registerBtnView;

    protected UpdateMobileActivityViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Removing the listeners drops the anonymous classes that hold the activity, and nulling the
     * fields stops the activity from holding the views.
     */
    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.currentMobile = null;
      target.updateUserPhone = null;
      verificationView.setOnClickListener(null);
      target.verification = null;
      target.updateUserCode = null;
      registerBtnView.setOnClickListener(null);
      target.registerBtn = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
