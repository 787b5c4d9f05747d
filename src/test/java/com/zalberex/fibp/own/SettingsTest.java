package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.OwnFeedbackActivity;
import com.zalberex.fibp.own.activity.OwnSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.http.SessionManager;
import server.OwnEndpoints;

/** Settings (/own/setting) and feedback (/own/feed_back). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
    }

    @Test
    public void settingsShowTheAgentAndClearTheCache() throws Exception {
        File cached = new File(CMUApplication.getInstance().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);
        assertEquals("138****8000", ((TextView) settings.findViewById(R.id.tv_setting_phone)).getText().toString());
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tv_setting_version)).getText().toString());
        assertEquals("4.00K", ((TextView) settings.findViewById(R.id.tv_setting_cache_size)).getText().toString());

        settings.k1();
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_setting_cache_size)).getText().toString());
    }

    @Test
    public void signingOutForgetsTheAgentAndOpensTheLogin() throws Exception {
        OwnSettingActivity settings = OwnSupport.start(OwnSettingActivity.class, null);
        assertEquals(View.VISIBLE, settings.logoutButton.getVisibility());
        settings.s1();
        Intent next = OwnSupport.nextStarted();
        assertEquals("com.zalberex.fibp.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("", SessionManager.getToken());
        assertEquals("virtualUser", CMUApplication.getInstance().getUserInfo().getFlage());
    }

    @Test
    public void feedbackReachesTheServerOnlyWhenWritten() throws Exception {
        OwnFeedbackActivity feedback = OwnSupport.start(OwnFeedbackActivity.class, null);
        feedback.findViewById(R.id.submit_btn).performClick();
        assertTrue(OwnEndpoints.feedback.isEmpty());

        ((EditText) feedback.findViewById(R.id.new_password_input)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.submit_btn).performClick();
        OwnSupport.runUntil(() -> !OwnEndpoints.feedback.isEmpty());
        assertEquals("希望增加夜间模式", OwnEndpoints.feedback.get(0)[1]);
        OwnSupport.runUntil(feedback::isFinishing);
    }
}
