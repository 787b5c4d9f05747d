/*
 * Shows the version name and code in a toast after a quick burst of taps on the About screen's
 * logo.
 */
package com.zalberex.fibp.own.activity;

import android.os.SystemClock;
import android.view.View;

import com.zalberex.fibp.BuildConfig;

public class AboutClickListener implements View.OnClickListener {

    private final OwnAboutActivity activity;

    public AboutClickListener(OwnAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long[] clickTimes = activity.clickTimes;
        // 记录最近几次点击时间，500毫秒内连续点击满数组长度次时显示版本详情
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // With OwnAboutActivity's five slots, taps at 1000, 1100, 1200, 1300 and 1400 ms pass,
        // since the oldest is within 500 ms. The zeroed replacement array makes the next toast
        // need five fresh taps.
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
            activity.clickTimes = new long[clickTimes.length];
            activity.showToast("V" + BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")", 2000);
        }
    }
}
