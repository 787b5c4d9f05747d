package com.pingan.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Servers;
import server.ImEndpoints;
import server.ImSocketServer;

/**
 * Jobs: the IM session (PAIMApi.loginSuccess, hasAccessToken) and the long-connection remote
 * service: after login the service logs in on the socket and chat messages go over it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLongConnectionTest {

    @Test
    public void loggedInServiceConnectsAndSendsOverTheSocket() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMRemoteService service = Robolectric.buildService(PAIMRemoteService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PAIMRemoteService.class),
                service.onBind(new Intent(app, PAIMRemoteService.class)));
        PAIMKitInfo.initPAIMKit(app);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> states = new CopyOnWriteArrayList<>();
        PAIMApi api = PAIMApi.getInstance();
        api.addIMServiceListener((type, code) -> states.add(type));

        ImEndpoints.Session session = ImEndpoints.openSession("10004");
        api.loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10004", false);
        assertTrue(api.hasAccessToken());
        waitFor(() -> states.contains(PAIMStateListener.StateType.CONNECTION_SUCCESSFUL));
        assertTrue(states.toString(), states.contains(PAIMStateListener.StateType.CONNECTION_SUCCESSFUL));

        BaseChatSession chat = PMChatBaseManager.getInstace().createChatSession("10002@chat.example");
        assertTrue(chat.sendTextMessage("over the socket", null));
        waitFor(() -> sentOverSocket("over the socket") != null);
        ChatMessage sent = sentOverSocket("over the socket");
        assertEquals("over the socket", sent.text_body.content);
        assertEquals(Long.valueOf(10002), sent.to_jid.node);
        waitFor(() -> chat.getMessageList(10, 0, true).get(0).getMsgState() == BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL);
        assertEquals(BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL, chat.getMessageList(10, 0, true).get(0).getMsgState());
    }

    static ChatMessage sentOverSocket(String text) {
        for (ChatMessage m : ImSocketServer.messages) {
            if (m.text_body != null && text.equals(m.text_body.content)) {
                return m;
            }
        }
        return null;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
