/*
 * Checks updateNickName for the logged-in user. A name with a space, or one with a surrogate-pair
 * character, is refused at once with code 500. A plain name returns 200 and then reaches both the
 * server profile and the local user information. When the server no longer accepts the session,
 * the call still returns 200, but the local nickname goes back to the old value. Each test first
 * stores the own contact with nickname Old, and waits by polling server or local state while
 * idling the main Looper.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.userset.manager.PMUserSetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.Servers;
import server.ImEndpoints;

/** Job: the user's own IM profile (PMUserSetManager.updateNickName) and its checks. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    @Test
    public void newNickNameIsCheckedAndSentToTheServer() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10011");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10011", false);
        FriendsContact me = new FriendsContact();
        me.setUsername("10011");
        me.setNickname("Old");
        PMDataManager.getInstance().updateUserInformation(me);

        PMUserSetManager manager = PMUserSetManager.getInstanct();
        // Result codes are read straight from the return value, before any waiting. A space gives
        // 500, and so does a name ending in a surrogate pair.
        assertEquals(500, manager.updateNickName("Al ice").getmResultCode());
        assertEquals(500, manager.updateNickName("Al\uD83D\uDE00").getmResultCode());
        assertEquals(200, manager.updateNickName("Alice").getmResultCode());
        // Waits until the server profile for 10011 has a name key. The getOrDefault with an empty
        // map covers the time before any entry for the user exists.
        for (int i = 0; i < 100 && !ImEndpoints.profiles.getOrDefault("10011", Map.of()).containsKey("name"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<String, String> profile = ImEndpoints.profiles.get("10011");
        assertEquals("Alice", profile.get("name"));
        // Only the name is sent, so the signature stays unset on the server.
        assertNull(profile.get("signature"));
        assertEquals("Alice", PMDataManager.getInstance().getUserInformation().getNickname());
    }

    /** The server no longer takes the session's requests: the new nickname isn't kept, the old one is back. */
    @Test
    public void refusedNickNameIsNotKept() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Servers.start();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        ImEndpoints.Session session = ImEndpoints.openSession("10012");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10012", false);
        FriendsContact me = new FriendsContact();
        me.setUsername("10012");
        me.setNickname("Old");
        PMDataManager.getInstance().updateUserInformation(me);
        // The session is dropped only on the server side, keyed by encryptKey, while the SDK keeps
        // its login values.
        ImEndpoints.sessions.remove(session.encryptKey);

        // The 200 means the local check passed. The refusal comes later, so the loop waits for the
        // nickname to return to Old.
        assertEquals(200, PMUserSetManager.getInstanct().updateNickName("Bert").getmResultCode());
        for (int i = 0; i < 100 && !"Old".equals(PMDataManager.getInstance().getUserInformation().getNickname()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Old", PMDataManager.getInstance().getUserInformation().getNickname());
        assertNull(ImEndpoints.profiles.getOrDefault("10012", Map.of()).get("name"));
    }
}
