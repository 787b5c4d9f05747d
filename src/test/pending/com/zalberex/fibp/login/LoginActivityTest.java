package com.zalberex.fibp.login;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static com.zalberex.fibp.login.LoginTestSupport.passCaptcha;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.SelectEnvironmentActivity;
import com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity;
import com.zalberex.fibp.register.CityCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.http.SessionManager;
import server.LoginEndpoints;

/** Password login from the login screen: captcha, salt, login, and where the app goes next. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    /** Fills the form and taps login, passing the captcha on the way. */
    static void submit(LoginActivity activity, String phone, String password) throws Exception {
        activity.loginPhoneAuthEdit.setText(phone);
        activity.loginPasswordAuthEdit.setText(password);
        activity.cbAgreement.setChecked(true);
        activity.tvLogin.performClick();
        passCaptcha();
    }

    /** Logs in and answers the screen the app opens next, or null when it only shows a toast. */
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
        assertNotNull(latestToast(), next);
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginEndpoints.users.get("13800138000").token, SessionManager.getToken());
        assertEquals("13800138000", CMUApplication.getInstance().getUserInfo().getMobileNo());
        assertEquals("U1001", CMUApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void userWithoutCityIsSentToTheCityPicker() throws Exception {
        LoginActivity activity = open();
        login(activity, "13900139000", "abcd1234");
        assertEquals("请先选择您所在的城市", latestToast());
        LoginTestSupport.dismissToasts();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CityCodeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900139000", next[0].getStringExtra("MobileNo"));
    }

    @Test
    public void wrongPasswordsCountDownThenLockTheAccount() throws Exception {
        LoginActivity activity = open();
        assertNull(login(activity, "13800138000", "wrong1234"));
        assertEquals("账号或密码错误，还可尝试4次", latestToast());
        for (int i = 0; i < 3; i++) {
            LoginTestSupport.dismissToasts();
            login(activity, "13800138000", "wrong1234");
        }
        LoginTestSupport.dismissToasts();
        submit(activity, "13800138000", "wrong1234");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.ui.MessageDialog);
        assertTrue(LoginEndpoints.users.get("13800138000").locked);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginButtonNeedsElevenDigitsAndEightCharacters() {
        LoginActivity activity = open();
        activity.loginPhoneAuthEdit.setText("1380013800");
        activity.loginPasswordAuthEdit.setText("abcd1234");
        assertFalse(activity.tvLogin.isClickable());
        activity.loginPhoneAuthEdit.setText("13800138000");
        activity.loginPasswordAuthEdit.setText("abcd123");
        assertFalse(activity.tvLogin.isClickable());
        activity.loginPasswordAuthEdit.setText("abcd1234");
        assertTrue(activity.tvLogin.isClickable());
    }

    @Test
    public void withoutTheAgreementNoCaptchaStarts() {
        LoginActivity activity = open();
        activity.loginPhoneAuthEdit.setText("13800138000");
        activity.loginPasswordAuthEdit.setText("abcd1234");
        activity.tvLogin.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请阅读并同意隐私政策和用户协议", latestToast());
        assertNull(activity.geetestCaptcha.geetestUtils.dialog);
    }

    @Test
    public void fiveQuickTapsOnTheTitleOpenTheEnvironmentPicker() {
        LoginActivity activity = open();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < 4; i++) {
            activity.tvTitle.performClick();
            SystemClock.sleep(100);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.tvTitle.performClick();
        assertEquals(SelectEnvironmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
