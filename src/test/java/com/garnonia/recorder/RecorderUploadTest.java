package com.garnonia.recorder;

import static com.zalberex.fibp.login.LoginTestSupport.nextStarted;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.fragment.PaRecoredHomeListFragment;
import com.garnonia.recorder.fragment.PaRecoredStayUploadFragment;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.sdkbuilder.R;
import com.google.android.material.tabs.TabLayout;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.CommandNodesTest;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.zalberex.fibp.Phone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import server.RecorderEndpoints;
import server.SdkLibsEndpoints;

/** Uploading a recorded video from the task list's upload tab: the checks before the upload starts, the upload. */
@RunWith(RobolectricTestRunner.class)
public class RecorderUploadTest {

    @Before
    public void server() throws Exception {
        new RecorderHomeListTest().server();
        RecorderEndpoints.companyConfigs.clear();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // a two-minute recording of task B3 on this phone, checked by AI ("01")
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "B3.mp4");
        Files.write(video.toPath(), new byte[4096]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        RecorderEndpoints.addTask("E001", "03", RecorderHomeListTest.task("B3", "赵六", "02")
                .put("sourcePath", video.getAbsolutePath()).put("key", "K3").put("aiResult", "01")
                .put("recordTimeEnd", "2024-05-02 10:00:00"));
    }

    /** The list of the test (closed after it: an earlier test's upload tab would hear this test's upload too). */
    ActivityController<PaRecordedHomeActivity> opened;

    @After
    public void close() {
        opened.pause().stop().destroy();
    }

    RecyclerView uploadTab() throws Exception {
        opened = Robolectric.buildActivity(PaRecordedHomeActivity.class, RecorderHomeListTest.open("ics-1")).setup();
        PaRecordedHomeActivity home = opened.get();
        ((TabLayout) home.findViewById(R.id.tablayout_home)).getTabAt(2).select();
        RecyclerView rows = RecorderHomeListTest.list(home, PaRecoredStayUploadFragment.class);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        RecorderTaskRecordTest.shown(home);
        assertEquals("B3", RecorderHomeListTest.text(rows, 0, R.id.item_home_policy_no));
        return rows;
    }

