package com.telravo.multicertification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.VideoSubscribeCallback;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.StateCheckTimerTask;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.pingan.pfmcrtc.view.RendererView;
import app.certify.base.SessionHelper;
import app.recording.location.LocationRecorder;
import app.certify.multi.remote.EngineSettings;
import app.face.listener.ResponseListener;
import app.face.listener.TimeListener;
import app.facecompare.RemoteSameFrameDetector;
import app.message.callback.MessageCallback2;
import app.certify.multi.remote.module.env.RecordModule;
import detect.HeartbeatTimer;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Activity that serves as click handler, timer, ignore, state, message and location listener for a
 * multi-party recording session. The static helpers below let other classes read and write its
 * fields, and they route selected calls through the patch dispatcher.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener,
        OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {
    // Hotfix hook: when a patch is installed, the static accessors below are redirected through it
    public static PatchChange patchChange;
    /**
     * Both step values are public static and not final, so getStepOne and getStepTwo return
     * whatever was last assigned, starting at 2 and 3.
     */
    public static int STEP_1_RES = 2;
    public static int STEP_2_RES = 3;
    public int currentRoleIndex;
    public TextView headerText;
    public FrameLayout overlayFrame;
    public boolean flowType;
    public CertificateDetectionResults detectionResults;
    public FrameLayout auxiliaryFrame;
    public FrameLayout cameraFrame;
    public String exitTipMessage;
    public Button primaryButton;
    public Button secondaryButton;
    public long startTime;
    public StateCheckTimerTask stateCheckTask;
    public Button tertiaryButton;
    public TextView timerText;
    public String roomId;
    public TextView statusText;
    public CertificationResult certificationResult;
    public MessageData.NodeCommandObj nodeCommand;
    public TextView noticeText;
    public TextView batteryDetectionText;
    public MessageData.AIResultObj aiResult;
    public TextView hintText;
    public TextView audioDetectionText;
    public Context appContext;
    public MessageData.SerialCallback serialCallback;
    public TextView tipText;
    public TextView nameText2;
    public TextView titleText;
    public TextView extraText;
    public TextView descriptionText;
    public MediaProjectionManager projectionManager;
    public ImageView earcupsIcon;
    public MediaProjection mediaProjection;
    public RecordModule recordModule;
    public ImageView backIcon;
    public HeartbeatTimer networkModule;
    public RemoteSameFrameDetector engineSettings;
    public BreakExpCallBack breakCallback;
    public ResponseListener responseListener;
    public String roomNo;
    public LinearLayoutCompat bottomBar;
    public MeetingCallbackAdapter meetingCallback;
    public String secondEmpFlag;
    public AppCompatTextView finishRecordTitle;
    public RemoteRecordManager.EngineLoginCallBack engineLoginCallback;
    public String firstRecord;
    public AppCompatTextView finishButton;
    public RelativeLayout rootLayout2;
    public VideoSubscribeCallback videoSubscribeCallback;
    public boolean agentFlag;
    public boolean beforeRecordShown;
    public View maskView;
    public RemoteRecordManager remoteRecordManager;
    public HeadsetDetecReceiver headsetReceiver;
    public View guideView;
    public OcftVolumeChangeObserver volumeObserver;
    public boolean useCallback;
    public RendererView rendererView;
    public MultiShareTitleView shareTitleView;
    public LinearLayout contentLayout;
    public MyBroadCastReceiver broadcastReceiver;
    public int chatQuality;
    public Command command;
    public LinearLayout bottomLayout;
    public RelativeLayout leftPartContainer;
    public boolean additionalRecordPending;
    public TextView countdownText;
    public boolean cameraReopenPending;
    public LinearLayout jalnoZaContainer;
    public Map<String, String> recordParams;
    public TextView messageText;
    public String recordNo;
    public float brightness;
    public MemoryMonitor memoryMonitor;
    public VoiceTipTxtView tipView;
    public String traceId;
    public boolean isScroll;
    public boolean finishAgentCalled;
    public MultiRecordRenderView renderView;
    public ExecutorService backgroundExecutor;
    public boolean activityHasPause;
    public boolean stateRefreshAble;
    public LinearLayout attachLayout;
    public FileShowView fileShowView;
    public EngineSettings engineSettingsCopy;
    public JalnoZaView jalnoZaView;
    public EnvironmentDetection environmentDetection;
    public RecordTaskCallback secondaryController;
    public FrameLayout cameraContainer;
    public ContinueRecordManager continueRecordManager;
    /**
     * Starts as an empty list, so it is non-null from construction.
     */
    public ArrayList<EnvironmentDetection> environmentList = new ArrayList<>();
    public boolean cameraOpened = false;
    public boolean initDone = false;
    public boolean initFailed = false;
    public boolean initSuccess = false;
    public int detectionCount = 0;
    public int detectionRetryCount = 0;
    /**
     * autoStart is the only flag in this group that starts as true. The others start false.
     */
    public boolean autoStart = true;
    public boolean dialogNeed = false;
    public boolean errorRequested = false;
    public boolean finishRequested = false;
    public boolean callAnsweredStatus;
    public boolean audioReady;
    public boolean dialogSuppressed;
    public boolean certificationPaused;
    public boolean callbackPending;
    public SessionHelper sessionHelper;
    public boolean additionalRecordCommandReady;
    /**
     * These five flags are volatile, so a write on one thread is visible to reads on another.
     * Volatile does not make a check followed by a set atomic.
     */
    public volatile boolean stopRequested;
    public volatile boolean stopCountdown;
    public volatile boolean networkDegradeProcessed;
    public volatile boolean additionalRecordProcessed;
    public volatile boolean finishFlag;
    public boolean isEnvDetected;
    public boolean locationReady;
    public int roleCounter;
    public boolean additionalRecordVisible;
    public ArrayMap<String, ArrayList<QualityResult.LoactionList>> locationMap;
    public boolean pendingCameraReopen;
    public int initRetryCount;
    public int messageCount;
    public int nodeCounter;
    public boolean audioChecked;
    public boolean networkDegradePending;

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing activity.
     */
    public class NoTouchScrollMethod extends ScrollingMovementMethod {
        public NoTouchScrollMethod() {}

        //覆写此方法来禁止滑动接口
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent ev) {
            // Returning true reports every touch as handled, so the base class scrolling code
            // never runs for a drag or fling.
            return true;
        }
    }

    /**
     * Setters in this class return the value they store, so a call can be used as an expression
     * the way a field assignment can.
     */
    public static boolean setCallbackPending(MultiRecordCertificationActivity activity, boolean z2) {
        activity.callbackPending = z2;
        return z2;
    }

    public static QualityResult.RemoteRecordAIResult toRemoteRecordAIResult(MultiRecordCertificationActivity activity, QualityResult.AIResult result) {
        // The dispatcher is asked first. If it reports the call as supported, the patch result is
        // returned and convertAIResult never runs. A supported result must be a
        // RemoteRecordAIResult or null, or the cast throws ClassCastException. Every dispatcher
        // call in this class passes a different number, so keep them distinct.
        PatchResult result1 = PatchDispatcher.proxy(new Object[]{activity, result}, null, patchChange, true, 1321, new Class[]{MultiRecordCertificationActivity.class, QualityResult.AIResult.class}, QualityResult.RemoteRecordAIResult.class);
        if (result1.supported)
            return (QualityResult.RemoteRecordAIResult) result1.result;
        return activity.convertAIResult(result);
    }

    /**
     * Post-increment returns the count from before the increase. If messageCount is 4, the call
     * returns 4 and leaves the field at 5. There is no overflow guard, so Integer.MAX_VALUE wraps
     * to Integer.MIN_VALUE.
     */
    public static int incrementMessageCount(MultiRecordCertificationActivity activity) {
        return activity.messageCount++;
    }

    /**
     * Returns audioDetectionText.
     */
    public static TextView getRecordInfoText(MultiRecordCertificationActivity activity) {
        return activity.audioDetectionText;
    }

    /**
     * Returns networkModule.
     */
    public static HeartbeatTimer getRecordPresenter(MultiRecordCertificationActivity activity) {
        return activity.networkModule;
    }

    public static FrameLayout getCameraContainer(MultiRecordCertificationActivity activity) {
        return activity.cameraContainer;
    }

    public static TextView getHeaderText(MultiRecordCertificationActivity activity) {
        return activity.headerText;
    }

    public static void setTextAndDrawableWrapper(MultiRecordCertificationActivity activity, TextView view, int i2, int i3, boolean z2) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the type array still
        // declares it as boolean. For z2 = true the last argument is Byte 1.
        Object[] args = {activity, view, new Integer(i2), new Integer(i3), new Byte(z2 ? (byte) 1 : (byte) 0)};
        PatchChange patchChange = MultiRecordCertificationActivity.patchChange;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = MultiRecordCertificationActivity.class;
        paramTypes[1] = TextView.class;
        // The chained assignment marks both int slots, index 2 and index 3, as Integer.TYPE.
        paramTypes[3] = paramTypes[2] = Integer.TYPE;
        paramTypes[4] = Boolean.TYPE;
        // The argument array and the type array must list the parameters in the same order,
        // activity first.
        PatchResult result = PatchDispatcher.proxy(args, null, patchChange, true, 1293, paramTypes, Void.TYPE);
        if (result.supported) return;
        activity.setTextAndDrawable(view, i2, i3, z2);
    }

    public static HeartbeatTimer setRecordPresenter(MultiRecordCertificationActivity activity, HeartbeatTimer presenter) {
        activity.networkModule = presenter;
        return presenter;
    }

    public static void dispatchPrepareSession(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is initRtcSdk.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1322, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.initRtcSdk();
    }

    public static boolean isCertificationPaused(MultiRecordCertificationActivity activity) {
        return activity.certificationPaused;
    }

    public static TextView getTimerText(MultiRecordCertificationActivity activity) {
        return activity.timerText;
    }

    /**
     * Returns exitTipMessage.
     */
    public static String getSessionToken(MultiRecordCertificationActivity activity) {
        return activity.exitTipMessage;
    }

    public static void dispatchFinishRecord(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is requestNextRoleScreen.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1323, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.requestNextRoleScreen();
    }

    public static boolean isAudioChecked(MultiRecordCertificationActivity activity) {
        return activity.audioChecked;
    }

    public static TextView getNameText(MultiRecordCertificationActivity activity) {
        return activity.nameText2;
    }

    public static void dispatchCompleteCertification(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1306, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.completeCertification();
    }

    public static void dispatchSubmitCertification(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1324, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.submitCertification();
    }

    public static boolean setAudioChecked(MultiRecordCertificationActivity activity, boolean s4) {
        activity.audioChecked = s4;
        return s4;
    }

    public static TextView getBatteryDetectionText(MultiRecordCertificationActivity activity) {
        return activity.batteryDetectionText;
    }

    public static boolean isInitDone(MultiRecordCertificationActivity activity) {
        return activity.initDone;
    }

    /**
     * Returns contentLayout.
     */
    public static LinearLayout getTopLayout(MultiRecordCertificationActivity activity) {
        return activity.contentLayout;
    }

    public static int getNodeCounter(MultiRecordCertificationActivity activity) {
        return activity.nodeCounter;
    }

    public static TextView getExtraText(MultiRecordCertificationActivity activity) {
        return activity.extraText;
    }

    public static boolean isCameraOpened(MultiRecordCertificationActivity activity) {
        return activity.cameraOpened;
    }

    public static RelativeLayout getRootLayout(MultiRecordCertificationActivity activity) {
        return activity.rootLayout2;
    }

    /**
     * Returns nodeCounter before it is increased. A counter at 0 returns 0 and becomes 1.
     */
    public static int incrementNodeCounter(MultiRecordCertificationActivity activity) {
        return activity.nodeCounter++;
    }

    public static boolean setUseCallback(MultiRecordCertificationActivity activity, boolean a4) {
        activity.useCallback = a4;
        return a4;
    }

    public static boolean setCameraOpened(MultiRecordCertificationActivity activity, boolean z2) {
        activity.cameraOpened = z2;
        return z2;
    }

    public static boolean setCameraReopenPending(MultiRecordCertificationActivity activity, boolean g4) {
        activity.cameraReopenPending = g4;
        return g4;
    }

    /**
     * Returns chatQuality.
     */
    public static int getMode(MultiRecordCertificationActivity activity) {
        return activity.chatQuality;
    }

    public static void dispatchFinishDetectionPrepareRecord(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1294, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        // When no patch handles the call, finishDetectionPrepareRecord runs.
        if (result.supported) return;
        activity.finishDetectionPrepareRecord();
    }

    public static boolean isNetworkDegradePending(MultiRecordCertificationActivity activity) {
        return activity.networkDegradePending;
    }

    public static void dispatchShowRecordNodeTips(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1325, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.showRecordNodeTips();
    }

    public static int setMode(MultiRecordCertificationActivity activity, int d4) {
        activity.chatQuality = d4;
        return d4;
    }

    public static EnvironmentDetection getEnvironmentResult(MultiRecordCertificationActivity activity) {
        return activity.environmentDetection;
    }

    public static boolean setNetworkDegradePending(MultiRecordCertificationActivity activity, boolean x4) {
        activity.networkDegradePending = x4;
        return x4;
    }

    public static void dispatchPrepareRecorder(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1326, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.prepareRecorder();
    }

    public static boolean getAgentFlag(MultiRecordCertificationActivity activity) {
        return activity.agentFlag;
    }

    /**
     * Returns currentRoleIndex.
     */
    public static int getRetryCount(MultiRecordCertificationActivity activity) {
        return activity.currentRoleIndex;
    }

    /**
     * Returns maskView.
     */
    public static View getSecondaryView(MultiRecordCertificationActivity activity) {
        return activity.maskView;
    }

    public static boolean setAgentFlag(MultiRecordCertificationActivity activity, boolean z2) {
        activity.agentFlag = z2;
        return z2;
    }

    public static MultiShareTitleView getTitleView(MultiRecordCertificationActivity activity) {
        return activity.shareTitleView;
    }

    /**
     * Returns guideView.
     */
    public static View getTertiaryView(MultiRecordCertificationActivity activity) {
        return activity.guideView;
    }

    public static long getStartTime(MultiRecordCertificationActivity activity) {
        return activity.startTime;
    }

    public static void dispatchStartCallingMonitor(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1307, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.startCallingMonitor();
    }

    /**
     * Stores the value into brightness and returns it.
     */
    public static float setScaleFactor(MultiRecordCertificationActivity activity, float i3) {
        activity.brightness = i3;
        return i3;
    }

    public static boolean isFinishRequested(MultiRecordCertificationActivity activity) {
        return activity.finishRequested;
    }

    public static boolean setAutoStart(MultiRecordCertificationActivity activity, boolean a21) {
        activity.autoStart = a21;
        return a21;
    }

    /**
     * Returns cameraFrame.
     */
    public static FrameLayout getBottomLayoutFrame(MultiRecordCertificationActivity activity) {
        return activity.cameraFrame;
    }

    public static void dispatchShowUploadConfirmDialog(MultiRecordCertificationActivity activity, String s2, boolean z2, String s3) {
        // The flag travels as a Byte, 1 or 0, while the type array declares boolean. When the
        // patch does not support the call, showUploadConfirmDialog receives the original three
        // arguments.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, s2, new Byte(z2 ? (byte) 1 : (byte) 0), s3}, null, patchChange, true, 1278, new Class[]{MultiRecordCertificationActivity.class, String.class, Boolean.TYPE, String.class}, Void.TYPE);
        if (result.supported) return;
        activity.showUploadConfirmDialog(s2, z2, s3);
    }

    public static boolean setStateRefreshAble(MultiRecordCertificationActivity activity, boolean k4) {
        activity.stateRefreshAble = k4;
        return k4;
    }

    /**
     * The patch is consulted first. When it reports supported, result.result is unboxed to
     * boolean, so it must be a non-null Boolean or a NullPointerException follows.
     */
    public static boolean dispatchIsCurrentCommandSecondType11(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1268, new Class[]{MultiRecordCertificationActivity.class}, Boolean.TYPE);
        if (result.supported)
            return (Boolean) result.result;
        return activity.isCurrentCommandSecondType11();
    }

    public static boolean isDialogSuppressed(MultiRecordCertificationActivity activity) {
        return activity.dialogSuppressed;
    }

    public static void dispatchShowBeforeRecord(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is showBeforeRecord2.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1308, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.showBeforeRecord2();
    }

    public static RemoteRecordManager getRecordManager(MultiRecordCertificationActivity activity) {
        return activity.remoteRecordManager;
    }

    public static boolean setDialogSuppressed(MultiRecordCertificationActivity activity, boolean z2) {
        activity.dialogSuppressed = z2;
        return z2;
    }

    public static void dispatchEnvironmentDetection(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1309, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.environmentDetection();
    }

    public static MeetingCallbackAdapter getMeetingCallback(MultiRecordCertificationActivity activity) {
        return activity.meetingCallback;
    }

    /**
     * Reads the volatile stopRequested flag, so the value reflects writes made on other threads.
     */
    public static boolean isBusy(MultiRecordCertificationActivity activity) {
        return activity.stopRequested;
    }

    public static void dispatchLocationStart(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is getLocationToStartRecord.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1310, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.getLocationToStartRecord();
    }

    public static VideoSubscribeCallback getSubscribeCallback(MultiRecordCertificationActivity activity) {
        return activity.videoSubscribeCallback;
    }

    public static RecordTaskCallback getSecondaryController(MultiRecordCertificationActivity activity) {
        return activity.secondaryController;
    }

    public static int getRoleCounter(MultiRecordCertificationActivity activity) {
        return activity.roleCounter;
    }

    public static MultiRecordRenderView getRendererRecordView(MultiRecordCertificationActivity activity) {
        return activity.renderView;
    }

    public static MessageData.NodeCommandObj getNodeCommand(MultiRecordCertificationActivity activity) {
        return activity.nodeCommand;
    }

    public static int setRoleCounter(MultiRecordCertificationActivity activity, int b4) {
        activity.roleCounter = b4;
        return b4;
    }

    public static RendererView getRendererView(MultiRecordCertificationActivity activity) {
        return activity.rendererView;
    }

    public static int getStepOne() {
        return STEP_1_RES;
    }

    /**
     * Returns roleCounter before it is increased. A counter at 2 returns 2 and becomes 3.
     */
    public static int incrementRoleCounter(MultiRecordCertificationActivity activity) {
        return activity.roleCounter++;
    }

    public static ContinueRecordManager getContinueRecordManager(MultiRecordCertificationActivity activity) {
        return activity.continueRecordManager;
    }

    public static MessageData.AIResultObj getAiResult(MultiRecordCertificationActivity activity) {
        return activity.aiResult;
    }

    /**
     * Returns bottomLayout.
     */
    public static LinearLayout getTopLayoutSide(MultiRecordCertificationActivity activity) {
        return activity.bottomLayout;
    }

    /**
     * Returns additionalRecordPending.
     */
    public static boolean getRecordingFlag(MultiRecordCertificationActivity activity) {
        return activity.additionalRecordPending;
    }

    public static MessageData.AIResultObj setAiResult(MultiRecordCertificationActivity activity, MessageData.AIResultObj obj) {
        activity.aiResult = obj;
        return obj;
    }

    public static void dispatchFailedDialog(MultiRecordCertificationActivity activity, String s2, String s3, String s4, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener1) {
        // Both dialog listeners are passed through unchanged, in the same order, to the dispatcher
        // and to failedDialog.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, s2, s3, s4, listener, listener1}, null, patchChange, true, 1311, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE);
        if (result.supported) return;
        activity.failedDialog(s2, s3, s4, listener, listener1);
    }

    public static Command getCommand(MultiRecordCertificationActivity activity) {
        return activity.command;
    }

    public static MessageData.SerialCallback getSerialCallback(MultiRecordCertificationActivity activity) {
        return activity.serialCallback;
    }

    public static void dispatchUpdateBroadcast(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, updateBroadcast runs.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1266, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.updateBroadcast();
    }

    public static void dispatchScrollChapterContent(MultiRecordCertificationActivity activity, Command command, float f2) {
        // The float is boxed as a Float and declared as Float.TYPE. When no patch handles the
        // call, scrollChapterContent runs with the same command and amount.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, command, new Float(f2)}, null, patchChange, true, 1312, new Class[]{MultiRecordCertificationActivity.class, Command.class, Float.TYPE}, Void.TYPE);
        if (result.supported) return;
        activity.scrollChapterContent(command, f2);
    }

    public static Command setCommand(MultiRecordCertificationActivity activity, Command e2) {
        activity.command = e2;
        return e2;
    }

    public static MessageData.SerialCallback setSerialCallback(MultiRecordCertificationActivity activity, MessageData.SerialCallback callback) {
        activity.serialCallback = callback;
        return callback;
    }

    public static boolean isLocationReady(MultiRecordCertificationActivity activity) {
        return activity.locationReady;
    }

    public static LinearLayout getAttachLayout(MultiRecordCertificationActivity activity) {
        return activity.attachLayout;
    }

    /**
     * Returns the engineSettings field, whose type is RemoteSameFrameDetector.
     */
    public static RemoteSameFrameDetector getEngineSettings(MultiRecordCertificationActivity activity) {
        return activity.engineSettings;
    }

    public static int getStepTwo() {
        return STEP_2_RES;
    }

    public static BreakExpCallBack getBreakCallback(MultiRecordCertificationActivity activity) {
        return activity.breakCallback;
    }

    public static CertificateDetectionResults getDetectionResults(MultiRecordCertificationActivity activity) {
        return activity.detectionResults;
    }

    /**
     * Returns overlayFrame.
     */
    public static FrameLayout getPreviewContainer(MultiRecordCertificationActivity activity) {
        return activity.overlayFrame;
    }

    public static void dispatchRecordVideoExceptionLog(MultiRecordCertificationActivity activity, String s2, String s3) {
        // Both strings pass unchanged, in order, to recordVideoExceptionLog when no patch handles
        // the call.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, s2, s3}, null, patchChange, true, 1279, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class}, Void.TYPE);
        if (result.supported) return;
        activity.recordVideoExceptionLog(s2, s3);
    }

    /**
     * Returns the activity's own list instance as a raw ArrayList. Changes made through it change
     * environmentList, and callers get no element type checking.
     */
    public static ArrayList getEnvironmentList(MultiRecordCertificationActivity activity) {
        return activity.environmentList;
    }

    public static void dispatchSendFileShowCommand(MultiRecordCertificationActivity activity, Command command) {
        // The command is forwarded unchanged to sendFileShowCommand when no patch handles the
        // call.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, command}, null, patchChange, true, 1313, new Class[]{MultiRecordCertificationActivity.class, Command.class}, Void.TYPE);
        if (result.supported) return;
        activity.sendFileShowCommand(command);
    }

    public static StateCheckTimerTask getStateCheckTask(MultiRecordCertificationActivity activity) {
        return activity.stateCheckTask;
    }

    public static void dispatchRequestPermission(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is requestNecessaryPermission.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1280, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.requestNecessaryPermission();
    }

    public static void dispatchSetEnvironmentResult(MultiRecordCertificationActivity activity, String s2, String s3) {
        // Both strings pass unchanged, in order, to setEnvironmentResult when no patch handles the
        // call.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, s2, s3}, null, patchChange, true, 1295, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class}, Void.TYPE);
        if (result.supported) return;
        activity.setEnvironmentResult(s2, s3);
    }

    public static FileShowView getFileShowView(MultiRecordCertificationActivity activity) {
        return activity.fileShowView;
    }

    public static StateCheckTimerTask setStateCheckTask(MultiRecordCertificationActivity activity, StateCheckTimerTask task) {
        activity.stateCheckTask = task;
        return task;
    }

    public static EngineSettings getEngineSettingsCopy(MultiRecordCertificationActivity activity) {
        return activity.engineSettingsCopy;
    }

    public static boolean setLocationReady(MultiRecordCertificationActivity activity, boolean z2) {
        activity.locationReady = z2;
        return z2;
    }

    public static FileShowView setFileShowView(MultiRecordCertificationActivity activity, FileShowView u11) {
        activity.fileShowView = u11;
        return u11;
    }

    public static boolean setFlowType(MultiRecordCertificationActivity activity, boolean z2) {
        activity.flowType = z2;
        return z2;
    }

}
