package app.common.core.biz.launch;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the record of the app's launches onto the home screen: how many, and the last one. */
public final class LaunchReporter {

    static final String PREFS = "launch_record";

    private LaunchReporter() {
    }

    public static void report(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("count", prefs.getInt("count", 0) + 1)
                .putLong("last", System.currentTimeMillis())
                .apply();
    }

    public static int getLaunchCount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("count", 0);
    }
}
