/*
 * Robolectric tests of the product and sales-tool screens answered by the local AppServer, started
 * once per class. Screens are built with start and tapped by performClick or by Phone.touch and
 * Phone.drag on laid-out views. Each activity a screen launches is taken with nextStarted and
 * built by hand, because Robolectric only records a started Intent. Server answers arrive
 * asynchronously and are awaited with ProductJobsTest.waitFor. InfoEndpoints' recorded lists and
 * SelectHomeProductActivity.selectedProducts are static state the assertions read.
 */
package com.zalberex.fibp.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pa.share.util.ShareData;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.selectproduct.SelectAllProductActivity;
import com.zalberex.fibp.selectproduct.SelectHomeProductActivity;
import com.zalberex.fibp.selectproduct.SelectProductListActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gallery.card.InstrumentCardFragment;
import app.gallery.card.InstrumentProductFragment;
import server.AppServer;
import server.InfoEndpoints;

/** The product and sales-tool screens as the app opens them, the server stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        // One server serves every test of the class; per-test state is reset in clean instead of
        // restarting it.
        AppServer.start();
    }

    @Before
    public void clean() {
        // Reset first so shareRecords, selection and any route changes from an earlier test do not
        // leak into this one; then an agent with id U1001 is signed in, which screens needing a
        // user read from CMUApplication.
        InfoEndpoints.reset();
        UserInfoBean user = new UserInfoBean("loginUser");
        user.setUserId("U1001");
        CMUApplication.getInstance().setUserInfo(user);
    }

    /**
     * Builds the activity through create, start, resume and visible. A null extras gets an empty
     * Intent, and the class name is set on whatever Intent is passed, so callers only supply
     * extras.
     */
    static <T extends Activity> T start(Class<T> type, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda store the Intent, since a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each call consumes one launch.
        // If none comes within waitFor's bound, the result is null.
        ProductJobsTest.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void salesToolsOpenThePostersAndTheArticlesOfTheToolsPager() throws Exception {
        SalesToolsActivity tools = start(SalesToolsActivity.class, null);
        // The posters button must launch the tools pager with the newSalesSupport action, and that
        // Intent is then used to build the pager.
        tools.findViewById(R.id.btn_pyqhb).performClick();
        Intent intent = nextStarted();
        assertEquals(InstrumentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("newSalesSupport", intent.getAction());

        InstrumentActivity pager = Robolectric.buildActivity(InstrumentActivity.class, intent).setup().get();
        // The pager's tabs come from the server's answer, so the test waits for exactly one
        // fragment, the posters tab, before reading titles.
        ProductJobsTest.waitFor(() -> pager.getProductFragments().size() == 1);
        assertEquals("海报", pager.getTitles().get(0));
        InstrumentCardFragment cards = (InstrumentCardFragment) pager.getProductFragments().get(0);
        // The card fragment loads its own data after the tab exists, so its adapter can still be
        // null here.
        ProductJobsTest.waitFor(() -> cards.cardAdapter != null && cards.cardAdapter.getData().size() == 3);
        assertEquals(3, cards.cardAdapter.getData().size());

        // the friends'-circle articles: the pager with the one 软文 tab, its articles listed
        tools.findViewById(R.id.btn_pyqzx).performClick();
        Intent articles = nextStarted();
        // The articles button launches the same pager, told by target "article" to show the single
        // articles tab with six entries.
        assertEquals("article", articles.getStringExtra("target"));
        InstrumentActivity articlePager = Robolectric.buildActivity(InstrumentActivity.class, articles).setup().get();
        ProductJobsTest.waitFor(() -> articlePager.getProductFragments().size() == 1);
        assertEquals("软文", articlePager.getTitles().get(0));
        InstrumentProductFragment list = (InstrumentProductFragment) articlePager.getProductFragments().get(0);
        ProductJobsTest.waitFor(() -> list.adapter != null && list.adapter.getData().size() == 6);
        assertEquals(6, list.adapter.getData().size());
    }

    @Test
    public void shelfCardListsItsProductsAndOpensTheirDetails() throws Exception {
        InterimProductShelfActivity shelf = start(InterimProductShelfActivity.class, new Intent().putExtra("cardId", "c1"));
        // The shelf for card c1 fills from the server; at least five products are expected, the
        // first being 安心健康保.
        ProductJobsTest.waitFor(() -> shelf.adapter.getData().size() >= 5);
        assertEquals("安心健康保", ((com.zalberex.fibp.information.bean.ProductBean) shelf.adapter.getData().get(0)).getTitle());

        RecyclerView list = shelf.recyclerView;
        // Plain ints as measure specs carry mode bits 0, which is UNSPECIFIED with those sizes.
        // Measuring and laying out gives the RecyclerView child views, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The first product row sits after any header rows, so its adapter position is the header
        // count.
        list.findViewHolderForAdapterPosition(shelf.adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent details = nextStarted();
        // Only created: the bean is read from the launching Intent, and the checks need nothing
        // from a started or resumed page.
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, details).create().get();
        DetailsBean bean = page.detailsBean;
        assertEquals("p1", bean.getId());
        assertEquals("3", bean.getDetailsType());
        // The jump source names the shelf screen, so the details page knows where it was opened
        // from.
        assertEquals("InterimProductShelfActivity", bean.getJumpForm());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void productShareChangesAndCopiesTheTextAndSharesTheLink() throws Exception {
        ProductShareActivity share = start(ProductShareActivity.class, new Intent().putExtra("productId", "p1"));
        TextView text = share.findViewById(R.id.tv_content_txt);
        // getText returns a CharSequence, so contentEquals compares it with the expected text
        // without converting.
        ProductJobsTest.waitFor(() -> "重疾保障一百种".contentEquals(text.getText()));
        com.zalberex.fibp.Phone.touch(share.findViewById(R.id.tv_product_exchange), 0);   // 换一换
        // One tap on 换一换 moves to the next text the server gave for p1.
        assertEquals("安心健康保，值得拥有", text.getText().toString());
        com.zalberex.fibp.Phone.touch(share.findViewById(R.id.tv_product_copy), 0);   // 复制
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("安心健康保，值得拥有", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        RecyclerView channels = share.findViewById(R.id.rv_share_control);
        // Scrolling first and then measuring with EXACTLY specs at 1080 by 300 px lays out the
        // channel at position 4, so its holder exists for the click.
        channels.scrollToPosition(4);
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        channels.layout(0, 0, 1080, 300);
        channels.findViewHolderForAdapterPosition(4).itemView.performClick();  // Link
        Intent sheet = nextStarted();
        assertEquals(ShareActivity.class.getName(), sheet.getComponent().getClassName());
        ShareData data = (ShareData) sheet.getSerializableExtra("sharedata");
        assertEquals("Link", data.getShareControl());
        // The shared link must point at p1's product page on the local server.
        assertTrue(data.getDrumpUrl().startsWith("http://127.0.0.1:18080/h5/product/p1"));
        // The share is also posted to the server asynchronously, and exactly one record for p1
        // must arrive.
        ProductJobsTest.waitFor(() -> !InfoEndpoints.shareRecords.isEmpty());
        assertEquals(1, InfoEndpoints.shareRecords.size());
        assertEquals("p1", InfoEndpoints.shareRecords.get(0).getString("productId"));

        // without a product the screen closes at once
        assertTrue(start(ProductShareActivity.class, null).isFinishing());
        assertFalse(share.isFinishing());
    }

    /** The product pick's fragment, once its shelf's categories are listed. */
    static com.zalberex.fibp.selectproduct.SelectHomeProductFragment productPick(SelectHomeProductActivity screen, int categories) throws InterruptedException {
        // The pick screen hosts its fragment in select_home_container; the fragment is looked up
        // there rather than created.
        com.zalberex.fibp.selectproduct.SelectHomeProductFragment pick = (com.zalberex.fibp.selectproduct.SelectHomeProductFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.select_home_container);
        // Drawn rows are counted, not adapter items, so this also waits for the category list to
        // be laid out.
        ProductJobsTest.waitFor(() -> pick.rvFirstLevelCategoris.getChildCount() == categories);
        return pick;
    }

    /** The product pick (/product/select) shows the shelf's categories in its drawn list; a category tapped shows its products, two are picked where drawn. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theProductPickListsTheShelfsCategories() throws Exception {
        SelectHomeProductActivity screen = start(SelectHomeProductActivity.class, null);
        com.zalberex.fibp.selectproduct.SelectHomeProductFragment pick = productPick(screen, 2);
        View first = pick.rvFirstLevelCategoris.getChildAt(0);
        assertEquals("保险", ((android.widget.TextView) first.findViewById(R.id.tv_category_name)).getText().toString());
        // A nonzero height for both the row and the product list shows they are really drawn on
        // the phone-sized screen.
        assertTrue(first.isShown() && first.getHeight() > 0 && pick.mCategoryRecyclerView.getHeight() > 0);

        // 保险 tapped: its sections (健康险, 意外险) come with their products, and one is ticked
        SelectHomeProductActivity.selectedProducts.clear();
        com.zalberex.fibp.Phone.touch(first, 0);
        ProductJobsTest.waitFor(() -> pick.mCategoryRecyclerView.findViewById(R.id.cb_select_show_item) != null);
        View product = pick.mCategoryRecyclerView.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("安心健康保", ((TextView) product.findViewById(R.id.product_title)).getText().toString());
        com.zalberex.fibp.Phone.touch(product.findViewById(R.id.cb_select_show_item), 0);
        assertTrue(SelectHomeProductActivity.selectedProducts.containsKey("p1"));
        // One pick out of a maximum of ten shows as 确定（1/10).
        assertEquals("确定（1/10)", screen.confirmView.getText().toString());
        // the row slid on by a finger to its second product (少儿健康保), ticked where its box is drawn
        com.zalberex.fibp.Phone.drag(product, -600, 0);
        View second = ((RecyclerView) product).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("少儿健康保", ((TextView) second.findViewById(R.id.product_title)).getText().toString());
        com.zalberex.fibp.Phone.touch(second.findViewById(R.id.cb_select_show_item), 0);
        assertTrue(SelectHomeProductActivity.selectedProducts.containsKey("p2"));
        com.zalberex.fibp.Phone.touch(screen.findViewById(R.id.tv_select_home_confirm), 0);
        // Confirming with picks present ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The product pick's banner shows the tapped category's products; the one tapped where drawn opens its page. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theProductPicksBannerOpensItsProduct() throws Exception {
        SelectHomeProductActivity screen = start(SelectHomeProductActivity.class, null);
        com.zalberex.fibp.selectproduct.SelectHomeProductFragment pick = productPick(screen, 2);
        com.zalberex.fibp.Phone.touch(pick.rvFirstLevelCategoris.getChildAt(0), 0);   // 保险
        // The banner can only be tapped once its selected picture has a drawable; an earlier tap
        // could land on an empty image.
        ProductJobsTest.waitFor(() -> pick.mBanner.getSelectedView() != null
                && ((android.widget.ImageView) pick.mBanner.getSelectedView()).getDrawable() != null);   // its picture drawn
        com.zalberex.fibp.Phone.touch(pick.mBanner, 0);
        // The launch's detailsBean extra is compared by its string form, which must contain p1's
        // product page path.
        assertTrue(String.valueOf(nextStarted().getExtras().get("detailsBean")).contains("/h5/product/p1"));
    }

    /** The product pick's banner turns by itself to its next picture when its timer's period is up. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theProductPicksBannerTurnsByItself() throws Exception {
        SelectHomeProductActivity screen = start(SelectHomeProductActivity.class, null);
        com.zalberex.fibp.selectproduct.SelectHomeProductFragment pick = productPick(screen, 2);
        com.zalberex.fibp.Phone.touch(pick.rvFirstLevelCategoris.getChildAt(0), 0);   // 保险: 4 pictures, the first shown
        // waitFor sleeps in real time, so this loop lasts until the banner's timer fires after its
        // period.
        ProductJobsTest.waitFor(() -> pick.mBanner.currentPosition != 0);   // the timer's 4 s (a real timer)
        assertEquals(1, pick.mBanner.currentPosition);
        // After one turn the banner is on its second picture, and that picture's view is the
        // selected one.
        assertEquals(pick.mBanner.imageViews.get(1), pick.mBanner.getSelectedView());
    }

    /** A category without products (an empty shelf) shows no banner: the previous category's pictures go with their products. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theProductPicksEmptyCategoryShowsNoBanner() throws Exception {
        // Adds an empty third category named 其他 under id 3, so the pick lists three categories
        // instead of two.
        InfoEndpoints.emptyShelf("3", "其他");
        SelectHomeProductActivity screen = start(SelectHomeProductActivity.class, null);
        com.zalberex.fibp.selectproduct.SelectHomeProductFragment pick = productPick(screen, 3);
        com.zalberex.fibp.Phone.touch(pick.rvFirstLevelCategoris.getChildAt(0), 0);   // 保险
        // The banner must first be showing with 保险's products, so its hiding afterwards comes from
        // the empty category.
        ProductJobsTest.waitFor(() -> pick.mBanner.isShown() && pick.productSelectHelper.getItemCount() > 0);
        com.zalberex.fibp.Phone.touch(pick.rvFirstLevelCategoris.getChildAt(2), 0);   // 其他: nothing on it
        ProductJobsTest.waitFor(() -> pick.productSelectHelper.getItemCount() == 0);
        assertFalse(pick.mBanner.isShown());
    }

    /** Picking products for the agent's shelf (/product/selectlist, as a category's "look all" opens it). */
    @Test
    public void pickedProductsOfACategoryAreSavedToTheShelf() throws Exception {
        // The selection map is shared with the home pick screen, so it is emptied before this list
        // adds to it.
        SelectHomeProductActivity.selectedProducts.clear();
        // category_id "1" is the insurance category, whose list holds four products starting with
        // p1.
        SelectProductListActivity pick = start(SelectProductListActivity.class, new Intent().putExtra("category_id", "1"));
        ProductJobsTest.waitFor(() -> pick.adapter.getData().size() == 4);
        assertEquals("p1", ((ProductNewBean) pick.adapter.getData().get(0)).getProductId());

        RecyclerView list = pick.recyclerView;
        // EXACTLY specs of 1080 by 1920 px lay out enough rows for the first product's holder to
        // exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(pick.adapter.getHeaderLayoutCount()).itemView;
        ((android.widget.CheckBox) row.findViewById(R.id.cb_select_show_item)).performClick();
        assertTrue(SelectHomeProductActivity.selectedProducts.containsKey("p1"));
        assertEquals("确定（1/10)", ((TextView) pick.findViewById(R.id.tv_confirm_select)).getText().toString());
        pick.findViewById(R.id.rl_all_select_layout).performClick();   // the review of all chosen
        // The review of all picks is built from the Intent the list launched and must list p1
        // first.
        SelectAllProductActivity all = Robolectric.buildActivity(SelectAllProductActivity.class, nextStarted()).setup().get();
        assertEquals("p1", all.adapter.getData().get(0).getProductId());
        all.findViewById(R.id.tv_all_selected_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        pick.findViewById(R.id.tv_confirm_select).performClick();
        // Confirming sends the picks to the server and the screen finishes once that call returns,
        // so this waits on isFinishing.
        ProductJobsTest.waitFor(pick::isFinishing);
        assertTrue(InfoEndpoints.selection.contains("p1"));
        assertTrue(pick.isFinishing());
    }

    /** A first-level category's product list (SelectProductListFragment): a load-more adds the next page below the first. */
    @Test
    public void aCategoryListsLoadMoreAddsTheNextPageBelowTheFirst() throws Exception {
        // Overrides the list route: every answer reports two pages and holds one product named "p"
        // plus the requested page number. A request for page 0 gives p0, and one for page 1 gives
        // p1.
        AppServer.route("/app/product-new-list-search", r -> new org.json.JSONObject().put("result", "000000").put("data", new org.json.JSONObject()
                .put("totalPages", 2).put("content", new org.json.JSONArray().put(new org.json.JSONObject().put("productId", "p" + r.param("page"))))).toString());
        try {
            // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously
            // so reload can run immediately.
            androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            com.zalberex.fibp.selectproduct.SelectProductListFragment list = com.zalberex.fibp.selectproduct.SelectProductListFragment.newInstance(null, "1", null);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            // The refresh asks for the first page, expected to be p0.
            list.reload();   // a pull to refresh
            ProductJobsTest.waitFor(() -> list.adapter.getData().size() == 1);
            // currentPage supplies the page to request next; true means append, so p1 must land
            // below p0 rather than replace it.
            list.loadData(list.currentPage(), true);   // as the list's load-more asks for the next page
            ProductJobsTest.waitFor(() -> list.adapter.getData().size() == 2);
            assertEquals(2, list.adapter.getData().size());
            assertEquals("p0", ((ProductNewBean) list.adapter.getData().get(0)).getProductId());
            assertEquals("p1", ((ProductNewBean) list.adapter.getData().get(1)).getProductId());
        } finally {
            // Re-registers InfoEndpoints' routes so the override above does not reach later tests,
            // even when an assertion fails.
            InfoEndpoints.register();
        }
    }
}
