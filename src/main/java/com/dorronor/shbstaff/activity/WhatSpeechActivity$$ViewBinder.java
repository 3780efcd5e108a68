/*
 * Butter Knife binder that fills WhatSpeechActivity's title back button, title text, web view and
 * progress bar fields from the given source. It also routes taps on the back button to the
 * activity's onClick through a debouncing listener. bind returns an unbinder that remembers the
 * back view, so it can later detach that listener and null all four fields. Each unbinder works
 * once; a second unbind throws.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.shahuniao.waimaistaff.R;

public class WhatSpeechActivity$$ViewBinder<T extends WhatSpeechActivity> implements ViewBinder<T> {
  protected WhatSpeechActivity$$ViewBinder.WhatSpeechActivityUnbinder<T> createUnbinder(T target) {
    return new WhatSpeechActivity$$ViewBinder.WhatSpeechActivityUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WhatSpeechActivity$$ViewBinder.WhatSpeechActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, so all four
    // views must exist in the layout; the quoted text only feeds that message.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so releaseViews can remove the click listener; the other three views get no listener
    // and need no stored reference.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.Progress, "field 'Progress'");
    target.Progress = finder.castView(view, R.id.Progress, "field 'Progress'");
    return unbinder;
  }

  protected static class WhatSpeechActivityUnbinder<T extends WhatSpeechActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected WhatSpeechActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must clear every field that bind assigns; a view added to bind needs a matching line here.
     */
    protected void releaseViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.webView = null;
      target.Progress = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Cleared after releasing, so a repeat call hits the already-cleared check.
      this.target = null;
    }
  }
}
