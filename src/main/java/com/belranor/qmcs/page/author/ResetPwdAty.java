/*
 * Runs a two-stage password reset on one layout. In the first stage the two input fields hold a
 * phone number and a verification code. Requests for an SMS or voice code go to the SMS service,
 * and a successful request starts a countdown on the send button. A successful code check clears
 * tabSms and calls toggleTab, which relabels the same two fields as new password and repeat. In
 * the second stage the submit button sends the reset with the phone captured during the code
 * check, then overwrites the saved token and opens the login screen. Every tap reaches this logic
 * through onViewClicked, which branches on the view id and on tabSms.
 */
package com.belranor.qmcs.page.author;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.R;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.WebAty;

import lib.data.utils.MatchUtils;
import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.utils.ToastUtils;
import market.lib.ui.widget.SmsCountDown;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPwdAty extends BaseActivity {
    @BindView(R.id.root_content)
    ConstraintLayout rootContent;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.label_account)
    TextView labelAccount;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.label_pwd_code)
    TextView labelPwdCode;
    @BindView(R.id.et_pwd_code)
    EditText etPwdCode;
    @BindView(R.id.iv_icon_login_eye)
    ImageView ivIconLoginEye;
    @BindView(R.id.space_btn_sms)
    Space spaceBtnSms;
    @BindView(R.id.tv_btn_sms)
    TextView tvBtnSms;
    @BindView(R.id.tv_voice_code)
    TextView tvVoiceCode;
    @BindView(R.id.tv_sms_dismiss)
    TextView tvSmsDismiss;
    @BindView(R.id.label_title)
    TextView labelTitle;
    @BindView(R.id.tv_submit_forgot)
    TextView tvSubmitForgot;

    /**
     * True when password text is shown in plain form. The eye icon flips it, and toggleTab reads
     * it so the second stage opens with the current visibility.
     */
    private boolean pwdShow;
    /**
     * Created in initView and started only after a code request succeeds. Its onTick and onFinish
     * keep the send button disabled while it counts.
     */
    private SmsCountDown smsCountDown;
    /**
     * Selects the stage: true for phone and code, false for the new password. onViewClicked uses
     * it to route the submit button to checkSms or to submitChange.
     */
    private boolean tabSms;
    /**
     * Phone number last validated by checkPhone. submitChange sends it, so it holds a phone only
     * once checkSms has run checkPhone in the first stage.
     */
    private String phone;
    private String smsCode;
    /**
     * Phone passed in by the caller, or null. When set, the account field is locked and checkPhone
     * uses this value instead of the field text.
     */
    private String currentPhone;


    @Override
    protected void getIntentData(Bundle bundle) {
        // With no bundle, currentPhone stays null and the user must type the phone number.
        if (bundle == null) {
            return;
        }
        currentPhone = bundle.getString("phone");
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_forgot;
    }

    @OnClick({R.id.iv_icon_login_eye, R.id.tv_btn_sms, R.id.tv_voice_code, R.id.tv_submit_forgot,
            R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // A tap that isFastDoubleClick reports as a fast repeat is dropped before any branch runs.
        if (isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_icon_login_eye:
                pwdShow = !pwdShow;
                toggleEyeIcon();
                break;
            case R.id.tv_btn_sms:
                sentSmsCode();
                break;
            case R.id.tv_voice_code:
                sentVoiceCode();
                break;
            case R.id.tv_submit_forgot:
                // The same button advances to the next step while tabSms is true, and confirms the
                // new password after the code check succeeds.
                if (tabSms) {
                    checkSms();
                } else {
                    submitChange();
                }
                break;
            case R.id.tv_user_agreement:
                WebAty.openUserAgreement(ResetPwdAty.this);
                break;
        }
    }

    @Override
    protected void initView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_icon);
        ivLogo.startAnimation(animation);
        // Forces the first stage before the optional phone is written. toggleTab's setText(phone)
        // therefore runs first, and the caller's phone written below is what stays in the field.
        tabSms = true;
        toggleTab();
        if (!TextUtils.isEmpty(currentPhone)) {
            // The field shows the TextUtils.toPwdPhone form and is disabled. checkPhone reads
            // currentPhone directly, so the displayed text is never parsed.
            etAccount.setText(TextUtils.toPwdPhone(currentPhone));
            etAccount.setEnabled(false);
        }
        // The send button is disabled on every tick and re-enabled when the countdown finishes. A
        // new SMS code therefore cannot be requested mid-count from that button.
        smsCountDown = new SmsCountDown(tvBtnSms) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                tvBtnSms.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                tvBtnSms.setEnabled(true);
            }
        };
    }


    /**
     * Reconfigures the shared fields for the stage given by tabSms. It sets labels, hints, title,
     * button text, background, which views are visible and the input types, and it clears the code
     * or password field.
     */
    private void toggleTab() {
        if (tabSms) {
            // Restores the phone that checkPhone last captured. On the first call, from initView,
            // no phone has been captured yet.
            etAccount.setText(phone);
            etPwdCode.setText("");
            labelTitle.setText(R.string.reset_pwd);
            tvSubmitForgot.setText(R.string.next_step);
            rootContent.setBackgroundResource(R.mipmap.bg_login_sms);
            labelAccount.setText(getString(R.string.label_phone));
            etAccount.setHint(getString(R.string.hint_user_phone));
            labelPwdCode.setText(getString(R.string.label_sms_code));
            etPwdCode.setHint(getString(R.string.hint_sms_code));
            visible(tvVoiceCode, tvSmsDismiss, spaceBtnSms, tvBtnSms);
            gone(ivIconLoginEye);
            etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            etPwdCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Re-enables the account field, which initView may have disabled, because it now takes
            // the new password.
            etAccount.setEnabled(true);
            etAccount.setText("");
            etPwdCode.setText("");
            labelTitle.setText(R.string.change_pwd);
            tvSubmitForgot.setText(R.string.sure);
            rootContent.setBackgroundResource(R.mipmap.bg_login);
            labelAccount.setText(getString(R.string.label_input_pwd));
            etAccount.setHint(getString(R.string.hint_input_pwd));
            labelPwdCode.setText(getString(R.string.label_input_rpwd));
            etPwdCode.setHint(getString(R.string.hint_input_rpwd));
            gone(tvVoiceCode, tvSmsDismiss, spaceBtnSms, tvBtnSms);
            visible(ivIconLoginEye);
            // Applies pwdShow here because toggleEyeIcon only runs on a tap. A toggle made before
            // this stage opened therefore still takes effect.
            if (pwdShow) {
                etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

        }
    }

    /**
     * Applies pwdShow to both password fields and swaps the icon. onViewClicked calls this just
     * after flipping pwdShow.
     */
    private void toggleEyeIcon() {
        if (pwdShow) {
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivIconLoginEye.setImageResource(R.mipmap.icon_eye_close_login);
        } else {
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivIconLoginEye.setImageResource(R.mipmap.icon_eye_login);
        }
        // Puts the second field's cursor after its last character once its input type has changed.
        etPwdCode.setSelection(etPwdCode.getText().toString().length());
    }

    @Override
    protected void onDestroy() {
        // A running code countdown stops with the screen.
        smsCountDown.cancel();
        super.onDestroy();
    }

    private void sentSmsCode() {
        // Code type 1 is the one the SMS button uses; sentVoiceCode passes 2 to the same request.
        reqSmsSent(1);
    }

    private void sentVoiceCode() {
        reqSmsSent(2);
    }


    /**
     * Validates the phone first, which also stores it in phone, then requests a code on an IO
     * thread. The countdown starts on the main thread only when RxAction delivers a response, so a
     * phone that fails checkPhone leaves the button enabled.
     */
    private void reqSmsSent(final int codeType) {
        if (!checkPhone()) return;
        Req.$().getSmsApi()
                .smsSend(
                        phone,
                        3,
                        codeType, "TS")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void baseEntity) {
                        smsCountDown.start();
                    }
                });
    }

    /**
     * Sets phone from currentPhone when present, otherwise from the trimmed field text. It then
     * requires the value to be non-empty and to pass MatchUtils.isMobile. Each failure shows its
     * own error toast and returns false. Example: with currentPhone null and a typed number with
     * surrounding spaces, the spaces are trimmed before both checks.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(currentPhone)) {
            phone = etAccount.getText().toString().trim();
        } else {
            phone = currentPhone;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showErrorToast(R.string.toast_phone_input);
            return false;
        } else {
            if (!MatchUtils.isMobile(phone)) {
                ToastUtils.showErrorToast(R.string.toast_phone_match);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the phone and a non-empty code, then asks the server to verify them. On success it
     * switches to the password stage through toggleTab, which also clears both fields.
     */
    private void checkSms() {
        if (!checkPhone()) return;
        smsCode = etPwdCode.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showErrorToast(R.string.toast_sms_input);
            return;
        }
        Req.$().getSmsApi()
                .smsCheck(phone,
                        3,
                        smsCode, "TS")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void baseEntity) {
                        tabSms = false;
                        toggleTab();
                    }
                });
    }

    /**
     * Reads the new password from etAccount and its repeat from etPwdCode, because toggleTab
     * repurposed those fields. Both must be non-empty and equal after trimming. Example: "abc "
     * and "abc" both trim to "abc" and pass.
     */
    private void submitChange() {
        String pwd = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showErrorToast(R.string.hint_input_pwd);
            return;
        }
        String rPwd = etPwdCode.getText().toString().trim();
        if (TextUtils.isEmpty(rPwd)) {
            ToastUtils.showErrorToast(R.string.hint_input_rpwd);
            return;
        }
        if (!pwd.equals(rPwd)) {
            ToastUtils.showErrorToast(R.string.toast_twice_equal);
            return;
        }
        // The phone comes from the earlier checkSms call. pwd is sent for both password arguments
        // because it already equals rPwd.
        Req.$().getAuthorApi()
                .resetPwd(phone, pwd, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Void>() {
                    @Override
                    public void onRsp(Void baseEntity) {
                        // Overwrites the stored token before opening LoginAty.
                        SPData.$().saveToken("");
                        startActivity(LoginAty.class, null);
                    }
                });
    }
}
