/*
 * Connects ResetPwdAty's annotated fields to views found by id in a source view, and routes taps
 * to its onViewClicked. The constructor looks up each required view, casts it to the field's type
 * and assigns it. The five clickable views each get a DebouncingOnClickListener that forwards to
 * onViewClicked, and each is also kept in a private field so unbind can detach it. The user
 * agreement view has a listener but no field in the activity. unbind clears every field and
 * listener, and it can succeed only once.
 */
package com.belranor.qmcs.page.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class ResetPwdAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null state is how a second unbind call is
   * detected.
   */
  private ResetPwdAty target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners.
   */
  private View ivIconLoginEyeView;
  private View tvBtnSmsView;
  private View tvVoiceCodeView;
  private View tvSubmitForgotView;
  private View tvUserAgreementView;

  @UiThread
  public ResetPwdAty_ViewBinding(ResetPwdAty target) {
    // Uses the activity's window decor view as the source, so the ids are searched across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdAty_ViewBinding(final ResetPwdAty target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.rootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'rootContent'", ConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.labelAccount = Utils.findRequiredViewAsType(source, R.id.label_account, "field 'labelAccount'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.labelPwdCode = Utils.findRequiredViewAsType(source, R.id.label_pwd_code, "field 'labelPwdCode'", TextView.class);
    target.etPwdCode = Utils.findRequiredViewAsType(source, R.id.et_pwd_code, "field 'etPwdCode'", EditText.class);
    // A view that is both a field and a click target is found once with findRequiredView. It is
    // then cast for the field, and the same View receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_icon_login_eye, "field 'ivIconLoginEye' and method 'onViewClicked'");
    target.ivIconLoginEye = Utils.castView(view, R.id.iv_icon_login_eye, "field 'ivIconLoginEye'", ImageView.class);
    ivIconLoginEyeView = view;
    // Each listener forwards the tapped view, so onViewClicked can switch on its id.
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
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_forgot, "field 'tvSubmitForgot' and method 'onViewClicked'");
    target.tvSubmitForgot = Utils.castView(view, R.id.tv_submit_forgot, "field 'tvSubmitForgot'", TextView.class);
    tvSubmitForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field in the activity; only its click is bound.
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
    ResetPwdAty target = this.target;
    // A second call finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.rootContent = null;
    target.ivLogo = null;
    target.labelAccount = null;
    target.etAccount = null;
    target.labelPwdCode = null;
    target.etPwdCode = null;
    target.ivIconLoginEye = null;
    target.spaceBtnSms = null;
    target.tvBtnSms = null;
    target.tvVoiceCode = null;
    target.tvSmsDismiss = null;
    target.labelTitle = null;
    target.tvSubmitForgot = null;

    // Each listener is removed before its held view is released, so a later tap no longer reaches
    // the activity.
    ivIconLoginEyeView.setOnClickListener(null);
    ivIconLoginEyeView = null;
    tvBtnSmsView.setOnClickListener(null);
    tvBtnSmsView = null;
    tvVoiceCodeView.setOnClickListener(null);
    tvVoiceCodeView = null;
    tvSubmitForgotView.setOnClickListener(null);
    tvSubmitForgotView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
  }
}
