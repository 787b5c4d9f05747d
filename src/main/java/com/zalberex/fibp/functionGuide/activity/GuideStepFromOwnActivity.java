/*
 * Shows a seven-tap function guide, reached through the /guide/function route, over one icon
 * image. onCreate picks the starting step from the stored "step_newtask_ornot" value; each tap on
 * the know button then increments stepIndex, reapplies FIT_XY to the icon and reports an analytics
 * event, with step 4 also broadcasting "move_to_buttom". The seventh tap stores
 * "step_two_have_begined" and finishes.
 */
package com.zalberex.fibp.functionGuide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;

@Route(path = "/guide/function")
public class GuideStepFromOwnActivity extends Activity implements View.OnClickListener {
    public Context context;
    public int stepIndex;
    public ImageView stepIcon;
    public ImageView knowButton;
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
        // The get check comes first, so an absent key falls to the else branch before contains
        // runs. Example: a stored "0" (or any string containing 0, such as "10") sets 1, so the
        // first tap lands on case 2, event 51501 is never sent and six taps finish the guide;
        // otherwise the full seven taps are needed.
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
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51503", "功能指引-惠专享-互助积分", "");
                    break;
                case 4:
                    // Implicit broadcast with only an action and no extras, sent before the step's
                    // own work; whatever receiver listens for "move_to_buttom" reacts while the
                    // guide stays on screen.
                    Intent bott = new Intent("move_to_buttom");
                    sendBroadcast(bott);
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51504", "功能指引-惠专享-服务费", "");
                    break;
                case 5:
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Event codes here do not follow step order: step 5 sends 51507 and step 6
                    // sends 51505.
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51507", "功能指引-惠专享-邀请同学", "");
                    break;
                case 6:
                    stepIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51505", "功能指引-惠专享-我的权益", "");
                    break;
                case 7:
                    // Uses the two-argument save with the same key and value as the last step of
                    // GuideStepTwoActivity, so finishing either guide sets one shared flag.
                    LocalStoreUtils.instance.save("step_two_have_begined", "1");
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "51506", "功能指引-惠专享-功能指引", "");
                    finish();
                    break;
            }
        }
    }
}
