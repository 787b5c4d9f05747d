/*
 * Opens the camera only once its preview surface exists, hands live decoding to a CaptureHandler,
 * and finishes with the decoded text as its result. hasSurface and the SurfaceHolder callback
 * decide when initCamera runs; onPause stops the handler and closes the camera driver, and the
 * next onResume or surfaceCreated opens them again. A picture picked from the album takes a second
 * path: onActivityResult turns its URI into a file path, ActivityRunnable decodes it on a worker
 * thread, and handleDecode gets the outcome on the main thread.
 */
package com.zalberex.fibp.zxin.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.Toast;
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
import com.zalberex.fibp.R;

import app.camera.control.CameraManager2;
import app.scan.view.ViewfinderPointAdapter;
import com.pingan.insurance.sdk.scan.Utils;
import app.track.aop.ScreenLifecycleAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.IOException;
import java.util.Vector;

/**
 * Scanning screen: shows the viewfinder over the camera preview and decodes
 * barcodes, also from an image file path.
 */
public class CaptureActivity extends CMUBaseActivity implements SurfaceHolder.Callback, CaptureHandler.Screen {

    /**
     * Built once by ajc$preClinit from the static initializer; onResume and onPause wrap them in a
     * join point for this instance and pass it to ScreenLifecycleAspect.
     */
    public static JoinPoint.StaticPart onResumeJoinPoint = null;
    public static JoinPoint.StaticPart onPauseJoinPoint = null;

    /**
     * Null while paused or when the camera could not be opened; created in initCamera and dropped
     * in onPause, so every use checks for null.
     */
    public CaptureHandler captureHandler;

    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera at
     * once or wait for the callback.
     */
    public boolean hasSurface;
    /**
     * Both are reset to null on each resume and handed unchanged to a new CaptureHandler.
     */
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer beepPlayer;
    /**
     * Read again on every resume from the ringer mode; handleDecode beeps only when it is true.
     */
    public boolean playBeep;
    public boolean vibrate;
    public ProgressDialog progressDialog;
    /**
     * Holds the file path of the picture picked from the album; set in onActivityResult and read
     * by the decode thread through getLastResultText.
     */
    public String lastResultText;
    /**
     * Written on the decode thread each time a picture is decoded into a bitmap.
     */
    public Bitmap lastBitmap;

