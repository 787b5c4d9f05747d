/*
 * Covers face verification from sign-in routing through consent and camera frames to the server's
 * verdict. setUp registers back and front cameras, grants camera permission, and gives the server
 * user and the saved session the same token. open() builds FaceDetectActivity, expects it to start
 * the consent screen first, clicks agree or cancel, and returns that result to the paused
 * activity. feedFrames() waits for the detector and camera, then pushes frames until detection
 * completes and returns the intent for the result screen.
 */
package com.zalberex.fibp.dimission.face;

import static com.zalberex.fibp.login.LoginTestSupport.nextStarted;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.zalberex.fibp.dimission.face.facedetector.activity.FaceAgreementDialog;
import com.zalberex.fibp.dimission.face.facedetector.activity.FaceDetectActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.FuerDetectResultActivity;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.newregister.IdentityCarUploadedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import app.http.SessionManager;
import app.router.RouteManager;
import server.LoginEndpoints;

/** Face verification: camera frames, the detector stand-in, the server's verdict. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectTest {

    /** The server, a back and a front camera, the agent signed in. */
    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
        // Facing 0 is the back camera and 1 the front; each is registered under a camera id equal
        // to its facing.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The same token on the server user and in the session lets the app's requests match that
        // user.
        LoginEndpoints.users.get("13800138000").token = "face-token";
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), "face-token");
    }

    /** Face verification as customer auth opens it (key 2). */
    static ActivityController<FaceDetectActivity> open(boolean agree) {
        Intent intent = new Intent().putExtra("key_param", "2");
        ActivityController<FaceDetectActivity> controller = Robolectric.buildActivity(FaceDetectActivity.class, intent).setup();
        // setup() already starts the consent screen, so it is checked before any frame is fed.
        Intent consent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FaceAgreementDialog.class.getName(), consent.getComponent().getClassName());
        FaceAgreementDialog dialog = Robolectric.buildActivity(FaceAgreementDialog.class, consent).setup().get();
        (agree ? dialog.okButton : dialog.cancelButton).performClick();
        // Pausing, delivering the result, then resuming mirrors a return from another activity.
        // The consent answer is handled before the activity resumes.
        controller.pause();
        shadowOf(controller.get()).receiveResult(consent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return controller.resume();
    }

    static Intent feedFrames(FaceDetectActivity activity) throws Exception {
        waitFor(() -> activity.detectorInitialized && activity.cameraReady);
        // The frame length is width × height × 3/2, the NV21 preview size. For example, a 640×480
        // preview gives 307200 pixels and a 460800-byte frame.
        int size = activity.cameraPreview.getPreviewWidth() * activity.cameraPreview.getPreviewHeight();
        byte[] frame = new byte[size * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0x80);
        // At most 30 identical frames are fed, stopping once detectCompleted flips; the assert
        // fails if 30 were not enough.
        for (int i = 0; i < 30 && !activity.detectCompleted; i++) {
            activity.onFrame(frame);
        }
        assertTrue(activity.detectCompleted);
        Intent next = nextStarted();
        assertEquals(FuerDetectResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void signingAsksForTheIdCardFirstThenTheFace() throws Exception {
        // The ID card is not yet uploaded, so routing goes to the ID upload screen before the face
        // check.
        RouteManager.checkSignStatus(RuntimeEnvironment.getApplication(), false);
        assertEquals(IdentityCarUploadedActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Once the server marks the card uploaded, the face-recognition route opens
        // FaceDetectActivity.
        LoginEndpoints.users.get("13800138000").idCardUploaded = true;
        RouteManager.checkFaceRecognition(RuntimeEnvironment.getApplication(), false);
        assertEquals(FaceDetectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void agreedFaceCheckPassesAndShowsTheResult() throws Exception {
        // With consent given, the server must report success both in the result intent and on the
        // user record.
        Intent result = feedFrames(open(true).get());
        assertTrue(result.getBooleanExtra("is_succ", false));
        assertTrue(LoginEndpoints.users.get("13800138000").facePassed);
        // the result screen keeps the verified identity for the ID upload
        assertNotNull(Robolectric.buildActivity(FuerDetectResultActivity.class, result).setup().get().authenticationVo);
    }
}
