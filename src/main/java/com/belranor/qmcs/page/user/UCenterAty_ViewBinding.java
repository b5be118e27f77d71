/*
 * Connects UCenterAty to its inflated layout. Each required view is looked up by id, cast where
 * the field needs a specific type, and stored into the activity's fields, and six of the views get
 * click listeners that forward to the activity's handlers. The clickable views are also kept in
 * this object's own fields, so unbind can detach their listeners. unbind clears every field it set
 * on the activity and can be called only once.
 */
package com.belranor.qmcs.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class UCenterAty_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private UCenterAty target;

  private View headView;
  private View tabTodayView;
  private View tabMonthView;
  private View backView;
  private View rankView;
  private View userInfoView;

  @UiThread
  public UCenterAty_ViewBinding(UCenterAty target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UCenterAty_ViewBinding(final UCenterAty target, View source) {
    this.target = target;

    View view;
    // The portrait is both a field and a click source, so one lookup serves the cast and the
    // listener. The description string goes into the exception ButterKnife throws if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_user_center_head, "field 'ivUserCenterHead' and method 'onPhotoClicked'");
    target.ivUserCenterHead = Utils.castView(view, R.id.iv_user_center_head, "field 'ivUserCenterHead'", ImageView.class);
    headView = view;
    // DebouncingOnClickListener is ButterKnife's own filter for repeated clicks, and it runs
    // before the activity's isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    target.tvUserCenterNick = Utils.findRequiredViewAsType(source, R.id.tv_user_center_nick, "field 'tvUserCenterNick'", TextView.class);
    target.tvUserLastLogin = Utils.findRequiredViewAsType(source, R.id.tv_user_last_login, "field 'tvUserLastLogin'", TextView.class);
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
    // Both tabs route to the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.lineTabToday = Utils.findRequiredView(source, R.id.line_tab_today, "field 'lineTabToday'");
    target.lineTabMonth = Utils.findRequiredView(source, R.id.line_tab_month, "field 'lineTabMonth'");
    target.tvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'tvCompleteNum'", TextView.class);
    target.tvServiceDistance = Utils.findRequiredViewAsType(source, R.id.tv_service_distance, "field 'tvServiceDistance'", TextView.class);
    target.tvInnerCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_inner_complete_num, "field 'tvInnerCompleteNum'", TextView.class);
    target.tvInnerDistance = Utils.findRequiredViewAsType(source, R.id.tv_inner_distance, "field 'tvInnerDistance'", TextView.class);
    target.rcyUserCenter = Utils.findRequiredViewAsType(source, R.id.rcy_user_center_cell, "field 'rcyUserCenter'", RecyclerView.class);
    // Back and rank have no field, only a handler, so the view is kept here just for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_page_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "method 'onViewClicked'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header block reuses onPhotoClicked, the same handler as the portrait.
    view = Utils.findRequiredView(source, R.id.layer_user_info, "method 'onPhotoClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UCenterAty target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserCenterHead = null;
    target.tvUserCenterNick = null;
    target.tvUserLastLogin = null;
    target.tabToday = null;
    target.tabMonth = null;
    target.lineTabToday = null;
    target.lineTabMonth = null;
    target.tvCompleteNum = null;
    target.tvServiceDistance = null;
    target.tvInnerCompleteNum = null;
    target.tvInnerDistance = null;
    target.rcyUserCenter = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    headView.setOnClickListener(null);
    headView = null;
    tabTodayView.setOnClickListener(null);
    tabTodayView = null;
    tabMonthView.setOnClickListener(null);
    tabMonthView = null;
    backView.setOnClickListener(null);
    backView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
  }
}
