package com.zalberex.fibp.rn;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.base.CMUBaseActivity;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

import app.rn.update.ReactBundleProcessor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Navigation reaches this screen by this ARouter path, so renaming the path breaks every caller
 * that opens it by path.
 */
@Route(path = "/rn/react_native")
public class ReactNativeActivity extends CMUBaseActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Both are set only by ajc$preClinit, which the static initializer runs when the class loads.
     */
    public static JoinPoint.StaticPart onPauseJoinPoint = null;
    public static JoinPoint.StaticPart onResumeJoinPoint = null;
    public Bundle launchOptions;
    public String moduleName;
    public ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;
    public StatusCallback statusCallback = null;
    public ResultCallback resultCallback = null;
    public ResultCallback pendingResultCallback = null;
    public Uri fileUri = null;
    public static final int REQUEST_PICK_IMAGE = 1001;
    public static final int REQUEST_TAKE_PHOTO = 1002;

    public interface StatusCallback {
        void onStatus(boolean success, int code, String message);
    }

    public interface ResultCallback {
        void onResult(boolean success, int code, String message, Object data);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point records for onResume and onPause. They must exist before the
     * first instance runs those methods.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ReactNativeActivity.java", ReactNativeActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.rn.ReactNativeActivity", "", "", "", "void"), 139);
        onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.zalberex.fibp.rn.ReactNativeActivity", "", "", "", "void"), 147);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        // Without a module name there is nothing to show: the screen closes at once.
        if (!handleIntent(getIntent())) {
            finishActivity();
            return;
        }
        initReactView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
    }

    /** Back goes to JS first; JS hands it back through invokeDefaultOnBackPressed. */
    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_TAKE_PHOTO) {
            handleActivityResult(resultCode, data);
        } else if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** The base class hands the answer to the listener of callNativeMethod. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The RN root view of the module, started on the application's React instance. */
    public final void initReactView() {
        reactInstanceManager = CMUApplication.getInstance().getReactInstanceManager();
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, getModuleName(), getLaunchOptions());
        setContentView(reactRootView);
    }

    /**
     * The module comes as the "moduleName" extra (its props as the "moduleParams" bundle) or as
     * the query parameter of a link; false when neither names one.
     */
    public final boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        moduleName = intent.getStringExtra("moduleName");
        launchOptions = intent.getBundleExtra("moduleParams");
        Uri uri = intent.getData();
        if (TextUtils.isEmpty(moduleName) && uri != null && uri.isHierarchical()) {
            moduleName = uri.getQueryParameter("moduleName");
        }
        if (launchOptions == null) {
            launchOptions = new Bundle();
        }
        return !TextUtils.isEmpty(moduleName);
    }

    /** Runs another JS bundle file on the shared instance, which restarts its context. */
    public final void loadBundle(String bundle) {
        String msg = ReactBundleProcessor.getInstance(this).setJsBundle(reactInstanceManager, bundle);
        if (TextUtils.isEmpty(msg)) {
            reactInstanceManager.recreateReactContextInBackground();
        }
    }

    /** The bundle the instance loads: the latest downloaded one, else the one in the assets. */
    public final String getBundleUrl() {
        String path = ReactBundleProcessor.getInstance(this).getLatestBundlePath();
        return TextUtils.isEmpty(path) ? "assets://index.android.jsbundle" : path;
    }

    public final String getModuleName() {
        return moduleName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }

    /**
     * Static, so a holder with only the activity reference can close it. A null activity throws
     * NullPointerException.
     */
    public static void finishFromCallback(ReactNativeActivity activity) {
        activity.finishActivity();
    }

    public final void finishActivity() {
        finish();
    }

    public final void finishWithCode(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * setStatusBarColor exists only from API 21, so on older devices this call leaves the status
     * bar unchanged.
     */
    private void applyStatusBarColor(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // opaque black for "black", white for anything else
            int statusBarColor = "black".equals(color) ? Color.BLACK : Color.WHITE;
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The color shows only because the flag above lets the window draw the status bar
            // background.
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * The answer of the gallery (resultCallback) or the camera (pendingResultCallback): the
     * picture as a Bitmap, or a failure when the user backed out or it can't be read.
     */
    public final void handleActivityResult(int resultCode, Intent data) {
        ResultCallback callback = resultCallback != null ? resultCallback : pendingResultCallback;
        Uri uri = resultCallback != null ? (data == null ? null : data.getData()) : fileUri;
        resultCallback = null;
        pendingResultCallback = null;
        if (callback == null) {
            return;
        }
        if (resultCode != RESULT_OK || uri == null) {
            callback.onResult(false, 400, "用户取消", null);
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                callback.onResult(false, 500, "图片读取失败", null);
            } else {
                callback.onResult(true, 200, "success", bitmap);
            }
        } catch (Exception e) {
            callback.onResult(false, 500, "图片读取失败", null);
        }
    }

    public void setStatusBarColor(String color) {
        applyStatusBarColor(color);
    }

    /** Takes a photo into a file of the app; the callback gets it as a Bitmap. */
    public void registerPendingCallback(ResultCallback resultCallback) {
        pendingResultCallback = resultCallback;
        this.resultCallback = null;
        fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(getFilesDir(), "rn_photo_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** Picks a picture from the gallery; the callback gets it as a Bitmap. */
    public void registerResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        pendingResultCallback = null;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Asks for one permission (the method named by JS) and answers ok/code/message: 200 when
     * granted, 403 when refused; refused for good offers the settings page first.
     */
    public void callNativeMethod(String method, StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
        runOnUiThread(() -> requestPermissionsEx(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                statusCallback.onStatus(true, 200, "success");
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean settings) {
                if (!settings) {
                    statusCallback.onStatus(false, 403, "permission denied");
                    return;
                }
                new AlertDialog.Builder(ReactNativeActivity.this)
                        .setTitle("权限申请")
                        .setMessage("权限已被禁止，请到设置中开启")
                        .setPositiveButton("去设置", new ConfirmClickListener(ReactNativeActivity.this, statusCallback))
                        .setNegativeButton("取消", new CancelClickListener(ReactNativeActivity.this, statusCallback))
                        .setCancelable(false)
                        .show();
            }
        }, method));
    }

    /** The status bar style JS asks for ("black" or light), set on the UI thread. */
    public void sendEventToJs(String event) {
        runOnUiThread(() -> setStatusBarColor(event));
    }
}
