package com.zalberex.fibp.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.integral.activity.ExchangeCashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Servers;

/** Points into cash: 500 points a yuan, taken from the account; more than it holds is refused. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeTest {

    @Before
    public void server() throws Exception {
        Servers.start();
        UserInfoBean agent = new UserInfoBean("");
        agent.setUserId("A1001");
        CMUApplication.getInstance().setUserInfo(agent);
    }

    static ExchangeCashActivity open(String money, String points) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCashActivity.class)
                .putExtra("money", money).putExtra("totalPoints", points);
        return Robolectric.buildActivity(ExchangeCashActivity.class, intent).setup().get();
    }

    static void run(Activity activity, boolean untilFinishing) throws InterruptedException {
        for (int i = 0; i < 240 && !(untilFinishing && activity.isFinishing()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void exchangesWithinTheAccountOnly() throws Exception {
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
        run(second, false);
        assertFalse(second.isFinishing());
    }
}
