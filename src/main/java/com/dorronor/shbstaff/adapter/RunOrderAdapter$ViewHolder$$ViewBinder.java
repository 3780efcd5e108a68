/*
 * Fills the fields of RunOrderAdapter.ViewHolder from an inflated row and returns an Unbinder that
 * later clears them. bind looks up each id through Finder.findRequiredView, which fails when a
 * required id is missing from the layout. It then casts the result and assigns it, in the same
 * order as the holder's declarations. The Unbinder keeps a reference to the holder, and its first
 * unbind nulls every field. A second unbind throws IllegalStateException.
 */
package com.dorronor.shbstaff.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.iwgang.countdownview.CountdownView;

import com.shahuniao.waimaistaff.R;

/**
 * Its type bound limits it to RunOrderAdapter.ViewHolder and its subclasses.
 */
public class RunOrderAdapter$ViewHolder$$ViewBinder<T extends RunOrderAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through an overridable hook, so a subclass can
    // supply its own unbinder type.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field is bound in two steps: a required lookup, then a cast. The quoted field name only
    // labels the error when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_order_type, "field 'IvOrderType'");
    target.IvOrderType = finder.castView(view, R.id.iv_order_type, "field 'IvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'");
    target.tvFright = finder.castView(view, R.id.tv_fright, "field 'tvFright'");
    view = finder.findRequiredView(source, R.id.tv_distance_one, "field 'tvDistanceOne'");
    target.tvDistanceOne = finder.castView(view, R.id.tv_distance_one, "field 'tvDistanceOne'");
    view = finder.findRequiredView(source, R.id.iv_order_take, "field 'ivOrderTake'");
    target.ivOrderTake = finder.castView(view, R.id.iv_order_take, "field 'ivOrderTake'");
    view = finder.findRequiredView(source, R.id.tv_distance_two, "field 'tvDistanceTwo'");
    target.tvDistanceTwo = finder.castView(view, R.id.tv_distance_two, "field 'tvDistanceTwo'");
    view = finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'");
    target.tvTakeName = finder.castView(view, R.id.tv_take_name, "field 'tvTakeName'");
    view = finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'");
    target.tvTakeAddress = finder.castView(view, R.id.tv_take_address, "field 'tvTakeAddress'");
    view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall'");
    target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall'");
    target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.ll_order_status, "field 'llOrderStatus'");
    target.llOrderStatus = finder.castView(view, R.id.ll_order_status, "field 'llOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_giveup, "field 'tvGiveup'");
    target.tvGiveup = finder.castView(view, R.id.tv_giveup, "field 'tvGiveup'");
    view = finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'");
    target.tvDayNum = finder.castView(view, R.id.tv_day_num, "field 'tvDayNum'");
    view = finder.findRequiredView(source, R.id.tv_day_num_run, "field 'tvDayNumRun'");
    target.tvDayNumRun = finder.castView(view, R.id.tv_day_num_run, "field 'tvDayNumRun'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    // The CountdownView is bound like any other view. getView later sets its remaining time and
    // end listener.
    view = finder.findRequiredView(source, R.id.countdownview, "field 'countdownview'");
    target.countdownview = finder.castView(view, R.id.countdownview, "field 'countdownview'");
    view = finder.findRequiredView(source, R.id.rlshoporder, "field 'rlShopOrder'");
    target.rlShopOrder = finder.castView(view, R.id.rlshoporder, "field 'rlShopOrder'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'ShopName'");
    target.ShopName = finder.castView(view, R.id.tv_shop_name, "field 'ShopName'");
    view = finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'");
    target.tvSong = finder.castView(view, R.id.tv_song, "field 'tvSong'");
    view = finder.findRequiredView(source, R.id.tv_qu, "field 'tvQu'");
    target.tvQu = finder.castView(view, R.id.tv_qu, "field 'tvQu'");
    view = finder.findRequiredView(source, R.id.iv_daishou, "field 'ivDaiShou'");
    target.ivDaiShou = finder.castView(view, R.id.iv_daishou, "field 'ivDaiShou'");
    view = finder.findRequiredView(source, R.id.iv_wo, "field 'ivWo'");
    target.ivWo = finder.castView(view, R.id.iv_wo, "field 'ivWo'");
    view = finder.findRequiredView(source, R.id.ll_wo_qu, "field 'llWoQu'");
    target.llWoQu = finder.castView(view, R.id.ll_wo_qu, "field 'llWoQu'");
    view = finder.findRequiredView(source, R.id.cl_reminders, "field 'clReminders'");
    target.clReminders = finder.castView(view, R.id.cl_reminders, "field 'clReminders'");
    view = finder.findRequiredView(source, R.id.tv_reminder_time, "field 'tvReminderTime'");
    target.tvReminderTime = finder.castView(view, R.id.tv_reminder_time, "field 'tvReminderTime'");
    view = finder.findRequiredView(source, R.id.tv_reminder_cui, "field 'tvReminderCui'");
    target.tvReminderCui = finder.castView(view, R.id.tv_reminder_cui, "field 'tvReminderCui'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.tv_vsContent, "field 'tvVsContent'");
    target.tvVsContent = finder.castView(view, R.id.tv_vsContent, "field 'tvVsContent'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_zhuanpai, "field 'tvZhuanpai'");
    target.tvZhuanpai = finder.castView(view, R.id.tv_zhuanpai, "field 'tvZhuanpai'");
    // Every field has been assigned by now. A failed lookup throws before this return, leaving any
    // later fields unset.
    return unbinder;
  }

  /**
   * The only point where the unbinder is chosen. An override must return a ViewHolderUnbinder for
   * the same target.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind clears it. The null reference is what marks this unbinder
   * as spent.
   */
  protected static class ViewHolderUnbinder<T extends RunOrderAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the single-use guard and the clearing of target always run. Subclasses change only
     * the protected unbind(T).
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing makes unbind a one-time operation.
      this.target = null;
    }
    /**
     * Sets each bound field back to null, covering every field assigned in bind, including the
     * unused-looking ones such as tvTip and tvVsContent.
     */
    protected void unbind(T target) {
      target.IvOrderType = null;
      target.tvOrderType = null;
      target.tvSendTime = null;
      target.tvFright = null;
      target.tvDistanceOne = null;
      target.ivOrderTake = null;
      target.tvDistanceTwo = null;
      target.tvTakeName = null;
      target.tvTakeAddress = null;
      target.ivTakeCall = null;
      target.tvSendName = null;
      target.tvSendAddress = null;
      target.ivSendCall = null;
      target.tvOne = null;
      target.tvTwo = null;
      target.llOrderStatus = null;
      target.tvTip = null;
      target.tvGiveup = null;
      target.tvDayNum = null;
      target.tvDayNumRun = null;
      target.rlOrder = null;
      target.countdownview = null;
      target.rlShopOrder = null;
      target.ShopName = null;
      target.tvSong = null;
      target.tvQu = null;
      target.ivDaiShou = null;
      target.ivWo = null;
      target.llWoQu = null;
      target.clReminders = null;
      target.tvReminderTime = null;
      target.tvReminderCui = null;
      target.tvCancle = null;
      target.tvVsContent = null;
      target.tvDesc = null;
      target.tvZhuanpai = null;
    }
  }
}
