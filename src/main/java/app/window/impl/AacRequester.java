package app.window.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import app.window.WindowFlagger;

/**
 * Huawei notch: the window may draw into the notch area (LayoutParamsEx.addHwFlags), set by
 * reflection; failures are ignored.
 */
@TargetApi(Build.VERSION_CODES.O)
public class AacRequester implements WindowFlagger {
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    @Override
    public void apply(Activity activity) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            Class<?> layoutParamsEx = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object ex = layoutParamsEx.getConstructor(WindowManager.LayoutParams.class).newInstance(layoutParams);
            layoutParamsEx.getMethod("addHwFlags", int.class).invoke(ex, FLAG_NOTCH_SUPPORT);
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception exception) {
        }
    }
}
