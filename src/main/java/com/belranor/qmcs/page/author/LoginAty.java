/*
 * Runs a login screen that offers password login and SMS-code login, chosen by the tab row.
 * initView starts a one-shot location fix whose latitude, longitude and area code are later sent
 * with either login request. It also fills in the last account name and sets up the code
 * countdown. Clicks go through onViewClicked: the SMS and voice buttons request a code and start
 * the countdown on reply, and submit picks the endpoint from tabSms. A successful login stores the
 * account, token and identity in SPData, registers the push alias and opens MainAty.
 */
package com.belranor.qmcs.page.author;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.Space;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belranor.qmcs.R;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.author.AuthorInfo;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.WebAty;
import com.belranor.qmcs.utils.JPushSetAliasUtil;

import java.util.List;

import lib.amap.GdLocation;
import lib.data.utils.MatchUtils;
import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.AppUtils;
import market.lib.ui.utils.ToastUtils;
import market.lib.ui.widget.SmsCountDown;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginAty extends BaseActivity {

  @BindView(R.id.iv_logo)
  ImageView ivLogo;
  @BindView(R.id.root_content)
  ConstraintLayout rootContent;
  @BindView(R.id.tab_login)
  TabLayout tabLogin;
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
  /**
   * True while the tab at position 1 is selected; it decides the layout in toggleTab and the
   * endpoint in submitLogin.
   */
  private boolean tabSms;
  /**
   * Password visibility, flipped by the eye icon and reapplied by toggleTab when the password tab
   * comes back.
   */
  private boolean pwdShow;
  /**
   * lng, lat and areaCode are set only by the location listener; until a fix arrives they stay
   * 0.0, 0.0 and null, and those values go out with a login request.
   */
  private double lng;
  private double lat;
  private String areaCode;
  private SmsCountDown smsCountDown;
  /**
   * Request code that onSucceed matches in order to restart location with auto-login.
   */
  private static final int PERMISSION_LOCATION = 52;

  @OnClick({R.id.iv_icon_login_eye
      , R.id.tv_btn_sms
      , R.id.tv_voice_code
      , R.id.tv_submit_login
      , R.id.tv_forgot_pwd
      , R.id.tv_user_agreement})
  public void onViewClicked(View view) {
    // Returns early when the base class reports a too-fast repeat click, so a quick repeat does
    // not run the action again.
    if (isFastDoubleClick()) return;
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
      case R.id.tv_submit_login:
        submitLogin();
        break;
      case R.id.tv_forgot_pwd:
        startActivity(ResetPwdAty.class, null);
        break;
      case R.id.tv_user_agreement:

        WebAty.openUserAgreement(this);
        break;
    }
  }

  @Override
  protected void initView() {
    // false means this first fix only records the position and does not submit.
    location(false);
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_icon);
    ivLogo.startAnimation(animation);
    tabLogin.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Position 1 is the SMS tab; any other position means the password tab.
        tabSms = position == 1;
        toggleTab();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Each tick keeps the button disabled and finishing re-enables it, so no new code can be
    // requested until the countdown ends.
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
    autoInputHistory();
  }

  private void autoInputHistory() {
    // Prefills the account that onLoginSuccess saved under this package name.
    String loginName = SPData.$().getLoginName(getPackageName());
    etAccount.setText(loginName);
  }

  private void toggleTab() {
    if (tabSms) {
      rootContent.setBackgroundResource(R.mipmap.bg_login_sms);
      labelAccount.setText(getString(R.string.label_user_phone));
      etAccount.setHint(getString(R.string.hint_user_name));
      labelPwdCode.setText(getString(R.string.label_sms_code));
      etPwdCode.setHint(getString(R.string.hint_sms_code));
      // Code mode shows the code buttons and spacer and hides the eye icon.
      visible(tvVoiceCode, tvSmsDismiss, spaceBtnSms, tvBtnSms);
      gone(ivIconLoginEye);
      // an SMS code is digits, shown as typed
      etPwdCode.setInputType(InputType.TYPE_CLASS_NUMBER);


    } else {
      rootContent.setBackgroundResource(R.mipmap.bg_login);
      labelAccount.setText(getString(R.string.label_user_name));
      etAccount.setHint(getString(R.string.hint_user_name));
      labelPwdCode.setText(getString(R.string.label_login_pwd));
      etPwdCode.setHint(getString(R.string.hint_login_pwd));
      gone(tvVoiceCode, tvSmsDismiss, spaceBtnSms, tvBtnSms);
      visible(ivIconLoginEye);
      // Reapplies the remembered visibility so the input type matches the icon last set by
      // toggleEyeIcon.
      if (pwdShow) {
        etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      } else {
        etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      }
    }
    // Clears the field on every switch, so a password never stays in the field as a code, or the
    // reverse.
    etPwdCode.setText("");
  }

  private void toggleEyeIcon() {
    if (pwdShow) {
      etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      ivIconLoginEye.setImageResource(R.mipmap.icon_eye_close_login);
    } else {
      etPwdCode.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      ivIconLoginEye.setImageResource(R.mipmap.icon_eye_login);
    }
    // Moves the cursor to the end of the text after the input type is replaced.
    etPwdCode.setSelection(etPwdCode.getText().toString().length());
  }

  /**
   * 短信
   */
  private void sentSmsCode() {
    reqSmsSent(1);
  }

  /**
   * 语音
   */
  private void sentVoiceCode() {
    reqSmsSent(2);
  }

  /**
   * Per the two callers, type 1 asks for a text message and type 2 for a voice call; the number
   * must pass checkPhone first.
   */
  private void reqSmsSent(int type) {
    if (!checkPhone()) return;
    String s = etAccount.getText().toString().trim();
    Req.$().getSmsApi()
        .smsSend(s, 1, type, "TS")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RxAction<Void>() {
          @Override
          public void onRsp(Void data) {
            // The countdown, and with it the disabled button, starts only when onRsp runs on the
            // main thread.
            smsCountDown.start();
          }
        });

  }

  /**
   * Checks the trimmed account: empty text and text that is not a mobile number each get their own
   * toast and return false.
   */
  private boolean checkPhone() {
    String s = etAccount.getText().toString().trim();
    if (TextUtils.isEmpty(s)) {
      ToastUtils.showErrorToast(R.string.toast_phone_input);
      return false;
    }

    if (!MatchUtils.isMobile(s)) {
      ToastUtils.showErrorToast(R.string.toast_phone_match);
      return false;
    }
    return true;
  }

  private boolean checkNamePwd() {
    if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
      ToastUtils.showErrorToast(R.string.toast_username_input);
      return false;
    }

    // The password is not trimmed here or when sent, so spaces count as characters.
    if (TextUtils.isEmpty(etPwdCode.getText().toString())) {
      ToastUtils.showErrorToast(R.string.toast_password_input);
      return false;
    }
    return true;
  }

  private void submitLogin() {
    // Both modes require the account to be a mobile number; password mode also requires a
    // non-empty password.
    if (!checkPhone()) return;
    Observable<Rsp<AuthorInfo>> rsp = null;
    if (tabSms) {
      String phone = etAccount.getText().toString().trim();
      String sms = etPwdCode.getText().toString().trim();
      rsp = Req.$()
          .getAuthorApi()
          .smsLogin(phone, sms, lng, lat, areaCode,1);

    } else {
      if (!checkNamePwd()) return;
      String name = etAccount.getText().toString().trim();
      String pwd = etPwdCode.getText().toString();
      rsp = Req.$()
          .getAuthorApi()
          .pwdLogin(name, pwd, lng, lat, areaCode,1);
    }

    // The request runs on the io scheduler and its result is delivered on the main thread, where
    // onLoginSuccess touches views.
    rsp.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RxAction<AuthorInfo>() {
          @Override
          public void onRsp(AuthorInfo data) {
            onLoginSuccess(data);
          }
        });
  }

  private void location(final boolean autoLogin) {
    // setOnce(true) asks for a single fix; the listener stores the coordinates and adcode, and
    // submits only when autoLogin is true.
    new GdLocation(this)
        .setOnce(true)
        .setLocationListener(new AMapLocationListener() {
          @Override
          public void onLocationChanged(AMapLocation aMapLocation) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            areaCode = aMapLocation.getAdCode();
            if (autoLogin) submitLogin();
          }
        })
        .start();
  }

  @Override
  public void onSucceed(int requestCode, List<String> grantPermissions) {
    // Once the grant for PERMISSION_LOCATION arrives, a new fix is taken and this time it submits
    // the login.
    if (requestCode == PERMISSION_LOCATION) location(true);
  }

  private void onLoginSuccess(AuthorInfo info) {
    Transmittor transmitter = info.getTransmitter();
    String tel = etAccount.getText().toString().trim();
    // Stores the typed account so autoInputHistory can prefill it next time.
    SPData.$().saveLoginName(getPackageName(), tel);
    SPData.$().saveCurrentAreaId(transmitter.getTransmitterCurrentArea());
    SPData.$().saveAuthorInfo(info);
    SPData.$().saveToken(info.getToken());
    SPData.$().saveObj(info, AuthorInfo.class);
    SPData.$().saveObj(transmitter, Transmittor.class);
    SPData.$().saveInt("angel_work_statue", transmitter.getTransmitterIsActive());
    // The transmitter id, as a string, becomes the UUID; it is saved before getUUID reads it back
    // as the push alias.
    SPData.$().saveUUID("" + info.getTransmitter().getTransmitterId());
    new JPushSetAliasUtil(this).setAlias(SPData.$().getUUID());
    ToastUtils.showShortToast("登录成功");

    startActivity(MainAty.class, null);

  }

  @Override
  protected void onDestroy() {
    // A running code countdown stops with the screen.
    smsCountDown.cancel();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back does not use the default handling; it calls AppUtils.Exit instead.
    AppUtils.Exit(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.aty_login;
  }
}
