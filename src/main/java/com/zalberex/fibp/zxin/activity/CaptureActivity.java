package com.zalberex.fibp.zxin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.zxin.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;

import com.app.core.scan.camera.CaptureHandler;
import com.app.core.scan.camera.InactivityTimer;
import com.google.zxing.Result;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Vector;

/**
 * Scanning screen: shows the viewfinder over the camera preview and decodes
 * barcodes, also from an image file path.
 */
public class CaptureActivity extends CMUBaseActivity implements SurfaceHolder.Callback {

    /**
     * Both stay null until the static initializer below fills them.
     */
    public static JoinPoint.StaticPart onResumeJoinPoint = null;
    public static JoinPoint.StaticPart onPauseJoinPoint = null;

    public CaptureHandler captureHandler;

    public ViewfinderView viewfinderView;
    public boolean hasSurface;
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer beepPlayer;
    public boolean playBeep;
    public boolean vibrate;
    public ProgressDialog progressDialog;
    public String lastResultText;
    public Bitmap lastBitmap;

    static {
        // The join points for onResume and onPause must exist before either method runs, so they
        // are built during class initialization.
        ajc$preClinit();
    }

    // 为 onResume / onPause 的切面织入准备连接点
    public static void ajc$preClinit() {
        Factory factory = new Factory("CaptureActivity.java", CaptureActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.zxin.activity.CaptureActivity", "", "", "", "void"), 170);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.zalberex.fibp.zxin.activity.CaptureActivity", "", "", "", "void"), 202);
    }

    /**
     * These static accessors read the field of the instance passed in; a null activity throws.
     */
    public static String getLastResultText(CaptureActivity activity) {
        return activity.lastResultText;
    }

    public static CaptureHandler getCaptureHandler(CaptureActivity activity) {
        return activity.captureHandler;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onDestroy();

    /**
     * Rewinds the player on completion so the same beep can play again from the start.
     */
    public final MediaPlayer.OnCompletionListener completionListener = mediaPlayer -> mediaPlayer.seekTo(0);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    //扫描二维码
    public native Result decodeImage(String imagePath);

    public final native void initBeepSound();

    public final native void initCamera(SurfaceHolder holder);

    @Override
    public native void surfaceCreated(SurfaceHolder holder);

    @Override
    public native void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // This only clears the flag; nothing else is released here.
        this.hasSurface = false;
    }

    public native Handler getHandler();

    public native ViewfinderView getViewfinder();

    public native void handleDecode(Result result, Bitmap barcode);

    public native void drawViewfinder();
}
