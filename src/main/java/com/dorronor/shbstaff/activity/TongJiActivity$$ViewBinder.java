/*
 * Connects TongJiActivity to its layout for ButterKnife. bind looks up each required view in
 * source and casts it into the matching activity field. For the three clickable views it also
 * records the view in an unbinder and attaches a debouncing listener that calls the activity's
 * onClick. The returned unbinder later removes those listeners and nulls every bound field, and it
 * can be used only once.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class TongJiActivity$$ViewBinder<T extends TongJiActivity> implements ViewBinder<T> {
  protected TongJiActivityViewUnbinder<T> createUnbinder(T target) {
    return new TongJiActivityViewUnbinder<>(target);
  }

  /**
   * findRequiredView fails on any id missing from source, so the layout must keep all five ids;
   * content is resolved through com.dorronor.gaode_map.R and the rest through
   * com.shahuniao.waimaistaff.R.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    TongJiActivityViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    viewBinding.titleBackView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.order_count, "field 'orderCount' and method 'onClick'");
    target.orderCount = finder.castView(view, R.id.order_count, "field 'orderCount'");
    viewBinding.orderCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.income_count, "field 'incomeCount' and method 'onClick'");
    target.incomeCount = finder.castView(view, R.id.income_count, "field 'incomeCount'");
    viewBinding.incomeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.content = finder.castView(finder.findRequiredView(source, com.dorronor.gaode_map.R.id.content, "field 'content'"), com.dorronor.gaode_map.R.id.content, "field 'content'");
    return viewBinding;
  }

  /**
   * Stores only the views that got listeners, because views without listeners just need their
   * target fields nulled.
   */
  protected static class TongJiActivityViewUnbinder<T extends TongJiActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View orderCountView;

    View incomeCountView;

    protected TongJiActivityViewUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      orderCountView.setOnClickListener(null);
      target.orderCount = null;
      incomeCountView.setOnClickListener(null);
      target.incomeCount = null;
      target.content = null;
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
