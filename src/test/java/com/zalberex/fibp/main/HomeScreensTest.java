/*
 * Walks the home screen's message centre, ranking, survey list, group-owner invitations,
 * notification taps and member sign-in against a local AppServer, with fixtures seeded through
 * MainEndpoints before each screen opens. MainActivityTest's helpers carry the flows:
 * openFromSplash opens the home screen through the splash, started(X) returns the Intent used to
 * rebuild screen X, and waitFor is given a condition to wait on. Each step rebuilds the next
 * activity from that Intent, so a flow is a chain of started(...) and buildActivity(...). setUp
 * starts the server and presets stored flags; tearDown runs callsAnswered and blanks the stored
 * user info.
 */
package com.zalberex.fibp.main;

import static com.zalberex.fibp.main.MainActivityTest.openFromSplash;
import static com.zalberex.fibp.main.MainActivityTest.started;
import static com.zalberex.fibp.main.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import app.common.core.model.questionnaire.QuestionnaireBean;
import app.http.SessionManager;
import app.message.model.MessageDetail;
import app.cachedb.KeyValueStore;
import app.search.StringUtils2;
import com.google.gson.Gson;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.NewSplash;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.main.privacy.PrivacyDialog;
import com.zalberex.fibp.own.activity.OwnQuestionActivity;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.HomeFragmentBean;
import com.zalberex.fibp.home.activity.*;
import com.zalberex.fibp.home.bean.OwnerInviteBean;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.activity.SignonTransitionActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.information.activity.DetailsActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.MainEndpoints;

