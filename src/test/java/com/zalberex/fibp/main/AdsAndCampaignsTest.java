/*
 * Covers the start-up ad, the two product-list screens, the red-envelope rain, the cash-envelope
 * popup, the privilege-card guide and the cancel-contract notice. Each screen is built from the
 * intent the app starts, which started returns. setUp starts the server and saves isAgree and
 * version_code in the BaseMapId store; tearDown calls MainActivityTest.callsAnswered and writes an
 * empty userinfo. rn creates the React context and returns its RnAppModule, so tests send jump
 * events the way the home page does. Server fixtures that a test changes, such as the ad list or
 * the red-packet status, are restored in finally blocks, because setUp does not reset them.
 */
package com.zalberex.fibp.main;

import static com.zalberex.fibp.main.MainActivityTest.started;
import static com.zalberex.fibp.main.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.account.cancel.ImageCacheManager;
import app.account.cancel.ImageRequest;
import app.cachedb.KeyValueStore;
import app.router.navigation.Router2;
import app.velmetix.dialog.VelmeTixDialog;
import com.google.gson.Gson;
import com.zalberex.fibp.AdvertisementActivity;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.NewTask.activity.HomeVelmeTixActivity;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.Splash;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.functionGuide.activity.GuideCardStepActivity;
import com.zalberex.fibp.home.activity.MessageCenterActivity;
import com.zalberex.fibp.home.activity.NoticeCancelContractActivity;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.information.bean.ProductNewBean;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.activity.ProductListActivity;
import com.zalberex.fibp.main.activity.ProductListActivityTwo;
import com.zalberex.fibp.main.bean.JulyVelmeTixBean;
import com.zalberex.fibp.operate.ContainerActivity;
import com.zalberex.fibp.operate.fragemnt.RedEnvelopeFragment;
import com.zalberex.fibp.plugin.CMUBaseWebView;
import com.zalberex.fibp.plugin.CMUCommonToolsPlugin;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.rn.RnAppModule;
import com.zalberex.fibp.tools.LocalStoreUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import server.AppServer;
import server.BridgesEndpoints;
import server.MainEndpoints;

