/*
 * Checks the login form's rules with screens built by LoginActivityTest.open. The button only
 * becomes clickable with an eleven-digit number and an eight-character password. Without the
 * agreement ticked, a toast shows and no captcha starts, and a touch on the agreement text opens
 * the privacy page. Five quick taps on the title open the environment picker, where a custom host
 * is saved.
 */
package com.zalberex.fibp.login;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.SelectEnvironmentActivity;
import com.zalberex.fibp.own.activity.OwnQuestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** The login form's rules before anything is sent, the agreement's link, and the title taps to the environment picker. */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    @Test
    public void loginButtonNeedsElevenDigitsAndEightCharacters() {
        LoginActivity activity = LoginActivityTest.open();
        // Ten digits with eight characters, then eleven digits with seven: both leave the button
        // unclickable, so each field's rule is checked on its own.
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
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the agreement's words as wide as drawn
    public void withoutTheAgreementNoCaptchaStarts() throws Exception {
        LoginActivity activity = LoginActivityTest.open();
        activity.loginPhoneAuthEdit.setText("13800138000");
        activity.loginPasswordAuthEdit.setText("abcd1234");
        activity.tvLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请阅读并同意隐私政策和用户协议", latestToast());
        // The captcha's dialog is still null, so the captcha never started.
        assertNull(activity.geetestCaptcha.geetestUtils.dialog);
        // the agreement's link, tapped where drawn, opens it in the app's web page screen at its one address
        shadowOf(activity).clearNextStartedActivities();
        Phone.touch(activity.tvAgreement, -activity.tvAgreement.getHeight() / 4f); // lifted on the first line's 《示例机构平台隐私政策》
        // The recorded intent is built into the web page screen to read its title and the URL its
        // view loaded.
        OwnQuestionActivity page = Robolectric.buildActivity(OwnQuestionActivity.class, LoginTestSupport.nextStarted()).setup().get();
        assertEquals("示例机构平台隐私政策", page.webViewBean.getTitleName());
        // The page's address is on the local test server's host and port.
        assertEquals("http://127.0.0.1:18080/app/privacy-policy", shadowOf(page.appView).getLastLoadedUrl());
    }

    @Test
    public void fiveQuickTapsOnTheTitleOpenTheEnvironmentPicker() {
        LoginActivity activity = LoginActivityTest.open();
        // Five seconds of looper time run first and any recorded starts are cleared, so only an
        // activity started by the taps is seen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < 4; i++) {
            activity.tvTitle.performClick();
            // Taps are 100 ms apart on SystemClock; four taps start nothing.
            SystemClock.sleep(100);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The fifth tap starts the picker straight away, so it is read without waiting.
        activity.tvTitle.performClick();
        android.content.Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectEnvironmentActivity.class.getName(), picker.getComponent().getClassName());

        // the custom host, chosen and confirmed, is the one kept
        SelectEnvironmentActivity env = Robolectric.buildActivity(SelectEnvironmentActivity.class, picker).setup().get();
        // Choosing the input option and typing a host; after OK the preset radio is unchecked and
        // the host is stored under Environment / cmu_host.
        env.cmuHostInputRadio.performClick();
        env.cmuHostInputEdit.setText("http://127.0.0.1:18080");
        assertEquals("确定", env.okButton.getText().toString());
        env.okButton.performClick();
        assertFalse(env.cmuHostStg1Radio.isChecked());
        assertEquals("http://127.0.0.1:18080", com.zalberex.fibp.tools.LocalStoreUtils.instance.getString("Environment", "cmu_host"));
    }
}
