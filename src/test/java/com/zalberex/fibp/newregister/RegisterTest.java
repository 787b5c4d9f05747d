/*
 * Drives the registration screen through its step fragments with Robolectric, against the
 * endpoints that LoginTestSupport.start brings up before each test. The step method waits until
 * the wanted fragment fills the step container. stepOne and stepTwo fill in and submit the first
 * two steps, and each test then checks both the screen and the server's users and SMS inbox. Steps
 * have to be driven in order, because each fragment only appears after the previous one has been
 * submitted.
 */
package com.zalberex.fibp.newregister;

import static com.zalberex.fibp.login.LoginTestSupport.passCaptcha;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zalberex.fibp.R;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.newregister.ui.RegisterActivity;
import com.zalberex.fibp.newregister.ui.RegisterStepFive;
import com.zalberex.fibp.newregister.ui.RegisterStepOne;
import com.zalberex.fibp.newregister.ui.RegisterStepTwo;
import com.zalberex.fibp.own.activity.OwnQuestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LoginEndpoints;

/** Registration: number and captcha, SMS code, password; the new account opens home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    /**
     * setup() runs the activity through create, start and resume, so its first step fragment can
     * be attached before step polls for it.
     */
    static RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
    }

    static <T extends Fragment> T step(RegisterActivity activity, Class<T> type) throws InterruptedException {
        // A one-slot array carries the last fragment found out of the lambda, which can only
        // capture effectively final locals. The wait ends only once that fragment is an instance
        // of type, so the cast below cannot fail.
        Fragment[] found = new Fragment[1];
        waitFor(() -> type.isInstance(found[0] = activity.getSupportFragmentManager().findFragmentById(R.id.rl_register_step_container)));
        return type.cast(found[0]);
    }

    static void stepOne(RegisterActivity activity, String phone) throws InterruptedException {
        RegisterStepOne one = step(activity, RegisterStepOne.class);
        one.registerPhoneAuthEdit.setText(phone);
        one.cbAgreement.setChecked(true);
        one.tvNextStep.performClick();
    }

    /** Steps one and two for a new number, with the code sent or a wrong one. */
    static RegisterStepTwo stepTwo(RegisterActivity activity, boolean rightCode) throws InterruptedException {
        stepOne(activity, "13600136000");
        passCaptcha();
        RegisterStepTwo two = step(activity, RegisterStepTwo.class);
        // The real code is the one the endpoints put in the inbox for this number once the captcha
        // passed. A wrong code is then any other value: "000000", unless the real code is
        // "000000", in which case "111111" is used.
        String code = LoginEndpoints.inbox.get("13600136000");
        two.smsVerifyCode.setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        two.cbAgreement.setChecked(true);
        two.tvNextStep.performClick();
        return two;
    }

    @Test
    public void newNumberRegistersAndOpensHome() throws Exception {
        RegisterActivity activity = open();
        stepTwo(activity, true);
        RegisterStepFive five = step(activity, RegisterStepFive.class);
        five.cetSetPwd.setText("welcome88");
        five.tvNextStep.performClick();
        // Started screens are drained in order into a set until the main screen appears, so the
        // guide check below only sees screens that opened no later than it.
        java.util.Set<String> started = new java.util.HashSet<>();
        while (!started.contains("com.zalberex.fibp.main.activity.MainActivity")) {
            started.add(LoginTestSupport.nextStarted().getComponent().getClassName());
        }
        assertTrue(started.contains("com.zalberex.fibp.functionGuide.activity.MainGuideActivity"));
        assertEquals("welcome88", LoginEndpoints.users.get("13600136000").password);
    }

    @Test
    public void registeredNumberIsOfferedLoginInstead() throws Exception {
        stepOne(open(), "13800138000");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.ui.MessageDialog);
        // For a number that is already registered, the dialog stops the flow at step one and no
        // SMS code is ever sent.
        assertNull(LoginEndpoints.inbox.get("13800138000"));
    }

    @Test
    public void wrongSmsCodeKeepsStepTwo() throws Exception {
        RegisterActivity activity = open();
        RegisterStepTwo two = stepTwo(activity, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.ui.MessageDialog);
        // Fragment equality is object identity, so this checks that the very same step-two
        // fragment still fills the container.
        assertEquals(two, step(activity, RegisterStepTwo.class));
        two.onRulesClick();   // the code of conduct, in the app's web page screen
        assertEquals("示例公司守则", Robolectric.buildActivity(OwnQuestionActivity.class, LoginTestSupport.nextStarted()).setup().get().webViewBean.getTitleName());
        // The rejected code must leave no account behind on the server.
        assertNull(LoginEndpoints.users.get("13600136000"));
    }
}
