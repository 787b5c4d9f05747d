/*
 * Drives the GraceLife screens under Robolectric, with a signed-in user and the server started
 * before each test. Each test opens an activity through open, passing an int "type" extra. It then
 * polls with await, which sleeps in real time and advances the main looper, until the activity's
 * fields or its list adapter reach the state the server's answers lead to. Most tests then use
 * shows to check that the rows are actually drawn, not just held in the adapter. The two offline
 * tests clear the active network and put it back in a finally block.
 */
package com.zalberex.fibp.GraceLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.GraceLife.activity.GraceInsuranceFinanceLifeActivity;
import com.zalberex.fibp.GraceLife.activity.GraceNewsInformationActivity;
import com.zalberex.fibp.GraceLife.activity.GracePreschoolHeightActivity;
import com.zalberex.fibp.bean.UserInfoBean;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.blackboard.list.RefreshListFragment;
import app.grace.model.CategoryItem;
import app.grace.model.FinanceItem;
import app.grace.model.PreschoolCourseItem;
import server.Servers;

/** GraceLife: a type's news pages (type 6 with its banner), and the tabbed screens whose tabs and lists the server gives. */
@RunWith(RobolectricTestRunner.class)
public class GraceLifeTest {

    @Before
    public void server() throws Exception {
        // Started before each test, so every activity opened afterwards has a server for its
        // requests.
        Servers.start();
        // The agent is set on the application before any activity opens, so screens that read the
        // current user find this one with id A1001.
        UserInfoBean agent = new UserInfoBean("");
        agent.setUserId("A1001");
        CMUApplication.getInstance().setUserInfo(agent);
    }

    /**
     * Polls at most 200 times. Each pass sleeps 25 ms of real time, for replies on other threads,
     * and advances the main looper by 50 ms, so the wait lasts at most about 5 s of real time. The
     * condition is checked again after the loop, so one that turns true on the last pass still
     * passes.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Whether a view of the tree shows this text (a row bound and laid out on the screen). */
    public static boolean shows(View view, String text) {
        // isShown needs the view and all of its ancestors to be visible and attached, so a
        // matching TextView inside a GONE parent does not count. The text must match exactly.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The loop condition repeats the instanceof check, so for a leaf view the body never runs.
        // The search is depth-first and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        // Starting from the decor view covers the whole window, including views that fragments
        // add.
        return shows(activity.getWindow().getDecorView(), text);
    }

    static <T extends Activity> T open(Class<T> type, int kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", kind);
        // setup() takes the activity through create, start, resume and visible, so it is laid out
        // and its first loads have begun when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void newsOfATypeAreListedAndTypeSixHasItsBanner() throws Exception {
        GraceNewsInformationActivity news = open(GraceNewsInformationActivity.class, 6);
        assertEquals("头条新闻", news.typeName);
        // The banner, the loading flag and the first page of 10 items arrive separately, so all of
        // them are awaited together before the row is read.
        await(() -> news.bannerLoaded && !news.loading && news.adapter.getData().size() == 10
                && "06-0".equals(((CategoryItem) news.adapter.getData().get(0)).getId()));
        CategoryItem first = (CategoryItem) news.adapter.getData().get(0);
        // the type goes as two digits; the title is kept under mainPath
        assertEquals("新闻1", first.getMainPath());
        // Data in the adapter does not prove that a row was bound, so this waits for the text to
        // be visible on screen.
        await(() -> shows(news, "新闻1"));
        assertEquals("头条", news.bannerList.get(0).getTitle());

        // another type has no banner
        GraceNewsInformationActivity other = open(GraceNewsInformationActivity.class, 10);
        assertEquals("生活资讯", other.typeName);
        // Checked right after open without waiting, unlike the type 6 banner, which is awaited.
        assertNull(other.headerView);
    }

    @Test
    public void typeSixNewsShowTheirBannerAboveTheList() throws Exception {
        GraceNewsInformationActivity news = open(GraceNewsInformationActivity.class, 6);
        await(() -> news.bannerLoaded && !news.loading);
        // The banner is added to the adapter as its single header view.
        assertEquals(1, news.adapter.getHeaderLayoutCount());
        await(() -> news.headerView.isShown());
    }

