/*
 * Wires MainAty's views by id. The constructor looks up each required view, stores five of them in
 * MainAty's fields, and attaches debounced listeners that forward the tapped view. The views that
 * carry listeners are also held in this object's own fields, so unbind can detach them after
 * clearing MainAty's fields. A second unbind throws IllegalStateException.
 */
package com.belranor.qmcs.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

import market.lib.ui.widget.custorm.CustomDrawerLayout;

/**
 * Binds MainAty's drawer, header tabs and work switch; the header icons go to onViewClicked and
 * the three tabs to onTabClick.
 */
public class MainAty_ViewBinding implements Unbinder {
  /**
   * This is the bound activity; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MainAty target;

  /**
   * Each *View field keeps a listened-to view for unbind. The menu, message and back icons have no
   * activity field, so these fields are their only references here.
   */
  private View tvHomeTabNewView;

  private View tvHomeTabTakeView;

  private View tvHomeTabArriveView;

  private View ivWorkSwitchView;

  private View ivHomeMenuView;

  private View ivHomeMsgView;

  private View ivBackMsgCenterView;

  @UiThread
  public MainAty_ViewBinding(MainAty target) {
    // Searching from the window's decor view requires the activity's content view to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAty_ViewBinding(final MainAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_main, "field 'drawerLayout'", CustomDrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home_tab_new, "field 'tvHomeTabNew' and method 'onTabClick'");
    target.tvHomeTabNew = Utils.castView(view, R.id.tv_home_tab_new, "field 'tvHomeTabNew'", TextView.class);
    tvHomeTabNewView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, across every debounced view, so a fast double tap calls onTabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab_take, "field 'tvHomeTabTake' and method 'onTabClick'");
    target.tvHomeTabTake = Utils.castView(view, R.id.tv_home_tab_take, "field 'tvHomeTabTake'", TextView.class);
    tvHomeTabTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tab_arrive, "field 'tvHomeTabArrive' and method 'onTabClick'");
    target.tvHomeTabArrive = Utils.castView(view, R.id.tv_home_tab_arrive, "field 'tvHomeTabArrive'", TextView.class);
    tvHomeTabArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // The work switch shares onViewClicked with the header icons. That method receives the tapped
    // view, so it can tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_work_switch, "field 'ivWorkSwitch' and method 'onViewClicked'");
    target.ivWorkSwitch = Utils.castView(view, R.id.iv_work_switch, "field 'ivWorkSwitch'", ImageView.class);
    ivWorkSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here, because MainAty keeps no field for this icon.
    view = Utils.findRequiredView(source, R.id.iv_home_menu, "method 'onViewClicked'");
    ivHomeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_msg, "method 'onViewClicked'");
    ivHomeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_msg_center, "method 'onViewClicked'");
    ivBackMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields and removing every listener means neither the activity's fields nor the
   * listeners, which capture target, keep the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.tvHomeTabNew = null;
    target.tvHomeTabTake = null;
    target.tvHomeTabArrive = null;
    target.ivWorkSwitch = null;

    tvHomeTabNewView.setOnClickListener(null);
    tvHomeTabNewView = null;
    tvHomeTabTakeView.setOnClickListener(null);
    tvHomeTabTakeView = null;
    tvHomeTabArriveView.setOnClickListener(null);
    tvHomeTabArriveView = null;
    ivWorkSwitchView.setOnClickListener(null);
    ivWorkSwitchView = null;
    ivHomeMenuView.setOnClickListener(null);
    ivHomeMenuView = null;
    ivHomeMsgView.setOnClickListener(null);
    ivHomeMsgView = null;
    ivBackMsgCenterView.setOnClickListener(null);
    ivBackMsgCenterView = null;
  }
}
