package app.os;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main thread that background work posts its results to.
 */
public final class MainHandler {
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static Handler get() {
        return getHandler();
    }
}
