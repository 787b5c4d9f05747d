/*
 * Drives the phone-binding screen that follows a WeChat sign-in, against the local test server
 * that setUp starts and resets. open builds the screen with a union id extra. requestSms taps for
 * a code, waits for the image-code dialog to load its bean, and looks up the answer in the
 * server's imageCodes under the dialog's redis key. It then types that answer or a different one.
 * The tests read the SMS code from the server's inbox, so they rely on the accounts being reset
 * before each test.
 */
package com.zalberex.fibp.login;

import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity;
import com.zalberex.fibp.widget.vcedittext.VerificationCodeEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.verify.VerifyCodeDialog;
import server.LoginEndpoints;

/** After a WeChat sign-in the number is bound: image code, SMS code, then logged in. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
    }

    static LoginBindPhoneAvtivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindPhoneAvtivity.class).putExtra("unionid", "wx-union-1");
        return Robolectric.buildActivity(LoginBindPhoneAvtivity.class, intent).setup().get();
    }

    /** Asks for the SMS code through the image-code dialog, typing what the picture shows. */
    static void requestSms(LoginBindPhoneAvtivity activity, boolean rightImageCode) throws Exception {
        activity.tvGetVerCode.performClick();
        VerifyCodeDialog[] dialog = new VerifyCodeDialog[1];
        // The lambda stores the dialog through a one-element array, since a lambda cannot assign a
        // captured local. The wait only ends once the latest dialog is a VerifyCodeDialog whose
        // bean has arrived, because the redis key comes from that bean.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog
                ? (VerifyCodeDialog) ShadowDialog.getLatestDialog() : null) != null
                && dialog[0].verifyCodeBean != null);
        String key = dialog[0].verifyCodeBean.getData().getRedisKey();
        // The server keeps each image code under the key it gave the dialog. The wrong value
        // always differs from the right one: "1111" when the answer is "0000", otherwise "0000".
        String text = LoginEndpoints.imageCodes.get(key);
        ((VerificationCodeEditText) dialog[0].getWindow().findViewById(com.zalberex.fibp.R.id.vet_local_verify_code))
                .setText(rightImageCode ? text : (text.equals("0000") ? "1111" : "0000"));
        // Ends either when the dialog closes after an accepted code or when a toast appears after
        // a rejected one, so both cases return without timing out.
        waitFor(() -> !dialog[0].isShowing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void bindingAKnownNumberLogsIn() throws Exception {
        LoginBindPhoneAvtivity activity = open();
        activity.etPhone.setText("13800138000");
        requestSms(activity, true);
        assertNotNull(LoginEndpoints.inbox.get("13800138000"));
        activity.etVerCode.setText(LoginEndpoints.inbox.get("13800138000"));
        activity.tvNext.performClick();
        // The loading dialog is checked right after the click, before any waitFor lets the
        // server's answer arrive.
        assertEquals("加载中…", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.zalberex.fibp.R.id.tvLoad)).getText().toString());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PrivacyAgreementActivity.class.getName(), next[0].getComponent().getClassName());
        // The union id passed in open now sits on the server's account, so the bind reached the
        // server and not only the screen.
        assertEquals("wx-union-1", LoginEndpoints.users.get("13800138000").unionid);
    }

    @Test
    public void wrongImageCodeSendsNoSms() throws Exception {
        LoginBindPhoneAvtivity activity = open();
        activity.etPhone.setText("13800138000");
        requestSms(activity, false);
        assertEquals("图形验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // An empty inbox for the number shows that no SMS went out after the bad image code.
        assertNull(LoginEndpoints.inbox.get("13800138000"));
    }
}
