/*
 * Checks the quality-result screens. The newer quality fragment is fed a history record parsed by
 * Gson, the newer detail activity is reached by pressing a rejected row in the task list, and the
 * manual-check fragment lists what failed. The fragment tests host their fragment through show,
 * just as RecorderJobsTest does. The detail test uses RecorderHomeListTest's server and list
 * helpers: it adds a task to the endpoints, opens the home, follows the started intent, and waits
 * for the loading dialog to close before reading the screen's text.
 */
package com.garnonia.recorder;

import static com.zalberex.fibp.login.LoginTestSupport.nextStarted;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.activity.DrNewQualityDetails2Activity;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.OcftDrExtendCheckListBean;
import com.garnonia.recorder.fragment.DrHumanQualityFragment;
import com.garnonia.recorder.fragment.DrNewQualityFragment;
import com.garnonia.recorder.fragment.PaRecoredAlreadyRejectFragment;
import com.garnonia.sdkbuilder.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.RecorderEndpoints;

/** Quality-check result screens of the double-recording SDK. */
@RunWith(RobolectricTestRunner.class)
public class RecorderQualityJobsTest {

    /**
     * Adds the fragment to a set-up FragmentActivity's content area. commitNow makes the returned
     * view non-null at once.
     */
    private static View show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Trace: aiResult is "01" and the first point's command is "02", but the second point's "03"
     * is what picks the not-through icon. The list still shows one row per point.
     */
    @Test
    public void historyResultShowsTimeAndAFailedQuestionWins() {
        // as the history list answers it: a failed question ("03") outranks a failed command
        DrHistoryRecordBean bean = new Gson().fromJson("{aiResult:'01',uploadTime:'2024-05-01 10:00',aiCheckResultList:["
                + "{pointName:'告知',pointResult:'01',aicommandList:[{aiCheckResult:'02'}]},"
                + "{pointName:'确认',pointResult:'03',aicommandList:[{aiCheckResult:'01'}]}]}", DrHistoryRecordBean.class);
        // ENTRY_HISTORY is the entry that shows the upload time. The detail screen reached from
        // the task list hides that time.
        View root = show(DrNewQualityFragment.getInstance(bean, "智能质检", DrNewQualityFragment.ENTRY_HISTORY));
        // The time label is the upload time with a fixed prefix in front of it.
        assertEquals("上传视频完成时间：2024-05-01 10:00",
                ((TextView) root.findViewById(R.id.tv_update_time)).getText().toString());
        // shadowOf on the drawable gives the resource it was inflated from, so the icon is
        // compared by resource id rather than by pixels.
        assertEquals(R.drawable.dr_ic_not_through,
                shadowOf(((ImageView) root.findViewById(R.id.iv_record_result)).getDrawable()).getCreatedFromResId());
        // The adapter count checks the data size, 2 points, whether or not the rows are laid out.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rv_certification_res)).getAdapter().getItemCount());
        // With a non-empty point list, the no-data view stays gone.
        assertEquals(View.GONE, root.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void newerDetailFromTheTaskListShowsEachNodeAndThePolicyFailures() throws Exception {
        // a rejected task whose checks were re-run ("Y"): two nodes, the second failed on its command, and a policy check failed
        new RecorderHomeListTest().server();
        // The task must be added before home is built so the list loads it. Point one is "03";
        // point two is "01" with one failed detail. One policy failure is added alongside.
        RecorderEndpoints.addTask("E001", "08", RecorderHomeListTest.task("B4", "钱七", "04").put("aiCmdResultMark", "Y")
                .put("checkTime", "2024-05-03 10:00").put("pointCheckResultList", new JSONArray()
                        .put(new JSONObject().put("pointName", "告知").put("pointResult", "03"))
                        .put(new JSONObject().put("pointName", "确认").put("pointResult", "01").put("failedDetailList", new JSONArray()
                                .put(new JSONObject().put("checkResult", "01").put("failedType", "话术").put("failedReson", "未读完")))))
                .put("policyCheckResultList", new JSONArray().put(new JSONObject().put("failedType", "投保人签名").put("failedReason", "未签名"))));
        PaRecordedHomeActivity home = RecorderHomeListTest.home();
        ((TabLayout) home.findViewById(R.id.tablayout_home)).getTabAt(1).select();
        // Tab 1 holds the rejected tasks, and the helper returns that fragment's RecyclerView.
        RecyclerView rows = RecorderHomeListTest.list(home, PaRecoredAlreadyRejectFragment.class);
        // The newer failure body is clicked, and it is what starts the second-version detail
        // activity.
        rows.getChildAt(0).findViewById(R.id.ocft_quality_nopass_body_ll_new).performClick();
        Intent started = nextStarted();
        assertEquals(DrNewQualityDetails2Activity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent passes the task's extras, so the detail can ask the
        // server for this task.
        DrNewQualityDetails2Activity detail = Robolectric.buildActivity(DrNewQualityDetails2Activity.class, started).setup().get();
        // the detail asks the server for the task's results (its loading dialog goes once answered)
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // The detail's text is read through RecorderTaskRecordTest's helper. Each piece checked
        // below ends with "|".
        String shown = RecorderTaskRecordTest.shown(detail);
        // Unlike the adapter count above, getChildCount counts laid-out rows, so both nodes must
        // actually be drawn.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_certification_res)).getChildCount());
        // The policy failure shows as type;reason, nodes are numbered "1." and "2.", and a node's
        // failure reads type；reason under a prefix line.
        assertTrue(shown, shown.contains("投保人签名;未签名|") && shown.contains("1.告知|") && shown.contains("2.确认|")
                && shown.contains("质检不通过原因：\n话术；未读完|") && shown.contains("重新录制|"));
        // The upload time, shown on the history entry, stays hidden on this detail.
        assertFalse(detail.findViewById(R.id.tv_update_time).isShown());
    }

    @Test
    public void manualResultListsWhatDidNotPass() {
        OcftDrExtendCheckListBean item = new OcftDrExtendCheckListBean();
        item.setPointCode("P1");
        item.setExtendCheckView("未出示条款");
        ArrayList<OcftDrExtendCheckListBean> items = new ArrayList<>(List.of(item));
        // A single unpassed item is passed, together with an explanation string that the screen
        // shows with a prefix.
        View root = show(DrHumanQualityFragment.getInstance(false, "04", "画面不清", items));
        assertEquals("不通过", ((TextView) root.findViewById(R.id.humman_quality_res)).getText().toString());
        assertEquals("补充说明：画面不清",
                ((TextView) root.findViewById(R.id.humman_quality_nopass_explain)).getText().toString());
        // One row per unpassed item: here 1.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.humman_quality_nopass_des)).getAdapter().getItemCount());
    }
}
