/*
 * Robolectric tests for PrivacyAgreementActivity and RegisterUpgradeMemberActivity. Agreement is
 * kept as the isAgree flag under BaseMapId in LocalStoreUtils; tests reset it to false first.
 * Agreeing must set it, return RESULT_OK and finish, while declining only opens a MessageDialog.
 * The upgrade tests install a logged-in UserInfoBean in CMUApplication before building the
 * activity, then check the ID number either reaches the LoginEndpoints record or is refused with a
 * toast.
 */
package com.zalberex.fibp.newregister;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.login.LoginActivityTest;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity;
import com.zalberex.fibp.own.activity.OwnQuestionActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.LoginEndpoints;

/** The privacy terms after a login, and adding the ID number to an account. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndUpgradeTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    @Test
    public void agreeingToThePrivacyTermsIsRemembered() {
        // Reset first, so the later assertion can only pass through the click.
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", false);
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class, new Intent()).setup().get();
        activity.yesButton.performClick();
        assertTrue(LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningAsksBeforeLeaving() {
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", false);
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class, new Intent()).setup().get();
        activity.noButton.performClick();
        app.ui.MessageDialog dialog = (app.ui.MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.contentView.isShown());
        assertEquals("不同意隐私政策将无法使用本应用的服务", dialog.contentView.getText().toString());
        assertFalse(LocalStoreUtils.instance.getBoolean("BaseMapId", "isAgree"));
        // Declining does not close the screen by itself; the dialog asks first.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theLeavingQuestionStandsOnThePhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        LoginActivityTest.submit(login, "13800138000", "abcd1234");
        // The login leads to the terms screen, and its started intent is reused so the activity is
        // built as the app would open it.
        Intent terms = LoginTestSupport.nextStarted();
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class, terms).setup().get();
        Phone.touch(activity.noButton, 0);
        app.ui.MessageDialog dialog = (app.ui.MessageDialog) ShadowDialog.getLatestDialog();
        // the right-hand 取消 lies within the phone's 1080 px
        int[] at = new int[2];
        dialog.negativeButton.getLocationOnScreen(at);
        // 1080 px is the 360 dp screen width from the @Config qualifiers at xxhdpi's 3x density.
        assertTrue(at[0] + dialog.negativeButton.getWidth() <= 1080);
        // Cancel closes only the dialog; the terms screen stays open.
        Phone.touch(dialog.negativeButton, 0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    static RegisterUpgradeMemberActivity openUpgrade() {
        UserInfoBean user = new UserInfoBean("loginUser");
        user.setUserId("U1001");
        user.setMobileNo("13800138000");
        // Set before build, so the activity starts with a logged-in user who has an id and mobile
        // number.
        CMUApplication.getInstance().setUserInfo(user);
        return Robolectric.buildActivity(RegisterUpgradeMemberActivity.class, new Intent()).setup().get();
    }

    @Test
    public void upgradeSendsTheIdNumberAndCloses() throws Exception {
        RegisterUpgradeMemberActivity activity = openUpgrade();
        activity.privacyCheckBox.setChecked(true);
        activity.empIdEdit.setText("11010519491231002X");
        // With the privacy box ticked and an ID number entered, the next button is expected to be
        // enabled.
        assertTrue(activity.nextButton.isEnabled());
        activity.nextButton.performClick();
        // The test waits for the activity to finish, which marks a completed request, before
        // checking what LoginEndpoints stored.
        waitFor(activity::isFinishing);
        assertEquals("11010519491231002X", LoginEndpoints.users.get("13800138000").idNo);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void upgradeRefusesAnInvalidIdNumber() throws Exception {
        RegisterUpgradeMemberActivity activity = openUpgrade();
        activity.privacyCheckBox.setChecked(true);
        // Nine digits, which must be refused before any request goes out.
        activity.empIdEdit.setText("123456789");
        activity.nextButton.performClick();
        // Idling the main looper lets the toast post before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入正确的身份证号", latestToast());
        assertFalse(activity.isFinishing());
        activity.privacyTextView.performClick();   // the privacy terms stay readable
        // Tapping the privacy text starts OwnQuestionActivity; building it from that intent shows
        // it receives web view type 4.
        assertEquals(4, Robolectric.buildActivity(OwnQuestionActivity.class, LoginTestSupport.nextStarted()).setup().get().webViewBean.getWebViewType());
    }
}
