package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageFile;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.listener.GroupListener;
import com.pingan.paimkit.module.chat.listener.PublicAccountListener;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.chat.manager.PMGroupManager;
import com.pingan.paimkit.module.chat.manager.PMPublicAccountManager;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.listener.ResultListener;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.contact.manager.PMNewApplyerManager;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.listener.ILoginManagerListener;
import com.pingan.paimkit.module.login.listener.ILogoutManagerListener;
import com.pingan.paimkit.module.login.manager.PMLoginManager;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncController;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncType;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.AppServer;
import server.ImEndpoints;
import server.Servers;

/**
 * The IM SDK as a caller uses it (README), against the server stand-in on this machine: init,
 * Alice logs in (its syncs bring her contacts, groups and public accounts into the SDK's database),
 * sends her contact Bob a text and logs out; Bob logs in, finds it (its sender looked up), makes a group
 * with Alice and logs out; Alice's next login syncs the group.
 * It is also the test of the SDK's own login and logout. Alone: mvn -B -o test -Dtest=ImExampleTest
 */
@RunWith(RobolectricTestRunner.class)
public class ImExampleTest {
    final List<String> heard = new CopyOnWriteArrayList<>();

    @Test
    public void aliceSendsBobAText() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        ImEndpoints.users.put("10001", "alice-pw"); // the users the server knows
        ImEndpoints.users.put("10002", "bob-pw");
        // what the server holds for Alice: Bob as her friend, a group of the two, a public account she follows
        ImEndpoints.profiles.put("10001", new ConcurrentHashMap<>(Map.of("name", "Alice")));
        ImEndpoints.profiles.put("10002", new ConcurrentHashMap<>(Map.of("name", "Bob")));
        ImEndpoints.rosters.put("10001", new ConcurrentHashMap<>(Map.of("10002", "1")));
        ImEndpoints.groups.put("g10001", new JSONObject().put("owner", "10001").put("name", "Team").put("type", "0")
                .put("members", new JSONArray().put("10001").put("10002")));
        ImEndpoints.publicAccounts.add(new JSONObject().put("jid", "900101@publicservice.chat.example").put("name", "Notices"));
        ImEndpoints.publicSubscriptions.put("10001", Set.of("900101@publicservice.chat.example"));
        startKit();

        login("10001", "alice-pw");
        // the login's syncs fill the SDK's database: contacts, groups, public accounts
        waitFor(() -> !PMContactManager.getInstance().getFriendsContactList().isEmpty()
                && PMGroupManager.getInstance().getGroupInfo("g10001") != null
                && !PMPublicAccountManager.getInstance().getPublicAccountContactList().isEmpty()
                && !IMDataSyncController.getInstance().isHandleData());
        assertEquals("Bob", PMContactManager.getInstance().getFriendsContactList().get(0).getNickname());
        assertEquals("Team", PMGroupManager.getInstance().getGroupInfo("g10001").getNickname());
        assertEquals("Notices", PMPublicAccountManager.getInstance().getPublicAccountContactList().get(0).getNickname());
        BaseChatSession toBob = PMChatBaseManager.getInstace().createChatSession("10002@chat.example");
        toBob.sendTextMessage("hello Bob", null);
        waitFor(() -> toBob.getMessageList(1, 0, true).get(0).getMsgState() == BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL);
        assertEquals(BaseChatMessage.MsgState.MSG_STATE_SEND_SUCCESSFUL, toBob.getMessageList(1, 0, true).get(0).getMsgState());
        logout("10001");

        login("10002", "bob-pw");
        BaseChatSession fromAlice = PMChatBaseManager.getInstace().createChatSession("10001@chat.example");
        waitFor(() -> !fromAlice.getMessageList(1, 0, true).isEmpty());
        assertEquals("hello Bob", fromAlice.getMessageList(1, 0, true).get(0).getShowContent());
        // the sender, no contact of Bob's, was looked up and kept
        waitFor(() -> PMContactManager.getInstance().getUserInfoFromDB("10001") != null);
        assertEquals("Alice", PMContactManager.getInstance().getUserInfoFromDB("10001").getNickname());
        // Bob makes a group with Alice: her next login syncs it, as the group data's version moved
        GroupMemberContact alice = new GroupMemberContact();
        alice.setUsername("10001");
        PMGroupManager.getInstance().createGroup("Trip", "0", new ArrayList<>(List.of(alice)), "", null);
        waitFor(() -> !PMGroupManager.getInstance().getGroupsListByKeyword("Trip").isEmpty());
        logout("10002");

