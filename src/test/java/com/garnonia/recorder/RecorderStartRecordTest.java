package com.garnonia.recorder;

import static com.zalberex.fibp.login.LoginTestSupport.nextStarted;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.activity.PaRecordWaitJoinActivity;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.fragment.PaRecoredHomeListFragment;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.NewCertificationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

import server.RecorderEndpoints;

/** Starting a recording from the task list: the behaviour control, the remote waiting room, its location control and the rules. */
@RunWith(RobolectricTestRunner.class)
public class RecorderStartRecordTest {

    @Before
    public void server() throws Exception {
        new RecorderHomeListTest().server();
        RecorderEndpoints.locationControls.clear();
        // this organisation has every location taken before the rules: recording goes through the waiting room
        RecorderEndpoints.orgConfigs.put("86", Map.of("getAllLocationsBeforeGetRule", "1"));
    }

    static PaRecordWaitJoinActivity waitingRoom() throws Exception {
        PaRecordedHomeActivity home = RecorderHomeListTest.home();
        RecyclerView rows = RecorderHomeListTest.list(home, PaRecoredHomeListFragment.class);
        rows.getChildAt(0).findViewById(R.id.item_left_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(PaRecordWaitJoinActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaRecordWaitJoinActivity.class, intent).setup().get();
    }

    static String dialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? RecorderHomeListTest.shown(d.getWindow().getDecorView()) : "";
    }

