/*
 * Runs face verification for remote recording: it puts a camera preview into a given FrameLayout,
 * samples preview frames for brightness, passes remote audio to a speech-recognition engine on its
 * own thread, and turns face frames into base64 JPEGs that go to a face detection service.
 * initSession must run first, because it builds the preview view, camera engine, audio thread, ASR
 * instance and detection service that the other methods use. A face frame comes in through
 * onRemoteFaceFrame and is encoded by QualityCheckTask, and handleResult then picks one of four
 * request paths from global flags and the agent/upload booleans. Results from every path go to the
 * static faceListener, while faceParams and faceMapList collect request entries until
 * clearFaceParams resets them and destroy tears everything down.
 */
package app.facecompare;

import jalnoza.command.FaceRecognizeCommand2;
import android.app.Activity;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.FrameLayout;

import app.face.listener.FaceDetectListener;

import com.google.gson.Gson;
import com.brirovan.remoterecordersdk.util.BitmapUtil;
import com.brirovan.remoterecordersdk.util.FileUtil;
import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.RecognitionConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.asr.ASRInitListener;
import com.pingan.ai.asr.ASRInitParams;
import com.pingan.ai.asr.ASRInterface;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.media.impl.OnCallBack;
import com.pingan.ai.media.impl.OnRemoteAudioListener;
import com.pingan.ai.media.impl.OnRemoteFaceFrameListener;
import com.pingan.ai.preview.camera.AiCameraEngine;
import com.pingan.ai.preview.impl.OnPreviewFramelistener;
import com.pingan.ai.preview.widget.AiPreviewView;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.FaceResultItem;
import com.pingan.airequest.recorder.impl.BackFaceCallback;
import com.pingan.airequest.recorder.impl.FaceCallback;
import com.pingan.airequest.recorder.quality.AiFaceDetectService;
import com.pingan.airequest.recorder.quality.AiQualityParam;
import com.pingan.airequest.recorder.quality.IQualityParam;
import com.pingan.airequest.recorder.quality.OcftFacedetectInfo;
import com.pingan.airequest.recorder.quality.OcftNewFaceInfo;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 远程录制人脸初始化
 */

public class RemoteFaceRecorder implements OnPreviewFramelistener,OnRemoteAudioListener,OnRemoteFaceFrameListener {

    // hot-patch redirect; when a patch handles a method, its result is used instead
    public static ChangeQuickRedirect patchRedirect;

    public Activity activity;
    public AiPreviewView previewView;
    public AiCameraEngine cameraEngine;
    public ASRInitListener asrInitListener;
    /**
     * These flags are static, so every instance shares them; the constructor resets takeFrameFlag
     * for all instances, and destroy resets stopped. Setting takeFrameFlag asks onPreviewFrame to
     * copy exactly one frame, and mark_lightHistory turns on brightness sampling for each preview
     * frame.
     */
    public static boolean stopped, takeFrameFlag, mark_lightHistory;
    /**
     * previewFlag keeps startPreview and stopPreview from acting twice in a row; needStop blocks
     * frame capture until resume clears it.
     */
    public boolean previewFlag, audioFlag, cameraFlag, needStop;
    /**
     * Holds the last frame copied by onPreviewFrame; it is a clone, so later changes to the
     * callback's array do not reach it.
     */
    public byte[] captureFrame;
    public int retryCount = 0;
    public AiFaceDetectService faceDetectService;

    /**
     * Sent as "recordMode" in postFaceDetectRequest; it stays "1" unless initSession receives a
     * non-empty value.
     */
    public String vedioType = "1";
    public AiQualityParam aiQualityParam;
    public IQualityParam emp, secondEmp, app, secondInsur, mainInsur;

    /**
     * Passed unchanged to AiPreviewView.startPreview.
     */
    public int previewMode = 1;

    /**
     * Runs audioCallback on the AudioThread looper, so ASR writes happen off the thread that
     * delivers onRemoteAudio.
     */
    public Handler mockHandler;
    public HandlerThread audioThread;
    public ASRInterface asrInterface;

    /**
     * faceParams carries a "type" entry and, once a detection path runs, a "faceMapList" entry
     * that points at faceMapList itself; both are handed to the listener, so the listener sees the
     * whole accumulated list.
     */
    public Map<String, Object> faceParams;
    public List<Object> faceMapList;
    /**
     * Sliding window of average frame brightness, capped at 20 entries by updateCameraLight.
     */
    public Deque<Long> lightHistory = new LinkedList<Long>();

    /**
     * Only stores the activity and resets state; no view, camera or ASR object exists until
     * initSession runs.
     */
    public RemoteFaceRecorder(Activity activity) {
        this.activity = activity;
        takeFrameFlag = previewFlag = audioFlag = needStop = cameraFlag = false;
        faceParams = new HashMap<>();
        faceMapList = new ArrayList<Object>();

    }