    static {
        // Runs once when the class loads, so both join point parts exist before the first onResume
        // or onPause.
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
     * Static accessors for another instance's fields; ActivityRunnable reads the picked path
     * through getLastResultText.
     */
    public static String getLastResultText(CaptureActivity activity) {
        return activity.lastResultText;
    }

    public static CaptureHandler getCaptureHandler(CaptureActivity activity) {
        return activity.captureHandler;
    }

    public static final int REQUEST_ALBUM = 1;

    /**
     * Rewinds the beep after each play, so the next start() plays it from the beginning.
     */
    public final MediaPlayer.OnCompletionListener completionListener = mediaPlayer -> mediaPlayer.seekTo(0);

    /** The preview with the viewfinder over it, and a button to scan a picture from the album. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Sets up the shared camera manager with the application context before the preview or the
        // viewfinder asks for it.
        CameraManager2.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);
        // The picked image comes back in onActivityResult under REQUEST_ALBUM.
        findViewById(R.id.capture_album).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_ALBUM);
        });
        hasSurface = false;
        // Reset by each handleDecode call and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
    }

    /** Opens the camera once the preview surface exists, and readies the beep. */
    @Override
    public void onResume() {
        // The join point is made before any work, and the finally block reports the screen as
        // active even if the camera or beep setup throws.
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        try {
            super.onResume();
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            SurfaceHolder holder = surfaceView.getHolder();
            // On the first resume the surface does not exist yet, so opening waits for
            // surfaceCreated; after a pause with the surface still alive, the camera is reopened
            // here directly.
            if (hasSurface) {
                initCamera(holder);
            } else {
                holder.addCallback(this);
            }
            decodeFormats = null;
            characterSet = null;
            // Silent and vibrate modes leave playBeep false, so initBeepSound creates no player.
            playBeep = ((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
            initBeepSound();
            vibrate = true;
        } finally {
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(joinPoint);
        }
    }

    /** Stops scanning and lets the camera go. */
    @Override
    public void onPause() {
        JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
        // The aspect is told before the pause work here, while onResume tells it only after its
        // work has run.
        ScreenLifecycleAspect.getInstance().onBackgroundIfScreen(joinPoint);
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped and dropped before the camera driver closes; clearing it lets
            // initCamera build a fresh one on the next resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager2 camera = CameraManager2.getInstance();
        if (camera != null) {
            camera.closeDriver();
        }
    }

    @Override
    public void onDestroy() {
        // Shuts down the timer that onCreate created and frees the beep player if one was
        // prepared.
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    /** A picture chosen from the album is decoded off the main thread. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a URI are ignored without
        // showing the dialog.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        lastResultText = pathOf(data.getData());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u6b63\u5728\u626b\u63cf...");
        // The dialog cannot be cancelled and is closed only in handleDecode, which the worker
        // reaches whether or not a code is found.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Decoding a full picture can take long, so it runs on its own thread; ActivityRunnable
        // posts the outcome back with runOnUiThread.
        new Thread(new ActivityRunnable(this), "DecodeImage").start();
    }

    /**
     * A file URI gives its path directly; any other URI is looked up in the media store's DATA
     * column, and an empty cursor, a null cursor or a failed query falls back to the URI's own
     * path.
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    //扫描二维码
    /** Decodes a code from a picture file, scaled down to about 400 px; null when there is none. */
    public Result decodeImage(String imagePath) {
        // A null or empty path returns null, which handleDecode reports as no code found.
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Scales the longer side to about 400 px: for 3000×4000, 4000/400 gives 10, which the
        // decoder rounds down to a power of two, 8, giving 375×500; a picture under 800 px on its
        // longer side keeps a factor of 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 400);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // An unreadable file gives no bitmap, and null is returned in place of a result.
        if (bitmap == null) {
            return null;
        }
        lastBitmap = bitmap;
        return Utils.decode(bitmap);
    }

    /** A short beep for a successful scan, when the ringer is on. */
    public final void initBeepSound() {
        // Builds the player only once and only when a beep is wanted; later resumes reuse it.
        if (playBeep && beepPlayer == null) {
            // Lets the volume keys control the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            // the beep itself: res/raw/beep; a player that can't take it is dropped (no beep)
            try (android.content.res.AssetFileDescriptor beep = getResources().openRawResourceFd(R.raw.beep)) {
                beepPlayer.setDataSource(beep.getFileDescriptor(), beep.getStartOffset(), beep.getLength());
                // Prepared at once, so the beep can start without delay when a code is found.
                beepPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    /** Opens the camera on the surface and starts the live scan; without a camera, only the album works. */
    public final void initCamera(SurfaceHolder holder) {
        CameraManager2 camera = CameraManager2.getInstance();
        try {
            // If the driver cannot open, no handler is made and no live decoding starts.
            camera.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            return;
        }
        // An existing handler is kept; onPause clears it, so a new one is built after each resume.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet, new ViewfinderPointAdapter(viewfinderView));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback repeats.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for a new surface instead of opening the camera on the
        // destroyed one.
        this.hasSurface = false;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinder() {
        return viewfinderView;
    }

    /**
     * A scan result: the screen closes and returns its text under "result"; an empty one is
     * reported and the scan goes on.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Each result resets the inactivity timer, whether or not it holds text.
        inactivityTimer.onActivity();
        // Only the album path shows this dialog; live results find it absent or already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null result from the album path and a result with empty text are both treated as
        // nothing found.
        String text = result == null ? null : result.getText();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "\u672a\u8bc6\u522b\u5230\u4e8c\u7ef4\u7801", Toast.LENGTH_SHORT).show();
            // The live scan restarts only when a handler exists; after an album decode without a
            // camera, only the toast appears.
            if (captureHandler != null) {
                captureHandler.restartPreviewAndDecode();
            }
            return;
        }
        if (beepPlayer != null && playBeep) {
            beepPlayer.start();
        }
        // ActivityRunnable passes null here, so album decodes draw no picture.
        if (barcode != null) {
            viewfinderView.drawResultBitmap(barcode);
        }
        Intent data = new Intent();
        // The caller reads the decoded text from the "result" extra.
        data.putExtra("result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Clears any shown picture so the viewfinder returns to the laser animation.
     */
    public void drawViewfinder() {
        viewfinderView.drawResultBitmap(null);
    }
}
