/*
 * Runs a public account search against the local servers. Two accounts are put on the server, then
 * a search for "weather" with a limit of 10 is sent. The listener's list, or an empty list on
 * error, is collected and waited for by polling with main Looper idles. Exactly one account must
 * come back, with the server's name as its nickname and the jid as its full jid.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.core.im.ImTestSupport;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.chat.manager.PMPublicAccountManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Servers;
import server.ImEndpoints;

/** Job: public accounts (PMPublicAccountManager.searchPublicAccountList). */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountsTest {

    @Test
    public void searchFindsMatchingAccountsOnly() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10041");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10041", false);
        // The term is lowercase while the name is Weather Daily. City News matches the term in
        // neither its name nor its description.
        ImEndpoints.publicAccounts.add(new JSONObject().put("jid", "900001@publicservice.chat.example")
                .put("name", "Weather Daily").put("desc", "forecasts"));
        ImEndpoints.publicAccounts.add(new JSONObject().put("jid", "900002@publicservice.chat.example")
                .put("name", "City News").put("desc", "headlines"));

        List<List<PublicAccountContact>> results = new CopyOnWriteArrayList<>();
        PMPublicAccountManager.getInstance().searchPublicAccountList("weather", 10, new PublicAccountResponseListener() {
            @Override
            public void onExecuteError(int dataType, int errorCode) {
                // An error becomes an empty list, which fails the size check rather than get(0).
                results.add(List.of());
            }

            @Override
            public void onExecuteSuccess(int dataType, List<PublicAccountContact> listContact) {
                results.add(listContact);
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, results.get(0).size());
        PublicAccountContact found = results.get(0).get(0);
        assertEquals("Weather Daily", found.getNickname());
        // The full jid must equal the server's jid string exactly, domain part included.
        assertEquals("900001@publicservice.chat.example", found.getFullJid());
    }
}
