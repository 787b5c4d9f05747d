/*
 * Keeps the menu click listener passed in; its denied and granted callbacks have empty bodies and
 * act on nothing.
 */
package com.zalberex.fibp.own.profile.activity;

import com.zalberex.fibp.permission.PermissionActivity;

import app.ui.dialog.MenuPopupWindow;

/**
 * Permission callback of the header menu in {@link OwnHeadActivity#showHeaderMenu()}.
 */

public class OwnHeadStoragePermissionListener implements PermissionActivity.PermissionListener {
    
    /**
     * Final and set once by the constructor, but never used by any method of this class.
     */
    public final MenuPopupWindow.OnMenuItemClickListener CMU_DUMMY;
    
    public OwnHeadStoragePermissionListener(final MenuPopupWindow.OnMenuItemClickListener __CMU_DUMMY) {
        this.CMU_DUMMY = __CMU_DUMMY;
    }
    
	@Override
	public void onPermissionDenied(final String permissions[], final boolean never_ask_again) {
		
	}
	
	@Override
	public void onPermissionGranted() {
		
	}
}
