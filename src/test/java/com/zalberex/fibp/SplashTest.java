/*
 * Tests the start chain through Splash. Before each test the app server is started. Each test sets
 * up shared state: the agreement and guide flags that LocalStoreUtils keeps under "BaseMapId",
 * StartEndpoints.guestLoginOpen, and the stored userinfo. It then launches Splash through
 * StartApp.startIntent and pumps the main looper until some activity is started, comparing that
 * activity's short class name. tearDown reopens guest login and blanks userinfo, so the next test
 * starts as a guest again.
 */
package com.zalberex.fibp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import app.cachedb.CacheDbHelper;
import app.cachedb.KeyValueStore;
import app.http.SessionManager;
import app.search.StringUtils2;
import com.google.gson.Gson;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.Tracker;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.AppServer;
import server.StartEndpoints;

/** Start chain: Splash, under CMUApplication, logs a guest in and moves on. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    Application app;
    LocalStoreUtils store = LocalStoreUtils.instance;
    /**
     * Relative to the app package, which is the form getShortClassName returns.
     */
    static final String MAIN = ".main.activity.MainActivity";

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Reset here because refusedGuestGoesToLogin and storedLoginSkipsTheGuestLogin close guest
        // login.
        StartEndpoints.guestLoginOpen = true;
        // The stored login from storedLoginSkipsTheGuestLogin would otherwise skip the guest login
        // in later tests.
        new KeyValueStore(app).putValue("userinfo", "");
    }

    @Test
    public void guestIsAskedForThePrivacyTerms() throws Exception {
        assertTrue(app instanceof CMUApplication);
        // Robolectric makes a manifest's provider on first use, a phone before onCreate: the tracker gets the app.
        app.getContentResolver().acquireContentProviderClient("com.zalberex.fibp.trackerprovider").close();
        assertSame(app, Tracker.INSTANCE.getContext());
        // With nothing agreed, the chain ends at the privacy terms, after a guest token has
        // already been obtained.
        assertEquals(".newregister.ui.PrivacyAgreementActivity", next(start()));
        assertTrue(StartEndpoints.isGuestToken(SessionManager.getToken()));
        assertEquals("virtualUser", CMUApplication.getInstance().getUserInfo().getFlage());
    }

    @Test
    public void firstStartShowsTheGuide() throws Exception {
        // Sets isAgree but not version_code, so the guide still shows.
        agreed(false);
        Splash splash = start();
        // 20 steps of 200 ms give the guide about 4 s of looper time to be added.
        run(20);
        assertSame(splash.findViewById(R.id.container), splash.guidePager.getParent());
        assertEquals(4, splash.guidePager.getAdapter().getCount());
        // The button sits on the fourth and last guide page.
        splash.guideViews.get(3).findViewById(R.id.tv_guide_view_come).performClick();
        assertEquals(MAIN, next(splash));
        // Finishing the guide stores the running versionCode, so later starts skip it.
        assertEquals(splash.versionCode, store.getInt("BaseMapId", "version_code", -1));
    }

    @Test
    public void acceptedGuestGoesToMain() throws Exception {
        agreed(true);
        assertEquals(MAIN, next(start()));
    }

    @Test
    public void refusedGuestGoesToLogin() throws Exception {
        StartEndpoints.guestLoginOpen = false;
        agreed(false);
        assertEquals(".login.LoginActivity", next(start()));
        // When the guest login is refused, no token is saved at all.
        assertEquals("", SessionManager.getToken());
    }

    @Test
    public void storedLoginSkipsTheGuestLogin() throws Exception {
        UserInfoBean u = new UserInfoBean("loginUser");
        u.setUserId("u1");
        u.setMobileNo("138");
        new KeyValueStore(app).putValue("userinfo", StringUtils2.encodeForStorage(app, new Gson().toJson(u)));
        SessionManager.saveToken(app, "login-token");
        agreed(true);
        // Closing guest login makes reaching MAIN prove that the stored login was used.
        StartEndpoints.guestLoginOpen = false;
        CMUApplication.getInstance().loadUserInfo();
        assertEquals(MAIN, next(start()));
        assertEquals("login-token", SessionManager.getToken());
    }

    @Test
    public void theStoreOfAnOlderVersionIsReadAfterTheUpgrade() {
        app.deleteDatabase(CacheDbHelper.DATABASE_NAME);
        SQLiteDatabase old = app.openOrCreateDatabase(CacheDbHelper.DATABASE_NAME, 0, null);
        old.execSQL("create table cmu_data (_id integer primary key autoincrement, key text, value text)");
        old.execSQL("insert into cmu_data (key, value) values ('userinfo', 'saved before')");
        // Marks the file with an older schema version, so opening it through the helper runs its
        // upgrade.
        old.setVersion(2);
        old.close();
        // Clearing the cached helper makes KeyValueStore open the file anew and go through the
        // upgrade.
        CacheDbHelper.instance = null; // the app opens its store anew, as after the update
        assertEquals("saved before", new KeyValueStore(app).getValue("userinfo"));
    }

    void agreed(boolean guideSeen) {
        store.saveBoolean("BaseMapId", "isAgree", true);
        if (guideSeen) store.saveInt("BaseMapId", "version_code", 1);
    }

    Splash start() {
        Intent launcher = StartApp.startIntent(app);
        // Checks that the launcher intent resolves to Splash before building it.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    static void run(int steps) throws InterruptedException {
        // Each step advances the looper by 200 ms and sleeps 40 ms of real time for server
        // replies.
        for (int i = 0; i < steps; i++, Thread.sleep(40)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    String next(Splash splash) throws InterruptedException {
        // Gives up after 50 steps, about 10 s of looper time, if nothing has been started.
        for (int i = 0; i < 50; i++) {
            run(1);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next.getComponent().getShortClassName();
        }
        throw new AssertionError("nothing started");
    }
}
