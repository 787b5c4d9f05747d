package com.zalberex.fibp.own.study.activity;

import android.view.View;

import com.zalberex.fibp.own.study.bean.LearnStudtProcessShowBean;

import app.listener.PositionClickListener;
import app.router.navigation.Router2;

/**
 * Position click handler bound to the document activity: a course row opens that type's course list.
 */
public class ItemClickListener implements PositionClickListener {
    public final LearningDocumentActivity activity;

    public ItemClickListener(LearningDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(View view, int position) {
        // Row i is course type i (in progress, finished, liked, commented): its full list.
        LearnStudtProcessShowBean bean = activity.statsItems.get(position);
        Router2.getInstance().build("/course/page/list")
                .withInt("type", bean.getType())
                .withString("title", bean.getTitle())
                .navigate(activity);
    }
}
