package com.zalberex.fibp.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;

import app.gallery.card.CategoryProductFragment;
import app.gallery.card.InstrumentCardFragment;

import java.util.function.BooleanSupplier;

import server.AppServer;
import server.InfoEndpoints;

/**
 * The product shelf: the shelves and their sub categories come from the server's catalogue, each
 * shelf with "全部" first.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Before
    public void clean() {
        InfoEndpoints.reset();
    }

    /** Waits until done comes, within a bound a loaded machine doesn't reach. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void shelvesComeFromTheCatalogue() throws Exception {
        ProductShelfActivity activity = Robolectric.buildActivity(ProductShelfActivity.class).setup().get();
        waitFor(() -> activity.shelves.size() == 2);

        assertEquals(2, activity.shelves.size());
        assertEquals("保险", activity.shelves.get("01").getCategoryName());
        assertEquals("全部", activity.shelves.get("01").getSubCategoryList().get(0).getName());
        assertEquals(3, activity.shelves.get("01").getSubCategoryList().size());
        assertTrue(activity.emptyView.getVisibility() != android.view.View.VISIBLE);

        // the shown shelf page (CategoryProductFragment) lists the products of its category
        waitFor(() -> activity.getCurrentFragment(0) != null && activity.getCurrentFragment(0).categoryAdapter != null
                && !activity.getCurrentFragment(0).categoryAdapter.getData().isEmpty());
        assertEquals("安心健康保", activity.getCurrentFragment(0).categoryAdapter.getData().get(0).getTitle());

        // on a phone: 价格 over the list sorts it cheapest first, and the list's rows are drawn to tap
        Phone.touch(activity.findViewById(R.id.rl_sort_price), 0);
        CategoryProductFragment page = activity.getCurrentFragment(0);
        waitFor(() -> "出行意外险".equals(page.categoryAdapter.getData().get(0).getTitle()));
        Phone.touch(page.recyclerView.getLayoutManager().findViewByPosition(page.categoryAdapter.getHeaderLayoutCount()), 0);
        assertEquals(DetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the category plus opens the panel, whose 保险 shelf's 意外险 shows that shelf's pager
        Phone.touch(activity.findViewById(R.id.btn_category_add), 0);
        assertEquals(View.VISIBLE, activity.categoryScroll.getVisibility());
        Phone.touch(activity.peopleCategoryGrid.getChildAt(2), 0);
        waitFor(() -> activity.categoryType == 12);   // (a grid clicks once the press has shown)
        assertEquals(View.VISIBLE, activity.viewPager2.getVisibility());
        assertEquals(2, activity.pagerTabStrip.getCurrentPosition());
    }

    /** The tools pager (/tools/view_pager): its tabs come from the server's tool list, each with its cards. */
    @Test
    public void toolTabsShowOnceTheServerAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstrumentActivity.class);
        InstrumentActivity activity = Robolectric.buildActivity(InstrumentActivity.class, intent).setup().get();
        waitFor(() -> activity.getProductFragments().size() == 2);

        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals("海报", activity.getTitles().get(0));
        assertEquals("软文", activity.getTitles().get(1));
        assertTrue(activity.emptyView.getVisibility() != View.VISIBLE);
        InstrumentCardFragment cards = (InstrumentCardFragment) activity.getProductFragments().get(0);
        waitFor(() -> cards.cardAdapter != null && cards.cardAdapter.getData().size() == 3);
        assertEquals(3, cards.cardAdapter.getData().size());

        // from a birthday reminder: one greeting-card tab (the list has none, so one of layout 2), no tab row
        InstrumentActivity birthday = Robolectric.buildActivity(InstrumentActivity.class,
                new Intent(intent).putExtra("isFromBirthday", true)).setup().get();
        waitFor(() -> birthday.getProductFragments().size() == 1);
        assertEquals("贺卡", birthday.getTitles().get(0));
        assertEquals(View.GONE, birthday.tabStrip.getVisibility());
    }

    /** The benefit list (to buy for less); no screen of the tree opens it, so it starts as its extras say. */
    @Test
    public void benefitListShowsItsProductsAndOpensTheirDetails() throws Exception {
        new InfoScreensTest().clean();   // a signed-in agent
        BenefitSelfFriendsActivity benefit = InfoScreensTest.start(BenefitSelfFriendsActivity.class, new Intent().putExtra("benefit", 0));
        waitFor(() -> benefit.dataList.size() == 4);
        assertEquals("自购省", benefit.dataList.get(0).getTag());
        benefit.listView.performItemClick(null, 1, 1);
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, InfoScreensTest.nextStarted()).create().get();
        assertEquals("p2", page.detailsBean.getId());
    }

    /** A poster of the tools pager opens in the gallery pager (/widget/gallery_pager, GalleryCardFragment). */
    @Test
    public void aPosterOpensInTheGalleryAndTakesALike() throws Exception {
        InstrumentActivity pager = InfoScreensTest.start(InstrumentActivity.class, null);
        waitFor(() -> pager.getProductFragments().size() == 2);
        InstrumentCardFragment cards = (InstrumentCardFragment) pager.getProductFragments().get(0);
        waitFor(() -> cards.recyclerView != null && cards.cardAdapter != null && cards.cardAdapter.getData().size() == 3);
        RecyclerView list = cards.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(cards.cardAdapter.getHeaderLayoutCount() + 1).itemView.performClick();
        Intent intent = InfoScreensTest.nextStarted();
        assertEquals(GalleryViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));

        GalleryViewPagerActivity gallery = Robolectric.buildActivity(GalleryViewPagerActivity.class, intent).setup().get();
        waitFor(() -> gallery.pagerFragment.pagerAdapter.getCurrentView() != null
                && ((android.widget.ImageView) gallery.pagerFragment.pagerAdapter.getCurrentView().findViewById(R.id.iv_card)).getDrawable() != null);
        gallery.findViewById(R.id.galley_btn_praise).performClick();
        waitFor(() -> !InfoEndpoints.behaviours.isEmpty());
        assertEquals("card2", InfoEndpoints.behaviours.get(0).getString("id"));
        assertEquals("giveLike", InfoEndpoints.behaviours.get(0).getString("actiontype"));
    }
}
