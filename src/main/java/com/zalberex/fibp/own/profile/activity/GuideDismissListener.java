package com.zalberex.fibp.own.profile.activity;

import com.zalberex.fibp.widget.guideview.GuideBuilder;

final class GuideDismissListener implements GuideBuilder.OnGuideListener {
    private final OwnDataActivity activity;

    /**
     * Receives shown and dismiss events for the guide built through GuideBuilder.
     */
    GuideDismissListener(OwnDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onShown();

    @Override
    public native void onDismiss();
}
