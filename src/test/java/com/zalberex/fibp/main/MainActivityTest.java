/*
 * These tests drive the app under Robolectric from the launcher's Splash screen into MainActivity
 * as a guest. They then check tab switching, the upgrade offer and its download and install, how
 * intent extras are routed, and the back key. Each test starts the test server and writes the
 * shared LocalStoreUtils store so the upgrade offer can appear. The static helpers openFromSplash,
 * started, nextStarted, waitFor and callsAnswered are also imported by the other test classes.
 * waitFor advances the paused main looper in 100 ms steps between short real sleeps, so work
 * answered on other threads can post back to the main thread.
 */
package com.zalberex.fibp.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import app.common.core.home.customer.CustomerTabFragment;
import app.download.ApkDownloader;
import com.zalberex.fibp.R;
import com.zalberex.fibp.Splash;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.update.UpgradeActivity;
import f.g.a.v0.page.FindPage;
import f.g.a.v0.page.HomePage;
import f.g.a.v0.page.MyPage;
import f.g.a.v0.page.ProductPage;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowProcess;
import server.AppServer;
import server.MainEndpoints;

/** The home screen as Splash opens it for a guest: its tabs, the upgrade offer, the extras it routes, the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;
    /**
     * The store is a single shared instance whose values stay between tests, so setUp writes every
     * key the upgrade and launch checks read.
     */
    LocalStoreUtils store = LocalStoreUtils.instance;

    @Before
    public void setUp() throws Exception {
        // Starts the server that the app's requests reach; the other test classes call it the same
        // way before each test.
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
        // Marks the agreement flag as accepted before Splash runs, so the guest flow goes on to
        // MainActivity.
        store.saveBoolean("BaseMapId", "isAgree", true);
        store.saveInt("BaseMapId", "version_code", 1);
        // Clears any version saved by an earlier "later" choice; laterIsRemembered stores "9.9.9"
        // here, and leaving it would change what the next test's upgrade check sees.
        store.save("BaseMapId", "LocalLastVersionName", ""); // the store outlives a test
        // A fresh Release drops the forced flag one test may have set on the shared static
        // endpoint state.
        MainEndpoints.release = new MainEndpoints.Release();
    }

    @After
    public void tearDown() throws Exception {
        // Drains callbacks still in flight so they run against this test's application and not the
        // next one's.
        callsAnswered();
    }

    /** The home screen's last calls are answered within their test (not into the next one's app). */
    static void callsAnswered() throws InterruptedException {
        // 40 rounds of a 25 ms real sleep then an idle of the main looper give about one second of
        // real time for worker threads to post their results.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Splash logs the guest in and names the next screen; that screen is started with its intent. */
    static MainActivity openFromSplash() throws Exception {
        // The empty runnable makes this the plain path with nothing in between.
        return openFromSplash(() -> { });
    }

    /** As above; meanwhile (the guest is in, the home screen not yet open) something else happens. */
    static MainActivity openFromSplash(Runnable meanwhile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A MAIN/LAUNCHER intent naming Splash, the same way the system starts the app from its
        // icon.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, Splash.class.getName());
        Robolectric.buildActivity(Splash.class, launcher).setup();
        // The first activity Splash starts must be MainActivity; any other screen fails the
        // assertion on the next line.
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Runs after Splash has named MainActivity but before MainActivity is created, so a caller
        // can change server or store state at that point.
        meanwhile.run();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).create();
        // The fake task list is set after create and before start, because the upgrade offer only
        // opens when MainActivity is the task's top activity.
        onTop(controller.get());
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** The system's task list: the home screen on top (the upgrade offer opens only then). */
    static void onTop(MainActivity main) {
        // A single fake app task whose top activity is the given MainActivity; it replaces any
        // task list the shadow held before.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = main.getComponentName();
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
    }

    /** Waits for the app to start the given screen (other popups of the chain may come first). */
    static Intent started(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda hand the matched intent back out of waitFor.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so non-matching intents started
        // earlier in the chain are consumed and dropped until the wanted screen shows up.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // Unlike started, any started activity ends the wait, whatever its class.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the app's clock run (its timers) while its requests answer on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds; each advances the main looper's clock by 100 ms, and a failed check
        // is followed by a 20 ms real sleep. That is about 20 s of app time and 4 s of real time
        // before the timeout.
        for (int i = 0; i < 200; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void theBarSwitchesBetweenTheFivePages() throws Exception {
        MainActivity main = openFromSplash();
        // Slot i of fragmentHolder must hold pages[i]; the bar's ids tag1, tag3 and tag4 below
        // select slots 1, 3 and 4.
        Class<?>[] pages = {HomePage.class, ProductPage.class, CustomerTabFragment.class, FindPage.class, MyPage.class};
        for (int slot = 0; slot < 5; slot++) {
            assertEquals(pages[slot], main.fragmentHolder.get(slot).getClass());
        }
        // The home tab, slot 0, is selected on open.
        assertEquals(0, main.viewPager.getCurrentItem());
        main.findViewById(R.id.tag4).performClick();
        assertEquals(4, main.viewPager.getCurrentItem());
        main.findViewById(R.id.tag3).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        main.findViewById(R.id.tag1).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void anOfferedUpgradeIsDownloadedCheckedAndInstalled() throws Exception {
        openFromSplash();
        // Waits for the offer that MainActivity starts after it resumes on top of the task.
        Intent offer = started(UpgradeActivity.class);
        // The storage permission and the install permission are granted up front, so the confirm
        // click downloads and installs without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, offer).setup().get();
        // "9.9.9" is the version the server's default Release offers.
        assertEquals("9.9.9", upgrade.latestVersion);
        assertTrue(upgrade.dialog.isShowing());
        // Title and both button texts are joined with "/" so one assertion checks all three.
        assertEquals("发现新版本/立即升级/稍后再说", upgrade.tvTitle.getText() + "/" + upgrade.btnConfirm.getText() + "/" + upgrade.btnCancel.getText());
        assertTrue(upgrade.updateMsg.contains("1\u3001Faster start"));
        // Confirm downloads the APK; the next started activity is the ACTION_VIEW install intent
        // with the APK MIME type.
        upgrade.btnConfirm.performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must pass the activity's own validity check before the install
        // intent counts.
        assertTrue(upgrade.isValidFile(upgrade.downloadFile));
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void aFinishedApkDownloadStopsListening() {
        // Constructing the downloader enqueues the request, which is why downloadId is already set
        // on the next lines.
        ApkDownloader downloader = new ApkDownloader(app, "http://127.0.0.1:18080/app.apk", "app.apk");
        int[] finished = new int[1];
        downloader.setCallback(() -> finished[0]++);
        DownloadManager.Request request = shadowOf(downloader.downloadManager).getRequest(downloader.downloadId);
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Two completion broadcasts; a counter of 1 shows the callback ran once and the receiver
        // stopped listening after the first.
        for (int i = 0; i < 2; i++) { // then another app's download finishes
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, finished[0]);
    }

    @Test
    public void laterIsRememberedButAForcedUpgradeHasNoLater() throws Exception {
        openFromSplash();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, started(UpgradeActivity.class)).setup().get();
        // "Later" stores the offered version as the last one seen and closes the offer.
        upgrade.btnCancel.performClick();
        assertEquals("9.9.9", store.getString("BaseMapId", "LocalLastVersionName"));
        assertTrue(upgrade.isFinishing());

        // The same test runs a second launch with a forced release; the earlier "later" must not
        // suppress it.
        MainEndpoints.release.forced = true;
        openFromSplash();
        upgrade = Robolectric.buildActivity(UpgradeActivity.class, started(UpgradeActivity.class)).setup().get();
        assertTrue(upgrade.forceUpdate);
        assertEquals(View.GONE, upgrade.btnCancel.getVisibility());
        // Back on a forced offer is swallowed: the activity does not finish.
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(upgrade.isFinishing());
    }

    @Test
    public void extrasPickTheTabOrTheNextScreen() throws Exception {
        MainActivity main = openFromSplash();
        // An int extra GOTO_PRODUCT (here 200) selects slot 1, the product tab.
        main.onNewIntent(new Intent().putExtra("GOTO_PRODUCT", 200));
        assertEquals(1, main.viewPager.getCurrentItem());
        main.onNewIntent(new Intent().putExtra("index", "7")); // past the bar: its last tab, "me"
        assertEquals(4, main.viewPager.getCurrentItem());

        // goToHome with a msgType is acted on only after the pause and resume below, which then
        // start MessageCenterActivity with the same msgType.
        main.onNewIntent(new Intent().putExtra("goToHome", "1").putExtra("msgType", "2"));
        main.onPause();
        main.onResume();
        Intent next = started(com.zalberex.fibp.home.activity.MessageCenterActivity.class);
        assertEquals("MessageCenterActivity", next.getStringExtra("type"));
        assertEquals("2", next.getStringExtra("msgType"));
        // The intent is cleared once used, so a later resume does not open the message center
        // again.
        assertNull(main.getIntent());
    }

    @Test
    public void backMovesTheAppBehindAndTheHomeScreenStays() throws Exception {
        MainActivity main = openFromSplash();
        // A launch time of now keeps the back key on the move-to-back path.
        store.save("BaseMapId", "app_launcher_time", String.valueOf(System.currentTimeMillis()));
        main.onPause();
        main.onResume();
        // The always-true check gives one 100 ms idle step, letting the resume's launch-time read
        // post back before back is pressed.
        waitFor(() -> true);
        // Both the down and the up event are sent through dispatchKeyEvent; the task goes behind
        // and the activity stays unfinished.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backMovesTheAppBehindOrEndsItADayAfterItsLaunch() throws Exception {
        MainActivity main = openFromSplash();
        store.save("BaseMapId", "app_launcher_time", String.valueOf(System.currentTimeMillis()));
        main.onPause();
        main.onResume();
        waitFor(() -> true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // At a fresh launch time, back does not kill the process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // 86,400,000 ms is 24 hours, so the stored launch time is a full day old.
        store.save("BaseMapId", "app_launcher_time", String.valueOf(System.currentTimeMillis() - 86_400_000L));
        main.onPause();
        main.onResume();
        // the launch time is read on a worker thread after the resume: back is pressed until it ends the app
        waitFor(() -> {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return ShadowProcess.wasKilled(android.os.Process.myPid());
        });
        // Clears the shadow's record of killed processes so later tests start with none.
        ShadowProcess.clearKilledProcesses();
    }
}
