/*
 * Re-record button of the end-of-recording dialog. It checks audio, storage and camera
 * permissions; if any is missing it shows the permission dialog and leaves this one open.
 * Otherwise it closes the dialog, releases and clears any camera, resets the preview flag so
 * initCamera reopens the camera and restarts preview and recording, then tells the listener.
 */
package cn.org.bjca.anysign.android.api.plugin.video;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.content.PermissionChecker;

public final class RerecordClickListener implements DialogInterface.OnClickListener {
    private RecordingTimer timer;

    public RerecordClickListener(RecordingTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		boolean unPermission = PermissionChecker.checkPermission(timer.view.getContext().getApplicationContext(), Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid(), timer.view.getContext().getPackageName())
				!= PackageManager.PERMISSION_GRANTED
				|| PermissionChecker.checkPermission(timer.view.getContext().getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(),
				Process.myUid(), timer.view.getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED
				|| PermissionChecker.checkPermission(
				timer.view.getContext().getApplicationContext(),
				Manifest.permission.CAMERA, Process.myPid(), Process.myUid(),
				timer.view.getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED;

		AnysignVideoView asv = timer.view;
		if (unPermission) {
            asv.promptPermissions(timer.view);
        } else {
            dialog.dismiss();
            // The timer's stopVideo has already released and cleared the camera, so this only runs
            // if a camera is still held.
            if (asv.getCamera(asv) != null) {
				asv.getCamera(asv).release();
                asv.clearCamera(timer.view, null);
            }
			//重置预览标志，使initCamera重新打开预览
			asv.resetPreviewStarted(timer.view, false);
            timer.view.initCamera();
			BJCAVideoDialogLinstener listener = asv.getDialogListener(timer.view);
            // The listener must have been set with setOnDialogListener, since it is called without
            // a null check.
            listener.onRerecording();
        }
    }
}
