/*
 * Binds and releases the lookImgPager field of a LookImageActivity. bind finds the required view
 * with id look_img_pager in source, casts it to ViewPager and assigns it. It then returns an
 * Unbinder that holds the target and later sets the field back to null.
 */
package com.dorronor.shbstaff.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class LookImageActivity$$ViewBinder<T extends LookImageActivity> implements ViewBinder<T> {
  protected static class BindingUnbinder<T extends LookImageActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.lookImgPager = null;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of touching the
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.lookImgPager = finder.castView(finder.findRequiredView(source, R.id.look_img_pager, "field 'lookImgPager'"), R.id.look_img_pager, "field 'lookImgPager'");
    return unbinder;
  }
}
