package com.zalberex.fibp.rn;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.zalberex.fibp.base.CMUBaseActivity;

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
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onStart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onStop();

    @Override
    public native void onDestroy();

    @Override
    public native void onBackPressed();

    @Override
    public native void invokeDefaultOnBackPressed();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public final native void initReactView();

    public final native boolean handleIntent(Intent intent);

    public final native void loadBundle(String bundle);

    public final native String getBundleUrl();

    public final native String getModuleName();

    public native Bundle getLaunchOptions();

    /**
     * Static, so a holder with only the activity reference can close it. A null activity throws
     * NullPointerException.
     */
    public static void finishFromCallback(ReactNativeActivity activity) {
        activity.finishActivity();
    }

    public final native void finishActivity();

    public final native void finishWithCode(int resultCode);

    /**
     * setStatusBarColor exists only from API 21, so on older devices this call leaves the status
     * bar unchanged.
     */
    private void applyStatusBarColor(String color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // opaque black for "black", white for anything else
            int statusBarColor = "black".equals(color) ? -16777216 : -1;
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            window.addFlags(Integer.MIN_VALUE);
            // The color shows only because the flag above lets the window draw the status bar
            // background.
            window.setStatusBarColor(statusBarColor);
        }
    }

    public final native void handleActivityResult(int resultCode, Intent data);

    public void setStatusBarColor(String color) {
        applyStatusBarColor(color);
    }

    public native void registerPendingCallback(ResultCallback resultCallback);

    public native void registerResultCallback(ResultCallback resultCallback);

    public native void callNativeMethod(String method, StatusCallback statusCallback);

    public native void sendEventToJs(String event);
}
