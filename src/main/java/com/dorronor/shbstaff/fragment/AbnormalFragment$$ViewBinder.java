/*
 * Binds AbnormalFragment's annotated fields to views in the inflated layout and routes clicks on
 * no_data and no_net to onViewClicked. bind fails on any missing required view. The returned
 * unbinder keeps the two clickable views so it can detach their listeners before nulling every
 * field.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class AbnormalFragment$$ViewBinder<T extends AbnormalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AbnormalFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.completedList = finder.castView(finder.findRequiredView(source, R.id.completed_list, "field 'completedList'"), R.id.completed_list, "field 'completedList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.completed_refresh_layout, "field 'refreshLayout'"), R.id.completed_refresh_layout, "field 'refreshLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData' and method 'onViewClicked'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    unbinder.noDataView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession. doClick passes the
    // clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet' and method 'onViewClicked'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    unbinder.noNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder.
   */
  protected AbnormalFragmentUnbinder<T> createUnbinder(T target) {
    return new AbnormalFragmentUnbinder<T>(target);
  }

  protected static class AbnormalFragmentUnbinder<T extends AbnormalFragment> implements Unbinder {
    private T target;

    View noDataView;

    View noNetView;

    protected AbnormalFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Detaches both click listeners and nulls every bound field, so the fragment no longer holds
     * views from its destroyed layout.
     */
    protected void unbindFields(T target) {
      target.completedList = null;
      target.refreshLayout = null;
      noDataView.setOnClickListener(null);
      target.noData = null;
      noNetView.setOnClickListener(null);
      target.noNet = null;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once. A second call throws, because target is cleared after the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
