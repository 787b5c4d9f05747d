/*
 * Follows a friend request from arrival to acceptance. A roster notice packet from 10062 ("Dave")
 * to 10061 is parsed and broadcast to the kit's receiver, and the new-applyer manager must then
 * list one unread request carrying Dave's name. Accepting it through the manager must turn the
 * server's pending roster entry into a friendship and let 10061's next roster sync show Dave. Each
 * step is asynchronous, so the test idles the main looper and sleeps in loops bounded at about 5
 * s.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.pingan.core.im.ImTestSupport;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.receiver.PAIMBroadcastReceiver;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;
import com.pingan.paimkit.module.contact.listener.ResultListener;
import com.pingan.paimkit.module.contact.manager.PMNewApplyerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Servers;
import server.ImEndpoints;

/** Job: friend requests (PMNewApplyerManager.getNewApplyerList, getUnreadCount) from a roster notice packet, and accepting one (addFriend). */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {

    @Test
    public void rosterNoticeBecomesAnUnreadRequest() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.profiles.put("10062", new ConcurrentHashMap<>(Map.of("name", "Dave")));
        // Seeds the server roster of 10062 with 10061 at "2", the pending value ContactsTest sees
        // after an add that needs approval, so the acceptance below has a request to turn into
        // "1".
        ImEndpoints.rosters.put("10062", new ConcurrentHashMap<>(Map.of("10061", "2"))); // Dave's request, as the server holds it
        ImEndpoints.Session session = ImEndpoints.openSession("10061");
        // As in ChatMessageTest, socketAllowed is cleared on the session before login.
        session.socketAllowed = false;
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10061", false);

        // The notice carries rosterstatus 2, Dave's name, an empty album url and a createCST time.
        String xml = "<message type=\"normal\" id=\"req-1\" from=\"10062@chat.example\" to=\"10061@chat.example\">"
                + "<notify xmlns=\"paic:msg:roster\"><rosteritem><rosterstatus>2</rosterstatus><name>Dave</name>"
                + "<albumurl></albumurl><createCST>1700000000000</createCST></rosteritem></notify></message>";
        // Builds the broadcast from the receiver's own constants: the action with "." and the
        // package name appended, and the parsed packet as a Parcelable extra.
        Intent intent = new Intent(PAIMBroadcastReceiver.ACTION_COM_PINGAN_IM_RECPACKET + "." + app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(PAIMBroadcastReceiver.INTENT_KEY_PAPACKET, (Parcelable) PAPacketParserUtils.parserXmlToPAPacket(xml));
        app.sendBroadcast(intent);
        PMNewApplyerManager manager = PMNewApplyerManager.getInstance();
        // Here the looper is idled before the sleep, so work already queued runs on the first
        // pass.
        for (int i = 0; i < 100 && manager.getNewApplyerList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        List<NewFriendApplyer> requests = manager.getNewApplyerList();
        assertEquals(1, requests.size());
        assertEquals("10062", requests.get(0).getUserName());
        assertEquals("Dave", requests.get(0).getNickName());
        assertEquals(1, manager.getUnreadCount());

        // accepting it makes each the other's friend: on the server, and in the next login's roster sync
        List<String> answers = new CopyOnWriteArrayList<>();
        // Accepting goes through PMNewApplyerManager.addFriend, which takes a ResultListener, not
        // PMContactManager's FriendProcessListener.
        manager.addFriend("10062", new ResultListener() {
            @Override
            public void onError() {
                answers.add("error");
            }

            @Override
            public void onSuccess(Object data) {
                answers.add("accepted");
            }
        });
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("accepted"), answers);
        // After acceptance the server's roster for 10062 holds 10061 as "1", the value an approved
        // friend has.
        assertEquals(Map.of("10061", "1"), ImEndpoints.rosters.get("10062"));
        // Reuses ContactsTest's sync; 10061 is still the logged-in user, so the list is 10061's
        // own.
        assertEquals("Dave", ContactsTest.syncedFriends().get(0).getNickname());
    }
}
