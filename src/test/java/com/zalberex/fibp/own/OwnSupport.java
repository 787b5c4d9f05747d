package com.zalberex.fibp.own;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.http.SessionManager;
import server.AppServer;
import server.LoginEndpoints;
import server.OwnEndpoints;

/** What the own part's tests share: the server, a signed-in agent, starting and running screens. */
final class OwnSupport {
    static final String MOBILE = "13800138000";

    private OwnSupport() {
    }

    /** The server with fresh stores, and agent U1001 signed in on the device and on the server. */
    static LoginEndpoints.User signIn() throws Exception {
        AppServer.start();
        LoginEndpoints.reset();
        OwnEndpoints.reset();
        LoginEndpoints.User user = LoginEndpoints.users.get(MOBILE);
        user.token = "own-test-token";
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps ARouter loaded from test to test and its init runs once, so it would start
        // screens from an earlier test's application: it gets this one's, as in a new process
        java.lang.reflect.Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, app);
        SessionManager.saveToken(app, user.token);
        UserInfoBean info = new UserInfoBean("loginUser");
        info.setUserId(user.userId);
        info.setMobileNo(user.mobile);
        info.setUsername(user.userName);
        CMUApplication.getInstance().setUserInfo(info);
        return user;
    }

    static <T extends Activity> T start(Class<T> type, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run (up to 40 s of its time, the server answering) until the condition holds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there");
        }
    }

    /** The next start of the given screen (other screens the app starts meanwhile are passed over). */
    static Intent started(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The next activity the app started (after letting it run until it starts one). */
    static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
