// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A React instance: creates its React context (each added package's native modules on a
 * ReactApplicationContext) on the main thread's queue, tells the listeners, and follows the host
 * activity's lifecycle. The JS bundle itself isn't run: that needs the native JS engine.
 */
public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    /** Replaced by reflection when the app switches bundles (ReactBundleProcessor.setJsBundle). */
    private JSBundleLoader mBundleLoader;
    private final List<ReactInstanceEventListener> mReactInstanceEventListeners = new CopyOnWriteArrayList<>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private LifecycleState mLifecycleState;
    private volatile ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingInitialContext;
    private boolean mCreationPending;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    ReactInstanceManager(Context applicationContext, JSBundleLoader bundleLoader, List<ReactPackage> packages,
                         LifecycleState initialLifecycleState) {
        mApplicationContext = applicationContext;
        mBundleLoader = bundleLoader;
        mPackages = new ArrayList<>(packages);
        mLifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.remove(listener);
    }

    /** Creates the first React context; later calls do nothing (see recreate). */
    public void createReactContextInBackground() {
        if (!mHasStartedCreatingInitialContext) {
            recreateReactContextInBackground();
        }
    }

    /** Replaces the React context with a new one, on the current bundle loader. */
    public void recreateReactContextInBackground() {
        mHasStartedCreatingInitialContext = true;
        if (!mCreationPending) {
            mCreationPending = true;
            mUiHandler.post(this::setupReactContext);
        }
    }

    private void setupReactContext() {
        mCreationPending = false;
        ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        context.initializeWithInstance(new CatalystInstance(modules, mBundleLoader));
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
        }
        if (mLifecycleState != LifecycleState.BEFORE_CREATE) {
            context.onHostResume(mCurrentActivity);
        }
        mCurrentReactContext = context;
        Log.d("ReactNative", "React context set up with " + modules.size() + " native modules, bundle "
                + context.getCatalystInstance().getSourceURL() + " (not run: no JS engine here)");
        for (ReactInstanceEventListener listener : mReactInstanceEventListeners) {
            listener.onReactContextInitialized(context);
        }
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        if (mCurrentActivity != null && activity != mCurrentActivity) {
            throw new AssertionError("Pausing an activity that is not the current activity, this is incorrect! "
                    + "Current activity: " + mCurrentActivity.getClass().getSimpleName()
                    + " Paused activity: " + (activity == null ? "null" : activity.getClass().getSimpleName()));
        }
        mDefaultBackButtonImpl = null;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mLifecycleState = LifecycleState.BEFORE_CREATE;
            if (mCurrentReactContext != null) {
                mCurrentReactContext.onHostDestroy();
            }
            mCurrentActivity = null;
        }
    }

    /**
     * Back goes to JS as a hardwareBackPress event. No JS runs here to handle it, so it does what
     * JS does when no page handles back: hands it to the host's default.
     */
    public void onBackPressed() {
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("hardwareBackPress", null);
        }
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /** Results go to the native modules' activity listeners; the app's modules register none. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
