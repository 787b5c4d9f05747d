/*
 * Runs repeated face-count checks on the video frames held in globalVideoFrameMap while a command
 * is broadcast, and turns each check into a pass or fail entry for that command. A Timer advances
 * count and raises sameFrameSwitch at configured offsets. Each check is queued on a single-thread
 * executor through the callback built in initSameFrameDetectionData and uses a local face
 * detector, one of two remote detection services, or a placeholder result when only the AI check
 * is on. Entries collect in aiFacesDetectionList and are moved into QualityResultControl when the
 * broadcast ends or the command changes. After three failing rounds in a row the user gets a toast
 * or, on a forced first chapter, a blocking exit dialog.
 */
package com.pingan.aicertification.control;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.OnCommonSingleParamCallback;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.BusinessNoForLoopManager;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.common.OnBroadcastCommandFinishCallback;
import com.pingan.aicertification.common.OnDialogDismissCallBack;
import com.pingan.aicertification.control.commandsHandle.BroadcastCommand;
import com.pingan.aicertification.manager.CertificationManager;
import com.brirovan.remoterecordersdk.util.BitmapUtil;
import detect.FaceDetection;
import com.pingan.aicertification.util.StringUtil;
import com.pingan.airequest.recorder.quality.TechFaceDetectService;
import com.pingan.record.SameFrameDetectionHttpManger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
 * 同框检测管理类
 */
public class SameFrameDetectionControl {

    /**
     * Log tag shared by most DrLogger calls here; some calls use the "RECORDING" or "COMMON" tags
     * instead.
     */
    private static final String TAG = "SameFrameDetectionControl";
    private static final String DETECT_EXCEPTION_MSG = "同框检测异常";
    private static final String DETECT_FAIL_MSG = "同框出镜人数不足";
    /**
     * Static, so it is shared by every instance. It counts consecutive failing local-SDK attempts
     * within one check and goes back to 0 on a pass or after the third attempt.
     */
    private static int detectionNumber = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Diagnostic fields (face counts, Base64 images, request ids, timestamps) collected for one
     * failing round and written out by preWriteImageLog. Filled from request callbacks and from
     * the local-SDK loop.
     */
    private final Map<String, Object> logParams = new HashMap<>();
    private NewCertificationActivity newCertificationActivity;
    /**
     * Tick value at which the current check was triggered; used only in log messages.
     */
    public int detectionTime = 0;
    /**
     * Number of timer ticks since initSameFrameDetectionData reset it to 0. It is compared against
     * the configured interval lists to decide when a check is due.
     */
    private int count;
    /**
     * Pool for the per-frame remote requests. Created lazily by initThreadPool, sized by scene,
     * and kept until destory shuts it down.
     */
    private ExecutorService techExecutor;
    private String scriptId;
    /**
     * Single-thread executor, so detection rounds run one at a time in the order they were queued.
     * Once shut down, sameFrameDetect, setFaceRecognitionSceneFrame and the dialog runnable all
     * return early.
     */
    public ExecutorService faceRecognitionExecutor;
    /**
     * The live command passed to initSameFrameDetectionData, not the clone; showToastOrDialog
     * reads its isOffline flag.
     */
    private BroadcastCommand mBroadcastCommand;
    private OnCommonSingleParamCallback<String> onSameFrameCallback;
    /**
     * Number of the next check to run. It starts at 1 on each init and is incremented by
     * startSameFrameDetection; setSameFrameTimeInterval uses it to work out the later offsets.
     */
    private int sameFrameDetectionNum;
    /**
     * Overwritten on each generateRequest call; the same value is also put into that request's
     * "request_id".
     */
    private UUID mRequestId;
    /**
     * Count of failure reports already uploaded; writeReportLog stops uploading once it reaches
     * 15.
     */
    private final AtomicInteger logOrderNo = new AtomicInteger(0);

    /**
     * Set from the callback argument before each round. "scene" means one frame (latch 1, one
     * worker thread); "remote" means two frames, and isQualityPass then requires exactly two
     * results.
     */
    private String globalScene = "";
    /**
     * Consecutive failing rounds for the current command. A passing round resets it, and so does
     * the escalation in setFaceRecognitionSceneFrame when it goes above 2.
     */
    public AtomicInteger globalNumException = new AtomicInteger(0);
    /**
     * Failing rounds counted while the frame-log switch is on; preWriteImageLog uses it to write
     * an image log once per FRAME_LOG_TIMES failures.
     */
    public AtomicInteger numberOfAbnormalFaceLog = new AtomicInteger(0);
    /**
     * Frames for the next round, keyed by role ("1" or "2"). Values are raw preview bytes of
     * CAMERA_PREVIEW_WIDTH by CAMERA_PREVIEW_HEIGHT.
     */
    public ConcurrentHashMap<String, byte[]> globalVideoFrameMap = new ConcurrentHashMap<>();
    /**
     * Detection entries for the current command, waiting to be flushed. recordProblemData and
     * mockAIFacesDetection copy the list and clear it, so each entry reaches QualityResultControl
     * once.
     */
    public Vector<QualityResult.AIFacesDetection> aiFacesDetectionList = new Vector<>();
    /**
     * Minimum faces required, taken from CommandControl.numberMap for the command's script. It
     * keeps its previous value when the map has no positive entry.
     */
    public int globalMinPeople = 0;
    public OcftDrCommonDialog dialogFaceRecognition;
    /**
     * Set once the broadcast of the current command has finished; cleared on each init.
     */
    public AtomicBoolean isBroadcastComplete = new AtomicBoolean(false);
    public AtomicBoolean isRecordingComplete = new AtomicBoolean(false);
    /**
     * Cleared when a failure escalates or the broadcast is offline. While false, the delayed
     * remote completion in setSpeakSuccessDisposeRemote does not fire its callback.
     */
    public AtomicBoolean isExecuteNextCommand = new AtomicBoolean(true);
    public AtomicBoolean isAdditionRecord = new AtomicBoolean(false);
    /**
     * True until the first setSpeakSuccessDispose call on this instance.
     */
    public boolean isFirstBroadcast;
    private OnDialogDismissCallBack onDialogDismissCallBack;
    /**
     * Raised by startSameFrameDetection when a check is due and by detectionAgainTwice to ask for
     * a retry. Lowered after the third local attempt.
     */
    public AtomicBoolean sameFrameSwitch = new AtomicBoolean(false);
    private OnBroadcastCommandFinishCallback onBroadcastCommandFinishCallbackScene;
    private OnBroadcastCommandFinishCallback onBroadcastCommandFinishCallbackRemote;
    public Handler handler;
    private Context mContext;
    /**
     * "0" after an escalated failure and "1" after init. It is the pass value used when
     * aiFacesDetectionList is flushed for a command that is no longer current.
     */
    public String isPass = "1";
    /**
     * Set to true when the forced exit dialog is requested; read through isShowForeDialog.
     */
    private boolean showForeDialog = false;
    /**
     * Same-frame check flag, read from CommonConstants once when the instance is built. destory
     * clears it, which also stops the delayed remote completion from firing.
     */
    public boolean broadcastCheck = CommonConstants.getAiCheckByIndex(3);
    public boolean isOpenAiCheck = CommonConstants.getAiCheckByIndex(9);
    //同框检测计时器
    private Timer sameFrameDetectionTimer;
    /**
     * Stored together with the Timer so stopTimer can cancel both; a cancelled TimerTask cannot be
     * scheduled again, so both are rebuilt.
     */
    private TimerTask sameFrameDetectionTimerTask;
    /**
     * Process-wide instance. destory sets it to null, so the next getInstance builds a fresh one
     * with the Context passed then.
     */
    private static SameFrameDetectionControl sameFrameDetectionControl;

