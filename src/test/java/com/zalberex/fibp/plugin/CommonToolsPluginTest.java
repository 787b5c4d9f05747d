/*
 * Robolectric tests for CMUCommonToolsPlugin and the web screens that host it. There are two ways
 * in. call() runs the plugin's execute directly with a CallbackContext, for a bare CMUBaseWebView.
 * exec() plays a page's cordova.exec by handing a "gap:" prompt to the web view's chrome client.
 * Both drain the main looper so posted work finishes before the checks. A plugin answer reaches
 * the page as a javascript:cordova.callbackFromNative(...) URL, which exec returns as the last URL
 * loaded. details() signs in user U1001 and opens /web/details through the router, the same path
 * the app's routes take.
 */
package com.zalberex.fibp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureActivity;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.information.activity.NewuserGiftDetailsActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's Cordova bridge as an H5 page in the app's web container calls it: keeps what the page
 * saves and reads it back, copies to the clipboard, tells the page where the app's server is.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonToolsPluginTest {

    /**
     * Set only by savesReadsCopiesAndTellsTheEnvironment; call() needs both to be assigned first.
     */
    private CMUCommonToolsPlugin plugin;
    private CMUBaseWebView page;

    private CallbackContext call(String action, Object arg) throws Exception {
        CallbackContext context = new CallbackContext(action);
        // The single argument is wrapped in a one-element JSONArray, the form execute takes.
        plugin.execute(action, new JSONArray().put(arg), context);
        // Draining the main looper lets any answer the plugin posts land in the context before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return context;
    }

    /** The H5 details page as the routes open it (/web/details with its bean). */
    private static DetailsActivity details(String url) {
        // The signed-in user U1001 must be set before navigation; page addresses built from the
        // user id, such as the VIP card one, depend on it.
        UserInfoBean user = new UserInfoBean("loginUser");
        user.setUserId("U1001");
        CMUApplication.getInstance().setUserInfo(user);
        DetailsBean bean = new DetailsBean();
        bean.setDetailsType("50");
        bean.setUrl(url);
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(RuntimeEnvironment.getApplication());
        // The router starts the activity from the application context, so the intent is taken from
        // the application's shadow and then built through its full lifecycle.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
    }

    /** A page's cordova.exec of this plugin through its web view's prompt; what its callback then receives. */
    private static String exec(CordovaWebView page, String action, String callbackId, String args) {
        // The prompt's default text carries the JSON arguments, and its message names service,
        // action, callback id and an async flag; the prompt result listener ignores the answer.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, "file:///page.html", args,
                "gap:[\"CMUCommonToolsPlugin\",\"" + action + "\",\"" + callbackId + "\",true]", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        // If the plugin loaded nothing, this returns whatever URL the page loaded last.
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void theDetailsPageLoadsItsAddressAndTakesThePagesOwnCalls() {
        DetailsActivity page = details("http://127.0.0.1:18080/h5/promo?id=7");
        assertEquals("http://127.0.0.1:18080/h5/promo?id=7", shadowOf(page.appView).getLastLoadedUrl());
        // The "编辑" view belongs to the publication list, so a plain details page keeps it gone.
        assertEquals(View.GONE, page.findViewById(R.id.productions_details_edit_tv).getVisibility());   // 编辑 is the publication list's

        // The page registers a JavaScript function name, and a later back press loads a call to
        // it.
        exec(page.appView, "getAndroidVirtual", "v1", "[{\"jsName\":\"closeRule\"}]");
        page.onBackPressed();
        assertEquals("javascript:closeRule()", shadowOf(page.appView).getLastLoadedUrl());

        // The share address the page sends is stored on the activity as shareUrl.
        exec(page.appView, "sendDataToNative", "d1", "[{\"shareUrl\":\"http://127.0.0.1:18080/h5/promo?id=7&s=1\",\"title\":\"春季\"}]");
        assertEquals("http://127.0.0.1:18080/h5/promo?id=7&s=1", page.shareUrl);
    }

    @Test
    public void aPagesProductArticleOpensItsPageWithTheArticleInTheQuery() {
        DetailsActivity page = details("http://127.0.0.1:18080/h5/promo?id=7");
        // A "productdetails" article opens a new details screen; its address carries detailsId=a7
        // in the query, followed by a fragment route.
        exec(page.appView, "gotoDetails", "g1", "[{\"infoType\":\"productdetails\",\"detailsId\":\"a7\"}]");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = shadowOf(Robolectric.buildActivity(DetailsActivity.class, opened).setup().get().appView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/h5/operate-base?env=prd&detailsId=a7#/operateDetail/"));
    }

    @Test
    public void theProductChoiceOpensWhenThePageSendsNoSelection() {
        DetailsActivity page = details("http://127.0.0.1:18080/h5/publish");
        // With no product selection in "ext", the native route opens the product choice screen.
        exec(page.appView, "goNative", "e1", "[{\"page\":\"CMUEditProductViewController\",\"ext\":{\"roleType\":1}}]");
        Intent choice = shadowOf(page).getNextStartedActivity();
        assertEquals("com.zalberex.fibp.selectproduct.SelectHomeProductActivity", choice.getComponent().getClassName());
    }

    @Test
    public void aPublicationHidesTheHeadersEditTextAndTheListShowsIt() {
        DetailsActivity page = details("http://127.0.0.1:18080/h5/publish");
        View edit = page.findViewById(R.id.productions_details_edit_tv);
        // A publication's detail makes the edit view INVISIBLE, keeping its space, and the
        // publication list makes it visible again.
        exec(page.appView, "gotoNative", "n1", "[{\"router\":\"native://PublishDetail\"}]");
        assertEquals(View.INVISIBLE, edit.getVisibility());
        exec(page.appView, "gotoNative", "n2", "[{\"router\":\"native://PublishList\"}]");
        assertEquals(View.VISIBLE, edit.getVisibility());
    }

    @Test
    public void thePagesVipCardRouteOpensThePrivilegeCardsAtTheirAddress() {
        DetailsActivity page = details("http://127.0.0.1:18080/h5/gift");
        exec(page.appView, "gotoNative", "n1", "[{\"router\":\"native://vipCard\"}]");
        DetailsActivity cards = Robolectric.buildActivity(DetailsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The card address ends with the signed-in user's id, U1001.
        assertEquals("http://127.0.0.1:18080/app/guide-card-step/U1001", shadowOf(cards.appView).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSigningPadAnswersThePageWithTheSignatureOrItsCancel() {
        DetailsActivity page = details("http://127.0.0.1:18080/h5/agreement");
        // callSignature starts the signing pad activity; the pad is found through the intent it
        // started.
        exec(page.appView, "callSignature", "s1", "[{}]");
        LinearLayout root = signingPad(page);
        View pad = root.getChildAt(1);
        // The pad is laid out and drawn at 200 × 200 so that it has a size and a bitmap before any
        // strokes arrive.
        pad.layout(0, 0, 200, 200);
        pad.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Down, move and up events 100 ms apart draw one stroke, so the pad has something to send.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 60, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 120, 110, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 150, 124, 0));
        ((ViewGroup) root.getChildAt(2)).getChildAt(2).performClick(); // 确定
        shadowOf(Looper.getMainLooper()).idle();
        String signed = shadowOf(page.appView).getLastLoadedUrl();
        // Confirming answers the page with success status 1 and the signature image data as the
        // first argument.
        assertTrue(signed, signed.startsWith("javascript:cordova.callbackFromNative('s1',true,1,[\"iVBORw0KGgo"));

        exec(page.appView, "callSignature", "s2", "[{}]");
        ((ViewGroup) signingPad(page).getChildAt(2)).getChildAt(0).performClick(); // 取消
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cordova.callbackFromNative('s2',false,9,[\"cancel\"],false);", shadowOf(page.appView).getLastLoadedUrl());
    }

    private static LinearLayout signingPad(DetailsActivity page) {
        Intent opened = shadowOf(page).getNextStartedActivity();
        BJCAAnySignSignatureActivity pad = Robolectric.buildActivity(BJCAAnySignSignatureActivity.class, opened).setup().get();
        // The pad's layout is the first child of the content frame.
        return (LinearLayout) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void riskParamsCalendarAndTrackingAnswerThePage() throws Exception {
        // One second of idling lets the application's startup tasks run before the page asks for
        // data that needs them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the application's SDKs start
        CordovaWebView page = details("http://127.0.0.1:18080/h5/activity").appView;
        String params = exec(page, "getSpartaParams", "p1", "[]");
        // The parameters come back as a JSON string that includes the app's package name.
        assertTrue(params, params.startsWith("javascript:cordova.callbackFromNative('p1',true,1,[\"{") && params.contains("com.zalberex.fibp"));

        // An empty activity list is answered with failure status 9 and "fail".
        assertEquals("javascript:cordova.callbackFromNative('c1',false,9,[\"fail\"],false);",
                exec(page, "syncMobileCalendar", "c1", "[{\"activityList\":[]}]"));

        exec(page, "sendColInfo", "t1", "[{\"eventId\":\"E701\",\"labelId\":\"L1\",\"labelTitle\":\"春季活动\"}]");
        // The tracking record is queued off the main thread, so the check polls up to 50 times 20
        // ms, one second in all.
        for (int i = 0; i < 50 && TalkingDataReporter.pendingRecords.stream().noneMatch(r -> "E701".equals(r.get("eventId"))); i++) {
            Thread.sleep(20);
        }
        assertTrue(TalkingDataReporter.pendingRecords.stream().anyMatch(r -> "E701".equals(r.get("eventId"))));
    }

    @Test
    public void theGiftPageTurnsItsHeaderRedShowsTheCardButtonAndResetsIt() {
        Router2.getInstance().build("/user/new_gift_details").navigate(RuntimeEnvironment.getApplication());
        NewuserGiftDetailsActivity gift = Robolectric.buildActivity(NewuserGiftDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // setHeaderRed shows the header in color_e62e34 with a white title.
        exec(gift.appView, "setHeaderRed", "h1", "[]");
        assertEquals(View.VISIBLE, gift.header.getVisibility());
        assertEquals(gift.getColor(R.color.color_e62e34), ((ColorDrawable) gift.header.getBackground()).getColor());
        assertEquals(Color.WHITE, gift.titleTv.getCurrentTextColor());
        // resetHeader hides that header and shows the full-screen one.
        exec(gift.appView, "resetHeader", "h2", "[]");
        assertEquals(View.GONE, gift.header.getVisibility());
        assertEquals(View.VISIBLE, gift.fullscreenHeader.getVisibility());
        // After showCardBtn, the edit view opens a details screen whose bean's info id is
        // "DETAILS_VIPCARD".
        exec(gift.appView, "showCardBtn", "h3", "[]");
        gift.editTextView.performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("DETAILS_VIPCARD", ((DetailsBean) card.getSerializableExtra("detailsBean")).getInfoId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theGiftPagesHeaderIsAStripWhoseRulesAndBackAnswer() {
        Router2.getInstance().build("/user/new_gift_details").navigate(RuntimeEnvironment.getApplication());
        NewuserGiftDetailsActivity gift = Robolectric.buildActivity(NewuserGiftDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // At xxhdpi one dp is 3 px, so 48 dp gives 144 px; that is the header's full height, not
        // the screen's.
        assertEquals(144, gift.fullscreenHeader.getHeight());   // 48dp over the page's top, not down its edges
        // The rules button opens a dialog, and the back button finishes the page.
        com.zalberex.fibp.Phone.touch(gift.fullscreenHeader.findViewById(R.id.productions_details_edit_tv), 0);   // 规则
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        com.zalberex.fibp.Phone.touch(gift.fullscreenHeader.findViewById(R.id.production_details_back), 0);
        assertTrue(gift.isFinishing());
    }

    @Test
    public void aCardsValueShowsWithItsUnit() {
        TextView value = new TextView(RuntimeEnvironment.getApplication());
        // The value and its unit are joined into one text, "1.5" and "%" giving "1.5%".
        CMUCommonToolsPlugin.setSpannable(value, "1.5", "%");
        assertEquals("1.5%", value.getText().toString());
    }

    @Test
    public void savesReadsCopiesAndTellsTheEnvironment() throws Exception {
        page = Robolectric.buildActivity(CMUBaseWebView.class).setup().get();
        plugin = new CMUCommonToolsPlugin();
        // The plugin is given the host activity and a null web view.
        plugin.initialize(page, null);

        call("saveData", "{\"draft\":\"step2\"}");
        // readData finds what saveData stored under the key named by "readKey".
        assertTrue(call("readData", "{\"readKey\":\"draft\"}").result.contains("step2"));

        call("copyToClipboard", new JSONObject().put("text", "P20240001"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("P20240001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The environment answer names the app server's host and port.
        String env = call("getEnvironmentAndEntrance", "{}").result;
        assertTrue(env, env.contains("127.0.0.1:18080"));
    }
}
