/*
 * Binds WaitPendingFragment's views by id and routes clicks on no_data and no_net to
 * onViewClicked. bind looks up each required view, casts it and stores it in the target's field,
 * keeping the two clickable views in a BindingUnbinder. unbind later clears the fields and removes
 * those listeners, and it works only once.
 */
package com.dorronor.shbstaff.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class WaitPendingFragment$$ViewBinder<T extends WaitPendingFragment>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    WaitPendingFragment$$ViewBinder.BindingUnbinder bindingUnbinder = createUnbinder(target);
    target.waitReceivingList = finder.castView(finder.findRequiredView(source, R.id.wait_receiving_list, "field 'waitReceivingList'"), R.id.wait_receiving_list, "field 'waitReceivingList'");
    View view = finder.findRequiredView(source, R.id.no_data, "field 'noData' and method 'onViewClicked'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    bindingUnbinder.noDataView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet' and method 'onViewClicked'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    bindingUnbinder.noNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    return bindingUnbinder;
  }
  
  protected WaitPendingFragment$$ViewBinder.BindingUnbinder<T> createUnbinder(T target)
  {
    return new WaitPendingFragment$$ViewBinder.BindingUnbinder(target);
  }
  
  protected static class BindingUnbinder<T extends WaitPendingFragment>
    implements Unbinder
  {
    /**
     * The clickable views are kept here so clearBindings can remove their listeners without
     * depending on the fragment's fields.
     */
    View noDataView;
    View noNetView;
    private T target;
    
    protected BindingUnbinder(T target)
    {
      this.target = target;
    }
    
    protected void clearBindings(T fragment)
    {
      fragment.waitReceivingList = null;
      // Listeners are removed through the stored views, so nulling the fragment fields in any
      // order does not stop them from being detached.
      noDataView.setOnClickListener(null);
      fragment.noData = null;
      noNetView.setOnClickListener(null);
      fragment.noNet = null;
      fragment.refreshLayout = null;
    }
    
    @Override
    public final void unbind()
    {
      // A null target marks the binding as already cleared, so a second unbind throws instead of
      // touching the fragment again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearBindings(target);
      target = null;
    }
  }
}
