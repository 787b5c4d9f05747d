/*
 * These tests cover the app's searches (home, discover, tools, product tab, product list, study),
 * the highlight and newcomer-gift pages opened from SharedModule calls, the commitment letter
 * shown to an agent, and the guides opened by route. Each test drives real activities built from
 * the intents the app starts, and waits on the shared helpers from MainActivityTest while the test
 * server answers. Results come from static MainEndpoints collections that a test fills before the
 * screen asks for them. tearDown drains pending callbacks, signs the user out, and empties those
 * collections so one test's data does not leak into the next.
 */
package com.zalberex.fibp.main;

import static com.zalberex.fibp.main.MainActivityTest.started;
import static com.zalberex.fibp.main.MainActivityTest.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import app.cachedb.KeyValueStore;
import app.rn.shared.SharedModule;
import app.router.navigation.Router2;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.information.activity.NewuserGiftDetailsActivity;
import com.zalberex.fibp.functionGuide.activity.GuideStepFromOwnActivity;
import com.zalberex.fibp.functionGuide.activity.MainGuideActivity;
import com.zalberex.fibp.main.activity.HighLightActivity;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.promise.PromiseDialog;
import com.zalberex.fibp.information.activity.GalleryViewPagerActivity;
import com.zalberex.fibp.information.activity.InstrumentActivity;
import com.zalberex.fibp.main.search.ProductSearchActivity;
import com.zalberex.fibp.main.search.SearchActivity;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.main.search.SearchProductActivity;
import com.zalberex.fibp.main.search.StudySearchActivity;
import com.zalberex.fibp.own.study.activity.CourseLiistPagerActivity;
import java.util.List;
import org.json.JSONObject;
import com.zalberex.fibp.tools.LocalStoreUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import com.zalberex.fibp.login.LoginTestSupport;
import server.AppServer;
import server.MainEndpoints;

