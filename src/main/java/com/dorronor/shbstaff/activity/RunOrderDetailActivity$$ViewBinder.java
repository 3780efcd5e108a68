/*
 * Binds RunOrderDetailActivity's views and click handlers by id, in ButterKnife's ViewBinder form.
 * bind looks up each required view through the Finder, casts it to the field's type and assigns it
 * to the target. For the five ids tied to onClick, bind also installs a debouncing listener that
 * forwards to target.onClick and keeps that view in a ViewUnbinder. The unbinder later removes
 * those listeners and nulls every field, so each binding added to bind needs a matching line in
 * clearFields.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

/**
 * T is bounded by RunOrderDetailActivity, so a subclass of the activity can reuse this binder with
 * its own type.
 */
public class RunOrderDetailActivity$$ViewBinder<T extends RunOrderDetailActivity> implements ViewBinder<T> {

  /**
   * A protected factory, so a subclass binder can return a ViewUnbinder subclass that clears extra
   * fields. bind calls it before any lookup, so the unbinder exists when the click views are
   * stored into it.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Binds everything in one pass and returns the unbinder that undoes it. findRequiredView fails
   * with an exception naming the description string when the id is absent from source. castView
   * fails when the view's type does not match the field. A layout change that drops or retypes a
   * view therefore fails here instead of leaving a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Field-only bindings follow one pattern: look up, cast, assign. The description string
    // appears in the error only if the view is missing.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.iv_order_type, "field 'ivOrderType'");
    target.ivOrderType = finder.castView(view, R.id.iv_order_type, "field 'ivOrderType'");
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
    // This id is both a field and a click source, so the view is also kept in
    // unbinder.takeCallView. clearFields needs that reference to detach the listener.
    view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall' and method 'onClick'");
    target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
    unbinder.takeCallView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows too closely on one it
    // has just delivered. doClick passes the clicked view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
    view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
    // Same pattern as the take-call icon: field plus click method, with the view stored as
    // sendCallView for unbinding.
    view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall' and method 'onClick'");
    target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
    unbinder.sendCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_orderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.pics, "field 'pics'");
    target.pics = finder.castView(view, R.id.pics, "field 'pics'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.LayGoodsEstimated, "field 'LayGoodsEstimated'");
    target.LayGoodsEstimated = finder.castView(view, R.id.LayGoodsEstimated, "field 'LayGoodsEstimated'");
    view = finder.findRequiredView(source, R.id.TvGoodsEstimatedMoney, "field 'mTvGoodsEstimatedMoney'");
    target.mTvGoodsEstimatedMoney = finder.castView(view, R.id.TvGoodsEstimatedMoney, "field 'mTvGoodsEstimatedMoney'");
    view = finder.findRequiredView(source, R.id.tv_qu, "field 'tvQu'");
    target.tvQu = finder.castView(view, R.id.tv_qu, "field 'tvQu'");
    view = finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'");
    target.tvSong = finder.castView(view, R.id.tv_song, "field 'tvSong'");
    view = finder.findRequiredView(source, R.id.ll_order_status, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_order_status, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.ll_wo_qu, "field 'llWoQu'");
    target.llWoQu = finder.castView(view, R.id.ll_wo_qu, "field 'llWoQu'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    // loadOrderDetail later calls tvCancle.setOnClickListener, which replaces this forwarding
    // listener. cancelView still points at the same view, so unbinding clears whichever listener
    // is current.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_staff_status, "field 'tvStaffStatus'");
    target.tvStaffStatus = finder.castView(view, R.id.tv_staff_status, "field 'tvStaffStatus'");
    // The whole status row is clickable, not only the label inside it, and it routes to the same
    // onClick as the icons.
    view = finder.findRequiredView(source, R.id.rl_staff_status, "field 'rlStaffStatus' and method 'onClick'");
    target.rlStaffStatus = finder.castView(view, R.id.rl_staff_status, "field 'rlStaffStatus'");
    unbinder.staffStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlshoporder, "field 'rlShopOrder'");
    target.rlShopOrder = finder.castView(view, R.id.rlshoporder, "field 'rlShopOrder'");
    view = finder.findRequiredView(source, R.id.tv_day_num_run, "field 'tvDayNumRun'");
    target.tvDayNumRun = finder.castView(view, R.id.tv_day_num_run, "field 'tvDayNumRun'");
    view = finder.findRequiredView(source, R.id.tv_vsContent, "field 'hintText'");
    target.hintText = finder.castView(view, R.id.tv_vsContent, "field 'hintText'");
    view = finder.findRequiredView(source, R.id.iv_daishou, "field 'ivDaiShou'");
    target.ivDaiShou = finder.castView(view, R.id.iv_daishou, "field 'ivDaiShou'");
    view = finder.findRequiredView(source, R.id.cl_reminders, "field 'clReminders'");
    target.clReminders = finder.castView(view, R.id.cl_reminders, "field 'clReminders'");
    view = finder.findRequiredView(source, R.id.tv_reminder_time, "field 'tvReminderTime'");
    target.tvReminderTime = finder.castView(view, R.id.tv_reminder_time, "field 'tvReminderTime'");
    view = finder.findRequiredView(source, R.id.tv_reminder_cui, "field 'tvReminderCui'");
    target.tvReminderCui = finder.castView(view, R.id.tv_reminder_cui, "field 'tvReminderCui'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1'");
    target.ivPhoto1 = finder.castView(view, R.id.iv_photo1, "field 'ivPhoto1'");
    view = finder.findRequiredView(source, R.id.iv_photo2, "field 'ivPhoto2'");
    target.ivPhoto2 = finder.castView(view, R.id.iv_photo2, "field 'ivPhoto2'");
    view = finder.findRequiredView(source, R.id.iv_photo3, "field 'ivPhoto3'");
    target.ivPhoto3 = finder.castView(view, R.id.iv_photo3, "field 'ivPhoto3'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.iv_wo, "field 'ivWo'");
    target.ivWo = finder.castView(view, R.id.iv_wo, "field 'ivWo'");
    // title_back has no field on the activity, only the click method, so this view is reachable
    // solely through unbinder.backView.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The returned unbinder holds the target until unbind is called.
    return unbinder;
  }

  /**
   * Holds the target and the five views that received listeners. All other views are reached only
   * through the target's fields, which clearFields nulls.
   */
  protected static class ViewUnbinder<T extends RunOrderDetailActivity> implements Unbinder {
    private T target;

