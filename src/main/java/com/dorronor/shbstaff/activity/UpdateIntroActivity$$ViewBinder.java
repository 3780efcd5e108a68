/*
 * Binds UpdateIntroActivity's four views for ButterKnife and sends clicks on the back arrow and
 * the confirm button to its onClick through debouncing listeners. The unbinder keeps those two
 * views so it can remove their listeners, then nulls all four fields on the activity.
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

public class UpdateIntroActivity$$ViewBinder<T extends UpdateIntroActivity> implements ViewBinder<T> {
  protected UpdateIntroActivityViewUnbinder<T> createUnbinder(T target) {
    return new UpdateIntroActivityViewUnbinder<>(target);
  }

  /**
   * Each findRequiredView call fails when its id is missing from source, so title_back,
   * title_name, intro and confirm_update must all exist in the bound layout.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    UpdateIntroActivityViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    viewBinding.titleBackView = view;
    // The anonymous listener holds target; unbindViews removes it so the view no longer refers to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // titleName and intro get no listener, so they are not stored in the unbinder.
    target.intro = finder.castView(finder.findRequiredView(source, R.id.intro, "field 'intro'"), R.id.intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.confirm_update, "field 'confirmUpdate' and method 'onClick'");
    target.confirmUpdate = finder.castView(view, R.id.confirm_update, "field 'confirmUpdate'");
    viewBinding.confirmUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return viewBinding;
  }

  protected static class UpdateIntroActivityViewUnbinder<T extends UpdateIntroActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View confirmUpdateView;

    protected UpdateIntroActivityViewUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.intro = null;
      confirmUpdateView.setOnClickListener(null);
      target.confirmUpdate = null;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so the second call throws instead of doing
      // nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
