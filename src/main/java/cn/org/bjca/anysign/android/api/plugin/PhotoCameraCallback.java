/*
 * Translates camera session callbacks into record-status events on the plugin's listener. A
 * successful camera start only reports that recording started, while a failed start reports
 * permission denied. A result reports the saved photo when there is one, always reports stop, and
 * calls AnySignPlugin.clearPhotoInProgress with false.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraSession;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

public final class PhotoCameraCallback
implements CameraCallback {
    private AnySignPlugin manager;
    private PhotoObj photo;

    public PhotoCameraCallback(AnySignPlugin anySignPlugin, PhotoObj photoObj) {
        this.manager = anySignPlugin;
        this.photo = photoObj;
    }

    @Override
    public final void onCamerInit(boolean success) {
        if (success) {
            if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
                AnySignPlugin.getRecordStatusListener(this.manager).onStartRecording();
                // The return sits inside the listener check, so with no listener a successful init
                // falls through and does nothing else.
                return;
            }
        } else {
            if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
                AnySignPlugin.getRecordStatusListener(this.manager).onPermissionDenied();
            }
            AnySignPlugin.clearPhotoInProgress(this.manager, false);
        }
    }

    @Override
    public final void onCameraResult(boolean saved) {
        if (saved) {
            // The bitmap comes from the CameraSession instance for the plugin's context. If it is
            // null, no data is reported but the stop event below still fires.
            Bitmap bitmap = CameraSession.getInstance(AnySignPlugin.getContext(this.manager)).captureBitmap();
            if (bitmap != null) {
                // The bitmap is encoded as JPEG at the quality held in the PhotoObj given at
                // construction.
                byte[] jpeg = BitmapUtil.getByteJpg(this.photo.quality, bitmap);
                if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
                    AnySignPlugin.getRecordStatusListener(this.manager).onDataSaved(MediaType.MEDIA_TYPE_PHOTO, jpeg);
                }
            }
        }
        // This runs whether or not a photo was saved, so the listener always sees the session end.
        if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
            AnySignPlugin.getRecordStatusListener(this.manager).onStopRecording();
        }
        AnySignPlugin.clearPhotoInProgress(this.manager, false);
    }
}
