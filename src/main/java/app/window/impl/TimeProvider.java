package app.window.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import app.window.WindowFlagger;

/**
 * Android P and up: the window lays out into the display cutout on the short edges.
 */
@TargetApi(Build.VERSION_CODES.P)
public class TimeProvider implements WindowFlagger {
    @Override
    public void apply(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(layoutParams);
    }
}
