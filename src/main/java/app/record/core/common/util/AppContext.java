package app.record.core.common.util;

import android.app.Application;

/**
 * The recording SDK's hold on the application, set once when the SDK starts (ULHelper.init), for
 * its helpers that have no context at hand.
 */
public final class AppContext {
    public static Application application;

    private AppContext() {
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
