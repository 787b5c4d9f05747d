/*
 * Singleton wrapper around a TBNREnginer wake-word engine. initEngine makes sure a model sits at
 * eimasr/model under the app's files dir, downloading and unpacking a zip when decoder.cfg is
 * missing, and then hasModelAndStart starts the engine and asks AuthManager to activate the
 * device. The activation reply sets the static legality flag, which sendData checks before feeding
 * audio. Engine events drive the static mCanSendData gate. stopEngine coordinates with the
 * start-complete event through STOP_LOCK and mStopPending, so a stop requested before start
 * finishes is applied once it does. Recognition results go to the listener last stored by
 * sendData.
 */
package com.garnonia.pavc.crm.sdk.speech.library.awaken;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.pingan.eimasrengine.tbnr.OnCallBackListener;
import com.pingan.eimasrengine.tbnr.TBNREnginer;
import com.pingan.eimasrengine.tbnr.TBNR_Event;
import com.pingan.eimasrengine.tbnr.TBNR_JNI_API;
import com.pingan.eimasrengine.tbnr.TBNR_Task;

import app.voice.auth.AuthManager;
import app.speech.log.SpeechLogger;
import app.speech.util.HttpRequester;
import app.speech.util.ProgressHelper;
import app.speech.util.ResultCallback;
import app.sdk.util.CipherUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AwakenSdk {
    /**
     * Static result listener read by the engine's result callback. sendData overwrites it with its
     * own callback after each send that reaches the engine, so it stays null until then.
     */
    public static WakeupResultListener mOnResultListener = null;

    /**
     * Lazily created by getInstance.
     */
    private static AwakenSdk INSTANCE = null;
    /**
     * Path of the decoder config relative to the eimasr directory under the app's files dir; the
     * presence of this file is what counts as an installed model.
     */
    private static final String CONFIGPATH = "model/decoder.cfg";
    /**
     * Single engine shared by all instances; it is null until the first startEngine call and
     * replaced on each later one.
     */
    private static TBNREnginer enginer = null;

    /**
     * Set only by the activation reply in hasModelAndStart; sendData rejects audio until it is
     * true.
     */
    private static boolean mIsLegal;
    /**
     * True from a start-complete event with no stop pending until a stop. It is volatile because
     * the engine's event thread writes it while sendData and stopEngine's spin loop read it
     * without a lock.
     */
    private static volatile boolean mCanSendData = false;
    /**
     * Guards mStopPending together with the mCanSendData writes in the start-complete handler and
     * in stopEngine's fallback, so a stop requested before start completes is either seen by
     * stopEngine or picked up by the handler.
     */
    private static final Object STOP_LOCK = new Object();
    /**
     * Set by stopEngine when start has not completed. The start-complete event consumes and clears
     * it, and startEngine clears it again before each start.
     */
    private static boolean mStopPending = false;
    /**
     * Error code reported when the downloaded model cannot be unpacked or moved into place.
     */
    private static final String MODEL_UNPACK_FAIL = "500014";

    public static String TAG = "ModelUtils";

    /**
     * Error codes given to onError: an illegal device, an unparseable activation reply, and a null
     * context.
     */
    private final String DEVICE_ILLEGAL = "50001";
    private final String JSON_EXCEPTION = "500012";
    private final String CONTEXT_NULL = "500013";
    /**
     * Receives engine lifecycle events and recognition results; both methods return 0.
     */
    private OnCallBackListener mOnCallBackListener = new OnCallBackListener() {

        @Override
        public int event(TBNR_Event event) {
            SpeechLogger.error(TAG, "====event:" + event);
            // Stop-complete closes the audio gate, so sendData drops any further chunks.
            if (event == TBNR_Event.TBNR_EVENT_STOP_COMPLETE) {
                AwakenSdk.mCanSendData = false;
                SpeechLogger.error(TAG, "关闭完成 ");
            }

            if (event == TBNR_Event.TBNR_EVENT_START_COMPLETE) {
                boolean stopNow;
                // Reading and clearing the pending flag and opening the gate in one locked step
                // means a racing stopEngine either sets mStopPending before it is read here or
                // sees mCanSendData true afterwards.
                synchronized (STOP_LOCK) {
                    stopNow = mStopPending;
                    mStopPending = false;
                    AwakenSdk.mCanSendData = !stopNow;
                }
                // When a stop was pending the gate stays closed, and the engine captured here is
                // stopped on a separate thread.
                if (stopNow && null != enginer) {
                    // stopRecording waits for the stop-complete event, so it must not hold up the
                    // thread that delivers the engine's events.
                    final TBNREnginer toStop = enginer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            toStop.stopRecording();
                        }
                    }).start();
                }
            }

            return 0;
        }

        @Override
        public int result(TBNR_Task[] tasks) {
            SpeechLogger.error(TAG, "=====result=====");

            // The whole task array goes to the listener stored by sendData before each task is
            // logged.
            if (null != mOnResultListener) {
                mOnResultListener.onResult(tasks);
            }

            for (TBNR_Task task : tasks) {
                SpeechLogger.error(TAG, "=====task:" + task.toString());
                SpeechLogger.error(TAG, "=====json:" + task.getJsonContext());

                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("result", task.getJsonContext());
                message.setData(bundle);
            }

            return 0;
        }
    };
    private String mErrorCode = "";
    private String mResultMsg = "";

    /**
     * Double-checked creation locked on AuthManager.class; after the first call every caller gets
     * the same instance.
     */
    public static AwakenSdk getInstance() {
        if (INSTANCE == null) {
            synchronized (AuthManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AwakenSdk();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reports initEngine's outcome: onSuccess2 when activation returns resultCode "0", onError
     * with a code and message for failures, and onProgress with the download level.
     */
    public interface WakeupCallback {

        void onSuccess2(String code, String message);

        void onError(String code, String message);


        void onProgress(float progress);
    }

    /**
     * Receives the raw engine tasks from the result callback and the device-illegal error from
     * sendData.
     */
    public interface WakeupResultListener {
        void onError(String code, String message);

        void onResult(TBNR_Task[] tasks);
    }

    /**
     * Returns true at once when decoder.cfg exists. Otherwise it reads assets/model.zip entry by
     * entry toward the eimasr dir, returning false as soon as an entry path is rejected or any
     * exception occurs, and true after the last entry.
     */
    private boolean prepareModel(Context context) {
        String modelDirPath = "";

        modelDirPath = context.getFilesDir() + "/eimasr";

        File dir = new File(modelDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File modelFile = new File(modelDirPath + "/" + CONFIGPATH);
        if (modelFile.exists()) {
            SpeechLogger.warn(TAG, "===CopyThreadHandler===" + "decoder.cfg" + " is exists");
        } else {
            // The zip is loaded as a class-loader resource under assets/, not through
            // AssetManager.
            InputStream in = context.getClassLoader().getResourceAsStream("assets/model.zip");
            FileOutputStream fos = null;
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(in));
            try {
                ZipEntry entry;
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    String path = modelDirPath + File.separator + entry.getName();
                    if (TextUtils.isEmpty(path)) {
                        zipInputStream.close();
                        return false;
                    }
                    if (path.contains("../")||path.contains(File.separator)) {
                        zipInputStream.close();
                        return false;
                    }
                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        fos = new FileOutputStream(file);
                        int len = 0;
                        // Each entry is copied in 6 KB chunks until read returns -1 at the end of
                        // that entry.
                        byte[] buffer = new byte[6 * 1024];
                        while ((len = zipInputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                        fos.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    zipInputStream.close();
                    if (in != null) {
                        in.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return false;
            } finally {
                // The finally block closes the streams on every path, including after the catch
                // has already closed them; close errors are only printed.
                try {
                    zipInputStream.close();
                    if (in != null) {
                        in.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Builds a new engine and initializes it from eimasr plus CONFIGPATH. Only when init returns 0
     * does it clear any pending stop and start the engine. The callback listener is attached
     * whatever init returns.
     */
    private void startEngine(Context context) {

        String modelPath = context.getFilesDir() + "/eimasr";

        enginer = new TBNREnginer(2, 1, 0);

        long b = System.currentTimeMillis();
        SpeechLogger.warn(TAG, "======begin init" + b);
        int flag = TBNREnginer.init(modelPath, CONFIGPATH, 1);
        SpeechLogger.warn(TAG, "======init:" + flag + ",modelPath:" + modelPath);
        if (flag == 0) {
            // Clearing the flag under STOP_LOCK drops a stop left over from an earlier run, so the
            // next start-complete event opens the audio gate.
            synchronized (STOP_LOCK) {
                mStopPending = false;
            }
            enginer.start();
        }

        enginer.setOnCallbackListener(mOnCallBackListener);
    }

    /**
     * A null context fails with CONTEXT_NULL, and an installed model goes straight to
     * hasModelAndStart. Otherwise the old eimasr/model tree is removed, the zip for modeId is
     * downloaded and unpacked, and its matching top-level directory is renamed to model before
     * starting.
     */
    public void initEngine(String modeId, Context context, WakeupCallback callback) {

        if (context == null) {
            if (callback != null) {
                callback.onError(CONTEXT_NULL, "传入context 为null");
            }
            return;
        }

        if (isModelExists(context)) {
            hasModelAndStart(context, callback);
            return;
        }

        String unZipModelDir = context.getFilesDir() + "/eimasr/";
        // Any model tree left without decoder.cfg is deleted recursively before the fresh
        // download.
        deleteDirFile(new File(unZipModelDir + "model"));

        HttpRequester httpRequester = AuthManager.getInstance().getHttpClient();

        // Without an HTTP client the method returns without calling the callback.
        if (httpRequester == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("modelId", modeId);
        // If building or encrypting the JSON throws, cipherText is simply left out of the request.
        try {
            JSONObject object = new JSONObject();
            object.put("serviceType", "VOICE_WAKEUP");
            object.put("appId", AuthManager.getInstance().getAppId());
            String encString = object.toString();
            String s = CipherUtil.encrypt(encString);
            params.put("cipherText", s);
        } catch (Exception e) {

        }

        String zipPath = context.getFilesDir() + "/eimasr";
        File targetFile = new File(zipPath);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        File file = new File(zipPath + "/model.zip");

        params.put("appId", AuthManager.getInstance().getAppId());
        Status mStatus = AuthManager.getInstance().getStatus();

        // Default endpoint, replaced by the staging one when AuthManager reports STG.
        String url = "https://voice-api.example:30005/router/api/smart-voice-organization/smart-voice-config/voice/model";

        switch (mStatus) {
            case STG:
                url = "https://voice-api-stg.example:30070/router/api/smart-voice-organization/smart-voice-config/voice/model";
                break;

            default:
                break;
        }

        final String modeId2 = modeId;

        // The archive is saved to eimasr/model.zip, and the download level is forwarded to the
        // callback as onProgress.
        httpRequester.download(url, null, params, file, new ResultCallback<File>() {
            @Override
            public void onSuccess(File result) {
                String unZipModelDir = context.getFilesDir() + "/eimasr";
                File unZipModelFile = new File(unZipModelDir);
                if (!unZipModelFile.exists()) {
                    unZipModelFile.mkdirs();
                }

                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    inputStream = new FileInputStream(result);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
                try {
                    try {
                        ZipEntry entry;
                        while ((entry = zipInputStream.getNextEntry()) != null) {
                            String path = unZipModelDir + File.separator + entry.getName();
                            // An entry whose path is empty, contains "../", or resolves outside
                            // eimasr stops unpacking without any callback.
                            if (TextUtils.isEmpty(path)) {
                                zipInputStream.close();
                                return;
                            }
                            if (path.contains("../")) {
                                zipInputStream.close();
                                return;
                            }
                            File file = new File(path);
                            // The canonical comparison also catches paths that escape through
                            // forms the "../" test misses, such as symlinks.
                            if (!isInsideDir(unZipModelFile, file)) {
                                zipInputStream.close();
                                return;
                            }
                            File parentFile = file.getParentFile();
                            if (!parentFile.exists()) {
                                parentFile.mkdirs();
                            }
                            if (entry.isDirectory()) {
                                file.mkdirs();
                            } else {
                                fos = new FileOutputStream(file);
                                int len = 0;
                                byte[] buffer = new byte[6 * 1024];
                                while ((len = zipInputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                fos.flush();
                                fos.close();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while unpacking is reported as MODEL_UNPACK_FAIL.
                        if (null != callback) {
                            callback.onError(MODEL_UNPACK_FAIL, "模型解压失败");
                        }
                        return;
                    }

                    try {
                        // split takes a regex, so "." matches any character. For modeId "kw01.zip"
                        // it yields "kw01", and a modeId without that suffix is used whole.
                        String tempModelId = modeId2.split(".zip")[0];

                        File file = new File(unZipModelDir);

                        File[] files = file.listFiles();
                        if (files == null) {
                            if (null != callback) {
                                callback.onError(MODEL_UNPACK_FAIL, "模型解压失败");
                            }
                            return;
                        }

                        // Only a directory whose name equals that id and which renames to
                        // eimasr/model counts, so the model's files end up where CONFIGPATH
                        // points.
                        for (File file1 : files) {
                            if (file1.isDirectory() && file1.getName().equals(tempModelId)
                                    && file1.renameTo(new File(unZipModelDir + "/model"))) {
                                hasModelAndStart(context, callback);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // errors while moving the unpacked model are reported below
                    }
                    // Reached when no matching directory was found, the rename failed, or the move
                    // threw.
                    if (null != callback) {
                        callback.onError(MODEL_UNPACK_FAIL, "模型解压失败");
                    }
                } finally {
                    try {
                        zipInputStream.close();
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(final int code, final String message, final Throwable throwable) {

                // The HTTP error code is passed as a string along with the server message.
                if (null != callback) {
                    callback.onError(code + "", message);
                }
            }

            @Override
            public void onState(int state) {

            }

            @Override
            public void onPosition(long offset, float speed) {

            }

            @Override
            public void onLevel(float level) {
                if (null != callback) {
                    callback.onProgress(level);
                }
            }
        });


    }

    /**
     * True only when eimasr/model/decoder.cfg exists, and false for a null context. It creates the
     * eimasr directory as a side effect.
     */
    public boolean isModelExists(Context context) {
        if (null == context) {
            return false;
        }
        String modelDirPath = context.getFilesDir() + "/eimasr";

        File dir = new File(modelDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File modelFile = new File(modelDirPath + "/" + CONFIGPATH);

        return modelFile.exists();
    }

    private void hasModelAndStart(final Context context, final WakeupCallback callback) {


        // The engine is started before activation finishes, but sendData stays blocked until the
        // reply sets mIsLegal.
        startEngine(context);

        AuthManager.getInstance().activateDevice(new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {

                boolean isEmpty = TextUtils.isEmpty(s);

                // An empty activation reply marks the device illegal.
                if (isEmpty) {
                    mIsLegal = false;
                    SpeechLogger.error(TAG, "设备非法");
                    if (null != callback) {
                        callback.onError(DEVICE_ILLEGAL, "设备非法");
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        String code = jsonObject.getString("resultCode");
                        // mIsLegal and mErrorCode are set before resultMsg is read. A reply with
                        // resultCode but no resultMsg therefore still updates legality while the
                        // callback gets JSON_EXCEPTION.
                        mIsLegal = code.equals("0");
                        mErrorCode = code;
                        mResultMsg = jsonObject.getString("resultMsg");
                        if (code.equals("0")) {
                            if (null != callback) {
                                callback.onSuccess2(code, mResultMsg);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(code, mResultMsg);
                            }
                        }
                        SpeechLogger.error(TAG, mIsLegal ? "设备合法" : "设备非法");
                    } catch (JSONException e) {
                        e.printStackTrace();

                        if (null != callback) {
                            callback.onError(JSON_EXCEPTION, e.toString());
                        }
                    }
                }
            }

            @Override
            public void onLevel(float level) {
                // Activation progress goes to ProgressHelper, not to the WakeupCallback.
                ProgressHelper.reportLevel(this, level);
            }

            @Override
            public void onState(int state) {
            }

            @Override
            public void onPosition(long offset, float speed) {
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                SpeechLogger.error("wakeactivity", code + "   " + message);

                if (null != callback) {
                    // The failure code is turned into a string, and the throwable's text is
                    // appended to the message.
                    callback.onError(code + "", message + throwable.toString());
                }
            }
        });

    }

    /**
     * Compares canonical paths. Appending the separator stops a sibling such as eimasr2 from
     * passing as inside eimasr, while the directory itself counts as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    /**
     * Deletes depth-first and ignores failures on children. It returns false for a null or missing
     * path, and otherwise the result of deleting the top path.
     */
    private static boolean deleteDirFile(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) {
            return false;
        }
        if (dir.isFile()) {
            return dir.delete();
        } else {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirFile(file);
                }
            }
        }
        return dir.delete();
    }


    /**
     * Null or empty buffers are dropped silently. Until activation succeeds the callback gets
     * DEVICE_ILLEGAL, and chunks are dropped silently while the start-complete gate is closed.
     */
    public void sendData(byte[] audioData, int len, WakeupResultListener callback) {

        if (null == audioData || audioData.length == 0) {
            return;
        }

        // The caller's valid length is sent as the data length.
        int len1 = len;

        if (!mIsLegal) {
            if (null != callback) {
                callback.onError(DEVICE_ILLEGAL, "设备不合法。");
            }

            return;
        }

        if (!mCanSendData) {
            return;
        }

        // Audio is declared to the engine in its 16 kHz 16-bit format, so callers must supply data
        // in that format.
        int TSR = TBNR_JNI_API.TBNR_TSR_16K_16;
        if (null != enginer) {

            long b = System.currentTimeMillis();

            // The engine's return code is only logged, not checked.
            int ret = enginer.sendData(audioData, len1, TSR, (long) -1);

            SpeechLogger.warn(TAG, "=====sendData---error:" + ret + ",len=" + len1);
            // The callback becomes the static listener that result() uses for every later task,
            // replacing any earlier one.
            mOnResultListener = callback;
        }
    }

    /**
     * Stops recording only if a start-complete event has arrived; the flag is re-read up to 10000
     * times in a tight loop, and if it never turns true the stop is applied when the
     * start-complete event arrives.
     */
    public void stopEngine() {
        if (null == enginer) {
            return;
        }

        int len = 10000;
        for (int i = 0; i < len; i++) {

            // If the gate opens during the spin, the engine is stopped directly and the gate is
            // closed here, without waiting for the stop-complete event.
            if (AwakenSdk.mCanSendData) {
                enginer.stopRecording();
                AwakenSdk.mCanSendData = false;
                return;
            }
        }
        // The final check and the setting of the pending flag happen under STOP_LOCK, the lock the
        // start-complete handler takes. A start completing now is therefore either seen here as an
        // open gate or sees mStopPending.
        synchronized (STOP_LOCK) {
            if (!AwakenSdk.mCanSendData) {
                mStopPending = true;
                return;
            }
            AwakenSdk.mCanSendData = false;
        }
        // stopRecording runs outside STOP_LOCK, so a start-complete event, which takes that lock,
        // is not held up while it runs.
        enginer.stopRecording();
    }
}
