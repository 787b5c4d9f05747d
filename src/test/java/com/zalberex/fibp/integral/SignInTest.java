package com.zalberex.fibp.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.integral.activity.IntegralSignActivity;
import com.zalberex.fibp.integral.activity.IntegralSignMvpActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Servers;

/** The daily sign-in: the first sign of the day earns its points, a second one earns nothing. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void server() throws Exception {
        Servers.start();
        server.IntegralEndpoints.reset();
        UserInfoBean agent = new UserInfoBean("");
        agent.setUserId("A1001");
        agent.setMobileNo("13800000000");
        CMUApplication.getInstance().setUserInfo(agent);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void signsOnceADay() throws Exception {
        IntegralSignMvpActivity activity = Robolectric.buildActivity(IntegralSignMvpActivity.class).setup().get();
        int days = activity.signDays;
        // the character on today's place of the calendar, tapped
        activity.todayOverlayView.performClick();
        await(() -> activity.signedToday && "10".equals(activity.signPoints));
        assertEquals(days + 1, activity.signDays);

        // the server refuses a second sign-in the same day: no second day is counted
        activity.signPoints = "";
        activity.presenter.signIn(activity);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(days + 1, activity.signDays);
        assertEquals("", activity.signPoints);
    }

    @Test
    public void theOldScreenSignsOnceThenClosesAndSwitchesItsAutoOpening() throws Exception {
        UserInfoBean other = new UserInfoBean("");
        other.setUserId("A1002");
        CMUApplication.getInstance().setUserInfo(other);
        IntegralSignActivity old = Robolectric.buildActivity(IntegralSignActivity.class).setup().get();
        assertEquals("签到", old.signButton.getText().toString());
        old.signButton.performClick();
        await(() -> old.signedToday);
        assertEquals("已累计签到 1 天", old.cumulativeCountText.getText().toString());
        assertEquals("关闭", old.signButton.getText().toString());

        // the switch for opening the sign-in by itself: on, on the server and on the device
        old.signSwitch.performClick();
        await(() -> "true".equals(old.signStatus));
        // signed, the button closes the screen
        old.signButton.performClick();
        assertTrue(old.isFinishing());
    }
}
