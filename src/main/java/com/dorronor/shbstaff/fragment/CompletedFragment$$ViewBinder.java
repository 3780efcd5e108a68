/*
 * Binds the four CompletedFragment view fields from a source by resource id and returns an
 * unbinder that sets them back to null. Each lookup uses findRequiredView with a field
 * description, and castView assigns the result to the field's declared type.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.shahuniao.waimaistaff.R;

public class CompletedFragment$$ViewBinder<T extends CompletedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CompletedViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.completed_list, "field 'completedList'");
    target.completedList = finder.castView(view, R.id.completed_list, "field 'completedList'");
    view = finder.findRequiredView(source, R.id.completed_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.completed_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears their own fields.
   */
  protected CompletedViewUnbinder<T> createUnbinder(T target) {
    return new CompletedViewUnbinder<>(target);
  }

  protected static class CompletedViewUnbinder<T extends CompletedFragment> implements Unbinder {
    private T target;

    protected CompletedViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Sets to null exactly the four fields that bind assigned, releasing the views.
     */
    protected void clearFields(T target) {
      target.completedList = null;
      target.refreshLayout = null;
      target.noData = null;
      target.noNet = null;
    }
  }
}
