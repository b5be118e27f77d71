/*
 * Binds AboutAty's version text field and toolbar back click, and clears both on unbind. The
 * one-argument constructor searches the activity's decor view; the other searches any root it is
 * given.
 */
package com.belranor.qmcs.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class AboutAty_ViewBinding implements Unbinder {
  private AboutAty target;

  private View toolbarBackView;

  @UiThread
  public AboutAty_ViewBinding(AboutAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAty_ViewBinding(final AboutAty target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout, naming the field or method in
    // the message.
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so one
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAty target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutVersion = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
