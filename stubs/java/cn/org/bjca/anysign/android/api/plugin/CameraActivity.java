/*
 * On creation, reads the PhotoObj from CameraSession, then stacks the preview, a hidden shot view,
 * a button bar and a hidden confirm panel before opening the preview. The static accessors let the
 * listener classes read and set the screen's flags. setPhotoBitmap shows a shot with keep and
 * retake labels sharing one ConfirmClickListener, and starts face detection when the PhotoObj asks
 * for it; retakePhoto hides them again. saveBitmap runs BitmapSaveTask on the calling thread, sets
 * RESULT_OK and finishes. setCapturing(false) reports a failed result to the registered callback
 * only while no bitmap has been saved.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraCallbackHolder;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraSession;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.OrientationDetector;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * Stand-in for the BJCA AnySign SDK's camera screen (the SDK is not served): a preview with a
 * shutter, a front/back switch and cancel; a shot shows with keep and retake; kept, it is saved for
 * the photo session and the screen closes. The SDK's own listeners drive each step.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity {
    public Camera.PictureCallback pictureCallback;
    private Preview preview;
    private RelativeLayout container;
    private LinearLayout confirmPanel;
    private ImageView shot;
    private PhotoObj photoObj;
    private OrientationDetector orientationDetector;
    private boolean busy;
    private boolean autoFocusing;
    private boolean capturing;
    private boolean cameraReady;
    private boolean rejected;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int faceCount;
    private int orientation;
    private Bitmap photoBitmap;
    private Bitmap savedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoObj = CameraSession.getPhotoObj();
        pictureCallback = new PictureTakenCallback(this);
        capturing = true;
        container = new RelativeLayout(this);
        preview = new Preview(this, cameraId, new CameraInitCallback(this));
        container.addView(preview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        shot = new ImageView(this);
        shot.setVisibility(View.GONE);
        container.addView(shot, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        Button shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(new AutoFocusClickListener(this, preview, new AutoFocusPictureListener(this, preview)));
        CheckBox front = new CheckBox(this);
        front.setText("前置");
        front.setOnCheckedChangeListener(new CameraSwitchListener(this, front, preview));
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new CancelClickListener(this));
        bar.addView(shutter);
        bar.addView(front);
        bar.addView(cancel);
        RelativeLayout.LayoutParams barLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        barLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(bar, barLp);

        confirmPanel = new LinearLayout(this);
        confirmPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams panelLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        panelLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panelLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(confirmPanel, panelLp);
        setContentView(container);

        orientationDetector = new OrientationDetector(this, new OrientationChangeListener(this));
        preview.open();
    }

    private LinearLayout label(String text) {
        LinearLayout button = new LinearLayout(this);
        TextView label = new TextView(this);
        label.setText(text);
        button.addView(label);
        return button;
    }

    @Override
    protected void onDestroy() {
        orientationDetector.disable();
        preview.release();
        super.onDestroy();
    }

    public static boolean isAutoFocusing(CameraActivity a) {
        return a.autoFocusing;
    }

    public static void setBusy(CameraActivity a, boolean busy) {
        a.busy = busy;
    }

    public static boolean isBusy(CameraActivity a) {
        return a.busy;
    }

    public static int getCameraIndex(CameraActivity a) {
        return a.cameraId;
    }

    public static void setCameraId(CameraActivity a, int id) {
        a.cameraId = id;
    }

    public static PhotoObj getPhotoObj(CameraActivity a) {
        return a.photoObj;
    }

    public static void setPhotoObj(CameraActivity a, PhotoObj photo) {
        a.photoObj = photo;
    }

    public static void setCapturing(CameraActivity a, boolean capturing) {
        a.capturing = capturing;
        if (!capturing) {
            CameraCallback callback = CameraCallbackHolder.getInstance().getCallback();
            if (callback != null && a.savedBitmap == null) {
                callback.onCameraResult(false);
            }
        }
    }

    /** Keeps the shot for the photo session and closes the screen. */
    public static void saveBitmap(CameraActivity a, Bitmap bitmap) {
        a.savedBitmap = bitmap;
        new BitmapSaveTask(a, bitmap).run();
        a.capturing = false;
        a.setResult(RESULT_OK);
        a.finish();
    }

    /** Back to the preview for another shot. */
    public static void retakePhoto(CameraActivity a) {
        a.confirmPanel.setVisibility(View.GONE);
        a.shot.setVisibility(View.GONE);
        a.photoBitmap = null;
        a.rejected = false;
    }

    public static String getSavePath(CameraActivity a) {
        return CameraSession.getInstance(a).getSavePath();
    }

    public static void onCameraInitialized(CameraActivity a) {
        a.cameraReady = true;
        a.orientationDetector.enable();
        a.preview.post(new CameraCoverInstaller(a, a.preview, a, a.container));
        CameraCallback callback = CameraCallbackHolder.getInstance().getCallback();
        if (callback != null) {
            callback.onCamerInit(true);
        }
    }

    public static void setCameraReady(CameraActivity a, boolean ready) {
        a.cameraReady = ready;
        CameraCallback callback = CameraCallbackHolder.getInstance().getCallback();
        if (!ready && callback != null) {
            callback.onCamerInit(false);
        }
    }

    public static void setFaceCount(CameraActivity a, int count) {
        a.faceCount = count;
    }

    public static int getFaceCount(CameraActivity a) {
        return a.faceCount;
    }

    public static void setRejected(CameraActivity a, boolean rejected) {
        a.rejected = rejected;
    }

    /** Whether the rejected shot must be taken again. */
    public static boolean isRetakeRequested(CameraActivity a) {
        return a.rejected;
    }

    public static boolean isOrientationEnabled(CameraActivity a) {
        return a.cameraReady && a.capturing;
    }

    public static void setOrientation(CameraActivity a, int orientation) {
        a.orientation = orientation;
    }

    public static void setDisplayRotation(CameraActivity a, int orientation) {
        a.shot.setRotation(-orientation);
    }

    /** A shot came: it shows with keep and retake (and is checked for a face when asked). */
    public static void setPhotoBitmap(CameraActivity a, Bitmap bitmap) {
        a.photoBitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        a.shot.setImageBitmap(bitmap);
        a.shot.setVisibility(View.VISIBLE);
        a.confirmPanel.removeAllViews();
        LinearLayout keep = a.label("使用");
        LinearLayout again = a.label("重拍");
        ConfirmClickListener confirm = new ConfirmClickListener(a, keep, bitmap, again);
        keep.setOnClickListener(confirm);
        again.setOnClickListener(confirm);
        a.confirmPanel.addView(again);
        a.confirmPanel.addView(keep);
        a.confirmPanel.setVisibility(View.VISIBLE);
        if (a.photoObj != null && a.photoObj.openFaceDetection) {
            new FaceDetectTask(a, a, "正在检测人脸", bitmap).execute();
        }
    }

    public static Bitmap getSavedBitmap(CameraActivity a) {
        return a.photoBitmap;
    }

    public static void setSavedBitmap(CameraActivity a, Bitmap bitmap) {
        a.savedBitmap = bitmap;
    }
}
