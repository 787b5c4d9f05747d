/*
 * Password and WeChat login against the test server, whose reset accounts supply the users, user
 * id U1001 and the tokens checked here. open records every built LoginActivity controller in
 * opened, and closeScreens destroys them after each test. submit fills the phone and password,
 * ticks the agreement, taps login and passes the slide captcha; login then waits for a started
 * screen or a toast. weChatLogin taps the WeChat icon and checks that the request went to the
 * com.tencent.mm package. It then registers an answer code on the server under the given union id
 * and delivers the answer through WXEntryActivity.
 */
package com.zalberex.fibp.login;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static com.zalberex.fibp.login.LoginTestSupport.passCaptcha;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.main.ShellServicesTest;
import com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity;
import com.zalberex.fibp.register.CityCodeActivity;
import com.zalberex.fibp.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.http.SessionManager;
import server.LoginEndpoints;

/** Password login: captcha, salt, login, and where the app goes next. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    /**
     * Kept static so the static open, which other test classes also call, can record every screen
     * it builds.
     */
    static final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    static LoginActivity open() {
        // setup() runs the screen through resume. The controller is kept rather than just the
        // activity, so the screen can be destroyed later.
        opened.add(Robolectric.buildActivity(LoginActivity.class, new Intent()).setup());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void closeScreens() { // a login screen left open hears the next test's WeChat answer on the app's event bus
        for (ActivityController<LoginActivity> screen : opened) {
            screen.destroy();
        }
        opened.clear();
    }

    public static void submit(LoginActivity activity, String phone, String password) throws Exception {
        activity.loginPhoneAuthEdit.setText(phone);
        activity.loginPasswordAuthEdit.setText(password);
        activity.cbAgreement.setChecked(true);
        activity.tvLogin.performClick();
        passCaptcha();
    }

    /** Logs in; the screen the app opens next, or null when it only shows a toast. */
    static Intent login(LoginActivity activity, String phone, String password) throws Exception {
        submit(activity, phone, password);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || latestToast() != null);
        return next[0];
    }

    @Test
    public void passwordLoginSavesTheUserAndAsksForThePrivacyAgreement() throws Exception {
        Intent next = login(open(), "13800138000", "abcd1234");
        // If next is null, the toast shown instead becomes the failure message.
        assertNotNull(latestToast(), next);
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        // The session token equals the one the server holds for the account, so the login's token
        // was saved.
        assertEquals(LoginEndpoints.users.get("13800138000").token, SessionManager.getToken());
        assertEquals("U1001", CMUApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void userWithoutCityIsSentToTheCityPicker() throws Exception {
        login(open(), "13900139000", "abcd1234");
        assertEquals("请先选择您所在的城市", latestToast());
        // The city picker is waited for only after the toast is dismissed, because dismissing runs
        // what waits on it.
        LoginTestSupport.dismissToasts();
        Intent next = LoginTestSupport.nextStarted();
        assertEquals(CityCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900139000", next.getStringExtra("MobileNo"));
    }

    @Test
    public void wrongPasswordsCountDownThenLockTheAccount() throws Exception {
        LoginActivity activity = open();
        // The first wrong password starts no screen; the toast reports 4 tries left.
        assertNull(login(activity, "13800138000", "wrong1234"));
        assertEquals("账号或密码错误，还可尝试4次", latestToast());
        // Three more wrong tries, each after clearing the previous toast so that login's wait sees
        // the new toast. That makes four failures in all.
        for (int i = 0; i < 3; i++) {
            LoginTestSupport.dismissToasts();
            login(activity, "13800138000", "wrong1234");
        }
        LoginTestSupport.dismissToasts();
        // The fifth try uses submit, not login. It ends in a MessageDialog, not a toast or a
        // screen, so login's wait would time out.
        submit(activity, "13800138000", "wrong1234");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.ui.MessageDialog);
        assertTrue(LoginEndpoints.users.get("13800138000").locked);
        // The account is locked on the server and no screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** WeChat (installed) answers the icon's ask with a code for its user, through WXEntryActivity; the screen the app opens next. */
    static Intent weChatLogin(String unionid) throws Exception {
        LoginActivity activity = open();
        activity.cbAgreement.setChecked(true);
        activity.findViewById(com.zalberex.fibp.R.id.iv_login_type_wechat).performClick();
        Intent ask = LoginTestSupport.nextStarted();
        assertEquals("com.tencent.mm", ask.getComponent().getPackageName());
        SendAuth.Resp answer = new SendAuth.Resp();
        // Codes are numbered by how many the server already holds, so each call gets a new one:
        // "wx-code-0", then "wx-code-1".
        answer.code = "wx-code-" + LoginEndpoints.wechatCodes.size();
        // The state is read back from the request the app sent, so the answer matches the app's
        // own request.
        answer.state = new SendAuth.Req(ask.getExtras()).state;
        LoginEndpoints.wechatCodes.put(answer.code, unionid); // WeChat's server knows whose code it gave
        // Building WXEntryActivity with the answer is what leads the app to start the screen that
        // nextStarted returns.
        Robolectric.buildActivity(WXEntryActivity.class, ShellServicesTest.weChatAnswers(WXEntryActivity.class, answer)).setup();
        return LoginTestSupport.nextStarted();
    }

    @Test
    public void aNewWeChatUserBindsANumberThenLogsInWithWeChat() throws Exception {
        // A package named com.tencent.mm, signed with ShellServicesTest's certificate, is
        // installed so the app finds WeChat present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(ShellServicesTest.WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // The union id is not yet tied to any account, so the first WeChat sign-in leads to the
        // bind screen.
        Intent bind = weChatLogin("wx-union-9");
        assertEquals(LoginBindPhoneAvtivity.class.getName(), bind.getComponent().getClassName());
        LoginBindPhoneAvtivity binding = Robolectric.buildActivity(LoginBindPhoneAvtivity.class, bind).setup().get();
        binding.etPhone.setText("13800138000");
        BindPhoneTest.requestSms(binding, true);
        binding.etVerCode.setText(LoginEndpoints.inbox.get("13800138000"));
        binding.tvNext.performClick();
        assertEquals(PrivacyAgreementActivity.class.getName(), LoginTestSupport.nextStarted().getComponent().getClassName());
        // Calling closeScreens here also empties opened, so the second weChatLogin's screen is the
        // only one left listening.
        closeScreens(); // the bound login closes the login screen

        // The same union id now belongs to the bound number, so this sign-in goes straight to the
        // privacy agreement with that account's token.
        assertEquals(PrivacyAgreementActivity.class.getName(), weChatLogin("wx-union-9").getComponent().getClassName()); // now bound: logged in
        assertEquals(LoginEndpoints.users.get("13800138000").token, SessionManager.getToken());
    }
}
