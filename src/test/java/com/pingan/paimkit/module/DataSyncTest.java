/*
 * Checks that a login data sync carrying a profile version in K1 fetches the user's own profile
 * from the test server and stores it, both as the contact row for 10071 and as the user's
 * information. A later, higher version must overwrite that row with the new name and region.
 * synced starts the sync and polls the database until the row carries the expected nickname.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.core.im.ImTestSupport;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.datasysnc.manager.DataSyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.Servers;
import server.ImEndpoints;

/** Job: data sync after login (DataSyncManager.loginSync): a newer profile version fetches the user's profile and stores it. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    @Test
    public void newerUserInfoVersionFetchesTheProfile() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10071");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10071", false);
        // The profile is put on the server after login with version 3, the same number the first
        // sync passes in K1.
        ImEndpoints.profiles.put("10071", new ConcurrentHashMap<>(Map.of("name", "Eve", "region", "BJ", "version", "3")));

        // Passing the name makes synced wait for this very profile, not just for any row.
        assertEquals("Eve", synced(3, "Eve").getNickname());
        assertEquals("Eve", PMDataManager.getInstance().getUserInformation().getNickname());
        // a later version updates the stored row
        ImEndpoints.profiles.put("10071", new ConcurrentHashMap<>(Map.of("name", "Li Na", "region", "GZ", "version", "5")));
        // Raising K1 from 3 to 5 with new data on the server must make the sync fetch again and
        // replace the stored row.
        FriendsContact stored = synced(5, "Li Na");
        assertEquals("Li Na", stored.getNickname());
        assertEquals("GZ", stored.getRegion());
    }

    /**
     * Returns the row for 10071 once its nickname equals name; after about 5 s it returns whatever
     * is there, which may be null or the older row, so the caller's assertion fails. The user id
     * is fixed to 10071.
     */
    static FriendsContact synced(long version, String name) throws Exception {
        SyncBean versions = new SyncBean();
        versions.setK1(version);
        DataSyncManager.getInstace().loginSync(versions);
        FriendsContact stored = null;
        for (int i = 0; i < 100 && (stored == null || !name.equals(stored.getNickname())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored = PMContactManager.getInstance().getUserInfoFromDB("10071");
        }
        return stored;
    }
}
