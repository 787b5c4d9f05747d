/*
 * Uploads the RTC engine's logs on a dedicated background thread and reports the outcome to a
 * callback on the main thread. upload() claims a process-wide busy flag, starts a HandlerThread
 * and posts the first step. The steps chain through messages: setup, then upload, then an engine
 * reset if this uploader did the setup, then success. Every success or failure report posts to the
 * callback handler, tears the worker down and clears the flag. A call made while another upload is
 * still running gets an immediate failure and starts nothing.
 */
package app.recording.location;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garnonia.base.callback.UploadCallback;
import com.garnonia.base.logupload.RTCLogUploaderHelper;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.callback.SetupEngineCallback;
import com.pingan.pfmcbase.mode.CtlType;
import com.pingan.pfmcbase.mode.SetupEngineMode;
import com.pingan.pfmcbase.util.UploadLog;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

public final class RtcLogUploader implements RTCLogUploaderHelper {
    /**
     * upload flag
     */
    private static final Object lock = new Object();
    /**
     * Set only inside upload() under the lock, and cleared at the end of reportSuccess or
     * reportError.
     */
    private static volatile boolean uploading;

    /**
     * upload config
     */
    private final Application application;
    private final int sourceType;
    private final String sysId;
    private final String secretKey;
    private final String userId;
    /**
     * Snapshot taken at construction: 1 means an engine already existed, so it is used as is. 0
     * means this uploader sets the engine up itself and releases it after the upload.
     */
    private final int engineSetup;

    /**
     * Bound to the main looper and to the callback passed in the upload() call that created the
     * worker.
     */
    private Handler callbackHandler;
    private HandlerThread workerThread;
    private Handler workerHandler;

    public RtcLogUploader(Application application, int sourceType, String sysId, String secretKey, String userId) {
        this.application = application;
        this.sourceType = sourceType;
        this.sysId = sysId;
        this.secretKey = secretKey;
        this.userId = userId;
        this.engineSetup = PFMCBase.isIsSetupEngine() ? 1 : 0;
    }

    /**
     * Builds the thread and handlers only when none exist; an existing worker keeps the callback
     * it was created with. It is synchronized with stopWorker so the three fields change together.
     */
    private synchronized void startWorker(UploadCallback callback) {
        if (workerHandler == null) {
            callbackHandler = new CallbackHandler(callback);
            workerThread = new HandlerThread("RTCLogUploader");
            workerThread.start();
            workerHandler = new WorkerHandler(workerThread.getLooper());
        }
    }

