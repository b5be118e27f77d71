/*
 * Binds CallDialog's views for ButterKnife. The constructor finds the two text views and the three
 * clickable views in the source view. It routes each click to target.onViewClicked through a
 * debouncing listener. unbind reverses each step and works once only, since a second call finds
 * target already null and throws.
 */
package com.belranor.qmcs.page.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class CallDialog_ViewBinding implements Unbinder {
  private CallDialog target;

  private View tvBtnCallView;

  private View tvBtnCancelView;

  private View rootView;

  @UiThread
  public CallDialog_ViewBinding(CallDialog target) {
    // With no source given, views are searched in the whole window, so setContentView must run
    // before binding, as CallDialog.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallDialog_ViewBinding(final CallDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from the layout, naming the field or method
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onViewClicked'");
    tvBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_call, "method 'onViewClicked'");
    tvBtnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling the fields twice.
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;

    tvBtnCancelView.setOnClickListener(null);
    tvBtnCancelView = null;
    tvBtnCallView.setOnClickListener(null);
    tvBtnCallView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
