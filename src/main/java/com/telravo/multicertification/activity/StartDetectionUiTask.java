/*
 * Switches the screen into detection mode on the UI thread. The recording controls are hidden, the
 * detection loading views are shown, a spinning state icon is started, and each detection row is
 * reset to a loading tick. It reaches every view through the activity's static accessors, so it
 * must run on the main thread after those views exist.
 */
package com.telravo.multicertification.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.garnonia.sdkbuilder.R;

public class StartDetectionUiTask implements Runnable {
    public final DetectionCallback callback;

    public StartDetectionUiTask(DetectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Hide the bottom bar, logo, action button, title, cancel text and duration text, so only
        // the detection panel remains visible.
        MultiRecordCertificationActivity.getBottomLayoutFrame(callback.activity).setVisibility(View.GONE);
        MultiRecordCertificationActivity.getLogoImage(callback.activity).setVisibility(View.GONE);
        MultiRecordCertificationActivity.getActionButton(callback.activity).setVisibility(View.GONE);
        MultiRecordCertificationActivity.getTitleText(callback.activity).setVisibility(View.GONE);
        MultiRecordCertificationActivity.getCancelRecordText(callback.activity).setVisibility(View.GONE);
        MultiRecordCertificationActivity.getDurationText(callback.activity).setVisibility(View.GONE);

        // Show the detection loading icon and its text in place of the hidden controls.
        MultiRecordCertificationActivity.getDetectionLoadingIcon(callback.activity).setVisibility(View.VISIBLE);
        MultiRecordCertificationActivity.getDetectionLoadingText(callback.activity).setVisibility(View.VISIBLE);

        // The state icon gets the loading circle background, which the rotation below then spins.
        MultiRecordCertificationActivity.getDetectionStateIcon(callback.activity).setBackground(callback.activity.getResources().getDrawable(R.drawable.loading_detection_circle));
        //文案加载动画
        MultiRecordCertificationActivity.applyMargins(callback.activity, MultiRecordCertificationActivity.getNameText(callback.activity), 0, 38, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(callback.activity, R.anim.rotate_anim);
        // A linear interpolator keeps the rotation at constant speed instead of easing in and out.
        animation.setInterpolator(new LinearInterpolator());
        MultiRecordCertificationActivity.getDetectionStateIcon(callback.activity).startAnimation(animation);

        // Each of the six detection rows gets its label and the loading tick, with the same true
        // flag on all of them. The name text doubles as the voice detection row.
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(callback.activity, MultiRecordCertificationActivity.getRecordInfoText(callback.activity), R.string.networkDetection, R.drawable.ic_tick_loading, true);
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(callback.activity, MultiRecordCertificationActivity.getLightDetectionText(callback.activity), R.string.lightDetection, R.drawable.ic_tick_loading, true);
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(callback.activity, MultiRecordCertificationActivity.getNameText(callback.activity), R.string.voiceDetection, R.drawable.ic_tick_loading, true);
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(callback.activity, MultiRecordCertificationActivity.getStoreDetectionText(callback.activity), R.string.storeDetection, R.drawable.ic_tick_loading, true);
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(callback.activity, MultiRecordCertificationActivity.getBatteryDetectionText(callback.activity), R.string.batteryDetection, R.drawable.ic_tick_loading, true);
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(callback.activity, MultiRecordCertificationActivity.getNetworkSpeedDetectionText(callback.activity), R.string.networkSpeedDetection, R.drawable.ic_tick_loading, true);
    }
}
