package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.org.bjca.anysign.android.api.plugin.CameraActivity;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;

import java.io.File;

/**
 * Stand-in for the BJCA AnySign SDK's photo session (the SDK is not served): the request, the
 * file the camera screen saves to, and the photo read back from it.
 */
public final class CameraSession {
    private static CameraSession instance;
    private static PhotoObj photoObj;
    private final File savePath;

    private CameraSession(Context context) {
        savePath = new File(context.getCacheDir(), "anysign_photo.jpg");
    }

    public static synchronized CameraSession getInstance(Context context) {
        if (instance == null) {
            instance = new CameraSession(context.getApplicationContext());
        }
        return instance;
    }

    public static void setPhotoObj(PhotoObj photo) {
        photoObj = photo;
    }

    public static PhotoObj getPhotoObj() {
        return photoObj;
    }

    public String getSavePath() {
        return savePath.getPath();
    }

    /** Opens the camera screen. */
    public void launch(Activity activity) {
        savePath.delete();
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }

    /** The saved photo, null when none was saved. */
    public Bitmap captureBitmap() {
        try {
            byte[] data = java.nio.file.Files.readAllBytes(savePath.toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
