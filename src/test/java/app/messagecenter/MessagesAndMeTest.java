/*
 * Runs the message centre and the "me" page with a signed-in agent whose user id "A2001" ends up
 * in stored keys. Before each test the servers the client talks to are started. The centre test
 * waits for the server's message row, then clicks it. It checks that the unread count drops, that
 * the screen reports RESULT_OK, that a read marker is stored, and that a details screen is
 * started. The "me" test adds the fragment to the main activity and waits for its six-cell grid.
 * It discards screens started during startup, then clicks entries and checks which activity each
 * one starts.
 */
package app.messagecenter;

import static com.zalberex.fibp.GraceLife.GraceLifeTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.integral.activity.IntegralHomeActivity;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.main.bean.PrivilegeCardBean;
import com.zalberex.fibp.own.activity.WithdrawMoneyActivity;
import app.privilege2.PrivilegeCardHolder;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.HomeFragmentBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.home.activity.MessageCenterActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalberex.fibp.tools.LocalStoreUtils;
import server.MainEndpoints;
import server.Servers;

/** The message centre (its rows from the server, a message opened and marked read) and the native "me" page's entries. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndMeTest {
    @Before
    public void signIn() throws Exception {
        // Starts the servers before the agent is set, so requests made once the screens start have
        // something to answer them.
        Servers.start();
        UserInfoBean agent = new UserInfoBean("loginUser");
        agent.setUserId("A2001");
        CMUApplication.getInstance().setUserInfo(agent);
        // one message for the agent (the stand-in keeps them by a "token" header this client doesn't
        // send: a guest's), there before the main screen's throttled count (30 s) asks for it
        if (!MainEndpoints.messages.containsKey("guest")) {
            // The guard above posts this message only when the guest key is absent. Setup run
            // again for a later test therefore does not add a second message, which the unread
            // count of 1 asserted below relies on.
            MainEndpoints.postMessage("guest", "integrationChange", "积分到账", "签到获得10积分");
        }
    }

    /**
     * Polls up to 200 times. Each pass sleeps 25 ms of real time for server threads and advances
     * the paused main looper by 50 ms so posted and delayed work runs. That allows about 5 s of
     * wall time and 10 s of looper time before the final assertion fails with "timed out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theMessageCentreListsTheNewsAndOpensOneAsRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)
                .putExtra("type", "MessageCenterActivity");
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        // The fragment is read from the activity's field; it holds the message rows and the list
        // view used below.
        MessageCenterFragment centre = screen.messageFragment;
        // the agent's message among the centre's rows
        await(() -> index(centre, "integrationChange") >= 0);
        // The position is looked up again because await only checked that the row exists.
        int at = index(centre, "integrationChange");
        HomeFragmentBean news = centre.messages.get(at);
        // An unread count of 1 matches the single message posted in setup.
        assertEquals(1, news.getUpdatedCount());
        assertTrue(news.isShowView());
        await(() -> shows(screen.getWindow().getDecorView(), "积分到账"));

        ListView list = centre.listView;
        // getView builds the row view that performItemClick needs; the same position is passed as
        // both position and id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        // The click sets the row's unread count to 0 on the same bean read above.
        assertEquals(0, news.getUpdatedCount());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The store name passed here starts with a space and is used as is. The key is the message
        // type followed by the agent's id, here "integrationChangeA2001".
        assertFalse(LocalStoreUtils.instance.getString(" MessageCenter", "integrationChange" + "A2001").isEmpty());
        // Takes the screen started by the row click; its details bean carries the type and the
        // message-list URL for this message type.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailsBean bean = (DetailsBean) details.getSerializableExtra("detailsBean");
        assertEquals("107", bean.getDetailsType());
        assertEquals("/app/message-list?type=integrationChange", bean.getUrl());
    }

    /** Opened by its route with no "type": the screen opens, with no list and no title. */
    @Test
    public void theMessageCentreOpensWithoutAType() {
        // Only the type extra is left out; the test checks just that the screen is not finishing
        // after setup.
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        assertFalse(screen.isFinishing());
    }

    /**
     * Linear search over the centre's rows by type, returning -1 when absent; the await above
     * waits for a result of 0 or more.
     */
    static int index(MessageCenterFragment centre, String type) {
        for (int i = 0; i < centre.messages.size(); i++) {
            if (type.equals(centre.messages.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pops the next started intent and returns its component class name, or null when there is
     * none. Each call consumes one intent, so successive calls see successive launches.
     */
    static String next(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theMePageOpensTheScreensOfItsEntries() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OwnFragment me = new OwnFragment();
        // commitNow adds the fragment synchronously, so its grid is in the view tree for the
        // findViewById on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        GridView grid = main.findViewById(R.id.service_grid_view);
        // The grid's adapter is set later, so the test waits until it exists and has its six
        // cells.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        Application app = RuntimeEnvironment.getApplication();
        // The empty loop drains every intent started so far, so each next call below returns only
        // what that click started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        // the grid's second cell is the points entry
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Cell index 1 is the points entry named in the comment above.
        assertEquals(IntegralHomeActivity.class.getName(), next(app));
        // Cell index 4 opens the settings screen.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        assertEquals("com.zalberex.fibp.own.activity.OwnSettingActivity", next(app));
        main.findViewById(R.id.own_complete_degree_layout).performClick();
        assertEquals("com.zalberex.fibp.own.profile.activity.OwnDataActivity", next(app));
        main.findViewById(R.id.rl_own_orders_details).performClick();
        // The greedy pattern strips everything up to the last dot, so "x.y.MyOrderActivity"
        // becomes "MyOrderActivity" and only the simple class name is compared.
        assertEquals("MyOrderActivity", next(app).replaceAll(".*\\.", ""));
        main.findViewById(R.id.ll_own_collection).performClick();
        assertEquals("OwnCollectionActivity", next(app).replaceAll(".*\\.", ""));
        // a withdrawal takes the agent's privilege card along
        PrivilegeCardHolder.getInstance().setCard(new PrivilegeCardBean(1, "C9", "5", "T1"));
        // The card is set just before this call and cleared just after it, yet the withdrawal
        // screen built below still reads "C9". The card is therefore taken when the withdrawal
        // starts, not read from the holder later.
        me.startWithdrawal(new org.json.JSONObject(), "王小明", "6222", false, false);
        PrivilegeCardHolder.getInstance().clearCard();
        // Builds the withdrawal screen from the intent that startWithdrawal started.
        WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("C9", withdraw.privilegeCard.getCardId());
    }
}
