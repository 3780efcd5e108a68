/*
 * Attaches UpdatePasswordActivity's annotated fields to the matching views in its layout. bind
 * finds each required view by id, casts it to the field's declared type and assigns it. It sets no
 * click listeners, so the activity wires those itself in initViews. The returned Unbinder nulls
 * every bound field once and refuses a second call.
 */
package com.dorronor.shbstaff.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // This binder attaches no listeners, so the unbinder needs only the target and no extra view
    // references.
    ViewsUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent and castView fails when the view has the wrong
    // type. Each message names the field involved.
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.updateUserPhone = finder.castView(finder.findRequiredView(source, R.id.update_user_phone, "field 'updateUserPhone'"), R.id.update_user_phone, "field 'updateUserPhone'");
    target.verification = finder.castView(finder.findRequiredView(source, R.id.verification, "field 'verification'"), R.id.verification, "field 'verification'");
    target.updateUserCode = finder.castView(finder.findRequiredView(source, R.id.update_user_code, "field 'updateUserCode'"), R.id.update_user_code, "field 'updateUserCode'");
    target.updateUserPwd = finder.castView(finder.findRequiredView(source, R.id.update_user_pwd, "field 'updateUserPwd'"), R.id.update_user_pwd, "field 'updateUserPwd'");
    target.updateUserAgainPwd = finder.castView(finder.findRequiredView(source, R.id.update_user_again_pwd, "field 'updateUserAgainPwd'"), R.id.update_user_again_pwd, "field 'updateUserAgainPwd'");
    target.updateBtn = finder.castView(finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'"), R.id.update_btn, "field 'updateBtn'");
    target.snackbarContent = finder.castView(finder.findRequiredView(source, R.id.snackbar_content, "field 'snackbarContent'"), R.id.snackbar_content, "field 'snackbarContent'");
    return unbinder;
  }

  protected ViewsUnbinder<T> createUnbinder(T target) {
    return new ViewsUnbinder<T>(target);
  }

  protected static class ViewsUnbinder<T extends UpdatePasswordActivity> implements Unbinder {
    private T target;

    protected ViewsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing makes a repeated unbind throw instead of running
      // clearFields on stale state.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    /**
     * Only field references are dropped; the listeners set in initViews stay on the views.
     */
    protected void clearFields(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.updateUserPhone = null;
      target.verification = null;
      target.updateUserCode = null;
      target.updateUserPwd = null;
      target.updateUserAgainPwd = null;
      target.updateBtn = null;
      target.snackbarContent = null;
    }
  }
}
