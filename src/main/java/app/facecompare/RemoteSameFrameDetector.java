/*
 * Runs a periodic same-frame face check during remote recording. A java.util.Timer counts ticks
 * and, at listed tick counts, raises needsRecheck and advances detectionRound. A frame-count
 * callback then queues a round that counts faces in frameBytesById on one worker thread, either on
 * device or through two remote services whose callbacks release a CountDownLatch. A round passes
 * when each frame result shows a face and the total meets the minimum; repeated failures lead to a
 * popup entry, messages and possibly an exit dialog. Entries gather in detectionList and go to
 * QualityResultControl per command; startDetection must come before any round, and release ends
 * the shared instance.
 */
package app.facecompare;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import app.record.core.media.speech.SpeechManager;
import jalnoza.command.BroadcastCommand2;
import jalnoza.command.RecordFlow;
import app.record.core.listener.BroadcastCommandListener;
import app.record.core.listener.DialogDismissListener;
import detect.FaceDetection;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.brirovan.remoterecordersdk.util.BitmapUtil;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.OnCommonSingleParamCallback;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.airequest.recorder.quality.TechFaceDetectService;
import com.pingan.record.RecordEndPersonCtr;
import com.pingan.record.SameFrameDetectionHttpManger;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程同框检测
 */
public class RemoteSameFrameDetector {
    /**
     * Every method passes this to PatchProxy.proxy first; when the returned result reports
     * isSupported, the method returns that result (or nothing) and skips its own body.
     */
    public static ChangeQuickRedirect patchChange;
    private static final String TAG = "g";
    private Context context;
    private String businessNo;
    private ExecutorService postExecutor;
    private ExecutorService faceDetectExecutor;
    private Handler mainHandler;
    /**
     * Starts at 1 in startDetection and is advanced by markIntervalReached; checkIntervalHit uses
     * it to compute the repeating tick target.
     */
    private int detectionRound;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Number of timer ticks since startDetection; detectFrames also compares it with the first
     * interval in mode 2.
     */
    private int frameCounter;
    /**
     * Caps addUploadLog at 15 entries and supplies each entry's logOrderNo; it only grows in this
     * class.
     */
    private AtomicInteger uploadLogCount = new AtomicInteger(0);
    /**
     * Copy of frameCounter at the last interval hit, used only in log text.
     */
    private int elapsedSeconds = 0;
    /**
     * Length of the current streak of failed checks; a pass, the popup path and startDetection
     * reset it, and handleFaceShortage escalates once it exceeds 2.
     */
    private AtomicInteger exceptionCount = new AtomicInteger(0);
    /**
     * Failed local rounds since the last escalation or pass, wrapping at 3; being static, it is
     * shared by every instance, including one built after release.
     */
    private static int failedRoundCount;
    public OcftDrCommonDialog dialog;
    private AtomicBoolean firstChapterDone = new AtomicBoolean(false);
    private AtomicInteger frameLogCounter = new AtomicInteger(0);
    /**
     * Frames for a round keyed by frame id, which also serves as the role code 1 to 4 in
     * frameLogData; each round submitted by the data callback reads this map.
     */
    public ConcurrentHashMap<String, byte[]> frameBytesById = new ConcurrentHashMap<>();
    public AtomicBoolean needsRecheck = new AtomicBoolean(false);
    /**
     * Check entries gathered for the current command; sendAiResult and recordProblemData move them
     * into a result and empty the list.
     */
    public Vector<QualityResult.AIFacesDetection> detectionList = new Vector<>();
    private UUID requestId;
    /**
     * Stays 0 unless startDetection finds a positive scriptId in the flow map; rounds use it as
     * the minimum face count.
     */
    private int scriptId = 0;
    /**
     * Frame count reported by the data callback; it sizes each round's latch and, once, the upload
     * pool.
     */
    private AtomicInteger threadCount = new AtomicInteger(0);
    private AtomicBoolean broadcastComplete = new AtomicBoolean(false);
    public AtomicBoolean abnormalReported = new AtomicBoolean(false);
    private AtomicBoolean active = new AtomicBoolean(true);
    /**
     * 1 until the popup path sets 0; sendAiResult turns 0 into check result 02 and anything else
     * into 01.
     */
    public String checkResultCode = "1";
    /**
     * The caller's uncloned command, kept so an isOffline flag set on it later is still visible to
     * handleFaceShortage.
     */
    private BroadcastCommand2 lastCommand;
    private BroadcastCommandListener broadcastListener;
    private OnCommonSingleParamCallback<String> dataCallback;
    private DialogDismissListener dialogDismissListener;
    /**
     * Synchronized because the detection thread and HTTP callback threads all write role images
     * and counts into it before recordFrameData writes it out.
     */
    private Map<String, Object> frameLogData = Collections.synchronizedMap(new HashMap<String, Object>());
    private boolean ready;
    private MultiRecordCertificationActivity activity;
    private static RemoteSameFrameDetector instance;
    /**
     * Read once when the object is built; getDetectionMode returns 1 whenever this is true, and
     * release clears it.
     */
    public boolean faceCheckEnabled = CommonConstants.getAiCheckByIndex(3);
    private boolean remoteCheckEnabled = CommonConstants.getAiCheckByIndex(9);




    /**
     * Returns the one shared detector, creating it on first use; a context passed on later calls
     * is ignored until release clears instance.
     */
    public static RemoteSameFrameDetector getInstance(Context context) {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[]{context}, null, patchChange, true, 1856, new Class[]{Context.class}, RemoteSameFrameDetector.class);
        if (patchResult1.isSupported) {
            return (RemoteSameFrameDetector) patchResult1.result;
        }

