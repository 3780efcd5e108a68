/*
 * Binds the registration screen's annotated fields to their views and clears them again later.
 * bind looks up each id in the given source as a required view, casts it to the field's type,
 * stores it on the target, and returns an unbinder that holds that target. Calling unbind nulls
 * every bound field once. A second call throws because the target reference is already gone.
 */
package com.dorronor.shbstaff.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

/**
 * Generic over RegisterActivity and its subclasses, so the same binder assigns fields they
 * inherit.
 */
public class RegisterActivity$$ViewBinder<T extends com.dorronor.shbstaff.activity.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so an overriding createUnbinder receives the
    // target before any field is bound.
    BindingUnbinder<T> bindingUnbinder = createUnbinder(target);
    // Each field uses a required lookup with a description naming the field. A layout that lacks
    // the id, or holds a view of another type, fails the bind with that name instead of leaving
    // the field null.
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.userNameEt = finder.castView(finder.findRequiredView(source, R.id.register_user_name, "field 'userNameEt'"), R.id.register_user_name, "field 'userNameEt'");
    target.userPhoneEt = finder.castView(finder.findRequiredView(source, R.id.register_user_phone, "field 'userPhoneEt'"), R.id.register_user_phone, "field 'userPhoneEt'");
    target.verificationTv = finder.castView(finder.findRequiredView(source, R.id.verification, "field 'verificationTv'"), R.id.verification, "field 'verificationTv'");
    target.userCodeEt = finder.castView(finder.findRequiredView(source, R.id.login_user_code, "field 'userCodeEt'"), R.id.login_user_code, "field 'userCodeEt'");
    target.userPwdEt = finder.castView(finder.findRequiredView(source, R.id.login_user_pwd, "field 'userPwdEt'"), R.id.login_user_pwd, "field 'userPwdEt'");
    target.userAgainPwdEt = finder.castView(finder.findRequiredView(source, R.id.login_user_again_pwd, "field 'userAgainPwdEt'"), R.id.login_user_again_pwd, "field 'userAgainPwdEt'");
    target.chooseSkill = finder.castView(finder.findRequiredView(source, R.id.choose_skill, "field 'chooseSkill'"), R.id.choose_skill, "field 'chooseSkill'");
    target.skillGv = finder.castView(finder.findRequiredView(source, R.id.skill_grid, "field 'skillGv'"), R.id.skill_grid, "field 'skillGv'");
    target.skill = finder.castView(finder.findRequiredView(source, R.id.skill, "field 'skill'"), R.id.skill, "field 'skill'");
    target.checkCb = finder.castView(finder.findRequiredView(source, R.id.check, "field 'checkCb'"), R.id.check, "field 'checkCb'");
    target.agreementTv = finder.castView(finder.findRequiredView(source, R.id.agreement, "field 'agreementTv'"), R.id.agreement, "field 'agreementTv'");
    target.registerBtn = finder.castView(finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'"), R.id.register_btn, "field 'registerBtn'");
    target.tvChooseCity = finder.castView(finder.findRequiredView(source, R.id.tv_chooseCity, "field 'tvChooseCity'"), R.id.tv_chooseCity, "field 'tvChooseCity'");
    return bindingUnbinder;
  }

  /**
   * Hook for subclasses to supply their own unbinder type.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends com.dorronor.shbstaff.activity.RegisterActivity> implements Unbinder {
    /**
     * The only reference to the target; setting it to null marks the bindings as released.
     */
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the activity keeps no view references after
     * unbind; this list must match the fields bind assigns.
     */
    protected void releaseViews(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.userNameEt = null;
      target.userPhoneEt = null;
      target.verificationTv = null;
      target.userCodeEt = null;
      target.userPwdEt = null;
      target.userAgainPwdEt = null;
      target.chooseSkill = null;
      target.skillGv = null;
      target.skill = null;
      target.checkCb = null;
      target.agreementTv = null;
      target.registerBtn = null;
      target.tvChooseCity = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