    /**
     * Pending steps are dropped before the looper quits. When this runs from a worker step, that
     * step still finishes, and the result already posted to callbackHandler is still delivered.
     */
    private synchronized void stopWorker() {
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerThread.quit();
            workerThread = null;
            workerHandler = null;
        }
    }

    @Override
    public void upload(UploadCallback callback) {
        // Checking and setting the flag in one locked block stops two concurrent calls from both
        // starting an upload.
        synchronized (lock) {
            if (uploading) {
                // The rejection goes through a fresh handler, so it reaches this caller's callback
                // without touching the handler of the upload in progress.
                new CallbackHandler(callback).obtainMessage(MSG_FAILURE, "上一次上传尚未结束").sendToTarget();
                return;
            }
            uploading = true;
        }
        startWorker(callback);

        // The chain starts with engine setup only when no engine existed at construction;
        // otherwise it goes straight to uploading.
        if (engineSetup == 0) {
            workerHandler.obtainMessage(WorkerHandler.MSG_SETUP_ENGINE).sendToTarget();
        } else {
            workerHandler.obtainMessage(WorkerHandler.MSG_UPLOAD_LOGS).sendToTarget();
        }
    }

    /**
     * Message codes read by CallbackHandler; MSG_FAILURE carries the reason in msg.obj.
     */
    private static final int MSG_FAILURE = 1;
    private static final int MSG_SUCCESS = 0;

    /**
     * The flag is cleared only after stopWorker, so the next upload() finds workerHandler null and
     * builds a fresh worker bound to its own callback.
     */
    private void reportSuccess() {
        callbackHandler.obtainMessage(MSG_SUCCESS).sendToTarget();

        stopWorker();
        synchronized (lock) {
            uploading = false;
        }
    }

    /**
     * The message becomes the text of the Exception handed to the callback. This is called from
     * checkConfig on the worker thread and from the engine's failure callback.
     */
    private void reportError(String message) {
        callbackHandler.obtainMessage(MSG_FAILURE, message).sendToTarget();

        stopWorker();
        synchronized (lock) {
            uploading = false;
        }
    }

    /**
     * Runs on workerThread, so engine setup, the upload and the five-second wait never block the
     * main thread.
     */
    private final class WorkerHandler extends Handler {
        private static final int MSG_SETUP_ENGINE = 0;
        private static final int MSG_UPLOAD_LOGS = 1;
        private static final int MSG_RESET_ENGINE = 2;

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Checks the fields in order, and the first missing one ends the check. reportError has
         * already cleaned up, so callers only need to return on false.
         */
        private boolean checkConfig() {
            if (application == null) {
                reportError("application为null");
                return false;
            }
            if (TextUtils.isEmpty(sysId)) {
                reportError("sysId为空");
                return false;
            }
            if (TextUtils.isEmpty(secretKey)) {
                reportError("secretKey为空");
                return false;
            }
            if (TextUtils.isEmpty(userId)) {
                reportError("userId为空");
                return false;
            }
            return true;
        }

        private void setupEngine() {
            if (!checkConfig()) {
                return;
            }
            // Clears the engine configuration first, then builds the setup parameters from this
            // uploader's fields.
            PFMCEngine.getConfig().resetConfig();
            SetupEngineMode setupEngineMode = new SetupEngineMode();
            setupEngineMode.setApplication(application);
            setupEngineMode.setSysID(sysId);
            setupEngineMode.setSecretKey(secretKey);
            setupEngineMode.setUserId(userId);
            // Selects the pro control type when CommonConstants reports the production
            // environment, and stg1 otherwise.
            setupEngineMode.setCtlType(CommonConstants.isPRDEnv() ? CtlType.pro : CtlType.stg1);
            PFMCEngine.getConfig().setOpenWebrtcLog(true);
            PFMCEngine.setupEngine(setupEngineMode, new SetupEngineCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The upload step is posted back onto the worker queue instead of running
                    // inside the engine callback.
                    workerHandler.obtainMessage(MSG_UPLOAD_LOGS).sendToTarget();
                }

                @Override
                public void onFail(Object o, Object o1) {
                    reportError("初始化引擎失败");
                }
            });
        }

        private void uploadLogs() {
            UploadLog.uploadLog(application);
            // An engine this uploader set up is released in a separate step; an engine that
            // existed before is left running.
            if (engineSetup == 0) {
                workerHandler.obtainMessage(MSG_RESET_ENGINE).sendToTarget();
            } else {
                reportSuccess();
            }
        }

        private void resetEngine() {
            PFMCEngine.releaseEngine();
            // Blocks only the worker thread, for 5 × 1000 = 5000 ms, after the release and before
            // success is reported.
            SystemClock.sleep(5 * 1000);
            reportSuccess();
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes other than the three steps are ignored.
            switch (msg.what) {
                case MSG_SETUP_ENGINE:
                    setupEngine();
                    break;
                case MSG_UPLOAD_LOGS:
                    uploadLogs();
                    break;
                case MSG_RESET_ENGINE:
                    resetEngine();
                    break;
            }
        }
    }

    /**
     * Bound to the main looper, so the callback runs on the main thread whichever thread posts to
     * it. A null callback makes both results no-ops.
     */
    private final class CallbackHandler extends Handler {
        private final UploadCallback callback;

        public CallbackHandler(UploadCallback callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Success carries an empty string as its payload.
                    if (callback != null)
                        callback.onSuccess("");
                    break;
                case MSG_FAILURE:
                    if (callback != null) {
                        // failure reasons are posted as plain strings
                        Object reason = msg.obj;
                        // A plain string reason is wrapped as its message, so "sysId为空" becomes
                        // new Exception("sysId为空"). A null reason would become the text "null".
                        callback.onFailure(reason instanceof Exception
                                ? (Exception) reason : new Exception(String.valueOf(reason)));
                    }
                    break;
            }
        }
    }
}
