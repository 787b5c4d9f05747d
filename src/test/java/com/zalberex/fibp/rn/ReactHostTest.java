/*
 * Gets the application's ReactInstanceManager, creates its React context and calls RnAppModule and
 * TxhPaiModule methods with the event names and JSON strings the RN pages send. The effects are
 * read through Robolectric shadows: started activities, the clipboard, toasts, dialogs and the URL
 * a built DetailsActivity loads, along with the uploads the server records and
 * TalkingDataReporter's pending records. Answers that arrive later are awaited with waitFor, which
 * keeps running the main looper until a condition holds. signedIn stores a user and a token before
 * building the context, so the modules see a logged-in agent.
 */
package com.zalberex.fibp.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.home.activity.MessageCenterActivity;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.search.SearchActivity;
import com.zalberex.fibp.main.search.SearchProductActivity;
import com.zalberex.fibp.msds.FileUtils;
import com.zalberex.fibp.tools.LocalStoreUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.api.ApiUrls;
import app.config.ServerConfig;
import app.http.SessionManager;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import server.AppServer;
import server.BridgesEndpoints;

/** The React host the application builds: the app's modules on the context it creates, called as the RN pages call them. */
@RunWith(RobolectricTestRunner.class)
public class ReactHostTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Test
    public void appModulesAreReachableThroughTheApplicationsInstance() {
        CMUApplication app = CMUApplication.getInstance();
        ReactInstanceManager manager = app.getReactInstanceManager();
        // A second call returns the same manager instance.
        assertSame(manager, app.getReactInstanceManager());
        // The manager has not begun creating a context, so there is no current context yet.
        assertFalse(manager.hasStartedCreatingInitialContext());
        assertNull(manager.getCurrentReactContext());

        // Idling the main looper runs the work that context creation queued, and only after that
        // is the current context read.
        manager.createReactContextInBackground();
        shadowOf(Looper.getMainLooper()).idle();

        ReactContext context = manager.getCurrentReactContext();
        RnAppModule module = context.getNativeModule(RnAppModule.class);
        assertEquals("RnAppModule", module.getName());
        assertNotNull(context.getNativeModule(TxhPaiModule.class));
        // rnParams is one of the module's constants, a map whose contentHeight matches the static
        // RnAppModule.contentHeight.
        Map<?, ?> params = (Map<?, ?>) module.getConstants().get("rnParams");
        assertEquals(RnAppModule.contentHeight, params.get("contentHeight"));
    }

    /** A signed-in agent's React context. */
    private static ReactContext signedIn() {
        // The user, the user's id and a saved token are all in place before the context is built,
        // so modules that read the login state see this agent.
        UserInfoBean user = new UserInfoBean("loginUser");
        user.setUserId("U1001");
        CMUApplication.getInstance().setUserInfo(user);
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), "member-token");
        ReactInstanceManager manager = CMUApplication.getInstance().getReactInstanceManager();
        manager.createReactContextInBackground();
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getCurrentReactContext();
    }

    /**
     * Makes up to 200 rounds, each advancing the main looper's clock by 100 ms so that delayed
     * posts run, then sleeping 20 ms. It returns as soon as the condition holds and throws "timed
     * out" after the last round, about 4 seconds of real time plus the work done.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    private static Intent started(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the intent it polled so the method can return
        // it.
        Intent[] next = new Intent[1];
        // Each poll removes the next started activity from the queue and drops any intent for
        // another screen, so a test must wait for screens in the order they were started.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /**
     * Builds the string a jump event carries: jumpPath is the target and jumpParams is either a
     * JSON string of its own or empty.
     */
    private static String jump(String path, String params) throws Exception {
        return new JSONObject().put("jumpPath", path).put("jumpParams", params).toString();
    }

    /**
     * Creates a DetailsActivity from the started intent and returns the last URL its appView web
     * view loaded, which shows the page a jump opened.
     */
    private static String loaded(Intent details) {
        return shadowOf(Robolectric.buildActivity(DetailsActivity.class, details).create().get().appView).getLastLoadedUrl();
    }

    @Test
    public void theRnPagesJumpPathsOpenTheirScreens() throws Exception {
        RnAppModule rn = signedIn().getNativeModule(RnAppModule.class);
        // An http path opens that same URL in DetailsActivity.
        rn.sendEventToNative("jump", jump("http://127.0.0.1:18080/h5/promo?id=7", ""));
        assertEquals("http://127.0.0.1:18080/h5/promo?id=7", loaded(started(DetailsActivity.class)));
        // The renew link opens a renewal H5 URL with a userId parameter; only the start of the URL
        // is checked.
        rn.sendEventToNative("jump", jump("zhccmujoingroup://insurance/renew", ""));
        assertTrue(loaded(started(DetailsActivity.class)).startsWith("http://127.0.0.1:18080/h5/renewal?userId="));

        // One search path opens either SearchActivity or SearchProductActivity, chosen by the
        // entrance field in jumpParams.
        rn.sendEventToNative("jump", jump("zhccmujoingroup://rn/home/search", "{\"entrance\":\"home\"}"));
        started(SearchActivity.class);
        rn.sendEventToNative("jump", jump("zhccmujoingroup://rn/home/search", "{\"entrance\":\"product\"}"));
        started(SearchProductActivity.class);
        // The posters and greetcard links both open MessageCenterActivity, told apart by its type
        // extra.
        rn.sendEventToNative("jump", jump("zhccmujoingroup://tools/posters", ""));
        assertEquals("posters", started(MessageCenterActivity.class).getStringExtra("type"));
        rn.sendEventToNative("jump", jump("zhccmujoingroup://tools/greetcard", ""));
        assertEquals("greetcards", started(MessageCenterActivity.class).getStringExtra("type"));

        LocalStoreUtils.instance.saveBoolean("isLogin", true); // a member, on the main screen
        // MainActivity is built and set up before the copywriter jump so that a main screen exists
        // whose selectedTab the jump moves to index 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rn.sendEventToNative("jump", jump("zhccmujoingroup://found/copywriter/tab", ""));
        assertEquals(2, main.selectedTab);
    }

    @Test
    public void theRnPagesH5ActionOpensItsUrlInTheDetailsPage() throws Exception {
        // The toH5PageWithUrl event takes its target from the url field of its JSON argument.
        signedIn().getNativeModule(RnAppModule.class).sendEventToNative("toH5PageWithUrl", "{\"url\":\"http://127.0.0.1:18080/h5/promo?id=8\"}");
        assertEquals("http://127.0.0.1:18080/h5/promo?id=8", loaded(started(DetailsActivity.class)));
    }

    @Test
    public void theVideoCommentsSliderAnswersItsResult() throws Exception {
        // The support is started before the slider is shown, and passCaptcha then completes the
        // check so that an answer comes back.
        LoginTestSupport.start();
        ReactContext context = signedIn();
        // Resuming the host with a set-up activity gives the React instance a current activity.
        CMUApplication.getInstance().getReactInstanceManager().onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        // A CopyOnWriteArrayList lets the callback add answers from any thread while waitFor reads
        // the list's size.
        List<Object[]> answers = new CopyOnWriteArrayList<>();
        context.getNativeModule(RnAppModule.class).videoCommentShowSliderVerifyCode(answers::add);
        LoginTestSupport.passCaptcha();
        waitFor(() -> answers.size() == 1);
        assertEquals("", answers.get(0)[0]);
        assertEquals(5, answers.get(0).length);
    }

    @Test
    public void signingAsPromotionOfficerAsksOnceFirst() throws Exception {
        ReactContext context = signedIn();
        // The contract identity is changed to "2" after signing in and before the event; the test
        // then expects a MessageDialog.
        CMUApplication.getInstance().getUserInfo().setContractIdentity("2");
        CMUApplication.getInstance().getReactInstanceManager().onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        context.getNativeModule(RnAppModule.class).sendEventToNative("openSigningAction", "propagendaOffIcer");
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("去签约", dialog.positiveButton.getText().toString());
        // Declining closes the dialog and stores "0" under switch in BaseMapId; the "1" passed to
        // getString is the default returned when nothing is stored.
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("0", LocalStoreUtils.instance.getString("BaseMapId", "switch", "1"));
    }

    @Test
    public void theRnPagesCallsAnswerAndDoTheirWork() throws Exception {
        RnAppModule rn = signedIn().getNativeModule(RnAppModule.class);
        List<Object[]> answers = new CopyOnWriteArrayList<>();
        // Both getters answer before returning, filling indexes 0 and 1 without any wait, and each
        // answer carries its value at position 1.
        rn.getUserToken(answers::add);
        rn.getBaseurl(answers::add);
        assertEquals("member-token", answers.get(0)[1]);
        assertEquals(ServerConfig.apiBaseUrl, answers.get(1)[1]);
        // The GET is awaited before the POST is sent, so their answers land at indexes 2 and 3 in
        // that order.
        rn.sendRequest("get", ServerConfig.apiBaseUrl + "/app/red-packet/type", "{}", answers::add);
        waitFor(() -> answers.size() == 3);
        rn.sendRequest("post", ServerConfig.apiBaseUrl + "/app/coupon-receive", "{\"couponNo\":\"C7\"}", answers::add);
        waitFor(() -> answers.size() == 4);
        // The second value of a request's answer is the response body as a JSON string.
        assertTrue(new JSONObject((String) answers.get(2)[1]).getJSONObject("data").has("status"));
        assertEquals("领取成功", new JSONObject((String) answers.get(3)[1]).getString("msg"));

        // copyToClipboard takes its text as a plain string, not as JSON.
        rn.sendEventToNative("copyToClipboard", "P20240001");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("P20240001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // With no matching app installed in the test environment, goWeChat shows the
        // share_noInstallWX string as a toast.
        rn.sendEventToNative("goWeChat", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_noInstallWX), ShadowToast.getTextOfLatestToast());
        // The record reaches TalkingDataReporter.pendingRecordsNew later, so the test waits for a
        // record whose pageNo is P9001.
        rn.sendEventToNative("handleRNRecordWithParam", "{\"pageNo\":\"P9001\",\"pageTitle\":\"视频\",\"bpType\":\"1\"}");
        waitFor(() -> TalkingDataReporter.pendingRecordsNew.stream().anyMatch(r -> "P9001".equals(r.get("pageNo"))));
    }

    @Test
    public void sharedCallsDialTextAndUploadWithoutFields() throws Exception {
        ReactContext context = signedIn();
        RnAppModule rn = context.getNativeModule(RnAppModule.class);
        Application app = RuntimeEnvironment.getApplication();
        // callPhone and sendSms start a dial intent and a send-to intent, with tel: and smsto:
        // URIs built from phoneNum.
        rn.sendEventToNative("callPhone", "{\"phoneNum\":\"95511\"}");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95511", dial.getDataString());
        rn.sendEventToNative("sendSms", "{\"phoneNum\":\"95511\"}");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:95511", sms.getDataString());

        // upload takes options holding an uploadUrl and a files map of named entries, each with a
        // fileName and a filePath, which here is a data URI rather than a file on disk.
        WritableMap file = Arguments.createMap();
        file.putString("fileName", "id.jpg");
        file.putString("filePath", "data:image/jpeg;base64,/9j/4AAQ");
        WritableMap files = Arguments.createMap();
        files.putMap("file", file);
        WritableMap options = Arguments.createMap();
        options.putString("uploadUrl", ApiUrls.UPLOAD_FILE);
        options.putMap("files", files);
        Object[] resolved = new Object[1];
        // The resolved WritableMap carries ok and data; data must contain the file name, and the
        // server must have recorded exactly one upload.
        context.getNativeModule(TxhPaiModule.class).upload(options, value -> resolved[0] = value);
        waitFor(() -> resolved[0] != null);
        Map<?, ?> answer = ((WritableMap) resolved[0]).toHashMap();
        assertEquals(true, answer.get("ok"));
        assertTrue(String.valueOf(answer.get("data")), String.valueOf(answer.get("data")).contains("/id.jpg"));
        assertEquals(1, BridgesEndpoints.uploads.size());
    }

    @Test
    public void theRnPagesSaveAnImageIntoTheCameraFolder() throws Exception {
        // A boxed Boolean stays null until onFinished runs, so waitFor can tell "not yet" apart
        // from false.
        Boolean[] saved = new Boolean[1];
        // The URL is an API endpoint of the local server; the test only checks that the save
        // reports success.
        FileUtils.saveImageFromUrl(RuntimeEnvironment.getApplication(), ServerConfig.apiBaseUrl + "/app/red-packet/type",
                new FileUtils.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFinished(boolean success) {
                        saved[0] = success;
                    }
                });
        waitFor(() -> saved[0] != null);
        assertTrue(saved[0]);
    }

    @Test
    public void aServiceTheAppDoesNotOfferIsAnsweredAsFailed() throws Exception {
        ReactContext context = signedIn();
        CMUApplication.getInstance().getReactInstanceManager().onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        Object[] resolved = new Object[1];
        // An unknown service resolves before callService returns, with ok set to false, so no wait
        // is needed.
        context.getNativeModule(TxhPaiModule.class).callService("app", "noSuchService", Arguments.createMap(), value -> resolved[0] = value);
        assertNotNull(resolved[0]);
        assertEquals(false, ((WritableMap) resolved[0]).toHashMap().get("ok"));
    }
}
