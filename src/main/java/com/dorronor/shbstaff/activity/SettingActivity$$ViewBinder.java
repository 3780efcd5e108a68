/*
 * ButterKnife view binder for SettingActivity. bind looks up each required view in the source,
 * casts it to the target field's type and, for clickable rows, attaches a debouncing listener that
 * forwards to SettingActivity.onClick. Views that carry a listener are also kept in a
 * ViewUnbinder, which bind returns; unbind later removes those listeners and nulls every bound
 * field. Views used only for display (title, seek bar, volume label, version, work status) get a
 * field but no listener and no unbinder slot.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
	@Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The lookup is required, so a missing id in the inflated layout fails here with this
    // description. The text names both the field and the method that depend on the view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    viewBinding.titleBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs onClick once. Every row shares the same onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleName has no click handler, so it is cast straight from the lookup and is not stored in
    // the unbinder.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.remind, "field 'remind' and method 'onClick'");
    target.remind = finder.castView(view, R.id.remind, "field 'remind'");
    viewBinding.remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vibrator, "field 'vibrator' and method 'onClick'");
    target.vibrator = finder.castView(view, R.id.vibrator, "field 'vibrator'");
    viewBinding.vibratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.warning_layout, "field 'warningLayout' and method 'onClick'");
    target.warningLayout = finder.castView(view, R.id.warning_layout, "field 'warningLayout'");
    viewBinding.warningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onClick'");
    target.checkUpdate = finder.castView(view, R.id.check_update, "field 'checkUpdate'");
    viewBinding.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onClick'");
    target.exitLogin = finder.castView(view, R.id.exit_login, "field 'exitLogin'");
    viewBinding.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are display-only. SettingActivity.initView writes to them after binding.
    target.settingSeekbar = finder.castView(finder.findRequiredView(source, R.id.setting_seekbar, "field 'settingSeekbar'"), R.id.setting_seekbar, "field 'settingSeekbar'");
    target.volumeNum = finder.castView(finder.findRequiredView(source, R.id.volume_num, "field 'volumeNum'"), R.id.volume_num, "field 'volumeNum'");
    target.version = finder.castView(finder.findRequiredView(source, R.id.version, "field 'version'"), R.id.version, "field 'version'");
    target.workStatus = finder.castView(finder.findRequiredView(source, R.id.work_status, "field 'workStatus'"), R.id.work_status, "field 'workStatus'");
    view = finder.findRequiredView(source, R.id.speech, "field 'speech' and method 'onClick'");
    target.speech = finder.castView(view, R.id.speech, "field 'speech'");
    viewBinding.speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.what_speech, "field 'whatSpeech' and method 'onClick'");
    target.whatSpeech = finder.castView(view, R.id.what_speech, "field 'whatSpeech'");
    viewBinding.whatSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_protocol, "field 'rProtocol' and method 'onClick'");
    target.rProtocol = finder.castView(view, R.id.r_protocol, "field 'rProtocol'");
    viewBinding.rProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_yinsi, "field 'rYinsi' and method 'onClick'");
    target.rYinsi = finder.castView(view, R.id.r_yinsi, "field 'rYinsi'");
    viewBinding.rYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder holds the view references needed to detach the listeners later.
    return viewBinding;
  }

  /**
   * Protected hook so a subclass can supply its own ViewUnbinder subtype.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the clickable views and the target. target becomes null after unbind, which is how a
   * second unbind is detected.
   */
  protected static class ViewUnbinder<T extends SettingActivity> implements Unbinder {
    View titleBackView;

    View remindView;

    View vibratorView;

    View warningLayoutView;

    View checkUpdateView;

    View exitLoginView;

    View speechView;

    View whatSpeechView;

    View rProtocolView;

    View rYinsiView;

    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Detaches each listener before nulling its field. The display-only fields are nulled too,
     * because bind set them as well.
     */
    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      remindView.setOnClickListener(null);
      target.remind = null;
      vibratorView.setOnClickListener(null);
      target.vibrator = null;
      warningLayoutView.setOnClickListener(null);
      target.warningLayout = null;
      checkUpdateView.setOnClickListener(null);
      target.checkUpdate = null;
      exitLoginView.setOnClickListener(null);
      target.exitLogin = null;
      target.settingSeekbar = null;
      target.volumeNum = null;
      target.version = null;
      target.workStatus = null;
      speechView.setOnClickListener(null);
      target.speech = null;
      whatSpeechView.setOnClickListener(null);
      target.whatSpeech = null;
      rProtocolView.setOnClickListener(null);
      target.rProtocol = null;
      rYinsiView.setOnClickListener(null);
      target.rYinsi = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Calling unbind twice throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Cleared last, so if unbindViews throws, the bindings still count as active.
      this.target = null;
    }
  }
}