/** The home screen's message centre and the lists it leads to (ranking, surveys, group-owner invitations); the splash a notification opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * The home activity from the last openHome or openFromSplash; the message-centre and sign-in
     * tests read state from it.
     */
    MainActivity main;
    /**
     * The session token after openHome; the invitation fixture is registered under it.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        // The "isAgree" flag and version code under "BaseMapId" are preset so every screen opened
        // in a test reads them as already set.
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "isAgree", true);
        LocalStoreUtils.instance.saveInt("BaseMapId", "version_code", 1);
    }

    @After
    public void tearDown() throws Exception {
        MainActivityTest.callsAnswered();
        new KeyValueStore(RuntimeEnvironment.getApplication()).putValue("userinfo", ""); // the store outlives a test
    }

    void openHome() throws Exception {
        main = openFromSplash();
        // Read only after the splash run, so it holds whatever token that run left in
        // SessionManager.
        token = SessionManager.getToken();
    }

    /**
     * Returns the first row whose type matches, or null if there is none; waitFor relies on that
     * null to keep waiting.
     */
    static HomeFragmentBean row(List<HomeFragmentBean> rows, String type) {
        for (HomeFragmentBean b : rows) {
            if (type.equals(b.getType())) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void theMessageCentreCountsWhatIsNewAndOpensTheRanking() throws Exception {
        // an article of the ranking the agent never read: its tab counts it new
        main = openFromSplash(() -> MainEndpoints.article("a0", "本周最热", 1, 0));
        main.openMessageCenter(); // the home page's message entry
        // The centre is rebuilt from the Intent openMessageCenter sent, so it runs with the same
        // extras the home screen gave it.
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class,
                started(MessageCenterActivity.class)).setup().get();
        // The rows arrive after the server answers, so the test waits for the ranking row before
        // reading its count.
        waitFor(() -> row(centre.messageFragment.messages, "rankinglist") != null);
        HomeFragmentBean ranking = row(centre.messageFragment.messages, "rankinglist");
        assertTrue(ranking.getUpdatedCount() > 0);

        // Tapping the row must reset its new-count to 0 and store a timestamp keyed by the user
        // id. The store name begins with a space, and the lookup below uses that exact name.
        centre.messageFragment.onMessageClick(ranking);
        started(RankingListActivity.class);
        assertEquals(0, ranking.getUpdatedCount());
        String userId = centre.messageFragment.userId;
        assertFalse(LocalStoreUtils.instance.getString(" MessageCenter", "rank_timestamp" + userId).isEmpty());
    }

    @Test
    public void theRankingListsArticlesByViews() throws Exception {
        // By the expected order, the third argument is the view count: 90, 40 and 5 put the titles
        // first, second and third.
        MainEndpoints.article("a1", "少看的", 5, 9);
        MainEndpoints.article("a2", "最多看", 90, 1);
        MainEndpoints.article("a3", "其次", 40, 3);
        // The ranking is built straight from an empty Intent, with no home screen in front of it.
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, new Intent()).setup().get();
        waitFor(() -> ranking.adapter.getData().size() >= 3);
        List<?> rows = ranking.adapter.getData();
        assertEquals("最多看", ((MessageDetail) rows.get(0)).getTitle());
        assertEquals("其次", ((MessageDetail) rows.get(1)).getTitle());
        assertEquals("少看的", ((MessageDetail) rows.get(2)).getTitle());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theSurveysAreListedNewestFirst() throws Exception {
        // q1 is seeded before q2, yet q2, with status "1", must come first in the list.
        MainEndpoints.survey("q1", "旧问卷", "0");
        MainEndpoints.survey("q2", "新问卷", "1");
        // The home screen is opened first so the app holds user info, whose user id goes into the
        // detail URL checked below.
        openHome();
        QuestionAwardMainActivity surveys = Robolectric.buildActivity(QuestionAwardMainActivity.class, new Intent()).setup().get();
        waitFor(() -> surveys.adapter.getData().size() >= 2);
        QuestionnaireBean first = (QuestionnaireBean) surveys.adapter.getData().get(0);
        assertEquals("新问卷", first.getQuestionnaireTitle());
        assertEquals("1", first.getStatus());
        // a tapped survey opens its page, the survey's id after the page's path
        Phone.touch(surveys.recyclerView.getChildAt(0), 0);
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, started(DetailsActivity.class)).setup().get();
        // The URL is the server base, then /h5/questionnaire-detail/, the survey id, a slash, the
        // user id and /questionnaireDetail; for q2 that is
        // .../questionnaire-detail/q2/<userId>/questionnaireDetail.
        assertEquals("http://127.0.0.1:18080/h5/questionnaire-detail/q2/" + CMUApplication.getInstance().getUserInfo().getUserId()
                + "/questionnaireDetail", page.detailsBean.getUrl());
    }

    @Test
    public void anInvitationIsAcceptedOnce() throws Exception {
        openHome();
        // The invitation is stored under this session's token; its bound flag turns true once the
        // server takes the agreement.
        MainEndpoints.Invitation invitation = MainEndpoints.invite(token, "张三", "http://127.0.0.1:18080/icon.png");
        GroupOwnerInviteActivity invites = Robolectric.buildActivity(GroupOwnerInviteActivity.class, new Intent()).setup().get();
        // (the list base and this screen each load the first page: it may show twice, see the report)
        waitFor(() -> invites.adapter.getData().size() >= 1);
        // The click handler is called directly, with a null view and position 0.
        invites.onItemClick(invites.adapter, null, 0, (OwnerInviteBean) invites.adapter.getData().get(0));
        Intent open = started(BindGroupOwnerActivity.class);

        BindGroupOwnerActivity bind = Robolectric.buildActivity(BindGroupOwnerActivity.class, open).setup().get();
        // The prompt is built from the inviter's name the fixture gave.
        assertEquals("张三邀请您加入他的团队，您是否同意？", ((TextView) bind.findViewById(R.id.tv_invite_msg)).getText().toString());
        bind.findViewById(R.id.btn_agree_invite).performClick();
        // Only a dialog whose class is nested in BindGroupOwnerActivity counts, so a dialog left
        // from another screen cannot end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass().getEnclosingClass() == BindGroupOwnerActivity.class);
        assertTrue(invitation.bound); // and the page says "恭喜您加入张三的团队!"

        // A second screen from the same Intent agrees again; the invitation is already bound, and
        // this must end in the toast text checked below.
        BindGroupOwnerActivity again = Robolectric.buildActivity(BindGroupOwnerActivity.class, open).setup().get();
        again.findViewById(R.id.btn_agree_invite).performClick();
        waitFor(() -> "已绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNotificationComesBackThroughTheSplash() throws Exception {
        openHome();
        // The extras a push carries: the target screen's name, an id and the points text, all of
        // which must reach GetIntegralActivity unchanged.
        Intent push = new Intent().putExtra("jumpTo", "GetIntegralActivity").putExtra("id", "7").putExtra("integral_content", "+10");
        Robolectric.buildActivity(NewSplash.class, push).setup();
        // The splash hands the push to the home screen, which opens the target screen in turn.
        Intent home = started(MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, home).setup();
        Intent points = started(com.zalberex.fibp.NewTask.activity.GetIntegralActivity.class);
        assertEquals("7", points.getStringExtra("id"));
        assertEquals("+10", points.getStringExtra("integral_content"));

        // With an empty token the same push must lead the splash to the login screen instead.
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), "");
        Robolectric.buildActivity(NewSplash.class, push).setup();
        started(com.zalberex.fibp.login.LoginActivity.class);
    }

    /** Shows a push as the app's notification helper does and taps it: what the notification opens. */
    static void tap(String title, String text, String remindId, String type) {
        android.app.Application context = RuntimeEnvironment.getApplication();
        // The helper posts a real notification; the last argument is passed as null.
        app.notification.NotificationHelper.getInstance(context).showNotification(context, title, text, remindId, type, null);
        List<android.app.Notification> shown = shadowOf(context.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        // The newest notification's content intent is the one just posted; its saved Intent is
        // replayed into ProxyActivity as the tap.
        Intent open = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        Robolectric.buildActivity(com.zalberex.fibp.notifiction.ProxyActivity.class, open).setup();
    }

    @Test
    public void aGuestIsNotAskedToUploadAnIdCard() throws Exception {
        openHome();
        // signInSwitch is compared as the string "true"; once it is set, no MessageDialog shown so
        // far may ask this user, signed in by no test step, for the card upload.
        waitFor(() -> "true".equals(main.signInSwitch));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof app.ui.MessageDialog && String.valueOf(((app.ui.MessageDialog) d).contentView.getText()).contains("上传身份证"));
        }
    }

    @Test
    public void aNotificationWithoutTypeOpensTheMessageCentre() throws Exception {
        openHome();
        // Empty remind id and type; the tap must still open a live message centre holding its
        // message fragment.
        tap("系统消息", "您有一条新消息", "", "");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, started(MessageCenterActivity.class)).setup().get();
        assertFalse(centre.isFinishing());
        assertNotNull(centre.getSupportFragmentManager().findFragmentById(R.id.ll_message_fragment));
    }

    @Test
    public void anInvitationPushedWhileTheAppIsGoneOpensTheInvitation() throws Exception {
        openHome();
        // With an empty list of running processes the app appears not to be running, and the tap
        // must go through NewSplash, as started(NewSplash.class) expects.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setProcesses(new java.util.ArrayList<>());
        // The remind id joins an id and the inviter's icon URL with "###".
        tap("群主邀请", "张三邀请你进行绑定", "r1###http://127.0.0.1:18080/icon.png", "holderInvited");
        Robolectric.buildActivity(NewSplash.class, started(NewSplash.class)).setup();
        BindGroupOwnerActivity bind = Robolectric.buildActivity(BindGroupOwnerActivity.class, started(BindGroupOwnerActivity.class)).setup().get();
        assertFalse(bind.isFinishing());
        assertEquals("张三邀请您加入他的团队，您是否同意？", ((TextView) bind.findViewById(R.id.tv_invite_msg)).getText().toString());
    }

    @Test
    public void aRenewalReminderPushedWhileTheAppIsGoneOpensTheRenewals() throws Exception {
        openHome();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setProcesses(new java.util.ArrayList<>());
        // Type "renewal" must end, after the splash, on the renewal screen.
        tap("续保提醒", "您有保单即将到期", "", "renewal");
        Robolectric.buildActivity(NewSplash.class, started(NewSplash.class)).setup();
        started(com.zalberex.fibp.own.renewal.activity.RenewInsurActivity.class);
    }

    /** A member's stored login, as the login screen leaves it. */
    static void signedIn() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        UserInfoBean member = new UserInfoBean("loginUser");
        member.setUserId("u1");
        member.setMobileNo("13800138000");
        // The user JSON is encoded by StringUtils2 before storage; the token and loadUserInfo
        // follow so CMUApplication reads this member.
        new KeyValueStore(app).putValue("userinfo", StringUtils2.encodeForStorage(app, new Gson().toJson(member)));
        SessionManager.saveToken(app, "member-token");
        CMUApplication.getInstance().loadUserInfo();
    }

    @Test
    public void aNewMemberIsShownTheSigningIntroductionOnce() throws Exception {
        signedIn();
        LocalStoreUtils.instance.saveBoolean("BaseMapId", "first_entry13800138000", true); // set by the registration
        LocalStoreUtils.instance.save("BaseMapId", "LocalLastVersionName", "9.9.9"); // the upgrade was declined before
        // The server answers with this code for this test only; MainEndpoints is static and
        // shared, so finally puts back "00000" and clears the stored version name.
        MainEndpoints.operativeCode = "00001";
        try {
            main = openFromSplash();
            SignonTransitionActivity intro = Robolectric.buildActivity(SignonTransitionActivity.class,
                    started(SignonTransitionActivity.class)).setup().get();
            // Showing the intro clears the registration flag, which is what keeps it from being
            // shown a second time.
            assertFalse(LocalStoreUtils.instance.getBoolean("BaseMapId", "first_entry13800138000"));
            intro.findViewById(R.id.btn_signon).performClick();
            assertEquals(8, shadowOf(intro).getResultCode()); // the home screen goes on to the member check
            assertTrue(intro.isFinishing());
        } finally {
            MainEndpoints.operativeCode = "00000";
            LocalStoreUtils.instance.save("BaseMapId", "LocalLastVersionName", "");
        }
    }

    @Test
    public void aMemberSignsTheUpdatedPrivacyTermsFromTheHomeScreen() throws Exception {
        signedIn();
        main = openFromSplash();
        // Opening the home screen as a member must send it to the terms dialog.
        Intent terms = started(PrivacyDialog.class);
        PrivacyDialog dialog = Robolectric.buildActivity(PrivacyDialog.class, terms).setup().get();
        dialog.openPrivacyPolicy();   // the policy's link, in the app's web page screen
        assertEquals("示例集团隐私权政策", Robolectric.buildActivity(OwnQuestionActivity.class, started(OwnQuestionActivity.class)).setup().get().webViewBean.getTitleName());
        dialog.confirmButton.performClick();
        waitFor(dialog::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The server records agreements per token, and this member's must now include "privacy".
        assertTrue(MainEndpoints.agreements.get("member-token").contains("privacy"));
    }
}