    /**
     * Must be called before initSession, since initSession passes this listener to
     * ASRInterfaceManager.newInstance; setting it later does not reach the ASR instance.
     */
    public void setAsrInitListener(ASRInitListener asrInitListener) {
        this.asrInitListener = asrInitListener;
    }

    /**
     * Every method that starts with PatchProxy.proxy returns at once when the hot-patch result
     * reports isSupported, and the patch then takes the place of the body below.
     */
    public void initSession(FrameLayout frameLayout, String licenseKey, String vedioType) {
        if (PatchProxy.proxy(new Object[]{frameLayout, licenseKey, vedioType}, this, patchRedirect, false, 1736,
                new Class[]{FrameLayout.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if(!TextUtils.isEmpty(vedioType)){//远程录制 人脸认证 类型
            this.vedioType = vedioType;
        }
        // The preview view has to exist before the camera engine, because initCameraEngine
        // attaches the engine to previewView.
        initPreviewView(frameLayout);
        initCameraEngine();

        // The audio thread and handler are created here, so onRemoteAudio and destroy fail with a
        // NullPointerException if initSession has not run.
        audioThread = new HandlerThread("AudioThread");
        audioThread.start();
        mockHandler = new Handler(audioThread.getLooper(), audioCallback);
        ASRInitParams params = new ASRInitParams();
        params.putBoolean("isPrdEnv", CommonConstants.isPRDEnv());
        params.putString("appId",licenseKey);
        // The initialize call follows creation; readiness is reported through the asrInitListener
        // given earlier.
        asrInterface = ASRInterfaceManager.newInstance(activity, params, asrInitListener);
        asrInterface.initialize();
        initServices();
    }

    /**
     * Reads the detection config and the five person profiles (emp, app, secondEmp, mainInsur,
     * secondInsur) from RecordConfigHolder; the build methods later treat a missing profile as
     * null and return null for it.
     */
    public final void initServices() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1737, new Class[0], void.class).isSupported) {
            return;
        }
        // The service built here handles every outgoing detection request in this class.
        faceDetectService = new AiFaceDetectService(activity,RecordConfigHolder.getInstance().getFaceDetectConfig());
        //人脸质检参数
        aiQualityParam = new AiQualityParam();
        AiSettings mAiSettings = RecordConfigHolder.getInstance().getAiSettings();
        emp = mAiSettings.getEmp();
        app = mAiSettings.getApp();
        secondEmp = mAiSettings.getSecondEmp();
        mainInsur = mAiSettings.getMainInsuran();
        secondInsur = mAiSettings.getSecondInsuran();
    }