    View takeCallView;

    View sendCallView;

    View cancelView;

    View staffStatusView;

    View backView;

    /**
     * Only the target is set here. bind assigns the five view references after construction.
     */
    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the one-shot check cannot be overridden. A second call throws
     * IllegalStateException, because the first call set target to null. Dropping target also stops
     * the unbinder from holding the activity.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, and detaches the five click listeners through the
     * stored views rather than through the target's fields. A subclass overriding this should call
     * super so these fields are still cleared.
     */
    protected void clearFields(T target) {
      target.titleName = null;
      target.ivOrderType = null;
      target.tvSendTime = null;
      target.tvFright = null;
      target.tvDistanceOne = null;
      target.ivOrderTake = null;
      target.tvDistanceTwo = null;
      target.tvTakeName = null;
      target.tvTakeAddress = null;
      // The listener is removed just before the matching field is nulled, following the same order
      // as in bind.
      takeCallView.setOnClickListener(null);
      target.ivTakeCall = null;
      target.tvSendName = null;
      target.tvSendAddress = null;
      sendCallView.setOnClickListener(null);
      target.ivSendCall = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.pics = null;
      target.progressWheel = null;
      target.tvOne = null;
      target.tvTwo = null;
      target.LayGoodsEstimated = null;
      target.mTvGoodsEstimatedMoney = null;
      target.tvQu = null;
      target.tvSong = null;
      target.ll_bottom = null;
      target.llWoQu = null;
      target.tvDescription = null;
      // This clears whichever listener tvCancle has at unbind time, including one set by
      // loadOrderDetail.
      cancelView.setOnClickListener(null);
      target.tvCancle = null;
      target.tvStaffStatus = null;
      staffStatusView.setOnClickListener(null);
      target.rlStaffStatus = null;
      target.rlShopOrder = null;
      target.tvDayNumRun = null;
      target.hintText = null;
      target.ivDaiShou = null;
      target.clReminders = null;
      target.tvReminderTime = null;
      target.tvReminderCui = null;
      target.tvDesc = null;
      target.ivPhoto1 = null;
      target.ivPhoto2 = null;
      target.ivPhoto3 = null;
      target.tvOrderType = null;
      target.ivWo = null;
      // backView has no matching field on the target, so only its listener is cleared.
      backView.setOnClickListener(null);
    }
  }
}
