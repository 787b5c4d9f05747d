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
import android.widget.ListView;

import com.zalberex.fibp.CMUApplication;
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
import app.http.SessionManager;
import server.MainEndpoints;
import server.Servers;

/** The message centre (its rows from the server, a message opened and marked read) and the native "me" page's entries. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndMeTest {
    static final String TOKEN = "messages-test-token";

    @Before
    public void signIn() throws Exception {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.saveToken(app, TOKEN);
        UserInfoBean agent = new UserInfoBean("loginUser");
        agent.setUserId("A2001");
        CMUApplication.getInstance().setUserInfo(agent);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theMessageCentreListsTheNewsAndOpensOneAsRead() throws Exception {
        // the stand-in keeps messages by the "token" header, which this client doesn't send: a guest's
        MainEndpoints.postMessage("guest", "integrationChange", "积分到账", "签到获得10积分");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)
                .putExtra("type", "MessageCenterActivity");
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        MessageCenterFragment centre = screen.messageFragment;
        // the centre's rows first, then the agent's messages, the first of them set apart
        await(() -> centre.messages.size() == 5);
        assertEquals("announce", centre.messages.get(0).getType());
        HomeFragmentBean news = centre.messages.get(4);
        assertEquals("integrationChange", news.getType());
        assertEquals(1, news.getUpdatedCount());
        assertTrue(news.isShowView());
        await(() -> shows(screen.getWindow().getDecorView(), "积分到账"));

        ListView list = centre.listView;
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertEquals(0, news.getUpdatedCount());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(LocalStoreUtils.instance.getString(" MessageCenter", "integrationChange" + "A2001").isEmpty());
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailsBean bean = (DetailsBean) details.getSerializableExtra("detailsBean");
        assertEquals("107", bean.getDetailsType());
        assertEquals("/app/message-list?type=integrationChange", bean.getUrl());
    }
}
