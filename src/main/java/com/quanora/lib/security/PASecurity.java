/*
 * Keeps the application context in a static field for code that is not passed one; init must run
 * first, or getContext throws and isDebug dereferences null.
 */
package com.quanora.lib.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Objects;

public class PASecurity {
    private static Context context;

    private PASecurity() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Context getContext() {
        return Objects.requireNonNull(context, "u should init first");
    }

    public static void init(Context context) {
        PASecurity.context = context.getApplicationContext();
    }

    public static boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
