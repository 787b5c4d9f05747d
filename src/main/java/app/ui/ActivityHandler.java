/*
 * Android Handler that keeps its activity only through a weak reference, so queued messages do not
 * hold the activity in memory; handleMessage returns early when no reference is set.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {

    public WeakReference<Activity> activityRef = null;

    public ActivityHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

   @Override
    public void handleMessage(Message msg) {
        if(activityRef == null){
            return;
        }
        Activity activity = activityRef.get();
        if(activity == null){
        }
    }
}
