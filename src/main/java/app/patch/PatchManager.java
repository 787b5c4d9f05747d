/*
 * Process-wide entry point of the hot-update SDK. getInstance creates the single object. init
 * stores the application and config, validates the config, then starts PatchUpdater, which
 * restores the cached patch and asks the server for a new one. initState lets only the first init
 * call get past its guard unless the state is set back to STATE_NONE.
 */
package app.patch;

import android.app.Application;

import app.hotfix.track.PatchStatus;
import app.patch.update.PatchUpdater;

import java.lang.ref.WeakReference;

public class PatchManager {

    public static PatchManager instance;

    public WeakReference<Application> applicationRef;

    public SdkConfig config;

    /**
     * 初始化状态
     */
    public static int initState = PatchStatus.STATE_NONE;

    public static synchronized PatchManager getInstance() {
        if (instance == null) {
            instance = new PatchManager();
        }
        return instance;
    }

    public Application getApplication() {
        return applicationRef.get();
    }

    public void init(Application application, SdkConfig sdkConfig) throws Exception {
        //已经在执行状态就不重复执行
        if (initState != PatchStatus.STATE_NONE) {
            return;
        }
        // The state is set before validate, so even a call whose config fails validation makes
        // later init calls return early.
        initState = PatchStatus.STATE_IDLE;
        // Must be set before PatchUpdater is first created, because its field initializer reads
        // getApplication.
        applicationRef = new WeakReference<>(application);
        // Written through the static instance, so init must be called on an object obtained from
        // getInstance.
        instance.config = sdkConfig;
        sdkConfig.validate();
        PatchUpdater.getInstance().restorePatchInfo();
    }
}
