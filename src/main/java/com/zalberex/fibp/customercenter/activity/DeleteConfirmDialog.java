/*
 * A MessageDialog used to confirm deleting a tag; it is built with the caller's mode and keeps the
 * DeleteTagListener that opened it, while its text and buttons are set by that listener.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

public class DeleteConfirmDialog extends MessageDialog {

    public final DeleteTagListener deleteTagListener;

    public DeleteConfirmDialog(DeleteTagListener deleteTagListener, Context context, int mode) {
        super(context, mode);
        this.deleteTagListener = deleteTagListener;
    }

    @Override
    public View createContentView() {
        return null;
    }
}
