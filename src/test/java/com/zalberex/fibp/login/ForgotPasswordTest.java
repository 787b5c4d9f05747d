/*
 * Walks the forgotten-password path: the number screen, then the SMS-code screen, then the
 * new-password screen. Robolectric only records the activities the app starts, so each screen is
 * built with start from the intent the previous screen started. next waits until a screen is
 * started or a toast shows, and returns null when only a toast came. askCode checks that the
 * number screen led to the code screen and returns that screen built.
 */
package com.zalberex.fibp.login;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static com.zalberex.fibp.login.LoginTestSupport.passCaptcha;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalberex.fibp.R;
import com.zalberex.fibp.newregister.RegisterMessageCodeActivity;
import com.zalberex.fibp.newregister.RegisterSettingPwdActivity;
import com.zalberex.fibp.own.activity.OwnQuestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LoginEndpoints;

/** Forgotten password: number, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Also stops on a toast, so a rejected step returns null at once rather than timing out
        // after 400 rounds of 25 ms.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || latestToast() != null);
        return next[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the recorded intent at the type to build and keeps its extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static RegisterMessageCodeActivity askCode(String phone) throws InterruptedException {
        LoginForgetPWDActivity forget = start(LoginForgetPWDActivity.class, new Intent());
        forget.etPhoneAuth.setText(phone);
        forget.btnNext.performClick();
        Intent screen = next();
        assertEquals(RegisterMessageCodeActivity.class.getName(), screen.getComponent().getClassName());
        return start(RegisterMessageCodeActivity.class, screen);
    }

    @Test
    public void resetPasswordBySmsThenLoginWithTheNewOne() throws Exception {
        RegisterMessageCodeActivity code = askCode("13800138000");
        code.etCode.setText(LoginEndpoints.inbox.get("13800138000"));
        code.btnNext.performClick();
        Intent screen = next();
        assertEquals(RegisterSettingPwdActivity.class.getName(), screen.getComponent().getClassName());
        RegisterSettingPwdActivity setting = start(RegisterSettingPwdActivity.class, screen);
        // The agreement link's screen is picked up by next() and built to check its title before
        // the form is filled.
        setting.findViewById(R.id.register_password_agreement_textview).performClick();
        assertEquals("用户协议", start(OwnQuestionActivity.class, next()).webViewBean.getTitleName());
        ((EditText) setting.findViewById(R.id.register_password_edit)).setText("newpass99");
        ((EditText) setting.findViewById(R.id.register_password_again_edit)).setText("newpass99");
        ((CheckBox) setting.findViewById(R.id.register_password_agreement_checkbox)).setChecked(true);
        setting.findViewById(R.id.register_password_btn).performClick();
        // Submitting shows the slide captcha; passCaptcha must tap it before the app moves on to
        // the login screen checked next.
        passCaptcha();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The server's stored password has changed, so the reset reached the server and not just
        // the screen flow.
        assertEquals("newpass99", LoginEndpoints.users.get("13800138000").password);
    }

    @Test
    public void unknownNumberGetsNoCode() throws Exception {
        LoginForgetPWDActivity forget = start(LoginForgetPWDActivity.class, new Intent());
        forget.etPhoneAuth.setText("13700137000");
        forget.btnNext.performClick();
        // Null means only a toast came and no screen was started.
        assertNull(next());
        assertEquals("该手机号尚未注册", latestToast());
        assertNull(LoginEndpoints.inbox.get("13700137000"));
    }

    @Test
    public void wrongSmsCodeStaysOnTheCodeScreen() throws Exception {
        RegisterMessageCodeActivity code = askCode("13800138000");
        String right = LoginEndpoints.inbox.get("13800138000");
        // This code always differs from the right one: "111111" when the right code is "000000",
        // otherwise "000000".
        code.etCode.setText(right.equals("000000") ? "111111" : "000000");
        code.btnNext.performClick();
        assertNull(next());
        assertEquals("验证码错误", latestToast());
    }
}