        login("10001", "alice-pw");
        waitFor(() -> !PMGroupManager.getInstance().getGroupsListByKeyword("Trip").isEmpty());
        assertEquals("Trip", PMGroupManager.getInstance().getGroupsListByKeyword("Trip").get(0).getNickname());
        logout("10001");
    }

    /** Each login seals its request under a 3DES key of its own: Alice's two logins, alike, are not sent alike. */
    @Test
    public void eachLoginHasAKeyOfItsOwn() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        startKit();
        List<byte[]> sealed = new CopyOnWriteArrayList<>();
        // the login as the server gets it: 'R', the RSA'd key and the 3DES'd request, each after its two-byte length
        AppServer.route("/im/login/rsaByte", request -> {
            ByteBuffer in = ByteBuffer.wrap(request.bytes);
            in.position(3 + (in.getShort(1) & 0xffff));
            byte[] request3Des = new byte[in.getShort() & 0xffff];
            in.get(request3Des);
            sealed.add(request3Des);
            return "not a login request";
        });
        try {
            PMLoginManager.getInstance().loginFromThird("10001", "alice-pw", "app", "", "uToken", null);
            PMLoginManager.getInstance().loginFromThird("10001", "alice-pw", "app", "", "uToken", null);
            waitFor(() -> sealed.size() == 2);
        } finally {
            ImEndpoints.register();
        }
        assertEquals(2, sealed.size());
        assertFalse(Arrays.equals(sealed.get(0), sealed.get(1)));
    }

    /** Removals made on the server reach the user's next login: a dropped friend, a group left, an account unfollowed. */
    @Test
    public void removalsReachTheNextLogin() throws Exception {
        carolWithDanLogsIn("10101", "10102");
        assertEquals("Dan", PMContactManager.getInstance().getFriendsContactList().get(0).getNickname());
        logout("10101");

        // meanwhile Dan drops Carol, she leaves Club and unfollows News (on the server)
        ImEndpoints.rosters.get("10101").remove("10102");
        ImEndpoints.groups.get("g10101").put("members", new JSONArray().put("10102"));
        ImEndpoints.publicSubscriptions.put("10101", Set.of());
        login("10101", "carol-pw");
        waitFor(() -> PMContactManager.getInstance().getFriendsContactList().isEmpty()
                && PMGroupManager.getInstance().getGroupsListByKeyword("Club").isEmpty()
                && PMPublicAccountManager.getInstance().getPublicAccountContactList().isEmpty());
        assertEquals(List.of(), PMContactManager.getInstance().getFriendsContactList());
        assertEquals(List.of(), PMGroupManager.getInstance().getGroupsListByKeyword("Club"));
        assertEquals(List.of(), PMPublicAccountManager.getInstance().getPublicAccountContactList());
        logout("10101");
    }

    /** Carol leaves Club herself: it leaves her lists, and the server's members. */
    @Test
    public void leavingAGroup() throws Exception {
        carolWithDanLogsIn("10121", "10122");
        PMGroupManager.getInstance().memberQuitGroup("g10121", new Answers());
        waitFor(() -> heard.contains("done 5"));
        assertTrue(heard.toString(), heard.contains("done 5"));
        assertEquals(List.of(), PMGroupManager.getInstance().getGroupsListByKeyword("Club"));
        assertEquals("[\"10122\"]", ImEndpoints.groups.get("g10121").getJSONArray("members").toString());
        logout("10121");
    }

    /** Carol leaves Club through deleteGroup(her jid, listener, its id): Club is what she leaves. */
    @Test
    public void deletingAGroupLeavesIt() throws Exception {
        carolWithDanLogsIn("10151", "10152");
        PMGroupManager.getInstance().deleteGroup("10151@chat.example", new Answers(), "g10151");
        waitFor(() -> heard.contains("done 5"));
        assertTrue(heard.toString(), heard.contains("done 5"));
        assertEquals(List.of(), PMGroupManager.getInstance().getGroupsListByKeyword("Club"));
        assertEquals("[\"10152\"]", ImEndpoints.groups.get("g10151").getJSONArray("members").toString());
        logout("10151");
    }

    /** A group whose name nobody set (empty on the server) reaches Carol's groups at her next login all the same. */
    @Test
    public void unnamedGroupIsKept() throws Exception {
        carolWithDanLogsIn("10161", "10162");
        logout("10161");
        ImEndpoints.groups.put("g10163", new JSONObject().put("owner", "10162").put("name", "").put("type", "0")
                .put("members", new JSONArray().put("10161").put("10162")));
        login("10161", "carol-pw");
        waitFor(() -> PMGroupManager.getInstance().getGroupInfo("g10163") != null && !IMDataSyncController.getInstance().isHandleData());
        assertTrue(PMGroupManager.getInstance().getGroupInfo("g10163") != null);
        logout("10161");
    }

    /** Carol unfollows News herself, right after a login that synced nothing: it leaves her list, and what the server keeps she follows. */
    @Test
    public void unfollowingAPublicAccount() throws Exception {
        carolWithDanLogsIn("10131", "10132");
        logout("10131");
        login("10131", "carol-pw");
        String news = PMPublicAccountManager.getInstance().getPublicAccountContactList().get(0).getUsername();
        PMPublicAccountManager.getInstance().unsubscribePublicAccount(news, new Answers());
        waitFor(() -> heard.contains("done 1"));
        assertTrue(heard.toString(), heard.contains("done 1"));
        assertEquals(List.of(), PMPublicAccountManager.getInstance().getPublicAccountContactList());
        assertEquals(Set.of(), ImEndpoints.publicSubscriptions.get("10131"));
        logout("10131");
    }

    /** Carol follows News after the server dropped it: the server refuses, and she hears so. */
    @Test
    public void followRefusedIsHeard() throws Exception {
        carolWithDanLogsIn("10171", "10172");
        String news = PMPublicAccountManager.getInstance().getPublicAccountContactList().get(0).getUsername();
        ImEndpoints.publicAccounts.removeIf(a -> a.optString("jid").startsWith("910171@"));
        PMPublicAccountManager.getInstance().attentionPublicAccount(news, new Answers());
        waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("done") || h.startsWith("error")));
        assertTrue(heard.toString(), heard.stream().anyMatch(h -> h.startsWith("error 0")));
        logout("10171");
    }

    /** A file Dan sent waits for Carol: at her next login it is in her chat with him. */
    @Test
    public void fileMessageReachesItsReceiver() throws Exception {
        carolWithDanLogsIn("10181", "10182");
        logout("10181");
        ImEndpoints.notices.computeIfAbsent("10181", k -> new CopyOnWriteArrayList<>()).add("<message id=\"file-10181\" "
                + "from=\"10182@chat.example\" to=\"10181@chat.example\" type=\"chat\"><properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">"
                + "<property><name>contentType</name><value>24</value></property><property><name>createCST</name><value>"
                + System.currentTimeMillis() + "</value></property><property><name>size</name><value>2048</value></property>"
                + "<property><name>fileType</name><value>pdf</value></property></properties>"
                + "<body xmlns=\"paic:msg:extbody\"><![CDATA[http://127.0.0.1:18082/files/plan.pdf]]></body></message>");
        login("10181", "carol-pw");
        BaseChatSession fromDan = PMChatBaseManager.getInstace().createChatSession("10182@chat.example");
        waitFor(() -> !fromDan.getMessageList(1, 0, true).isEmpty());
        BaseChatMessage file = fromDan.getMessageList(1, 0, true).get(0);
        assertTrue(file instanceof ChatMessageFile);
        assertEquals("file-10181", file.getMsgPacketId());
        logout("10181");
    }

    /** Carol drops Dan herself: he leaves her list, and at Dan's next login she isn't in his. */
    @Test
    public void deletingAFriend() throws Exception {
        carolWithDanLogsIn("10141", "10142");
        PMContactManager.getInstance().deleteFriend("10142", new Answers());
        waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("friend 3")));
        assertTrue(heard.toString(), heard.contains("friend 3 200"));
        assertEquals(List.of(), PMContactManager.getInstance().getFriendsContactList());
        logout("10141");
        login("10142", "dan-pw");
        waitFor(() -> !PMGroupManager.getInstance().getGroupsListByKeyword("Club").isEmpty() && !IMDataSyncController.getInstance().isHandleData());
        assertEquals(List.of(), PMContactManager.getInstance().getFriendsContactList());
        logout("10142");
    }

    /** Grace follows more accounts than a page of the followed-accounts sync holds (80): her login brings them all, and its syncs end. */
    @Test
    public void followedAccountsComeInPages() throws Exception {
        followsAndLogsIn("10171", 81);
        assertEquals(81, PMPublicAccountManager.getInstance().getPublicAccountContactList().size());
        assertFalse(IMDataSyncController.getInstance().isHandleData());
        logout("10171");
    }

    /** Grace follows more accounts than a page of the account-info sync holds (150): her login brings them all, and its syncs end. */
    @Test
    public void accountInfoComesInPages() throws Exception {
        followsAndLogsIn("10181", 151);
        assertEquals(151, PMPublicAccountManager.getInstance().getPublicAccountContactList().size());
        assertFalse(IMDataSyncController.getInstance().isHandleData());
        logout("10181");
    }

    /** A sync whose second page fails after a good first page ends as an error, not as complete. */
    @Test
    public void syncFailingAfterAGoodPageEndsInError() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        PAIMApi.getInstance().loginSuccess("token", "session", "key", "10191", false);
        IMSyncVersion version = new IMSyncVersion(IMDataSyncType.friends, 3, null);
        version.setStop(false);
        List<String> results = new ArrayList<>();
        new IMSyncDataRequestBase((type, message, code, success) -> results.add(message), version, 10) {
            @Override
            public void start() {
                handlexDatadStatus(1, "page 1", false, "5");
                throw new IllegalStateException("page 2 failed");
            }
        }.startFetchDataSync();
        assertEquals(List.of("page 1", "error"), results);
        assertEquals(IMSyncVersion.DSY_ERROR, version.getSyncStatus());
    }

    /** A friend request reaches the approver's next login: Finn, who must approve his friends, finds Erin's request unread. */
    @Test
    public void friendRequestReachesTheApprover() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        ImEndpoints.users.put("10111", "erin-pw");
        ImEndpoints.users.put("10112", "finn-pw");
        ImEndpoints.profiles.put("10111", new ConcurrentHashMap<>(Map.of("name", "Erin")));
        ImEndpoints.profiles.put("10112", new ConcurrentHashMap<>(Map.of("name", "Finn", "needValidate", "1")));
        startKit();
        login("10111", "erin-pw");
        PMContactManager.getInstance().addFriend("10112", new FriendProcessListener() {
            @Override
            public void onFinishFriend(int code, ContactProcessResult result) {
                heard.add("added " + code);
            }

            @Override
            public void onQueryByMixFinish(List<FriendsContact> friends) {
            }

            @Override
            public void onQueryFinish(FriendsContact friend) {
            }
        });
        waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("added")));
        assertTrue(heard.toString(), heard.contains("added 5")); // waits for Finn's approval
        logout("10111");

        login("10112", "finn-pw");
        PMNewApplyerManager requests = PMNewApplyerManager.getInstance();
        waitFor(() -> !requests.getNewApplyerList().isEmpty());
        assertEquals(1, requests.getNewApplyerList().size());
        assertEquals("10111", requests.getNewApplyerList().get(0).getUserName());
        assertEquals("Erin", requests.getNewApplyerList().get(0).getNickName());
        assertEquals(1, requests.getUnreadCount());
        // Finn accepts: the server's notice puts Erin in his friend list at once
        requests.addFriend("10111", new Answers());
        waitFor(() -> heard.contains("accepted") && !PMContactManager.getInstance().getFriendsContactList().isEmpty());
        assertTrue(heard.toString(), heard.contains("accepted"));
        assertEquals("Erin", PMContactManager.getInstance().getFriendsContactList().get(0).getNickname());
        logout("10112");
    }

    /** Carol logs in with her friend Dan, Club of the two and News that she follows; her syncs bring them in. */
    void carolWithDanLogsIn(String carol, String dan) throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        ImEndpoints.users.put(carol, "carol-pw");
        ImEndpoints.users.put(dan, "dan-pw");
        ImEndpoints.profiles.put(carol, new ConcurrentHashMap<>(Map.of("name", "Carol")));
        ImEndpoints.profiles.put(dan, new ConcurrentHashMap<>(Map.of("name", "Dan")));
        ImEndpoints.rosters.put(carol, new ConcurrentHashMap<>(Map.of(dan, "1")));
        ImEndpoints.rosters.put(dan, new ConcurrentHashMap<>(Map.of(carol, "1")));
        ImEndpoints.groups.put("g" + carol, new JSONObject().put("owner", dan).put("name", "Club").put("type", "0")
                .put("members", new JSONArray().put(carol).put(dan)));
        ImEndpoints.publicAccounts.add(new JSONObject().put("jid", "9" + carol + "@publicservice.chat.example").put("name", "News"));
        ImEndpoints.publicSubscriptions.put(carol, Set.of("9" + carol + "@publicservice.chat.example"));
        startKit();
        login(carol, "carol-pw");
        waitFor(() -> !PMContactManager.getInstance().getFriendsContactList().isEmpty()
                && !PMGroupManager.getInstance().getGroupsListByKeyword("Club").isEmpty()
                && !PMPublicAccountManager.getInstance().getPublicAccountContactList().isEmpty()
                && !IMDataSyncController.getInstance().isHandleData());
    }

    /** The user logs in following that many public accounts, and her login's syncs bring them in. */
    void followsAndLogsIn(String user, int accounts) throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        ImEndpoints.users.put(user, "grace-pw");
        ImEndpoints.profiles.put(user, new ConcurrentHashMap<>(Map.of("name", "Grace")));
        Set<String> followed = new HashSet<>();
        for (int i = 0; i < accounts; i++) {
            String jid = "9" + user + i + "@publicservice.chat.example";
            ImEndpoints.publicAccounts.add(new JSONObject().put("jid", jid).put("name", "Digest " + i));
            followed.add(jid);
        }
        ImEndpoints.publicSubscriptions.put(user, followed);
        startKit();
        login(user, "grace-pw");
        waitFor(() -> PMPublicAccountManager.getInstance().getPublicAccountContactList().size() == accounts
                && !IMDataSyncController.getInstance().isHandleData());
    }

    /** Hears the SDK's answers to a group, public account or friend call. */
    final class Answers implements GroupListener, PublicAccountListener, FriendProcessListener, ResultListener {
        public void onExecuteSuccess(int type) {
            heard.add("done " + type);
        }

        public void onExecuteError(int type, ChatProcessResult result) {
            heard.add("error " + type + " " + result);
        }

        public void onFinishFriend(int type, ContactProcessResult result) {
            heard.add("friend " + type + " " + result.getmResultCode());
        }

        public void onQueryByMixFinish(List<FriendsContact> friends) {
        }

        public void onQueryFinish(FriendsContact friend) {
        }

        public void onSuccess(Object answer) {
            heard.add("accepted");
        }

        public void onError() {
            heard.add("not accepted");
        }
    }

    /** Init as a caller does; on a phone the manifest's PAIMRemoteService answers the SDK's bindService, here Robolectric is told to. */
    void startKit() {
        Application app = RuntimeEnvironment.getApplication();
        PAIMRemoteService service = Robolectric.buildService(PAIMRemoteService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PAIMRemoteService.class),
                service.onBind(new Intent(app, PAIMRemoteService.class)));
        PAIMKitInfo.initPAIMKit(app);
        PAIMApi.getInstance().addIMServiceListener((type, code) -> heard.add("state " + type));
    }

    /** Logs in and waits for the long connection. */
    void login(String user, String password) throws Exception {
        heard.clear();
        PMLoginManager.getInstance().loginFromThird(user, password, "app", "", "uToken", new ILoginManagerListener() {
            @Override
            public void onLoginSuccess(String username) {
                heard.add("in " + username);
            }

            @Override
            public void onLoginError(LoginErrorBean error) {
                heard.add("error " + error);
            }
        });
        waitFor(() -> heard.containsAll(List.of("in " + user, "state " + PAIMStateListener.StateType.CONNECTION_SUCCESSFUL)));
        assertTrue(heard.toString(), heard.contains("in " + user));
    }

    /** Logs out and waits for the SDK to drop the login. */
    void logout(String user) throws Exception {
        heard.clear();
        PMLoginManager.getInstance().loginOut(new ILogoutManagerListener() {
            @Override
            public void onLogoutSuccess(String username) {
                heard.add("out " + username);
            }

            @Override
            public void onLogoutError(LoginErrorBean error) {
                heard.add("error " + error);
            }
        });
        waitFor(() -> heard.contains("out " + user));
        assertTrue(heard.toString(), heard.contains("out " + user));
        // the SDK's own clean-up follows the server's answer: its login key is dropped before the next login
        waitFor(() -> TextUtils.isEmpty(IMClientConfig.getInstance().getEncryptkey()));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