        // The null check sits inside the class lock so two threads calling at once still create
        // only one detector.
        synchronized (RemoteSameFrameDetector.class) {
            if (instance == null) {
                instance = new RemoteSameFrameDetector(context);
            }
        }
        return instance;
    }

    /**
     * Returns the current detector or null without creating one; onSpeakSuccess uses it to see
     * whether release has run during its delay.
     */
    public static RemoteSameFrameDetector peekInstance() {
        return instance;
    }


    /**
     * Field initializers have already read both enable flags, so getDetectionMode sees the
     * configuration here. In mode 0 the handler, context and activity stay null, and detectFrames,
     * handleFaceShortage and recordDetectionResult then return at their first check.
     */
    private RemoteSameFrameDetector(Context context) {

        int mode = getDetectionMode();
        if (mode != 0) {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            businessNo = OcftLogHttpUtil.getInstance().getBusinessNo();
            // activity is set only for a MultiRecordCertificationActivity; any other context
            // leaves it null, which blocks detection rounds, result entries and dialogs.
            if (this.context instanceof MultiRecordCertificationActivity) {
                activity = (MultiRecordCertificationActivity) this.context;
            }
            ready = true;
        }
    }


    /**
     * Prepares detection for one broadcast command. lastCommand keeps the caller's object while
     * the round works on a clone; if cloneCommand gives null, the original is used instead.
     */
    public void startDetection(BroadcastCommand2 broadCommand) {
        if (PatchProxy.proxy(new Object[]{broadCommand}, this, patchChange, false, 1857, new Class[]{BroadcastCommand2.class}, Void.TYPE).isSupported) {
            return;
        }

        this.lastCommand = broadCommand;
        BroadcastCommand2 cloned = cloneCommand(broadCommand);
        if (cloned != null) {
            broadCommand = cloned;
        }
        int mode = getDetectionMode();
        // Counters restart so the interval schedule begins again at round 1 and tick 0 for this
        // command, and results from the previous command are dropped.
        if (mode != 0) {
            frameCounter = 0;
            detectionRound = 1;
            exceptionCount.set(0);
            checkResultCode = "1";
            if (detectionList != null) {
                detectionList.clear();
            }
            active.getAndSet(true);
            broadcastComplete.getAndSet(false);
            abnormalReported.getAndSet(false);
            // scriptId keeps its earlier value, initially 0, unless the flow map holds a positive
            // scriptId and an activity exists.
            if (broadCommand.command != null && RecordFlow.codeIndexMap.get("scriptId") != null && RecordFlow.codeIndexMap.get("scriptId") > 0 && activity != null) {
                scriptId = RecordFlow.codeIndexMap.get("scriptId");
            }

            initDataCallback(broadCommand);
        }
    }



    /**
     * Decides whether a face shortage ends in the exit dialog rather than a toast. It is false
     * outside the first chapter; a global value of N turns it off, and otherwise a non-empty
     * global value or a local value other than 0 turns it on. Example: global unset and local 0
     * gives false.
     */
    private boolean isFaceCheckRequired() {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[0], this, patchChange, false, 1878, new Class[0], Boolean.TYPE);
        if (patchResult1.isSupported) {
            return (Boolean) patchResult1.result;
        }

        if (!isFirstChapterActive()) {
            return false;
        }

        if ("N".equals(CommonConstants.FACE_DETECT_CONTROL_GLOBAL)) {
            return false;
        }

        boolean globalConfigured = !"".equals(CommonConstants.FACE_DETECT_CONTROL_GLOBAL);
        boolean localControl = !"0".equals(CommonConstants.FACE_DETECT_CONTROL);
        return globalConfigured || localControl;
    }

    /**
     * Checked first in detectFrames: with this switch at 1, frames go through
     * TechFaceDetectService even when the same-frame switch is also on.
     */
    private boolean isSimilarityDetectEnabled() {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[0], this, patchChange, false, 1873, new Class[0], Boolean.TYPE);
        if (patchResult1.isSupported) {
            return (Boolean) patchResult1.result;
        } else {
            return "1".equals(CommonConstants.SAME_FRAME_DETECT_SIMILARITY_SWITCH);
        }
    }

    /**
     * Selects the HTTP pool path when the similarity switch is off; with both switches off,
     * detection runs on device.
     */
    private boolean isSameFrameDetectEnabled() {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[0], this, patchChange, false, 1872, new Class[0], Boolean.TYPE);
        if (patchResult1.isSupported) {
            return (Boolean) patchResult1.result;
        } else {
            return "1".equals(CommonConstants.SAME_FRAME_DETECT_SWITCH);
        }

    }

    /**
     * Converts one frame to a request and posts it. Every path counts the shared latch down once,
     * either here when building or posting fails or later in FrameUploadCallback. index carries
     * the round's minimum and requestTime its creation time, both only for log entries.
     */
    private class FrameUploadTask implements Runnable {
        public static ChangeQuickRedirect patchChange;
        private final byte[] frame;
        private final String frameId;
        private final CountDownLatch latch;
        private final ConcurrentHashMap results;
        private final int index;
        private final String requestTime;


        FrameUploadTask(byte[] frame, String frameId, ConcurrentHashMap results, int index, String requestTime, CountDownLatch latch) {
            this.frame = frame;
            this.frameId = frameId;
            this.results = results;
            this.index = index;
            this.requestTime = requestTime;
            this.latch = latch;
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1912, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            try {
                // frameId is passed as the role code, which later routes the reply into that
                // role's keys in frameLogData.
                Map params = buildRequestParams(this.frame, this.frameId);
                if (params == null) {
                    // the waiting detection round must not block on a frame that could not be converted
                    this.latch.countDown();
                    return;
                }

                FrameUploadCallback callback = new FrameUploadCallback(this, params);
                SameFrameDetectionHttpManger.getInstance().postFaceDetectionNum(callback, params);

            } catch (Exception e) {
                DrLogger.i(getTag(), "setFrameAndRecordProblemDataRemote 返回的检测数据异常:" + e.getMessage());
                this.latch.countDown();
            }
        }
    }

    /**
     * Passes only when there are as many results as roles in the role combination, every result is
     * at least 1 and the sum reaches minNum. Example: a two-part combination with results 1 and 2
     * and minNum 3 passes; results 0 and 3 fail on the zero; a failed request adds no result, so
     * the size check fails.
     */
    private boolean hasEnoughFaces(ConcurrentHashMap<String, Integer> resultMap, int minNum) {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[]{resultMap, new Integer(minNum)}, this, patchChange, false, 1894, new Class[]{ConcurrentHashMap.class, Integer.TYPE}, Boolean.TYPE);
        if (patchResult1.isSupported) {
            return (Boolean) patchResult1.result;
        }


        // The role count is the number of parts when the current role combination is split on '&'.
        int roleCount = RecordEndPersonCtr.getInstance().getRoleCombination().split("&").length;

        if (roleCount != resultMap.size()) {
            return false;
        }

        int total = 0;
        for (String role : resultMap.keySet()) {
            int count = resultMap.get(role);
            total += count;
            if (count < 1) {
                return false;
            }
        }

        return total >= minNum;

    }

    /**
     * Judges a remote round once all replies are in. A failure adds one to exceptionCount and lets
     * handleFaceShortage choose between an ordinary failed entry and the popup; a pass ends the
     * streak and records an 01 entry.
     */
    private void processRoundResult(int minNum,
                                    String operateTime,
                                    String createTime,
                                    BroadcastCommand2 broadCommand,
                                    ConcurrentHashMap<String, Integer> resultMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(minNum), operateTime, createTime, broadCommand, resultMap}, this, patchChange, false, 1869, new Class[]{Integer.TYPE, String.class, String.class, BroadcastCommand2.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        boolean passed = hasEnoughFaces(resultMap, minNum);

        if (!passed) {
            int actualTotal = sumFaceCount(resultMap);
            DrLogger.d(TAG, "新远程=同框检测数据检测到的总人脸：" + actualTotal + "要求出镜最低人数：" + minNum);
            exceptionCount.getAndAdd(1);
            // scriptId is passed in the minNum position here, so the entry and upload log written
            // by this call carry it as the minimum.
            handleFaceShortage(broadCommand, exceptionCount, actualTotal, scriptId, operateTime, createTime, resultMap);
        } else {
            exceptionCount.set(0);
            recordDetectionResult(broadCommand, resultMap, minNum, createTime, operateTime, "", "");
            DrLogger.i(TAG, "同框检测-新远程本轮检测通过，(detectionResult) 清空");
        }

        // The map is created per round in detectFrames; clearing it leaves nothing behind for the
        // next round.
        resultMap.clear();
    }


    /**
     * onSpeakSuccess calls this listener's onBroadcastCommandFinish after its delay if the
     * detector is still active.
     */
    public void setBroadcastListener(BroadcastCommandListener listener) {
        this.broadcastListener = listener;
    }

    public BroadcastCommandListener getBroadcastListener() {
        return broadcastListener;
    }

    /**
     * Counts faces on each frame with the on-device FaceDetection and judges the round. Escalation
     * is slower than on the remote path: failedRoundCount must reach 3 before exceptionCount
     * grows, so with no pass in between the popup in handleFaceShortage follows the ninth failed
     * round (3 rounds times 3 escalations). A pass resets both counters.
     */
    private void detectFramesLocal(ConcurrentHashMap<String, byte[]> frameMap,
                                   int minNum,
                                   String createTime,
                                   String operateTime,
                                   BroadcastCommand2 broadCommand,
                                   ConcurrentHashMap<String, Integer> resultMap) {
        if (PatchProxy.proxy(new Object[]{frameMap, new Integer(minNum), createTime, operateTime, broadCommand, resultMap}, this, patchChange, false, 1862, new Class[]{ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, BroadcastCommand2.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }


        // This runs on postExecutor, so the field is already set; once release shuts it down, the
        // round stops here.
        if (mainHandler == null || activity == null || postExecutor.isShutdown()) {
            return;
        }
        FaceDetection faceDetection = new FaceDetection(3);
        Set<String> keys = frameMap.keySet();

        for (String frameId : keys) {
            byte[] frame = frameMap.get(frameId);
            // Frames are raw preview data of the configured camera preview width and height; each
            // count is stored under the frame's id.
            int count = faceDetection.detectFaces(frame, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
            resultMap.put(frameId, count);
            // Also puts the frame's count and image into frameLogData when the same-frame log
            // switch is on.
            recordFrameImage(frame, frameId, count);
        }

        int actualTotal = sumFaceCount(resultMap);
        DrLogger.i(TAG, "executeSameFrameDetectionRemote 检测到人脸数:" + actualTotal);


        if (!hasEnoughFaces(resultMap, minNum)) {
            countFailedRound();
            // Only every third failed round escalates; rounds one and two just set needsRecheck
            // inside countFailedRound.
            if (3 == failedRoundCount) {
                failedRoundCount = 0;
                exceptionCount.getAndAdd(1);
                // A failure while writing the log is caught so the shortage handling below still
                // runs.
                try {
                    frameLogData.put("facesMinimumNum", minNum);
                    frameLogData.put("facesActualNum", actualTotal);
                    recordFrameData(minNum, broadCommand, resultMap);
                }catch (Exception e){
                    DrLogger.d("COMMON", "使用本地SDK同框检测写入图片日志异常：" + e.getMessage());
                }
                handleFaceShortage(broadCommand, exceptionCount, actualTotal, minNum, operateTime, createTime, resultMap);
            }
        } else {
            failedRoundCount = 0;
            exceptionCount.set(0);
            recordDetectionResult(broadCommand, resultMap, minNum, createTime, operateTime, "", "");
            DrLogger.i(TAG, "第" + elapsedSeconds + "秒：检测通过");
        }

        resultMap.clear();
    }


    /**
     * Sends every frame to a remote counter and blocks this worker thread until the latch reaches
     * zero. The latch is sized from threadCount, not from the frames in the map, so the reported
     * count and the frames present must agree for await to return. useRemoteSDK picks
     * TechFaceDetectService; otherwise frames go to a fixed pool.
     */
    private void detectFramesRemote(ConcurrentHashMap<String, byte[]> frameMap,
                                    int minNum,
                                    String createTime,
                                    String operateTime,
                                    BroadcastCommand2 broadCommand,
                                    ConcurrentHashMap<String, Integer> resultMap,
                                    boolean useRemoteSDK) throws InterruptedException, JSONException {
        if (PatchProxy.proxy(new Object[]{frameMap, new Integer(minNum), createTime, operateTime, broadCommand, resultMap, new Byte(useRemoteSDK ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1861, new Class[]{ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, BroadcastCommand2.class, ConcurrentHashMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        CountDownLatch latch = new CountDownLatch(threadCount.get());
        Set<String> keys = frameMap.keySet();

        for (String frameId : keys) {
            byte[] frame = frameMap.get(frameId);
            if (useRemoteSDK) {
                detectFaceSdk(frame, frameId, minNum, createTime, latch, resultMap);
                continue;
            }
            // The pool is made once with the first round's threadCount; later rounds reuse it
            // whatever count they report.
            if (faceDetectExecutor == null) {
                faceDetectExecutor = Executors.newFixedThreadPool(threadCount.get());
            }
            submitFaceDetect(frame, frameId, minNum, createTime, latch, resultMap);
        }

        // Throws InterruptedException when release calls shutdownNow on postExecutor; detectFrames
        // catches and logs it.
        latch.await();

        // Totals go into frameLogData before recordFrameData decides whether to write them.
        frameLogData.put("facesMinimumNum", minNum);
        frameLogData.put("facesActualNum", sumFaceCount(resultMap));
        recordFrameData(minNum, broadCommand, resultMap);

        DrLogger.d(TAG, "同框检测科技API本轮返回人脸(总的)：" + sumFaceCount(resultMap) + "||本轮要求的最低出镜人数：" + minNum);

        processRoundResult(minNum, operateTime, createTime, broadCommand, resultMap);

    }

    /**
     * The operateTime parameter receives the round's creation time, and minNum becomes the task's
     * index, used only for logging.
     */
    private void submitFaceDetect(byte[] frameData,
                                  String frameId,
                                  int minNum,
                                  String operateTime,
                                  CountDownLatch latch,
                                  ConcurrentHashMap<String, Integer> resultMap) {
        if (PatchProxy.proxy(new Object[]{frameData, frameId, new Integer(minNum), operateTime, latch, resultMap}, this, patchChange, false, 1867, new Class[]{byte[].class, String.class, Integer.TYPE, String.class, CountDownLatch.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        faceDetectExecutor.submit(new FrameUploadTask(frameData, frameId, resultMap, minNum, operateTime, latch));
    }

    /**
     * Sums the face counts of all frames; an empty map gives 0. Example: results 2 and 1 give 3.
     */
    private int sumFaceCount(ConcurrentHashMap<String, Integer> map) {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1895, new Class[]{ConcurrentHashMap.class}, Integer.TYPE);
        if (patchResult1.isSupported) {
            return (Integer) patchResult1.result;
        }

        if (map.size() < 1) {
            return 0;
        }
        int sum = 0;
        for (String key : map.keySet()) {
            sum += map.get(key);
        }
        return sum;
    }





    /**
     * Used in mode 2, where no faces are counted: appends an entry with result 04 and actual count
     * 0, then moves the whole detectionList into a check-type 03 result for the command's chapter
     * and command index.
     */
    public void recordProblemData(final BroadcastCommand2 broadCommand, final int minNum, final String operateTime) {
        if (PatchProxy.proxy(new Object[]{broadCommand, new Integer(minNum), operateTime}, this, patchChange, false, 1891, new Class[]{BroadcastCommand2.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }


        QualityResult.AIFacesDetection detection = new QualityResult.AIFacesDetection();
        detection.setFacesMinimumNum(String.valueOf(minNum));
        detection.setFacesActualNum(String.valueOf(0));
        detection.setFacesResult("04");
        detection.setFacesCreatTime(operateTime);
        detection.setReRecord("0");
        addDetection(detection);
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("03");
        // The copy is taken before clearing so the result keeps the entries while the shared list
        // starts empty.
        cmdAiResult.setCmdAiFacesDetectionList((List<QualityResult.AIFacesDetection>) detectionList.clone());
        detectionList.clear();
        DrLogger.i(TAG, "recordProblemData aiFacesDetectionList*****" + cmdAiResult.getCmdAiFacesDetectionList().size());
        QualityResultControl.getInstance().updateCmdAiResult(broadCommand.command.getChapterIndex(), broadCommand.command.getCommandIndex(), cmdAiResult);

    }



    /**
     * True while the flow's current command has the same chapter and command index; used to skip
     * messages and dialogs for results that arrive after the flow moved on.
     */
    private boolean isSameCommand(BroadcastCommand2 broadCommand) {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[]{broadCommand}, this, patchChange, false, 1874, new Class[]{BroadcastCommand2.class}, Boolean.TYPE);
        if (patchResult1.isSupported) {
            return (Boolean) patchResult1.result;
        }

        return broadCommand.command.getChapterIndex() == RecordFlow.getInstance().getCommand().getChapterIndex() && broadCommand.command.getCommandIndex() == RecordFlow.getInstance().getCommand().getCommandIndex();
    }

    /**
     * Stops tick counting and pauses the secondary speech, as done before the exit dialog is
     * shown.
     */
    public void stopDetectionTimer() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1885, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        cancelTimer();
        SpeechManager.peekInstance().pauseSpeakingSecondary();
    }


    /**
     * Writes frameLogData as JSON only for failed rounds with the log switch on, and only on the
     * first of each run of FRAME_LOG_TIMES failures. Example with FRAME_LOG_TIMES 3: failure 1
     * writes, 2 skips, 3 resets the counter and clears the data, 4 writes again. A passed round
     * resets the counter and drops the data.
     */
    private void recordFrameData(int minNum, BroadcastCommand2 broadCommand, ConcurrentHashMap<String, Integer> resultMap) throws JSONException {
        if (PatchProxy.proxy(new Object[]{new Integer(minNum), broadCommand, resultMap}, this, patchChange, false, 1892, new Class[]{Integer.TYPE, BroadcastCommand2.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }


        if (!hasEnoughFaces(resultMap, minNum) && DeviceUtil.getSameFrameSwitch()) {
            frameLogCounter.getAndAdd(1);
            if (frameLogCounter.get() == CommonConstants.FRAME_LOG_TIMES) {
                frameLogCounter.set(0);
                frameLogData.clear();
            }

            if (frameLogCounter.get() == 1) {
                if (frameLogData != null && frameLogData.size() > 0) {
                    JSONObject json = new JSONObject(frameLogData);
                    // Removing backslashes strips the escapes JSONObject adds, for example before
                    // each slash in base64 image data.
                    String jsonStr = json.toString().replace("\\", "");
                    writeFrameLogFile(jsonStr, broadCommand.command);
                    DrLogger.d(TAG, "同框检测科技API写入txt的数据：" + jsonStr);
                    frameLogData.clear();
                }
            }
        } else {
            frameLogCounter.set(0);
            frameLogData.clear();
        }

    }

    //检测结果，分弹窗重录和本次检测制作问题
    public void recordDetectionResult(BroadcastCommand2 broadCommand, ConcurrentHashMap<String, Integer> frameDetectResults, int minNum, String facesCreatTime, String operationTime, String popBatchNo, String isPop) {
        if (PatchProxy.proxy(new Object[]{broadCommand, frameDetectResults, new Integer(minNum), facesCreatTime, operationTime, popBatchNo, isPop}, this, patchChange, false, 1890, new Class[]{BroadcastCommand2.class, ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without an activity no entry is recorded, so the list stays unchanged.
        if (activity == null) {
            return;
        }
        // One entry per check: 02 with the shortage reason when hasEnoughFaces fails, 01
        // otherwise, along with the actual total and the command's indexes.
        QualityResult.AIFacesDetection detection = new QualityResult.AIFacesDetection();
        detection.setFacesMinimumNum(String.valueOf(minNum));
        detection.setFacesActualNum(String.valueOf(sumFaceCount(frameDetectResults)));

        if (!hasEnoughFaces(frameDetectResults, minNum)) {
            detection.setFacesResult("02");
            detection.setFailedType("同框出镜人数不足");
            detection.setFailedReason("同框出镜人数不足，请相关人员全程全脸出镜同框参与录制");
        } else {
            detection.setFacesResult("01");
        }
        detection.setFacesCreatTime(facesCreatTime);
        detection.setOperationTime(operationTime);
        detection.setReRecord("0");
        detection.setPopBatchNo(popBatchNo);
        detection.setIsPop(isPop);
        detection.setChapterIndex(broadCommand.command.getChapterIndex());
        detection.setCommandIndex(broadCommand.command.getCommandIndex());
        addDetection(detection);
        // A popup entry normally follows the two failed entries of its streak, so its batch number
        // is copied onto the two entries before it. Example: with the popup at index 4, entries 2
        // and 3 get its number; at index 0 or 1 nothing is copied.
        if ("Y".equals(isPop)) {
            if (detectionList.lastIndexOf(detection) > 1) {
                int idx = detectionList.lastIndexOf(detection);
                String popBatchNoPoP = detection.getPopBatchNo();
                detectionList.get(idx - 1).setPopBatchNo(popBatchNoPoP);
                detectionList.get(idx - 2).setPopBatchNo(popBatchNoPoP);
            }
        }
        // When the result belongs to a command the flow has already left, the gathered entries are
        // sent at once under that older command instead of waiting for onSpeakSuccess.
        Command curCommand = RecordFlow.getInstance().getCommand();
        if (broadCommand.command.getChapterIndex() != curCommand.getChapterIndex() || broadCommand.command.getCommandIndex() != curCommand.getCommandIndex()) {
            DrLogger.d("COMMON", "同框检测结果跨指令返回，当前指令为：" + (curCommand.getChapterIndex() + "-" + curCommand.getCommandIndex()) + "同框检测指令为：" + (broadCommand.command.getChapterIndex() + "-" + broadCommand.command.getCommandIndex()));
            sendAiResult(broadCommand.command, checkResultCode, TimeUtil.getTimeStr(), detectionList);
        }
    }

    /**
     * Moves the gathered entries into one check-type 03 result for the command; checkResultCode 0
     * gives 02 and anything else 01. Nothing is sent without an activity or when the list is
     * empty.
     */
    private void sendAiResult(Command command, String checkResultCode, String timeStr, Vector<QualityResult.AIFacesDetection> aiFacesDetectionList) {
        if (PatchProxy.proxy(new Object[]{command, checkResultCode, timeStr, aiFacesDetectionList}, this, patchChange, false, 1887, new Class[]{Command.class, String.class, String.class, Vector.class}, Void.TYPE).isSupported) {
            return;
        }


        if (activity == null || aiFacesDetectionList.size() <= 0) {
            return;
        }
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("03");
        if ("0".equals(checkResultCode)) {
            cmdAiResult.setAiCheckResult("02");
        } else {
            cmdAiResult.setAiCheckResult("01");
        }
        cmdAiResult.setFinishTime(timeStr);
        DrLogger.i(TAG, "aiFacesDetectionList*****" + aiFacesDetectionList.size());
        // Copy and clear happen under the Vector's lock so an entry added between them by another
        // thread is not lost.
        synchronized (aiFacesDetectionList) {
            cmdAiResult.setCmdAiFacesDetectionList((List<QualityResult.AIFacesDetection>) aiFacesDetectionList.clone());
            aiFacesDetectionList.clear();
        }
        DrLogger.i(TAG, "aiFacesDetectionList*****" + cmdAiResult.getCmdAiFacesDetectionList().size());
        QualityResultControl.getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), cmdAiResult);
    }

    /**
     * Handles one failed check. While exceptionCount is 2 or less it records an ordinary 02 entry;
     * on the third it records a popup entry and upload log, sets checkResultCode to 0 and restarts
     * the streak. It returns early without a handler, activity or running executor, or once
     * abnormalReported is set.
     */
    public void handleFaceShortage(final BroadcastCommand2 broadCommand, AtomicInteger globalExceptionCount, int actualFaceCount, int minNum, String operationTime, String facesCreatTime, ConcurrentHashMap<String, Integer> frameDetectResults) {
        if (PatchProxy.proxy(new Object[]{broadCommand, globalExceptionCount, new Integer(actualFaceCount), new Integer(minNum), operationTime, facesCreatTime, frameDetectResults}, this, patchChange, false, 1876, new Class[]{BroadcastCommand2.class, AtomicInteger.class, Integer.TYPE, Integer.TYPE, String.class, String.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }


        if (mainHandler == null || activity == null) {
            return;
        }

        if (postExecutor.isShutdown()) return;
        DrLogger.i(TAG, " globalNumException *****" + exceptionCount.get());

        if (abnormalReported.get()) {
            return;
        }

        DrLogger.d(TAG, "新远程=setFaceRecognitionRemoteFrame：异常检测点数：" + globalExceptionCount.get());

        if (globalExceptionCount.get() > 2) {
            recordPopupResult(broadCommand, frameDetectResults, minNum, facesCreatTime, operationTime);
            addUploadLog("同框出镜人数不足", actualFaceCount, scriptId, operationTime, "");
            // release calls this listener to close the exit dialog shown below.
            setDialogDismissListener(new DialogDismissListener() {
                public static ChangeQuickRedirect patchChange;

                public void onDialogDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1915, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            });

            checkResultCode = "0";
            exceptionCount.set(0);

            // lastCommand is the caller's object, not the clone, so an offline flag set after
            // startDetection is seen; a disconnected command only deactivates the detector.
            if (lastCommand != null && lastCommand.isOffline) {
                DrLogger.i("COMMON", "已掉线 setFaceRecognitionRemoteFrame");
                // With active false, onSpeakSuccess skips sending results and finishing the
                // command.
                active.compareAndSet(active.get(), false);
                return;
            }

            // In the first chapter with face control required, the timer stops and the blocking
            // exit dialog appears; otherwise the participants get a toast and a type 31 message.
            if (this.isFaceCheckRequired()) {
                active.compareAndSet(active.get(), false);
                stopDetectionTimer();
                showAbnormalDialog(broadCommand);
                // The message to the other side goes out only if the flow is still on this
                // command.
                if (isSameCommand(broadCommand)) {
                    MessageData.AbnormalFaceDetection abnormal = new MessageData.AbnormalFaceDetection();
                    abnormal.setTipContent("同框出镜人数不足，请等待代理人处理");
                    activity.sendMessage2(abnormal, "31", null, null, null);
                }
            } else {
                if (isSameCommand(broadCommand)) {
                    PAFFToast.showCenter("请代理人与客户正脸同框出镜参与录制");
                }
                MessageData.AbnormalFaceDetection abnormal = new MessageData.AbnormalFaceDetection();
                abnormal.setTipContent("请代理人与客户正脸同框出镜参与录制");
                activity.sendMessage2(abnormal, "31", null, null, null);
            }
        } else {
            recordDetectionResult(broadCommand, frameDetectResults, minNum, facesCreatTime, operationTime, "", "");
        }

        DrLogger.i(TAG, "同框检测-新远程本轮检测不通过，需要将detectionResult清空");

    }

    /**
     * Records a popup entry: isPop Y and a batch number built from the current time, which
     * recordDetectionResult also copies onto the two entries before it.
     */
    public void recordPopupResult(BroadcastCommand2 broadCommand, ConcurrentHashMap<String, Integer> frameDetectResults, int minNum, String facesCreatTime, String operationTime) {
        if (PatchProxy.proxy(new Object[]{broadCommand, frameDetectResults, new Integer(minNum), facesCreatTime, operationTime}, this, patchChange, false, 1877, new Class[]{BroadcastCommand2.class, ConcurrentHashMap.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }



        this.recordDetectionResult(broadCommand, frameDetectResults, minNum, facesCreatTime, operationTime, DeviceUtil.getOperateMillsTime(Long.toString(System.currentTimeMillis())), "Y");
    }


    /**
     * Handles the HTTP reply for one FrameUploadTask; each branch counts the task's latch down
     * once so detectFramesRemote can continue. Only a reply with code 0 stores a count, so any
     * other outcome leaves the frame out of the results and the round fails.
     */
    class FrameUploadCallback implements Callback {
        public static ChangeQuickRedirect patchChange;
        private final FrameUploadTask task;
        private final Map params;

        FrameUploadCallback(FrameUploadTask task, Map params) {
            this.task = task;
            this.params = params;
        }

        public void onFailure(final Call call, final IOException e) {
            if (PatchProxy.proxy(new Object[]{call, e}, this, patchChange, false, 1913, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                return;
            }
            // A network failure raises a pre-warning, logs the request ids and stores a zero-face
            // image log for this role.
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00111");
            String errorMsg = "错误信息：" + e.getMessage() + "person_id:" + this.params.get("person_id") + "request_id:" + this.params.get("request_id");
            int actualCount = RemoteSameFrameDetector.this.sumFaceCount(this.task.results);
            RemoteSameFrameDetector.this.addUploadLog("同框检测异常", actualCount, this.task.index, this.task.requestTime, errorMsg);
            RemoteSameFrameDetector.this.recordFaceLog(this.params, 0);
            this.task.latch.countDown();
        }

        public void onResponse(Call call, Response response) throws IOException {
            if (PatchProxy.proxy(new Object[]{call, response}, this, patchChange, false, 1914, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }

            try {
                // An OkHttp body can be read only once, so its text is kept in a string.
                String body = response.body().string();
                DrLogger.d(getTag(), "同框检测科技API返回的数据：" + body);
                JSONArray faceRects = new JSONArray();
                JSONObject jsonResponse = new JSONObject(body);
                // A missing data field, or a data value that is not an object, throws here or
                // below and reaches the catch, which still counts down.
                String data = jsonResponse.get("data").toString();


                if (!TextUtils.isEmpty(data)) {
                    JSONObject dataObj = new JSONObject(data);
                    faceRects = dataObj.getJSONArray("face_rects");
                }
                // The image log is stored before the code check, so rejected replies are also
                // logged with whatever face_rects they carried.
                RemoteSameFrameDetector.this.recordFaceLog(this.params, faceRects.length());

                String code = jsonResponse.getString("code");
                String msg = jsonResponse.getString("msg");



                if (!"0".equals(code)) {
                    PaPreWarnHttpUtil.getInstance().addPreWarn("E00111");
                    String errorMsg = "错误信息：" + msg + "person_id:" + this.params.get("person_id") + "request_id:" + this.params.get("request_id") + "response_id:" + jsonResponse.getString("response_id");
                    int actualCount = RemoteSameFrameDetector.this.sumFaceCount(task.results);
                    RemoteSameFrameDetector.this.addUploadLog("同框检测异常", actualCount, task.index, task.requestTime, errorMsg);
                    task.latch.countDown();
                } else {
                    // The face count is the number of face rectangles returned.
                    task.results.put(task.frameId, faceRects.length());
                    this.task.latch.countDown();
                }
            } catch (Exception e) {
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00111");
                DrLogger.i(getTag(), "setFrameAndRecordProblemDataRemote 返回的检测数据异常:" + e.getMessage());
                task.latch.countDown();
            }

        }
    }


    /**
     * Ticks every warningTime milliseconds after a first wait of the same length; each tick adds
     * to frameCounter and checks the interval list for the current chapter phase. Ticks run on the
     * Timer's own thread, not the main thread.
     */
    public void startTimer(long warningTime) {
        if (PatchProxy.proxy(new Object[]{new Long(warningTime)}, this, patchChange, false, 1881, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A cancelled java.util.Timer or TimerTask cannot be scheduled again, so both are dropped
        // first and rebuilt below.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                public static ChangeQuickRedirect patchChange;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1918, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    frameCounter++;
                    if (isFirstChapterActive()) {
                        checkIntervalHit(CommonConstants.SAME_FRAME_DETECTION_FIRST_INTERVAL_INT_LIST);
                    } else {
                        checkIntervalHit(CommonConstants.SAME_FRAME_DETECTION_INTERVAL_INT_LIST);
                    }
                }
            };
        }

        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, warningTime, warningTime);
        }
    }

    /**
     * Nulling both fields lets startTimer build fresh objects; calling this again with both null
     * does nothing.
     */
    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1883, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * True only while the flow is on chapter 0 and firstChapterDone is unset; it picks the
     * first-chapter interval list and gates isFaceCheckRequired.
     */
    private boolean isFirstChapterActive() {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[0], this, patchChange, false, 1896, new Class[0], Boolean.TYPE);
        if (patchResult1.isSupported) {
            return (Boolean) patchResult1.result;
        }

        int chapterIndex = RecordFlow.getInstance().getCommand().getChapterIndex();
        boolean isDone = this.firstChapterDone.get();

        return chapterIndex == 0 && !isDone;
    }

    /**
     * Marks a check at the first two listed tick counts and then every third-item ticks after the
     * second. Example with 5, 10, 20: tick 5 matches (round becomes 2), tick 10 matches (round 3),
     * then ticks 10+20×1=30 (round 4), 50 and 70. In round 1 the formula gives 10−20, so it cannot
     * match early. The list needs at least three items.
     */
    private void checkIntervalHit(List<Integer> intervalList) {
        if (PatchProxy.proxy(new Object[]{intervalList}, this, patchChange, false, 1882, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (frameCounter == intervalList.get(0)) {
            elapsedSeconds = frameCounter;
            markIntervalReached();
        } else if (frameCounter == intervalList.get(1)) {
            elapsedSeconds = frameCounter;
            markIntervalReached();
        } else if (frameCounter == intervalList.get(1) + intervalList.get(2) * (detectionRound - 2)) {
            elapsedSeconds = frameCounter;
            markIntervalReached();
        }
    }

    /**
     * needsRecheck is raised only when an activity exists, while detectionRound advances on every
     * hit, which moves the next target in checkIntervalHit.
     */
    private void markIntervalReached() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1884, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        DrLogger.i(TAG, "count*****" + frameCounter);
        DrLogger.i(TAG, "同框检测sameFrameDetectionNum==" + detectionRound);
        if (activity != null) {
            needsRecheck.set(true);
        }

        detectionRound++;
    }


    /**
     * Sends one frame through TechFaceDetectService; success stores the count under the frame id,
     * error logs and stores nothing, and both count the latch down. minNum is used only in the
     * error log, and operateTime holds the round's creation time.
     */
    private void detectFaceSdk(final byte[] frameData,
                               final String frameId,
                               int minNum,
                               final String operateTime,
                               final CountDownLatch latch,
                               final ConcurrentHashMap<String, Integer> resultMap) {
        if (PatchProxy.proxy(new Object[]{frameData, frameId, new Integer(minNum), operateTime, latch, resultMap}, this, patchChange, false, 1866, new Class[]{byte[].class, String.class, Integer.TYPE, String.class, CountDownLatch.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }


        TechFaceDetectService faceDetectService = new TechFaceDetectService();
        final Map params = this.buildPhotoRequest(frameData);
        faceDetectService.requestToke(params, new TechFaceDetectService.FaceDetectCB() {
            public static ChangeQuickRedirect patchChange;

            public void onSuccess(int faceCount) {
                if (PatchProxy.proxy(new Object[]{new Integer(faceCount)}, this, patchChange, false, 1910, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                resultMap.put(frameId, faceCount);
                latch.countDown();
            }

            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1911, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                PaPreWarnHttpUtil.getInstance().addPreWarn("E00111");
                String errorMsg = "person_id:" + params.get("person_id") + "request_id:" + params.get("request_id");
                int actualCount = RemoteSameFrameDetector.this.sumFaceCount(resultMap);
                RemoteSameFrameDetector.this.addUploadLog("同框检测异常", actualCount, minNum, operateTime, errorMsg);
                RemoteSameFrameDetector.this.recordFaceLog(params, 0);
                latch.countDown();
            }
        });
    }


    /**
     * Failed-round counter for the on-device path: failures one and two set needsRecheck so
     * another check follows, and the third clears it, after which detectFramesLocal resets the
     * count and escalates.
     */
    public void countFailedRound() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1889, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        failedRoundCount++;
        if (3 == failedRoundCount) {
            DrLogger.i("RECORDING", "第" + elapsedSeconds + "秒：三次检测完成");
            needsRecheck.set(false);
        } else {
            needsRecheck.set(true);
            DrLogger.i("RECORDING", "第" + elapsedSeconds + "秒：第" + failedRoundCount + "次检测不通过，默认有一次不通过");
        }
    }





    /**
     * detectionList is a Vector, so each add from the detection thread or an HTTP callback is
     * atomic.
     */
    private void addDetection(QualityResult.AIFacesDetection detection) {
        if (PatchProxy.proxy(new Object[]{detection}, this, patchChange, false, 1875, new Class[]{QualityResult.AIFacesDetection.class}, Void.TYPE).isSupported) {
            return;
        }

        detectionList.add(detection);
        DrLogger.i(TAG, "setFrameAndRecordProblemDataScene aiFacesDetectionList*****" + detectionList.toString());
    }

    /**
     * Builds the same-frame request: the frame converted to image bytes and encoded as base64
     * without line breaks, tagged jpeg, with the role code, device info, a timestamp person_id and
     * a fresh request id also kept in requestId. It returns null, after a toast, when conversion
     * fails.
     */
    private Map<String, Object> buildRequestParams(byte[] frameData, String personType) {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[]{frameData, personType}, this, patchChange, false, 1870, new Class[]{byte[].class, String.class}, Map.class);
        if (patchResult1.isSupported) {
            return (Map) patchResult1.result;
        }


        Map params = new HashMap();
        this.requestId = UUID.randomUUID();
        Map deviceMap = new HashMap();
        deviceMap.put("plat", "1");
        deviceMap.put("version", DeviceUtil.getDeviceVersion());
        deviceMap.put("model", DeviceUtil.getModel());

        byte[] bytes = BitmapUtil.yuv2Bytes(frameData, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
        if (bytes != null) {
            String faceBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            Map photoMap = new HashMap();
            photoMap.put("type", "jpeg");
            if (!TextUtils.isEmpty(faceBase64)) {
                photoMap.put("data", faceBase64);
            }

            params.put("person_id", Long.toString(System.currentTimeMillis()));
            params.put("request_id", this.requestId);
            params.put("snip", false);
            params.put("multi", 9);
            params.put("device", deviceMap);
            // Logged before the file entry is added, so the image data stays out of the log.
            DrLogger.d("COMMON", "requestParams: " + params.toString());
            params.put("file", photoMap);
            params.put("role", personType);
            return params;
        } else {
            PAFFToast.showCenter("视频检测数据异常");
            return null;
        }
    }

    /**
     * Chooses the path for one round and runs it on the post executor's thread. Mode 2 only
     * records a problem entry, and only when frameCounter equals the first listed interval; mode 1
     * counts faces through the similarity service, the HTTP pool or on device, in that order of
     * preference. Any exception, including interruption, is logged and ends the round.
     */
    private void detectFrames(ConcurrentHashMap<String, byte[]> frameMap,
                              int minNum,
                              String createTime,
                              String operateTime,
                              BroadcastCommand2 broadCommand) {
        if (PatchProxy.proxy(new Object[]{frameMap, new Integer(minNum), createTime, operateTime, broadCommand}, this, patchChange, false, 1860, new Class[]{ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, BroadcastCommand2.class}, Void.TYPE).isSupported) {
            return;
        }


        if (mainHandler == null || activity == null) {
            return;
        }

        if (postExecutor.isShutdown()) return;

        try {
            int mode = getDetectionMode();
            //仅配置了新远程检测开关
            if (mode == 2) {
                if (frameCounter == CommonConstants.SAME_FRAME_DETECTION_INTERVAL_INT_LIST.get(0)) {
                    recordProblemData(broadCommand, minNum, createTime);
                }
            } else if (mode == 1) {
                //检测结果
                ConcurrentHashMap<String, Integer> faceDetectResultMap = new ConcurrentHashMap<>();

                if (isSimilarityDetectEnabled()) {
                    detectFramesRemote(frameMap, minNum, createTime, operateTime, broadCommand, faceDetectResultMap, true);
                } else if (isSameFrameDetectEnabled()) {
                    detectFramesRemote(frameMap, minNum, createTime, operateTime, broadCommand, faceDetectResultMap, false);
                } else {
                    detectFramesLocal(frameMap, minNum, createTime, operateTime, broadCommand, faceDetectResultMap);
                }

            }
        } catch (Exception e) {
            DrLogger.i("RECORDING", "同框检测人脸异常：" + e.getMessage());
        }
    }



    /**
     * Null until startDetection runs with an activity set, and again after release; calling
     * onSuccess on it with a frame count starts a round.
     */
    public OnCommonSingleParamCallback<String> getDataCallback() {
        return dataCallback;
    }

    /**
     * The callback's result is the round's frame count as decimal text; it sets threadCount and
     * submits frameBytesById with scriptId as the minimum and the command clone from
     * startDetection. Text that is not a number makes onSuccess throw NumberFormatException, and
     * onError does nothing.
     */
    private void initDataCallback(BroadcastCommand2 broadCommand) {
        if (PatchProxy.proxy(new Object[]{broadCommand}, this, patchChange, false, 1858, new Class[]{BroadcastCommand2.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity != null) {
            dataCallback = new OnCommonSingleParamCallback<String>() {
                public static ChangeQuickRedirect patchChange;

                public void onSuccess(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, patchChange, false, 1908, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }


                    handleResult(result);
                }

                public void onError(String error) {
                }

                private void handleResult(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, patchChange, false, 1907, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }


                    DrLogger.d("RECORDING", "新远程==同框检测数据回到回来开始start");
                    int size = Integer.parseInt(result);
                    threadCount.set(size);
                    submitFrames(frameBytesById, scriptId, broadCommand);

                }
            };
        }
    }

    /**
     * Timestamps are taken on the calling thread at submission, so a round queued behind another
     * keeps its own times. The single-thread executor runs rounds one at a time, which keeps a
     * round blocked on its latch from overlapping the next.
     */
    private void submitFrames(final ConcurrentHashMap<String, byte[]> frameMap,
                              final int minNum,
                              final BroadcastCommand2 broadCommand) {
        if (PatchProxy.proxy(new Object[]{frameMap, new Integer(minNum), broadCommand}, this, patchChange, false, 1859, new Class[]{ConcurrentHashMap.class, Integer.TYPE, BroadcastCommand2.class}, Void.TYPE).isSupported) {
            return;
        }


        final String createTime = RecordTimer.getInstance().getTimeText();
        final String operateTime = TimeUtil.getTimeStr();

        // Created on first use; after release shuts it down, detectFrames and handleFaceShortage
        // see it shut down and return.
        if (postExecutor == null) {
            postExecutor = Executors.newSingleThreadExecutor();
        }

        postExecutor.submit(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1909, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                detectFrames(frameMap, minNum, createTime, operateTime, broadCommand);
            }
        });
    }

    /**
     * Request for the similarity service: like buildRequestParams but keyed by photo_id, with no
     * role or snip entry and a request id kept in no field. It returns null, after a toast, when
     * conversion fails.
     */
    private  Map<String, Object> buildPhotoRequest(byte[] frameData) {
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[]{frameData}, this, patchChange, false, 1865, new Class[]{byte[].class}, Map.class);
        if (patchResult1.isSupported) {
            return (Map) patchResult1.result;
        }


        Map params = new HashMap();
        byte[] bytes = BitmapUtil.yuv2Bytes(frameData, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
        if (bytes != null) {
            String data = Base64.encodeToString(bytes, Base64.NO_WRAP).replaceAll("\\r", "").replaceAll("\\n", "");
            params.put("photo_id", Long.toString(System.currentTimeMillis()));
            params.put("request_id", UUID.randomUUID());
            params.put("multi", 9);
            Map deviceMap = new HashMap();
            deviceMap.put("plat", "1");
            deviceMap.put("version", DeviceUtil.getDeviceVersion());
            deviceMap.put("model", DeviceUtil.getModel());
            params.put("device", deviceMap);
            Map fileMap = new HashMap();
            fileMap.put("type", "jpeg");
            fileMap.put("data", data);
            DrLogger.d("COMMON", "requestParams: " + params.toString());
            params.put("file", fileMap);
            return params;
        } else {
            PAFFToast.showCenter("视频检测数据异常");
            return null;
        }
    }

    /**
     * Stores an on-device round's face count and image in frameLogData under the role's keys when
     * the same-frame log switch is on. Role codes 1 to 4 map to the native, app, insured and
     * second insured keys; other codes are ignored, and an image that cannot be converted is
     * stored as empty text.
     */
    private void recordFrameImage(final byte[] frameData, final String role, final int faceCount) {
        if (PatchProxy.proxy(new Object[]{frameData, role, new Integer(faceCount)}, this, patchChange, false, 1863, new Class[]{byte[].class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        if (DeviceUtil.getSameFrameSwitch()) {
            byte[] bytes = BitmapUtil.yuv2Bytes(frameData, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
            String faceBase64;
            if (bytes != null) {
                faceBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            } else {
                faceBase64 = "";
            }


            if ("1".equals(role)) {

                frameLogData.put("nativeFaceNum", faceCount);
                frameLogData.put("nativeFaceImage", faceBase64);
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            } else if ("2".equals(role)) {
                frameLogData.put("appFaceNum", faceCount);
                frameLogData.put("appFaceNumImage", faceBase64);
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            } else if ("3".equals(role)) {
                frameLogData.put("insuredNum", faceCount);
                frameLogData.put("insuredNumImage", faceBase64);
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            } else if ("4".equals(role)) {
                frameLogData.put("insuredSecondNum", faceCount);
                frameLogData.put("insuredSecondNumImage", faceBase64);
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            }
        }
    }

    /**
     * Called when the command's speech is done: stops ticking, marks the broadcast complete, drops
     * pending main-thread posts such as a queued exit dialog, and after a 2 s countdown sends the
     * gathered results and finishes the command.
     */
    public void onSpeakSuccess(final BroadcastCommand2 broadCommand, final String checkResultCode, final Vector<QualityResult.AIFacesDetection> aiFacesDetectionList) {
        if (PatchProxy.proxy(new Object[]{broadCommand, checkResultCode, aiFacesDetectionList}, this, patchChange, false, 1886, new Class[]{BroadcastCommand2.class, String.class, Vector.class}, Void.TYPE).isSupported) {
            return;
        }


        cancelTimer();

        broadcastComplete.compareAndSet(broadcastComplete.get(), true);
        mainHandler.removeCallbacksAndMessages(null);
        DrLogger.i(TAG, "setSpeakSuccessDisposeRemote Thread.currentThread().getName()******" + Thread.currentThread().getName());
        DrLogger.i(TAG, "setSpeakSuccessDisposeRemote isBroadcastComplete******" + broadcastComplete);
        this.ready = false;
        // The finish time is taken now, not when the countdown ends.
        final String timeStr = TimeUtil.getTimeStr();

        if (null != context && context instanceof FragmentActivity) {
            new RecordCountDownTimer((FragmentActivity) context, 2000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect patchChange;

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1919, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }


                    // The send is skipped when the command has no listener, release has cleared
                    // the instance, face checking is off, or a shortage has deactivated the
                    // detector.
                    if (broadCommand.listener != null && RemoteSameFrameDetector.peekInstance() != null && RemoteSameFrameDetector.peekInstance().faceCheckEnabled && RemoteSameFrameDetector.this.active.get()) {
                        DrLogger.i(getTag(), "setSpeakSuccessDisposeRemote 执行下一个指令******" + Thread.currentThread().getName());
                        sendAiResult(broadCommand.command, checkResultCode, timeStr, aiFacesDetectionList);
                        if (broadcastListener != null) {
                            broadcastListener.onBroadcastCommandFinish();
                        }
                    }
                }
            });
        } else {
            DrLogger.d("RECORDING", "新远程同框检测-setSpeakSuccessDisposeRemote：定时器入参非FragmentActivity类型");
        }

    }

    /**
     * Only one listener is kept; release calls it and then clears it.
     */
    public void setDialogDismissListener(DialogDismissListener listener) {
        dialogDismissListener = listener;
    }

    //1 本地、2 新远程 0：配置关闭
    public int getDetectionMode() {
        // faceCheckEnabled alone gives mode 1, even when the remote flag is also on; only the
        // remote flag gives 2, and neither gives 0.
        if (faceCheckEnabled || remoteCheckEnabled) {
            if (!faceCheckEnabled && remoteCheckEnabled) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Teardown runs while either check is enabled. instance is cleared in every case, so the next
     * getInstance builds a new object.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1888, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        if (faceCheckEnabled || remoteCheckEnabled) {
            //关闭
            cancelTimer();

            // shutdownNow interrupts a round waiting on its latch, and later detectFrames or
            // handleFaceShortage calls find the executor shut down and return.
            if (faceDetectExecutor != null && !faceDetectExecutor.isShutdown()) {
                faceDetectExecutor.shutdownNow();
            }
            if (postExecutor != null && !postExecutor.isShutdown()) {
                postExecutor.shutdownNow();
            }

            // Closes any exit dialog through the listener set in handleFaceShortage.
            if (null != dialogDismissListener) {
                dialogDismissListener.onDialogDismiss();
                dialogDismissListener = null;
            }

            if (dataCallback != null) {
                dataCallback = null;
            }

            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }

            // Clearing faceCheckEnabled makes getDetectionMode return 0 or 2 afterwards and stops
            // an onSpeakSuccess check that still reads this object from passing.
            faceCheckEnabled = false;
            context = null;
        }

        instance = null;

    }


    /**
     * 同框检测浅拷贝
     */
    public BroadcastCommand2 cloneCommand(BroadcastCommand2 item) {
        // Copies the wrapper and its Command so later changes to the flow's command do not alter
        // the detection's copy. On CloneNotSupportedException from the wrapper it returns null; if
        // only the Command clone fails, the wrapper copy is returned with the command its own
        // clone produced.
        PatchProxyResult patchResult1 = PatchProxy.proxy(new Object[]{item}, this, patchChange, false, 1880, new Class[]{BroadcastCommand2.class}, BroadcastCommand2.class);
        if (patchResult1.isSupported) {
            return (BroadcastCommand2) patchResult1.result;
        }
        BroadcastCommand2 broadCommandShadow = null;

        try {
            broadCommandShadow = (BroadcastCommand2) item.clone();
            Command command = (Command) item.command.clone();
            broadCommandShadow.command = command;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return broadCommandShadow;
    }

    /**
     * Posts the exit dialog to the main thread. When the post runs, the dialog appears only if the
     * flow is still on this command and release has not shut the executor down.
     */
    public void showAbnormalDialog(final BroadcastCommand2 broadCommand) {
        if (PatchProxy.proxy(new Object[]{broadCommand}, this, patchChange, false, 1879, new Class[]{BroadcastCommand2.class}, Void.TYPE).isSupported) {
            return;
        }


        DrLogger.i("RECORDING", "环节" + broadCommand.command.getChapterIndex() + "的语音播报,<退出录制>弹框");
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1916, new Class[0], Void.TYPE).isSupported) {
                    return;
                }


                if (isSameCommand(broadCommand) && !postExecutor.isShutdown()) {
                    dialog = OcftDrDialogUtil.getCommonDialog2(context, "同框出镜人数不足，请退出后确保应出镜人员到场并全脸入境后重录", "确认", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect patchChange;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 1917, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }


                            // -1 is DialogInterface.BUTTON_POSITIVE; confirming stops the
                            // broadcast, logs the exit, ends the recording track and finishes the
                            // activity.
                            if (which == -1) {
                                broadCommand.stopBroadcast();
                                RemoteSameFrameDetector.this.dialog.dismiss();
                                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "退出双录", "", "同框检测首环节强控 ,App=示例,SDKVersion = 37.0.1");
                                RecordTrack.endRecord("同框检测首环节强控");
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores a remote reply's face count, the base64 image that was sent and its request id in
     * frameLogData under the role's keys when the same-frame log switch is on; recordFrameData
     * later writes and clears them. The param map must carry a file entry with data.
     */
    public void recordFaceLog(Map<String, Object> param, int faceCount) {
        if (PatchProxy.proxy(new Object[]{param, new Integer(faceCount)}, this, patchChange, false, 1868, new Class[]{Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        if (DeviceUtil.getSameFrameSwitch()) {
            Map fileMap = (Map) param.get("file");
            String data = fileMap.get("data").toString();
            if ("1".equals(param.get("role"))) {
                frameLogData.put("nativeFaceNum", faceCount);
                frameLogData.put("nativeFaceImage", data);
                frameLogData.put("native_request_id", param.get("request_id"));
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            } else if ("2".equals(param.get("role"))) {
                frameLogData.put("appFaceNum", faceCount);
                frameLogData.put("appFaceNumImage", data);
                frameLogData.put("app_request_id", param.get("request_id"));
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            } else if ("3".equals(param.get("role"))) {
                frameLogData.put("insuredNum", faceCount);
                frameLogData.put("insuredNumImage", data);
                frameLogData.put("insured_request_id", param.get("request_id"));
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            } else if ("4".equals(param.get("role"))) {
                frameLogData.put("insuredSecondNum", faceCount);
                frameLogData.put("insuredSecondNumImage", data);
                frameLogData.put("insuredSecond_request_id", param.get("request_id"));
                frameLogData.put("facesCreatTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            }

        }
    }


    /**
     * Writes nothing unless the log directory already exists; there is one file per business
     * number, point and command id, created when missing. Errors are logged and swallowed.
     */
    private void writeFrameLogFile(String text, Command command) {
        if (PatchProxy.proxy(new Object[]{text, command}, this, patchChange, false, 1893, new Class[]{String.class, Command.class}, Void.TYPE).isSupported) {
            return;
        }


        try {
            File file = new File(CommonConstants.SAME_FRAME_LOG_PATH);
            if (file.exists()) {
                String txtPath = file.getAbsolutePath() + File.separator + "ad_log_" + this.businessNo + "_" + command.getIdIcpDrPointInfo() + "_" + command.getCmdId() + ".txt";
                File txtFile = new File(txtPath);
                if (!txtFile.exists()) {
                    txtFile.createNewFile();
                }
                DeviceUtil.writeImageLog(txtFile.getAbsolutePath(), text);
            }
        } catch (Exception e) {
            DrLogger.d(TAG, "同框检测科技API写入txt的日志异常：" + e.getMessage());
        }

    }

    /**
     * Entries are added only while uploadLogCount is below 15; its current value is written into
     * the entry as logOrderNo and then raised by one.
     */
    private void addUploadLog(String failType, int aiCheckValue, int minNum, String time, String location) {
        if (PatchProxy.proxy(new Object[]{failType, new Integer(aiCheckValue), new Integer(minNum), time, location}, this, patchChange, false, 1871, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (uploadLogCount.get() < 15) {
            OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
            itemList.setItemName(failType);
            itemList.setItemType("前端音视频信息类");
            // The minNum slot holds whatever the caller passes: scriptId from handleFaceShortage,
            // or the round's minimum from the upload and service callbacks.
            itemList.setItemValue("MinNum = " + minNum + " ActNum = " + aiCheckValue + " isReRecord = 0 logOrderNo = " + this.uploadLogCount.getAndIncrement() + " 时间 " + time);
            itemList.setFailReason("");
            itemList.setItemResult("");

            // location carries the error text with request ids from failure callbacks, or an empty
            // value from handleFaceShortage.
            itemList.setItemRemark(location);
            OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
        }

    }


}
