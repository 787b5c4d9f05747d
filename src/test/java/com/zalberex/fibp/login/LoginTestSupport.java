package com.zalberex.fibp.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.AppServer;
import server.LoginEndpoints;

/** What the login part's tests share: the server, waiting on the app's requests, the captcha. */
public final class LoginTestSupport {
    /** Starts the server with its first accounts. */
    public static void start() throws Exception {
        AppServer.start();
        LoginEndpoints.reset();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the next activity the app starts. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Slides the captcha piece home, as the user would once the captcha dialog shows. */
    public static void passCaptcha() throws InterruptedException {
        Button[] slide = new Button[1];
        waitFor(() -> (slide[0] = findButton(ShadowDialog.getLatestDialog(), "拖动滑块完成验证")) != null);
        slide[0].performClick();
    }

    static Button findButton(Dialog dialog, String text) {
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return null;
        }
        return find(dialog.getWindow().getDecorView(), text);
    }

    static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The text of the app's own toast (a ToastDialog) showing now, or null. */
    public static String latestToast() {
        app.cache.ToastDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = d instanceof app.cache.ToastDialog && d.isShowing() ? (app.cache.ToastDialog) d : last;
        }
        return last == null || last.messageView == null ? null : String.valueOf(last.messageView.getText());
    }

    /** Touches away every toast still showing, which runs what waits on its dismissal. */
    public static void dismissToasts() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof app.cache.ToastDialog && d.isShowing()) {
                d.dismiss();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
