package com.zalberex.fibp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.cachedb.KeyValueStore;
import app.http.SessionManager;
import app.search.StringUtils2;
import server.AppServer;
import server.StartEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (jobs: Start chain): the launcher resolves to Splash under CMUApplication, and Splash
 * moves on by itself: guest login against the server stand-in, then the privacy step, the guide
 * on a first start, the main screen for an accepted guest, the login screen when the login fails;
 * a stored login is restored by the application and skips the guest login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    Application application;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        StartEndpoints.guestLoginOpen = true;
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StartEndpoints.guestLoginOpen = true;
        // the app's database helper is a process-wide singleton, so a stored login would outlive
        // the test
        new KeyValueStore(application).putValue("userinfo", "");
    }

    @Test
    public void launcherStartsSplashUnderTheApplication() {
        assertTrue(application instanceof CMUApplication);
        Intent launcher = StartApp.startIntent(application);
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Splash splash = start(launcher);
        assertNotNull(splash.findViewById(R.id.container));
    }

    @Test
    public void guestIsLoggedInAndAskedForThePrivacyTerms() throws Exception {
        Splash splash = start(StartApp.startIntent(application));
        Intent next = runUntilStarted(splash);
        assertEquals("com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity", next.getComponent().getClassName());
        assertTrue(StartEndpoints.isGuestToken(SessionManager.getToken()));
        assertEquals("virtualUser", CMUApplication.getInstance().getUserInfo().getFlage());
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        Splash splash = start(StartApp.startIntent(application));
        runFor(4);
        ViewGroup container = splash.findViewById(R.id.container);
        ViewPager guide = (ViewPager) container.getChildAt(0);
        assertEquals(4, guide.getAdapter().getCount());
        assertNull(shadowOf(application).getNextStartedActivity());

        View lastPage = splash.guideViews.get(3);
        assertEquals(View.GONE, lastPage.findViewById(R.id.iv_guide_view_point).getVisibility());
        lastPage.findViewById(R.id.tv_guide_view_come).performClick();
        Intent next = runUntilStarted(splash);
        assertEquals("com.zalberex.fibp.main.activity.MainActivity", next.getComponent().getClassName());
        assertEquals(splash.versionCode, LocalStoreUtils.instance.getInt("BaseMapId", "version_code", -1));
    }

    @Test
    public void acceptedGuestGoesToTheMainScreen() throws Exception {
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        LocalStoreUtils.instance.saveInt("BaseMapId", "version_code", 1);
        Splash splash = start(StartApp.startIntent(application));
        Intent next = runUntilStarted(splash);
        assertEquals("com.zalberex.fibp.main.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(StartEndpoints.isGuestToken(SessionManager.getToken()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedGuestLoginGoesToTheLoginScreen() throws Exception {
        StartEndpoints.guestLoginOpen = false;
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        Splash splash = start(StartApp.startIntent(application));
        Intent next = runUntilStarted(splash);
        assertEquals("com.zalberex.fibp.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("", SessionManager.getToken());
    }

    @Test
    public void storedLoginIsRestoredAndGoesToTheMainScreenWithoutAGuestLogin() throws Exception {
        UserInfoBean saved = new UserInfoBean("loginUser");
        saved.setUserId("u1");
        saved.setMobileNo("13800000000");
        new KeyValueStore(application).putValue("userinfo",
                StringUtils2.encodeForStorage(application, new Gson().toJson(saved)));
        SessionManager.saveToken(application, "login-token");
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        LocalStoreUtils.instance.saveInt("BaseMapId", "version_code", 1);
        StartEndpoints.guestLoginOpen = false;

        CMUApplication.getInstance().loadUserInfo();
        assertEquals("u1", CMUApplication.getInstance().getUserInfo().getUserId());
        Splash splash = start(StartApp.startIntent(application));
        Intent next = runUntilStarted(splash);
        assertEquals("com.zalberex.fibp.main.activity.MainActivity", next.getComponent().getClassName());
        assertEquals("login-token", SessionManager.getToken());
        assertTrue(LocalStoreUtils.instance.getBoolean("isLogin"));
    }

    Splash start(Intent intent) {
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    static void runFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Lets the app run (up to 10 s of its time) until it starts an activity. */
    Intent runUntilStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }
}
