package com.telravo.multicertification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnonia.sdkbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.facecompare.RecordConfigHolder;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;

/** The multi-party recording screen's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until CMUApplication starts under Robolectric
public class MultiRecordCertificationActivityTest {

    private ActivityController<MultiRecordCertificationActivity> start(String identifyVerification) {
        HashMap<String, String> params = new HashMap<>();
        params.put("businessNo", "B1");
        params.put("appId", "A1");
        params.put("companyNo", "C1");
        params.put("mainInsurantAge", "30");
        params.put("insSecondAge", "0");
        params.put("hasSecondInsurant", "N");
        params.put("timeOffset", "0");
        params.put("identifyVerification", identifyVerification);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mapParams", params);
        Intent intent = new Intent().putExtras(bundle);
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
        MultiRecordCertificationActivity activity = start(identifyVerification).create().start().resume().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void certificateCheckComesBeforeTheEnvironmentCheck() {
        MultiRecordCertificationActivity activity = started("Y");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.identify_verification_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.certification_detection_layout).getVisibility());
    }

    @Test
    public void withoutCertificateCheckTheEnvironmentCheckShows() {
        MultiRecordCertificationActivity activity = started("N");
        assertEquals(View.GONE, activity.findViewById(R.id.identify_verification_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.certification_detection_layout).getVisibility());
    }
}
