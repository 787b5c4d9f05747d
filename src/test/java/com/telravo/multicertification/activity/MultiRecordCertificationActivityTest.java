package com.telravo.multicertification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garnonia.sdkbuilder.R;

import static org.robolectric.Shadows.shadowOf;

import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.utils.EnvironmentDetectorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.facecompare.RecordConfigHolder;
import app.recording.location.CertificationListener;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;

/** The multi-party recording screen's start. */
@RunWith(RobolectricTestRunner.class)
public class MultiRecordCertificationActivityTest {

    private ActivityController<MultiRecordCertificationActivity> start(String identifyVerification) {
        HashMap<String, String> params = new HashMap<>();
        String[] kv = {"businessNo", "B1", "appId", "A1", "companyNo", "C1", "mainInsurantAge", "30", "insSecondAge", "0",
                "hasSecondInsurant", "N", "timeOffset", "0", "identifyVerification", identifyVerification};
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        Intent intent = new Intent().putExtra("mapParams", params);
        return Robolectric.buildActivity(MultiRecordCertificationActivity.class, intent);
    }

    @Test
    public void withoutFaceConfigTheScreenClosesAtOnce() {
        RecordConfigHolder.getInstance().setFaceDetectConfig(null);
        MultiRecordCertificationActivity activity = start("Y").create().get();
        assertTrue(activity.isFinishing());
        assertTrue(activity.initFailed);
    }

