package app.log3;

import android.util.Log;

/**
 * Plain logcat logging for the SDK's HTTP layer. With one argument the text is logged under the
 * tag "SimpleLog"; with more, the first is the tag and the rest are joined.
 */
public class SimpleLog {
    private static final String TAG = "SimpleLog";

    public static void debug(String... parts) {
        Log.d(tag(parts), text(parts));
    }

    /** Logs an object (a request body, a bean) by its text. */
    public static void debugObject(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    public static void info(String... parts) {
        Log.i(tag(parts), text(parts));
    }

    public static void error(String... parts) {
        Log.e(tag(parts), text(parts));
    }

    private static String tag(String[] parts) {
        return parts.length > 1 ? parts[0] : TAG;
    }

    private static String text(String[] parts) {
        if (parts.length == 0) {
            return "";
        }
        if (parts.length == 1) {
            return String.valueOf(parts[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
