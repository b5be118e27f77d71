/*
 * Connects two views of the SignAty screen, tool_back and tv_btn_sign_order, to the activity's
 * onViewClicked through ButterKnife debouncing click listeners. Each view is kept so that unbind
 * can detach its listener later. The one-argument constructor searches from the window's decor
 * view, and unbind can run only once.
 */
package com.belranor.qmcs.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class SignAty_ViewBinding implements Unbinder {
  private SignAty target;

  private View toolBackView;
  private View tvBtnSignOrderView;

  @UiThread
  public SignAty_ViewBinding(SignAty target) {
    // Searches the whole window, so the activity's layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignAty_ViewBinding(final SignAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tool_back, "method 'onViewClicked'");
	toolBackView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sign_order, "method 'onViewClicked'");
	tvBtnSignOrderView=view;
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
    // A second call throws, so unbind can be used only once.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    toolBackView.setOnClickListener(null);
	toolBackView = null;
	tvBtnSignOrderView.setOnClickListener(null);
	tvBtnSignOrderView = null;
  }
}
