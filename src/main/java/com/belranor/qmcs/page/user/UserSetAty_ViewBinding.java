/*
 * Connects the views of UserSetAty's layout to the activity. The constructor looks up each
 * required view under the source root, stores three of them in the activity's fields, and attaches
 * a debounced click listener to eight views. Every listener forwards to target.onViewClicked,
 * which must tell the views apart by the one passed in. The binding keeps its own references to
 * the clickable views so that unbind can detach their listeners, and unbind is meant to be called
 * once.
 */
package com.belranor.qmcs.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class UserSetAty_ViewBinding implements Unbinder {
  private UserSetAty target;

  private View toolbarBackView;

  private View ivUpdateHeadView;

  private View ivUserCenterHeadView;

  private View cellNameView;

  private View cellPhoneView;

  private View cellPwdUpdateView;

  private View cellAboutView;

  private View quiteLoginView;

  @UiThread
  public UserSetAty_ViewBinding(UserSetAty target) {
    // Uses the window's decor view as the search root, so this constructor only works after the
    // activity's content view has been set; before that the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetAty_ViewBinding(final UserSetAty target, View source) {
    this.target = target;

    View view;
    // The description string is only used to build the error message when the id is missing. This
    // view is both a field and a click source, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.iv_user_center_head, "field 'ivUserCenterHead' and method 'onViewClicked'");
    target.ivUserCenterHead = Utils.castView(view, R.id.iv_user_center_head, "field 'ivUserCenterHead'", ImageView.class);
    ivUserCenterHeadView = view;
    // The debouncing listener drops clicks that arrive while an earlier debounced click is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two only fill activity fields and get no listener, so no binding field is kept for
    // them; unbind just nulls the activity fields.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // Views from here on are wanted only for clicks, so they are kept in binding fields and never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update_head, "method 'onViewClicked'");
    ivUpdateHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_name, "method 'onViewClicked'");
    cellNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_phone, "method 'onViewClicked'");
    cellPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_pwd_update, "method 'onViewClicked'");
    cellPwdUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_about, "method 'onViewClicked'");
    cellAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quite_login, "method 'onViewClicked'");
    quiteLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks a binding that is already released. Clearing it before the rest of the
    // work makes a second call throw instead of touching nulled fields.
    UserSetAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserCenterHead = null;
    target.tvUserName = null;
    target.tvUserPhone = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer keep a released activity reachable.
    ivUserCenterHeadView.setOnClickListener(null);
    ivUserCenterHeadView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ivUpdateHeadView.setOnClickListener(null);
    ivUpdateHeadView = null;
    cellNameView.setOnClickListener(null);
    cellNameView = null;
    cellPhoneView.setOnClickListener(null);
    cellPhoneView = null;
    cellPwdUpdateView.setOnClickListener(null);
    cellPwdUpdateView = null;
    cellAboutView.setOnClickListener(null);
    cellAboutView = null;
    quiteLoginView.setOnClickListener(null);
    quiteLoginView = null;
  }
}
