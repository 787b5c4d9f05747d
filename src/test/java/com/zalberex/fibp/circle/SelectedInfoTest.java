/*
 * Checks that CircleSelectActivity lists the circle infos the server has saved for the user.
 * Before each test a user is set on the application and the picks C1 and C4 are posted straight to
 * the test server over HTTP. The test then opens the screen and waits for its items.
 */
package com.zalberex.fibp.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.circle.activity.CircleInformationActivity;
import com.zalberex.fibp.circle.activity.CircleSelectActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Servers;

/** The picked circle infos of the personal page: what the server keeps is what the screen lists. */
@RunWith(RobolectricTestRunner.class)
public class SelectedInfoTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // The user id is set before any request, so the save and the later load refer to the same
        // user.
        UserInfoBean agent = new UserInfoBean("");
        agent.setUserId("A1001");
        CMUApplication.getInstance().setUserInfo(agent);
        HttpURLConnection save = (HttpURLConnection) new URL("http://127.0.0.1:18080/app/save-circle-info").openConnection();
        // With setDoOutput, HttpURLConnection sends the body as a POST instead of a GET.
        save.setDoOutput(true);
        save.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = save.getOutputStream()) {
            out.write("{\"infoList\":[\"C1\",\"C4\"]}".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer, so the picks are stored
        // before the test runs.
        assertEquals(200, save.getResponseCode());
        // selectedBeans is static on the activity class, so it is cleared to keep picks made by
        // earlier tests out of this one.
        CircleInformationActivity.selectedBeans.clear();
    }

    @Test
    public void listsTheSavedPicks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSelectActivity.class);
        CircleSelectActivity screen = Robolectric.buildActivity(CircleSelectActivity.class, intent).setup().get();
        CircleFeedTest.await(() -> screen.items.size() == 2);
        // A TreeSet sorts the entries, so the check does not depend on the order the screen keeps
        // its items in.
        java.util.Set<String> titles = new java.util.TreeSet<>();
        screen.items.forEach(item -> titles.add(item.getId() + " " + item.getTitle()));
        assertEquals("[C1 资讯C1, C4 资讯C4]", titles.toString());
    }
}
