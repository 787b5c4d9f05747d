/*
 * Runs the first part of the function guide as up to three taps on the know button, using the same
 * layout and start rule as GuideStepFromOwnActivity. The last tap stores "step_one_have_begined",
 * may broadcast a result back, reports event 51503 and finishes.
 */
package com.zalberex.fibp.functionGuide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;

public class GuideStepOneActivity extends Activity implements View.OnClickListener {
    public Context context;
    public int stepIndex;
    public ImageView stepIcon;
    public ImageView knowButton;
    /**
     * Read from the launching intent in onCreate; only step 3 looks at it, to decide on the back
     * broadcast.
     */
    public String fromOwnFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromOwnFlag = getIntent().getStringExtra("isFromOwn");
        setContentView(R.layout.activity_guide_step_one);
        knowButton = (ImageView) findViewById(R.id.guide_i_know);
        stepIcon = (ImageView) findViewById(R.id.guide_step1_icon);
        context = this;
        knowButton.setOnClickListener(this);
        LocalStoreUtils storeUtils = LocalStoreUtils.instance;
        // A stored value containing "0" starts at step 1, so two taps finish the guide and event
        // 51501 is skipped; otherwise three taps are needed.
        if (null != storeUtils.get("step_newtask_ornot") && storeUtils.getString("step_newtask_ornot").contains("0")) {
            stepIndex = 1;
        } else {
            stepIndex = 0;
            stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_i_know) {
            stepIndex++;
            switch (stepIndex) {
                case 1:
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51501", "功能指引-惠专享-新手闯关", "");
                    break;
                case 2:
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51502", "功能指引-惠专享-省钱赚钱", "");
                    break;
                case 3:
                    LocalStoreUtils.instance.save("step_one_have_begined", "1");
                    // Example: isFromOwn null or "0" sends the broadcast; "1" or any value
                    // containing 1 suppresses it. The broadcast is implicit and carries resultCode
                    // 2 for whichever receiver is registered under that action.
                    if ((null == fromOwnFlag || !(fromOwnFlag.contains("1")))) {
                        Intent intent = new Intent("activityBackBroadcastReceiver");
                        intent.putExtra("resultCode", 2);
                        context.sendBroadcast(intent);
                    }
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51503", "功能指引-惠专享-互助积分", "");
                    finish();
                    break;
            }
        }
    }
}
