package com.telravo.multicertification.activity;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.util.CheckAudioDbManager;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.control.CallingRecordControl;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.common.widget.GifView;
import com.telravo.multicertification.bean.AirSigInfo;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FaceRegcognizeView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.control.view.SuspendView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.ai.media.runnable.EncoderScreenRunnable;
import com.pingan.ai.media.runnable.EncoderVideoRunnable;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.location.HostLocationManager;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import app.recording.location.CertificationListener;
import app.recording.location.LocationRecorder;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RemoteSameFrameDetector;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import app.speech.SpeechManager;
import app.speech.SpeechPlayerFactory;
import java.io.Serializable;
import java.util.Map;

/**
 * Remote multi-party certification screen. Most work sits behind hotfix hooks: each hooked method
 * first asks PatchDispatcher.proxy, and if the result isSupported, a patched body has already run
 * and the method returns at once. The static call*, get* and set* helpers give nested and callback
 * classes access to this instance's members. Each helper that calls a method passes that method's
 * own hook id.
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {

    // Hotfix hook: when a patch is loaded, the dispatcher may run the patched body instead.
    public static PatchChange patchChange;
    /**
     * Static, so one listener is shared by every instance. launchWithParams replaces it on each
     * launch, and it keeps a reference until that happens.
     */
    public static CertificationListener callback;
    public ImageView statusImageView;
    public GifView loadingGifView;
    public String certificationType;
    public LinearLayout tipsLayout;
    public LinearLayout locationLayout;
    public TextView locationTextView;
    public TextView titleTextView;
    public MediaProjection mediaProjection;
    public Button submitButton;
    public RemoteRecordManager remoteRecordManager2;
    public LinearLayout contentLayout;
    public Map<String, String> recordParams;
    public MemoryMonitor memoryMonitor;
    public MultiRecordRenderView renderView;
    public boolean commandRunning;
    public boolean locationChecked;
    public SuspendView suspendView;
    public Command currentCommand;
    public CallingRecordControl callingRecordControl;
    public LinearLayout bottomLayout;
    public int commandIndex;
    public LinearLayout headerLayout;
    public String recordId;
    public ImageView closeImageView;
    public String businessNo;
    public TextView tipTextView;
    public float screenScale;
    public FullScreenMediaMuxer screenMuxer;
    public ImageView switchImageView;
    public RecyclerView roleRecyclerView;
    public HostLocationManager hostLocationManager;
    public FaceRegcognizeView faceRecognizeView;
    public int retryCount;
    public FileShowView fileShowView;
    public String applicantId;
    public RemoteSameFrameDetector sameFrameDetector;
    public JalnoZaView jalnoZaView;
    public String insuredId;
    public FaceComparisonManager faceComparisonManager;
    public OcftDrCommonDialog exitDialog;
    public String agentId;
    public HostLocationRecorder hostController;
    public OcftDrCommonDialog locationDialog;
    public String policyNo;
    public OcftDrCommonDialog permissionDialog;
    public String productCode;
    public OcftDrCommonDialog networkDialog;
    public ContinueRecordManager continueRecordManager;
    public String orderNo;
    public boolean isPaused = false;
    public int currentRole = 0;
    public boolean isRecording = false;
    public boolean recordFinished = false;
    public boolean faceVerified = false;
    public boolean jalnoZaDone = false;
    public boolean fileShown = false;
    public boolean screenRecordStarted = false;
    public byte[] applicantFaceData = null;
    public byte[] insuredFaceData = null;
    public byte[] agentFaceData = null;
    public byte[] insuredSecondFaceData = null;
    public boolean faceDataReady = false;
    /**
     * Volatile because this flag is read and written through the static accessors, possibly from
     * frame-processing threads as well as the main thread.
     */
    public volatile boolean isVerifying;
    public boolean locationReady;
    public int previewWidth;
    public int previewHeight;
    public long recordStartTime;
    public long recordEndTime;
    public int verifyCount;
    public boolean applicantVerified;
    public boolean insuredVerified;
    public boolean agentVerified;
    public String applicantLocation;
    public String insuredLocation;
    public String agentLocation;
    public boolean beforeRecordBroadcastFinished;
    /**
     * Volatile so that a release on one thread is seen at once by threads still processing frames.
     */
    public volatile boolean isReleased;
    public int screenWidth;
    public int screenHeight;
    public boolean screenRecordEnabled;
    public Handler mainHandler;
    public CheckAudioDbManager checkAudioDbManager;
    public boolean audioChecking;
    public boolean isBackground;
    public DialogInterface.OnClickListener dialogClickListener;

    /**
     * Adds nothing to AbstractCommandListener; it only makes the base class instantiable here.
     */
    public class SimpleCommandListener extends AbstractCommandListener {
        public SimpleCommandListener() {
            super();
        }
    }

    // Consumes touch events so the text cannot be scrolled by touch.
    public class NoTouchMovementMethod extends ScrollingMovementMethod {
        public NoTouchMovementMethod() {}

        /**
         * Returning true marks every touch as handled, so dragging never scrolls the text.
         * Scrolling set from code still works.
         */
        @Override
        public boolean onTouchEvent(TextView view, Spannable spannable, MotionEvent event) {
            return true;
        }
    }

    public static void callCheckPermission(MultiRecordCertificationActivity activity) {
        // The true flag and null target mark a static hook. The instance goes in the argument
        // array instead of as the target.
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1267, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.checkPermission();
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression. The other
     * set* helpers follow the same pattern.
     */
    public static boolean setLocationReady(MultiRecordCertificationActivity activity, boolean locationReady) {
        activity.locationReady = locationReady;
        return locationReady;
    }

    public static boolean getPaused(MultiRecordCertificationActivity activity) {
        return activity.isPaused;
    }

    public static boolean getRecording(MultiRecordCertificationActivity activity) {
        return activity.isRecording;
    }

    public static void callUpdateLocationView(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1281, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.updateLocationView();
    }

    public static TextView getLocationTextView(MultiRecordCertificationActivity activity) {
        return activity.locationTextView;
    }

    public static void callExecuteCommand(MultiRecordCertificationActivity activity, Command command) {
        if (PatchDispatcher.proxy(new Object[]{activity, command}, null, patchChange, true, 1314, new Class[]{MultiRecordCertificationActivity.class, Command.class}, Void.TYPE).isSupported) return;
        activity.executeCommand(command);
    }

    public static boolean setRecording(MultiRecordCertificationActivity activity, boolean recording) {
        activity.isRecording = recording;
        return recording;
    }

    public static void callLocationControl(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1282, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.locationControl();
    }

    public static LinearLayout getLocationLayout(MultiRecordCertificationActivity activity) {
        return activity.locationLayout;
    }

    public static void callShowFileShowView(MultiRecordCertificationActivity activity, Command command, FileShowView view) {
        if (PatchDispatcher.proxy(new Object[]{activity, command, view}, null, patchChange, true, 1315, new Class[]{MultiRecordCertificationActivity.class, Command.class, FileShowView.class}, Void.TYPE).isSupported) return;
        activity.showFileShowView(command, view);
    }

    public static void callStartCertification(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1269, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.startCertification();
    }

    public static Activity callGetActivity(MultiRecordCertificationActivity activity) {
        // A patched body supplies the return value through patchResult.result. It must be an
        // Activity or the cast throws.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1283, new Class[]{MultiRecordCertificationActivity.class}, Activity.class);
        if (patchResult.isSupported) {
            return (Activity) patchResult.result;
        }
        return activity.getActivity();
    }

    public static LinearLayout getTipsLayout(MultiRecordCertificationActivity activity) {
        return activity.tipsLayout;
    }

    public static void callHandleCommand(MultiRecordCertificationActivity activity, Command command) {
        if (PatchDispatcher.proxy(new Object[]{activity, command}, null, patchChange, true, 1316, new Class[]{MultiRecordCertificationActivity.class, Command.class}, Void.TYPE).isSupported) return;
        activity.handleCommand(command);
    }

    public static boolean getCommandRunning(MultiRecordCertificationActivity activity) {
        return activity.commandRunning;
    }

    public static void callHandleLocationCallback(MultiRecordCertificationActivity activity, Object value, int type) {
        // The int is boxed so it fits the Object[] argument list. The Class[] entry stays
        // int.class so the hook can match the primitive signature.
        if (PatchDispatcher.proxy(new Object[]{activity, value, new Integer(type)}, null, patchChange, true, 1284, new Class[]{MultiRecordCertificationActivity.class, Object.class, int.class}, Void.TYPE).isSupported) return;
        activity.handleLocationCallback(value, type);
    }

    public static String setApplicantLocation(MultiRecordCertificationActivity activity, String location) {
        activity.applicantLocation = location;
        return location;
    }

    public static JalnoZaView getJalnoZaView(MultiRecordCertificationActivity activity) {
        return activity.jalnoZaView;
    }

    public static void callOnStateException(MultiRecordCertificationActivity activity, String message) {
        if (PatchDispatcher.proxy(new Object[]{activity, message}, null, patchChange, true, 1270, new Class[]{MultiRecordCertificationActivity.class, String.class}, Void.TYPE).isSupported) return;
        activity.onStateException(message);
    }

    public static void callShowLocationTip(MultiRecordCertificationActivity activity, String message, boolean flag) {
        // Booleans are passed to the hook as a Byte of 1 or 0, not as a Boolean. A patched body
        // must read them the same way.
        if (PatchDispatcher.proxy(new Object[]{activity, message, new Byte(flag ? (byte) 1 : (byte) 0)}, null, patchChange, true, 1285, new Class[]{MultiRecordCertificationActivity.class, String.class, boolean.class}, Void.TYPE).isSupported) return;
        activity.showLocationTip(message, flag);
    }

    public static String setInsuredLocation(MultiRecordCertificationActivity activity, String location) {
        activity.insuredLocation = location;
        return location;
    }

    public static JalnoZaView setJalnoZaView(MultiRecordCertificationActivity activity, JalnoZaView view) {
        activity.jalnoZaView = view;
        return view;
    }

    public static Map getRecordParams(MultiRecordCertificationActivity activity) {
        return activity.recordParams;
    }

    public static void callShowWeakLocationControlDialog(MultiRecordCertificationActivity activity, String message) {
        if (PatchDispatcher.proxy(new Object[]{activity, message}, null, patchChange, true, 1286, new Class[]{MultiRecordCertificationActivity.class, String.class}, Void.TYPE).isSupported) return;
        activity.showWeakLocationControlDialog(message);
    }

    public static int setVerifyCount(MultiRecordCertificationActivity activity, int count) {
        activity.verifyCount = count;
        return count;
    }

    public static LinearLayout getContentLayout(MultiRecordCertificationActivity activity) {
        return activity.contentLayout;
    }

    public static boolean callCompareFaceFrame(MultiRecordCertificationActivity activity, String role, VideoFrame frame) {
        // The patched result is unboxed to boolean. A patch that returns null here throws
        // NullPointerException instead of returning false.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity, role, frame}, null, patchChange, true, 1271, new Class[]{MultiRecordCertificationActivity.class, String.class, VideoFrame.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.compareFaceFrame(role, frame);
    }

    public static void callHandleLocationResult(MultiRecordCertificationActivity activity, Map map) {
        if (PatchDispatcher.proxy(new Object[]{activity, map}, null, patchChange, true, 1287, new Class[]{MultiRecordCertificationActivity.class, Map.class}, Void.TYPE).isSupported) return;
        activity.handleLocationResult(map);
    }

    public static void callVerifyThrough(MultiRecordCertificationActivity activity, Map map) {
        if (PatchDispatcher.proxy(new Object[]{activity, map}, null, patchChange, true, 1296, new Class[]{MultiRecordCertificationActivity.class, Map.class}, Void.TYPE).isSupported) return;
        activity.verifyThrough(map);
    }

    public static void callSubmitJalnoZa(MultiRecordCertificationActivity activity, AirSigInfo info) {
        if (PatchDispatcher.proxy(new Object[]{activity, info}, null, patchChange, true, 1317, new Class[]{MultiRecordCertificationActivity.class, AirSigInfo.class}, Void.TYPE).isSupported) return;
        activity.submitJalnoZa(info);
    }

    public static boolean getVerifying(MultiRecordCertificationActivity activity) {
        return activity.isVerifying;
    }

    public static void callShowForceLocationControlDialog(MultiRecordCertificationActivity activity, String first, String second, String third) {
        if (PatchDispatcher.proxy(new Object[]{activity, first, second, third}, null, patchChange, true, 1288, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) return;
        activity.showForceLocationControlDialog(first, second, third);
    }

    public static String setAgentLocation(MultiRecordCertificationActivity activity, String location) {
        activity.agentLocation = location;
        return location;
    }

    public static OcftDrCommonDialog getLocationDialog(MultiRecordCertificationActivity activity) {
        return activity.locationDialog;
    }

    public static boolean setVerifying(MultiRecordCertificationActivity activity, boolean verifying) {
        activity.isVerifying = verifying;
        return verifying;
    }

    /**
     * The misspelled name matches the instance method it forwards to. Renaming one without the
     * other breaks this call and any patch keyed to it.
     */
    public static void callPerpareStartRecord(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1289, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.perpareStartRecord();
    }

    public static void callVerifyNotThrough(MultiRecordCertificationActivity activity, Map map, boolean flag) {
        if (PatchDispatcher.proxy(new Object[]{activity, map, new Byte(flag ? (byte) 1 : (byte) 0)}, null, patchChange, true, 1297, new Class[]{MultiRecordCertificationActivity.class, Map.class, boolean.class}, Void.TYPE).isSupported) return;
        activity.verifyNotThrough(map, flag);
    }

    public static OcftDrCommonDialog setLocationDialog(MultiRecordCertificationActivity activity, OcftDrCommonDialog dialog) {
        activity.locationDialog = dialog;
        return dialog;
    }

    public static void callPostToMainThread(MultiRecordCertificationActivity activity, Runnable runnable) {
        if (PatchDispatcher.proxy(new Object[]{activity, runnable}, null, patchChange, true, 1272, new Class[]{MultiRecordCertificationActivity.class, Runnable.class}, Void.TYPE).isSupported) return;
        activity.postToMainThread(runnable);
    }

    public static void callRepeatLocationControl(MultiRecordCertificationActivity activity, String message) {
        if (PatchDispatcher.proxy(new Object[]{activity, message}, null, patchChange, true, 1290, new Class[]{MultiRecordCertificationActivity.class, String.class}, Void.TYPE).isSupported) return;
        activity.repeatLocationControl(message);
    }

    public static void callVerifyAbnormal(MultiRecordCertificationActivity activity, Map map) {
        if (PatchDispatcher.proxy(new Object[]{activity, map}, null, patchChange, true, 1298, new Class[]{MultiRecordCertificationActivity.class, Map.class}, Void.TYPE).isSupported) return;
        activity.verifyAbnormal(map);
    }

    public static void callShowJalnoZaView(MultiRecordCertificationActivity activity, Command command, JalnoZaView view) {
        if (PatchDispatcher.proxy(new Object[]{activity, command, view}, null, patchChange, true, 1318, new Class[]{MultiRecordCertificationActivity.class, Command.class, JalnoZaView.class}, Void.TYPE).isSupported) return;
        activity.showJalnoZaView(command, view);
    }

    public static GifView getLoadingGifView(MultiRecordCertificationActivity activity) {
        return activity.loadingGifView;
    }

    public static void callUpdateLocationState(MultiRecordCertificationActivity activity, boolean flag) {
        if (PatchDispatcher.proxy(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0)}, null, patchChange, true, 1291, new Class[]{MultiRecordCertificationActivity.class, boolean.class}, Void.TYPE).isSupported) return;
        activity.updateLocationState(flag);
    }

    public static HostLocationManager getHostLocationManager(MultiRecordCertificationActivity activity) {
        return activity.hostLocationManager;
    }

    public static SuspendView getSuspendView(MultiRecordCertificationActivity activity) {
        return activity.suspendView;
    }

    public static boolean callDetectSameFrame(MultiRecordCertificationActivity activity, String role, VideoFrame frame) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity, role, frame}, null, patchChange, true, 1273, new Class[]{MultiRecordCertificationActivity.class, String.class, VideoFrame.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.detectSameFrame(role, frame);
    }

    public static int setCurrentRole(MultiRecordCertificationActivity activity, int role) {
        activity.currentRole = role;
        return role;
    }

    public static void callOnVerifyComplete(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1299, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.onVerifyComplete();
    }

    public static boolean setRecordFinished(MultiRecordCertificationActivity activity, boolean finished) {
        activity.recordFinished = finished;
        return finished;
    }

    public static FaceComparisonManager getFaceComparisonManager(MultiRecordCertificationActivity activity) {
        return activity.faceComparisonManager;
    }

    public static ImageView getStatusImageView(MultiRecordCertificationActivity activity) {
        return activity.statusImageView;
    }

    public static void callCheckCurrentRole(MultiRecordCertificationActivity activity, int role) {
        if (PatchDispatcher.proxy(new Object[]{activity, new Integer(role)}, null, patchChange, true, 1300, new Class[]{MultiRecordCertificationActivity.class, int.class}, Void.TYPE).isSupported) return;
        activity.checkCurrentRole(role);
    }

    public static Command getCurrentCommand(MultiRecordCertificationActivity activity) {
        return activity.currentCommand;
    }

    public static boolean callDetectFaceFrame(MultiRecordCertificationActivity activity, String role, VideoFrame frame) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity, role, frame}, null, patchChange, true, 1274, new Class[]{MultiRecordCertificationActivity.class, String.class, VideoFrame.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.detectFaceFrame(role, frame);
    }

    public static Button getSubmitButton(MultiRecordCertificationActivity activity) {
        return activity.submitButton;
    }

    public static void callFinishVerify(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1301, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.finishVerify();
    }

    public static Command setCurrentCommand(MultiRecordCertificationActivity activity, Command command) {
        activity.currentCommand = command;
        return command;
    }

    public static boolean callIsAllRoleReady(MultiRecordCertificationActivity activity) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1275, new Class[]{MultiRecordCertificationActivity.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.isAllRoleReady();
    }

    public static TextView getTitleTextView(MultiRecordCertificationActivity activity) {
        return activity.titleTextView;
    }

    /** Static method to launch activity */
    public static void launchWithParams(Activity context, Map<String, String> params, CertificationListener callback) {
        // Uses the lower-case void.class as its return type, while the other hooks use Void.TYPE.
        // Both refer to the same Class object.
        if (PatchDispatcher.proxy(new Object[]{context, params, callback}, null, patchChange, true, 1112, new Class[]{Activity.class, Map.class, CertificationListener.class}, void.class).isSupported) return;
        // Must be set before startActivity so the new instance can report through it. It
        // overwrites any listener from an earlier launch.
        MultiRecordCertificationActivity.callback = callback;
        // These globals are changed for the whole process before the activity exists. Any other
        // screen that reads them afterwards sees this mode: old-style encoding and a 640 by 480
        // preview.
        CommonConstants.isNewEncode = false;
        CommonConstants.CAMERA_PREVIEW_WIDTH = 640;
        CommonConstants.CAMERA_PREVIEW_HEIGHT = 480;
        DrLogger.d("AUDIO_VIDEO", "模式：新远程｜MultiRecordCertificationActivity");
        // Both encoders are reinitialised here so the new recording does not start with state left
        // over from a previous one.
        EncoderVideoRunnable.initDate();
        EncoderScreenRunnable.initDate();
        Intent intent = new Intent(context, MultiRecordCertificationActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires params to be a Serializable Map, such as HashMap, or it throws
        // ClassCastException. If params is null, the bundle accepts it, but params.get below
        // throws NullPointerException after the activity has already been started.
        bundle.putSerializable("mapParams", (Serializable)params);
        intent.putExtras(bundle);
        // If an instance is already in the task, CLEAR_TOP removes the activities above it.
        // Together with SINGLE_TOP, the instance at the top is reused instead of a second one
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Only the exact string "1" closes the caller. A missing key, any other value or "true"
        // keeps it open.
        if ("1".equals(params.get("jumpSuccessAndFinishActivity"))) {
            context.finish();
        }
    }

    public final void playBeforeRecord2() {
        if (PatchDispatcher.proxy(new Object[0], this, patchChange, false, 1127, new Class[0], Void.TYPE).isSupported) return;

        // Cleared before anything is spoken. When no pre-record text is configured, nothing in
        // this method sets it back.
        beforeRecordBroadcastFinished = false;

        // An empty or null broadcast text skips speech entirely.
        if (!TextUtils.isEmpty(CommonConstants.BROADCAST_BEFORE_RECORD)) {
            DrLogger.d("RECORDING", "新远程 | playBeforeRecord()，播放录前沟通语");
            // Ignores the _NEW guide voice code before speaking with the non-_NEW code.
            SpeechPlayerFactory.ignore(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            SpeechManager.peekInstance().speak(
                    CommonConstants.BROADCAST_BEFORE_RECORD,
                    "",
                    CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,
                    "",
                    0,
                   0);
        }
    }

    public void recoverNormalView(boolean isResultPage) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(isResultPage ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1250, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        PaLogger.d("recoverNormalView" + isResultPage);
        // The result-page flag must be set first, because applyLayoutMode lays out the views for
        // whichever mode is current.
        renderView.setResultPage(isResultPage);
        renderView.applyLayoutMode();
    }


    /**
     * Does nothing when no record manager exists. Abnormal ends are immediate, with no callback.
     * Normal ends wait for EndRecordCallback.
     */
    public final void requestEndRecord(final boolean abnormal) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(abnormal ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1196, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        PaLogger.d("requestEndRecord");
        if (remoteRecordManager2 != null) {
            if (abnormal) {
                // Logs and pre-warnings are uploaded before the recorder stops, so the data is
                // sent even though no completion callback follows on this path.
                OcftLogHttpUtil.getInstance().uploadLogData();
                PaPreWarnHttpUtil.getInstance().uploadPreWarn();
                remoteRecordManager2.endRecord();
                // A local copy is checked so the null test and the stop call use the same muxer.
                FullScreenMediaMuxer fullScreenMediaMuxer = screenMuxer;
                if (fullScreenMediaMuxer != null) {
                    fullScreenMediaMuxer.stopMuxerThread();
                }
            } else {

                // The loading dialog is shown before endRecord, so it is visible for the whole
                // asynchronous stop. Dismissing it is left to the callback path.
                showLoadingDialog("正在加载...");

                // On this branch abnormal is always false. The callback therefore always receives
                // false.
                remoteRecordManager2.endRecord(new EndRecordCallback(this, abnormal));
            }
        }

    }

    /**
     * Preconditions: recordParams and hostController must already be set, or this throws
     * NullPointerException. remoteRecordManager2 is used without a null check, unlike in
     * requestEndRecord.
     */
    public final void requestStartRecord2() {
        if (PatchDispatcher.proxy(new Object[0], this, patchChange, false, 1194, new Class[0],
                Void.TYPE).isSupported) return;

        DrLogger.d("AUDIO_VIDEO", "新远程 | requestStartRecord(), 请求音视频开始录制");

        String appId = recordParams.get("appId");
        String companyNo = recordParams.get("companyNo");
        // Locations for the applicant, the insured, the agent and the second insured are taken
        // together from one LocationInfo. The recorder therefore receives a single consistent
        // snapshot.
        LocationRecorder.LocationInfo locationInfo = hostController.buildLocationInfo();

        // mediaProjection and certificationType are passed as they are, so they must already be
        // set. StartRecordCallback receives this instance to report the outcome.
        remoteRecordManager2.startRecord(certificationType, mediaProjection, locationInfo.getApplicantLocation(), locationInfo.getInsuredLocation(), locationInfo.getAgentLocation(),  locationInfo.getInsuredSecondLocation(), new StartRecordCallback(this));
        // Memory monitoring starts only after the start request has been issued. If the monitor
        // was never created, the step is skipped.
        MemoryMonitor memoryMonitor = this.memoryMonitor;
        if (memoryMonitor != null) {
            memoryMonitor.startMemoryMonitor();
        }
    }



}
