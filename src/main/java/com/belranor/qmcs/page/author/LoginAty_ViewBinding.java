/*
 * Wires LoginAty's layout to the activity: it fills the view fields, attaches click listeners that
 * forward to onViewClicked, and undoes both in unbind. Six views are clickable. The submit,
 * forgot-password and user-agreement views have no field in the activity and are kept here only so
 * their listeners can be removed. Each lookup must find its id with the expected type, or
 * construction throws with the field or method named in the message.
 */
package com.belranor.qmcs.page.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class LoginAty_ViewBinding implements Unbinder {
  private LoginAty target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity fields
   * are nulled.
   */
  private View ivIconLoginEyeView;

  private View tvBtnSmsView;

  private View tvVoiceCodeView;

  private View tvSubmitLoginView;

  private View tvForgotPwdView;

  private View tvUserAgreementView;

  @UiThread
  public LoginAty_ViewBinding(LoginAty target) {
    // The decor view is the search root, so every id in the activity's window can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    target.rootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'rootContent'", ConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tabLogin = Utils.findRequiredViewAsType(source, R.id.tab_login, "field 'tabLogin'", TabLayout.class);
    target.labelAccount = Utils.findRequiredViewAsType(source, R.id.label_account, "field 'labelAccount'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.labelPwdCode = Utils.findRequiredViewAsType(source, R.id.label_pwd_code, "field 'labelPwdCode'", TextView.class);
    target.etPwdCode = Utils.findRequiredViewAsType(source, R.id.et_pwd_code, "field 'etPwdCode'", EditText.class);
    // Views that serve as both a field and a click target are found once, cast for the field, and
    // given the listener on the same instance.
    view = Utils.findRequiredView(source, R.id.iv_icon_login_eye, "field 'ivIconLoginEye' and method 'onViewClicked'");
    target.ivIconLoginEye = Utils.castView(view, R.id.iv_icon_login_eye, "field 'ivIconLoginEye'", ImageView.class);
    ivIconLoginEyeView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spaceBtnSms = Utils.findRequiredViewAsType(source, R.id.space_btn_sms, "field 'spaceBtnSms'", Space.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_sms, "field 'tvBtnSms' and method 'onViewClicked'");
    target.tvBtnSms = Utils.castView(view, R.id.tv_btn_sms, "field 'tvBtnSms'", TextView.class);
    tvBtnSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'tvVoiceCode' and method 'onViewClicked'");
    target.tvVoiceCode = Utils.castView(view, R.id.tv_voice_code, "field 'tvVoiceCode'", TextView.class);
    tvVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSmsDismiss = Utils.findRequiredViewAsType(source, R.id.tv_sms_dismiss, "field 'tvSmsDismiss'", TextView.class);
    // Views bound only for clicks are looked up but not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_submit_login, "method 'onViewClicked'");
    tvSubmitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onViewClicked'");
    tvForgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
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
    LoginAty target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContent = null;
    target.ivLogo = null;
    target.tabLogin = null;
    target.labelAccount = null;
    target.etAccount = null;
    target.labelPwdCode = null;
    target.etPwdCode = null;
    target.ivIconLoginEye = null;
    target.spaceBtnSms = null;
    target.tvBtnSms = null;
    target.tvVoiceCode = null;
    target.tvSmsDismiss = null;

    // Removing the listeners drops the activity reference that each anonymous listener holds
    // through the captured final target.
    ivIconLoginEyeView.setOnClickListener(null);
    ivIconLoginEyeView = null;
    tvBtnSmsView.setOnClickListener(null);
    tvBtnSmsView = null;
    tvVoiceCodeView.setOnClickListener(null);
    tvVoiceCodeView = null;
    tvSubmitLoginView.setOnClickListener(null);
    tvSubmitLoginView = null;
    tvForgotPwdView.setOnClickListener(null);
    tvForgotPwdView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
  }
}
