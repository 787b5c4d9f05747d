/*
 * Checks that favouriting a text message delivers it to the local test server over the kit's
 * encrypted HTTP. The test logs in as 10001, builds a CollectMessage from 10002 shown as "Bob",
 * calls addCollectMsg and polls until one of the listener's callbacks fires. It then reads what
 * the server stored under 10001.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.listener.CollectListener;
import com.pingan.paimkit.module.userset.bean.CollectMessage;
import com.pingan.paimkit.module.userset.manager.PMCollectMsgManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Servers;
import server.ImEndpoints;

/** Job: favourite messages (PMCollectMsgManager.addCollectMsg) over the IM servers' encrypted HTTP. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteMessagesTest {

    @Test
    public void addedFavouriteReachesTheServerEncrypted() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10001");
        // Login comes first: the favourite is filed under the logged-in user 10001, not under the
        // message's sender 10002.
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10001", false);

        CollectMessage message = new CollectMessage();
        message.setUserName("10002");
        message.setSourceDesc("Bob");
        // A fixed timestamp keeps the message the same on every run.
        message.setTime(1700000000000L);
        message.setContent(new ChatMessageText("see you at nine"));
        List<String> results = new CopyOnWriteArrayList<>();
        PMCollectMsgManager.getInstance().addCollectMsg(message, new CollectListener() {
            @Override
            public void onExecuteSuccess() {
                results.add("ok");
            }

            @Override
            public void onExecuteError() {
                results.add("error");
            }
        });
        // Waits up to about 5 s for either callback, idling the main looper each round.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Comparing the whole list also fails if the error callback fired, or if more than one
        // callback fired.
        assertEquals(List.of("ok"), results);
        List<JSONObject> stored = ImEndpoints.favourites.get("10001");
        assertEquals(1, stored.size());
        // The server keeps sourceDesc under name; content is only checked to contain the text,
        // since the stored content holds more than the bare text.
        assertEquals("Bob", stored.get(0).getString("name"));
        assertTrue(stored.get(0).getString("content").contains("see you at nine"));
    }
}
