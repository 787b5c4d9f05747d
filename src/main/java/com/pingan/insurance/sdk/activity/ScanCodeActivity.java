/*
 * Runs a camera barcode scan and returns the decoded text to the caller through setResult.
 * onCreate sets up the camera manager and asks for camera permission. onResume starts the camera
 * once the preview surface exists: it opens the driver on a worker thread, which posts
 * INIT_CAMERA_MSG back to msgHandler, and msgHandler then builds the CaptureActivityHandler on the
 * main thread. Decoded results reach handleDecode, which beeps, vibrates and finishes with
 * RESULT_OK. onPause tears down the capture handler and driver, so each resume starts from a fresh
 * camera.
 */
package com.pingan.insurance.sdk.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.util.OcftDrPermissionUtil;
import com.pingan.insurance.sdk.BaseActivity;
import app.camera.control.CameraManager2;
import com.pingan.insurance.sdk.scan.CaptureActivityHandler;
import com.app.core.scan.camera.CaptureHandler;
import com.app.core.scan.camera.InactivityTimer;
import com.pingan.insurance.sdk.scan.Utils;
import com.pingan.insurance.sdk.widget.ViewfinderView;

import com.google.zxing.Result;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * This activity opens the camera and scans for a barcode. It draws a
 * viewfinder to help the user place the barcode correctly and returns the
 * result when a scan is successful.
 */
public class ScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureHandler.Screen {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ACTIVITY_NAME = "ScanCodeActivity";
    private static final int REQUEST_CODE = 234;
    /**
     * Message codes for msgHandler: SHOW_TOAST_MSG (0) shows the no-code toast on the main thread,
     * and INIT_CAMERA_MSG (1) creates the capture handler after the camera opened.
     */
    private static final int SHOW_TOAST_MSG = 0;
    /**
     * Null until the driver opens and msgHandler receives INIT_CAMERA_MSG, and set back to null in
     * onPause, so getHandler can return null.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists. It is set in surfaceCreated and cleared in
     * surfaceDestroyed, which lets onResume start the camera directly when the surface survived
     * the pause.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume together with characterSet, and passed unchanged to the
     * CaptureActivityHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * True only when the ringer mode is normal; it is checked again on each resume.
     */
    private boolean playBeep;
    /**
     * Player volume for both the left and right channels, a tenth of full volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private String photo_path;
    private static final int INIT_CAMERA_MSG = 1;
    private static final long VIBRATE_DURATION = 200L;
    public OcftDrCommonDialog mPermissionDialog;
    /**
     * Set only on pre-M devices once the camera probe succeeds, so the probe is not repeated while
     * it is set; onStop clears it.
     */
    private boolean hasRequestCamera = false;