    static void tap(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tap(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void forcedLocationControlEndsTheWait() throws Exception {
        RecorderEndpoints.locationControls.put("86", new JSONObject().put("isCanDR", "0").put("isForceControl", "Y")
                .put("dialogTips", "当前位置不允许远程双录"));
        PaRecordWaitJoinActivity room = waitingRoom();
        room.findViewById(R.id.bt_next_step).performClick();
        waitFor(() -> dialogShown().contains("当前位置不允许远程双录"));
        assertTrue(dialogShown(), dialogShown().contains("确认并退出"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认并退出");
        waitFor(room::isFinishing);
    }

    @Test
    public void passedLocationControlGetsTheTasksRulesAndTheRecordingOpensOnTheirNodes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // task B1's rules: two nodes, each reading a script
        JSONObject read = new JSONObject().put("cmdId", "c1").put("cmdCode", "11").put("cmdSecondType", "11").put("cmdName", "您好").put("voiceGuideTips", "您好");
        RecorderEndpoints.ruleLists.put("B1", new JSONArray()
                .put(new JSONObject().put("pointCode", "1").put("pointName", "开场").put("cmdList", new JSONArray().put(read)))
                .put(new JSONObject().put("pointCode", "2").put("pointName", "结束").put("cmdList", new JSONArray().put(read))));
        PaRecordWaitJoinActivity room = waitingRoom();
        room.findViewById(R.id.bt_next_step).performClick();
        // the gateway token and the task's rules come from the server (its configured domain); the room
        // hands them on and closes, and the recording first asks for consent to the face check
        waitFor(() -> dialogShown().contains("我们需要采集您的人脸信息进行身份信息对比认证"));
        assertTrue(room.isFinishing());
        // the agent agrees: the recording screen opens on the task's nodes
        Thread.sleep(1100); // the dialog takes no second tap within a second
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        Intent recording = nextStarted();
        assertEquals(NewCertificationActivity.class.getName(), recording.getComponent().getClassName());
        ActivityController<NewCertificationActivity> session = Robolectric.buildActivity(NewCertificationActivity.class, recording).setup();
        assertEquals("共2个录制环节", ((TextView) session.get().findViewById(R.id.tv_node_tips_title)).getText().toString());
        assertEquals("1.开场\r\n2.结束\r\n", ((TextView) session.get().findViewById(R.id.tv_node_tips)).getText().toString());
        session.pause().stop().destroy();
    }

    @Test
    public void rejectedTaskCanWaitForTheManualCheckInstead() throws Exception {
        // an AI-rejected first recording ("15") may be re-recorded now or left to a person's check
        RecorderEndpoints.addTask("E001", "08", RecorderHomeListTest.task("B4", "钱七", "15"));
        PaRecordedHomeActivity home = RecorderHomeListTest.home();
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tablayout_home)).getTabAt(1).select();
        RecyclerView rows = RecorderHomeListTest.list(home, com.garnonia.recorder.fragment.PaRecoredAlreadyRejectFragment.class);
        assertEquals("待人工质检", RecorderHomeListTest.text(rows, 0, R.id.item_left_btn));
        assertEquals("立即重录", RecorderHomeListTest.text(rows, 0, R.id.item_right_btn));
        rows.getChildAt(0).findViewById(R.id.item_left_btn).performClick();
        waitFor(() -> dialogShown().contains("确定等待人工质检该双录任务？"));
        Thread.sleep(1100); // FastClickUtil takes no second tap within a second
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // the server now has it under quality check
        assertEquals("06", RecorderEndpoints.tasks.get("E001").get(2).optString("queryType"));
    }

    /** The agent's one task to record (a first recording the applicant, with an ID card, may have remotely) started from the list at a phone's size: 远程, then 下一步 on the record pop. */
    static PaRecordedHomeActivity remoteChosen(JSONObject task) throws Exception {
        return remoteChosen(task, R.id.dr_pop_tv_remote);
    }

    /** The same, with the record pop's mode given: R.id.dr_pop_tv_remote (远程) or R.id.dr_pop_tv_scence (现场). */
    static PaRecordedHomeActivity remoteChosen(JSONObject task, int mode) throws Exception {
        // the organisation records on site or remotely with several parties
        RecorderEndpoints.actionConfigs.put("86", new JSONObject().put("isCanDR", "1").put("actionData", new JSONArray()
                .put(new JSONObject().put("recordMode", "1").put("fileShowMode", "0").put("broadcastType", "2")).put(new JSONObject().put("recordMode", "4"))));
        RecorderEndpoints.tasks.remove("E001");
        RecorderEndpoints.addTask("E001", "02", task.put("companyNo", "C003").put("empNo", "E001").put("applicationAge", "40").put("appIdType", "01").put("recordMode", "4"));
        PaRecordedHomeActivity home = RecorderHomeListTest.home();
        RecyclerView rows = RecorderHomeListTest.list(home, PaRecoredHomeListFragment.class);
        com.zalberex.fibp.Phone.touch(rows.getChildAt(0).findViewById(R.id.item_left_btn), 0); // 开始录制
        android.widget.PopupWindow[] pop = new android.widget.PopupWindow[1];
        waitFor(() -> (pop[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing());
        View modes = pop[0].getContentView();
        com.zalberex.fibp.Phone.touch(modes.findViewById(mode), 0);
        waitFor(() -> modes.findViewById(R.id.dr_pop_tv_next).isEnabled());
        com.zalberex.fibp.Phone.touch(modes.findViewById(R.id.dr_pop_tv_next), 0); // 下一步
        return home;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void remoteChosenOnTheRecordPopSwitchesTheTasksModeOnTheServer() throws Exception {
        try {
            remoteChosen(RecorderHomeListTest.task("B9", "周九", "01"));
            waitFor(() -> RecorderEndpoints.recordModes.containsKey("B9"));
            assertEquals("4", RecorderEndpoints.recordModes.get("B9").getString("recordMode"));
            assertFalse(org.robolectric.shadows.ShadowToast.showedToast("切换双录模式失败"));
            // switched, the task goes on to the remote recording's waiting room
            assertEquals(PaRecordWaitJoinActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            RecorderEndpoints.actionConfigs.remove("86");
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void remoteChosenForATaskToRecordPushesTheApplicantsToDo() throws Exception {
        try {
            RecorderEndpoints.kingTasks.remove("B8");
            remoteChosen(RecorderHomeListTest.task("B8", "吴八", "04"));
            // the server keeps the to-do pushed to the applicant, and the task goes on to the waiting room
            assertEquals(PaRecordWaitJoinActivity.class.getName(), nextStarted().getComponent().getClassName());
            JSONObject applicant = RecorderEndpoints.kingTasks.get("B8").getJSONObject(0);
            assertEquals("1", applicant.getString("role"));
            assertEquals("吴八", applicant.getString("applicationName"));
            assertFalse(dialogShown().contains("推送双录待办任务失败"));
        } finally {
            RecorderEndpoints.actionConfigs.remove("86");
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aSharedScriptGoesOnToTheShareWhenTheServerTimeFails() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the organisation shares the script before recording on site: the server's time is asked
        // first, and the stand-in has none to give
        RecorderEndpoints.orgConfigs.put("86", Map.of("shouldShareInsuranceScript", "1"));
        RecorderEndpoints.ruleLists.put("B9", new JSONArray().put(new JSONObject().put("pointCode", "1").put("pointName", "开场")
                .put("cmdList", new JSONArray().put(new JSONObject().put("cmdId", "c1").put("cmdCode", "11").put("cmdSecondType", "11").put("cmdName", "您好")))));
        try {
            remoteChosen(RecorderHomeListTest.task("B9", "周九", "01"), R.id.dr_pop_tv_scence);
            waitFor(() -> dialogShown().contains("我们需要采集您的人脸信息进行身份信息对比认证"));
            Thread.sleep(1100); // the dialog takes no second tap within a second
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
            // the failed time ends the loading, and the agent is asked to share the script
            waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("请先将话术分享给客户，分享成功后开始双录"));
        } finally {
            com.garnonia.base.utils.CommonConstants.SHOULD_SHARE_INSURANCE_SCRIPT = "0";
            RecorderEndpoints.ruleLists.remove("B9");
            RecorderEndpoints.actionConfigs.remove("86");
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSigningPromptCoversTheTaskListUntilItsBackIsPressed() throws Exception {
        try {
            // the applicant has documents to sign first
            PaRecordedHomeActivity home = remoteChosen(RecorderHomeListTest.task("B9", "周九", "01").put("signPhase", "1"));
            View prompt = home.findViewById(R.id.prompt_text);
            waitFor(prompt::isShown);
            // it fills the screen over the title bar and the tabs, which don't show through
            View cover = (View) prompt.getParent();
            assertEquals(home.findViewById(R.id.fragment_container).getHeight(), cover.getHeight());
            assertEquals(android.graphics.PixelFormat.OPAQUE, cover.getBackground().getOpacity());
            com.zalberex.fibp.Phone.touch(home.findViewById(R.id.prompt_black), 0); // 返回
            assertFalse(prompt.isShown());
        } finally {
            RecorderEndpoints.actionConfigs.remove("86");
        }
    }
}
