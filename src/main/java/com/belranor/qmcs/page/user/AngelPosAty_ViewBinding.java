/*
 * Connects AngelPosAty's back and title views to its two click methods through debouncing
 * listeners found under a root view. The constructor keeps both views so unbind can detach their
 * listeners later. No activity fields are assigned here, so unbind only clears the listeners and
 * the target.
 */
package com.belranor.qmcs.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class AngelPosAty_ViewBinding implements Unbinder {
  private AngelPosAty target;

  private View viewToolBack;

  private View viewToolTitle;

  @UiThread
  public AngelPosAty_ViewBinding(AngelPosAty target) {
    // With no root given, the activity's window decor view is searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AngelPosAty_ViewBinding(final AngelPosAty target, View source) {
    this.target = target;

    View view;
    // A missing tool_back or tool_title id makes this lookup throw while the screen is binding.
    view = Utils.findRequiredView(source, R.id.tool_back, "method 'onViewClicked'");
    viewToolBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_title, "method 'onTitleClicked'");
    viewToolTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewToolBack.setOnClickListener(null);
    viewToolBack = null;
    viewToolTitle.setOnClickListener(null);
    viewToolTitle = null;
  }
}
