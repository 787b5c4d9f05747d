/*
 * Drives the recorder SDK's task-record, history, help and player screens under Robolectric
 * against the in-process RecorderEndpoints server. Each test seeds the server's static maps (in
 * server() before each test, or at its own start), opens the home list through
 * RecorderHomeListTest, taps a row or button, and reads the Intent that the tap started with
 * nextStarted. It then builds the target activity from that same Intent and checks the text it
 * shows. shown lays a window out at a fixed phone size before reading it, because a RecyclerView
 * binds no child views until it has been measured and laid out.
 */
package com.garnonia.recorder;

import static com.zalberex.fibp.login.LoginTestSupport.nextStarted;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.activity.DrHistoryRecordActivity;
import com.garnonia.recorder.activity.DrNewQualityDetails2Activity;
import com.garnonia.recorder.activity.DrQualityDetailsActivity;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.activity.RecordInfoActivity;
import com.garnonia.recorder.fragment.PaRecoredHomeListFragment;
import com.garnonia.sdkbuilder.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.RecorderEndpoints;

/** A task's record screen (info, operations, history) as a row of the task list opens it, and what it leads to. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTaskRecordTest {

    @Before
    public void server() throws Exception {
        // Starts from the home-list test's seeding (agent E001 and their tasks) and adds B1's
        // entries on top; put replaces any B1 entries a previous test left in the shared static
        // maps.
        new RecorderHomeListTest().server();
        // Makes storage state read as MEDIA_MOUNTED for every test in this class.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // One operation record for B1, which the operations tab (tab 1) lists in the first test.
        RecorderEndpoints.operations.put("B1", List.of(new JSONObject().put("status", "01").put("businessNo", "B1")
                .put("operateTime", "2024-05-01 09:00")));
        // Two history rows in a fixed order that tests address as child 0 and child 1: H1 carries
        // aiCmdResultMark "Y" and one check point; H2 has no mark, key K2 (the name of the video
        // file one test writes) and a checkView text.
        RecorderEndpoints.histories.put("B1", List.of(
                new JSONObject().put("batchNo", "H1").put("aiResult", "01").put("uploadTime", "2024-05-01 10:00")
                        .put("aiCmdResultMark", "Y").put("pointCheckResultList", new org.json.JSONArray()
                                .put(new JSONObject().put("pointName", "告知").put("pointResult", "01"))),
                new JSONObject().put("batchNo", "H2").put("key", "K2").put("status", "04").put("checkView", "画面不清")
                        .put("uploadTime", "2024-04-01 10:00")));
    }

    /**
     * Tests call this both to read a screen's visible text and just to force layout, so that
     * getChildAt on a list returns row views afterwards.
     */
    public static String shown(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        lay(root);
        return RecorderHomeListTest.shown(root);
    }

    /** Lays a view tree out on a phone's screen. */
    static void lay(View root) {
        // EXACTLY specs force the root to 1080 by 1920 pixels whatever its views ask for, so a
        // list binds as many rows as fit in that height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout must follow measure; without it children get no positions and a RecyclerView
        // creates no row views.
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Taps the info area of the first row of the task list and checks that RecordInfoActivity was
     * started. The screen is built from that same Intent so it receives the row's extras. The B1
     * entries seeded above are what it then loads.
     */
    static RecordInfoActivity openRecord() throws Exception {
        PaRecordedHomeActivity home = RecorderHomeListTest.home();
        RecyclerView rows = RecorderHomeListTest.list(home, PaRecoredHomeListFragment.class);
        Thread.sleep(1100); // FastClickUtil takes no second tap of the row within a second, as the test before may have made
        rows.getChildAt(0).findViewById(R.id.item_info_rl).performClick();
        Intent intent = nextStarted();
        assertEquals(RecordInfoActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // requests start before the caller polls.
        return Robolectric.buildActivity(RecordInfoActivity.class, intent).setup().get();
    }

    @Test
    public void taskRecordShowsInfoOperationsAndHistory() throws Exception {
        // a consolidated task's first tab lists its orders as the server gives them
        RecorderEndpoints.tasks.get("E001").get(0).put("isConsolidation", "Y");
        RecorderEndpoints.signPhases.put("B1", new org.json.JSONArray().put(RecorderHomeListTest.task("B1", "张三", "01"))
                .put(RecorderHomeListTest.task("B7", "周九", "01")));
        RecordInfoActivity info = openRecord();
        // waitFor polls until both hold: the order number with its separator, and the customer
        // name masked to its first character and an asterisk.
        waitFor(() -> shown(info).contains("B1|") && shown(info).contains("张*"));
        // Two items because B1's sign phases hold two tasks, B1 and B7.
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.merge_task_recycler_view)).getAdapter().getItemCount());
        TabLayout tabs = info.findViewById(R.id.tablayout_record);
        // Tab indices follow the class comment: 0 info, 1 operations, 2 history.
        tabs.getTabAt(1).select();
        waitFor(() -> shown(info).contains("已新建双录任务"));
        // Selecting the operations tab also retitles the title bar.
        assertEquals("操作记录", ((android.widget.TextView) info.findViewById(R.id.titlebar_tv)).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView history = info.findViewById(R.id.history_record_rv);
        // The adapter is null until the history request returns, so the null check must come
        // first; 2 matches H1 and H2.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        // The screen's text is passed as the failure message; the April time belongs to H2, so the
        // second row was laid out as well.
        assertTrue(shown(info), shown(info).contains("2024-04-01 10:00"));
    }

    @Test
    public void historyOpensTheQualityResultOfEachRecording() throws Exception {
        RecordInfoActivity info = openRecord();
        ((TabLayout) info.findViewById(R.id.tablayout_record)).getTabAt(2).select();
        RecyclerView history = info.findViewById(R.id.history_record_rv);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        // Forces layout so that both history rows exist as child views before they are clicked.
        shown(info);
        // a re-run result ("Y") opens the newer detail screen, and only that one
        history.getChildAt(0).findViewById(R.id.item_check_quality).performClick();
        Intent newer = nextStarted();
        assertEquals(DrNewQualityDetails2Activity.class.getName(), newer.getComponent().getClassName());
        // No further started activity, so the "Y" row opened the newer screen only.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        DrNewQualityDetails2Activity detail = Robolectric.buildActivity(DrNewQualityDetails2Activity.class, newer).setup().get();
        RecyclerView nodes = detail.findViewById(R.id.rv_certification_res);
        // One node, from H1's single pointCheckResultList entry.
        assertEquals(1, nodes.getAdapter().getItemCount());
        // an older result opens the AI / manual check details
        history.getChildAt(1).findViewById(R.id.item_check_quality).performClick();
        Intent older = nextStarted();
        assertEquals(DrQualityDetailsActivity.class.getName(), older.getComponent().getClassName());
        DrQualityDetailsActivity quality = Robolectric.buildActivity(DrQualityDetailsActivity.class, older).setup().get();
        String details = shown(quality);
        // H2's status "04" shows as the failed result, and its checkView text appears with its
        // label.
        assertTrue(details, details.contains("不通过") && details.contains("补充说明：画面不清"));
    }

    /** The task record's history tab: the video check's pass rate (80%) is taken over the whole list, which 2 of 5 passes miss. */
    @Test
    public void historyTabJudgesTheVideoCheckByTheWholeList() throws Exception {
        JSONObject pass = new JSONObject().put("empResult", "01").put("appResult", "01");
        JSONObject fail = new JSONObject().put("empResult", "02").put("appResult", "02");
        // Replaces B1's history with the single entry H3, so the wait below expects one row.
        RecorderEndpoints.histories.put("B1", List.of(new JSONObject().put("batchNo", "H3").put("aiResult", "02").put("aiCheckType", "1")
                .put("aiVedioPassRate", "80").put("vedioResultList", new org.json.JSONArray().put(pass).put(fail).put(fail).put(fail).put(pass))));
        RecordInfoActivity info = openRecord();
        ((TabLayout) info.findViewById(R.id.tablayout_record)).getTabAt(2).select();
        RecyclerView history = info.findViewById(R.id.history_record_rv);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        shown(info);
        history.getChildAt(0).findViewById(R.id.item_check_quality).performClick();
        // The row hands its judged results to the detail screen in the "quality_info" bundle; the
        // test reads the bundle without building that screen.
        android.os.Bundle quality = nextStarted().getBundleExtra("quality_info");
        // Worked case: passes at positions 0 and 4 give 2 of 5, which is 40%, under the 80 in
        // aiVedioPassRate, so both the agent and the applicant come out "02".
        assertEquals("02", quality.getString("param_agent"));
        assertEquals("02", quality.getString("param_applicant"));
    }

    /** The recorder's history screen: the video check's pass rate (80%) is taken over the whole list, which 2 of 5 passes miss. */
    @Test
    public void historyScreenJudgesTheVideoCheckByTheWholeList() throws Exception {
        JSONObject pass = new JSONObject().put("empResult", "01").put("appResult", "01");
        JSONObject fail = new JSONObject().put("empResult", "02").put("appResult", "02");
        // Same data as the tab test, but under B8 and history H8, so it stays apart from B1's
        // entries.
        RecorderEndpoints.histories.put("B8", List.of(new JSONObject().put("batchNo", "H8").put("aiResult", "02").put("aiCheckType", "1")
                .put("aiVedioPassRate", "80").put("vedioResultList", new org.json.JSONArray().put(pass).put(fail).put(fail).put(fail).put(pass))));
        RecorderHomeListTest.home(); // the SDK started by the host
        android.os.Bundle task = new android.os.Bundle();
        // The task number travels under BIS_ID inside the TASK_INFO bundle, not as a top-level
        // extra.
        task.putString(DrHistoryRecordActivity.BIS_ID, "B8");
        // Built straight from an Intent rather than from a row tap; the list screen above only
        // brings the SDK up.
        DrHistoryRecordActivity screen = Robolectric.buildActivity(DrHistoryRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DrHistoryRecordActivity.class).putExtra(DrHistoryRecordActivity.TASK_INFO, task)).setup().get();
        RecyclerView history = screen.findViewById(R.id.history_record_rv);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        shown(screen);
        history.getChildAt(0).findViewById(R.id.item_check_quality).performClick();
        android.os.Bundle quality = nextStarted().getBundleExtra("quality_info");
        assertEquals("02", quality.getString("param_agent"));
        assertEquals("02", quality.getString("param_applicant"));
    }

    @Test
    public void floatingButtonsOpenThePersonalCentreAndHelp() throws Exception {
        PaRecordedHomeActivity home = RecorderHomeListTest.home();
        home.findViewById(R.id.person_center).performClick();
        Intent centre = nextStarted();
        assertEquals(com.garnonia.recorder.activity.PaPersonCenterActivity.class.getName(), centre.getComponent().getClassName());
        // The personal centre is built from the Intent that the floating button started, so it
        // sees the agent data the button passed.
        String shown = shown(Robolectric.buildActivity(com.garnonia.recorder.activity.PaPersonCenterActivity.class, centre).setup().get());
        // the agent as the app handed them over, name and phone masked
        assertTrue(shown, shown.contains("E001") && shown.contains("86") && shown.contains("王*") && !shown.contains("13800000000"));
        Thread.sleep(1100); // FastClickUtil takes no second tap within a second
        home.findViewById(R.id.help).performClick();
        Intent help = nextStarted();
        assertEquals(com.garnonia.recorder.activity.PaRecordedHelpActivity.class.getName(), help.getComponent().getClassName());
        com.garnonia.recorder.activity.PaRecordedHelpActivity page =
                Robolectric.buildActivity(com.garnonia.recorder.activity.PaRecordedHelpActivity.class, help).setup().get();
        // The help page loads the QA address that DrApiManager reports; the WebView shadow records
        // the last URL.
        assertEquals(com.garnonia.recorder.logic.DrApiManager.getDrQaUrl(),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_help)).getLastLoadedUrl());
    }

    @Test
    public void historyPlaysARecordingKeptOnThePhone() throws Exception {
        RecordInfoActivity info = openRecord();
        // the recording kept where the SDK keeps them (the app's files, as the SDK was started with)
        java.io.File dir = com.garnonia.base.utils.DeviceUtil.getAppFileDirectory(com.garnonia.recorder.logic.DrManager.getInstance().getAppContext());
        // Named after H2's key K2, so the second history row finds this file.
        java.io.File video = new java.io.File(dir, "K2.mp4");
        // 1024 zero bytes are enough content; the media info registered below supplies the
        // duration.
        java.nio.file.Files.write(video.toPath(), new byte[1024]);
        // Robolectric's MediaPlayer needs media info registered for a data source; 65000 ms is 65
        // seconds, which is shown below as 00:01:05.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(65000, 0));
        ((TabLayout) info.findViewById(R.id.tablayout_record)).getTabAt(2).select();
        RecyclerView history = info.findViewById(R.id.history_record_rv);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        shown(info);
        history.getChildAt(1).findViewById(R.id.item_play_video).performClick();
        Intent play = nextStarted();
        // The play button passes the kept file's absolute path as "sourcePath".
        assertEquals(video.getAbsolutePath(), play.getStringExtra("sourcePath"));
        com.garnonia.recorder.activity.PaRecoredPlayVideoActivity player =
                Robolectric.buildActivity(com.garnonia.recorder.activity.PaRecoredPlayVideoActivity.class, play).setup().get();
        // Runs main-looper tasks due within the next 1.1 seconds before the total time is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // the player has the video open: its length is shown
        assertEquals("00:01:05", ((android.widget.TextView) player.findViewById(R.id.tv_total_time)).getText().toString());
    }

    @Test
    public void aConsolidatedTaskRedrawnShowsEachProductOnce() throws Exception {
        RecorderEndpoints.tasks.get("E001").get(0).put("isConsolidation", "Y");
        // One sign phase for B1 with one main product.
        RecorderEndpoints.signPhases.put("B1", new org.json.JSONArray().put(RecorderHomeListTest.task("B1", "张三", "01")
                .put("productList", new org.json.JSONArray().put(new JSONObject().put("isMain", "Y").put("productName", "安心保")
                        .put("paymentNo", "1").put("paymentPeriod", "10")))));
        // try/finally removes B1's sign phases so this task's product data does not reach later
        // tests through the static map.
        try {
            RecordInfoActivity info = openRecord();
            waitFor(() -> shown(info).contains("主险"));
            // the orders' list drawn again
            RecyclerView orders = info.findViewById(R.id.merge_task_recycler_view);
            // Rebinding every row is the redraw under test; shown then lays the list out again.
            orders.getAdapter().notifyDataSetChanged();
            shown(info);
            // the main-insurance heading and the one product
            assertEquals(2, ((android.view.ViewGroup) orders.getChildAt(0).findViewById(R.id.product_content_main)).getChildCount());
        } finally {
            RecorderEndpoints.signPhases.remove("B1");
        }
    }
}
