/*
 * Robolectric tests for the identity form, opened the way a web page opens it: a
 * CMUCommonToolsPlugin goNative call starts IdentityCarUploadedActivity, whose fragment container
 * holds the form. setUp gives the test account in LoginEndpoints a token and a known ID number,
 * and saves the same token in SessionManager, so the form loads and saves that account's data. The
 * tests then read the form's fields and check what the LoginEndpoints user record holds after a
 * submit. Date and area pickers open as dialogs whose wheels are turned by dragging through
 * Phone.touch, one row per fifth of the wheel's height.
 */
package com.zalberex.fibp.newregister;

import static com.zalberex.fibp.login.LoginTestSupport.latestToast;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.plugin.CMUBaseWebView;
import com.zalberex.fibp.plugin.CMUCommonToolsPlugin;
import com.zalberex.fibp.widget.wheelpicker.WheelMonthPicker;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.widget.wheelpicker.WheelDayPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelAreaPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelYearPicker;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.Calendar;
import java.util.Date;

import app.http.SessionManager;
import server.LoginEndpoints;

/** Qualification (key 2): the identity form comes filled from the server, corrections go back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
public class IdentityEditTest {
    /**
     * The LoginEndpoints record of the test account; tests both seed it and read back what a
     * submit wrote to it.
     */
    LoginEndpoints.User user;

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
        user = LoginEndpoints.users.get("13800138000");
        user.token = "id-token";
        // An 18-character ID number whose birth-date digits match the 1990-03-07 the form is
        // expected to show; the too-long test adds one character to it.
        user.idNo = "11010119900307123X";
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), "id-token");
    }

    /** The form as a web page opens it (goNative IdentityCardEditController). */
    static View open() throws Exception {
        CMUCommonToolsPlugin plugin = new CMUCommonToolsPlugin();
        // The plugin is initialized with a real CMUBaseWebView activity before execute; the intent
        // goNative starts is then taken from nextStarted and built by hand, as Robolectric does
        // not launch started activities.
        plugin.initialize(Robolectric.buildActivity(CMUBaseWebView.class).setup().get(), null);
        plugin.execute("goNative", new JSONArray().put("{\"page\":\"IdentityCardEditController\"}"), new CallbackContext("goNative"));
        Intent intent = LoginTestSupport.nextStarted();
        IdentityCarUploadedActivity activity = Robolectric.buildActivity(IdentityCarUploadedActivity.class, intent).setup().get();
        // Idling the main looper lets the fragment transaction and posted work run before the form
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    static TextView text(View form, int id) {
        return form.findViewById(id);
    }

    @Test
    public void formIsFilledAndTheCorrectedNameIsKept() throws Exception {
        View form = open();
        // The test waits until the loaded data has filled the ID field, so the later checks don't
        // race the load.
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        assertEquals("1990-03-07", text(form, R.id.tv_birthday).getText().toString());
        assertEquals("汉族", text(form, R.id.tv_nationality).getText().toString());
        Phone.touch(text(form, R.id.tv_birthday), 0);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar now = java.util.Calendar.getInstance();
        // turned is the day to land on: the 1st normally, the 3rd when today is the 1st. Example:
        // on the 17th, the wheel is dragged 16 rows toward earlier days to reach the 1st.
        int day = now.get(java.util.Calendar.DAY_OF_MONTH), turned = day == 1 ? 3 : 1;
        // the day wheel, opened on today, turned to the 1st (the 3rd on the 1st); then the year
        // back by one and the month to February: the day stays and February ends at the 28th/29th
        WheelDayPicker days = picker.findViewById(R.id.wheel_date_picker_day);
        turn(days, day - turned);
        // One row toward earlier items on the year wheel moves to last year.
        turn(picker.findViewById(R.id.wheel_date_picker_year), 1);
        // MONTH is 0-based, so MONTH - 1 rows back lands on February. In March that is 1 row; in
        // January it is -1, one row forward.
        turn(picker.findViewById(R.id.wheel_date_picker_month), now.get(java.util.Calendar.MONTH) - 1);
        // After the month change, the day wheel must have been refilled for February, which has at
        // most 29 days in any year.
        assertTrue(days.data.size() <= 29);
        TextView confirm = picker.findViewById(R.id.picker_confirm);
        assertEquals("确定", confirm.getText().toString());
        Phone.touch(confirm, 0);
        // The expected text is rebuilt from the same clock: last year, February, and the day
        // landed on.
        now.set(now.get(java.util.Calendar.YEAR) - 1, java.util.Calendar.FEBRUARY, turned);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(now.getTime()), text(form, R.id.tv_birthday).getText().toString());
        text(form, R.id.ed_name).setText("张三");
        // The submit must send the corrected name; the nationality shown goes to the server as the
        // code "1".
        form.findViewById(R.id.btn).performClick();
        waitFor(() -> "张三".equals(user.userName));
        assertEquals("1", user.nation);
    }

    /** Drags the wheel where it is drawn by rows (down: to earlier items). */
    static void turn(View wheel, int rows) {
        // Each row is a fifth of the wheel's height. Example: a 500 px wheel with rows = 2 is
        // dragged 200 px downward, toward earlier items.
        Phone.touch(wheel, rows * wheel.getHeight() / 5f);
    }

    @Test
    public void theBirthdayOffersTheDaysOfTheYearAndMonthTurnedUpToToday() throws Exception {
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        Phone.touch(text(form, R.id.tv_birthday), 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelDayPicker days = picker.findViewById(R.id.wheel_date_picker_day);
        // The assertion expects the picker to open on the current month, whose days stop at today:
        // on the 17th, 17 entries.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), days.data.size());   // this month: up to today
        // year - 1988 rows toward earlier years lands on 1988, a leap year, so its February has a
        // 29th.
        turn(picker.findViewById(R.id.wheel_date_picker_year), year - 1988);
        turn(picker.findViewById(R.id.wheel_date_picker_month), now.get(Calendar.MONTH) - 1);
        // Dragging 31 rows toward later days overshoots and stops on the last entry, the 29th.
        turn(days, -31);
        Phone.touch(picker.findViewById(R.id.picker_confirm), 0);
        assertEquals("1988-02-29", text(form, R.id.tv_birthday).getText().toString());
        // reopened on the 29th of February 1988, then turned back to this year
        Phone.touch(text(form, R.id.tv_birthday), 0);
        WheelDayPicker reopened = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_day);
        // Reopened on a saved date in the past, the day wheel lists the whole of February 1988.
        assertEquals(29, reopened.data.size());
        // Turning back to this year leaves the month wheel to settle on its own. The expected
        // count is therefore today's day if that month is the current one, else that month's full
        // length.
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_year), 1988 - year);
        int month = ((WheelMonthPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_month)).getCurrentMonth();
        assertEquals(month == now.get(Calendar.MONTH) + 1 ? now.get(Calendar.DAY_OF_MONTH) : YearMonth.of(year, month).lengthOfMonth(), reopened.data.size());
    }

    @Test
    public void theValidityAndAddressPickedAreShownAndSent() throws Exception {
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        Phone.touch(text(form, R.id.tv_valid), 0);
        // a validity to come: this month to December, today to the month's end
        WheelMonthPicker months = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_month);
        // months.data holds boxed Integers. The first is this month, 1-based hence MONTH + 1, as a
        // validity starts no earlier than now.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, (int) (Integer) months.data.get(0));
        assertEquals(12, (int) (Integer) months.data.get(months.data.size() - 1));
        // 31 rows toward earlier days stops at the first day offered, which for this month is
        // today.
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_day), 31);   // to the first day offered
        Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm), 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(form, R.id.tv_valid).getText().toString());
        Phone.touch(text(form, R.id.tv_address), 0);
        // 广东省 / 广州市, its first district
        turn(((WheelAreaPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wheel)).provincePicker, -5);
        Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm), 0);
        assertEquals("广东省广州市荔湾区", text(form, R.id.tv_address).getText().toString());
        Phone.touch(form.findViewById(R.id.btn), 0);
        // validUntil is null until a submit sets it, so waiting for it shows the request reached
        // LoginEndpoints.
        waitFor(() -> user.validUntil != null);
        assertEquals(today, user.validUntil);
        assertEquals("广东省广州市荔湾区", user.homeAddr);
    }

    @Test
    public void theValidityTurnedToAnotherYearsMonthAndBackOffersNoPastDay() throws Exception {
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        Phone.touch(text(form, R.id.tv_valid), 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        // next year, its June, then back to this year; the first day offered picked
        turn(picker.findViewById(R.id.wheel_date_picker_year), -1);
        turn(picker.findViewById(R.id.wheel_date_picker_month), -5);
        // Back on this year, past months and days must be cut off again even though next year's
        // month was picked.
        turn(picker.findViewById(R.id.wheel_date_picker_year), 1);
        turn(picker.findViewById(R.id.wheel_date_picker_day), 31);
        Phone.touch(picker.findViewById(R.id.picker_confirm), 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Comparing strings works because yyyy-MM-dd text sorts in the same order as the dates it
        // shows.
        assertTrue(text(form, R.id.tv_valid).getText().toString().compareTo(today) >= 0);
    }

    @Test
    public void aBirthdayOnAMonthsLastDayTurnedToAShorterMonthOffersAllItsDays() throws Exception {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        // From March on, the month two back is a complete earlier month of this year; in January
        // or February the test is skipped.
        org.junit.Assume.assumeTrue(month >= 3);   // two months back in this year, where today's day cuts the current month
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        Phone.touch(text(form, R.id.tv_birthday), 0);
        // Two rows back from this month, then the day wheel is dragged to its last entry by -31.
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_month), 2);
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_day), -31);
        Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm), 0);
        // reopened on that month's last day, turned on to the next month
        Phone.touch(text(form, R.id.tv_birthday), 0);
        // One row forward goes to the following month, still before this one. Example: in May, the
        // 31st of March is picked, then April must offer all 30 days.
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_month), -1);
        WheelDayPicker days = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_day);
        assertEquals(YearMonth.of(now.get(Calendar.YEAR), month - 1).lengthOfMonth(), days.data.size());
    }

    @Test
    public void aBirthdayTurnedAndCancelledIsOfferedAsPickedBefore() throws Exception {
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        // picked is two years before now, reached by two rows toward earlier years.
        int picked = Calendar.getInstance().get(Calendar.YEAR) - 2;
        Phone.touch(text(form, R.id.tv_birthday), 0);
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_year), 2);
        Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm), 0);
        assertTrue(text(form, R.id.tv_birthday).getText().toString().startsWith(picked + "-"));
        // reopened, turned a year further back, then cancelled
        Phone.touch(text(form, R.id.tv_birthday), 0);
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_year), 1);
        // Cancelling must drop the extra turn, so the next opening shows the confirmed year, not
        // the one turned to.
        Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.picker_cancel), 0);
        Phone.touch(text(form, R.id.tv_birthday), 0);
        WheelYearPicker years = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_date_picker_year);
        assertEquals(picked, years.getCurrentYear());
    }

    @Test
    public void anIdNumberTooLongIsNotSent() throws Exception {
        View form = open();
        waitFor(() -> user.idNo.equals(text(form, R.id.ed_id).getText().toString()));
        // 19 characters, one more than the 18 of the seeded number.
        text(form, R.id.ed_id).setText("11010119900307123X1");
        form.findViewById(R.id.btn).performClick();
        waitFor(() -> latestToast() != null);
        assertEquals("当前身份证号内容长度超出限制！", latestToast());
        // The record still holds the old number, so nothing was sent.
        assertEquals("11010119900307123X", user.idNo);
    }
}
