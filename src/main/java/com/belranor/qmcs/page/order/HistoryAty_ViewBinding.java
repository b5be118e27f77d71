/*
 * Connects a HistoryAty to its layout. It binds the two tab labels and their underline views into
 * the activity's fields, and attaches debounced listeners that send both tabs to onTabClicked and
 * the back arrow to onCloseClicked. The views that got listeners are kept privately so unbind can
 * detach them. unbind clears everything once and throws if called again.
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

public class HistoryAty_ViewBinding implements Unbinder {
  private HistoryAty target;

  private View tabTodayView;
  private View tabMonthView;
  private View toolbarBackView;

  @UiThread public HistoryAty_ViewBinding(HistoryAty target) {
    // Searches ids across the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or a view of the wrong type, throws during construction.
   */
  @UiThread public HistoryAty_ViewBinding(final HistoryAty target, View source) {
    this.target = target;

    View view;
    // Both tabs forward the tapped view, the only way onTabClicked tells "today" from "month".
    view = Utils.findRequiredView(source, R.id.tab_today, "field 'tabToday' and method 'onTabClicked'");
    target.tabToday = Utils.castView(view, R.id.tab_today, "field 'tabToday'", TextView.class);
    tabTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_month, "field 'tabMonth' and method 'onTabClicked'");
    target.tabMonth = Utils.castView(view, R.id.tab_month, "field 'tabMonth'", TextView.class);
    tabMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    // The underlines are plain Views with no listener, so no cast and no private copy are needed.
    target.lineTabToday = Utils.findRequiredView(source, R.id.line_tab_today, "field 'lineTabToday'");
    target.lineTabMonth = Utils.findRequiredView(source, R.id.line_tab_month, "field 'lineTabMonth'");
    // The back arrow has no field in the activity; it is bound for its click only.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onCloseClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    HistoryAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabToday = null;
    target.tabMonth = null;
    target.lineTabToday = null;
    target.lineTabMonth = null;

    // Each listener's anonymous class captures the activity, so it is detached before the
    // reference is dropped.
    tabTodayView.setOnClickListener(null);
    tabTodayView = null;
    tabMonthView.setOnClickListener(null);
    tabMonthView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
