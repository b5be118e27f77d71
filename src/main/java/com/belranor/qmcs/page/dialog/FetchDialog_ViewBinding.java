/*
 * Binds FetchDialog's three text views and its cancel and sure buttons for ButterKnife. Both
 * clicks go to target.onViewClicked through debouncing listeners. unbind clears the fields and
 * listeners and may be called only once.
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

public class FetchDialog_ViewBinding implements Unbinder {
  private FetchDialog target;

  private View tvBtnCancelView;

  private View tvBtnSureView;

  @UiThread
  public FetchDialog_ViewBinding(FetchDialog target) {
    // Looking views up in the decor view needs setContentView first, which FetchDialog.onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchDialog_ViewBinding(final FetchDialog target, View source) {
    this.target = target;

    View view;
    // These fields must be set before initView runs, since initView writes to them right after
    // ButterKnife.bind.
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.tvUntake = Utils.findRequiredViewAsType(source, R.id.tv_untake, "field 'tvUntake'", TextView.class);
    target.tvUnsign = Utils.findRequiredViewAsType(source, R.id.tv_unsign, "field 'tvUnsign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onViewClicked'");
    tvBtnCancelView = view;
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

  @Override
  @CallSuper
  public void unbind() {
    FetchDialog target = this.target;
    // The null check makes a second unbind throw rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the Activity's view references, and the listeners are removed
    // separately below.
    target.tvOperate = null;
    target.tvUntake = null;
    target.tvUnsign = null;

    tvBtnCancelView.setOnClickListener(null);
    tvBtnCancelView = null;
    tvBtnSureView.setOnClickListener(null);
    tvBtnSureView = null;
  }
}
