/*
 * Tracks activity lifecycle events: it remembers the class name of a certification activity while
 * one exists, and counts starts against stops to upload a background log entry. Each callback
 * first passes its arguments and its own numeric id to PatchDispatcher, and skips its body when
 * the result is marked handled. topActivityName is set on create, cleared on destroy and read
 * through getTopActivityName.
 */
package com.telravo.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.utils.TimeUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public class AppLifecycleCallbackImpl implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppLifecycleCallbackImp";
    public static PatchChange changeQuickRedirect;
    /**
     * Starts at 1, not 0, so one start and then one stop moves it 1→2→1 and does not trigger the
     * upload; it reaches 0 only once stops outnumber starts by one.
     */
    private volatile int count = 1;
    public String topActivityName;

    public String getTopActivityName() {
        return topActivityName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A patch may take over this method
        if (PatchDispatcher.dispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 366,
                new Class[]{Activity.class, Bundle.class}, void.class).handled) {
            return;
        }
        ComponentName componentName = activity.getComponentName();
        // The match is by substring, so any class name that contains either text counts, including
        // one with a package prefix or an added suffix.
        if (componentName != null
                && (componentName.getClassName().contains("NewCertificationActivity")
                || componentName.getClassName().contains("MultiRecordCertificationActivity"))) {
            topActivityName = componentName.getClassName();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, this, changeQuickRedirect, false, 369,
                new Class[]{Activity.class}, void.class).handled) {
            return;
        }
        ComponentName componentName = activity.getComponentName();
        if (componentName != null
                && (componentName.getClassName().contains("NewCertificationActivity")
                || componentName.getClassName().contains("MultiRecordCertificationActivity"))) {
            // Cleared whenever any matching activity is destroyed, even if a different matching
            // activity set the current value.
            topActivityName = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, this, changeQuickRedirect, false, 367,
                new Class[]{Activity.class}, void.class).handled) {
            return;
        }
        String message = "onActivityStarted:" + activity;
        count++;
    }

    /**
     * When no started activity remains, the app has gone to the background and the log is uploaded.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, this, changeQuickRedirect, false, 368,
                new Class[]{Activity.class}, void.class).handled) {
            return;
        }
        String message = "onActivityStopped:" + activity;
        count--;
        // The upload runs on every stop that leaves the counter at zero or below, so repeated
        // stops can upload more than once.
        if (count <= 0) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "应用退到后台", TimeUtil.getTimeStr());
            OcftLogHttpUtil.getInstance().uploadLogData();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }
}