    @Override
    public void onCreate(Bundle icicle) {
        // When the patch proxy reports the call as supported, the body is skipped. Every method in
        // this class starts with the same guard under its own number.
        if (PatchProxy.proxy(new Object[]{icicle}, this, changeQuickRedirect, false, 8173, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(icicle);
        DrLogger.d("LIFECYCLE", "ScanCodeActivity | onCreate");
        setContentView(R.layout.ul_sdk_activity_scan_code);

        // 初始化 CameraManager
        CameraManager2.init(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        Button back_button = (Button) findViewById(R.id.button_back);
        back_button.setOnClickListener(this);
        // The timer is told of activity in handleDecode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
        checkPermission();
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8175, new Class[0], void.class).isSupported) {
            return;
        }
        // From Android 6.0 (M), camera access is a runtime permission. It is requested through
        // AndPermission with request code 100, and the answer arrives in
        // onRequestPermissionsResult. Older versions grant it at install, so the camera is probed
        // instead and the deny dialog is shown when it cannot be used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).requestCode(100).permission(Manifest.permission.CAMERA).send();
        } else {
            if (!hasRequestCamera) {
                if (OcftDrPermissionUtil.isCameraCanUse()) {
                    hasRequestCamera = true;
                    PaLogger.d("Below Build.VERSION_CODES.M has camera permission!");
                } else {
                    showPermissionDenyDialog();
                }
            }
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8176, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        DrLogger.d("LIFECYCLE", "ScanCodeActivity | onResume");
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface still exists from before the pause, surfaceCreated will not fire again,
        // so the camera is started here. Otherwise the activity registers as callback and
        // surfaceCreated starts it.
        if (hasSurface) {
             initCameraThread(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older platform versions need push buffers for a camera preview; newer ones set this
            // automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A silent or vibrate ringer mode turns the beep off for this resume, while vibration
        // stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only on the first resume with the beep enabled; later resumes reuse
        // it.
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8174, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        DrLogger.d("LIFECYCLE", "ScanCodeActivity | onStart");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        DrLogger.d("LIFECYCLE", "ScanCodeActivity | onStop");
        // Clearing this lets the pre-M camera probe run again the next time checkPermission is
        // called.
        hasRequestCamera = false;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8178, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        DrLogger.d("LIFECYCLE", "ScanCodeActivity | onPause");
        // The capture handler is dropped so the next INIT_CAMERA_MSG after resume builds a new one
        // for the reopened camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // Releases the camera while the activity is not in the foreground; initCameraThread
        // reopens it on resume.
        CameraManager2.getInstance().closeDriver();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8179, new Class[0], void.class).isSupported) {
            return;
        }
        inactivityTimer.shutdown();
        if (CameraManager2.getInstance() != null) {
            CameraManager2.getInstance().closeDriver();
        }
        // The beep player lives across resumes and is released only here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();

        DrLogger.d("LIFECYCLE", "ScanCodeActivity | onDestroy");
    }

    /**
     * Message handler: creates the capture handler once the camera is open, or shows a toast.
     */
    public Handler msgHandler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8194, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // The handler is created with the no-argument constructor while the activity is
            // constructed, so it runs on the main thread. Worker threads post here to create the
            // capture handler or to show toasts.
            switch (msg.what) {
                case INIT_CAMERA_MSG:
                    // The null check stops a second capture handler from being built if
                    // INIT_CAMERA_MSG arrives again before onPause clears the field.
                    if (handler == null) {
                        handler = new CaptureActivityHandler(ScanCodeActivity.this, decodeFormats, characterSet);
                    }
                    break;
                case SHOW_TOAST_MSG:
                    PAFFToast.showCenter("未发现二维码图片");
                    break;
            }
        }
    };

    /**
     * Handles the scan result.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        if (PatchProxy.proxy(new Object[]{result, barcode}, this, changeQuickRedirect, false, 8180, new Class[]{Result.class, Bitmap.class}, void.class).isSupported) {
            return;
        }
        // Resets the inactivity timer because a scan just happened.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        String resultString = result.getText();
        // An empty decode shows a failure toast and keeps the activity open for another try. Any
        // other text is returned under SCAN_RESULT with RESULT_OK, and the activity finishes.
        if (resultString.equals("")) {
            PAFFToast.showCenter("扫描失败!");
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("SCAN_RESULT", resultString);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * 初始化摄像头功能
     */
    private void initCameraThread(final SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 8181, new Class[]{SurfaceHolder.class}, void.class).isSupported) {
            return;
        }
        // Opening the camera driver can block, so it runs on a new thread rather than the main
        // thread.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8191, new Class[0], void.class).isSupported) {
                    return;
                }
                try {
                    CameraManager2.getInstance().openDriver(surfaceHolder);
                } catch (IOException ioe) {
                    return;
                } catch (RuntimeException e) {
                    return;
                }
                // Hands control back to the main thread, where msgHandler creates the capture
                // handler.
                msgHandler.sendEmptyMessage(INIT_CAMERA_MSG);

            }
        }).start();
    }

    /*
    * 识别本地图片中的二维码
    * */

    private void releaseImgThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8186, new Class[0], void.class).isSupported) {
            return;
        }
       new Thread(new Runnable() {
           public static ChangeQuickRedirect changeQuickRedirect;

           @Override
           public void run() {
               if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8193, new Class[0], void.class).isSupported) {
                   return;
               }
               // 二维码识别
               Result result = Utils.scanningImage(photo_path);
               // A null result means no code was found in the image at photo_path. The toast goes
               // through msgHandler because this code runs on a worker thread.
               if (result == null) {
                   msgHandler.sendEmptyMessage(SHOW_TOAST_MSG);
               } else {
                   // Found text is passed through Utils.recode and returned under
                   // LOCAL_PHOTO_RESULT with result code 300, which is separate from the RESULT_OK
                   // used for camera scans.
                   String resultString = Utils.recode(result.toString());
                   Intent data = new Intent();
                   data.putExtra("LOCAL_PHOTO_RESULT", resultString);
                   setResult(300, data);
                   finish();
               }
           }
       }).start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8182, new Class[]{SurfaceHolder.class}, void.class).isSupported) {
            return;
        }
        // The flag keeps a repeated callback from starting a second camera thread while the
        // surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            initCameraThread(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera
        // without a surface.
        hasSurface = false;
    }

    /**
     * Returns null before the camera has opened and after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8183, new Class[0], void.class).isSupported) {
            return;
        }
        viewfinderView.drawViewfinder();
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 8192, new Class[]{MediaPlayer.class}, void.class).isSupported) {
                return;
            }
            // Rewinds so the next start plays the beep from its beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Initializes the beep.
     */
    private void initBeepSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8184, new Class[0], void.class).isSupported) {
            return;
        }
        // Built only when beeping is on and no player exists yet, so repeated resumes share one
        // player.
        if (playBeep && mediaPlayer == null) {
            // Ties the hardware volume keys to the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            try {
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // MediaPlayer lets the caller close the descriptor once setDataSource has
                // returned.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (Exception e) {
                // Any setup failure leaves mediaPlayer null, which makes playBeepSoundAndVibrate
                // skip the sound.
                mediaPlayer = null;
            }

        }
    }

    /**
     * When a barcode is found playing.
     */
    private void playBeepSoundAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8185, new Class[0], void.class).isSupported) {
            return;
        }
        // Sound needs both the ringer check and a prepared player. The 200 ms vibration depends
        // only on the vibrate flag, which onResume always sets.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8187, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Taps that FastClickUtil judges too soon after the previous one are ignored.
        if (FastClickUtil.isFastClick(view)) {
            return;
        }
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
        if (view.getId() == R.id.button_back) {
            finish();
        }
    }

    /**
     * 相机权限提示弹窗：点击确认后关闭弹窗并退出页面
     */
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8195, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            // Only the positive button closes the dialog and the activity; other buttons do
            // nothing here.
            if(which == DialogInterface.BUTTON_POSITIVE){
                mPermissionDialog.dismiss();
                finish();
            }
        }
    };

    //权限请求结果返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 8189, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        // Results are forwarded to AndPermission, which calls back onSucceed or onFailed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedPermissions}, this, changeQuickRedirect, false, 8196, new Class[]{int.class, List.class}, void.class).isSupported) {
                    return;
                }
                // A grant needs no further step here, because the camera is started through the
                // surface callbacks.
                PaLogger.i(ScanCodeActivity.class.getSimpleName(), "权限已打开");
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 8197, new Class[]{int.class, List.class}, void.class).isSupported) {
                    return;
                }
                // A refusal shows the dialog whose confirm button ends the activity.
                showPermissionDenyDialog();
            }
        });
    }

    /**
     * 提醒设置相机权限弹窗
     */
    private void showPermissionDenyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8188, new Class[0], void.class).isSupported) {
            return;
        }
        String xcancel = getResources().getString(R.string.ul_sdk_camera_permission_deny);
        String xconfirm = getResources().getString(R.string.ul_sdk_camera_deny_positive);

        // The deny message and the confirm label come from string resources, and mClickListener
        // handles the confirm tap.
        mPermissionDialog = OcftDrDialogUtil.getCommonDialog(ScanCodeActivity.this, xcancel, xconfirm, null, mClickListener);
        // Touching outside cannot dismiss the dialog, so the user must press confirm, which
        // finishes the activity.
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.show();
    }

}
