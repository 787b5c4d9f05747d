package com.zalberex.fibp.login;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.register.CityCodeActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.widget.tree.node.Node2;
import server.LoginEndpoints;

/** After a login without a city: pick the city, the server keeps it, home opens. */
@RunWith(RobolectricTestRunner.class)
public class CityCodeTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
        UserInfoBean user = new UserInfoBean("loginUser");
        user.setUserId("U1002");
        user.setMobileNo("13900139000");
        CMUApplication.getInstance().setUserInfo(user);
    }

    static CityCodeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityCodeActivity.class).putExtra("MobileNo", "13900139000");
        return Robolectric.buildActivity(CityCodeActivity.class, intent).setup().get();
    }

    static int row(CityCodeActivity activity, String name) {
        for (int i = 0; i < activity.cityAdapter.getCount(); i++) {
            if (name.equals(((Node2) activity.cityAdapter.getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    static void click(CityCodeActivity activity, String name) {
        ListView list = activity.cityListView;
        int position = row(activity, name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void choosingACitySavesItAndOpensHome() throws Exception {
        CityCodeActivity activity = open();
        assertEquals("1", LocalStoreUtils.instance.getString("key_not_loc" + "U1002"));
        click(activity, "广东省");
        click(activity, "深圳市");
        activity.findViewById(com.zalberex.fibp.R.id.tv_city_confirm).performClick();
        waitFor(() -> "440300".equals(LoginEndpoints.users.get("13900139000").cityCode));
        Intent next = LoginTestSupport.nextStarted();
        assertEquals("com.zalberex.fibp.main.activity.MainActivity", next.getComponent().getClassName());
        assertEquals("", LocalStoreUtils.instance.getString("key_not_loc" + "U1002"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void confirmWithoutACityAsksForOne() {
        CityCodeActivity activity = open();
        activity.findViewById(com.zalberex.fibp.R.id.tv_city_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择所在城市", latestToast());
    }

    @Test
    public void touchingTheLetterBarShowsTheLetterUntilRelease() {
        CityCodeActivity activity = open();
        activity.dispatchLetterTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0), "Z");
        assertEquals("Z", activity.letterHint.getText().toString());
        assertEquals(View.VISIBLE, activity.letterHint.getVisibility());
        activity.dispatchLetterTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0), "Z");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        assertEquals(View.GONE, activity.letterHint.getVisibility());
    }
}
