/*
 * Binds CommentAty's toolbar back view to a debounced listener that calls the activity's
 * no-argument onViewClicked, and keeps that view so unbind can detach the listener.
 */
package com.belranor.qmcs.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class CommentAty_ViewBinding implements Unbinder {
  private CommentAty target;

  private View toolbarBackView;

  @UiThread
  public CommentAty_ViewBinding(CommentAty target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentAty_ViewBinding(final CommentAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the target reference and the single listener need clearing; a second unbind throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
