package com.pingan.aicertification.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.impl.ICommandControlListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.insurance.sdk.ULHelper;
import com.pingan.insurance.sdk.ULLib;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.voice.auth.AuthManager;
import detect.FaceDetection;
import hotfix.patch.proxy.PatchChange;
import server.AicertEndpoints;
import server.RecorderEndpoints;
import server.Servers;

/**
 * An on-site certification started by the manager: the session screen readies its speech engine, then
 * its nodes' commands run in order (repeat tip of a repeated recording, script read out, tip, pause
 * until the agent goes on, face check, question answered), each through its handler.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandNodesTest {

    static Command command(String type, String id, String voice) {
        Command c = new Command();
        c.setCmdSecondType(type);
        c.setCmdCode(type);
        c.setCmdId(id);
        c.setCmdName(voice);
        c.setVoiceGuideTips(voice);
        return c;
    }

    static Command rule(Command c, String field, String operator, String value) {
        Command.CollectionObject rule = new Command.CollectionObject();
        rule.setCollectFieldCode(field);
        rule.setOperatorCode(operator);
        rule.setAutoValue(value);
        c.setCollectFieldList(new ArrayList<>(Arrays.asList(rule)));
        return c;
    }

    static NodeItem node(int code, int next, String name, Command... commands) {
        NodeItem item = new NodeItem();
        item.setPointCode(code);
        item.setLastPoint(code - 1);
        item.setNextPoint(next);
        item.setPointName(name);
        item.setChapterIndex(code - 1);
        item.setRequireKeyWords(new String[0]);
        item.setDirectKeyWords(new String[0]);
        item.setCommands(new ArrayList<>(Arrays.asList(commands)));
        return item;
    }

    static void until(List<String> events, String event) {
        for (int i = 0; i < 60 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    public static Application speech() {
        AuthManager.getInstance().libLoader = name -> { }; // the speech engine's native library is not here
        CommonConstants.ANDROID_ENABLE_SYS_SPEECH = "1"; // the company lets the phone's own engine read
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        return RuntimeEnvironment.getApplication();
    }

    ActivityController<NewCertificationActivity> session;

    /** The session screen the start opened, with its speech engine ready. */
    NewCertificationActivity open(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        session = Robolectric.buildActivity(NewCertificationActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return session.get();
    }

    /** An on-site recording of these nodes started by the manager, its session screen open. */
    NewCertificationActivity start(Application app, int agentCertificate, List<NodeItem> nodes) {
        CertificationManager manager = CertificationManager.getInstance();
        manager.init(app, false);
        AiSettings settings = new AiSettings();
        settings.setBusinessNo("PA20240001");
        settings.setAppId("app");
        settings.setAiFaceDetectConfig(new AiFaceDetectConfig("s", "http://127.0.0.1:18080", "/face", "face", "c", "id", "k", "rsa", "p"));
        settings.getEmp().setType(agentCertificate);
        settings.setSourcePath(app.getFilesDir().getPath()); // where the recording is written
        manager.setAiSettings(settings);
        manager.setNodeData(nodes);
        manager.setNodeItems(nodes);
        Map<String, String> task = new HashMap<>();
        task.put("businessNo", "PA20240001");
        task.put("recordMode", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.startCertification(host, "call-1", "agent", 0L, new OnCertificationListener() {
            @Override public void onCertificationComplete(Context c, CertificationResult r, float t) { }
            @Override public void onCertificationComplete(Context c, CertificationResult r, float t, String s) { }
            @Override public void onCertificationError(Context c, int code) { }
            @Override public void onRestartRecord() { }
        }, false, task, "E001");
        return open(app);
    }

    /** The session ends, and its commands with it (they are kept per session). */
    @After
    public void close() {
        if (session != null) {
            session.pause().stop().destroy();
        }
    }

    /** The commands' start, success and failure, in order, as "Start:cmdId". */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        ICommandControlListener recorder = (ICommandControlListener) Proxy.newProxyInstance(CommandNodesTest.class.getClassLoader(),
                new Class[]{ICommandControlListener.class}, (p, m, a) -> {
                    if (a != null && a.length > 0 && a[0] instanceof Command && m.getName().matches("onCommand(Start|Success|Failed)")) {
                        events.add(m.getName().substring(9) + ":" + ((Command) a[0]).getCmdId()
                                + (m.getName().equals("onCommandFailed") ? ":" + a[1] : ""));
                    }
                    return null;
                });
        for (int i = 0; i < 10; i++) {
            CommandControl.getInstance().addCommandControlListener(recorder, i);
        }
        return events;
    }

    @Test
    public void theNodesCommandsRunInOrder() {
        Application app = speech();
        List<NodeItem> nodes = Arrays.asList(
                node(1, 2, "开场", command("11", "c1", "您好，现在开始双录"), command("12", "c2", "请出示证件")),
                node(2, 3, "确认", command("13", "c3", "请确认已阅读")),
                node(3, 4, "人脸", rule(command("32", "c4", "请代理人正对镜头"), "three_main_proxy_score", ">=", "60")),
                node(4, 5, "问答", rule(command("33", "c5", "您是否了解本产品"), "voiceConversionText", "CONTAIN", "了解")),
                node(5, 0, "签字", command("34", "c6", "本地签字")));
        nodes.get(4).getCommands().get(0).setBeforOperationVoice("请在签字板上签名");
        nodes.get(2).getCommands().get(0).setCollectObjectCode("PROXY_IDCARD_REC");
        nodes.get(3).getCommands().get(0).setCountDown("5");
        NewCertificationActivity session = start(app, 2, nodes); // the agent's certificate is a passport
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        List<String> events = events();
        CommandControl control = CommandControl.getInstance();
        // a repeated recording: the repeat tip is read out first, then the nodes start from the top
        control.execPrepareCommand();
        until(events, "Start:c3");
        assertEquals(List.of("Start:null", "Success:null", "Start:c1", "Success:c1", "Start:c2", "Success:c2", "Start:c3"), events);
        // the phone's engine gets the text in pieces of at most 30 characters
        assertEquals(CommonConstants.REPEAT_RECORD_VOICE_TIPS + "您好，现在开始双录", String.join("", shadowOf(tts).getSpokenTextList()));
        events.subList(0, 2).clear();

        // the pause holds until the agent taps "next"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(events.contains("Success:c3"));
        session.findViewById(R.id.pause_tip_btn).performClick();
        // no ID card for the agent: the face check is skipped and the next node begins
        until(events, "Start:c5");
        assertEquals(List.of("Success:c3", "Start:c4", "Failed:c4:1", "Start:c5"), events.subList(5, 9));
        assertEquals("证件类型非身份证，人证识别指令跳过", ShadowToast.getTextOfLatestToast());

        // the question is read out, the answer heard and checked against the rule
        until(events, "Start:c5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ASRInterfaceManager.getInstance().dispatcher().recognizeCommandListenner
                .onRealRecognizerResult("我了解本产品", "1", "0", null);
        until(events, "Success:c5");
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertTrue(spoken.contains("您是否了解本产品"));

        // the local signature: the pad opens, the agent signs and goes on, the signature counts
        until(events, "Start:c6");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View pad = session.findViewById(R.id.localSignView);
        assertEquals(View.VISIBLE, session.findViewById(R.id.localSignViewFL).getVisibility());
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 400, 200, 0));
        FastClickUtil.isFastClick(pad); // a tap elsewhere: "next" twice within a second counts once
        session.findViewById(R.id.pause_tip_btn).performClick();
        until(events, "Success:c6");
        spoken = shadowOf(tts).getSpokenTextList();
        assertEquals("请在签字板上签名", spoken.get(spoken.size() - 1));
        assertEquals(View.GONE, session.findViewById(R.id.localSignViewFL).getVisibility());
        Command sign = nodes.get(4).getCommands().get(0);
        assertEquals("01", QualityResultControl.getInstance().getCommandResult(sign.getChapterIndex(), sign.getCommandIndex()).checkResult);
        assertEquals(12, events.size());
    }

    /**
     * A node's last command ends on a worker thread (as a recognizer's or a server's answer does): the
     * node told finished is that one, not the next the recording has moved on to, so the recording
     * goes on rather than ending as if the last node were done.
     */
    @Test
    public void aNodeFinishedOffTheMainThreadIsTheNodeThatEnded() throws Exception {
        Application app = speech();
        List<NodeItem> nodes = Arrays.asList(
                node(1, 2, "确认", command("13", "p1", "请确认已阅读")),
                node(2, 0, "再认", command("13", "p2", "请再次确认")));
        NewCertificationActivity session = start(app, 2, nodes);
        List<String> events = events();
        CommandControl.getInstance().execPrepareCommand();
        until(events, "Start:p1");
        Thread worker = new Thread(() -> CommandControl.getInstance().execNextCommand());
        worker.start();
        worker.join();
        until(events, "Start:p2");
        assertEquals(View.GONE, session.findViewById(R.id.certification_res_layout).getVisibility());
    }

    /**
     * A recording as the double-recording SDK starts it, of one rule with these commands: the SDK
     * started by the app, whose agent agreed to the face check, and signed in; its quality control
     * registers the server requests the commands use and opens the session.
     */
    NewCertificationActivity recorderStart(String businessNo, InvocationHandler callback, Command... commands) throws Exception {
        Servers.start();
        Application app = speech();
        com.zalberex.fibp.Phone.setUp(app); // the recording needs storage
        ULLib.init(app, 1, null, null, answer -> answer.onResult(true));
        AccountCache.getInstance().setmEmpno("E001");
        PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData rules = new PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData();
        rules.setAiVedioPassRate("80");
        rules.setAiFaceSimilarity("80");
        rules.setCurrentServiceTime("2026-12-16 17:00:00");
        PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList rule = new PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList("1", "单证与签名", "1", "");
        rule.setCmdList(new ArrayList<>(Arrays.asList(commands)));
        rules.setRuleList(new ArrayList<>(Arrays.asList(rule)));
        // the app's key (C003), which its server checks the signs with
        QualitySettings settings = new QualitySettings("张三", "110101199001011234", "01", "app", "C003", businessNo,
                "E001", "王五", "110101198001011234", "01", "C003", null, "86");
        Map<String, String> task = new HashMap<>();
        task.put("recordMode", "1");
        QualityControlCallback done = (QualityControlCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{QualityControlCallback.class}, callback);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QualityControl.getInstance().startQualityControl(host, settings, rules, done, false, task);
        return open(app);
    }

    /**
     * A recording as the double-recording SDK starts it: its quality control registers the server
     * requests the commands use and opens the session; the document is fetched and shown, then the
     * customer is let sign and the agent goes on.
     */
    @Test
    public void theRecordersStartShowsTheDocumentThenWaitsForTheSignature() throws Exception {
        String page = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
        AicertEndpoints.documents.put("PA20240002/1", List.of(page));
        Command show = command("17", "d1", "请阅读投保提示书");
        show.setScreenDocuments("1");
        show.setReadCompletedClick("0"); // the agent may go on without scrolling to the end
        NewCertificationActivity session = recorderStart("PA20240002", (p, m, a) -> null, show, command("35", "w1", "请客户签名"));
        List<String> events = events();

        CommandControl.getInstance().execPrepareCommand();
        until(events, "Start:d1");
        RecyclerView pages = session.findViewById(R.id.show_file_rv);
        waitFor(() -> pages.getChildCount() > 0);
        // the document's page is on screen
        assertTrue(((ImageView) pages.getChildAt(0).findViewById(R.id.show_file_node_img)).getDrawable() instanceof BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        session.findViewById(R.id.pause_tip_btn).performClick();
        until(events, "Start:w1");
        waitFor(() -> AicertEndpoints.signable.containsKey("PA20240002"));
        assertEquals(List.of(""), AicertEndpoints.signable.get("PA20240002"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FastClickUtil.isFastClick(pages); // a tap elsewhere: "next" twice within a second counts once
        session.findViewById(R.id.pause_tip_btn).performClick();
        until(events, "Success:w1");
        assertEquals(List.of("Start:d1", "Success:d1", "Start:w1", "Success:w1"), events.subList(2, 6));
    }

    /**
     * The end of a recording: after the last node the result page offers to finish; the agent
     * confirms, the SDK posts the record info, the server keeps it and puts the task to be uploaded,
     * and the SDK tells the app and drops the copy it kept for a later retry.
     */
    @Test
    public void theConfirmedRecordingIsPostedAndTheTaskWaitsForUpload() throws Exception {
        RecorderEndpoints.icsTokens.put("ics-1", "E001");
        JSONObject task = new JSONObject().put("businessNo", "PA20240003").put("status", "01");
        RecorderEndpoints.addTask("E001", "02", task);
        ULHelper.initAgentInfo("ics-1"); // the agent's token, as the app hands it over
        List<Object> told = new ArrayList<>();
        NewCertificationActivity session = recorderStart("PA20240003", (p, m, a) -> told.add(a[0]), command("11", "e1", "本次双录结束"));
        ShadowMediaPlayer.setMediaInfoProvider(video -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // the recording is a minute long (after Phone's)
        List<String> events = events();
        CommandControl.getInstance().execPrepareCommand();
        until(events, "Success:e1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        session.findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv).performClick();
        Thread.sleep(1100); // the dialog's button takes no second tap within a second (FastClickUtil), as a person's hand
        ShadowDialog.getLatestDialog().findViewById(R.id.dr_tv_dialog_cancel).performClick(); // "请尽快完成视频上传": 确认
        waitFor(() -> !told.isEmpty());
        JSONObject info = RecorderEndpoints.recordInfos.get("PA20240003");
        assertEquals("E001/02", info.optString("empNo") + "/" + info.optString("status"));
        // the task waits for its upload (status "02", the upload tab), under the recording's key
        assertEquals("02/03/" + info.optString("key"), task.optString("status") + "/" + task.optString("queryType") + "/" + task.optString("key"));
        assertEquals("00000", ((PaRecordedBaseBean) told.get(0)).getResultCode());
        assertEquals(null, DrOptimizationHandler.getInstance().getRequestInfoWithId("PA20240003"));
    }

    /** Mid-recording the agent taps "完成录制": the recording stops and the result page offers to finish. */
    @Test
    public void theAgentsCompleteMidRecordingShowsTheResultPage() throws Exception {
        NewCertificationActivity session = recorderStart("PA20240004", (p, m, a) -> null, command("35", "w1", "请客户签名"), command("11", "e1", "本次双录结束"));
        List<String> events = events();
        CommandControl.getInstance().execPrepareCommand();
        until(events, "Start:w1");
        View confirm = session.findViewById(R.id.ok_complete); // the result page's confirm, for a recording cut short
        assertFalse(confirm.hasOnClickListeners());
        session.findViewById(R.id.iv_complete_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isShown() && confirm.hasOnClickListeners());
    }

    /**
     * The agent's face check: after the guide and the screen's countdown the camera's latest frame goes
     * to the face engine; an agent found at a score above the rule passes the node. In the next check
     * no face is in view: the node fails, and the agent is offered ignore or retry.
     */
    @Test
    public void theFaceCheckPassesWhenTheEngineFindsTheAgentAndFailsWithoutAFace() {
        Application app = speech();
        List<NodeItem> nodes = Arrays.asList(
                node(1, 2, "人脸", rule(command("32", "f1", "请代理人正对镜头"), "proxy_score", "GREATER_THAN_EQUALS", "60")),
                node(2, 3, "再认", rule(command("32", "f2", "请再次正对镜头"), "proxy_score", "GREATER_THAN_EQUALS", "60")),
                node(3, 0, "确认", command("13", "t1", "请确认已阅读")));
        for (NodeItem n : nodes.subList(0, 2)) {
            n.getCommands().get(0).setCollectObjectCode("PROXY_IDCARD_REC");
        }
        NewCertificationActivity session = start(app, 1, nodes); // the agent's certificate is an ID card
        List<String> events = events();
        session.getControl().initQualityDetect(session, true); // as the recording's start does
        // a preview frame, as the camera hands it over
        session.getControl().onFrame(new byte[CommonConstants.CAMERA_PREVIEW_WIDTH * CommonConstants.CAMERA_PREVIEW_HEIGHT * 3 / 2]);
        // the detector's native library is not here: a patch answers for it, with the faces in view
        int[] inView = {1};
        FaceDetection.$redirect = new PatchChange() {
            @Override public boolean isSupport(String method, Object[] args) { return "2466".equals(method); }
            @Override public Object accessDispatch(String method, Object[] args) { return inView[0]; }
        };
        try {
            CommandControl.getInstance().execPrepareCommand();
            until(events, "Success:f1");
            Command face = nodes.get(0).getCommands().get(0);
            QualityResult.CommandResult result = QualityResultControl.getInstance().getCommandResult(face.getChapterIndex(), face.getCommandIndex());
            assertEquals("01", result.checkResult);
            assertEquals("01", result.getAiCheckList().get(0).getEmpIdentityCheck()); // the agent passed

            inView[0] = 0;
            until(events, "Failed:f2:0");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("请保持全脸，正脸出镜", ((TextView) dialog.findViewById(R.id.dr_dialog_message)).getText().toString());
            assertEquals("重试", ((TextView) dialog.findViewById(R.id.dr_tv_dialog_ok)).getText().toString());
        } finally {
            FaceDetection.$redirect = null;
        }
    }
}
