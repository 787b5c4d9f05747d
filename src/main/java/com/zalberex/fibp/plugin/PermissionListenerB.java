package com.zalberex.fibp.plugin;

import com.zalberex.fibp.permission.PermissionActivity;

/**
 * Listener that reports to a PermissionRequestHandler of CMUCommonToolsPlugin (the second ask, after the reason).
 */
public class PermissionListenerB implements PermissionActivity.PermissionListener {

    /**
     * Handler this listener reports to. It is fixed at construction.
     */
    public final CMUCommonToolsPlugin.PermissionRequestHandler outer;

    public PermissionListenerB(CMUCommonToolsPlugin.PermissionRequestHandler outer) {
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
        // Refused again: only the settings page can grant it now.
        outer.activity.showPermissionManagerDialog(outer.activity, permissions);
        outer.answer(false);
    }

}
