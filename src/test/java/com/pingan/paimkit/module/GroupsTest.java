/*
 * Covers groups in three ways: creating one through the group manager against the local test
 * server, renaming one through a room notice, and delivering an online group text together with
 * held offline ones in the message filter. The create test logs in as 10031, stores the user's own
 * information, waits for the listener and then checks the server record, the group type and the
 * conversation list. The rename test feeds a parsed notice straight to UpdateRoomMessageProcessor.
 * The last test needs no server: it drives MessageFilter's listener, held messages and
 * RequestListener directly.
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
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.message.UpdateRoomMessageProcessor;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupColumns;
import com.pingan.paimkit.module.chat.listener.GroupResponseListener;
import com.pingan.paimkit.module.chat.manager.PMGroupManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.conversation.bean.ChatConversation;
import com.pingan.paimkit.module.conversation.manager.PMConversationManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Servers;
import server.ImEndpoints;

/** Job: groups (PMGroupManager.createGroup): made on the server, kept locally, opened as a conversation. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void createdGroupIsKeptWithItsConversation() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10031");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10031", false);
        // The user's own information is stored before createGroup; the server's member list below
        // shows the creator 10031 ahead of the invited 10032.
        FriendsContact me = new FriendsContact();
        me.setUsername("10031");
        me.setNickname("Ann");
        PMDataManager.getInstance().updateUserInformation(me);

        GroupMemberContact bo = new GroupMemberContact();
        bo.setUsername("10032");
        bo.setMemberNick("Bo");
        List<GroupMemberContact> members = new ArrayList<>(List.of(bo));
        List<Object[]> results = new CopyOnWriteArrayList<>();
        PMGroupManager.getInstance().createGroup("Team", "0", members, "", new GroupResponseListener() {
            @Override
            public void onExecuteError(int processType, int errorCode) {
                results.add(new Object[] {"error", errorCode});
            }

            @Override
            public void onExecuteSuccess(int processType, GroupContact group) {
                results.add(new Object[] {"ok", group});
            }
        });
        // Waits up to about 5 s for either callback; if none came, results.get(0) below throws.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("ok", results.get(0)[0]);
        GroupContact group = (GroupContact) results.get(0)[1];
        JSONObject onServer = ImEndpoints.groups.get(group.getGroupId());
        assertEquals("Team", onServer.getString("name"));
        assertEquals("[\"10031\",\"10032\"]", onServer.getJSONArray("members").toString());
        // A created group has the type "room".
        assertEquals("room", group.getGroupType());
        boolean listed = false;
        for (ChatConversation c : PMConversationManager.getInstance().getAllConversation()) {
            listed |= c.getmUsername().equals(group.getGroupId() + "@conference.chat.example");
        }
        assertTrue(listed);
    }

    /** A rename notice sent by the room itself (its address has no resource) renames the group kept locally. */
    @Test
    public void renameNoticeFromTheRoomRenamesTheGroup() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        ImEndpoints.Session session = ImEndpoints.openSession("10033");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10033", false);
        // Seeds the local group g10033 named "Team" straight through updateGroup with
        // GroupColumns' content values, without the server.
        GroupContact team = new GroupContact();
        team.setGroupId("g10033");
        team.setNickname("Team");
        PMGroupManager.getInstance().updateGroup(new GroupColumns().getContentValues(team));

        new UpdateRoomMessageProcessor().processPacket(PAPacketParserUtils.parserXmlToPAPacket(
                "<message type=\"normal\" id=\"rename-1\" from=\"g10033@conference.chat.example\" to=\"10033@chat.example\">"
                + "<notify xmlns=\"paic:msg:note\"><command>UPDATE_ROOMNAME</command><newroomname>Crew</newroomname>"
                + "<content>Team is now Crew</content><createcst>" + System.currentTimeMillis() + "</createcst></notify></message>"));
        // Runs the work the processor posted to the main looper before the name is read back.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Crew", PMGroupManager.getInstance().getGroupInfo("g10033").getNickname());
    }

    /** A group text that arrives online while the group is fetched for earlier offline ones is delivered with them. */
    @Test
    public void onlineGroupTextIsDeliveredWithTheHeldOnes() {
        ChatMessageText held = new ChatMessageText("while away");
        held.setMsgPacketId("held-1");
        held.setMsgFrom("g10034@conference.chat.example");
        // The held message is flagged offline and comes from the same room address as the online
        // one.
        held.setoffLineMessage(true);
        ChatMessageText online = new ChatMessageText("now");
        online.setMsgPacketId("online-1");
        online.setMsgFrom("g10034@conference.chat.example");
        List<BaseChatMessage> delivered = new CopyOnWriteArrayList<>();
        MessageFilter filter = MessageFilter.getInstance();
        // The listener is registered for the online message before anything is held for the group.
        filter.addListener(online, new MessageFilter.NotifyListener() {
            @Override
            public void onSuccess(BaseChatMessage msg, boolean isUpdateSessionInfo, boolean isShow) {
                delivered.add(msg);
            }

            @Override
            public void onUpdate() {
            }
        });
        // Holds the offline message under the bare group id g10034, the id RequestListener gets
        // below.
        filter.addMessage(held, "g10034");

        // RequestListener is an inner class, so it is made on the filter instance; calling
        // onExecuteSuccess plays the group fetch finishing.
        filter.new RequestListener("g10034", online).onExecuteSuccess(13);

        // The held message must be delivered first, then the online one, both through the one
        // listener.
        assertEquals(List.of(held, online), delivered);
    }
}