    /**
     * The Context is used only when the instance is first created; later calls return the existing
     * instance and ignore the argument.
     */
    public static SameFrameDetectionControl getInstance(Context con) {
        // If the PatchProxy redirect reports the call as supported, its result is returned and the
        // method body is skipped. Every method that calls PatchProxy.proxy here begins the same
        // way.
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{con}, null, changeQuickRedirect, true, 7152, new Class[]{Context.class}, SameFrameDetectionControl.class);
        if (invoke.isSupported) {
            return (SameFrameDetectionControl) invoke.result;
        }
        // Locking on the class ensures two threads cannot both see null and build two instances.
        synchronized (SameFrameDetectionControl.class) {
            if (sameFrameDetectionControl == null) {
                sameFrameDetectionControl = new SameFrameDetectionControl(con);
            }
        }
        return sameFrameDetectionControl;
    }

    /**
     * Field initializers run before this body, so detectControl already sees broadcastCheck and
     * isOpenAiCheck. With both off, mContext and handler stay null, and the handler null checks in
     * sameFrameDetect and setFaceRecognitionSceneFrame then end every round at once.
     */
    private SameFrameDetectionControl(Context mContext) {
        //两项检测都关闭时不初始化
        if (detectControl() == 0) {
            return;
        }
        this.mContext = mContext;
        // Bound to the main looper, so the runnable posted in forcedReturnDialog can build the
        // dialog on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        if (mContext instanceof NewCertificationActivity) {
            newCertificationActivity = (NewCertificationActivity) mContext;
        }
        isFirstBroadcast = true;
    }

    /**
     * Builds the callback that getOnSameFrameCallback hands out. The command captured here is the
     * one every later round reports against, until the next init replaces the callback.
     */
    private void addSameFrameDetectionCallback(BroadcastCommand broadcastCommand) {
        if (PatchProxy.proxy(new Object[]{broadcastCommand}, this, changeQuickRedirect, false, 7154, new Class[]{BroadcastCommand.class}, Void.TYPE).isSupported) {
            return;
        }
        onSameFrameCallback = new OnCommonSingleParamCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String scene) {
                if (PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 7205, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The scene string is stored before the round starts, because the latch size, pool
                // size and remote pass rule all read globalScene.
                globalScene = scene;
                DrLogger.i(TAG, "现场or 旧远程 ==同框检测executeSameFrameDetectionScene *****");
                // The frame map and minimum are read from the shared fields at call time, not when
                // the callback was built.
                executeSameFrameDetectionScene(globalVideoFrameMap, globalMinPeople, broadcastCommand);
            }

            // Failures reported through this callback are ignored; no round is started.
            @Override
            public void onError(String info) {
            }
        };
    }

    /**
     * Both timestamps are taken on the calling thread before the task is queued, so a round that
     * waits behind an earlier one still carries the time it was requested.
     */
    private void executeSameFrameDetectionScene(ConcurrentHashMap videoFrameMap, int minPeople, BroadcastCommand broadcastCommand) {
        if (PatchProxy.proxy(new Object[]{videoFrameMap, new Integer(minPeople), broadcastCommand}, this, changeQuickRedirect, false, 7155, new Class[]{ConcurrentHashMap.class, Integer.TYPE, BroadcastCommand.class}, Void.TYPE).isSupported) {
            return;
        }
        String audioRecordTime = CertificationChronometer.getInstance().getAudioTime();
        String operateTime = TimeUtil.getTimeStr();
        // Created on first use; it is not rebuilt after destory shuts it down, and sameFrameDetect
        // then returns at once.
        if (faceRecognitionExecutor == null) {
            faceRecognitionExecutor = Executors.newSingleThreadExecutor();
        }
        faceRecognitionExecutor.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7207, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                sameFrameDetect(videoFrameMap, minPeople, audioRecordTime, operateTime, broadcastCommand);
            }
        });
    }

    /**
     * 首环节是否播报
     */
    private boolean firstBroadcast() {
        boolean isFirst = false;
        PatchProxyResult invoke = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7194, new Class[0], Boolean.TYPE);
        if (invoke.isSupported) {
            return ((Boolean) invoke.result).booleanValue();
        }
        // True only for chapter index 0 of a normal recording; an addition recording is never
        // treated as the first chapter, even at chapter 0.
        int chapterIndex = CommandControl.getInstance().getCurrentCommand().getChapterIndex();
        boolean isAddition = isAdditionRecord.get();
        if (chapterIndex == 0 && !isAddition) {
            isFirst = true;
        }
        return isFirst;
    }

    /**
     * Finishes a remote broadcast. The timer stops and pending main-thread posts, including a
     * queued exit dialog, are dropped. The result is recorded and the remote callback fired after
     * a two-second countdown, so rounds still running can add their entries.
     */
    public void setSpeakSuccessDisposeRemote(final BroadcastCommand broadcastCommand, final String isPass, final Vector<QualityResult.AIFacesDetection> aiFacesDetectionList) {
        if (PatchProxy.proxy(new Object[]{broadcastCommand, isPass, aiFacesDetectionList}, this, changeQuickRedirect, false, 7185, new Class[]{BroadcastCommand.class, String.class, Vector.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stopping the timer first means no new check can be raised for this command.
        stopTimer();
        isBroadcastComplete.set(true);
        handler.removeCallbacksAndMessages(null);
        DrLogger.i(TAG, "setSpeakSuccessDisposeRemote Thread.currentThread().getName()******" + Thread.currentThread().getName());
        DrLogger.i(TAG, "setSpeakSuccessDisposeRemote isBroadcastComplete******" + isBroadcastComplete);
        isFirstBroadcast = false;
        // Taken now, not at countdown end, so the record shows when the broadcast actually
        // finished.
        final String finishTime = TimeUtil.getTimeStr();
        if (mContext != null && mContext instanceof FragmentActivity) {
            // Runs 2000 ms with a 1000 ms tick; only onFinish does any work.
            new RecordCountDownTimer((FragmentActivity) mContext, 2000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7217, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Each condition must hold: destory clears the singleton and broadcastCheck,
                    // and an escalated failure clears isExecuteNextCommand. In any of those cases
                    // the command is not recorded or advanced from here.
                    if (broadcastCommand.mHandleListener != null
                            && sameFrameDetectionControl != null
                            && sameFrameDetectionControl.broadcastCheck
                            && isExecuteNextCommand.get()
                    ) {
                        DrLogger.i(TAG, "setSpeakSuccessDisposeRemote 执行下一个指令******" + Thread.currentThread().getName());
                        recordProblemData(broadcastCommand.currentCommand, isPass, finishTime, aiFacesDetectionList);
                        if (onBroadcastCommandFinishCallbackRemote != null) {
                            onBroadcastCommandFinishCallbackRemote.onBroadcastCommandFinish();
                        }
                    }
                }
            });
            return;
        }
        // Without a FragmentActivity no countdown runs, so neither the result nor the remote
        // callback is produced by this call.
        DrLogger.d("RECORDING", "同框检测-setSpeakSuccessDisposeRemote：定时器入参非FragmentActivity类型");
    }

    /**
     * Scene counterpart of setSpeakSuccessDisposeRemote. It records the result and fires the scene
     * callback at once, with no delay and no isExecuteNextCommand check.
     */
    public void setSpeakSuccessDisposeScene(Command command, String isPass, Vector<QualityResult.AIFacesDetection> aiFacesDetectionList) {
        if (PatchProxy.proxy(new Object[]{command, isPass, aiFacesDetectionList}, this, changeQuickRedirect, false, 7184, new Class[]{Command.class, String.class, Vector.class}, Void.TYPE).isSupported) {
            return;
        }
        stopTimer();
        isBroadcastComplete.set(true);
        handler.removeCallbacksAndMessages(null);
        isFirstBroadcast = false;
        // The result has to be recorded before the callback, because the callback may move
        // CommandControl on to the next command.
        recordProblemData(command, isPass, TimeUtil.getTimeStr(), aiFacesDetectionList);
        if (onBroadcastCommandFinishCallbackScene != null) {
            onBroadcastCommandFinishCallbackScene.onBroadcastCommandFinish();
        }
    }

    /**
     * Moves every collected entry for a command into QualityResultControl as one CmdAiResult. It
     * does nothing when there is no NewCertificationActivity or the list is empty.
     */
    private void recordProblemData(Command cmd, String isPass, String finishTime, Vector<QualityResult.AIFacesDetection> aiFacesDetectionList) {
        if (PatchProxy.proxy(new Object[]{cmd, isPass, finishTime, aiFacesDetectionList}, this, changeQuickRedirect, false, 7186, new Class[]{Command.class, String.class, String.class, Vector.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an empty list nothing is written, so a command with no completed check gets no
        // CmdAiResult from here.
        if (newCertificationActivity != null && aiFacesDetectionList.size() > 0) {
            QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
            cmdAiResult.setAiCheckType("03");
            if ("0".equals(isPass)) {
                //检测不通过
                cmdAiResult.setAiCheckResult("02");
            } else {
                //检测通过
                cmdAiResult.setAiCheckResult("01");
            }
            cmdAiResult.setFinishTime(finishTime);
            DrLogger.i(TAG, "recordProblemData aiFacesDetectionList*****" + aiFacesDetectionList.size());
            // Copy and clear happen under the Vector's own lock, so an entry added by a detection
            // thread at the same moment lands either in this copy or in the next one, not in both
            // or neither.
            synchronized (aiFacesDetectionList) {
                cmdAiResult.setCmdAiFacesDetectionList((List<QualityResult.AIFacesDetection>) aiFacesDetectionList.clone());
                aiFacesDetectionList.clear();
            }
            DrLogger.i(TAG, "recordProblemData aiFacesDetectionList*****" + cmdAiResult.getCmdAiFacesDetectionList().size());
            // The chapter and command indices come from the command passed in, which can differ
            // from the current one when results cross commands.
            QualityResultControl.getInstance().updateCmdAiResult(cmd.getChapterIndex(), cmd.getCommandIndex(), cmdAiResult);
        }
    }

    /**
     * Decides whether the current tick is a check point. It fires at the first offset, at the
     * second offset, and then every third-element ticks after the second. Example with [3, 8, 5]:
     * checks at count 3, 8, 13, 18 …
     */
    private void setSameFrameTimeInterval(List<Integer> sameFrameDetectionList) {
        if (PatchProxy.proxy(new Object[]{sameFrameDetectionList}, this, changeQuickRedirect, false, 7180, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 and 1 are read each tick, and index 2 in the else branch, so the list must hold
        // at least three values.
        if (count == sameFrameDetectionList.get(0)) {
            detectionTime = count;
            startSameFrameDetection();
        } else if (count == sameFrameDetectionList.get(1)) {
            detectionTime = count;
            startSameFrameDetection();
        } else {
            // sameFrameDetectionNum has already been incremented past the checks done so far. For
            // [3, 8, 5] at the third check it is 3, giving 8 + (3 − 2) × 5 = 13. Then it is 4,
            // giving 18.
            if (count == sameFrameDetectionList.get(1) + (sameFrameDetectionNum - 2) * sameFrameDetectionList.get(2)) {
                detectionTime = count;
                startSameFrameDetection();
            }
        }
    }

    /**
     * Marks a check as due; the frames are not examined here.
     */
    private void startSameFrameDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i(TAG, "count*****" + count);
        DrLogger.i(TAG, "sameFrameDetectionNum*****" + sameFrameDetectionNum);
        // Raising the switch asks for a round. The round itself starts only when the callback from
        // initSameFrameDetectionData is invoked.
        sameFrameSwitch.set(true);
        sameFrameDetectionNum++;
    }

    /**
     * Starts counting ticks every interval milliseconds, first tick after one interval. Any
     * running timer is stopped first, so count keeps its value but only one Timer ticks at a time.
     */
    public void startTimer(long interval) {
        if (PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 7179, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stopTimer();
        // stopTimer has just nulled both fields, so a new Timer and TimerTask are always built
        // here.
        if (sameFrameDetectionTimer == null) {
            sameFrameDetectionTimer = new Timer();
        }
        if (sameFrameDetectionTimerTask == null) {
            sameFrameDetectionTimerTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7216, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs on the Timer's own thread, not the main thread.
                    count++;
                    // The first chapter of a normal recording uses its own offsets; every other
                    // command uses the general list.
                    if (firstBroadcast()) {
                        //首环节配置（或默认）的时间间隔
                        setSameFrameTimeInterval(CommonConstants.SAME_FRAME_DETECTION_FIRST_INTERVAL_INT_LIST);
                    } else {
                        setSameFrameTimeInterval(CommonConstants.SAME_FRAME_DETECTION_INTERVAL_INT_LIST);
                    }
                }
            };
        }
        if (sameFrameDetectionTimer != null && sameFrameDetectionTimerTask != null) {
            // Fixed-delay scheduling: the first run comes after interval milliseconds, and each
            // later one interval after the previous run.
            sameFrameDetectionTimer.schedule(sameFrameDetectionTimerTask, interval, interval);
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled for startTimer
     * to rebuild.
     */
    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sameFrameDetectionTimer != null) {
            sameFrameDetectionTimer.cancel();
            sameFrameDetectionTimer = null;
        }
        if (sameFrameDetectionTimerTask != null) {
            sameFrameDetectionTimerTask.cancel();
            sameFrameDetectionTimerTask = null;
        }
    }

    /**
     * 质检流程
     */
    private void sameFrameDetect(ConcurrentHashMap<String, byte[]> videoFrameMap, int minPeople, String audioRecordTime, String operateTime, BroadcastCommand broadcastCommand) {
        if (PatchProxy.proxy(new Object[]{videoFrameMap, new Integer(minPeople), audioRecordTime, operateTime, broadcastCommand}, this, changeQuickRedirect, false, 7159, new Class[]{ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, BroadcastCommand.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null handler means the instance was built with both checks off or has been destroyed.
        if (handler == null) {
            return;
        }
        if (faceRecognitionExecutor.isShutdown()) {
            return;
        }
        try {
            // 1 走同框检测流程   0 关闭两项检测   2 只开AI检测
            if (detectControl() == 2) {
                //只开AI检测，生成模拟的检测结果
                if (count == CommonConstants.SAME_FRAME_DETECTION_INTERVAL_INT_LIST.get(0)) {
                    // In AI-only mode a placeholder entry is written only when count equals the
                    // first general offset. Other rounds in this mode add nothing.
                    mockAIFacesDetection(broadcastCommand, minPeople, audioRecordTime);
                }
            } else if (detectControl() == 1) {
                // Starts empty for each round and is filled per frame key; the result handlers
                // clear it when the round ends.
                ConcurrentHashMap<String, Integer> detectionResult = new ConcurrentHashMap<>();
                // The similarity switch takes priority; the plain remote switch applies only when
                // it is off, and the local SDK only when both are off.
                if (isOpenTechSimilaritySwitch()) {
                    //使用科技API检测
                    useTechApiDetect(videoFrameMap, minPeople, audioRecordTime, operateTime, broadcastCommand, detectionResult, true);
                } else if (isOpenTechSwitch()) {
                    //使用科技API检测
                    useTechApiDetect(videoFrameMap, minPeople, audioRecordTime, operateTime, broadcastCommand, detectionResult, false);
                } else {
                    //使用本地SDK检测
                    useLocalSDKDetect(videoFrameMap, minPeople, audioRecordTime, operateTime, broadcastCommand, detectionResult);
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupted latch wait or a JSON error, ends the round
            // with only this log line; no entry is recorded.
            DrLogger.i("RECORDING", "同框检测人脸异常：" + e.getMessage());
        }
    }

    /**
     * Checks each frame with the on-device detector. A failing result triggers a retry, and only
     * the third consecutive failed attempt counts as one failing round.
     */
    private void useLocalSDKDetect(ConcurrentHashMap<String, byte[]> videoFrameMap,
                                   int minPeople,
                                   String audioRecordTime,
                                   String operateTime,
                                   BroadcastCommand broadcastCommand,
                                   ConcurrentHashMap<String, Integer> detectionResult) {
        if (PatchProxy.proxy(new Object[]{videoFrameMap, new Integer(minPeople), audioRecordTime, operateTime, broadcastCommand, detectionResult}, this, changeQuickRedirect, false, 7162, new Class[]{ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, BroadcastCommand.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        FaceDetection faceDetect = new FaceDetection(3);
        // Keys and counts are stored together, so isQualityPass can check each frame separately
        // and the remote rule can check that both roles were seen.
        for (String key : videoFrameMap.keySet()) {
            byte[] mImage = videoFrameMap.get(key);
            int num = faceDetect.detectFaces(mImage, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
            detectionResult.put(key, num);
            localSDKLogParams(mImage, key, num);
        }
        DrLogger.d(TAG, "同框检测本地接口检测的人脸数据：" + getDetectionNum(detectionResult));
        // Example for a remote round with minPeople 2: counts {"1": 1, "2": 1} pass; {"1": 2, "2":
        // 0} fail even though the total is 2, because every frame needs at least one face.
        if (!isQualityPass(detectionResult, minPeople)) {
            DrLogger.i("RECORDING", "第" + detectionTime + "秒：开始复检");
            // The first two failures only re-raise sameFrameSwitch so another attempt runs;
            // detectionNumber then reads 1 or 2 and this block is skipped.
            detectionAgainTwice();
            // Reached on the third failure in a row. detectionNumber is reset so the next check
            // starts its own three attempts.
            if (3 == detectionNumber) {
                detectionNumber = 0;
                // One increment per three failed attempts, so escalation in
                // setFaceRecognitionSceneFrame needs nine failed local attempts in a row.
                globalNumException.getAndAdd(1);
                try {
                    // A logging error must not stop the failure from being handled, so it is
                    // caught here by itself.
                    preWriteImageLog(minPeople, broadcastCommand, detectionResult);
                } catch (Exception e) {
                    DrLogger.d("COMMON", "使用本地SDK同框检测写入图片日志异常：" + e.getMessage());
                }
                setFaceRecognitionSceneFrame(broadcastCommand, globalNumException, detectionResult, minPeople, operateTime, audioRecordTime);
            }
        } else {
            // A pass clears both counters, so an earlier failure streak no longer counts toward
            // escalation.
            detectionNumber = 0;
            globalNumException.set(0);
            qualityResultAIFacesDetection(broadcastCommand, detectionResult, minPeople, audioRecordTime, operateTime, "", "");
            DrLogger.i("RECORDING", "第" + detectionTime + "秒：同框检测通过");
        }
        // Cleared after use, since the result map belongs to this round only.
        detectionResult.clear();
    }

    /**
     * Sends each frame to a remote service and waits until each frame has answered or failed. Then
     * it updates the image log and hands the summed face count to handlerDetectionResult.
     */
    private void useTechApiDetect(ConcurrentHashMap<String, byte[]> videoFrameMap,
                                  int minPeople,
                                  String audioRecordTime,
                                  String operateTime,
                                  BroadcastCommand broadcastCommand,
                                  ConcurrentHashMap<String, Integer> detectionResult,
                                  boolean isTechSimilarityApi) throws InterruptedException, JSONException {
        if (PatchProxy.proxy(new Object[]{videoFrameMap, new Integer(minPeople), audioRecordTime, operateTime, broadcastCommand, detectionResult, new Byte(isTechSimilarityApi ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7160, new Class[]{ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, BroadcastCommand.class, ConcurrentHashMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CountDownLatch countDownLatch;
        // The latch needs one count-down per expected frame: one in the "scene" case and two in
        // every other case. If the map holds fewer frames than that, await keeps waiting.
        if ("scene".equals(globalScene)) {
            countDownLatch = new CountDownLatch(1);
        } else {
            countDownLatch = new CountDownLatch(2);
        }
        // Requests run on other threads, so results arrive in detectionResult out of order and in
        // parallel; that is why a concurrent map is used.
        for (String key : videoFrameMap.keySet()) {
            byte[] mImage = videoFrameMap.get(key);
            //使用科技同框detect接口
            if (isTechSimilarityApi) {
                getDetectFacesComplete(mImage, key, minPeople, operateTime, countDownLatch, detectionResult);
            } else {
                // Called for each frame, but the pool is created only on the first call; it stays
                // null unless globalScene is "scene" or "remote".
                initThreadPool();
                getDetectFaces(mImage, key, minPeople, operateTime, countDownLatch, detectionResult);
            }
        }
        // Blocks this round's executor thread, so the next queued round cannot start until both
        // answers (or failures) arrive.
        countDownLatch.await();
        // Added after the wait so the log entry shows the final totals for the round.
        logParams.put("facesMinimumNum", minPeople);
        logParams.put("facesActualNum", getDetectionNum(detectionResult));

        // Called after the logParams updates above and before the result is handled, so the log
        // entry belongs to this round.
        preWriteImageLog(minPeople, broadcastCommand, detectionResult);
        DrLogger.d(TAG, "同框检测科技API本轮返回人脸（总的）检测数：" + getDetectionNum(detectionResult) + "||本轮要求的最低出镜人数：" + minPeople);
        handlerDetectionResult(getDetectionNum(detectionResult), minPeople, operateTime, audioRecordTime, broadcastCommand, detectionResult);
    }

    /**
     * The actualNum argument is not used; the pass decision is made again from detectionResult. A
     * failure counts toward escalation, a pass resets the streak and records a passing entry.
     */
    private void handlerDetectionResult(int actualNum, int minPeople, String operateTime, String audioRecordTime, BroadcastCommand broadcastCommand, ConcurrentHashMap<String, Integer> detectionResult) {

        if (PatchProxy.proxy(new Object[]{actualNum, minPeople, operateTime, audioRecordTime, broadcastCommand, detectionResult}, this, changeQuickRedirect, false, 7172, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, BroadcastCommand.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        //同框检测结果处理
        if (!isQualityPass(detectionResult, minPeople)) {
            // getAndAdd, so concurrent rounds (the executor serializes them, but the field is
            // public) still count once each.
            globalNumException.getAndAdd(1);
            setFaceRecognitionSceneFrame(broadcastCommand, globalNumException, detectionResult, minPeople, operateTime, audioRecordTime);
        } else {
            globalNumException.set(0);
            qualityResultAIFacesDetection(broadcastCommand, detectionResult, minPeople, audioRecordTime, operateTime, "", "");
            DrLogger.i(TAG, "同框检测-本轮检测通过，需要将detectionResult清空");
        }
        // Cleared only after setFaceRecognitionSceneFrame or the pass entry has read it, since
        // both compute counts from the map.
        detectionResult.clear();
    }

    /**
     * Builds a batch number from the current time for an escalated failure and records the entry
     * with isPop "Y".
     */
    private void setPopBatchNoLog(BroadcastCommand broadcastCommand, ConcurrentHashMap<String, Integer> detectionResult, int minPeople, String operateTime, String audioRecordTime) {
        if (PatchProxy.proxy(new Object[]{broadcastCommand, detectionResult, new Integer(minPeople), operateTime, audioRecordTime}, this, changeQuickRedirect, false, 7173, new Class[]{BroadcastCommand.class, ConcurrentHashMap.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String popBatchNo = DeviceUtil.getOperateMillsTime(Long.toString(System.currentTimeMillis()));
        //质检不通过，点内处理
        qualityResultAIFacesDetection(broadcastCommand, detectionResult, minPeople, audioRecordTime, operateTime, popBatchNo, "Y");
    }

    /**
     * Appends one entry for this round with required and actual counts, pass or fail, timestamps
     * and the command indices. If the active command has changed since the round began, the list
     * is flushed to the older command right away.
     */
    public void qualityResultAIFacesDetection(BroadcastCommand broadcastCommand, ConcurrentHashMap<String, Integer> detectionResult, int minPeople, String audioRecordTime, String operateTime, String popBatchNo, String isPop) {
        if (PatchProxy.proxy(new Object[]{broadcastCommand, detectionResult, new Integer(minPeople), audioRecordTime, operateTime, popBatchNo, isPop}, this, changeQuickRedirect, false, 7190, new Class[]{BroadcastCommand.class, ConcurrentHashMap.class, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pass decision is made again from detectionResult, so callers must pass the map
        // before clearing it.
        QualityResult.AIFacesDetection aiFacesDetection = new QualityResult.AIFacesDetection();
        aiFacesDetection.setFacesMinimumNum(String.valueOf(minPeople));
        aiFacesDetection.setFacesActualNum(String.valueOf(getDetectionNum(detectionResult)));
        if (!isQualityPass(detectionResult, minPeople)) {
            //检测不通过
            aiFacesDetection.setFacesResult("02");
            aiFacesDetection.setFailedType(DETECT_FAIL_MSG);
            aiFacesDetection.setFailedReason("同框出镜人数不足，请相关人员全程全脸出镜同框参与录制");
        } else {
            //检测通过
            aiFacesDetection.setFacesResult("01");
        }
        aiFacesDetection.setFacesCreatTime(audioRecordTime);
        aiFacesDetection.setOperationTime(operateTime);
        //非重录
        aiFacesDetection.setReRecord("0");
        // Non-escalated entries get an empty batch number and empty isPop.
        aiFacesDetection.setPopBatchNo(popBatchNo);
        aiFacesDetection.setIsPop(isPop);
        aiFacesDetection.setChapterIndex(broadcastCommand.currentCommand.getChapterIndex());
        aiFacesDetection.setCommandIndex(broadcastCommand.currentCommand.getCommandIndex());
        // Appended before the batch-number step, so lastIndexOf finds this entry at the end of the
        // list.
        addListData(aiFacesDetection);
        //弹屏时，将批次号同步给前两条检测结果
        if ("Y".equals(isPop) && aiFacesDetectionList.lastIndexOf(aiFacesDetection) > 1) {
            // With index 2 or higher, the two entries just before this one get the same batch
            // number. Example: entries at 0, 1 and 2 from three failing rounds all share one batch
            // number.
            int lastIndex = aiFacesDetectionList.lastIndexOf(aiFacesDetection);
            String batchNo = aiFacesDetection.getPopBatchNo();
            aiFacesDetectionList.get(lastIndex - 1).setPopBatchNo(batchNo);
            aiFacesDetectionList.get(lastIndex - 2).setPopBatchNo(batchNo);
        }
        // Compared by chapter and command index, not by object identity.
        Command currentCommand = CommandControl.getInstance().getCurrentCommand();
        // Detection runs on a background thread, so a result can arrive after CommandControl has
        // moved on. Without this flush, the entry would be attached to the next command's result.
        if (broadcastCommand.currentCommand.getChapterIndex() != currentCommand.getChapterIndex()
                || broadcastCommand.currentCommand.getCommandIndex() != currentCommand.getCommandIndex()) {
            DrLogger.d("COMMON", "同框检测结果跨指令返回，当前指令为：" + currentCommand.getChapterIndex() + "-" + currentCommand.getCommandIndex()
                    + "同框检测指令为：" + broadcastCommand.currentCommand.getChapterIndex() + "-" + broadcastCommand.currentCommand.getCommandIndex());
            // Uses the shared isPass, which holds the value set by the latest escalation or init.
            recordProblemData(broadcastCommand.currentCommand, isPass, TimeUtil.getTimeStr(), aiFacesDetectionList);
        }
    }

    /**
     * 首环节是否强控
     */
    public boolean isForceControl() {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7187, new Class[0], Boolean.TYPE);
        if (invoke.isSupported) {
            return ((Boolean) invoke.result).booleanValue();
        }
        // Forced control applies only to the first chapter of a normal recording.
        if (!firstBroadcast()) {
            return false;
        }
        // The global setting overrides the per-item one: "N" turns control off whatever
        // FACE_DETECT_CONTROL says.
        if ("N".equals(CommonConstants.FACE_DETECT_CONTROL_GLOBAL)) {
            return false;
        }
        // With no global value, FACE_DETECT_CONTROL decides: "0" turns control off. Example:
        // global "" and local "1" gives true; global "Y" and local "0" also gives true.
        if ("".equals(CommonConstants.FACE_DETECT_CONTROL_GLOBAL) && "0".equals(CommonConstants.FACE_DETECT_CONTROL)) {
            return false;
        }
        return true;
    }

    /**
     * 处理同框检测不通过的结果，连续多次不通过时提示或弹框
     */
    public void setFaceRecognitionSceneFrame(BroadcastCommand broadcastCommand, AtomicInteger numException, ConcurrentHashMap<String, Integer> detectionResult, int minPeople, String operateTime, String audioRecordTime) {
        // Handles one failing round. While the streak is 2 or less a failing entry is recorded
        // without a popup. On the third failing round in a row the failure is reported, a
        // batch-numbered entry is recorded, isPass becomes "0", the streak resets, and the user is
        // warned.
        if (PatchProxy.proxy(new Object[]{broadcastCommand, numException, detectionResult, new Integer(minPeople), operateTime, audioRecordTime}, this, changeQuickRedirect, false, 7156, new Class[]{BroadcastCommand.class, AtomicInteger.class, ConcurrentHashMap.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // These guards end the round silently after destory, after the executor is shut down, or
        // once recording has been marked complete.
        if (handler == null) {
            return;
        }
        if (faceRecognitionExecutor.isShutdown()) {
            return;
        }
        if (isRecordingComplete.get()) {
            return;
        }
        // Summed before any branch, for the log line and the failure report.
        int actualNum = getDetectionNum(detectionResult);
        DrLogger.i(TAG, "同框检测 异常质检点numException :" + numException.get() + "globalNumException:" + globalNumException.get() + "同框检测actualNum**" + actualNum + " minPeople**" + minPeople);
        // globalNumException was already incremented by the caller, so a value of 3 means three
        // failing rounds in a row.
        if (numException.get() > 2) {
            // Installed on each escalation; destory invokes it so an open exit dialog is closed
            // and released.
            setOnDialogDismissCallBack(new OnDialogDismissCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onDialogDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7208, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialogFaceRecognition != null && dialogFaceRecognition.isShowing()) {
                        dialogFaceRecognition.dismiss();
                    }
                    dialogFaceRecognition = null;
                }
            });
            //同框检测质检不通过上报
            writeReportLog(DETECT_FAIL_MSG, actualNum, globalMinPeople, operateTime, "");
            //质检点内不通过-生成弹屏批次号
            setPopBatchNoLog(broadcastCommand, detectionResult, minPeople, operateTime, audioRecordTime);
            //质检不通过
            isPass = "0";
            //质检不通过清0
            globalNumException.set(0);
            // Called after the streak reset, so the next failure starts a new count of three.
            showToastOrDialog(broadcastCommand);
        } else {
            // Below the threshold the failure is only recorded; isPass and the streak stay as they
            // are.
            qualityResultAIFacesDetection(broadcastCommand, detectionResult, minPeople, audioRecordTime, operateTime, "", "");
        }
        DrLogger.i(TAG, "同框检测-本轮检测不通过，detectionResult 清空");
    }

    /**
     * Queues one frame's remote request. Each path (null request, HTTP failure, non-zero code,
     * parse error, thrown exception, success) counts the latch down once, so the waiting round is
     * released.
     */
    private void getDetectFaces(byte[] videoFrameByte, String key, int minPeople, String operateTime, CountDownLatch countDownLatch, ConcurrentHashMap<String, Integer> detectionResult) {
        if (PatchProxy.proxy(new Object[]{videoFrameByte, key, new Integer(minPeople), operateTime, countDownLatch, detectionResult}, this, changeQuickRedirect, false, 7170, new Class[]{byte[].class, String.class, Integer.TYPE, String.class, CountDownLatch.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // techExecutor must have been created by initThreadPool first; the key passed in becomes
        // the request's "role" and the result's map key.
        techExecutor.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7213, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A null result means image conversion failed; there is nothing to send, so
                    // the latch is released and this frame adds no result.
                    Map<String, Object> requestParams = generateRequest(videoFrameByte, key);
                    if (requestParams == null) {
                        countDownLatch.countDown();
                        return;
                    }
                    // Called on OkHttp's threads, so everything below runs away from both the
                    // round thread and the main thread.
                    Callback callback = new Callback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onFailure(Call call, final IOException e) {
                            if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 7214, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The warning code depends on whether a NewCertificationActivity is
                            // attached.
                            if (newCertificationActivity != null) {
                                PaPreWarnHttpUtil.getInstance().addPreWarn("E00207");
                            } else {
                                PaPreWarnHttpUtil.getInstance().addPreWarn("E00111");
                            }
                            String remark = "错误信息：" + e.getMessage()
                                    + "person_id:" + requestParams.get("person_id")
                                    + "request_id:" + requestParams.get("request_id");
                            writeReportLog(DETECT_EXCEPTION_MSG, getDetectionNum(detectionResult), minPeople, operateTime, remark);
                            //异常上传图片
                            generateImageLog(requestParams, 0);
                            // On failure no entry is put into detectionResult, so a "remote" round
                            // then has fewer than two results and isQualityPass fails it.
                            countDownLatch.countDown();
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 7215, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            JSONObject jsonObject;
                            String code;
                            String msg;
                            // Starts empty so that a missing or empty "data" field yields a count
                            // of 0.
                            JSONArray jsonArray = new JSONArray();
                            try {
                                String faceDetectionInfo = response.body().string();
                                jsonObject = new JSONObject(faceDetectionInfo);
                                String data = jsonObject.get("data").toString();
                                // An empty "data" string is not parsed; the face count then stays
                                // 0.
                                if (!TextUtils.isEmpty(data)) {
                                    jsonArray = new JSONObject(data).getJSONArray("face_rects");
                                }
                                // The image log records the face_rects count before the response
                                // code is checked, so an error response is logged as well.
                                generateImageLog(requestParams, jsonArray.length());
                                code = jsonObject.getString("code");
                                msg = jsonObject.getString("msg");
                                // Only code "0" stores a result for this frame; any other code
                                // leaves the frame out of detectionResult.
                                if ("0".equals(code)) {
                                    detectionResult.put(key, jsonArray.length());
                                    countDownLatch.countDown();
                                } else {
                                    // This branch picks the warning code from globalScene, while
                                    // the failure branch above uses the activity check.
                                    if (globalScene.equals("scene")) {
                                        PaPreWarnHttpUtil.getInstance().addPreWarn("E00207");
                                    } else {
                                        PaPreWarnHttpUtil.getInstance().addPreWarn("E00111");
                                    }
                                    String remark = "错误信息：" + msg
                                            + "person_id:" + requestParams.get("person_id")
                                            + "request_id:" + requestParams.get("request_id")
                                            + "response_id:" + jsonObject.getString("response_id");
                                    writeReportLog(DETECT_EXCEPTION_MSG, getDetectionNum(detectionResult), minPeople, operateTime, remark);
                                    countDownLatch.countDown();
                                }
                            } catch (Exception e) {
                                DrLogger.d("COMMON", "同框检测json数据解析异常：" + e.getMessage());
                                // A parse error, including a missing "code" or "msg", releases the
                                // latch with no result for this frame.
                                countDownLatch.countDown();
                            }
                        }
                    };
                    // Sends the request asynchronously; the callback above runs later.
                    SameFrameDetectionHttpManger.getInstance().postFaceDetectionNum(callback, requestParams);
                } catch (Exception e) {
                    DrLogger.i(TAG, "setFrameAndRecordProblemDataRemote 返回的检测数据异常:" + e.getMessage());
                    // Covers errors raised before the request is sent, such as in generateRequest,
                    // so the round still ends.
                    countDownLatch.countDown();
                }
            }
        });
    }

    /**
     * Sends one frame to the similarity detection service. Success stores the face count under the
     * frame key; error reports and logs the failure. Either path counts the latch down once.
     */
    private void getDetectFacesComplete(byte[] videoFrameByte, String key, int minPeople, String operateTime, CountDownLatch countDownLatch, ConcurrentHashMap<String, Integer> detectionResult) {
        if (PatchProxy.proxy(new Object[]{videoFrameByte, key, new Integer(minPeople), operateTime, countDownLatch, detectionResult}, this, changeQuickRedirect, false, 7169, new Class[]{byte[].class, String.class, Integer.TYPE, String.class, CountDownLatch.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // These parameters carry no "role" key, so the generateImageLog call in onError matches
        // neither role branch and adds nothing to logParams.
        final Map<String, Object> requestParams = generateCompleteRequest(videoFrameByte);
        TechFaceDetectService techFaceDetectService = new TechFaceDetectService();
        techFaceDetectService.requestToke(requestParams, new TechFaceDetectService.FaceDetectCB() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(int faceNum) {
                if (PatchProxy.proxy(new Object[]{new Integer(faceNum)}, this, changeQuickRedirect, false, 7211, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The service returns only a count; it is stored under the caller's frame key.
                detectionResult.put(key, faceNum);
                countDownLatch.countDown();
            }

            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7212, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (newCertificationActivity != null) {
                    PaPreWarnHttpUtil.getInstance().addPreWarn("E00207");
                } else {
                    PaPreWarnHttpUtil.getInstance().addPreWarn("E00111");
                }
                String remark = "person_id:" + requestParams.get("person_id")
                        + "request_id:" + requestParams.get("request_id");
                writeReportLog(DETECT_EXCEPTION_MSG, getDetectionNum(detectionResult), minPeople, operateTime, remark);
                //异常上传图片
                generateImageLog(requestParams, 0);
                // Released after reporting, so a failed frame still lets the round finish.
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Sums the face counts over every frame. Example: {"1": 1, "2": 2} gives 3; an empty map gives
     * 0.
     */
    private int getDetectionNum(ConcurrentHashMap<String, Integer> detectionResult) {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{detectionResult}, this, changeQuickRedirect, false, 7164, new Class[]{ConcurrentHashMap.class}, Integer.TYPE);
        if (invoke.isSupported) {
            return ((Integer) invoke.result).intValue();
        }
        int actualNum = 0;
        Iterator<String> iterator = detectionResult.keySet().iterator();
        while (iterator.hasNext()) {
            actualNum += detectionResult.get(iterator.next());
        }
        return actualNum;
    }

    /**
     * A round passes only if every frame saw at least one face and the total meets minPeople. A
     * "remote" round must also hold exactly two frame results.
     */
    private boolean isQualityPass(ConcurrentHashMap<String, Integer> detectionResult, int minPeople) {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{detectionResult, new Integer(minPeople)}, this, changeQuickRedirect, false, 7163, new Class[]{ConcurrentHashMap.class, Integer.TYPE}, Boolean.TYPE);
        if (invoke.isSupported) {
            return ((Boolean) invoke.result).booleanValue();
        }
        // Example: a remote round with only {"1": 3} fails here before counting, because the
        // second frame's result is missing.
        if ("remote".equals(globalScene) && detectionResult.size() != 2) {
            return false;
        }
        int actualNum = 0;
        Iterator<String> iterator = detectionResult.keySet().iterator();
        while (iterator.hasNext()) {
            int num = detectionResult.get(iterator.next());
            actualNum += num;
            // Any single frame with no face fails the round, however high the total.
            if (num < 1) {
                return false;
            }
        }
        // With an empty map in a non-remote round the total is 0, so it passes only when minPeople
        // is 0 or less.
        return actualNum >= minPeople;
    }

    /**
     * 暂停播报
     */
    public void pauseBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer stops first so no new check is raised while speech is paused.
        stopTimer();
        PASynthesizerControl.getInstance().pauseSpeaking2();
    }

    /**
     * 同框检测不通过时写入图片日志
     */
    private void preWriteImageLog(int minPeople, BroadcastCommand broadcastCommand, ConcurrentHashMap<String, Integer> detectionResult) throws JSONException {
        // Writes the collected logParams to a file once per FRAME_LOG_TIMES failing rounds while
        // the frame-log switch is on. A passing round resets the cycle.
        if (PatchProxy.proxy(new Object[]{new Integer(minPeople), broadcastCommand, detectionResult}, this, changeQuickRedirect, false, 7161, new Class[]{Integer.TYPE, BroadcastCommand.class, ConcurrentHashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls isQualityPass again, so it must run before detectionResult is cleared.
        if (!isQualityPass(detectionResult, minPeople) && DeviceUtil.getSameFrameSwitch()) {
            // Example with FRAME_LOG_TIMES at 5: failures 1 and 6 write a file, failures 2 to 4
            // only count, and failure 5 resets the counter to 0 and drops the collected fields.
            numberOfAbnormalFaceLog.getAndAdd(1);
            DrLogger.d(TAG, "同框检测科技API写入txt的数据3333 numberOfAbnormalFaceLog：" + numberOfAbnormalFaceLog.get());
            //达到采集次数后重新计数
            if (numberOfAbnormalFaceLog.get() == CommonConstants.FRAME_LOG_TIMES) {
                DrLogger.d(TAG, "同框检测科技API写入txt的数据2222 numberOfAbnormalFaceLog：" + numberOfAbnormalFaceLog.get());
                numberOfAbnormalFaceLog.set(0);
                logParams.clear();
            }
            // Only the first failure of each cycle is written, using the fields collected during
            // that round.
            if (numberOfAbnormalFaceLog.get() == 1) {
                DrLogger.d(TAG, "同框检测科技API写入txt的数据1111 numberOfAbnormalFaceLog：" + numberOfAbnormalFaceLog.get());
                if (logParams != null && logParams.size() > 0) {
                    // Each backslash in the serialized JSON is removed before the text is written.
                    String recordLog = new JSONObject(logParams).toString().replace("\\", "");
                    writeSameFrameLog(recordLog, broadcastCommand.currentCommand);
                    DrLogger.d(TAG, "同框检测科技API写入txt的数据：" + recordLog);
                    logParams.clear();
                }
            }
        } else {
            // A pass or a disabled switch restarts the cycle and drops any partly collected
            // fields.
            numberOfAbnormalFaceLog.set(0);
            logParams.clear();
        }
    }

    /**
     * Stores one frame's face count, Base64 image and request id in logParams under role "1" or
     * "2". Any other role, or none, stores nothing.
     */
    private void generateImageLog(Map<String, Object> requestParams, int actualNum) {
        if (PatchProxy.proxy(new Object[]{requestParams, new Integer(actualNum)}, this, changeQuickRedirect, false, 7171, new Class[]{Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (DeviceUtil.getSameFrameSwitch()) {
            // Reads the Base64 image placed under "file" → "data" by generateRequest; the role
            // branch comes after this read.
            String faceByte = ((Map) requestParams.get("file")).get("data").toString();
            // Locked because the two frames' responses can arrive on separate OkHttp threads at
            // the same time.
            synchronized (logParams) {
                if ("1".equals(requestParams.get("role"))) {
                    logParams.put("nativeFaceNum", actualNum);
                    logParams.put("nativeFaceImage", faceByte);
                    //关联服务端日志
                    logParams.put("native_request_id", requestParams.get("request_id"));
                    logParams.put("facesCreateTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
                } else if ("2".equals(requestParams.get("role"))) {
                    logParams.put("appFaceNum", actualNum);
                    logParams.put("appFaceNumImage", faceByte);
                    logParams.put("app_request_id", requestParams.get("request_id"));
                    logParams.put("facesCreateTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
                }
            }
        }
    }

    /**
     * Appends a log line to a per-command file named from businessNo, the command's point-info id
     * and its command id. Nothing is written if the log directory does not exist.
     */
    private void writeSameFrameLog(String log, Command command) {
        if (PatchProxy.proxy(new Object[]{log, command}, this, changeQuickRedirect, false, 7192, new Class[]{String.class, Command.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final File destDir = new File(CommonConstants.SAME_FRAME_LOG_PATH);
            if (destDir.exists()) {
                //将日志写入文件
                String logPath = destDir.getAbsolutePath() + File.separator + "ad_log_" + businessNo + "_" + command.getIdIcpDrPointInfo() + "_" + command.getCmdId() + ".txt";
                // businessNo is set in initSameFrameDetectionData, so the file is named after the
                // business number that was current at init.
                File outFile = new File(logPath);
                // The file is created when missing; the directory is not.
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                DeviceUtil.writeImageLog(outFile.getAbsolutePath(), log);
            }
        } catch (Exception e) {
            DrLogger.d(TAG, "同框检测科技API写入txt的日志异常：" + e.getMessage());
        }
    }

    /**
     * Builds the remote detection request for one frame: preview bytes are turned into a JPEG and
     * Base64-encoded, and device data, request ids and the role are added. Returns null, after a
     * toast, when conversion fails.
     */
    private Map<String, Object> generateRequest(byte[] data, String role) throws JSONException {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{data, role}, this, changeQuickRedirect, false, 7175, new Class[]{byte[].class, String.class}, Map.class);
        if (invoke.isSupported) {
            return (Map) invoke.result;
        }
        Map<String, Object> requestParams = new HashMap<>();
        //创建 requestid 全局唯一
        mRequestId = UUID.randomUUID();
        Map<String, String> deviceMap = new HashMap<>();
        //标识操作系统
        deviceMap.put("plat", "1");
        deviceMap.put("version", DeviceUtil.getDeviceVersion());
        deviceMap.put("model", DeviceUtil.getModel());
        // Converts the raw preview frame to JPEG bytes using the preview size; null means
        // conversion failed.
        byte[] mImage = BitmapUtil.yuv2Bytes(data,
                CommonConstants.CAMERA_PREVIEW_WIDTH,
                CommonConstants.CAMERA_PREVIEW_HEIGHT);
        if (mImage != null) {
            String image_file = Base64.encodeToString(mImage, Base64.NO_WRAP);
            // NO_WRAP already leaves out line breaks; these replacements also remove any carriage
            // return or newline from the string.
            image_file = image_file.replaceAll("\\r", "");
            image_file = image_file.replaceAll("\\n", "");
            Map<String, String> fileMap = new HashMap<>();
            fileMap.put("type", "jpeg");
            // An empty encoding leaves "data" out, and generateImageLog then fails when it calls
            // toString on the missing value.
            if (!StringUtil.isNullOrEmpty(image_file)) {
                fileMap.put("data", image_file);
            }
            requestParams.put("person_id", Long.toString(System.currentTimeMillis()));
            requestParams.put("request_id", mRequestId);
            requestParams.put("snip", false);
            //用于设置要检测图片中最大的人脸数目
            requestParams.put("multi", 9);
            requestParams.put("device", deviceMap);
            // Logged before "file" and "role" are added, so the Base64 image is not written to the
            // log.
            DrLogger.d("COMMON", "requestParams: " + requestParams.toString());
            requestParams.put("file", fileMap);
            requestParams.put("role", role);
        } else {
            // The toast and null return make getDetectFaces release the latch with no result for
            // this frame.
            PAFFToast.showCenter("视频检测数据异常");
            return null;
        }
        return requestParams;
    }

    /**
     * Builds the request for the similarity service. Unlike generateRequest it has "photo_id"
     * instead of "person_id" and no "role" or "snip".
     */
    private Map<String, Object> generateCompleteRequest(byte[] data) {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7168, new Class[]{byte[].class}, Map.class);
        if (invoke.isSupported) {
            return (Map) invoke.result;
        }
        Map<String, Object> requestParams = new HashMap<>();
        byte[] mImage = BitmapUtil.yuv2Bytes(data,
                CommonConstants.CAMERA_PREVIEW_WIDTH,
                CommonConstants.CAMERA_PREVIEW_HEIGHT);
        if (mImage != null) {
            // Base64.DEFAULT inserts line breaks in the output, and they are kept here.
            String imageFile = Base64.encodeToString(mImage, Base64.DEFAULT);
            requestParams.put("photo_id", Long.toString(System.currentTimeMillis()));
            requestParams.put("request_id", UUID.randomUUID());
            requestParams.put("multi", 9);
            Map<String, String> deviceMap = new HashMap<>();
            deviceMap.put("plat", "1");
            deviceMap.put("version", DeviceUtil.getDeviceVersion());
            deviceMap.put("model", DeviceUtil.getModel());
            requestParams.put("device", deviceMap);
            Map<String, String> fileMap = new HashMap<>();
            fileMap.put("type", "jpeg");
            fileMap.put("data", imageFile);
            // Logged before "file" is added, so the image is left out of the log line.
            DrLogger.d("COMMON", "requestParams: " + requestParams.toString());
            requestParams.put("file", fileMap);
        } else {
            // A null return reaches requestToke in the caller.
            PAFFToast.showCenter("视频检测数据异常");
            return null;
        }
        return requestParams;
    }

    /**
     * Warns the user after an escalated failure. The warning is a blocking exit dialog under
     * forced control, otherwise a toast, and it is skipped when the command has changed since the
     * round began.
     */
    private void showToastOrDialog(BroadcastCommand broadcastCommand) {
        if (PatchProxy.proxy(new Object[]{broadcastCommand}, this, changeQuickRedirect, false, 7157, new Class[]{BroadcastCommand.class}, Void.TYPE).isSupported) {
            return;
        }
        // mBroadcastCommand is the live command, not the clone, so its isOffline reflects the
        // current connection.
        if (mBroadcastCommand != null && mBroadcastCommand.isOffline) {
            //在播报时已经掉线了, 就不执行下一步了
            DrLogger.i("COMMON", "已掉线 showToastOrDialog");
            // Clears isExecuteNextCommand, so the delayed remote completion will not advance the
            // command.
            isExecuteNextCommand.compareAndSet(isExecuteNextCommand.get(), false);
            return;
        }
        // Forced control applies only on the first chapter of a normal recording, depending on the
        // control settings.
        boolean forceControl = isForceControl();
        if (forceControl) {
            isExecuteNextCommand.set(false);
            // Pausing stops the timer and speech, so no new rounds start while the exit dialog is
            // up.
            pauseBroadcast();
            forcedReturnDialog(broadcastCommand);
            if ("remote".equals(globalScene)) {
                //判断当前执行质检的指令是否已经发生切换，已经切换就不显示同框质检的提示
                notSwitchCommand(broadcastCommand);
            }
        } else {
            // A round that finishes after the command moved on gets no toast.
            if (notSwitchCommand(broadcastCommand)) {
                //判断当前执行质检的指令是否已经发生切换，已经切换就不显示同框质检的提示
                PAFFToast.showCenter("请代理人与客户正脸同框出镜参与录制");
            }
            "remote".equals(globalScene);
        }
    }

    /**
     * Shows a one-button dialog on the main thread that exits the recording. The check that the
     * command has not changed and that the executor is still running is repeated inside the posted
     * runnable, since either can change before it runs.
     */
    public void forcedReturnDialog(final BroadcastCommand broadcastCommand) {
        if (PatchProxy.proxy(new Object[]{broadcastCommand}, this, changeQuickRedirect, false, 7158, new Class[]{BroadcastCommand.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("RECORDING", "环节" + broadcastCommand.currentCommand.getChapterIndex() + "的语音播报,<退出录制>弹框");
        // Set before the post, so isShowForeDialog reports true even if the runnable later returns
        // without showing anything.
        setShowForeDialog(true);
        // Any post still queued is dropped when setSpeakSuccessDispose or destory calls
        // removeCallbacksAndMessages.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7209, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!notSwitchCommand(broadcastCommand)) {
                    return;
                }
                if (faceRecognitionExecutor.isShutdown()) {
                    return;
                }
                // Stored in dialogFaceRecognition so the dismiss callback set in
                // setFaceRecognitionSceneFrame can close it during destory.
                dialogFaceRecognition = OcftDrDialogUtil.getCommonDialog2(mContext, "同框出镜人数不足，请退出后确保应出镜人员到场并全脸入境后重录", "确认", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 7210, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only the positive button acts; other buttons do nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //选择退出
                            broadcastCommand.stopBroadcast();
                            // The broadcast is stopped before the dialog closes and the activity
                            // finishes, so no more speech or checks run against a closing screen.
                            dialogFaceRecognition.dismiss();
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "退出双录", "", "同框检测首环节强控 ,App=示例应用,SDKVersion = 37.0.1");
                            //结束埋点  业务结束
                            RecordTrack.endRecord("同框检测首环节强控");
                            // Without a NewCertificationActivity the dialog closes but the screen
                            // stays open.
                            if (newCertificationActivity != null) {
                                newCertificationActivity.finish();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the flag set when the exit dialog was requested; nothing in this class resets it to
     * false.
     */
    public boolean isShowForeDialog() {
        return showForeDialog;
    }

    public void setShowForeDialog(boolean showForeDialog) {
        this.showForeDialog = showForeDialog;
    }

    /**
     * Releases the timer, both executors, the dialog, callbacks and the handler.
     */
    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown happens when either check is enabled. The singleton is cleared in every
        // case, so the next getInstance builds a fresh instance.
        if (broadcastCheck || isOpenAiCheck) {
            // shutdownNow interrupts running tasks, so a round waiting on its latch stops and
            // sameFrameDetect logs the interruption.
            stopTimer();
            if (techExecutor != null) {
                if (!techExecutor.isShutdown()) {
                    techExecutor.shutdownNow();
                }
            }
            if (faceRecognitionExecutor != null) {
                if (!faceRecognitionExecutor.isShutdown()) {
                    faceRecognitionExecutor.shutdownNow();
                }
            }
            if (onDialogDismissCallBack != null) {
                // Closes the exit dialog if one is open, through the callback installed on
                // escalation.
                onDialogDismissCallBack.onDialogDismiss();
                onDialogDismissCallBack = null;
            }
            if (onSameFrameCallback != null) {
                onSameFrameCallback = null;
            }
            if (handler != null) {
                // Drops pending main-thread posts before the handler is released, so a queued exit
                // dialog does not appear after teardown.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            // Clearing this stops the delayed remote completion from firing even if its countdown
            // is still running.
            broadcastCheck = false;
            mContext = null;
        }
        sameFrameDetectionControl = null;
    }

    /**
     * Uploads a failure report with the required and actual counts, a sequence number and the
     * operation time. At most 15 reports are sent per instance.
     */
    private void writeReportLog(String msg, int actualNum, int minPeople, String operateTime, String remark) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(actualNum), new Integer(minPeople), operateTime, remark}, this, changeQuickRedirect, false, 7166, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: the 16th call sees logOrderNo 15 and sends nothing, so repeated failures do not
        // flood the upload.
        if (logOrderNo.get() < 15) {
            //需要埋点上报质检
            OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
            itemList.setItemName(msg);
            itemList.setItemType("前端音视频信息类");
            itemList.setItemValue("MinNum = " + minPeople + " ActNum = " + actualNum + " isReRecord = 0 logOrderNo = " + logOrderNo.get() + " 时间 " + operateTime);
            itemList.setFailReason("");
            itemList.setItemResult("");
            itemList.setItemRemark(remark);
            OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
            // Incremented only after the upload, so the numbers in itemValue run 0 to 14.
            logOrderNo.getAndAdd(1);
        }
    }

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    public void setOnDialogDismissCallBack(OnDialogDismissCallBack onDialogDismissCallBack) {
        this.onDialogDismissCallBack = onDialogDismissCallBack;
    }

    /**
     * 判断当前执行质检的指令是否已经发生切换，已经切换就不显示同框质检的提示
     *
     * @return true 没有切换
     */
    private boolean notSwitchCommand(BroadcastCommand broadcastCommand) {
        // True when the command a round was started for still has the current chapter and command
        // index. Used to suppress warnings and dialogs for results that arrive late.
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{broadcastCommand}, this, changeQuickRedirect, false, 7165, new Class[]{BroadcastCommand.class}, Boolean.TYPE);
        if (invoke.isSupported) {
            return ((Boolean) invoke.result).booleanValue();
        }
        if (broadcastCommand.currentCommand.getChapterIndex() == CommandControl.getInstance().getCurrentCommand().getChapterIndex()
                && broadcastCommand.currentCommand.getCommandIndex() == CommandControl.getInstance().getCurrentCommand().getCommandIndex()) {
            return true;
        }
        return false;
    }

    /**
     * The scene callback is fired from setSpeakSuccessDisposeScene after the result is recorded.
     */
    public void setOnBroadcastCommandFinishCallbackScene(OnBroadcastCommandFinishCallback onBroadcastCommandFinishCallbackScene) {
        this.onBroadcastCommandFinishCallbackScene = onBroadcastCommandFinishCallbackScene;
    }

    /**
     * The remote callback is fired after the two-second countdown in setSpeakSuccessDisposeRemote.
     */
    public void setOnBroadcastCommandFinishCallbackRemote(OnBroadcastCommandFinishCallback onBroadcastCommandFinishCallbackRemote) {
        this.onBroadcastCommandFinishCallbackRemote = onBroadcastCommandFinishCallbackRemote;
    }

    public OnBroadcastCommandFinishCallback getOnBroadcastCommandFinishCallbackScene() {
        return onBroadcastCommandFinishCallbackScene;
    }

    public OnBroadcastCommandFinishCallback getOnBroadcastCommandFinishCallbackRemote() {
        return onBroadcastCommandFinishCallbackRemote;
    }

    /**
     * Null until initSameFrameDetectionData runs with a check enabled, and again after destory.
     */
    public OnCommonSingleParamCallback<String> getOnSameFrameCallback() {
        return onSameFrameCallback;
    }

    /**
     * 初始化同框检测信息
     */
    public void initSameFrameDetectionData(BroadcastCommand broadcastCommand) {
        // Prepares the instance for a new command: it stores the live command, works on a clone,
        // resets counters and flags, picks the business number and minimum faces, and builds the
        // round callback.
        if (PatchProxy.proxy(new Object[]{broadcastCommand}, this, changeQuickRedirect, false, 7153, new Class[]{BroadcastCommand.class}, Void.TYPE).isSupported) {
            return;
        }
        // The live command is kept before cloning, because the offline check in showToastOrDialog
        // must see its current state.
        mBroadcastCommand = broadcastCommand;
        //深拷贝
        BroadcastCommand cloneBroadcastCommand = cloneBroadcastCommand(broadcastCommand);
        // If cloning fails, the live command is used instead.
        if (cloneBroadcastCommand != null) {
            broadcastCommand = cloneBroadcastCommand;
        }
        //两项检测都关闭时不初始化
        if (detectControl() == 0) {
            return;
        }
        // count and sameFrameDetectionNum must restart together, since setSameFrameTimeInterval
        // computes offsets from both.
        count = 0;
        // Starts at 1 so the later-check formula gives the second offset plus multiples of the
        // third.
        sameFrameDetectionNum = 1;
        globalNumException.set(0);
        isPass = "1";//默认质检通过
        isExecuteNextCommand.getAndSet(true);
        isBroadcastComplete.getAndSet(false);
        isRecordingComplete.getAndSet(false);

        // Loop commands carry their own business number, which also names the log file in
        // writeSameFrameLog.
        if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(broadcastCommand.currentCommand)) {
            businessNo = BusinessNoForLoopManager.getBusinessNoForLoopCommand(broadcastCommand.currentCommand);
        } else {
            businessNo = CertificationManager.getInstance().getAiSettings().getBusinessNo();
        }

        Command command = broadcastCommand.currentCommand;
        if (command != null) {
            scriptId = command.getScriptId();
            // Only a positive count from numberMap replaces globalMinPeople, and only when a
            // NewCertificationActivity is attached.
            if (!TextUtils.isEmpty(scriptId) && CommandControl.numberMap.get(scriptId) != null && CommandControl.numberMap.get(scriptId) > 0) {
                if (newCertificationActivity != null) {
                    globalMinPeople = CommandControl.numberMap.get(scriptId);
                }
            }
        }
        // Built last, so the callback captures the cloned command with the settings above already
        // applied.
        addSameFrameDetectionCallback(broadcastCommand);
    }

    /**
     * 只开AI检测时，生成模拟的同框检测结果
     */
    public void mockAIFacesDetection(BroadcastCommand broadcastCommand, int minPeople, String operateTime) {
        // Records a placeholder entry (actual count 0, result "04") for AI-only mode and moves the
        // list into QualityResultControl at once. The caller passes the audio time as operateTime.
        if (PatchProxy.proxy(new Object[]{broadcastCommand, new Integer(minPeople), operateTime}, this, changeQuickRedirect, false, 7191, new Class[]{BroadcastCommand.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QualityResult.AIFacesDetection aiFacesDetection = new QualityResult.AIFacesDetection();
        aiFacesDetection.setFacesMinimumNum(String.valueOf(minPeople));
        // No detection runs in this mode, so the actual count is fixed at 0.
        aiFacesDetection.setFacesActualNum(String.valueOf(0));
        aiFacesDetection.setFacesResult("04");
        aiFacesDetection.setFacesCreatTime(operateTime);
        //非重录
        aiFacesDetection.setReRecord("0");
        aiFacesDetection.setChapterIndex(broadcastCommand.currentCommand.getChapterIndex());
        aiFacesDetection.setCommandIndex(broadcastCommand.currentCommand.getCommandIndex());
        //加入列表
        addListData(aiFacesDetection);
        // Flushed immediately, not at broadcast end, so this entry is written with no finish time.
        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
        cmdAiResult.setAiCheckType("03");
        cmdAiResult.setCmdAiFacesDetectionList((List<QualityResult.AIFacesDetection>) aiFacesDetectionList.clone());
        // Cleared so the same entry is not written again by a later flush.
        aiFacesDetectionList.clear();
        DrLogger.i(TAG, "recordProblemData aiFacesDetectionList*****" + cmdAiResult.getCmdAiFacesDetectionList().size());
        QualityResultControl.getInstance().updateCmdAiResult(broadcastCommand.currentCommand.getChapterIndex(), broadcastCommand.currentCommand.getCommandIndex(), cmdAiResult);
    }

    /**
     * Vector.add is synchronized, so detection threads can append while recordProblemData copies
     * the list under its lock.
     */
    private void addListData(QualityResult.AIFacesDetection aiFacesDetection) {
        if (PatchProxy.proxy(new Object[]{aiFacesDetection}, this, changeQuickRedirect, false, 7167, new Class[]{QualityResult.AIFacesDetection.class}, Void.TYPE).isSupported) {
            return;
        }
        aiFacesDetectionList.add(aiFacesDetection);
        DrLogger.i(TAG, "addListData aiFacesDetectionList*****" + aiFacesDetectionList.toString());
    }

    /**
     * Returns the detection mode: 0 when both flags are off, 2 when only the AI check is on, and 1
     * whenever broadcastCheck is on, whatever the AI flag.
     */
    public int detectControl() {
        // Example: broadcastCheck false and isOpenAiCheck true gives 2; both true gives 1.
        if (broadcastCheck || isOpenAiCheck) {
            if (!broadcastCheck && isOpenAiCheck) {
                //不开同框检测，开AI检测
                return 2;
            } else {
                //走同框检测流程
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * True only when the remote detection switch string is exactly "1".
     */
    private boolean isOpenTechSwitch() {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7176, new Class[0], Boolean.TYPE);
        if (invoke.isSupported) {
            return ((Boolean) invoke.result).booleanValue();
        }
        return "1".equals(CommonConstants.SAME_FRAME_DETECT_SWITCH);
    }
    /**
     * True only when the similarity switch string is exactly "1"; sameFrameDetect checks it before
     * the plain switch.
     */
    private boolean isOpenTechSimilaritySwitch() {
        PatchProxyResult invoke = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7177, new Class[0], Boolean.TYPE);
        if (invoke.isSupported) {
            return ((Boolean) invoke.result).booleanValue();
        }
        return "1".equals(CommonConstants.SAME_FRAME_DETECT_SIMILARITY_SWITCH);
    }

    /**
     * Set per command in initSameFrameDetectionData and used to name the log file.
     */
    private String businessNo;

    /**
     * Local-SDK counterpart of generateImageLog: it stores one frame's face count and Base64 JPEG
     * under the role given by the map key. There are no request ids here, since no request is
     * sent.
     */
    private void localSDKLogParams(byte[] imageData, String key, int actualNum) {
        if (PatchProxy.proxy(new Object[]{imageData, key, new Integer(actualNum)}, this, changeQuickRedirect, false, 7193, new Class[]{byte[].class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (DeviceUtil.getSameFrameSwitch()) {
            byte[] mImage = BitmapUtil.yuv2Bytes(imageData, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
            // A failed conversion stores an empty image string instead of skipping the entry.
            String faceByte = mImage != null ? Base64.encodeToString(mImage, Base64.NO_WRAP) : "";
            // Keys other than "1" and "2" add nothing to logParams.
            if ("1".equals(key)) {
                logParams.put("nativeFaceNum", actualNum);
                logParams.put("nativeFaceImage", faceByte);
                logParams.put("facesCreateTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            } else if ("2".equals(key)) {
                logParams.put("appFaceNum", actualNum);
                logParams.put("appFaceNumImage", faceByte);
                logParams.put("facesCreateTime", DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())));
            }
        }
    }

    /**
     * Sizes the pool to the number of frames a round sends: one thread for "scene", two for
     * "remote".
     */
    private void initThreadPool() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pool is created once; a later scene change does not resize it.
        if (techExecutor == null && "scene".equals(globalScene)) {
            techExecutor = Executors.newFixedThreadPool(1);
        } else if (techExecutor == null && "remote".equals(globalScene)) {
            techExecutor = Executors.newFixedThreadPool(2);
        }
    }

    /**
     * Counts one failed local attempt. The first two failures raise sameFrameSwitch to ask for
     * another attempt; the third lowers it and leaves detectionNumber at 3 for the caller to act
     * on.
     */
    public void detectionAgainTwice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        detectionNumber++;
        // Example: failures give detectionNumber 1 (retry), 2 (retry), then 3 (stop).
        // useLocalSDKDetect then resets it to 0 and counts one failing round.
        if (3 == detectionNumber) {
            DrLogger.i("RECORDING", "第" + detectionTime + "秒：三次检测完成");
            sameFrameSwitch.set(false);
        } else {
            //注意：一次不通过，还会再检测一次
            //为了保持检测下去,最终只以第三次检测结果为主
            sameFrameSwitch.set(true);
            DrLogger.i("RECORDING", "第" + detectionTime + "秒：第" + detectionNumber + "次检测不通过，默认有一次不通过");
        }
    }

    /**
     * Clones the command wrapper and its currentCommand. Returns null if the wrapper's clone
     * throws CloneNotSupportedException, and the caller then uses the original.
     */
    public BroadcastCommand cloneBroadcastCommand(BroadcastCommand broadcastCommand) {
        BroadcastCommand newBroadcastCommand = null;
        PatchProxyResult invoke = PatchProxy.proxy(new Object[]{broadcastCommand}, this, changeQuickRedirect, false, 7178, new Class[]{BroadcastCommand.class}, BroadcastCommand.class);
        if (invoke.isSupported) {
            return (BroadcastCommand) invoke.result;
        }
        try {
            newBroadcastCommand = (BroadcastCommand) broadcastCommand.clone();
            // currentCommand is cloned as well, so the indices that results are tagged with stay
            // fixed even if the live wrapper's command is later replaced.
            newBroadcastCommand.currentCommand = (Command) broadcastCommand.currentCommand.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newBroadcastCommand;
    }
}
