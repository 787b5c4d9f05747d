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

import com.zalberex.fibp.CMUApplication;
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

/** Password login: captcha, salt, login, and where the app goes next. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
    }

    static void submit(LoginActivity activity, String phone, String password) throws Exception {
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
        assertNotNull(latestToast(), next);
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginEndpoints.users.get("13800138000").token, SessionManager.getToken());
        assertEquals("U1001", CMUApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void userWithoutCityIsSentToTheCityPicker() throws Exception {
        login(open(), "13900139000", "abcd1234");
        assertEquals("请先选择您所在的城市", latestToast());
        LoginTestSupport.dismissToasts();
        Intent next = LoginTestSupport.nextStarted();
        assertEquals(CityCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900139000", next.getStringExtra("MobileNo"));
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
}
