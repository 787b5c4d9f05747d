/*
 * Robolectric tests that walk the signed-in "own" screens: settings, feedback, the shared web page
 * screen, account security, privacy and permissions, about, account deletion and login history.
 * Each test starts a screen with OwnSupport.start, then picks up the intent that screen launched
 * with OwnSupport.nextStarted or OwnSupport.started and passes it to OwnSupport.start for the next
 * screen. Work that finishes later is awaited with OwnSupport.runUntil. Results are checked on
 * views, on the session, and on what the fake server endpoints (OwnEndpoints, LoginEndpoints)
 * recorded.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import static org.robolectric.Shadows.shadowOf;

import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.own.activity.AccountSecurityActivity;
import com.zalberex.fibp.own.activity.CancelAccountDetailActivity;
import com.zalberex.fibp.own.activity.CancelAccountFinishActivity;
import com.zalberex.fibp.own.activity.LoginHistoryActivity;
import com.zalberex.fibp.own.activity.OwnAboutActivity;
import com.zalberex.fibp.own.activity.OwnFeedbackActivity;
import com.zalberex.fibp.own.activity.OwnQuestionActivity;
import com.zalberex.fibp.own.activity.PrivacySettingActivity;
import com.zalberex.fibp.own.activity.SystemPermissionSettingActivity;
import com.zalberex.fibp.own.activity.OwnSettingActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.http.SessionManager;
import app.ui.dialog.MessageDialog;
import app.permission.PermissionGroups;
import server.LoginEndpoints;
import server.OwnEndpoints;

/**
 * Settings (/own/setting) and feedback (/own/feed_back); from the settings: account security (/account/security),
 * privacy (/set/privacy), system permissions (/set/system_permission) and about (/app/about).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in; the cancelled sign-out test expects the token this leaves,
        // "own-test-token".
        OwnSupport.signIn();
    }

    @Test
    public void settingsShowTheAgentAndClearTheCache() throws Exception {
        // The cache file is written before the screen starts so that the size shown on opening
        // includes it.
        File cached = new File(CMUApplication.getInstance().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes is 4 × 1024, which the size row must show as "4.00K".
            out.write(new byte[4096]);
        }
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);
        // The number is shown with its middle four digits masked.
        assertEquals("138****8000", ((TextView) settings.findViewById(R.id.tv_setting_phone)).getText().toString());
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tv_setting_version)).getText().toString());
        assertEquals("4.00K", ((TextView) settings.findViewById(R.id.tv_setting_cache_size)).getText().toString());

        // clearCache is called directly, skipping the confirmation dialog; it must both delete the
        // file and reset the size row to "0K".
        settings.clearCache();
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_setting_cache_size)).getText().toString());
    }

    @Test
    public void signingOutForgetsTheAgentAndOpensTheLogin() throws Exception {
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);
        assertEquals(View.VISIBLE, settings.logoutButton.getVisibility());
        // logout is called directly; it must empty the token, mark the user "virtualUser" and
        // start the login screen.
        settings.logout();
        Intent next = OwnSupport.nextStarted();
        assertEquals("com.zalberex.fibp.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("", SessionManager.getToken());
        assertEquals("virtualUser", CMUApplication.getInstance().getUserInfo().getFlage());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theCacheAndSignOutDialogsCloseOnCancel() throws Exception {
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);
        // Touching the cache row opens a MessageDialog whose btn1 cancels it without clearing
        // anything.
        Phone.touch(settings.findViewById(R.id.rl_setting_cache), 0);   // 清除缓存
        MessageDialog clear = (MessageDialog) ShadowDialog.getLatestDialog();
        Phone.touch(clear.findViewById(R.id.btn1), 0);   // 取消
        assertFalse(clear.isShowing());

        // The sign-out dialog is checked by its title and cancel label before its cancel is
        // touched.
        Phone.touch(settings.logoutButton, 0);   // 退出登录
        MessageDialog signOut = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出登录", ((TextView) signOut.findViewById(R.id.tv_title)).getText().toString());
        Button cancel = signOut.findViewById(R.id.btn1);
        assertEquals("取消", cancel.getText().toString());
        Phone.touch(cancel, 0);
        assertFalse(signOut.isShowing());
        // Cancelling must leave the session exactly as setUp made it.
        assertEquals("own-test-token", SessionManager.getToken());   // still signed in
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theSignOutButtonIsNotClippedAway() throws Exception {
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);
        Outline outline = new Outline();
        // The button's outline rectangle is what the view is clipped to; it must cover the whole
        // width.
        settings.logoutButton.getOutlineProvider().getOutline(settings.logoutButton, outline);
        Rect clip = new Rect();
        outline.getRect(clip);
        // A positive width is checked first so the equality below can't pass as 0 == 0.
        assertTrue(settings.logoutButton.getWidth() > 0);
        assertEquals(settings.logoutButton.getWidth(), clip.width());
    }

    @Test
    public void feedbackReachesTheServerOnlyWhenWritten() throws Exception {
        OwnFeedbackActivity feedback = OwnSupport.start(OwnFeedbackActivity.class, null);
        // With the text field empty, submitting must send no request to the server.
        feedback.findViewById(R.id.submit_btn).performClick();
        assertTrue(OwnEndpoints.feedback.isEmpty());

        ((EditText) feedback.findViewById(R.id.new_password_input)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.submit_btn).performClick();
        OwnSupport.runUntil(() -> !OwnEndpoints.feedback.isEmpty());
        // Each recorded feedback request is an array whose entry 1 holds the text.
        assertEquals("希望增加夜间模式", OwnEndpoints.feedback.get(0)[1]);
        // After a successful send the screen closes itself.
        OwnSupport.runUntil(feedback::isFinishing);
    }

    @Test
    public void feedbackOfOnlySpacesIsRefused() throws Exception {
        OwnFeedbackActivity feedback = OwnSupport.start(OwnFeedbackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.new_password_input)).setText("  \n ");
        feedback.findViewById(R.id.submit_btn).performClick();
        // Text of only spaces and a line break counts as empty and gets the empty-input toast
        // instead of a request.
        OwnSupport.runUntil(() -> "建议不能为空！".equals(com.zalberex.fibp.login.LoginTestSupport.latestToast()));
    }

    @Test
    public void sharingAPageWithAShortProductIdOpensTheShareSheet() throws Exception {
        // Sharing is switched on for the user before the page opens.
        CMUApplication.getInstance().getUserInfo().setShare("Y");
        OwnQuestionActivity page = OwnSupport.start(OwnQuestionActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:18080/h5/product?productId=P7"));
        // The special share address is intercepted; the product id "P7" comes from the page's own
        // URL query and reaches the share sheet as the "infoid" extra.
        page.shouldOverrideUrlLoad(null, "http://cmu_web_share:");
        assertEquals("P7", OwnSupport.started(ShareActivity.class).getStringExtra("infoid"));
    }

    /**
     * Clicks the view with the given id and returns the intent that click started; the caller
     * hands it to OwnSupport.start to bring up the next screen.
     */
    static Intent open(android.app.Activity from, int rowId) throws InterruptedException {
        from.findViewById(rowId).performClick();
        return OwnSupport.nextStarted();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void settingsRowsOpenSecurityPrivacyAndAbout() throws Exception {
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);

        // Account security is reached from the settings' account row; its rows must lead to login
        // history and to the account-deletion details.
        AccountSecurityActivity security = OwnSupport.start(AccountSecurityActivity.class, open(settings, R.id.rl_setting_account));
        assertEquals(LoginHistoryActivity.class.getName(), open(security, R.id.rl_login_history).getComponent().getClassName());
        assertEquals(CancelAccountDetailActivity.class.getName(), open(security, R.id.tv_cancel_account).getComponent().getClassName());
        assertEquals("账号注销", ((TextView) security.findViewById(R.id.tv_cancel_account)).getText().toString()); // its row's label

        // privacy settings lead to the system permissions, each shown with whether it is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.cameraPermissions);
        PrivacySettingActivity privacy = OwnSupport.start(PrivacySettingActivity.class, open(settings, R.id.rl_setting_privacy));
        // The click handler is called directly with a null view.
        privacy.onPermissionClick(null);
        SystemPermissionSettingActivity permissions = OwnSupport.start(SystemPermissionSettingActivity.class, OwnSupport.nextStarted());
        // Only the camera group was granted above, so entry 1 reads as open and entry 0 as closed;
        // this ties entry 1 to the camera group.
        assertEquals(6, permissions.permissionList.size());
        assertTrue(permissions.permissionList.get(1).isOpen());
        assertFalse(permissions.permissionList.get(0).isOpen());

        // about: a newer release on the server is offered; the agreement opens in the web page screen, which shares it
        OwnAboutActivity about = OwnSupport.start(OwnAboutActivity.class, open(settings, R.id.rl_setting_about));
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The update row asks the server for the newest release; the wait lasts until the reply is
        // stored and the offer dialog is up.
        about.findViewById(R.id.rl_update).performClick();
        OwnSupport.runUntil(() -> about.latestVersion != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server's field name "lastest_version" is used as it stands.
        assertEquals("9.9.9", new org.json.JSONObject(about.latestVersion).getString("lastest_version"));
        // The agreement row opens the shared web page screen, titled "用户协议" and loading the
        // agreement address.
        Intent page = open(about, R.id.rl_contract);
        assertEquals(OwnQuestionActivity.class.getName(), page.getComponent().getClassName());
        OwnQuestionActivity agreement = OwnSupport.start(OwnQuestionActivity.class, page);
        assertEquals("用户协议", agreement.webViewBean.getTitleName());
        assertEquals("http://127.0.0.1:18080/h5/user-agreement-url", shadowOf(agreement.appView).getLastLoadedUrl());
        // the page's share link opens the share sheet with the page's title
        agreement.shouldOverrideUrlLoad(null, "http://cmu_web_share_re:");
        // The re-share address shares the page with its own title.
        assertEquals("用户协议", OwnSupport.start(ShareActivity.class, OwnSupport.nextStarted()).shareData.getTitle());
        com.zalberex.fibp.Phone.touch(agreement.findViewById(R.id.ll_question_back), 0);   // 返回
        assertTrue(agreement.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aboutsPrivacyPolicyOpensInTheWebPageScreen() throws Exception {
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);
        Phone.touch(settings.findViewById(R.id.rl_setting_about), 0);
        // Touching the about row starts the about screen; OwnSupport.started finds that intent by
        // class.
        OwnAboutActivity about = OwnSupport.start(OwnAboutActivity.class, OwnSupport.started(OwnAboutActivity.class));
        Phone.touch(about.findViewById(R.id.rl_private), 0);   // 隐私政策
        OwnQuestionActivity policy = OwnSupport.start(OwnQuestionActivity.class, OwnSupport.started(OwnQuestionActivity.class));
        assertEquals("隐私政策", policy.webViewBean.getTitleName());
        assertEquals("http://127.0.0.1:18080/h5/privacy-policy-url", shadowOf(policy.appView).getLastLoadedUrl());
    }

    @Test
    public void deletingTheAccountAsksToConfirmOnlyWithNoMoneyLeft() throws Exception {
        CancelAccountDetailActivity cancel = OwnSupport.start(CancelAccountDetailActivity.class, null);
        // With no orders at all, the first click must show the confirmation dialog.
        assertEquals("注销", ((TextView) cancel.findViewById(R.id.tv_cancel)).getText().toString());
        cancel.findViewById(R.id.tv_cancel).performClick();
        OwnSupport.runUntil(() -> cancel.cancelDialog != null && cancel.cancelDialog.isShowing());

        // Order "D030" is given status "AVAILABLE", a fee not yet withdrawn, so the same click now
        // leads to the failure page.
        OrdersTest.order("D030", System.currentTimeMillis()).status = "AVAILABLE"; // a fee not withdrawn
        cancel.findViewById(R.id.tv_cancel).performClick();
        Intent failed = OwnSupport.nextStarted();
        // The "flag" extra picks the result page: 2 is the failure page here.
        assertEquals(2, failed.getIntExtra("flag", 0)); // the failure page
        CancelAccountFinishActivity finish = OwnSupport.start(CancelAccountFinishActivity.class, failed);
        // Back from the result page starts the home screen and finishes itself.
        finish.onBackPressed(); // back leaves it for the home screen
        assertEquals(MainActivity.class.getName(), OwnSupport.nextStarted().getComponent().getClassName());
        OwnSupport.runUntil(finish::isFinishing);
    }

    @Test
    public void thePasswordAndThePictureCodeDeleteTheAccount() throws Exception {
        CancelAccountDetailActivity cancel = OwnSupport.start(CancelAccountDetailActivity.class, null);
        cancel.findViewById(R.id.tv_cancel).performClick(); // 注销, nothing left to withdraw
        OwnSupport.runUntil(() -> cancel.cancelDialog != null && cancel.cancelDialog.isShowing());
        // The dialog loads the picture code itself, so the test waits for the image before filling
        // the fields.
        ImageView picture = cancel.cancelDialog.findViewById(R.id.iv_verify_code);
        OwnSupport.runUntil(() -> picture.getDrawable() != null); // the picture code, on screen
        ((EditText) cancel.cancelDialog.findViewById(R.id.login_password_auth_edit)).setText("abcd1234");
        ((EditText) cancel.cancelDialog.findViewById(R.id.cet_verify_code)).setText(LoginEndpoints.imageCodes.values().iterator().next());
        // The code typed in is the first one the fake login server handed out, which works only
        // while exactly one was issued.
        cancel.cancelDialog.findViewById(R.id.tv_close_account_submit).performClick();
        CancelAccountFinishActivity finish = OwnSupport.start(CancelAccountFinishActivity.class, OwnSupport.nextStarted());
        // A successful deletion removes the user from the fake server's accounts.
        assertFalse(LoginEndpoints.users.containsKey(OwnSupport.MOBILE));
        TextView done = finish.getBaseRightTv();
        // The finish page's right title text is the "完成" button, which leads home.
        assertTrue(done.isShown() && "完成".contentEquals(done.getText()));
        done.performClick(); // home
        assertEquals(MainActivity.class.getName(), OwnSupport.nextStarted().getComponent().getClassName());
        OwnSupport.runUntil(finish::isFinishing);
    }

    @Test
    public void loginHistoryListsTheAgentsSignInsNewestFirst() throws Exception {
        // Two sign-ins are seeded for user U1001, oldest first; each entry is a time and a count
        // of failed attempts.
        OwnEndpoints.logins.put("U1001", new java.util.ArrayList<>(java.util.Arrays.asList(
                new String[]{"2026-12-01 09:00", "0"}, new String[]{"2026-12-15 18:30", "2"})));
        AccountSecurityActivity security = OwnSupport.start(AccountSecurityActivity.class, null);
        LoginHistoryActivity history = OwnSupport.start(LoginHistoryActivity.class, open(security, R.id.rl_login_history));
        // The list loads asynchronously, so the wait is for both entries and for loading to end.
        OwnSupport.runUntil(() -> history.historyList.size() == 2 && !history.loading);
        // The newer sign-in at 18:30 must come first, the reverse of the seeded order.
        assertEquals("2026-12-15 18:30", history.historyList.get(0).getLoginTime());
        assertEquals("2", history.historyList.get(0).getFailTimes());
        assertEquals(2, history.adapter.getCount());
        // With entries present the empty view stays hidden.
        assertEquals(View.GONE, history.emptyView.getVisibility());
    }
}
