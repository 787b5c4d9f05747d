package com.zalberex.fibp.dimission.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.dimission.face.facedetector.activity.DetectExampleActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.DetectFailActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.FaceDetectActivity;
import com.zalberex.fibp.dimission.face.facedetector.activity.FuerDetectResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LoginEndpoints;

/** Around face verification: consent, the daily limit, the example and result screens. */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {

    @Before
    public void setUp() throws Exception {
        new FaceDetectTest().setUp();
    }

    @Test
    public void refusingConsentClosesTheScreen() {
        FaceDetectActivity activity = FaceDetectTest.open(false).get();
        assertTrue(activity.isFinishing());
        assertFalse(activity.detectorInitialized);
    }

    @Test
    public void dailyLimitReachedShowsTheLimitScreen() throws Exception {
        LoginEndpoints.User user = LoginEndpoints.users.get("13800138000");
        user.faceFailuresToday = 3;
        user.faceDay = java.time.LocalDate.now().toString();
        assertTrue(FaceDetectTest.feedFrames(FaceDetectTest.open(true).get()).getBooleanExtra("fail_today_over", false));
        assertFalse(user.facePassed);
    }

    @Test
    public void resultScreenSaysTheDailyLimit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuerDetectResultActivity.class).putExtra("fail_today_over", true);
        FuerDetectResultActivity result = Robolectric.buildActivity(FuerDetectResultActivity.class, intent).setup().get();
        assertEquals("抱歉，当日人脸识别次数已达上限，\n请第二天重试",
                ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void exampleScreenStartsTheFaceCheck() {
        DetectExampleActivity example = Robolectric.buildActivity(DetectExampleActivity.class, new Intent()).setup().get();
        example.findViewById(R.id.btn_face_detect).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("key_param"));
    }

    @Test
    public void failScreenOffersOnlyConfirmOnTheDailyLimit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectFailActivity.class).putExtra("fail_today_over", true);
        DetectFailActivity fail = Robolectric.buildActivity(DetectFailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, fail.findViewById(R.id.btn_sign_confirm).getVisibility());
        assertEquals(View.GONE, fail.findViewById(R.id.btn_sign_appeal).getVisibility());
        fail.findViewById(R.id.btn_sign_confirm).performClick();
        assertTrue(fail.isFinishing());
    }
}
