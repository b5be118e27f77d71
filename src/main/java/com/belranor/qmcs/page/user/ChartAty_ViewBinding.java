/*
 * Connects a ChartAty to its layout. The toolbar, input field, refresh view, chat list and spacer
 * are looked up by id and stored in the activity's fields. The back, send and more views get
 * debounced listeners that each call onViewClicked with the clicked view. unbind clears those
 * fields, detaches the three listeners and drops the binding's own view references; it throws if
 * the binding was already cleared.
 */
package com.belranor.qmcs.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;
import com.sak.ultilviewlib.UltimateRefreshView;

public class ChartAty_ViewBinding implements Unbinder {
  private ChartAty target;

  private View toolbarBackView;

  private View ivSentView;

  private View ivMoreView;

  @UiThread
  public ChartAty_ViewBinding(ChartAty target) {
    // The decor view is searched, so the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartAty_ViewBinding(final ChartAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.refreshChart = Utils.findRequiredViewAsType(source, R.id.refresh_chart, "field 'refreshChart'", UltimateRefreshView.class);
    target.mRcyChart = Utils.findRequiredViewAsType(source, R.id.rcy_chart, "field 'mRcyChart'", RecyclerView.class);
    target.spaceNavi = Utils.findRequiredView(source, R.id.space_navi, "field 'spaceNavi'");
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sent, "method 'onViewClicked'");
    ivSentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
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
    ChartAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etInput = null;
    target.refreshChart = null;
    target.mRcyChart = null;
    target.spaceNavi = null;

    // Listeners are detached from the views so that they stop calling into the released activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ivSentView.setOnClickListener(null);
    ivSentView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
