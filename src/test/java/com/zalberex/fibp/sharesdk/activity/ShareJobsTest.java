/*
 * Opens ShareActivity with an intent that carries a ShareData, an info id and a details type, then
 * checks what the activity does for a given share control. It reads the clipboard, the share
 * records InfoEndpoints captured, the activity's result and finishing state, and its channel list.
 * The server starts once for the class and its records are reset before every test, so each test
 * sees only its own reports.
 */
package com.zalberex.fibp.sharesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pa.share.util.ShareData;
import com.zalberex.fibp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import server.AppServer;
import server.InfoEndpoints;

/**
 * The share sheet (/eshare/user_share) that every screen opens with a ShareData: one channel
 * named shares straight away, otherwise the sheet lists the channels for what is shared; a share
 * that went out is reported to the server and the opener hears the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Before
    public void clean() {
        InfoEndpoints.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so a share with a named channel
     * has already begun when this returns.
     */
    static ShareActivity open(String control) {
        ShareData data = new ShareData();
        data.setTitle("安心健康保");
        data.setDescription("重疾保障一百种");
        data.setDrumpUrl("http://127.0.0.1:18080/h5/product/p1");
        data.setShareControl(control);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("sharedata", data).putExtra("infoid", "p1").putExtra("detailsType", "1001");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Makes up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 seconds, and a
     * final idle runs whatever the last round posted. It never throws, so a condition that never
     * holds shows up as a failed assertion afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkChannelCopiesTheLinkAndReportsTheShare() throws Exception {
        ShareActivity activity = open("Link");
        // The share report reaches the server later, so the test waits until a record is captured.
        waitFor(() -> !InfoEndpoints.shareRecords.isEmpty());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/h5/product/p1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        JSONObject record = InfoEndpoints.shareRecords.get(0);
        assertEquals("Link", record.getString("channel"));
        assertEquals("p1", record.getString("infoId"));
        ShadowActivity shadow = shadowOf(activity);
        // After a Link share the activity finishes with RESULT_OK and puts the channel name in its
        // result intent.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Link", shadow.getResultIntent().getStringExtra("channel"));
    }

    @Test
    public void withoutAChannelTheSheetListsTheLinkChannels() {
        ShareActivity activity = open("");
        RecyclerView list = activity.findViewById(R.id.share_recycler);
        // An empty control leaves the sheet open with five entries in its recycler, and
        // shareChannelList begins with the string checked here.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("WeChat", activity.shareChannelList.get(0));

        // Cancelling finishes the activity without reporting a share.
        activity.findViewById(R.id.share_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(InfoEndpoints.shareRecords.isEmpty());
    }

    @Test
    public void weChatWithoutTheWeChatAppSharesNothing() throws Exception {
        // No app for this channel is installed in the test environment, so the activity finishes
        // without sending a report; waitFor stops as soon as the activity is finishing.
        ShareActivity activity = open("WeChat");
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(InfoEndpoints.shareRecords.isEmpty());
    }

    @Test
    public void graceTypesWithoutAListEndTheShare() {
        ShareActivity activity = open("");
        // sharing is set by hand so the test can see GraceTypeCallback clear it when it receives a
        // JSON object that holds no list.
        activity.setSharing(true);
        new GraceTypeCallback(activity, null, false).onData(new JSONObject());
        assertFalse(activity.sharing);
    }
}
