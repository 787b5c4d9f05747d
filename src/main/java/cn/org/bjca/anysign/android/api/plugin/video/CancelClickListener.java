/*
 * Cancel button of the permission dialog: finishes the activity that hosts the video view, so that
 * view's context must be an Activity.
 */
package cn.org.bjca.anysign.android.api.plugin.video;

import android.app.Activity;
import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    private AnysignVideoView view;

    public CancelClickListener(AnysignVideoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((Activity) this.view.getContext(view)).finish();
    }

}
