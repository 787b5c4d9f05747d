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

/** Job: data sync after login (DataSyncManager.loginSync): a newer profile version fetches the user's profile. */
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
        ImEndpoints.profiles.put("10071", new ConcurrentHashMap<>(Map.of("name", "Eve", "region", "BJ", "version", "3")));

        SyncBean versions = new SyncBean();
        versions.setK1(3);
        DataSyncManager.getInstace().loginSync(versions);
        FriendsContact stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored = PMContactManager.getInstance().getUserInfoFromDB("10071");
        }

        assertEquals("Eve", stored.getNickname());
        assertEquals("BJ", stored.getRegion());
        assertEquals("Eve", PMDataManager.getInstance().getUserInformation().getNickname());
    }
}
