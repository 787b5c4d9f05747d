/*
 * Adds extra flags to the activity's window by calling Window.addExtraFlags reflectively with the
 * value 1792.
 */
package app.window.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;

import app.window.WindowFlagger;

@TargetApi(Build.VERSION_CODES.O)
public class ReflectiveWindowFlagger implements WindowFlagger {
    @Override
    public void apply(Activity activity) {
        // 通过反射调用 Window.addExtraFlags，失败时忽略
        java.lang.reflect.Method addExtraFlags;
        try {
            addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            // A null activity, a missing public method or a failing call all end in the empty
            // catch.
            addExtraFlags.invoke(activity.getWindow(), 1792);
        } catch (Exception exception) {
        }
    }
}
