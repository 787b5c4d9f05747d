/*
 * Exercises adding friends through the contact manager against the local test server. User 10021
 * adds 10022, whose profile needs no approval, and 10023, whose profile carries needValidate=1.
 * The result codes, the local database, the server roster and the friend list show that only 10022
 * is kept, while the server holds 10023 as pending. Then 10022 logs in, and a roster sync lists
 * 10021 as his friend. add and syncedFriends are shared with FriendRequestsTest; each starts an
 * async call and polls the main looper until a result shows.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.core.im.ImTestSupport;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.datasysnc.manager.DataSyncManager;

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

/** Job: friends (PMContactManager.addFriend): added at once (then in both users' friend lists), or pending when the friend must approve. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void addFriendKeepsTheFriendOrWaitsForApproval() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10021");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10021", false);
        // Profiles are put on the test server after login; the needValidate flag on 10023 is what
        // makes that add wait for approval.
        ImEndpoints.profiles.put("10022", new ConcurrentHashMap<>(Map.of("name", "Bob", "region", "SZ")));
        ImEndpoints.profiles.put("10023", new ConcurrentHashMap<>(Map.of("name", "Carol", "needValidate", "1")));

        // The listener's code tells the two outcomes apart: 4 for the friend added at once, 5 for
        // the request waiting on 10023.
        assertEquals(Integer.valueOf(4), add("10022"));
        assertEquals(Integer.valueOf(5), add("10023"));

        FriendsContact bob = PMContactManager.getInstance().getUserInfoFromDB("10022");
        assertEquals("Bob", bob.getNickname());
        assertEquals("SZ", bob.getRegion());
        // A friend still waiting for approval has no local row, so the lookup gives null.
        assertNull(PMContactManager.getInstance().getUserInfoFromDB("10023"));
        // The server's roster for 10021 keeps "1" for 10022 and "2" for 10023, the same "2" that
        // FriendRequestsTest seeds for a request that waits.
        assertEquals(Map.of("10022", "1", "10023", "2"), ImEndpoints.rosters.get("10021"));
        // Only Bob is in the friend list; the pending 10023 is left out.
        assertEquals(List.of(bob), PMContactManager.getInstance().getFriendsContactList());

        // Bob's next login syncs his roster: Alice, who added him, is his friend too
        ImEndpoints.profiles.put("10021", new ConcurrentHashMap<>(Map.of("name", "Alice")));
        ImEndpoints.Session bobs = ImEndpoints.openSession("10022");
        PAIMApi.getInstance().loginSuccess(bobs.accessToken, bobs.loginSession, bobs.encryptKey, "10022", false);
        assertEquals("Alice", syncedFriends().get(0).getNickname());
    }

    /** The login's data sync with a newer roster version; the friend list it leaves. */
    static List<FriendsContact> syncedFriends() throws InterruptedException {
        SyncBean versions = new SyncBean();
        // The current time as K3 is higher than any roster version stored so far, which makes
        // loginSync fetch the roster.
        versions.setK3(System.currentTimeMillis());
        DataSyncManager.getInstace().loginSync(versions);
        // Waits up to about 5 s for the list to fill; if it never fills, the empty list is
        // returned and the caller's get(0) throws.
        for (int i = 0; i < 100 && PMContactManager.getInstance().getFriendsContactList().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return PMContactManager.getInstance().getFriendsContactList();
    }

    /**
     * Returns the first code passed to onFinishFriend, or null if none came within about 5 s (100
     * rounds of 50 ms); the list is a CopyOnWriteArrayList because the callback may run on a
     * thread other than the polling one.
     */
    static Integer add(String friend) throws InterruptedException {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        PMContactManager.getInstance().addFriend(friend, new FriendProcessListener() {
            @Override
            public void onFinishFriend(int code, ContactProcessResult result) {
                codes.add(code);
            }

            // Only onFinishFriend matters to add, so the two query callbacks are left empty.
            @Override
            public void onQueryByMixFinish(List<FriendsContact> friends) {
            }

            @Override
            public void onQueryFinish(FriendsContact friend) {
            }
        });
        for (int i = 0; i < 100 && codes.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return codes.isEmpty() ? null : codes.get(0);
    }
}
