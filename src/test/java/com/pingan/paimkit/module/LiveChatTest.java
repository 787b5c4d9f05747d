/*
 * Exercises the live-room chat layer against the local servers. One test sends a message to room
 * L9 and loads that room back. Two tests check that an audio message marked listened keeps that
 * mark when a later session, or a second first load in the same session, sees the same id again.
 * One test checks LiveChatMessageList.findSame on a twelve-message list. Listener callbacks write
 * into CopyOnWriteArrayList results, and waitFor polls those lists while draining the main Looper,
 * so callbacks posted to the main thread get to run.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.core.im.ImTestSupport;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.bean.LiveChatMessageList;
import com.pingan.paimkit.module.liveroom.listener.LoadLiveMsgListener;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;
import com.pingan.paimkit.module.liveroom.manager.PMLiveChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ImEndpoints;
import server.Servers;

/** Job: live chat (PMLiveChatManager.sendLiveMessage, loadLiveMessages): a message sent to a room comes back when the room loads. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    @Test
    public void sentRoomMessageIsLoadedBack() throws Exception {
        // The IM state is reset first, so nothing from an earlier test in the same JVM leaks in.
        // The servers start before openSession, whose token, login session and key are handed to
        // loginSuccess.
        ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10081");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10081", false);
        // Fay is the nickname the loaded message is checked for below, and it is set only in this
        // server profile entry for the sender.
        ImEndpoints.profiles.put("10081", new ConcurrentHashMap<>(Map.of("name", "Fay")));
        FriendsContact me = new FriendsContact();
        me.setUsername("10081");
        PMDataManager.getInstance().updateUserInformation(me);

        LiveChatBaseMessage message = new LiveChatBaseMessage();
        message.setMsgId("live-1");
        message.setContentType(0);
        message.setBody("hello room");
        // Each callback adds exactly one entry. A list equal to ["ok"] therefore means one success
        // and no failure, and a failure shows its error code in the assertion message.
        List<String> sent = new CopyOnWriteArrayList<>();
        PMLiveChatManager.getmInstance().sendLiveMessage("L9", message, "1", 0, new LiveSession.LiveMsgSendListener() {
            @Override
            public void onSendSuccessful(LiveChatBaseMessage m) {
                sent.add("ok");
            }

            @Override
            public void onSendFailed(LiveChatBaseMessage m, int errorCode) {
                sent.add("failed " + errorCode);
            }
        });
        waitFor(sent);
        assertEquals(List.of("ok"), sent);

        List<List<LiveChatBaseMessage>> loaded = new CopyOnWriteArrayList<>();
        // The load uses room L9 and the same "1" argument as the send. A load error is recorded as
        // an empty list, so the size check fails with a count rather than an index error.
        PMLiveChatManager.getmInstance().loadLiveMessages(4, "L9", "1", "0", new LoadLiveMsgListener() {
            @Override
            public void onLoadError(int code) {
                loaded.add(List.of());
            }

            @Override
            public void onLoadSuccess(long startTime, long endTime, List<LiveChatBaseMessage> messages, String announcement) {
                loaded.add(messages);
            }
        });
        waitFor(loaded);
        assertEquals(1, loaded.get(0).size());
        LiveChatBaseMessage back = loaded.get(0).get(0);
        assertEquals("live-1", back.getMsgId());
        assertEquals("hello room", back.getBody());
        assertEquals("Fay", back.getNickName());
        assertEquals(0, back.getMsgProto());
    }

    @Test
    public void listenedAudioStaysReadAfterASessionThatDidNotLoadIt() throws Exception {
        ImTestSupport.freshIm();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        PAIMApi.getInstance().loginSuccess("token", "session", "key", "10082", false);
        // Three sessions are created for room L8 with the same arguments and each is used on its
        // own, so the listened mark has to outlive the session objects.
        LiveSession first = PMLiveChatManager.getmInstance().createChatSession(null, "L8", "0");
        first.addAudioMsg(LiveSession.LOAD_MSG_FIRST, List.of(audio("voice-1")));
        // The one-argument call names voice-1 as listened. The no-argument call follows it, as it
        // does at the end of the second visit.
        first.saveAudioState("voice-1");
        first.saveAudioState();
        // the next visit loads only a newer audio message, the one after loads the listened one again
        LiveSession second = PMLiveChatManager.getmInstance().createChatSession(null, "L8", "0");
        // The second visit loads only voice-2, so voice-1 is absent from that session when it
        // saves.
        second.addAudioMsg(LiveSession.LOAD_MSG_FIRST, List.of(audio("voice-2")));
        second.saveAudioState();
        LiveSession third = PMLiveChatManager.getmInstance().createChatSession(null, "L8", "0");
        LiveChatBaseMessage again = audio("voice-1");
        third.addAudioMsg(LiveSession.LOAD_MSG_FIRST, List.of(again));
        // isAudioMsg is called for its effect on the message. The assertion then reads
        // getIsUpload, which must be 4 for voice-1 once it was marked.
        third.isAudioMsg(again);
        assertEquals(4, again.getIsUpload());
    }

    @Test
    public void listenedAudioStaysReadWhenTheRoomLoadsAgain() throws Exception {
        ImTestSupport.freshIm();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        PAIMApi.getInstance().loginSuccess("token", "session", "key", "10083", false);
        LiveSession session = PMLiveChatManager.getmInstance().createChatSession(null, "L10", "0");
        session.addAudioMsg(LiveSession.LOAD_MSG_FIRST, List.of(audio("voice-3")));
        // There is no saveAudioState() call here, so the repeated first load in the same session
        // must see the mark from the one-argument call alone.
        session.saveAudioState("voice-3");
        // a second first load in the same session, e.g. after a reconnect
        LiveChatBaseMessage again = audio("voice-3");
        session.addAudioMsg(LiveSession.LOAD_MSG_FIRST, List.of(again));
        session.isAudioMsg(again);
        assertEquals(4, again.getIsUpload());
    }

    @Test
    public void aRecentMessageIsFoundInALongList() {
        LiveChatMessageList list = new LiveChatMessageList();
        // Messages m1 to m12 get send times 1 to 12 and are added in order. findSame must still
        // find m12, the newest, through a probe that carries only the id and no send time.
        for (int i = 1; i <= 12; i++) {
            LiveChatBaseMessage message = audio("m" + i);
            message.setSendTime("" + i);
            list.add(message);
        }
        assertTrue(list.findSame(audio("m12")));
    }

    /**
     * Builds a fresh audio message with content type 2, message proto 1 and only the given id.
     * Each call returns a new object, so the tests match messages by id.
     */
    static LiveChatBaseMessage audio(String id) {
        LiveChatBaseMessage message = new LiveChatBaseMessage();
        message.setMsgId(id);
        message.setContentType(2);
        message.setMsgProto(1);
        return message;
    }

    /**
     * Polls up to 100 rounds of 50 ms, about five seconds, and stops once results is non-empty.
     * Each round idles the main Looper. It never fails by itself: the caller's get(0) or assertion
     * reports a missing result.
     */
    static void waitFor(List<?> results) throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
