/*
 * Intro screen for face recognition, reachable at route /face/detect_example. Its one button
 * records an analytics event and routes to /face/detect with key_param "2". The screen closes
 * itself only once that route arrives, and the left title-bar button closes it directly.
 */
package com.zalberex.fibp.dimission.face.facedetector.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

@Route(path = "/face/detect_example")
public class DetectExampleActivity extends CMUBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("人脸识别");
        setContentView(R.layout.activity_detect_example);
        findViewById(R.id.btn_face_detect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataReporter.collect(getString(R.string.event_id_shoot),"2590304","资质识别-人脸识别-去拍摄");
                Router2.getInstance().build("/face/detect").withString("key_param", "2").navigate(DetectExampleActivity.this, new NavCallback() {
                    // finish() runs only in onArrival, so if the navigation is lost or interrupted
                    // this screen stays on the back stack.
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }
}
