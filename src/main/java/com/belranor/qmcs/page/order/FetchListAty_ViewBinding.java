/*
 * Connects a FetchListAty to its layout. It fills the toolbar title and the two tab text views
 * into the activity's fields and routes clicks through debounced listeners. Both tabs call
 * onViewClicked with the tapped view, while the back arrow calls the no-argument onViewClicked
 * overload. unbind nulls the fields and removes the three listeners, and it may run only once.
 */
package com.belranor.qmcs.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class FetchListAty_ViewBinding implements Unbinder {
  private FetchListAty target;

  private View tvHomeTabTakeView;
  private View tvHomeTabArriveView;
  private View toolbarBackView;

  @UiThread public FetchListAty_ViewBinding(FetchListAty target) {
    // Looks up ids in the whole window, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchListAty_ViewBinding(final FetchListAty target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Both tabs share one handler that receives the tapped view, which it uses to pick tab index 0
    // or 1.
    view = Utils.findRequiredView(source, R.id.tv_home_tab_take, "field 'tvHomeTabTake' and method 'onViewClicked'");
    target.tvHomeTabTake = Utils.castView(view, R.id.tv_home_tab_take, "field 'tvHomeTabTake'", TextView.class);
    tvHomeTabTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab_arrive, "field 'tvHomeTabArrive' and method 'onViewClicked'");
    target.tvHomeTabArrive = Utils.castView(view, R.id.tv_home_tab_arrive, "field 'tvHomeTabArrive'", TextView.class);
    tvHomeTabArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for click only; the zero-argument call selects the overload that goes back rather than
    // the tab handler.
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
  @CallSuper public void unbind() {
    FetchListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvHomeTabTake = null;
    target.tvHomeTabArrive = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    tvHomeTabTakeView.setOnClickListener(null);
    tvHomeTabTakeView = null;
    tvHomeTabArriveView.setOnClickListener(null);
    tvHomeTabArriveView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