    /** The dialog that asks this answered by its button, pressed where drawn. */
    public static void answer(String question, String button) throws Exception {
        waitFor(() -> RecorderStartRecordTest.dialogShown().contains(question));
        java.util.ArrayList<View> asked = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, button, View.FIND_VIEWS_WITH_TEXT);
        asked.removeIf(v -> !button.contentEquals(((TextView) v).getText())); // the button, not a text that names it
        // the dialog buttons take no second tap within a second of the last (FastClickUtil), as a person's hand
        Thread.sleep(1100);
        Phone.touch(asked.get(0), 0);
    }

    @Test
    public void uploadAsksBeforeItStartsAndCanWait() throws Exception {
        RecyclerView rows = uploadTab();
        rows.getChildAt(0).findViewById(R.id.item_left_btn).performClick();
        answer("系统检测视频全程无声音，请确认继续上传?", "确认");
        String more = rows.getContext().getString(R.string.ocft_dialog_pos_continue_upload_button);
        answer(rows.getContext().getString(R.string.ocft_record_advance_control_not_record_full_tips), more);
        // on mobile data the agent may put the upload off: the task stays to be uploaded
        answer("当前为非Wi-Fi网络，继续上传会消耗手机流量", "稍后上传");
        assertEquals("开始上传", RecorderHomeListTest.text(rows, 0, R.id.item_left_btn));
    }

    /** Uploads the first row's video as the agent goes on through the checks, until the server has it in quality check. */
    static void upload(RecyclerView rows) throws Exception {
        rows.getChildAt(0).findViewById(R.id.item_left_btn).performClick();
        answer("系统检测视频全程无声音，请确认继续上传?", "确认");
        String more = rows.getContext().getString(R.string.ocft_dialog_pos_continue_upload_button);
        answer(rows.getContext().getString(R.string.ocft_record_advance_control_not_record_full_tips), more);
        answer("当前为非Wi-Fi网络，继续上传会消耗手机流量", "继续");
        waitFor(() -> "06".equals(RecorderEndpoints.tasks.get("E001").get(2).optString("queryType")));
    }

    /** The feedback dialog the end of an upload shows. */
    static Dialog feedback() throws Exception {
        Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && RecorderHomeListTest.shown(d.getWindow().getDecorView()).contains("条形码：B3")).findFirst().orElse(null)) != null);
        return shown[0];
    }

    @Test
    public void uploadGoesThroughObjectStorageToQualityCheck() throws Exception {
        RecyclerView rows = uploadTab();
        upload(rows);
        // the video went up encrypted (its 16-byte IV in front, padded to the block), then the server was told
        assertEquals(16 + 4096 + 16, SdkLibsEndpoints.objects.get(DrApiManager.getIOBSBucket() + ":K3").length);
        assertFalse(PaRecordedHttpUploadFile.getInstance().getUploadModelMap().containsKey("B3"));
        // the agent is asked for feedback and the list moves on to the quality-check tab
        feedback();
        TabLayout tabs = ((FragmentActivity) rows.getContext()).findViewById(R.id.tablayout_home);
        waitFor(() -> tabs.getSelectedTabPosition() == 3);
    }

    @Test
    public void aTaskNotUploadedShowsNoProgressAfterAnUpload() throws Exception {
        RecyclerView rows = uploadTab();
        upload(rows);
        feedback().dismiss();
        TabLayout tabs = ((FragmentActivity) rows.getContext()).findViewById(R.id.tablayout_home);
        waitFor(() -> tabs.getSelectedTabPosition() == 3);
        tabs.getTabAt(2).select();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        RecorderTaskRecordTest.shown((FragmentActivity) rows.getContext());
        View row = rows.getChildAt(0);
        assertEquals("B2", RecorderHomeListTest.text(rows, 0, R.id.item_home_policy_no));
        // waiting for its upload: no progress bar, percentage or size of the upload before it
        assertFalse(row.findViewById(R.id.item_home_progress).isShown());
        String shown = RecorderHomeListTest.shown(row);
        assertFalse(shown, shown.contains("%") || shown.contains("kb/s"));
    }

    @Test
    public void theAgentScoresTheUploadAndTheServerKeepsIt() throws Exception {
        upload(uploadTab());
        Dialog dialog = feedback();
        RecyclerView points = dialog.findViewById(R.id.rv_point);
        waitFor(() -> points.getAdapter().getItemCount() == 11);
        RecorderTaskRecordTest.lay(dialog.getWindow().getDecorView());
        assertEquals("9", ((TextView) points.getChildAt(9).findViewById(R.id.tv_point)).getText().toString());
        points.getChildAt(9).performClick();
        RecorderTaskRecordTest.lay(dialog.getWindow().getDecorView());
        RecyclerView tags = dialog.findViewById(R.id.rv_propose);
        assertEquals("操作便捷", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_point)).getText().toString());
        tags.getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.et_propose)).setText("上传很顺利");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !dialog.isShowing());
        JSONObject kept = RecorderEndpoints.feedbacks.get("B3");
        assertEquals("S9", kept.getString("scoreId"));
        assertEquals("H1", kept.getString("tagIds"));
        assertEquals("上传很顺利", kept.getString("view"));
    }

    /**
     * A task the server holds as recorded in a room (its video there, "2"): the play icon plays the room's recording
     * through the address the server gives for the row's file; once the server no longer holds the file, the app's message.
     */
    @Test
    public void aTaskRecordedInARoomPlaysTheServersRecording() throws Exception {
        RecorderEndpoints.rtcFiles.put("rtc-B5", server.RecorderBaseEndpoints.silence(1000));
        RecorderEndpoints.addTask("E001", "03", RecorderHomeListTest.task("B5", "孙七", "02").put("videoLocation", "2").put("key", "rtc-B5")
                .put("recordTimeEnd", "2024-05-03 10:00:00"));
        opened = Robolectric.buildActivity(PaRecordedHomeActivity.class, RecorderHomeListTest.open("ics-1").putExtra("home_index", 2)).setup();
        RecyclerView rows = RecorderHomeListTest.list(opened.get(), PaRecoredStayUploadFragment.class);
        RecorderTaskRecordTest.shown(opened.get());
        assertEquals("B5", RecorderHomeListTest.text(rows, 0, R.id.item_home_policy_no));
        RecorderHomeListTest.played(rows.getChildAt(0), 1000);
        RecorderEndpoints.rtcFiles.remove("rtc-B5");
        Thread.sleep(1100); // FastClickUtil takes no second tap within a second, as a person's hand
        RecorderTaskRecordTest.shown(opened.get());
        Phone.touch(rows.getChildAt(0).findViewById(R.id.item_home_play), 0);
        waitFor(() -> "获取RTC播报地址出错：视频文件不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstRecordingShorterThanTheCompanyMinimumIsRefused() throws Exception {
        RecorderEndpoints.companyConfigs.put("86", new JSONObject().put("limitTime", "5"));
        RecyclerView rows = uploadTab();
        rows.getChildAt(0).findViewById(R.id.item_left_btn).performClick();
        answer("系统检测视频全程无声音，请确认继续上传?", "确认");
        waitFor(() -> RecorderStartRecordTest.dialogShown().contains("首录视频时长不能少于5分钟！"));
    }

    /**
     * Task B1 recorded on site from the list while the phone has no network: its result stays on the phone, and
     * 开始上传 in the upload tab sends it again (signed anew) before the video goes up.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aResultKeptOfflineGoesUpFromTheUploadTab() throws Exception {
        RecorderEndpoints.tasks.get("E001").get(0).put("companyNo", "C003").put("empNo", "E001");
        JSONObject read = new JSONObject().put("cmdId", "c1").put("cmdCode", "11").put("cmdSecondType", "11").put("cmdName", "您好").put("voiceGuideTips", "您好");
        RecorderEndpoints.ruleLists.put("B1", new JSONArray().put(new JSONObject().put("pointCode", "1").put("pointName", "开场").put("cmdList", new JSONArray().put(read))));
        opened = Robolectric.buildActivity(PaRecordedHomeActivity.class, RecorderHomeListTest.open("ics-1")).setup();
        RecyclerView rows = RecorderHomeListTest.list(opened.get(), PaRecoredHomeListFragment.class);
        Phone.touch(rows.getChildAt(0).findViewById(R.id.item_left_btn), 0); // 开始录制
        answer("我们需要采集您的人脸信息", "同意");
        CommandNodesTest.speech(); // the phone's own engine reads the script
        ActivityController<NewCertificationActivity> session = Robolectric.buildActivity(NewCertificationActivity.class, nextStarted()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> events = CommandNodesTest.events();
        CommandControl.getInstance().execPrepareCommand();
        waitFor(() -> events.contains("Success:c1"));
        AiSettings recorded = CertificationManager.getInstance().getAiSettings(); // the video the recorder wrote (the host's writes none)
        Files.write(new File(recorded.getSourcePath(), recorded.getFileName()).toPath(), new byte[4096]);
        // the recording done, the phone loses its network: the result can't go up and the phone keeps it
        ShadowMediaPlayer.setMediaInfoProvider(video -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        ConnectivityManager network = opened.get().getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Phone.touch(session.get().findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv), 0); // 确认完成
        answer("【温馨提示】请尽快完成视频上传", "确认");
        waitFor(() -> "上传初检结果信息失败，失败原因:请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        session.pause().stop().destroy();
        opened.pause().stop().destroy();
        // back on the network, in the list the recording opened on the tasks to upload, 开始上传 sends the kept result, then the video
        shadowOf(network).setActiveNetworkInfo(mobile);
        opened = Robolectric.buildActivity(PaRecordedHomeActivity.class, nextStarted()).setup();
        RecyclerView kept = RecorderHomeListTest.list(opened.get(), PaRecoredStayUploadFragment.class);
        RecorderTaskRecordTest.shown(opened.get());
        assertEquals("B1", RecorderHomeListTest.text(kept, 0, R.id.item_home_policy_no));
        Phone.touch(kept.getChildAt(0).findViewById(R.id.item_left_btn), 0);
        answer("系统检测视频全程无声音，请确认继续上传?", "确认");
        answer("视频智能质检结论为不通过，是否继续上传？", "继续上传");
        answer("当前为非Wi-Fi网络，继续上传会消耗手机流量", "继续");
        waitFor(() -> "06".equals(RecorderEndpoints.tasks.get("E001").get(0).optString("queryType")));
        assertEquals("E001", RecorderEndpoints.recordInfos.get("B1").getString("empNo"));
    }
}
