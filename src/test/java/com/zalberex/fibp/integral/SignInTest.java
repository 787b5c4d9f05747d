package com.zalberex.fibp.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.google.gson.Gson;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.integral.activity.IntegralSignActivity;
import com.zalberex.fibp.integral.bean.IntegralSignFrameBean;
import com.zalberex.fibp.integral.activity.IntegralSignMvpActivity;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.login.LoginActivityTest;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.rn.RnAppModule;
import com.zalberex.fibp.tools.LocalStoreUtils;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.calendar.CalendarHelper;
import app.calendar.CalendarSyncTest;
import app.integral.signin.ui.ShareOptions;
import app.integral.signin.ui.SignInDialogs;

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
    public void aStreakOfFortyFiveDaysShowsTwoDigits() throws Exception {
        IntegralSignMvpActivity activity = Robolectric.buildActivity(IntegralSignMvpActivity.class).setup().get();
        activity.signDays = 45;
        activity.updateDayCounter();
        assertEquals(View.VISIBLE, activity.decadeDigitView.getVisibility());
        assertEquals(View.GONE, activity.hundredDigitView.getVisibility());
    }

    @Test
    public void aMonthStateThatIsNotJsonLeavesTheScreenStanding() throws Exception {
        IntegralSignMvpActivity activity = Robolectric.buildActivity(IntegralSignMvpActivity.class).setup().get();
        activity.showNotice("<html>busy</html>");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anActivityNoLongerRunningLeavesThePhonesCalendar() throws Exception {
        Robolectric.setupContentProvider(CalendarSyncTest.PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        CalendarHelper.context = RuntimeEnvironment.getApplication();
        // an earlier visit put activity B1001 in the calendar; the server now runs B1002 only
        ContentValues earlier = new ContentValues();
        earlier.put("original_id", "B1001");
        earlier.put("title", "上周活动");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(CalendarHelper.eventsUri), earlier);
        LocalStoreUtils.instance.save("sign", "activeId", "[B1001]");
        Map<String, String> running = server.IntegralEndpoints.box("B1002", "本周活动", "1", "1", "20", 0, 3);
        running.put("activityStartTime", running.get("startTime"));
        server.IntegralEndpoints.activeBoxes.add(running);

        Robolectric.buildActivity(IntegralSignMvpActivity.class).setup().get();
        await(() -> calendarIds().contains("B1002"));
        assertEquals(java.util.Collections.singletonList("B1002"), calendarIds());
    }

    /** The activities the phone's calendar holds, by their ids. */
    static List<String> calendarIds() {
        List<String> ids = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(CalendarHelper.eventsUri),
                new String[]{"original_id"}, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    /** Lets the app run (its time moving on, the server answering) until the condition holds, at most a minute. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        boolean held = false;
        for (Instant end = Instant.now().plusSeconds(60); !(held = done.getAsBoolean()) && Instant.now().isBefore(end); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", held);
    }

    /** Logs in through the app and opens the screen from the React page's 签到, at a phone's size. */
    static IntegralSignMvpActivity openOnThePhone() throws Exception {
        LoginTestSupport.start();
        LoginActivityTest.submit(Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get(), "13800138000", "abcd1234");
        LoginTestSupport.nextStarted();
        // the React page's 签到 opens the screen
        ReactInstanceManager react = CMUApplication.getInstance().getReactInstanceManager();
        react.createReactContextInBackground();
        shadowOf(Looper.getMainLooper()).idle();
        react.getCurrentReactContext().getNativeModule(RnAppModule.class).sendEventToNative("jump",
                new JSONObject().put("jumpPath", "zhccmujoingroup://user/operative/sign_in").put("jumpParams", "").toString());
        Intent[] opened = new Intent[1];
        runUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && IntegralSignMvpActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        return Robolectric.buildActivity(IntegralSignMvpActivity.class, opened[0]).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onThePhoneYesterdaysMissedBoxOpensWhereDrawnAndTheSwitchStandsOffTodaysCharacter() throws Exception {
        // a box running since the day before yesterday: yesterday, not signed, holds it missed
        server.IntegralEndpoints.treasureBoxes.add(server.IntegralEndpoints.box("B2", "补签宝箱", "2", "1", "30", -2, 2));
        IntegralSignMvpActivity activity = openOnThePhone();
        org.junit.Assume.assumeTrue("the month's first day has no yesterday on its path", activity.todayIndex > 1);
        runUntil(() -> activity.pendingBox != null);
        Rect character = new Rect(), toggle = new Rect();
        activity.getTodayOverlayView().getGlobalVisibleRect(character);
        activity.switchButton.getGlobalVisibleRect(toggle);
        assertFalse(Rect.intersects(character, toggle));
        // a finger drags the path down to yesterday and presses its box
        Phone.drag(activity.signScrollView, 0, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Phone.touch(activity.findViewById(activity.getDayImageId(activity.todayIndex - 1)), 0);
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_num) != null);
        assertEquals("30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num)).getText().toString());
        assertFalse(activity.signedToday);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onThePhoneTodaysCharacterSignsInAndTodaysBoxLeadsToTheDayCard() throws Exception {
        // two more boxes for today and tomorrow: each lays their places out again, and so does the sign-in
        server.IntegralEndpoints.treasureBoxes.add(server.IntegralEndpoints.box("B3", "连签宝箱", "1", "1", "20", 0, 1));
        server.IntegralEndpoints.treasureBoxes.add(server.IntegralEndpoints.box("B4", "周末宝箱", "1", "1", "20", 0, 1));
        IntegralSignMvpActivity activity = openOnThePhone();
        // the server's box runs from today for a week: today's box; and the day's card
        runUntil(() -> activity.hasTodayBox && activity.signFrameBean != null);
        assertBoxesWithinTheWindow(activity);
        Phone.touch(activity.switchButton, 0);
        runUntil(() -> "true".equals(activity.signStatus));

        Phone.touch(activity.getTodayOverlayView(), 0);
        runUntil(() -> activity.signedToday);
        // the character's GIFs end in message 2 (Glide can't decode a GIF on this host: java.io is not opened)
        activity.handler.sendEmptyMessage(2);
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_draw) != null);
        assertBoxesWithinTheWindow(activity);
        // the box's points popup: 领取积分 closes it, the day's card follows
        Dialog points = ShadowDialog.getLatestDialog();
        assertEquals("20 ", ((TextView) points.findViewById(R.id.tv_integral)).getText().toString());
        Phone.touch(points.findViewById(R.id.iv_draw), 0);
        runUntil(() -> !points.isShowing() && ShadowDialog.getLatestDialog() != points && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("日拱一卒", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Each box shown on the path, as laid out, stands within the window's width. */
    static void assertBoxesWithinTheWindow(IntegralSignMvpActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        for (int day = 0; day <= activity.monthDayCount; day++) {
            View box = activity.findViewById(activity.getDayImageId(day));
            box.getLocationInWindow(at);
            assertTrue("day " + day + "'s box at x " + at[0], box.getVisibility() != View.VISIBLE
                    || at[0] >= 0 && at[0] + box.getWidth() <= box.getRootView().getWidth());
        }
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

    @Test
    public void theDaysCardShowsWithItsPointsAndShareOptions() throws Exception {
        IntegralSignMvpActivity activity = Robolectric.buildActivity(IntegralSignMvpActivity.class).setup().get();
        // the day's card, as the screen reads it from the sign tip, shown as its box flow ends
        IntegralSignFrameBean card = new Gson().fromJson("{\"id\":\"F1\",\"imageUrl\":\"http://127.0.0.1:18080/img/sign-card.png\","
                + "\"content\":\"日拱一卒\",\"introduce\":\"论语\",\"hrefUrl\":\"http://127.0.0.1:18080/h5/sign/F1\","
                + "\"activeTitle\":\"每日签到\",\"activeIntroduce\":\"签到领积分\",\"activeType\":\"1\"}", IntegralSignFrameBean.class);
        SignInDialogs.getInstance().showConstellationDialog(activity, "10", card, new ShareOptions());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_integral)).getText().toString());
        for (int id : new int[]{R.id.iv_weixin, R.id.iv_circle, R.id.iv_qq, R.id.iv_qzone, R.id.iv_link}) {
            assertTrue(dialog.findViewById(id).hasOnClickListeners());
        }
        // closing counts as done
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