    @Test
    public void typeSixBannerGalleryShowsTheServersBanner() throws Exception {
        GraceNewsInformationActivity news = open(GraceNewsInformationActivity.class, 6);
        // The gallery's count is checked only after the banner list has arrived.
        await(() -> news.bannerList.size() == 1);
        assertEquals(1, news.bannerGallery.getCount());   // the one banner 头条, its picture in the gallery
    }

    @Test
    public void theTabbedScreensListWhatEachTabHolds() throws Exception {
        GraceInsuranceFinanceLifeActivity finance = open(GraceInsuranceFinanceLifeActivity.class, 3);
        // The tab titles come from the server, so their count is awaited before it is compared.
        await(() -> finance.tabTitles.size() == 3);
        assertEquals(Arrays.asList("推荐", "热门", "最新"), finance.tabTitles);
        assertEquals(25, finance.paddingWidth);
        // Index 0 is the first tab. Its fragment's adapter may not exist yet, which is why the
        // next wait checks it for null first.
        RefreshListFragment tab = (RefreshListFragment) finance.tabFragments.get(0);
        await(() -> tab.adapter != null && tab.adapter.getData().size() == 10);
        FinanceItem item = (FinanceItem) tab.adapter.getData().get(0);
        // The item's title and its mainPath hold different strings. The row shows mainPath, which
        // is the text shows looks for below.
        assertEquals("03-1-0", item.getTitle());
        assertEquals("资讯1", item.getMainPath());
        await(() -> shows(finance, "资讯1"));

        GracePreschoolHeightActivity preschool = open(GracePreschoolHeightActivity.class, 1);
        await(() -> preschool.tabTitles.size() == 3);
        RefreshListFragment courses = (RefreshListFragment) preschool.tabFragments.get(0);
        await(() -> courses.adapter != null && courses.adapter.getData().size() == 10);
        PreschoolCourseItem course = (PreschoolCourseItem) courses.adapter.getData().get(0);
        // The course's title is what its row shows, unlike the finance item above, whose displayed
        // text is its mainPath.
        assertEquals("课程1", course.getTitle());
        // a course's points and kind on its row
        await(() -> shows(preschool, "课程1") && shows(preschool, "+5积分") && shows(preschool, "必修"));
    }

    @Test
    public void aTabOpenedWithoutANetworkSaysSo() throws Exception {
        GraceInsuranceFinanceLifeActivity finance = open(GraceInsuranceFinanceLifeActivity.class, 3);
        await(() -> finance.tabTitles.size() == 3);
        RefreshListFragment first = (RefreshListFragment) finance.tabFragments.get(0);
        await(() -> first.adapter != null && first.adapter.getData().size() == 10);
        // the phone loses its connection, then the user opens the second tab
        ConnectivityManager network = finance.getSystemService(ConnectivityManager.class);
        // The current network info is kept so the finally block can restore it even if an
        // assertion fails.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app find no connection when the next tab loads.
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            // Switching to tab 1 is what makes the second fragment load while offline. Its error
            // text is compared against the app's own string resource.
            finance.viewPager.setCurrentItem(1);
            RefreshListFragment second = (RefreshListFragment) finance.tabFragments.get(1);
            await(() -> shows(finance, finance.getString(R.string.main_empty_network_error)));
            // Nothing is listed when the load cannot reach the server.
            assertTrue(second.adapter.getData().isEmpty());
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void aCourseTabOpenedWithoutANetworkSaysSo() throws Exception {
        // Runs the same offline steps on the preschool screen opened with type 1.
        GracePreschoolHeightActivity preschool = open(GracePreschoolHeightActivity.class, 1);
        await(() -> preschool.tabTitles.size() == 3);
        RefreshListFragment first = (RefreshListFragment) preschool.tabFragments.get(0);
        await(() -> first.adapter != null && first.adapter.getData().size() == 10);
        // the phone loses its connection, then the user opens the second tab
        ConnectivityManager network = preschool.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            preschool.viewPager.setCurrentItem(1);
            RefreshListFragment second = (RefreshListFragment) preschool.tabFragments.get(1);
            await(() -> shows(preschool, preschool.getString(R.string.main_empty_network_error)));
            assertTrue(second.adapter.getData().isEmpty());
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }
}
