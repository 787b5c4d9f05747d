/*
 * Drives chat through the kit end to end. A text sent from a new session must reach the local test
 * server and be stored in the session as sent. A jid on an unknown host must give no session. A
 * resumed media download must carry on in its partial file. The first test binds the remote
 * service in-process, logs in with a server-issued session, then polls both the server's message
 * log and the session's stored list while idling the main looper, because sending and the state
 * change finish asynchronously; sentBy picks the captured packets of one sender.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.download.HttpDownloadResponse;
import com.pingan.core.im.http.util.DownloadFileSaveUtil;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import server.Servers;
import server.ImEndpoints;

/** Job: chat sessions and messages (createChatSession, sendTextMessage, getMessageList), sent over the HTTP channel. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    @Test
    public void textMessageGoesToTheServerAndIsKeptInTheSession() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        // Sends Robolectric's log output to stdout, so the SDK's logging shows when the test
        // fails.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        // Builds the remote service inside the test and registers its binder with the shadow
        // application, so the kit's bind to PAIMRemoteService is answered by this instance.
        PAIMRemoteService service = Robolectric.buildService(PAIMRemoteService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PAIMRemoteService.class),
                service.onBind(new Intent(app, PAIMRemoteService.class)));
        PAIMKitInfo.initPAIMKit(app);
        // Runs the tasks that init posted to the main looper, such as the service connection
        // callback, before login.
        shadowOf(Looper.getMainLooper()).idle();
        ImEndpoints.Session session = ImEndpoints.openSession("10003");
        // Clearing socketAllowed on the test session before login is what keeps this test on the
        // HTTP channel.
        session.socketAllowed = false;
        // Login must come after init and the service binding; it hands the kit the credentials
        // that openSession issued for user 10003.
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10003", false);

        BaseChatSession chat = PMChatBaseManager.getInstace().createChatSession("10002@chat.example");
        assertTrue(chat.sendTextMessage("see you at nine", null));
        // Polls up to 100 times at 50 ms, about 5 s, for the server to record the packet, idling
        // the main looper each round so callbacks posted there run; the loop stops as soon as one
        // packet is seen.
        for (int i = 0; i < 100 && sentBy("10003").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one packet: a duplicate send would make this 2 and fail.
        assertEquals(1, sentBy("10003").size());
        String sent = sentBy("10003").get(0);
        // Passing the packet as the message shows it in full on failure; the to check has no
        // closing quote, so a jid followed by a resource still matches.
        assertTrue(sent, sent.contains("to=\"10002@chat.example") && sent.contains("see you at nine"));
        List<BaseChatMessage> kept = chat.getMessageList(10, 0, true);
        // Re-reads the list each round, because the state becomes MSG_STATE_SEND_SUCCESSFUL only
        // after the server has answered; it uses the same 5 s bound.
        for (int i = 0; i < 100 && kept.get(0).getMsgState() != BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            kept = chat.getMessageList(10, 0, true);
        }
        assertEquals(1, kept.size());
        assertEquals("see you at nine", kept.get(0).getShowContent());
        assertEquals(BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL, kept.get(0).getMsgState());
    }

    /** A chat asked for with a jid on a host the SDK doesn't serve gives no session, and the open chats are still refreshed after a batch of messages. */
    @Test
    public void chatOnAnUnknownHostLeavesTheOthersWorking() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        // The other tests use chat.example as their domain; a jid on elsewhere.example gives null
        // instead of a session.
        assertNull(PMChatBaseManager.getInstace().createChatSession("10002@elsewhere.example"));
        // Called right after the failed create; the test passes if this refresh of the open chats
        // returns without throwing.
        PMChatBaseManager.getInstace().updateAfterProcessMsgList();
    }

    /** A media download cut off midway and resumed (the server answering 206 with the rest) goes on in the file that holds its first part. */
    @Test
    public void resumedDownloadGoesOnInTheFileOfItsFirstPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.zalberex.fibp.Phone.setUp(app); // free room for the file
        File dir = new File(app.getCacheDir(), "media");
        dir.mkdirs();
        File part = new File(dir, "voice.amr");
        // The 6 bytes of "hello " are the part already on disk.
        Files.write(part.toPath(), "hello ".getBytes());
        String url = "http://127.0.0.1:18080/im/media/voice.amr";
        // Records the part under the url with 11, which equals the 6 bytes on disk plus the 5 the
        // server sends below.
        DownloadFileSaveUtil.saveFile(app, url, new DownloadFileSaveUtil.DownloadFileSave(part.getPath(), 11));
        HttpDownloadRequest request = new HttpDownloadRequest(app, url, dir.getPath());
        // Turns on resuming, so the request should pick up the record saved above instead of
        // starting a new file.
        request.setNeedContinueDownload(true);
        // A stub connection plays the server: it answers 206 Partial Content with the 5 remaining
        // bytes, and connect and disconnect do nothing, so no network is touched.
        HttpURLConnection rest = new HttpURLConnection(new URL(url)) {
            @Override public int getResponseCode() { return 206; }
            @Override public int getContentLength() { return 5; }
            @Override public InputStream getInputStream() { return new ByteArrayInputStream("world".getBytes()); }
            @Override public void connect() { }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
        };

        // Both steps get the same stub, onPreExecute first, in the order the request runs them.
        request.onPreExecute(rest);
        HttpDownloadResponse response = (HttpDownloadResponse) request.onDoingExecute(rest);

        // The file at the response's path must hold the first part followed by the resumed bytes:
        // "hello " + "world".
        assertEquals("hello world", new String(Files.readAllBytes(new File(response.getFilePath()).toPath())));
    }

    static List<String> sentBy(String user) {
        List<String> out = new java.util.ArrayList<>();
        for (String m : ImEndpoints.messages) {
            if (m.contains("from=\"" + user + "@")) {
                out.add(m);
            }
        }
        return out;
    }
}
