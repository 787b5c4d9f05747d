package app.support.common;

import android.content.Context;

/**
 * The application context and the key the local stores were opened with, for code that has
 * neither at hand.
 */
public final class AppContextHelper {
    private static Context appContext;
    private static String secretKey;

    public static void setAppContext(Context context, String key) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        secretKey = key;
    }
}