    private MultiRecordCertificationActivity started(String identifyVerification) {
        // the speech engine's native libraries are the host's to load; here there are none
        app.voice.auth.AuthManager.getInstance().libLoader = name -> { };
        RecordConfigHolder.getInstance().setFaceDetectConfig(new AiFaceDetectConfig("s", "http://127.0.0.1:18080", "/face", "svc", "ch", "cl", "sk", "rsa", "p"));
        MultiRecordCertificationActivity activity = start(identifyVerification).create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle(); // the screen is laid out and drawn
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void certificateCheckComesBeforeTheEnvironmentCheck() {
        MultiRecordCertificationActivity activity = started("Y");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.identify_verification_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.certification_detection_layout).getVisibility());
    }

    /** Tapping the certificate check's start starts it: the screen stays, its start put away. */
    @Test
    public void startingTheCertificateCheckPutsTheStartAway() {
        MultiRecordCertificationActivity activity = started("Y");
        activity.findViewById(R.id.btn_start_identify).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_identify_before).getVisibility());
    }

    /** With none of the certificate checks required (the company's AI checks off), starting the check passes it instead of asking for the agent's ID. */
    @Test
    public void startingTheCertificateCheckWithNoneRequiredPassesIt() throws Exception {
        String kept = com.garnonia.base.utils.CommonConstants.AICHECK;
        com.garnonia.base.utils.CommonConstants.AICHECK = "0";
        try {
            MultiRecordCertificationActivity activity = started("Y");
            Thread.sleep(1100); // FastClickUtil takes no second tap of the start within a second, as the test before may have made
            activity.findViewById(R.id.btn_start_identify).performClick();
            assertEquals("代理人证件检测合格", ((android.widget.TextView) activity.findViewById(R.id.identify_verification_tip)).getText().toString());
        } finally {
            com.garnonia.base.utils.CommonConstants.AICHECK = kept;
        }
    }

    @Test
    public void withoutCertificateCheckTheEnvironmentCheckShows() {
        MultiRecordCertificationActivity activity = started("N");
        assertEquals(View.GONE, activity.findViewById(R.id.identify_verification_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.certification_detection_layout).getVisibility());
    }

    /** The room number the server gives goes to the parties' location sync, which sends it. */
    @Test
    public void theRoomNumberGoesToTheLocationSync() {
        MultiRecordCertificationActivity activity = started("N");
        activity.audioModule.onResponse("100001", "room-1");
        assertEquals("100001", MultiRecordCertificationActivity.getRecordTaskCallback(activity).roomNo);
    }

    /** A configuration without the light bounds: the check says it has no parameters and goes on, as the local check does. */
    @Test
    public void theEnvironmentCheckWithoutLightBoundsSaysSoAndGoesOn() throws Exception {
        MultiRecordCertificationActivity activity = started("N");
        String[] kept = {EnvironmentDetectorUtil.NOISE_VALUE, EnvironmentDetectorUtil.MIN_LIGHT_VALUE, EnvironmentDetectorUtil.MAX_LIGHT_VALUE};
        EnvironmentDetectorUtil.NOISE_VALUE = "70";
        EnvironmentDetectorUtil.MIN_LIGHT_VALUE = null;
        EnvironmentDetectorUtil.MAX_LIGHT_VALUE = null;
        try {
            activity.environmentDetection();
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("未获取到环境检测参数，自动跳过", ShadowToast.getTextOfLatestToast());
        } finally {
            EnvironmentDetectorUtil.NOISE_VALUE = kept[0];
            EnvironmentDetectorUtil.MIN_LIGHT_VALUE = kept[1];
            EnvironmentDetectorUtil.MAX_LIGHT_VALUE = kept[2];
        }
    }

    /** On a phone (landscape) the checks' start and 补录 stand on screen beside the parties' videos, apart. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w740dp-h360dp-land")
    public void theCheckStagesButtonsAndTheVideosStandApartOnAPhone() {
        com.garnonia.base.utils.CommonConstants.ANDROID_RESUME_BTN = "0"; // the company offers 补录
        com.pingan.aicertification.CertificationStartTest.onScreenApart(started("N"), R.id.btn_start_detection, R.id.additional_record, R.id.ll_right_part_container);
    }

    /** A command's coordinates sent in two parts (type 36): both parts reach the command's result. */
    @Test
    public void coordinatesInTwoPartsReachTheCommandsResult() {
        com.garnonia.base.bean.NodeItem node = new com.garnonia.base.bean.NodeItem();
        node.setCommands(new java.util.ArrayList<>(java.util.List.of(new com.garnonia.base.bean.Command())));
        com.garnonia.base.result.QualityResultControl.getInstance().initResult(java.util.List.of(node));
        MultiRecordCertificationActivity activity = Robolectric.buildActivity(MultiRecordCertificationActivity.class).get();
        app.message.RemoteMessageHandler handler = new app.message.RemoteMessageHandler(activity, activity);
        for (String part : new String[]{"1", "2"}) {
            com.brirovan.remoterecordersdk.bean.MessageData data = new com.brirovan.remoterecordersdk.bean.MessageData();
            data.setContent("{\"type\":\"36\",\"tl\":\"2\",\"cI\":\"" + part + "\",\"point\":0,\"cmd\":0,"
                    + "\"imageLoactionList\":[{\"roleType\":\"" + part + "\",\"x1\":\"0\",\"y1\":\"0\",\"x2\":\"9\",\"y2\":\"9\"}]}");
            handler.dispatchMessage(data, null);
        }
        assertEquals(2, com.garnonia.base.result.QualityResultControl.getInstance().getCommandResult(0, 0).getImageLoactionList().size());
    }

    /** A party other than the agent told of the main insured's failed face check, the second insured's having passed: the main insured's view shows the failure. */
    @Test
    public void theMainInsuredsViewShowsTheMainInsuredsFaceResult() {
        MultiRecordCertificationActivity activity = started("N");
        com.pingan.airequest.recorder.bean.AiSettings settings = new com.pingan.airequest.recorder.bean.AiSettings();
        settings.getMainInsuran().setFaceDetectResult(com.pingan.airequest.recorder.bean.VedioPerson.FAIL);
        settings.getSecondInsuran().setFaceDetectResult(com.pingan.airequest.recorder.bean.VedioPerson.SUCCESS);
        RecordConfigHolder.getInstance().setAiSettings(settings);
        String userType = app.recording.location.RecordUserRole.getInstance().getUserType();
        app.recording.location.RecordUserRole.getInstance().setUserType("2");
        try {
            com.telravo.multicertification.control.view.FaceRegcognizeView face = new com.telravo.multicertification.control.view.FaceRegcognizeView(activity);
            face.setMultiRecordRenderView(MultiRecordCertificationActivity.getRendererRecordView(activity));
            com.garnonia.base.bean.Command mainInsured = new com.garnonia.base.bean.Command();
            mainInsured.setCollectObjectCode("MAINTNSURANT_IDCARD_REC");
            face.dispatchCommand(mainInsured);
            face.handleResult("1", "");
            assertEquals(View.VISIBLE, face.insuranRenderView.faceRecFailText.getVisibility());
        } finally {
            app.recording.location.RecordUserRole.getInstance().setUserType(userType);
        }
    }

    /** A broadcast command (second type 11) locks the mic: a later "clickable again" leaves it locked. */
    @Test
    public void theLockedMicStaysUnclickableWhenTapsAreAllowedAgain() {
        MultiRecordCertificationActivity activity = started("N");
        com.garnonia.base.bean.Command broadcast = new com.garnonia.base.bean.Command();
        broadcast.setCmdSecondType("11");
        activity.localTitleView.bindCommand(broadcast);
        activity.localTitleView.setMicClickable(true); // as after a speech ends, or on the other party's message
        assertFalse(activity.localTitleView.microphoneImage.isClickable());
    }

    @Test
    public void hostsFinishBroadcastBreaksTheRecordingOff() {
        MultiRecordCertificationActivity activity = started("N");
        final int[] error = {0};
        MultiRecordCertificationActivity.callback = new CertificationListener() {
            public void onCertificationComplete(Context c, CertificationResult r, String url, float size) { }
            public void onCertificationError(Context c, int code) { error[0] = code; }
        };
        activity.sendBroadcast(new Intent("com.pingan.insurance.finish").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1000, error[0]);
    }

    /** The applicant's receipt of the finish message shows the node list with its tips (the list and the nodes' refresh no longer call each other without end). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w740dp-h360dp-land")
    public void theApplicantsReceiptOfTheFinishShowsTheNodeList() {
        MultiRecordCertificationActivity activity = started("N");
        app.message.MessageSendCallback finishSent = new app.message.MessageSendCallback(new app.message.RemoteMessageHandler(activity, activity));
        finishSent.setMsgType("1");
        finishSent.onMultiReceiveRes("1", "applicant");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.guideTextView.isShown());
        assertTrue(activity.guideTextView.getText().toString(), activity.guideTextView.getText().toString().startsWith("共0个录制环节"));
    }

    /** The serial user's receipt of a type-39 message moves the serial chain on by one step. */
    @Test
    public void theSerialUsersReceiptMovesTheSerialChainOnOnce() {
        MultiRecordCertificationActivity activity = started("N");
        final int[] steps = {0};
        app.message.MessageSendCallback sent = new app.message.MessageSendCallback(new app.message.RemoteMessageHandler(activity, activity));
        sent.setMsgType("39");
        sent.setSerialUserId("applicant");
        sent.setSerialCallback(() -> steps[0]++);
        sent.onMultiReceiveRes("1", "applicant");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, steps[0]);
    }
}