/** The start-up ad, the product lists the home page opens, the campaign popups, the privilege-card guide, the cancel-contract notice. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndCampaignsTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        LocalStoreUtils.instance.saveInt("BaseMapId", "version_code", 1);
    }

    @After
    public void tearDown() throws Exception {
        MainActivityTest.callsAnswered();
        // An empty userinfo leaves the next test without the user a test may have signed in.
        new KeyValueStore(app).putValue("userinfo", "");
    }

    /** The RN pages' bridge, as the home page calls it. */
    static RnAppModule rn() {
        CMUApplication.getInstance().getReactInstanceManager().createReactContextInBackground();
        // Idling the main looper lets the work posted there by the context's creation run before
        // getCurrentReactContext is read.
        shadowOf(Looper.getMainLooper()).idle();
        return CMUApplication.getInstance().getReactInstanceManager().getCurrentReactContext().getNativeModule(RnAppModule.class);
    }

    static String detailsUrl(Intent details) {
        Object bean = details.getExtras().get("detailsBean");
        // The extra may arrive as a JSON string or as a DetailsBean object; either way the bean's
        // URL is returned.
        return (bean instanceof String ? new Gson().fromJson((String) bean, DetailsBean.class) : (DetailsBean) bean).getUrl();
    }

    static List<String> titles(BaseQuickAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (Object product : adapter.getData()) {
            // Titles keep the adapter's order, because the tests compare whole ordered lists.
            titles.add(((ProductNewBean) product).getTitle());
        }
        return titles;
    }

    @Test
    public void anAdTheHomeScreenCachedIsShownAtTheNextStartUntilSkipped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the picture cache lives there
        ImageCacheManager.reset(); // (a new process: the cache belongs to this test's app)
        HomeScreensTest.signedIn();
        // The image is served by the test server on its own port, so the download stays local.
        String image = "http://127.0.0.1:" + AppServer.PORT + "/img/start-ad.png";
        MainEndpoints.ads.put(new JSONObject().put("id", "ad1").put("imageUrl", image).put("duration", 5).put("title", "新春"));
        try {
            MainActivityTest.openFromSplash(); // the home screen fetches the ad list and caches its picture
            // The cache path stays null until the picture is saved, so this waits for the home
            // screen's download to finish.
            waitFor(() -> new ImageRequest(image).getCachePath(app) != null);
            // A launcher intent like the one the system sends, so Splash goes down its start-up
            // path.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, Splash.class.getName());
            Robolectric.buildActivity(Splash.class, launcher).setup();
            Intent open = started(AdvertisementActivity.class);
            AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, open).setup().get();
            assertEquals(image, ad.adBean.getImageUrl());
            waitFor(() -> ad.adImageView.getDrawable() != null);
            // The countdown label starts with "跳过" and a newline.
            assertTrue(ad.timeCountView.getText().toString().startsWith("跳过\n"));
            // Skipping starts MainActivity at once.
            ad.timeCountView.performClick();
            started(MainActivity.class);

            // A second ad screen from the same intent is left alone; once its count shows 1s,
            // MainActivity follows when the count runs out.
            AdvertisementActivity unskipped = Robolectric.buildActivity(AdvertisementActivity.class, open).setup().get();
            waitFor(() -> unskipped.timeCountView.getText().toString().equals("跳过\n1s"));
            started(MainActivity.class); // the count ran out
        } finally {
            // Removes the ad at index 0, the one this test added, so later tests see the list as
            // before.
            MainEndpoints.ads.remove(0);
        }
    }

    @Test
    public void anAdClosedBeforeItsCountRunsOutOpensNothingLater() throws Exception {
        com.zalberex.fibp.OpenAdBean bean = new com.zalberex.fibp.OpenAdBean();
        bean.setDuration(3);
        Intent open = new Intent(app, AdvertisementActivity.class).putExtra("jobFlag", 2).putExtra("adBean", bean);
        // The ad's count is 3 seconds, and the screen is destroyed straight after setup.
        Robolectric.buildActivity(AdvertisementActivity.class, open).setup().pause().stop().destroy(); // e.g. the system closes it
        // Sixty steps of 100 ms on the looper, with 20 ms of real sleep between them. The 6 s is
        // twice the ad's duration, so a count that outlived the destroy would have fired.
        for (int i = 0; i < 60; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // 6 s of the app's clock
        }
        // Drains every recorded start; none may be MainActivity.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theShelfOpensBothProductListsByCategory() throws Exception {
        // A categoryType 1 shelf with two sub-categories whose relateCategoryId values are 11 and
        // 12.
        JSONObject category = new JSONObject().put("id", "1").put("categoryType", 1).put("childCategoryLevel", 2)
                .put("shelfCategoryVOS", new JSONArray()
                        .put(new JSONObject().put("id", "c11").put("name", "健康险").put("relateCategoryId", "11"))
                        .put(new JSONObject().put("id", "c12").put("name", "意外险").put("relateCategoryId", "12")));
        RnAppModule rn = rn();
        // jumpParams is itself a JSON string, holding the category as a string and the tab index.
        rn.sendEventToNative("jump", new JSONObject().put("jumpPath", "zhccmujoingroup://rn/product/list")
                .put("jumpParams", new JSONObject().put("list_key", category.toString()).put("index_key", "0").toString()).toString());
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, started(ProductListActivity.class)).setup().get();
        // The first tab lists category 11's products; tapping tab 1 switches to category 12's.
        waitFor(() -> titles(list.adapter).equals(Arrays.asList("安心健康保", "少儿健康保")));
        list.slSubCategory.getTabView(1).performClick();
        waitFor(() -> titles(list.adapter).equals(Arrays.asList("出行意外险", "综合意外险")));

        // another kind of shelf: the second list, its tabs naming the categories themselves
        category.put("categoryType", 2).getJSONArray("shelfCategoryVOS").getJSONObject(0).put("id", "11");
        // For categoryType 2, each entry's id is set to its related category id. index_key "1"
        // then selects the second entry, whose products are 12's.
        category.getJSONArray("shelfCategoryVOS").getJSONObject(1).put("id", "12");
        rn.sendEventToNative("jump", new JSONObject().put("jumpPath", "zhccmujoingroup://rn/product/list")
                .put("jumpParams", new JSONObject().put("list_key", category.toString()).put("index_key", "1").toString()).toString());
        ProductListActivityTwo two = Robolectric.buildActivity(ProductListActivityTwo.class, started(ProductListActivityTwo.class)).setup().get();
        waitFor(() -> titles(two.adapter).equals(Arrays.asList("出行意外险", "综合意外险")));
        two.sortPrice.performClick(); // the dearest first
        // The price sort reverses the order, with the dearer product first.
        waitFor(() -> titles(two.adapter).equals(Arrays.asList("综合意外险", "出行意外险")));
        two.sortSecession.performClick();
        two.sortSecession.performClick(); // opened and closed again
        // Opening and closing the secession panel leaves secessionReady true.
        assertTrue(two.secessionReady);
        assertNotNull(((ImageView) two.findViewById(R.id.iv_message)).getDrawable());
        Phone.touch(two.findViewById(R.id.message_list), 0);   // the messages icon
        started(MessageCenterActivity.class);
    }

    @Test
    public void theCancelContractNoticeOpensItsHelpAndCloses() throws Exception {
        NoticeCancelContractActivity notice = Robolectric.buildActivity(NoticeCancelContractActivity.class).setup().get();
        notice.helpLayout.performClick();
        // Only the end of the help URL is checked, so the host does not matter.
        assertTrue(detailsUrl(started(DetailsActivity.class)).endsWith("/h5/cancel-contract-help"));
        notice.backLayout.performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void theRedEnvelopeRainAPageStartsPaysTheTappedEnvelopesPrize() throws Exception {
        HomeScreensTest.signedIn();
        // The red-packet status is set for this test and put back to "0" in finally.
        BridgesEndpoints.redPacketStatus = "1";
        // A prize held under member-token, which the server must remove once it is drawn.
        MainEndpoints.redEnvelopePrizes.put("member-token", new JSONObject().put("prizeType", "1").put("redPacketAmount", "8.88"));
        try {
            CMUBaseWebView page = Robolectric.buildActivity(CMUBaseWebView.class).setup().get();
            CMUCommonToolsPlugin plugin = new CMUCommonToolsPlugin();
            // The plugin is initialized with the page and a null second argument; its redEnvelope
            // action is what starts ContainerActivity.
            plugin.initialize(page, null);
            plugin.execute("redEnvelope", new JSONArray(), new CallbackContext("redEnvelope"));
            ContainerActivity rain = Robolectric.buildActivity(ContainerActivity.class, started(ContainerActivity.class)).setup().get();
            RedEnvelopeFragment envelopes = (RedEnvelopeFragment) rain.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The envelope list stays empty until the countdown ends.
            waitFor(() -> !envelopes.envelopes.isEmpty()); // after the 3-2-1
            envelopes.envelopes.getFirst().performClick();
            waitFor(() -> envelopes.getChildFragmentManager().findFragmentByTag("dialog") != null
                    && envelopes.getChildFragmentManager().findFragmentByTag("dialog").getView() != null);
            View result = envelopes.getChildFragmentManager().findFragmentByTag("dialog").getView();
            assertEquals("8.88", ((TextView) result.findViewById(R.id.tv_money)).getText().toString());
            assertFalse(MainEndpoints.redEnvelopePrizes.containsKey("member-token")); // drawn once
            result.findViewById(R.id.iv_cancel).performClick();
            assertTrue(rain.isFinishing());
        } finally {
            BridgesEndpoints.redPacketStatus = "0";
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theCashEnvelopePopupOpensAndLeadsToItsCampaign() throws Exception {
        JulyVelmeTixBean data = new JulyVelmeTixBean();
        // User type 2 is what leaves the container INVISIBLE, as checked below.
        data.setUserType(2);
        data.setDetailUrl("http://127.0.0.1:18080/h5/velmetix");
        // Navigating the router to this path starts HomeVelmeTixActivity, which started then
        // confirms.
        Router2.getInstance().build("/home/velmeTixActivity").withSerializable("data", data).navigate(app);
        HomeVelmeTixActivity popup = Robolectric.buildActivity(HomeVelmeTixActivity.class, started(HomeVelmeTixActivity.class)).setup().get();
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.view_container_).getVisibility()); // user type 2
        Phone.touch(popup.mIvOpenVelmeTix, 0);   // 拆红包, where drawn on the phone
        assertEquals(View.VISIBLE, popup.viewVelmeTixDetail.getVisibility());
        Phone.touch(popup.findViewById(R.id.btn_open_velmetix), 0);   // 去参加
        assertEquals("http://127.0.0.1:18080/h5/velmetix", detailsUrl(started(DetailsActivity.class)));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void thePrivilegeCardPageShowsItsGuideOnce() throws Exception {
        HomeScreensTest.signedIn();
        String jump = new JSONObject().put("jumpPath", "zhccmujoingroup://account/personal_privilegecard").toString();
        rn().sendEventToNative("jump", jump);
        Robolectric.buildActivity(DetailsActivity.class, started(DetailsActivity.class)).setup();
        GuideCardStepActivity guide = Robolectric.buildActivity(GuideCardStepActivity.class, started(GuideCardStepActivity.class)).setup().get();
        // Six taps, each on whichever image is visible. The guide must still be open before each
        // tap and finished after the sixth.
        for (int tap = 1; tap <= 6; tap++) {
            assertFalse(guide.isFinishing());
            (guide.knowImage.getVisibility() == View.VISIBLE ? guide.knowImage : guide.twoImage).performClick();
        }
        assertTrue(guide.isFinishing());

        rn().sendEventToNative("jump", jump);
        Robolectric.buildActivity(DetailsActivity.class, started(DetailsActivity.class)).setup();
        // The second visit starts no guide, so the guide's having been seen is remembered.
        assertNull(shadowOf(app).getNextStartedActivity()); // seen
    }
}
