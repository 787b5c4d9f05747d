/*
 * Handles a tap on an item of the picture viewer's menu popup. It first closes the popup if it is
 * still showing. Only position 1 acts further, bringing the title bar back if it is hidden; any
 * other position just closes the menu.
 */
package com.zalberex.fibp.picture;

import android.view.View;

import app.ui.dialog.MenuPopupWindow;

public class ItemClickListener implements MenuPopupWindow.OnMenuItemClickListener {

    public final PictureActivity activity;

    public ItemClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MenuPopupWindow popupWindow, View view, int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup is already closed by this point, so a null activity still leaves no menu on
        // screen.
        if (activity == null) {
            return;
        }

        switch (position) {
            case 1:
                if (activity.headView.getVisibility() != View.VISIBLE) {
                    activity.headView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }
}
