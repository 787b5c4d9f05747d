/*
 * Runs the second part of the function guide in three taps on the know button. The first tap
 * broadcasts "move_to_buttom", each tap reports an analytics event (51504 to 51506), and the third
 * stores "step_two_have_begined" and finishes.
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

public class GuideStepTwoActivity extends Activity implements View.OnClickListener {
    public Context context;
    /**
     * Left at the int default of 0, with no stored-value check as in the step-one guide, so all
     * three taps are always needed.
     */
    public int stepIndex;
    public ImageView stepIcon;
    public ImageView knowButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_step_two);
        context = this;
        knowButton = (ImageView) findViewById(R.id.guide_i_know);
        stepIcon = (ImageView) findViewById(R.id.guide_step2_icon);
        knowButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_i_know) {
            stepIndex++;
            switch (stepIndex) {
                case 1:
                    // Sent on the first tap before the scale change; receivers for this action
                    // react while the guide stays open.
                    Intent bott = new Intent("move_to_buttom");
                    sendBroadcast(bott);
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51504", "功能指引-我-服务费", "");
                    break;
                case 2:
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51505", "功能指引-我-我的权益", "");
                    break;
                case 3:
                    // Same key as the final step of GuideStepFromOwnActivity, so either path sets
                    // the flag.
                    LocalStoreUtils.instance.save("step_two_have_begined", "1");
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51506", "功能指引-我-功能指引", "");
                    finish();
                    break;
            }
        }
    }
}