    /**
     * Starts the preview once and registers this object as the frame callback, which turns on
     * onPreviewFrame; a second call while previewFlag is set does nothing.
     */
    public void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1741, new Class[0], void.class).isSupported) {
            return;
        }
        if (!previewFlag) {
            previewFlag = true;
            previewView.startPreview(previewMode);
            previewView.setCallback(this);
        }
    }

    /**
     * Undoes startPreview in reverse order: it stops the camera preview, drops the frame callback
     * and clears the camera-open callback; it does nothing if no preview is running.
     */
    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1742, new Class[0], void.class).isSupported) {
            return;
        }
        if (previewFlag) {
            previewFlag = false;
            cameraEngine.stopCameraPreview();
            previewView.removeCallback();
            cameraEngine.setCamOpenCallback(null);
        }
    }

    /**
     * Stops the preview before releasing the camera, so the frame callback is gone before the
     * camera is freed.
     */
    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1743, new Class[0], void.class).isSupported) {
            return;
        }
        stopPreview();
        cameraEngine.releaseCamera();
    }

    /**
     * Clears needStop so that onPreviewFrame may capture a requested frame again.
     */
    public void resume() {
        if (needStop) {
            needStop = false;
        }
    }

    /**
     * Empties the shared map and list, then puts back the "type" "0" entry, so the next detection
     * starts with a fresh faceMapList.
     */
    public void clearFaceParams() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1744, new Class[0], void.class).isSupported) {
            return;
        }
        if (null != faceParams){
            faceParams.clear();
            faceMapList.clear();
            faceParams.put("type", "0");
        }
    }

    /**
     * Passes true to closeCamera on the engine; destroy calls this instead of releaseCamera.
     */
    public void closeCamera() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1745, new Class[0], void.class).isSupported) {
            return;
        }
        cameraEngine.closeCamera(true);
    }

    /**
     * Cancels every pending request on the shared AiOkHttp instance, not only requests started
     * here.
     */
    public void cancelAllRequests() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1747, new Class[0], void.class).isSupported) {
            return;
        }
        AiOkHttp.getInstance().cancelAll();
    }

    /**
     * Audio writing is stopped and the ASR released on a new background thread, so the caller
     * (destroy) does not wait for the release; stopWriteAudio runs before release.
     */
    public void releaseAsr() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1746, new Class[0], void.class).isSupported) {
            return;
        }
        if (asrInterface != null) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1771, new Class[0], void.class).isSupported) {
                        return;
                    }
                    asrInterface.stopWriteAudio();
                    asrInterface.release();
                }
            }).start();

        }
    }

    public final void initCameraEngine() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1739, new Class[0], void.class).isSupported) {
            return;
        }
        cameraEngine = new AiCameraEngine(activity);
        previewView.setCameraEngine(cameraEngine);
    }

    public final void initPreviewView(FrameLayout frameLayout) {
        if (PatchProxy.proxy(new Object[]{frameLayout}, this, patchRedirect, false, 1738, new Class[]{FrameLayout.class},
                void.class).isSupported) {
            return;
        }
        previewView = new AiPreviewView(activity);
        // The preview fills its container, the agent's part of the screen.
        previewView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(previewView);
    }

    /**
     * Runs for each preview frame once startPreview has registered this object: it handles
     * one-shot frame capture and, when enabled, brightness tracking.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, patchRedirect, false, 1748,
                new Class[]{byte[].class, Camera.class}, void.class).isSupported) {
            return;
        }
        // Capture happens only when a frame was requested and needStop is false; clearing
        // takeFrameFlag right after the copy makes the request one-shot.
        if (takeFrameFlag && !needStop) {
            captureFrame = data.clone();
            takeFrameFlag = false;
        }
        if (mark_lightHistory) {
            updateCameraLight(data, camera);
        }
    }

    /**
     * Keeps a running brightness estimate in CommonConstants.CAMERA_LIGHT by averaging the luma
     * plane of NV21 frames over the last 20 frames.
     */
    public final void updateCameraLight(final byte[] data, final Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, patchRedirect, false, 1749,
                new Class[]{byte[].class, Camera.class}, void.class).isSupported) {
            return;
        }
        int width = 0, height = 0;
        // If the camera parameters cannot be read, the frame is skipped and the history stays
        // unchanged.
        try {
            width = camera.getParameters().getPreviewSize().width;
            height = camera.getParameters().getPreviewSize().height;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // only handle NV21 frames (width * height * 1.5 bytes)
        if (Math.abs(data.length - width * height * 1.5f) < 0.00001f) {
            // In NV21 the first width*height bytes are luma, so only that range is summed.
            long total = 0;
            long historyTotal = 0;
            int pixLength = width * height;
            // Only every 10th luma byte is sampled; for 640x480 that is 307200 / 10 = 30720
            // samples.
            int mStepLength = 10;
            for (int i = 0; i < pixLength; i += mStepLength) {
                total += (data[i] & 0xff);
            }
            // The divisor is the sample count (30720 in that example), so curAvg is the mean
            // sampled luma in the range 0..255.
            pixLength /= mStepLength;
            long curAvg = total/pixLength;
            lightHistory.addLast(curAvg);
            // The shared value is only updated once more than 20 averages exist; on the 21st frame
            // the oldest is dropped and the mean of the remaining 20 is written, and after that it
            // is written on every frame.
            if (lightHistory.size() > 20) {
                lightHistory.removeFirst();
                for (Long aLightHistory : lightHistory) {
                    historyTotal += aLightHistory;
                }
                CommonConstants.CAMERA_LIGHT = historyTotal / lightHistory.size();
            }
        }
    }

    /**
     * Runs on AudioThread for each message posted by onRemoteAudio and writes the message's byte
     * array to the ASR engine.
     */
    public final Handler.Callback audioCallback = new Handler.Callback() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 1772,
                    new Class[]{Message.class}, boolean.class);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            // The field is read once into a local, so the null check and the write use the same
            // instance.
            ASRInterface asr = asrInterface;
            if (asr != null) {
                asr.writeAudio((byte[]) msg.obj);
            }
            return true;
        }
    };

    //录音回调
    @Override
    public void onRemoteAudio(byte[] buffer) {
        if (PatchProxy.proxy(new Object[]{buffer}, this, patchRedirect, false, 1750, new Class[]{byte[].class},
                void.class).isSupported) {
            return;
        }
        // When remote recognition is turned off globally, audio writing is stopped at once and the
        // buffer is dropped instead of queued.
        if (!RecognitionConstants.isNeedRemoteRecognition) {
            asrInterface.stopWriteAudio();
            return;
        }
        // The buffer goes through mockHandler, so ASR writes happen in arrival order on
        // AudioThread.
        Message message = mockHandler.obtainMessage(0, buffer);
        mockHandler.sendMessage(message);
    }



    //人脸质检回调
    @Override
    public void onRemoteFaceFrame(byte[] bytes, int i, boolean b, boolean b1, OnCallBack onCallBack) {
        // The first boolean is passed on as isAgent and the second as needUpload; the int and the
        // callback are not passed on.
        if (PatchProxy.proxy(new Object[]{bytes, new Integer(i), new Byte(b ? (byte) 1 : (byte) 0),
                        new Byte(b1 ? (byte) 1 : (byte) 0), onCallBack}, this, patchRedirect, false, 1751,
                new Class[]{byte[].class, int.class, boolean.class, boolean.class, OnCallBack.class},
                void.class).isSupported) {
            return;
        }
        runQualityCheck(bytes, b, b1);
    }

    /**
     * Encodes one face frame in a QualityCheckTask and waits at most 10 seconds for it, then lets
     * onPostExecute choose the request path.
     */
    public final void runQualityCheck(byte[] data, final boolean isAgent, final boolean needUpload) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isAgent ? (byte) 1 : (byte) 0), new Byte(needUpload ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 1753, new Class[]{byte[].class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // A null frame sends a zero-score "no camera data" result to the listener and starts no
        // task.
        if (data==null){
            PaLogger.d("人脸质检- 无数据传入 isAgent："+isAgent);
            if (null != faceListener){
                faceListener.onRemoteDetect(0f,0f,"未采集到摄像头数据",isAgent,null);
            }
            return;
        }
        // A new pool with 60 core and 80 maximum threads plus an 80-slot queue is made for each
        // call and shut down in finally; the single task runs on it.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(80);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(60, 80, 10,
                TimeUnit.SECONDS, workQueue);
        // The task copies the four quality settings out of aiQualityParam, so initServices must
        // have run first.
        QualityCheckTask task = new QualityCheckTask(aiQualityParam);
        task.setData(data);
        task.setLocalMode(isAgent);
        //第三方
        task.setThird(true);
        task.setNeedUpload(needUpload);
        // get blocks the calling thread until encodeFrame returns or 10 000 ms pass;
        // onPostExecute, and so handleResult, runs on the main thread afterwards.
        try {
            task.executeOnExecutor(executor).get(10 * 1000, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            e.printStackTrace();
            // On timeout or any other failure the task is cancelled and the listener gets four
            // zero scores, an empty message and a null map.
            task.cancel(true);
            if (null != faceListener){
                faceListener.onFaceDetect(0f,0f,0f,0f,"",null);
            }
        }finally {
            executor.shutdown();
        }
    }

    /**
     * 人脸质检结果
     */
    public class QualityCheckTask extends AsyncTask {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * Each task encodes one frame and then routes the result: data is the raw YUV frame,
         * isLocalMode picks the local or remote preview size and the agent or client profile, and
         * needUpload picks the third-party path.
         */
        public final String tag = "AiQualityAsyncTask";
        public AiQualityParam aiQualityParam;
        public byte[] data;
        public boolean isLocalMode = false;
        public boolean isThird = false;
        public boolean needUpload = false;

        /**
         * The field is always null at this point, so a new AiQualityParam is always made and the
         * four values are copied from the argument; a null argument throws a NullPointerException.
         */
        public QualityCheckTask(AiQualityParam aiQualityParam) {
            if (this.aiQualityParam == null) {
                this.aiQualityParam = new AiQualityParam();
            }
            this.aiQualityParam.setThres(aiQualityParam.getThres());
            this.aiQualityParam.setTime(aiQualityParam.getTime());
            this.aiQualityParam.setNodeId(aiQualityParam.getNodeId());
            this.aiQualityParam.setVedioCompareType(aiQualityParam.getVedioCompareType());
        }

        public final void setData(byte[] data) {
            this.data = data;
        }

        public boolean isLocalMode(){
            return isLocalMode;
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1787, new Class[0], void.class).isSupported) {
                return;
            }
            super.onPreExecute();
        }

        /**
         * The string returned here becomes the argument of onPostExecute.
         */
        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 1793,
                    new Class[]{Object[].class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return encodeFrame(params);
        }

        // converts the YUV frame to a base64 JPEG string, empty when there is no frame
        public String encodeFrame(Object[] params) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 1790,
                    new Class[]{Object[].class}, String.class);
            if (patchResult.isSupported) {
                return (String) patchResult.result;
            }
            // An empty string is returned for a null or empty frame, or when yuv2Bytes returns
            // null, and it goes on through handleResult unchanged.
            String imageb64 = "";
            if (null != data && data.length != 0) {
                // The frame must match the chosen preview size: local (agent) frames use the
                // LOCAL_PREVIEW dimensions and remote frames use the REMOTE_PREVIEW dimensions.
                byte[] dataNew = BitmapUtil.yuv2Bytes(data, isLocalMode ? CommonConstants.LOCAL_PREVIEW_WIDTH : CommonConstants.REMOTE_PREVIEW_WIDTH,
                        isLocalMode ? CommonConstants.LOCAL_PREVIEW_HEIGHT : CommonConstants.REMOTE_PREVIEW_HEIGHT);
                if (dataNew != null) {
                    imageb64 = Base64.encodeToString(dataNew, Base64.DEFAULT);
                }
                // When CommonConstants.env is 1, the base64 text is also written to the external
                // cache directory under a time-based file name.
                if (CommonConstants.env == 1) {
                    FileUtil.SaveFile(activity.getExternalCacheDir().getAbsolutePath() + File.separator
                            + TimeUtil.getTimeStr(), imageb64);
                }
            }
            return imageb64;
        }

        public void setLocalMode(boolean isLocal) {
            this.isLocalMode = isLocal;
        }

        public void setThird(boolean isThird) {
            this.isThird = isThird;
        }

        public void setNeedUpload(boolean needUpload) {
            this.needUpload = needUpload;
        }

        @Override
        public void onCancelled() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1788, new Class[0], void.class).isSupported) {
                return;
            }
            super.onCancelled();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            if (PatchProxy.proxy(new Object[]{values}, this, patchRedirect, false, 1789, new Class[]{Object[].class},
                    void.class).isSupported) {
                return;
            }
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the main thread after doInBackground and casts its result to the base64 string.
         */
        @Override
        public void onPostExecute(Object obj_result){
            if (PatchProxy.proxy(new Object[]{obj_result}, this, patchRedirect, false, 1792, new Class[]{Object.class},
                    void.class).isSupported) {
                return;
            }
            handleResult((String) obj_result);
        }

        /**
         * Picks the first matching path: a global face-check flag of "1" goes to
         * dispatchFaceCheck; else a pending insurant goes to runRemoteFaceDetect; else needUpload
         * goes to startThirdPartyFaceDetect; otherwise runRemoteDetect runs.
         */
        public void handleResult(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 1791, new Class[]{String.class},
                    void.class).isSupported) {
                return;
            }
            super.onPostExecute(result);
            if ("1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)){
                dispatchFaceCheck(result, needUpload, isLocalMode());
            }else if(FaceRecognizeCommand2.mainInsuranPending){
                // The insurant path builds its own map with "type" "0" and a one-entry list, and
                // leaves the shared faceParams and faceMapList alone.
                List<Object> list = new ArrayList<Object>();
                Map<String, Object> sysMap = new HashMap<String, Object>();
                sysMap.put("type","0");
                // When the current collect code is SECONDINSURANT_IDCARD_REC the second insurant's
                // profile is used; for any other code the main insurant's profile is used.
                if ("SECONDINSURANT_IDCARD_REC".equals(FaceRecognizeCommand2.currentCollectCode)){
                    list.add(buildFaceParams(secondInsur,result));
                    sysMap.put("faceMapList",list);
                    runRemoteFaceDetect(result,buildFaceDetectInfo(secondInsur),sysMap);
                }else {
                    list.add(buildFaceParams(mainInsur,result));
                    sysMap.put("faceMapList",list);
                    runRemoteFaceDetect(result,buildFaceDetectInfo(mainInsur),sysMap);
                }
            }else if (needUpload){//上传到第三方算法
                // isLocalMode is passed as the agent flag; this path appends to the shared
                // faceMapList.
                startThirdPartyFaceDetect(result, isLocalMode());
            }else {
                // The task's own copy of the quality settings is passed, but runRemoteDetect
                // builds its request only from the emp or app profile.
                runRemoteDetect(result, aiQualityParam, isLocalMode());
            }
        }

    }

    /**
     * Builds the list of people the frame is checked against and sends it through
     * postFaceDetectRequest; an entry may be null when a profile is missing, because
     * buildNewFaceInfo returns null for it.
     */
    public final void dispatchFaceCheck(String resultB64, boolean isNeedUpload, boolean isAgent) {
        if (PatchProxy.proxy(new Object[]{resultB64, new Byte(isNeedUpload ? (byte) 1 : (byte) 0), new Byte(isAgent ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 1757, new Class[]{String.class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // A pending insurant check sends exactly one entry and asks for the simple three-argument
        // listener result.
        if (FaceRecognizeCommand2.mainInsuranPending) {
            List<Object> insurants = new ArrayList<Object>();
            insurants.add("SECONDINSURANT_IDCARD_REC".equals(FaceRecognizeCommand2.currentCollectCode)
                    ? buildNewFaceInfo(secondInsur) : buildNewFaceInfo(mainInsur));
            postFaceDetectRequest(resultB64, insurants, isAgent,true);
        } else if (isNeedUpload) {
            // Upload from the agent side checks both employee profiles, emp then secondEmp; from
            // the client side only the app profile is checked.
            List<Object> list = new ArrayList<Object>();
            if (isAgent) {
                OcftNewFaceInfo empInfo = buildNewFaceInfo(emp);
                OcftNewFaceInfo secEmpInfo = buildNewFaceInfo(secondEmp);
                list.add(empInfo);
                list.add(secEmpInfo);
            } else {
                list.add(buildNewFaceInfo(app));
            }
            postFaceDetectRequest(resultB64, list, isAgent, false);
        } else {
            // Without upload, one profile is sent: emp for the agent and app for the client.
            List<Object> list = new ArrayList<Object>();
            list.add(buildNewFaceInfo(isAgent ? emp : app));
            postFaceDetectRequest(resultB64, list, isAgent, false);
        }
    }

    /**
     * Builds a signed JSON body from the AI settings and the frame and sends it through
     * realFaceDetect; isSimpleResult picks which listener overload gets the reply.
     */
    public final void postFaceDetectRequest(final String resultB64, final List<Object> idCardList, final boolean isAgent, final boolean isSimpleResult){
        if (PatchProxy.proxy(new Object[]{resultB64, idCardList, new Byte(isAgent ? (byte) 1 : (byte) 0), new Byte(isSimpleResult ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 1758, new Class[]{String.class, List.class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // The AI settings are read again on each call, so changes in RecordConfigHolder after
        // initServices still reach this request.
        AiSettings mAiSettings = RecordConfigHolder.getInstance().getAiSettings();
        Map<String,Object> map = new HashMap<>();
        map.put("appId",mAiSettings.getAppId());
        map.put("companyNo",mAiSettings.getCompanyNo());
        map.put("imgbase64",resultB64);
        map.put("cmdCode", mAiSettings.getCmdCode());
        map.put("collectName",mAiSettings.getCollectName());
        map.put("recordMode",vedioType);
        map.put("businessNo",mAiSettings.getBusinessNo());
        map.put("callTime", RecordTimer.getInstance().getTimeText());
        // The signature is computed over the eight scalar fields only; sign and idCardList are
        // added after it, so the person list is not part of the signed text.
        String sign = PaRecoredSignUtil.generateParamStr(map,mAiSettings.getSceKey());
        map.put("sign",sign);
        // Gson serialises the nested list, so each OcftNewFaceInfo entry becomes a JSON object
        // inside "idCardList".
        map.put("idCardList",idCardList);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The callbacks read the static listener when they run, so a listener cleared by destroy
        // before a reply comes in means the reply is dropped.
        faceDetectService.realFaceDetect(json,new BackFaceCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onError(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 1773, new Class[]{String.class},
                        void.class).isSupported) {
                    return;
                }
                // Errors are reported with the code "00404", a null result list and the service
                // message.
                if (RemoteFaceRecorder.getFaceListener() != null){
                    if (isSimpleResult){
                        RemoteFaceRecorder.getFaceListener().onFaceDetect("00404",null,message);
                    }else {
                        RemoteFaceRecorder.getFaceListener().onFaceDetect("00404",null,message,isAgent);
                    }
                }
            }

            @Override
            public void onSuccess(String code, List<FaceResultItem> faceResultItemList, String msg) {
                if (PatchProxy.proxy(new Object[]{code, faceResultItemList, msg}, this, patchRedirect, false, 1774,
                        new Class[]{String.class, List.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Success passes the service's code, item list and message through unchanged; only
                // the four-argument form adds the agent flag.
                if (RemoteFaceRecorder.getFaceListener() != null){
                    if (isSimpleResult){
                        RemoteFaceRecorder.getFaceListener().onFaceDetect(code, faceResultItemList, msg);
                    }else {
                        RemoteFaceRecorder.getFaceListener().onFaceDetect(code, faceResultItemList, msg, isAgent);
                    }
                }
            }
        });
    }

    /**
     * Copies ID number, name, role, rule threshold and rule relationship from the profile; a null
     * profile yields null, which callers add to their lists as is.
     */
    public final OcftNewFaceInfo buildNewFaceInfo(IQualityParam iQualityParam) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{iQualityParam}, this, patchRedirect, false, 1755,
                new Class[]{IQualityParam.class}, OcftNewFaceInfo.class);
        if (patchResult.isSupported) {
            return (OcftNewFaceInfo) patchResult.result;
        }
        if (iQualityParam ==null){
            return null;
        }
        OcftNewFaceInfo ocftNewFaceInfo = new OcftNewFaceInfo();
        ocftNewFaceInfo.setIcCard(iQualityParam.getIdCardNum());
        ocftNewFaceInfo.setName(iQualityParam.getIdName());
        ocftNewFaceInfo.setRole(iQualityParam.getDrRole());
        ocftNewFaceInfo.setRuleThreshold(iQualityParam.getRuleThreshold());
        ocftNewFaceInfo.setRuleRelationship(iQualityParam.getRuleRelationship());
        return ocftNewFaceInfo;
    }

    /**
     * Builds one faceMapList entry from the profile: role, ID type, ID number, the frame itself
     * and the configured business number; a null profile yields null.
     */
    public final Map<String,Object> buildFaceParams(IQualityParam param,String resultB64){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{param, resultB64}, this, patchRedirect, false, 1756,
                new Class[]{IQualityParam.class, String.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        if (null == param){
            return null;
        }
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("drRole",param.getDrRole());
        map.put("idType",param.getIdType());
        map.put("idNo",param.getIdCardNum());
        map.put("faceMap",resultB64);
        map.put("faceMapBusinessNo",RecordConfigHolder.getInstance().getAiSettings().getBusinessNo());
        return map;
    }

    /**
     * Single-person detection on the shared state: the agent side uses emp and the client side
     * uses app, and the entry is appended to faceMapList before the request is sent.
     */
    public final void runRemoteDetect(final String faceResultB64, AiQualityParam aiQualityParam, final boolean isLocalMode) {
        if (PatchProxy.proxy(new Object[]{faceResultB64, aiQualityParam, new Byte(isLocalMode ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 1762, new Class[]{String.class, AiQualityParam.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        PaLogger.d("人脸识别-开始远程人脸识别");
        // If the chosen profile is null, both the detect info and the map entry are null, and a
        // null entry is still appended to faceMapList.
        OcftFacedetectInfo ocftFacedetectInfo = buildFaceDetectInfo(isLocalMode?emp:app);
        Map<String,Object> map = buildFaceParams(isLocalMode?emp:app,faceResultB64);
        // Entries pile up across calls until clearFaceParams runs, so the map passed to the
        // listener may hold entries from earlier frames.
        faceMapList.add(map);
        faceParams.put("faceMapList",faceMapList);
        faceDetectService.faceDetect("1",faceResultB64, ocftFacedetectInfo, null, new FaceCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFaceDetect(float authScore, float authThreshold, float faceScore, float faceThreshold, String errors) {
                if (PatchProxy.proxy(new Object[]{new Float(authScore), new Float(authThreshold), new Float(faceScore),
                                new Float(faceThreshold), errors}, this, patchRedirect, false, 1782,
                        new Class[]{float.class, float.class, float.class, float.class, String.class},
                        void.class).isSupported) {
                    return;
                }
                // The agent side reports the auth score and threshold, and the client side reports
                // the face score and threshold.
                if (RemoteFaceRecorder.getFaceListener() != null){
                    if (isLocalMode){
                        RemoteFaceRecorder.getFaceListener().onRemoteDetect(authScore,authThreshold,errors,isLocalMode,faceParams);
                    }else {
                        RemoteFaceRecorder.getFaceListener().onRemoteDetect(faceScore,faceThreshold,errors,isLocalMode,faceParams);
                    }

                }
            }

            @Override
            public void onGetTokenError() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1781, new Class[0], void.class).isSupported) {
                    return;
                }
                // Token failures are passed to the listener without scores.
                if (RemoteFaceRecorder.getFaceListener() != null){
                    RemoteFaceRecorder.getFaceListener().onGetTokenError();
                }
            }
        });
    }

    /**
     * Used only for the insurant path: the frame is checked against one profile, and the caller's
     * own map, not faceParams, is handed to the listener with all four scores.
     */
    public final void runRemoteFaceDetect(String faceResultB64, OcftFacedetectInfo info, final Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{faceResultB64, info, map}, this, patchRedirect, false, 1761,
                new Class[]{String.class, OcftFacedetectInfo.class, Map.class}, void.class).isSupported) {
            return;
        }
        // remoteFaceDetect is used here, while the other single-person paths call faceDetect.
        faceDetectService.remoteFaceDetect(faceResultB64, info, new FaceCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFaceDetect(float authScore, float authThreshold, float faceScore, float faceThreshold, String errors) {
                if (PatchProxy.proxy(new Object[]{new Float(authScore), new Float(authThreshold), new Float(faceScore),
                                new Float(faceThreshold), errors}, this, patchRedirect, false, 1780,
                        new Class[]{float.class, float.class, float.class, float.class, String.class},
                        void.class).isSupported) {
                    return;
                }
                if (RemoteFaceRecorder.getFaceListener() != null) {
                    RemoteFaceRecorder.getFaceListener().onFaceDetect(authScore, authThreshold, faceScore, faceThreshold, errors, map);
                }
            }

            @Override
            public void onGetTokenError() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1779, new Class[0], void.class).isSupported) {
                    return;
                }
                if (RemoteFaceRecorder.getFaceListener() != null) {
                    RemoteFaceRecorder.getFaceListener().onGetTokenError();
                }
            }
        });
    }

    /**
     * Copies ID number, name, person type, reference image and similarity from the profile into
     * the request object; a null profile yields null.
     */
    public final OcftFacedetectInfo buildFaceDetectInfo(IQualityParam iQualityParam) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{iQualityParam}, this, patchRedirect, false, 1754,
                new Class[]{IQualityParam.class}, OcftFacedetectInfo.class);
        if (patchResult.isSupported) {
            return (OcftFacedetectInfo) patchResult.result;
        }
        if (iQualityParam == null) {
            return null;
        }
        OcftFacedetectInfo ocftFacedetectInfo = new OcftFacedetectInfo();
        ocftFacedetectInfo.setIdCardNo(iQualityParam.getIdCardNum());
        ocftFacedetectInfo.setName(iQualityParam.getIdName());
        ocftFacedetectInfo.setPersonInfoType(iQualityParam.getType());
        ocftFacedetectInfo.setImgData(iQualityParam.getImageBase64());
        ocftFacedetectInfo.setSimilarity(iQualityParam.getSimilarity());
        return ocftFacedetectInfo;
    }

    /**
     * Third-party path: faceMapList gets emp and secondEmp entries on the agent side or an app
     * entry on the client side, then detection runs against two profiles or one.
     */
    public final void startThirdPartyFaceDetect(String faceResultB64,final boolean isLocalMode){
        if (PatchProxy.proxy(new Object[]{faceResultB64, new Byte(isLocalMode ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 1763, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // All three detect infos are built below whichever branch is taken, but only the ones for
        // that branch are sent.
        if (isLocalMode){
            faceMapList.add(buildFaceParams(emp,faceResultB64));
            faceMapList.add(buildFaceParams(secondEmp,faceResultB64));
        }else {
            faceMapList.add(buildFaceParams(app,faceResultB64));
        }
        faceParams.put("faceMapList",faceMapList);
        OcftFacedetectInfo empFaceDetect = buildFaceDetectInfo(emp);
        OcftFacedetectInfo secondEmpFaceDetect = buildFaceDetectInfo(secondEmp);
        OcftFacedetectInfo appFaceDetect = buildFaceDetectInfo(app);
        // The agent call passes "2" with both employee infos, whereas the client branch below
        // passes "1" with a single info and null.
        if (isLocalMode) {
            faceDetectService.faceDetect("2", faceResultB64, empFaceDetect, secondEmpFaceDetect, new FaceCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFaceDetect(float authScore,float authThreshold,float faceScore, float faceThreshold, String errors) {
                    if (PatchProxy.proxy(new Object[]{new Float(authScore), new Float(authThreshold), new Float(faceScore),
                                    new Float(faceThreshold), errors}, this, patchRedirect, false, 1784,
                            new Class[]{float.class, float.class, float.class, float.class, String.class},
                            void.class).isSupported) {
                        return;
                    }
                    // Six score slots are filled by position: auth pair first, a zero pair second,
                    // face pair third, so the listener can tell the two employee results apart by
                    // position.
                    if (RemoteFaceRecorder.getFaceListener() != null) {
                        RemoteFaceRecorder.getFaceListener().onThirdRemoteFaceDetect(authScore,authThreshold,0f,0f,faceScore,faceThreshold,errors,isLocalMode,faceParams);
                    }
                }

                @Override
                public void onGetTokenError() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1783, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (RemoteFaceRecorder.getFaceListener() != null) {
                        RemoteFaceRecorder.getFaceListener().onGetTokenError();
                    }
                }
            });
        }else {
            // The client call sends only the app info, with null as the second profile.
            faceDetectService.faceDetect("1", faceResultB64, appFaceDetect, null, new FaceCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFaceDetect(float authScore, float authThreshold, float faceScore, float faceThreshold, String errors) {
                    if (PatchProxy.proxy(new Object[]{new Float(authScore), new Float(authThreshold), new Float(faceScore),
                                    new Float(faceThreshold), errors}, this, patchRedirect, false, 1786,
                            new Class[]{float.class, float.class, float.class, float.class, String.class},
                            void.class).isSupported) {
                        return;
                    }
                    // For the client, the face score pair goes in the second slot pair and the
                    // other two pairs are zero.
                    if (RemoteFaceRecorder.getFaceListener() != null) {
                        RemoteFaceRecorder.getFaceListener().onThirdRemoteFaceDetect(0f,0f,faceScore,faceThreshold,0f,0f,errors,isLocalMode,faceParams);
                    }
                }

                @Override
                public void onGetTokenError() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1785, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (RemoteFaceRecorder.getFaceListener() != null) {
                        RemoteFaceRecorder.getFaceListener().onGetTokenError();
                    }
                }
            });
        }
    }

    /**
     * Shuts down in order: queued audio is dropped before the audio thread quits, network requests
     * are cancelled, the camera is closed, and the ASR is released in the background before
     * references are cleared.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1764, new Class[0], void.class).isSupported) {
            return;
        }
        stopped = false;
        // Pending buffers are removed first so none reach the ASR after its release has started.
        mockHandler.removeCallbacksAndMessages(null);
        audioThread.quit();
        cancelAllRequests();
        closeCamera();
        // The release runs on its own thread and may still be running when this method returns.
        releaseAsr();
        cameraEngine = null;
        previewView = null;
        // The listener is static, so clearing it here also silences every other instance and any
        // detection callback still pending.
        faceListener = null;
    }

    /**
     * One listener for all instances; every detection callback reads it when the result arrives
     * and skips the report when it is null.
     */
    public static FaceDetectListener faceListener;
    public static FaceDetectListener getFaceListener(){
        return faceListener;
    }
    /**
     * Replaces the listener for every instance, because the field is static.
     */
    public static void setFaceListener(FaceDetectListener faceListener) {
        RemoteFaceRecorder.faceListener = faceListener;
    }
}
