/*
 * Drives the account screens under Robolectric as a rider would, typing into fields and clicking,
 * against the server that AppTestBase starts and resets before each test. Each test builds its own
 * screen and uses waitFor so the app's network answers reach the main looper. It then checks the
 * last toast, the next started activity, SPData and the server's stored rider record. Reading
 * getNextStartedActivity consumes the queue, so those checks must stay in order within a test.
 * assertLoggedIn holds the end state shared by both login paths, and pwdLoginCode asks the login
 * API directly which password the server now accepts.
 */
package com.belranor.qmcs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belranor.qmcs.page.MainAty;
import com.belranor.qmcs.page.WebAty;
import com.belranor.qmcs.page.author.LoginAty;
import com.belranor.qmcs.page.author.ResetPwdAty;
import com.belranor.qmcs.page.user.UserSetAty;
import com.belranor.qmcs.net.req.Req;

import lib.data.utils.SPData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: password and SMS login, password reset, user agreement, logout. */
public class AccountJobsTest extends AppTestBase {

    /**
     * A rider that assertLoggedIn expects to have id 1; the logout test also signs in with it
     * through AppTestBase.login and its default password.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void passwordLoginOpensMainWithRiderInDrawer() {
        // setup() runs create, start and resume, so the views exist before the first type or
        // click.
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        // refused by the screen itself: the server would answer 未注册 / 400, and only later
        type(login, R.id.et_account, "");
        // The password is valid, so only the phone checks below can produce these toasts.
        type(login, R.id.et_pwd_code, "123456");
        click(login.findViewById(R.id.tv_submit_login));
        // Read at once without waitFor: the check is local, and click has already idled the looper
        // after performClick.
        assertEquals("请输入手机号", lastToast());
        // Ten digits, one short of a full number, passes the empty check but fails the format
        // check.
        type(login, R.id.et_account, "1380000000");
        click(login.findViewById(R.id.tv_submit_login));
        assertEquals("手机号格式不正确", lastToast());
        // wrong password: the server's message, and the screen stays
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_pwd_code, "654321");
        click(login.findViewById(R.id.tv_submit_login));
        // The refusal comes back from an io thread, so the toast is polled for rather than read
        // right after the click.
        waitFor(() -> "密码错误".equals(lastToast()));
        // null means nothing was started, so the screen has not moved on to MainAty.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_pwd_code, "123456");
        click(login.findViewById(R.id.tv_submit_login));
        assertLoggedIn(login, "1", "队长老张");
    }

    @Test
    public void smsLoginCountsDownOnlyAfterSendAndNeedsTheRightCode() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        TabLayout tabs = login.findViewById(R.id.tab_login);
        // Tab 1 switches the screen to code login; et_pwd_code then takes the SMS code instead of
        // a password.
        tabs.getTabAt(1).select();
        TextView send = login.findViewById(R.id.tv_btn_sms);
        // an unregistered phone: the server refuses the voice code, no countdown
        type(login, R.id.et_account, "13900000009");
        // The voice-code request for this unregistered number is refused by the server.
        click(login.findViewById(R.id.tv_voice_code));
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        // Still enabled and still showing its first label, so the refusal did not start the
        // countdown.
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        type(login, R.id.et_account, "13800000002");
        click(send);
        // Waits for both: the server has issued a code and the countdown has disabled the button.
        waitFor(() -> server.smsCode("13800000002") != null && !send.isEnabled());
        // The countdown label is a number of seconds followed by s, for example 59s.
        assertTrue(send.getText().toString().matches("\\d+s"));
        // The code is read from the server's record, as the rider would read the SMS.
        String code = server.smsCode("13800000002");
        // wrong returns 000000, or 111111 when the real code is 000000, so the typed code always
        // differs.
        type(login, R.id.et_pwd_code, wrong(code));
        click(login.findViewById(R.id.tv_submit_login));
        waitFor(() -> "验证码错误或已失效".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_pwd_code, code);
        click(login.findViewById(R.id.tv_submit_login));
        assertLoggedIn(login, "2", "小李");
    }

    @Test
    public void forgotPasswordFromLoginSetsNewPassword() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(login.findViewById(R.id.tv_forgot_pwd));
        // open waits for the intent LoginAty started and builds ResetPwdAty from it, so any extras
        // it passes are seen.
        ResetPwdAty reset = open(login, ResetPwdAty.class);
        type(reset, R.id.et_account, "13800000003");
        click(reset.findViewById(R.id.tv_btn_sms));
        waitFor(() -> server.smsCode("13800000003") != null);
        String code = server.smsCode("13800000003");
        // wrong code: refused by the server, still on step 1
        type(reset, R.id.et_pwd_code, wrong(code));
        click(reset.findViewById(R.id.tv_submit_forgot));
        waitFor(() -> "验证码错误或已失效".equals(lastToast()));
        // The title still shows step one, so the screen did not advance.
        assertEquals("找回密码", text(reset, R.id.label_title));

        type(reset, R.id.et_pwd_code, code);
        click(reset.findViewById(R.id.tv_submit_forgot));
        // Step two reuses the same two fields: et_account takes the new password and et_pwd_code
        // its repeat.
        waitFor(() -> "设置新密码".equals(text(reset, R.id.label_title)));
        type(reset, R.id.et_account, "abc789");
        type(reset, R.id.et_pwd_code, "abc789");
        click(reset.findViewById(R.id.tv_submit_forgot));
        // Polls the server's stored password until the reset call has landed.
        waitFor(() -> "abc789".equals(server.rider("13800000003").get("transmitterPassword").getAsString()));
        started(reset, LoginAty.class);
        // Finishing the reset leaves no stored token, so the rider must log in again.
        assertEquals("", SPData.$().getToken());
        // The new password logs in with 200, and the old default one is refused with 400.
        assertEquals(200, pwdLoginCode("13800000003", "abc789"));
        assertEquals(400, pwdLoginCode("13800000003", "123456"));
    }

    @Test
    public void changePasswordFromSettingsUsesTheMaskedPhone() {
        // A stored session lets UserSetAty load the rider's profile.
        login("13800000004");
        UserSetAty set = Robolectric.buildActivity(UserSetAty.class).setup().get();
        // Settings shows the phone masked, keeping the first three and last four digits.
        waitFor(() -> "138****0004".equals(text(set, R.id.tv_user_phone)));
        click(set.findViewById(R.id.cell_pwd_update));
        ResetPwdAty reset = open(set, ResetPwdAty.class);
        EditText account = reset.findViewById(R.id.et_account);
        assertEquals("138****0004", account.getText().toString());
        // From settings the phone comes prefilled, masked and locked, yet the code sent below
        // still reaches the full number.
        assertFalse(account.isEnabled());
        click(reset.findViewById(R.id.tv_btn_sms));
        waitFor(() -> server.smsCode("13800000004") != null);
        type(reset, R.id.et_pwd_code, server.smsCode("13800000004"));
        click(reset.findViewById(R.id.tv_submit_forgot));
        waitFor(() -> "设置新密码".equals(text(reset, R.id.label_title)));
        // Re-enabled on step two because the field now takes the new password.
        assertTrue(account.isEnabled());
        // the two new passwords differ: refused before any call
        type(reset, R.id.et_account, "pass01");
        type(reset, R.id.et_pwd_code, "pass02");
        click(reset.findViewById(R.id.tv_submit_forgot));
        assertEquals("两次输入的密码不一致", lastToast());
        // The server still holds the default password, so no call went out.
        assertEquals("123456", server.rider("13800000004").get("transmitterPassword").getAsString());

        type(reset, R.id.et_pwd_code, "pass01");
        click(reset.findViewById(R.id.tv_submit_forgot));
        started(reset, LoginAty.class);
        assertEquals(200, pwdLoginCode("13800000004", "pass01"));
        assertEquals(400, pwdLoginCode("13800000004", "123456"));
    }

    @Test
    public void userAgreementOpensTheH5Page() {
        // The agreement base points at the test server and is saved before LoginAty is built, so
        // the screen reads it.
        String h5 = "http://127.0.0.1:" + server.port() + "/h5";
        SPData.$().saveUserH5(h5);
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(login.findViewById(R.id.tv_user_agreement));
        WebAty web = open(login, WebAty.class);
        assertEquals("用户协议", text(web, R.id.title));
        // The WebView loads the saved base with /agreement.html appended.
        assertEquals(h5 + "/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(login.findViewById(R.id.tv_forgot_pwd));
        ResetPwdAty reset = open(login, ResetPwdAty.class);
        click(reset.findViewById(R.id.tv_user_agreement));
        // Here only the intent's url extra is checked; WebAty is not built.
        assertEquals(h5 + "/agreement.html", started(reset, WebAty.class).getStringExtra("url"));
    }

    @Test
    public void logoutThenNextCallIsRefusedAndLeadsToLogin() {
        login(PHONE);
        UserSetAty set = Robolectric.buildActivity(UserSetAty.class).setup().get();
        waitFor(() -> "138****0001".equals(text(set, R.id.tv_user_phone)));
        // The logout button clears the session and returns to LoginAty.
        click(set.findViewById(R.id.quite_login));
        started(set, LoginAty.class);
        assertEquals("", SPData.$().getToken());

        // the next screen's call goes out without a token
        Robolectric.buildActivity(UserSetAty.class).setup();
        // Polls for the expired-session toast that the server's refusal produces.
        waitFor(() -> "登录已失效，请重新登录".equals(lastToast()));
        // The redirect is started from the application, so its shadow is read rather than an
        // activity's.
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra("from_401", false));
        // The redirect carries from_401 and clears the task, so no earlier screen stays under
        // LoginAty.
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * What every login ends with: stored session and author info, JPush alias, toast (plain, after
     * the refusal's error style), MainAty with the name.
     */
    private void assertLoggedIn(LoginAty login, String id, String name) {
        // Waits for LoginAty to start MainAty; the intent is kept to build MainAty below.
        Intent toMain = started(login, MainAty.class);
        assertEquals("登录成功", lastToast());
        assertTrue(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content).getBackground() instanceof ColorDrawable);
        assertFalse(SPData.$().getToken().isEmpty());
        // The stored author info string must contain the same token that was saved on its own.
        assertTrue(((String) SPData.$().getAuthorInfo()).contains(SPData.$().getToken()));
        assertEquals(id, SPData.$().getUUID());
        // The push alias is the rider id, read from the preferences file it is written to.
        assertEquals(id, RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).getString("alias", null));
        MainAty main = build(MainAty.class, toMain);
        // Opens the drawer with the menu button, then waits until the rider's name has loaded into
        // it.
        click(main.findViewById(R.id.iv_home_menu));
        waitFor(() -> name.equals(text(main, R.id.tv_left_user_name)));
    }

    private static int pwdLoginCode(String phone, String pwd) {
        // Blocks on the login call and returns its code without asserting, so refused logins can
        // be checked too; the trailing arguments match AppTestBase.login.
        return Req.$().getAuthorApi().pwdLogin(phone, pwd, 0, 0, null, 1).toBlocking().single().getCode();
    }
}
