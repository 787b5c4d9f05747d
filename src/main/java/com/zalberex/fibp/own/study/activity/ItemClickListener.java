package com.zalberex.fibp.own.study.activity;

import android.view.View;

import app.listener.PositionClickListener;

/**
 * Position click handler bound to the document activity. onPositionClick ignores every click.
 */
public class ItemClickListener implements PositionClickListener {
    public final LearningDocumentActivity activity;

    public ItemClickListener(LearningDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(View view, int position) {
    }
}
