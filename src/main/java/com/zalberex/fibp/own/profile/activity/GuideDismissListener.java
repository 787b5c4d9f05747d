/*
 * Records in local storage that the profile guide has been seen, once it is dismissed; updateViews
 * reads the same key before it builds a guide.
 */
package com.zalberex.fibp.own.profile.activity;

import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.widget.guideview.GuideBuilder;

final class GuideDismissListener implements GuideBuilder.OnGuideListener {
    private final OwnDataActivity activity;

    GuideDismissListener(OwnDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens when the guide appears.
     */
    @Override
    public void onShown() {
    }

    /**
     * Once seen, the guide is not shown again.
     */
    @Override
    public void onDismiss() {
        LocalStoreUtils.instance.saveBoolean(OwnDataActivity.GUIDE_SHOWN, true);
    }
}
