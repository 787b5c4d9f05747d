package com.zalberex.fibp.newregister;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.widget.wheelpicker.WheelDayPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.SessionManager;
import server.LoginEndpoints;

/** Qualification (key 2): the identity form comes filled from the server, corrections go back to it. */
@RunWith(RobolectricTestRunner.class)
public class IdentityEditTest {
    LoginEndpoints.User user;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
        user = LoginEndpoints.users.get("13800138000");
        user.token = "id-token";
        user.idNo = "11010119900307123X";
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), "id-token");
    }

    static View open() {
        Intent intent = new Intent().putExtra("key", "2");
        IdentityCarUploadedActivity activity = Robolectric.buildActivity(IdentityCarUploadedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    static TextView text(View form, int id) {
        return form.findViewById(id);
    }

    @Test
    public void formIsFilledAndTheCorrectedNameIsKept() throws Exception {
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        assertEquals("1990-03-07", text(form, R.id.tv_birthday).getText().toString());
        assertEquals("汉族", text(form, R.id.tv_nationality).getText().toString());
        text(form, R.id.tv_birthday).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar now = java.util.Calendar.getInstance();
        int day = now.get(java.util.Calendar.DAY_OF_MONTH), turned = day == 1 ? 3 : 1;
        // the day wheel, opened on today, turned to the 1st (the 3rd on the 1st); then the year
        // back by one and the month to February: the day stays and February ends at the 28th/29th
        WheelDayPicker days = picker.findViewById(R.id.wheel_date_picker_day);
        turn(days, day - turned);
        turn(picker.findViewById(R.id.wheel_date_picker_year), 1);
        turn(picker.findViewById(R.id.wheel_date_picker_month), now.get(java.util.Calendar.MONTH) - 1);
        assertTrue(days.data.size() <= 29);
        TextView confirm = picker.findViewById(R.id.picker_confirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        now.set(now.get(java.util.Calendar.YEAR) - 1, java.util.Calendar.FEBRUARY, turned);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(now.getTime()), text(form, R.id.tv_birthday).getText().toString());
        text(form, R.id.ed_name).setText("张三");
        form.findViewById(R.id.btn).performClick();
        waitFor(() -> "张三".equals(user.userName));
        assertEquals("1", user.nation);
    }

    /** Drags the wheel by rows (down: to earlier items). */
    static void turn(View wheel, int rows) {
        float row = wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 1;
        wheel.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(android.view.MotionEvent.obtain(0, 1, android.view.MotionEvent.ACTION_UP, 0, rows * row, 0));
    }

    @Test
    public void anIdNumberTooLongIsNotSent() throws Exception {
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        text(form, R.id.ed_id).setText("11010119900307123X1");
        form.findViewById(R.id.btn).performClick();
        waitFor(() -> latestToast() != null);
        assertEquals("当前身份证号内容长度超出限制！", latestToast());
        assertEquals("11010119900307123X", user.idNo);
    }
}
