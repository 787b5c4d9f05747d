/*
 * Walks the user through a multi-step guide by swapping one full-screen image on each tap. Taps on
 * the know or two button share one handler that increments stepIndex, shows the next picture,
 * toggles which button is visible and reports an analytics event with codes 5220101 to 5220106. On
 * the sixth tap it saves a completion flag and finishes.
 */
package com.zalberex.fibp.functionGuide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;

public class GuideCardStepActivity extends Activity implements View.OnClickListener {

    public ImageView cardImage;
    public ImageView twoImage;
    public ImageView knowImage;
    /**
     * Starts at 0 and is incremented before the switch, so the first tap shows case 1; a value
     * above 6 matches no case and the tap does nothing.
     */
    public int stepIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_card_step);
        cardImage = findViewById(R.id.iv_guide_card);
        knowImage = findViewById(R.id.iv_guide_know);
        twoImage = findViewById(R.id.iv_guide_two);
        knowImage.setOnClickListener(this);
        twoImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Steps 2 and 3 swap which of the two buttons is visible, but either one advances the same
        // counter.
        if (view.getId() == R.id.iv_guide_know || view.getId() == R.id.iv_guide_two) {
            stepIndex++;
            switch (stepIndex) {
                case 1:
                    cardImage.setImageResource(R.mipmap.guide_card_two);
                    cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Every step sets FIT_XY again after setImageResource, so each new picture is
                    // stretched to the view's bounds.
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5220101", "我的特权卡-指示框-立即使用", "");
                    break;
                case 2:
                    cardImage.setImageResource(R.mipmap.guide_card_three);
                    cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    twoImage.setVisibility(View.VISIBLE);
                    knowImage.setVisibility(View.GONE);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5220102", "我的特权卡-指示框-产品货架", "");
                    break;
                case 3:
                    cardImage.setImageResource(R.mipmap.guide_card_four);
                    cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    twoImage.setVisibility(View.GONE);
                    knowImage.setVisibility(View.VISIBLE);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5220103", "我的特权卡-指示框-产品分享", "");
                    break;
                case 4:
                    cardImage.setImageResource(R.mipmap.guide_card_five);
                    cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5220104", "我的特权卡-指示框-累计订单", "");
                    break;
                case 5:
                    cardImage.setImageResource(R.mipmap.guide_card_six);
                    cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // From step 5 the know button carries the guide_card_end image; step 3 had
                    // made it visible again, so it is the button tapped for the final step.
                    knowImage.setImageResource(R.mipmap.guide_card_end);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5220105", "我的特权卡-指示框-查看使用特权卡订单", "");
                    break;
                case 6:
                    // Only the sixth tap reaches this write; closing the page at any earlier step
                    // leaves the flag unset.
                    LocalStoreUtils.instance.save("BaseMapId", "guide_card_step", "1");
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5220106", "我的特权卡-指示框-已使用的特权卡", "");
                    finish();
                    break;
            }
        }
    }
}
