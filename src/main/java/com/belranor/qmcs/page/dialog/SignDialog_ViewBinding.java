/*
 * Connects SignDialog's views by id: the send-code TextView is stored in the dialog's field, and
 * four views get debounced listeners that call onViewClicked with the tapped view. Views bound
 * only for their listener are kept here so unbind can detach them.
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

/**
 * Binds SignDialog's send-code button and sends the close, backdrop, send-code and confirm taps
 * to onViewClicked.
 */
public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View tvBtnSmsCodeView;

  private View ivCloseView;

  private View rootView;

  private View tvBtnSureView;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    // The decor view is the search root, so the dialog's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, and the string names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_btn_sms_code, "field 'tvBtnSmsCode' and method 'onViewClicked'");
    target.tvBtnSmsCode = Utils.castView(view, R.id.tv_btn_sms_code, "field 'tvBtnSmsCode'", TextView.class);
    tvBtnSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Because the root is also a click target, a tap on it that no clickable child takes reaches
    // onViewClicked with the root view.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sure, "method 'onViewClicked'");
    tvBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The dialog's field is nulled before the four listeners are removed. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnSmsCode = null;

    tvBtnSmsCodeView.setOnClickListener(null);
    tvBtnSmsCodeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    tvBtnSureView.setOnClickListener(null);
    tvBtnSureView = null;
  }
}
