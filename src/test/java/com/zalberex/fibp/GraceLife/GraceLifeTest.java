package com.zalberex.fibp.GraceLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalberex.fibp.CMUApplication;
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
        Servers.start();
        UserInfoBean agent = new UserInfoBean("");
        agent.setUserId("A1001");
        CMUApplication.getInstance().setUserInfo(agent);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, int kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", kind);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void newsOfATypeComeInPagesAndTypeSixHasItsBanner() throws Exception {
        GraceNewsInformationActivity news = open(GraceNewsInformationActivity.class, 6);
        assertEquals("头条新闻", news.typeName);
        await(() -> news.adapter.getData().size() == 10);
        CategoryItem first = (CategoryItem) news.adapter.getData().get(0);
        // the type goes as two digits; the title is kept under mainPath
        assertEquals("06-0", first.getId());
        assertEquals("新闻1", first.getMainPath());
        assertTrue(news.bannerLoaded);
        assertEquals("头条", news.bannerList.get(0).getTitle());
        assertEquals(1, news.adapter.getHeaderLayoutCount());

        // 23 news: the next pages add 10 and 3, then there are no more
        news.loadDataPage(news.pageIndex, false);
        await(() -> news.adapter.getData().size() == 20);
        news.loadDataPage(news.pageIndex, false);
        await(() -> news.adapter.getData().size() == 23);
        assertFalse(news.hasMore);

        // a type past nine goes as it is, and has no banner
        GraceNewsInformationActivity other = open(GraceNewsInformationActivity.class, 10);
        await(() -> other.adapter.getData().size() == 10);
        assertEquals("10-0", ((CategoryItem) other.adapter.getData().get(0)).getId());
        assertNull(other.headerView);
    }

    @Test
    public void theTabbedScreensListWhatEachTabHolds() throws Exception {
        GraceInsuranceFinanceLifeActivity finance = open(GraceInsuranceFinanceLifeActivity.class, 3);
        await(() -> finance.tabTitles.size() == 3);
        assertEquals(Arrays.asList("推荐", "热门", "最新"), finance.tabTitles);
        assertEquals(25, finance.paddingWidth);
        RefreshListFragment tab = (RefreshListFragment) finance.tabFragments.get(0);
        await(() -> tab.adapter != null && tab.adapter.getData().size() == 10);
        FinanceItem item = (FinanceItem) tab.adapter.getData().get(0);
        assertEquals("03-1-0", item.getTitle());
        assertEquals("资讯1", item.getMainPath());

        GracePreschoolHeightActivity preschool = open(GracePreschoolHeightActivity.class, 1);
        await(() -> preschool.tabTitles.size() == 3);
        RefreshListFragment courses = (RefreshListFragment) preschool.tabFragments.get(0);
        await(() -> courses.adapter != null && courses.adapter.getData().size() == 10);
        PreschoolCourseItem course = (PreschoolCourseItem) courses.adapter.getData().get(0);
        assertEquals("课程1", course.getTitle());
    }
}
