/*
 * Robolectric tests drive the cash exchange and the points home against a local server that is
 * started and reset before each test, with user A1001 set on the application. Server replies
 * arrive off the main thread, so each test acts on a screen and then waits in its own loop. Some
 * loops use run with a single round and check a condition between rounds, and some let run go to
 * its limit. Screen state is then read through the activities' fields and through shows and text,
 * which search the view tree for a given text.
 */
package com.zalberex.fibp.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.integral.activity.ExchangeCashActivity;
import com.zalberex.fibp.integral.activity.IntegralHomeActivity;

import app.res.anim2.ViewIds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Servers;

/** Points into cash: 500 points a yuan, taken from the account; more than it holds is refused. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeTest {

    @Before
    public void server() throws Exception {
        Servers.start();
        server.IntegralEndpoints.reset();
        // The user is put on the application instance before any activity is built, so the screens
        // and requests in each test see A1001.
        UserInfoBean agent = new UserInfoBean("");
        agent.setUserId("A1001");
        CMUApplication.getInstance().setUserInfo(agent);
    }

    /**
     * Both extras are passed as strings. setup() takes the activity through create, start and
     * resume before the test touches its views.
     */
    static ExchangeCashActivity open(String money, String points) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCashActivity.class)
                .putExtra("money", money).putExtra("totalPoints", points);
        return Robolectric.buildActivity(ExchangeCashActivity.class, intent).setup().get();
    }

    static void run(Activity activity, boolean untilFinishing) throws InterruptedException {
        run(activity, untilFinishing, 240);
    }

    /**
     * Each round sleeps 25 ms of real time, so the server thread can answer, then moves the main
     * looper's clock 100 ms and runs what fell due. The default of 240 rounds is about 6 s of real
     * time and 24 s of looper time. With untilFinishing the loop stops as soon as the activity
     * finishes.
     */
    static void run(Activity activity, boolean untilFinishing, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !(untilFinishing && activity.isFinishing()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void exchangesWithinTheAccountOnly() throws Exception {
        // 2 yuan at 500 points each takes 1000 of the 1200 points and leaves 200. The result
        // intent carries the amount as an int, not as the string the screen was opened with.
        ExchangeCashActivity first = open("2", "1200");
        first.moneyInput.setText("2");
        first.requestExchange();
        run(first, true);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(2, shadowOf(first).getResultIntent().getIntExtra("money", 0));

        // 200 points are left: one more yuan is refused and the screen stays
        ExchangeCashActivity second = open("1", "200");
        second.moneyInput.setText("1");
        second.requestExchange();
        // With untilFinishing false all 240 rounds run, so the screen is checked only after the
        // whole wait.
        run(second, false);
        assertFalse(second.isFinishing());
    }

    @Test
    public void anExchangeTheServerFailsLeavesTheAmountEditable() throws Exception {
        ExchangeCashActivity cash = open("2", "1200");
        cash.moneyInput.setText("1");
        server.AppServer.route("/app/points-exchange", r -> { throw new IllegalStateException("down"); });   // answered 500
        try {
            cash.requestExchange();
            // Polls one round at a time, at most 200 rounds, until the amount field becomes
            // focusable again.
            for (int i = 0; i < 200 && !cash.moneyInput.isFocusable(); i++) {
                run(cash, false, 1);
            }
        } finally {
            // The endpoints are registered again in finally, so the throwing route cannot leak
            // into later tests even if the wait throws.
            server.IntegralEndpoints.register();
        }
        assertTrue(cash.moneyInput.isFocusable());
    }

    @Test
    public void hiddenPointsStayHiddenAfterACashExchange() throws Exception {
        IntegralHomeActivity home = Robolectric.buildActivity(IntegralHomeActivity.class).setup().get();
        for (int i = 0; i < 200 && !"1200".equals(text(home, R.id.tv_integral_totalPoints)); i++) {
            run(home, false, 1);
        }
        home.findViewById(R.id.iv_integral_details_switch).performClick(); // hide
        // The result is delivered by hand with request code 100, shaped like the one
        // ExchangeCashActivity sends back.
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("money", 2));
        assertEquals("*****", text(home, R.id.tv_integral_totalPoints));
        home.findViewById(R.id.iv_integral_details_switch).performClick(); // shown again, as the store outlives a test
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly. A view that is
     * not a ViewGroup ends the loop at once. The method returns false when nothing matches.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePointsHomeBuysACardWhileThePointsReach() throws Exception {
        IntegralHomeActivity home = Robolectric.buildActivity(IntegralHomeActivity.class).setup().get();
        // Waits until both exchange entries and the 1200 total have come from the server.
        for (int i = 0; i < 200 && !(home.exchangeList.size() == 2 && "1200".equals(text(home, R.id.tv_integral_totalPoints))); i++) {
            run(home, false, 1);
        }
        assertEquals("1200", text(home, R.id.tv_integral_totalPoints));
        assertEquals(2, home.exchangeList.size());
        assertEquals("即将失效积分 0", text(home, R.id.tv_exchange_failure_integral));
        ListView list = home.findViewById(R.id.plv_integral_task);
        View row = home.exchangeAdapter.getView(0, null, list);
        assertTrue(shows(row, "有效期30天，剩余5张") && shows(row, "300积分"));

        // the second card of the first row costs 800 points: asked, confirmed, bought
        home.exchangeAdapter.getView(0, null, list).findViewById(R.id.ll_integral_exchange_two).performClick();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(ViewIds.btn2);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // 1200 minus the card's 800 leaves 400, which is the total this loop waits for.
        for (int i = 0; i < 200 && !"400".equals(text(home, R.id.tv_integral_totalPoints)); i++) {
            run(home, false, 1);
        }
        assertEquals("400", text(home, R.id.tv_integral_totalPoints));
        assertEquals(0, home.exchangeList.get(1).getSurplusnum());
        // The success notice is dismissed here so that the next dialog checked is a new one.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(shows(done.getWindow().getDecorView(), "兑换成功"));
        done.dismiss();

        // 400 points don't reach the 800 of the card: refused on the screen, nothing asked
        home.exchangeAdapter.getView(0, null, list).findViewById(R.id.ll_integral_exchange_two).performClick();
        // 400 is below the card's 800, so the refusal shows without a request and the purchase
        // flag stays false.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "积分不足，暂无法兑换"));
        assertFalse(home.exchangeInProgress);

        // the tasks tab: each task with its points
        home.findViewById(R.id.rl_integral_make).performClick();
        // The tasks tab loads its list from the server, so this loop polls until a task's points
        // appear.
        for (int i = 0; i < 200 && !shows(list, "+20积分"); i++) {
            run(home, false, 1);
        }
        assertTrue(shows(list, "+20积分"));
    }
}