/** The home, discover, product, tools and study searches; the highlight moment; the newcomer's gift page from the RN campaigns; the agent's commitment letter; the guides the app opens after registration and from "me". */
@RunWith(RobolectricTestRunner.class)
public class SearchAndGuideTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        // Only the agreement flag and version code are set here; the upgrade keys written by
        // MainActivityTest's setUp stay as the shared store last held them.
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        LocalStoreUtils.instance.saveInt("BaseMapId", "version_code", 1);
    }

    @After
    public void tearDown() throws Exception {
        MainActivityTest.callsAnswered();
        // An empty "userinfo" value signs out any user a test signed in.
        new KeyValueStore(RuntimeEnvironment.getApplication()).putValue("userinfo", "");
        // These endpoint collections are static and outlive a test, so each one is emptied.
        MainEndpoints.newUserTaskTypes.clear();
        MainEndpoints.searchKeywords.clear();
        MainEndpoints.searchInfos.clear();
        MainEndpoints.agreements.clear();
    }

    @Test
    public void theGuideAfterRegistrationOpensTheMembersTaskPageAndTheShelf() throws Exception {
        // Signs in as the member whose token the endpoint maps below use.
        HomeScreensTest.signedIn();
        // The server reports new-user task type 2 for this member; the guide saves it to the
        // store, which the wait two lines down checks.
        MainEndpoints.newUserTaskTypes.put("member-token", 2);
        Router2.getInstance().build("/home/guide").navigate(RuntimeEnvironment.getApplication());
        MainGuideActivity guide = Robolectric.buildActivity(MainGuideActivity.class, started(MainGuideActivity.class)).setup().get();
        waitFor(() -> LocalStoreUtils.instance.getInt("BaseMapId", "new_user_task_type") == 2);
        // With type 2, the task block opens the web details page at the type-two task path.
        guide.guideLayout4.performClick();
        assertTrue(String.valueOf(started(DetailsActivity.class).getExtras().get("detailsBean")).contains("/h5/user-task-type-two"));
        // The shelf block goes back to MainActivity with index "1", the product tab.
        guide.guideLayout2.performClick();
        assertEquals("1", started(MainActivity.class).getStringExtra("index"));

        // A stored type 3 makes the task block show a toast with the expected text instead of
        // opening a page.
        LocalStoreUtils.instance.saveInt("BaseMapId", "new_user_task_type", 3); // a member without the task
        guide.guideLayout4.performClick();
        waitFor(() -> "没有权限".equals(LoginTestSupport.latestToast()));
    }

    @Test
    public void theFullGuideFromMeEndsAfterSevenTaps() throws Exception {
        Router2.getInstance().build("/guide/function").navigate(RuntimeEnvironment.getApplication());
        GuideStepFromOwnActivity guide = Robolectric.buildActivity(GuideStepFromOwnActivity.class,
                started(GuideStepFromOwnActivity.class)).setup().get();
        // Six taps leave the guide open; the seventh finishes it and stores "1" under
        // step_two_have_begined.
        for (int tap = 1; tap <= 6; tap++) {
            guide.knowButton.performClick();
        }
        assertFalse(guide.isFinishing());
        guide.knowButton.performClick();
        assertTrue(guide.isFinishing());
        assertEquals("1", LocalStoreUtils.instance.getString("step_two_have_begined"));
    }

    @Test
    public void theHomeSearchShowsTheHotWordsAndRemembersWhatWasSearched() throws Exception {
        // The hot word is seeded before the home screen opens, because the search page asks the
        // server for it when it is set up.
        MainEndpoints.searchKeywords.add("重疾险");
        MainActivity main = MainActivityTest.openFromSplash();
        main.openSpecialSearch(); // the home page's search box
        Intent open = started(SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        // Hot words arrive from the server on another thread, so the test waits for them instead
        // of asserting at once.
        waitFor(() -> search.hotWords.contains("重疾险"));
        search.inputView.setText("意外险");
        // The search action stores the word in the history.
        search.inputView.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        // A second page built from the same intent reads the saved history, with the latest word
        // first.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        assertEquals("意外险", again.historyWords.getFirst());
    }

    @Test
    public void theDiscoverSearchFindsCircleInformationAndOpensIt() throws Exception {
        // One discover result; the page groups results under a head row, so the item sits at
        // position 1.
        MainEndpoints.searchInfos.put("findlist", List.of(new JSONObject().put("title", "理财课堂").put("type", "1")
                .put("productId", "f1").put("url", "http://127.0.0.1:18080/h5/find/f1")));
        MainActivityTest.openFromSplash().openDiscoverSearch();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        search.inputView.setText("理财");
        waitFor(() -> search.someResults.size() == 2); // the group's head, then the row
        // Position 1 is the item row below its group's head; it opens the details page at the
        // item's url.
        search.onItemClick(search.someAdapter, null, 1, null);
        assertTrue(String.valueOf(started(DetailsActivity.class).getExtras().get("detailsBean")).contains("/h5/find/f1"));
    }

    @Test
    public void theToolsSearchStaysOpenAndOpensAToolInTheGallery() throws Exception {
        // A tool whose layout "2" becomes the gallery's card_type 2.
        MainEndpoints.searchInfos.put("toolslist", List.of(new JSONObject().put("title", "新年海报").put("type", "poster")
                .put("productId", "t1").put("layout", "2")));
        InstrumentActivity tools = Robolectric.buildActivity(InstrumentActivity.class, new Intent()).setup().get();
        // The title bar's search click is handled without a view, so null is passed.
        tools.onRightClick(null); // the title bar's search
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        search.inputView.setText("海报");
        waitFor(() -> search.someResults.size() == 2);
        search.onItemClick(search.someAdapter, null, 1, null);
        assertEquals(2, started(GalleryViewPagerActivity.class).getIntExtra("card_type", 0));
    }

    @Test
    public void theToolsSearchKeepsATypeThatComesBackAfterAnotherAndATapOnAToolWithoutLayoutOpensNothing() throws Exception {
        // Three tools of two types, where the poster type comes back after a card; the third tool
        // has no layout field.
        MainEndpoints.searchInfos.put("toolslist", List.of(new JSONObject().put("title", "新年海报").put("type", "poster").put("productId", "t1").put("layout", "2"),
                new JSONObject().put("title", "新年卡片").put("type", "card").put("productId", "t2").put("layout", "1"),
                new JSONObject().put("title", "新年长图").put("type", "poster").put("productId", "t3")));
        InstrumentActivity tools = Robolectric.buildActivity(InstrumentActivity.class, new Intent()).setup().get();
        tools.onRightClick(null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        search.inputView.setText("新年");
        // Five rows: a head for each of the two types and the three tools, so the returning poster
        // is kept under its type.
        waitFor(() -> search.someResults.size() == 5); // two heads and the three tools
        int noLayout = 0;
        // The loop finds t3's row instead of a fixed position, since the test does not fix the
        // order of the groups.
        while (!"t3".equals(((com.zalberex.fibp.main.search.bean.SearchInfo) search.someResults.get(noLayout)).getProductId())) {
            noLayout++;
        }
        search.onItemClick(search.someAdapter, null, noLayout, null); // the second poster, with no layout
        // A tool with no layout opens nothing, and the search page stays open.
        assertFalse(search.isFinishing());
    }

    @Test
    public void theProductTabsSearchListsMatchesAndSortsThemByPrice() throws Exception {
        MainActivityTest.openFromSplash().openProductSearch();
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, started(SearchProductActivity.class)).setup().get();
        search.inputView.setText("意外");
        waitFor(() -> search.productAdapter.getData().size() == 2);
        // The first click sorts by price from the dearest, so "综合意外险" leads; the second click
        // reverses the order.
        search.priceSortLayout.performClick(); // dearest first
        waitFor(() -> "综合意外险".equals(search.productAdapter.getData().get(0).getTitle()));
        search.priceSortLayout.performClick(); // then cheapest first
        waitFor(() -> "出行意外险".equals(search.productAdapter.getData().get(0).getTitle()));
    }

    @Test
    public void aProductSearchRefreshTheServerFailsStopsItsSpinner() throws Exception {
        MainActivityTest.openFromSplash().openProductSearch();
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, started(SearchProductActivity.class)).setup().get();
        search.inputView.setText("意外");
        waitFor(() -> search.productAdapter.getData().size() == 2);
        // The route now throws, and the server answers 500 to the refresh.
        AppServer.route("/app/product-search", r -> { throw new IllegalStateException("down"); });   // answered 500
        try {
            search.refreshLayout.startRefresh();   // a pull down the list
            // The test passes only if the failed refresh still ends the spinner.
            waitFor(() -> !search.refreshLayout.isRefreshing());
        } finally {
            // Restores the default routes even when the wait times out, so later tests get normal
            // answers.
            MainEndpoints.register();
        }
    }

    @Test
    public void theProductSearchShowsTheMatchesUnderItsSortBanner() throws Exception {
        // The product search is opened by route, with the product search config passed as a
        // serializable extra.
        Router2.getInstance().build("/product/search").withSerializable("resources_config", SearchConfig.CONFIG_PRODUCT)
                .navigate(RuntimeEnvironment.getApplication());
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class, started(ProductSearchActivity.class)).setup().get();
        search.inputView.setText("健康");
        // The fragment and its adapter exist only after results arrive, so each is null-checked
        // before the size check.
        waitFor(() -> search.productFragment != null && search.productFragment.categoryAdapter != null
                && search.productFragment.categoryAdapter.getData().size() == 2);
        assertEquals(android.view.View.VISIBLE, search.sortBanner.getVisibility());
    }

    @Test
    public void theStudySearchFromTheCourseListShowsItsHotWords() throws Exception {
        MainEndpoints.searchKeywords.add("理赔");
        // A type of 0 opens the course list that the study search is launched from.
        CourseLiistPagerActivity courses = Robolectric.buildActivity(CourseLiistPagerActivity.class, new Intent().putExtra("type", 0)).setup().get();
        courses.onRightClick(null);
        StudySearchActivity search = Robolectric.buildActivity(StudySearchActivity.class, started(StudySearchActivity.class)).setup().get();
        waitFor(() -> search.hotWords.contains("理赔"));
    }

    @Test
    public void theStudySearchsClearedHistoryLeavesNoTags() throws Exception {
        CourseLiistPagerActivity courses = Robolectric.buildActivity(CourseLiistPagerActivity.class, new Intent().putExtra("type", 0)).setup().get();
        courses.onRightClick(null);
        Intent open = started(StudySearchActivity.class);
        StudySearchActivity search = Robolectric.buildActivity(StudySearchActivity.class, open).setup().get();
        // One search is saved; a second page from the same intent shows it as a single tag.
        search.searchInput.setText("理赔");
        search.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StudySearchActivity again = Robolectric.buildActivity(StudySearchActivity.class, open).setup().get();
        assertEquals(1, again.historyTagLayout.getChildCount());
        again.findViewById(com.zalberex.fibp.R.id.search_history_clean_helper).performClick(); // 清除
        // The clear dialog's negative button is the one that clears the history, leaving no tags.
        again.clearDialog.negativeButton.performClick();
        assertEquals(0, again.historyTagLayout.getChildCount());
    }

    @Test
    public void theHighlightMomentOpensAPageForEachSectionItWasGiven() throws Exception {
        // A plain Activity is enough to host SharedModule, which starts the pages itself.
        android.app.Activity me = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The data carries an amount section and an empty orderInfo, and the highlight page builds
        // two pages for them.
        new SharedModule(me).highLight("{\"allAmountDto\":{\"highlightAllAmount\":\"12000\"},\"orderInfo\":{}}", null);
        HighLightActivity moment = Robolectric.buildActivity(HighLightActivity.class, started(HighLightActivity.class)).setup().get();
        assertFalse(moment.isFinishing());
        assertEquals(2, moment.pager.getAdapter().getCount());
    }

    @Test
    public void theNewcomersGiftCampaignOpensTheGiftPageWithItsTitle() throws Exception {
        android.app.Activity me = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A rookieGift campaign of type rookieGiftFirst opens the gift page, whose details carry
        // the expected title.
        new SharedModule(me).sendActivityData("{\"type\":\"rookieGift\",\"rookieGiftType\":\"rookieGiftFirst\"}", null);
        NewuserGiftDetailsActivity gift = Robolectric.buildActivity(NewuserGiftDetailsActivity.class, started(NewuserGiftDetailsActivity.class)).setup().get();
        assertEquals("新手任务抽奖页", gift.details.getTitleName());
    }

    @Test
    public void anAgentSignsTheCommitmentLetterAfterThirtySeconds() throws Exception {
        HomeScreensTest.signedIn();
        // The signed-in user is made an agent, the case in which the commitment letter is shown.
        com.zalberex.fibp.CMUApplication.getInstance().getUserInfo().setAgentFlag(true);
        // The member has already agreed to the privacy terms, so the letter is what the home
        // screen starts.
        MainEndpoints.agreements.computeIfAbsent("member-token", k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add("privacy");
        MainActivityTest.openFromSplash();
        PromiseDialog letter = Robolectric.buildActivity(PromiseDialog.class, started(PromiseDialog.class)).setup().get();
        // After 29 s the confirm button is still disabled; 2 s more (31 s in all) enables it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(29, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(letter.confirmButton.isEnabled());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(letter.confirmButton.isEnabled());
        letter.confirmButton.performClick();
        waitFor(letter::isFinishing);
        // Confirming makes the server record the member's agreement as version "V2.0".
        assertTrue(MainEndpoints.agreements.get("member-token").contains("V2.0"));
    }
}
