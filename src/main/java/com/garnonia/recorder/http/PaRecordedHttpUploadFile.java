/*
 * Singleton that uploads a recorded video through the IOBS RequestManager and tracks each upload
 * by business number. uploadFile builds a Configuration and starts a one-second TimerTask that
 * estimates speed from progress. It then hands the file to RequestManager with a RequestListener,
 * which updates the shared DrUploadTaskModel and posts the caller's callbacks to the main-looper
 * mHandler. Models live in mUploadModelMap and sampling tasks in timerTaskMap, both keyed by
 * business number. Most methods first call PatchProxy.proxy; when it reports isSupported, its
 * result is used and the body does not run.
 */
package com.garnonia.recorder.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.IHttpUploadCallback;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.util.NetWorkSpeedUtils;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredDateUtils;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.util.PaRecoredStringUtils;
import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.http.FileRecorder;
import com.pingan.iobs.http.RequestListener;
import com.pingan.iobs.http.RequestManager;
import com.pingan.iobs.http.Zone;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频上传
 */
public class PaRecordedHttpUploadFile {
    private static final String TAG = "PaRecordedHttpUploadFile";
    private static final int HANDLER_UPLOADING = 1000;
    public static final int HANDLER_TIME = 2000;
    public static final int HANDLER_UPLOAD_ERROR = 3000;
    public static final int TRY_CATCH_UPLOAD_ERROR = 444;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PaRecordedHttpUploadFile mInstance;
    /**
     * Upload models keyed by business number. An entry is added only at the end of uploadFile,
     * after the request is started, and getUploadModel matches keys ignoring case.
     */
    private Map<String, DrUploadTaskModel> mUploadModelMap = new HashMap<>();
    public Configuration config;
    /**
     * One speed-sampling task per business number. A later upload for the same number replaces the
     * entry, and cancel() cancels whatever tasks are stored here.
     */
    public Map<String, TimerTask> timerTaskMap = new HashMap<>();
    /**
     * Status code of the last failed upload, or 0 when the failure came without a NetworkResponse.
     * It is shared by all uploads, so each new error overwrites it.
     */
    public int errorCode;
    /**
     * Bound to the main looper, so the Runnables posted by the listener call IHttpUploadCallback
     * on that thread. HANDLER_TIME messages carry a speed object that onError later copies into
     * the model.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5256, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == HANDLER_TIME) {
                mCurrentSpeed = msg.obj;
            }
        }
    };

    //当前速度
    private Object mCurrentSpeed;
    private NetWorkSpeedUtils mNetWorkSpeedUtils;


    /**
     * Double-checked locking creates the instance on first call, so every upload shares the maps,
     * config and errorCode of one object.
     */
    public static PaRecordedHttpUploadFile getInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5246, new Class[0], PaRecordedHttpUploadFile.class);
        if (patchResult.isSupported) {
            return (PaRecordedHttpUploadFile) patchResult.result;
        }
        if (mInstance == null) {
            synchronized (PaRecordedHttpUploadFile.class) {
                if (mInstance == null) {
                    mInstance = new PaRecordedHttpUploadFile();
                }
            }
        }
        return mInstance;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping all pending messages and Runnables also discards upload callbacks that were
        // posted but not yet delivered.
        mHandler.removeCallbacksAndMessages(null);
        if (mNetWorkSpeedUtils != null) {
            mNetWorkSpeedUtils.cancelNetSpeed();
        }
        // The tasks are cancelled but stay in the map, and the Timer objects created in uploadFile
        // are not touched here.
        for (TimerTask timerTask : timerTaskMap.values()) {
            timerTask.cancel();
        }
    }

    public Configuration getConfig() {
        return this.config;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 文件是否存在
     */
    private boolean checkFileExist(String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5250, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 上传文件
     */
    public boolean uploadFile(final Context context, final String account, String Token, final String key, final String path, Boolean isEncode, final PaRecoredRecordListBean bean, final PaRecoredHomeAdapter.TestViewHolder holder, final int type, final IHttpUploadCallback httpUploadCallback) throws Exception {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, account, Token, key, path, isEncode, bean, holder, new Integer(type), httpUploadCallback}, this, changeQuickRedirect, false, 5249, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.class, PaRecoredRecordListBean.class, PaRecoredHomeAdapter.TestViewHolder.class, Integer.TYPE, IHttpUploadCallback.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // The Zone receives four identical entries, all taken from DrApiManager.getIOBSHost().
        String[] hostArray = new String[4];
        hostArray[0] = DrApiManager.getIOBSHost();
        hostArray[1] = DrApiManager.getIOBSHost();
        hostArray[2] = DrApiManager.getIOBSHost();
        hostArray[3] = DrApiManager.getIOBSHost();
        final Zone zone = new Zone(hostArray);
        String externalFilesDir = DeviceUtil.getExternalFilesDir(context, "iobs/");
        // FILE_FRAGMENT_NUM is kept within 1..4096; any other value resets it to 256, which gives
        // chunkSize(256 * 1024 = 262144).
        if ("".equals(OcftCommonUtil.FILE_FRAGMENT_NUM) || OcftCommonUtil.FILE_FRAGMENT_NUM > 4096 || OcftCommonUtil.FILE_FRAGMENT_NUM <= 0) {
            OcftCommonUtil.FILE_FRAGMENT_NUM = 256;
        }
        // The result is stored in the shared config field, so getConfig returns whatever the most
        // recent uploadFile built. The recorder points at the iobs/ directory that is created just
        // below if missing.
        this.config = new Configuration.Builder().zone(zone).recorder(new FileRecorder(externalFilesDir)).useHttps(true).chunkSize(OcftCommonUtil.FILE_FRAGMENT_NUM * 1024).setTimeout(300000).build();
        File file = new File(externalFilesDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A missing local file shows a toast and returns false before any model, timer or request
        // is created.
        if (!checkFileExist(path)) {
            PAFFToast.showCenter("本地视频不存在!");
            return false;
        }

        PaLogger.e("file exists:" + new File(path).exists());
        // Reuses the stored model for this business number, or gets a fresh one. Its uploaded size
        // seeds oldProgress, so speed sampling measures from earlier progress.
        final DrUploadTaskModel uploadModel = getUploadModel(bean.getBusinessNo());
        uploadModel.setUploadStatus("99");
        // The start time is written only when none is stored, so a retry keeps the first attempt's
        // time.
        if (TextUtils.isEmpty(PaRecordedSPUtils.getString(context, bean.getBusinessNo() + "START_UPLOAD_TIME"))) {
            PaRecordedSPUtils.putString(context, bean.getBusinessNo() + "START_UPLOAD_TIME", PaRecoredDateUtils.millsToString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        }

        // The file size divided by 1024, matching the kb/s label. It turns progress fractions into
        // amounts sent and sets the 102400 threshold for the large-file toast.
        final long fileSpace = PaRecoredFileUtil.getFileSpace(path) / 1024;

        // Single-element arrays let the anonymous TimerTask and listener read and update these
        // counters.
        final long[] wholeSpeed = new long[1];
        final int[] times = new int[1];
        final double[] uploadProgress = new double[1];
        final double[] oldProgress = {uploadModel.getUploadedSize()};
        // Each tick takes the progress gained since the last tick as a fraction and multiplies it
        // by fileSpace to get the amount sent that second. Example: fileSpace 20480 and progress
        // 30 to 35 give timeChange 0.05, which yields 1024 kb/s.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5257, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                times[0] = times[0] + 1;
                double timeChange = 0.0d;
                // A drop in progress yields 0 rather than a negative speed.
                if ((uploadProgress[0] - oldProgress[0]) / 100.0d >= 0.0d) {
                    timeChange = (uploadProgress[0] - oldProgress[0]) / 100.0d;
                }
                // A zero reading keeps the previous baseline, so progress is never measured
                // against an unset value.
                oldProgress[0] = uploadProgress[0] == 0.0d ? oldProgress[0] : uploadProgress[0];
                uploadModel.setUploadSpeed(PaRecoredStringUtils.format2Double(fileSpace * timeChange) + " kb/s");
                // wholeSpeed sums every per-second amount and times counts ticks. Both are saved
                // on the model as pause values, and onSuccess divides them for the average.
                wholeSpeed[0] = (long) (((double) wholeSpeed[0]) + (((double) fileSpace) * timeChange));
                uploadModel.setPauseSpeed(wholeSpeed[0]);
                uploadModel.setPauseTime(times[0]);
            }
        };

        timerTaskMap.put(bean.getBusinessNo(), timerTask);
        final Timer timer = new Timer();
        // Delay 0 with a period of 1000, so the first tick runs at once and counts toward times.
        timer.schedule(timerTask, 0L, 1000L);

        String pwd = DrApiManager.getIOBSPwd();
        RequestListener listener = new RequestListener() {

            public void onError(final String errorMsg, final NetworkResponse networkResponse) {
                if (PatchProxy.proxy(new Object[]{errorMsg, networkResponse}, this, changeQuickRedirect, false, 5260, new Class[]{String.class, NetworkResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stopping the task and its Timer ends sampling for this upload before the model
                // is marked with status 22.
                timerTask.cancel();
                timer.cancel();
                if (networkResponse != null) {
                    errorCode = networkResponse.statusCode;
                } else {
                    errorCode = 0;
                }
                DrLogger.e("COMMON", "视频上传失败errorMsg=" + errorMsg + ",错误码=" + errorCode + ",视频类型: " + type);
                uploadModel.setUploadStatus("22");
                uploadModel.onFileUploadError(context);
                // The uploaded size is saved under the business number plus UPLOADED_SIZE, so it
                // survives once the in-memory model is gone.
                PaRecordedSPUtils.putInt(context, uploadModel.getBusinessNo() + "UPLOADED_SIZE", uploadModel.getUploadedSize());
                mHandler.removeMessages(HANDLER_TIME);
                // Only a String speed from HANDLER_TIME is copied; any other object, or none,
                // leaves the model's speed as the timer last set it.
                if (!(mCurrentSpeed == null || !(mCurrentSpeed instanceof String))) {
                    uploadModel.setUploadSpeed((String) mCurrentSpeed);
                }
                mHandler.post(new Runnable() {

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5264, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        httpUploadCallback.onError(errorMsg, networkResponse, bean, holder);
                    }
                });
            }

            public void onProgress(final double fileSize, final double downloadedSize) {
                if (PatchProxy.proxy(new Object[]{new Double(fileSize), new Double(downloadedSize)}, this, changeQuickRedirect, false, 5259, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("onProgress: fileSize" + fileSize + ",downloadedSize=" + downloadedSize);
                // Truncated to a whole number before the timer reads it, so speed is sampled in
                // whole-number steps.
                uploadProgress[0] = (int) downloadedSize;
                Message message = mHandler.obtainMessage();
                uploadModel.setFileSize((int) fileSize);
                uploadModel.setUploadStatus("99");
                uploadModel.setUploadedSize((int) downloadedSize);
                mHandler.post(new Runnable() {

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5263, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The wait toast appears only when progress reaches exactly 100 and
                        // fileSpace exceeds 102400.
                        if (downloadedSize == 100.0d && fileSpace > 102400) {
                            PAFFToast.showCenter("视频较大，请耐心等待系统处理，上传成功前请不要退出此界面！");
                        }
                        httpUploadCallback.onProgress(uploadModel.getFileSize(), uploadModel.getUploadedSize(), bean, holder);
                    }
                });
            }

            public void onSuccess(final int code, final String response) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), response}, this, changeQuickRedirect, false, 5258, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                DrLogger.i("COMMON", "视频类型:" + type + ",response=" + response);
                // Type 2 cancels the timer and forwards the success. The model update, average speed
                // and SkyEye event below are skipped.
                if (2 == type) {
                    timerTask.cancel();
                    timer.cancel();
                    mHandler.post(new Runnable() {

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5261, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            httpUploadCallback.onSuccess(code, response, bean, holder);
                        }
                    });
                    return;
                }
                // For types other than 2, success is recorded on the model with the local path
                // first. The callback is posted before the timer is stopped.
                uploadModel.onFileUploadSuc(path, context);
                mHandler.post(new Runnable() {

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5262, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        httpUploadCallback.onSuccess(code, response, bean, holder);
                    }
                });
                timerTask.cancel();
                timer.cancel();
                // When BREAK_POINT is Y, the pause speed and pause time stored for this business
                // number are added, so the average covers earlier sessions too.
                if (PaRecordedSPUtils.getString(context, bean.getBusinessNo() + "BREAK_POINT").equals("Y")) {
                    wholeSpeed[0] = wholeSpeed[0] + PaRecordedSPUtils.getLong(context, bean.getBusinessNo() + "PAUSE_SPEED");
                    times[0] = times[0] + PaRecordedSPUtils.getInt(context, bean.getBusinessNo() + "PAUSE_TIME");
                }
                // The average divides by times minus 1 using integer division. Example: wholeSpeed
                // 5000 over times 11 stores 500; a single tick stores 0 rather than dividing by
                // zero.
                if (times[0] - 1 == 0) {
                    PaRecordedSPUtils.putString(context, bean.getBusinessNo() + "AVG_SPEED", String.valueOf(0));
                } else {
                    PaRecordedSPUtils.putString(context, bean.getBusinessNo() + "AVG_SPEED", String.valueOf(Math.round(wholeSpeed[0] / ((long) (times[0] - 1)))));
                }
                setIOBSSkyEyeUpload(context, bean.getBusinessNo());
            }
        };

        // Keys containing _origin use the plain upload with the token. All other keys use
        // encodeFileUpload with pwd from DrApiManager.getIOBSPwd().
        String tag = null;
        if (key.contains("_origin")) {
            tag = RequestManager.getInstance().uploadFile(account, key, path, Token, this.config, listener);
        } else {
            tag = RequestManager.getInstance().encodeFileUpload(account, key, new File(path), Token, pwd, this.config, listener);
        }

        // The tag returned by RequestManager is kept on the model, and only now is the model
        // placed in the map where getUploadModel can find it.
        uploadModel.setTag(tag);
        mUploadModelMap.put(bean.getBusinessNo(), uploadModel);

        return true;
    }

    /**
     * 网络上传成功后依上传情况用天眼统计
     */
    private void setIOBSSkyEyeUpload(Context context, String strBarCordeNumber) {
        if (PatchProxy.proxy(new Object[]{context, strBarCordeNumber}, this, changeQuickRedirect, false, 5254, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called only from onSuccess for types other than 2, with the business number as the
        // barcode value.
        Map<String, Object> params = new HashMap<>();
        params.put("条形码号", strBarCordeNumber);
        params.put("上传结果", "成功");
        SkyEyeUtil.onEvent(context, "IOBS上传结果", "IOBS上传结果", params);
    }

    private void startSpeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // NetWorkSpeedUtils is given mHandler; cancel() stops it once this field is set.
        mNetWorkSpeedUtils = new NetWorkSpeedUtils();
        mNetWorkSpeedUtils.init(mHandler);
        mNetWorkSpeedUtils.startShowNetSpeed();
    }

    public DrUploadTaskModel getUploadModel(String businessNo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{businessNo}, this, changeQuickRedirect, false, 5248, new Class[]{String.class}, DrUploadTaskModel.class);
        if (patchResult.isSupported) {
            return (DrUploadTaskModel) patchResult.result;
        }
        // The comparison ignores case. On a miss, the new model returned is not added to the map,
        // so each call creates another object until uploadFile stores one.
        Set<String> keys = mUploadModelMap.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equalsIgnoreCase(businessNo)) {
                return mUploadModelMap.get(key);
            }
        }
        return new DrUploadTaskModel(businessNo);
    }

    public Map<String, DrUploadTaskModel> getUploadModelMap() {
        return mUploadModelMap;
    }

    public void setUploadModelMap(Map<String, DrUploadTaskModel> mUploadModelMap) {
        // Replaces the map reference itself, so later uploads and lookups use the new map.
        this.mUploadModelMap = mUploadModelMap;
    }


    /**
     * Formats a byte rate using integer arithmetic: below 1024 as B/S, below 1024 KB as whole
     * KB/S, and otherwise with two decimals. Example: 5000000 gives 4882 KB, and 4882 * 100 / 1024
     * = 476, so the result is 4.76MB/S.
     */
    public String getSpeedSize(long fileS) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(fileS)}, this, changeQuickRedirect, false, 5252, new Class[]{Long.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String showSpeed;
        if (fileS < ((long) 1024)) {
            showSpeed = String.valueOf(fileS) + "B/S";
        } else {
            long kiloBytes = fileS / 1024;
            if (kiloBytes < 1024) {
                showSpeed = String.valueOf(kiloBytes) + "KB/S";
            } else {
                long megaBytes = kiloBytes / 1024;
                if (megaBytes < 1024) {
                    // The middle term pads a remainder under 10 with a zero, so 107 prints as 1.07
                    // rather than 1.7.
                    showSpeed = String.valueOf(((kiloBytes * 100) / 1024) / 100) + "." + (((kiloBytes * 100) / 1024) % 100 < 10 ? "0" : "") + String.valueOf(((kiloBytes * 100) / 1024) % 100) + "MB/S";
                } else {
                    showSpeed = String.valueOf(((megaBytes * 100) / 1024) / 100) + "." + (((megaBytes * 100) / 1024) % 100 < 10 ? "0" : "") + String.valueOf(((megaBytes * 100) / 1024) % 100) + "GB/S";
                }
            }
        }
        return showSpeed;
    }

    /**
     * 移除上传任务
     */
    public void removeUploadModel(String businessNo){
        if (PatchProxy.proxy(new Object[]{businessNo}, this, changeQuickRedirect, false, 5247, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // remove uses the exact key, unlike the case-insensitive lookup in getUploadModel.
        if (mUploadModelMap != null && mUploadModelMap.size() > 0){
            mUploadModelMap.remove(businessNo);
        }
    }
}
