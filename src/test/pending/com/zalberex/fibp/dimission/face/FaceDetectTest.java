package com.zalberex.fibp.dimission.face;

import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.zalberex.fibp.dimission.face.facedetector.activity.DetectExampleActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.DetectFailActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.FaceAgreementDialog;
import com.zalberex.fibp.dimission.face.facedetector.activity.FaceDetectActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.FuerDetectResultActivity;
import com.zalberex.fibp.login.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import app.http.SessionManager;
import server.LoginEndpoints;

/** Face verification: consent, camera frames through the detector stand-in, the server's verdict. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginEndpoints.User user = LoginEndpoints.users.get("13800138000");
        user.token = "face-token";
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), "face-token");
    }

    /** Opens face verification as the customer-auth flow does, and agrees to the consent screen. */
    static ActivityController<FaceDetectActivity> openAndAgree() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class).putExtra("key_param", "2");
        ActivityController<FaceDetectActivity> controller = Robolectric.buildActivity(FaceDetectActivity.class, intent).setup();
        FaceDetectActivity activity = controller.get();
        Intent consent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceAgreementDialog.class.getName(), consent.getComponent().getClassName());
        FaceAgreementDialog dialog = Robolectric.buildActivity(FaceAgreementDialog.class, consent).setup().get();
        dialog.okButton.performClick();
        controller.pause();
        shadowOf(activity).receiveResult(consent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        controller.resume();
        return controller;
    }

    static void feedFrames(FaceDetectActivity activity, byte fill) throws Exception {
        waitFor(() -> activity.detectorInitialized && activity.cameraReady);
        int w = activity.cameraPreview.getPreviewWidth(), h = activity.cameraPreview.getPreviewHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, fill);
        for (int i = 0; i < 30 && !activity.detectCompleted; i++) {
            activity.onFrame(frame);
        }
    }

    @Test
    public void agreedFaceCheckPassesAndShowsTheResult() throws Exception {
        FaceDetectActivity activity = openAndAgree().get();
        feedFrames(activity, (byte) 0x80);
        assertTrue(activity.detectCompleted);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FuerDetectResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("is_succ", false));
        assertTrue(LoginEndpoints.users.get("13800138000").facePassed);
    }

    @Test
    public void refusingConsentClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class).putExtra("key_param", "2");
        ActivityController<FaceDetectActivity> controller = Robolectric.buildActivity(FaceDetectActivity.class, intent).setup();
        Intent consent = shadowOf(controller.get()).getNextStartedActivity();
        FaceAgreementDialog dialog = Robolectric.buildActivity(FaceAgreementDialog.class, consent).setup().get();
        dialog.cancelButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(controller.get()).receiveResult(consent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertTrue(controller.get().isFinishing());
        assertFalse(controller.get().detectorInitialized);
    }

    @Test
    public void dailyLimitReachedShowsTheLimitScreen() throws Exception {
        LoginEndpoints.users.get("13800138000").faceFailuresToday = 3;
        LoginEndpoints.users.get("13800138000").faceDay = java.time.LocalDate.now().toString();
        FaceDetectActivity activity = openAndAgree().get();
        feedFrames(activity, (byte) 0x80);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FuerDetectResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("fail_today_over", false));
        FuerDetectResultActivity result = Robolectric.buildActivity(FuerDetectResultActivity.class, next[0]).setup().get();
        assertEquals("抱歉，当日人脸识别次数已达上限，\n请第二天重试",
                ((android.widget.TextView) result.findViewById(com.zalberex.fibp.R.id.tv_status)).getText().toString());
        assertFalse(LoginEndpoints.users.get("13800138000").facePassed);
    }

    @Test
    public void exampleScreenStartsTheFaceCheck() {
        DetectExampleActivity example = Robolectric.buildActivity(DetectExampleActivity.class, new Intent()).setup().get();
        example.findViewById(com.zalberex.fibp.R.id.btn_face_detect).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("key_param"));
    }

    @Test
    public void failScreenOffersOnlyConfirmOnTheDailyLimit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectFailActivity.class).putExtra("fail_today_over", true);
        DetectFailActivity fail = Robolectric.buildActivity(DetectFailActivity.class, intent).setup().get();
        assertEquals(android.view.View.VISIBLE, fail.findViewById(com.zalberex.fibp.R.id.btn_sign_confirm).getVisibility());
        assertEquals(android.view.View.GONE, fail.findViewById(com.zalberex.fibp.R.id.btn_sign_appeal).getVisibility());
        fail.findViewById(com.zalberex.fibp.R.id.btn_sign_confirm).performClick();
        assertTrue(fail.isFinishing());
    }
}
