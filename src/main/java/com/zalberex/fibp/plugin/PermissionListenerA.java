package com.zalberex.fibp.plugin;

import com.zalberex.fibp.permission.PermissionActivity;

/**
 * Listener that reports to a PermissionRequestHandler of CMUCommonToolsPlugin (the first ask).
 */
public class PermissionListenerA implements PermissionActivity.PermissionListener {

    /**
     * Handler this listener reports to. It is fixed at construction.
     */
    public final CMUCommonToolsPlugin.PermissionRequestHandler outer;

    public PermissionListenerA(CMUCommonToolsPlugin.PermissionRequestHandler outer) {
        this.outer = outer;
    }

    /**
     * Successfully.
     */
    @Override
    public void onPermissionGranted() {
        outer.answer(true);
    }

    /**
     * Failure.
     * @param permissions  Authorization permissions.
     */
    @Override
    public void onPermissionDenied(String[] permissions, boolean neverAsk) {
        // Refused once: the reason, then one more ask; refused for good: the page hears "close".
        if (neverAsk) {
            outer.answer(false);
        } else {
            outer.activity.showRationaleMsgDialog(outer.activity, permissions, (dialog, which) -> outer.retry());
        }
    }

}
