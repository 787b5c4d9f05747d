/*
 * Each public method funnels into show with a duration and a gravity, where -1 leaves the toast at
 * its default position. The toast is made and shown on the main thread: directly when already
 * called there, otherwise posted to a main-looper Handler. The context comes from init when it was
 * called, else from AppUtil.mContext; with neither, nothing is shown.
 */
package com.telravo.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.garnonia.base.utils.AppUtil;

/**
 * The SDKs' toasts: short or long, at the bottom or the centre, from any thread. init names the
 * application; empty text shows nothing.
 */
public class PAFFToast {
    private static Context sContext;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        // The application context is stored instead of the caller's, so the static field never
        // holds an activity.
        sContext = context.getApplicationContext();
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT, -1);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG, -1);
    }

    public static void showBottom(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showCenter(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    private static void show(final String text, final int duration, final int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The context is read once here, so a later init doesn't change a toast that is already
        // posted.
        final Context context = sContext != null ? sContext : AppUtil.mContext;
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, duration);
                if (gravity != -1) {
                    // Bottom toasts are lifted 200 pixels from the bottom edge; centred ones get
                    // no offset.
                    toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? 200 : 0);
                }
                toast.show();
            }
        };
        // Toasts must be made on a thread with a Looper, so calls from other threads are posted to
        // the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
