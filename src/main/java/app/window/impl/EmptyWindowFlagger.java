/*
 * A WindowFlagger for API 26 targets whose apply leaves the activity window unchanged.
 */
package app.window.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import app.window.WindowFlagger;

@TargetApi(Build.VERSION_CODES.O)
public class EmptyWindowFlagger implements WindowFlagger {
    @Deprecated
    @Override
    public void apply(Activity activity) {
    }
}
