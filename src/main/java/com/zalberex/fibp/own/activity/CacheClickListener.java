/*
 * Handles a tap on the cache row of the settings screen: a confirm dialog appears whose 取消 button
 * does nothing and whose 确定 button runs the activity's clearCache.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

public class CacheClickListener implements View.OnClickListener {
    public final OwnSettingActivity activity;

    public CacheClickListener(OwnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new MessageDialog.Builder2()
                .setMessage("确定清除缓存？")
                .setButtonsWithListeners("取消", () -> {
                }, "确定", activity::clearCache)
                .create(activity)
                .show();
    }

}
