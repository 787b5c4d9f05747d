/*
 * MessageDialog used for the save prompt; it keeps the ImageWatcherCallback that created it,
 * returns null from createContentView, and gets its text and buttons from that callback.
 */
package com.zalberex.fibp.information.activity;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

public class SaveImageDialog extends MessageDialog {

    public final ImageWatcherCallback callback;

    public SaveImageDialog(ImageWatcherCallback callback, Context context, int theme) {
        super(context, theme);
        this.callback = callback;
    }

    @Override
    public View createContentView() {
        return null;
    }
}
