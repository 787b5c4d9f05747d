/*
 * Watches the phone's call state during a recording session and, around each call, pauses or
 * resumes the shared media muxer and the command sequence. A process-wide singleton holds a
 * non-cancellable overlay shown while a call is active, a main-looper handler that enforces a
 * timeout, and flags read and written by other classes (ringing, recording, retry count,
 * dialog-button choice). After getInstance, callingMonitor registers the listener. Ringing shows
 * the overlay and, depending on whether recording and a current command exist, stops the muxer
 * writing, stops the command and arms the timeout. Going idle cancels the timeout and resumes or
 * re-runs commands, an answered call closes the page, and onDestroy unregisters everything and
 * clears the singleton.
 */
package com.pingan.aicertification.control;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.control.RejectConfig;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.callback.PhoneCallLister;
import com.garnonia.base.guide.NewbieGuide;
import com.garnonia.base.guide.core.Builder;
import com.garnonia.base.guide.core.Controller;
import com.garnonia.base.guide.model.GuidePage;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.aicertification.activity.NewCertificationActivity;

public class CallingRecordControl {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance;
     * onDestroy sets it back to null so the next getInstance creates a new one.
     */
    private static volatile CallingRecordControl INSTANCE = null;
    private PhoneCallLister phoneCallLister;
    private TelephonyManager tm;
    /**
     * Set true by both ringing and answering and reset only when the call goes idle.
     */
    private volatile boolean isCallOrRing = false;
    private volatile boolean isRecording = false;
    private long serverTimeOffset;
    /**
     * Starts at -1 meaning unset; tryNumMinusOne lowers it only while it is positive.
     */
    private int tryNumber = -1;
    private Builder callingDialog;
    private Controller callingControl;
    /**
     * Message code posted by ringPause and removed by handleCallIdle or onDestroy; if it is
     * delivered first, the page is closed.
     */
    public static final int BREAK_OVER = 0X400;
    private DelayMsgHandler delayMsgHandler;
    /**
     * Stays null unless the constructor received a NewCertificationActivity, and then
     * callingMonitor registers nothing.
     */
    private Activity currentActivity;

    //弹窗点击情况0:重新执行当前指令，1:进行下一个指令 -1:默认初始状态（表示不是弹窗执行的）
    private int callingBtnClick = -1;
    /**
     * Invoked by reStartCommand when the button choice is 3 or 4.
     */
    public interface CallingCallback {
        void onSuccess();
    }

    private CallingCallback callingCallback;


    //来电监听回调
    public CallingCallback OnCallingCallback() {
        // Returns whatever setCallingCallback stored, which may still be null.
        return callingCallback;
    }

    //是否正在录制
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setServerTimeOffset(final long serverTimeOffset) {
        this.serverTimeOffset = serverTimeOffset;
    }

    public long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public void setTryNumber(int num) {
        tryNumber = num;
    }

    public int getTryNumber() {
        return this.tryNumber;
    }


    public void setCallOrRing(final boolean isCallAndRing) {
        isCallOrRing = isCallAndRing;
    }

    public boolean isCallOrRing() {
        return isCallOrRing;
    }

    public void setCallingCallback(CallingCallback callingCallback) {
        this.callingCallback = callingCallback;
    }

    public int getCallingBtnClick() {
        return callingBtnClick;
    }

    public void setCallingBtnClick(final int callType) {
        callingBtnClick = callType;
    }

    /**
     * The activity is used only when the instance is first created; later calls return the
     * existing instance whatever activity they pass, until onDestroy clears it.
     */
    public static CallingRecordControl getInstance(Activity activity) {
        if (INSTANCE == null) {
            synchronized (CallingRecordControl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallingRecordControl(activity);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Builds a guide overlay from layout_calling_pause that cannot be dismissed by tapping outside
     * and is shown again on every call to show. The handler runs on the main looper, so the
     * timeout and finishCurrentPage run on the UI thread.
     */
    public CallingRecordControl(Activity activity) {
        if (callingDialog == null) {
            callingDialog = NewbieGuide.with(activity)
                    .alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.layout_calling_pause, R.id.pause_next)
                            .setEverywhereCancelable(false));
        }
        if (callingControl == null) {
            callingControl = new Controller(callingDialog);
        }
        if (delayMsgHandler == null) {
            delayMsgHandler = new DelayMsgHandler(Looper.getMainLooper());
        }
        if (activity != null && activity instanceof NewCertificationActivity) {
            this.currentActivity = activity;
        }
    }

    /**
     * Must be called after construction; calling it again keeps the same listener object but
     * replaces its callback.
     */
    public void callingMonitor() {
        RejectConfig reject = new RejectConfig();
        reject.initRejectConfigDetail();
        if (currentActivity != null) {
            tm = (TelephonyManager) this.currentActivity.getSystemService(Service.TELEPHONY_SERVICE);
        }
        // Without a qualifying activity there is no telephony manager, so no call-state listening
        // happens.
        if (tm == null) {
            return;
        }
        try {
            if (null == phoneCallLister) {
                phoneCallLister = new PhoneCallLister();
            }
            phoneCallLister.setCallListener(new PhoneCallLister.CallListener() {
                @Override
                public void onCallRinging() {
                    setCallOrRing(true);
                    DrLogger.d("RECORDING", "电话开始响铃");
                    //新现场
                    if (judgeCurrentActivity() == 1) {
                        // Recording with a current command goes through handleCallRinging;
                        // recording during preparation (no command) only pauses and arms the
                        // timeout; before recording only the overlay is shown and the muxer is
                        // paused, with no timeout.
                        if (isRecording() && !ignoreRingPause()) {
                            //接收到电话|双路暂停
                            handleCallRinging();
                        } else if(isRecording() && ignoreRingPause()){
                            ringPause();
                        } else {
                            //实际还是在准备阶段,只展示蒙层
                            showCallingDialog();
                            // Both the write-stop flag and pause are set, and onCallIdle clears
                            // them again in the same pair.
                            CertificationControl.aiMediaMuxer.isStopWriteDate = true;
                            CertificationControl.aiMediaMuxer.pause();
                        }
                    } else if (judgeCurrentActivity() == 0) {
                        //旧现场
                        if (isRecording()) {
                            //接收到电话|双路暂停
                            DrLogger.d("RECORDING", "旧现场：接收到电话，展示蒙层，不让用户点击");
                            ringPause();
                            final String tipLog = "旧现场双录来电";
                            final String remark = "旧现场双录来电";
                            AppUtil.sendInfoLogJgjPackageE(1, true, tipLog, remark, getServerTimeOffset());
                        } else {
                            //实际还是在准备阶段
                            DrLogger.d("RECORDING", "电话来电在录制之前，指令为空");
                            showCallingDialog();
                        }
                    }
                }

                @Override
                public void onCallIdle() {
                    DrLogger.d("RECORDING", "挂断电话");
                    setCallOrRing(false);
                    // The overlay is removed on every hang-up, whatever phase the session is in.
                    dismissCallingDialog();
                    if (isRecording()) {
                        handleCallIdle();
                    } else {
                        // Outside recording, only the muxer pause from the ringing branch needs
                        // undoing.
                        CertificationControl.aiMediaMuxer.isStopWriteDate = false;
                        CertificationControl.aiMediaMuxer.resume();
                    }
                }

                @Override
                public void onCalling() {
                    setCallOrRing(true);
                    handleCalling();
                    DrLogger.d("RECORDING", "电话接通");
                }
            });
            // Failures during registration are caught below and only logged, so the session
            // continues without call monitoring.
            tm.listen(phoneCallLister, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            DrLogger.d("RECORDING", "录制时来电，捕获异常：" + e.getMessage());
        }
    }

    /**
     * 当前是否有可用网络，仅新现场有效
     */
    private boolean getNetStatus() {
        // Returns false whenever the activity is not a NewCertificationActivity, even if the
        // network is up.
        if (currentActivity != null && currentActivity instanceof NewCertificationActivity) {
            return NetworkUtil.isNetworkAvailable(currentActivity);
        }
        return false;
    }

    /**
     * 电话来电
     */
    public void showCallingDialog() {
        if (callingControl != null) {
            callingControl.show("");
        }
    }


    /**
     * 是否忽略电话响铃暂停操作
     */
    private boolean ignoreRingPause() {
        // True when no command is current, which the callers treat as the preparation phase.
        Command currentCommand = CommandControl.getInstance().getCurrentCommand();
        if (currentCommand == null) {
            return true;
        }
        return false;
    }

    //双录现场响铃并且需要进行特殊处理
    private void ringSpecialHandle(Command command) {
        // A call during command types "32", "17" or "33" costs one retry; type "11" instead pauses
        // the same-frame broadcast and stops content detection if it is running.
        boolean needCutTime = "32".equals(command.getCmdSecondType()) ||
                "17".equals(command.getCmdSecondType()) || "33".equals(command.getCmdSecondType());

        if ("11".equals(command.getCmdSecondType())) {
            // 帧录制，暂停播报
            if(SameFrameDetectionControl.getInstance(currentActivity).detectControl() == 1){
                SameFrameDetectionControl.getInstance(currentActivity).pauseBroadcast();
                // Resets the same-frame exception counter so the paused interval is not counted
                // against the session.
                SameFrameDetectionControl.getInstance(currentActivity).globalNumException.set(0);
            }
            if (PornDetectionControl.getInstance(command, false).isOpenAiCheck) {
                PornDetectionControl.getInstance(command, false).stopPornographicAndViolenceDetect();
            }
        }
        if (needCutTime) {
            tryNumMinusOne(command);
        }
    }

    //来电时特殊指令重试次数减一
    private void tryNumMinusOne(Command command) {
        // Guarded so 0 and the unset -1 are left unchanged; for example 2 becomes 1, while 0 stays
        // 0.
        if (tryNumber > 0) {
            tryNumber--;
        }
        SPUtils fileSp = SPUtils.getInstance(currentActivity, "commandTryNumSp");
        // Only "17" and "33" are persisted, each under its own key; "32" changes the in-memory
        // count only.
        if (command.getCmdSecondType().equals("17")) {
            fileSp.put("commandShowFile", tryNumber);
        } else if(command.getCmdSecondType().equals("33")) {
            fileSp.put("commandSpeech", tryNumber);
        }
        // Writes the decremented value back through the singleton accessor.
        CallingRecordControl.getInstance(currentActivity).setTryNumber(tryNumber);
        final String remark = "当前指令类型：" + command.getCmdSecondType() + " 来电重试减少一次后，剩余次数tryNumber：" + tryNumber;
        DrLogger.d("RECORDING", remark);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场来电", "现场来电指令重试次数-1", remark);
    }

    /**
     * 从哪个activity跳转:
     * 1 从新现场跳转
     * 99 不是跳转新现场
     */
    private int judgeCurrentActivity() {
        // Returns 1 for a NewCertificationActivity and 99 otherwise.
        if (this.currentActivity != null && this.currentActivity instanceof NewCertificationActivity) {
            return 1;
        } else {
            return 99;
        }
    }

    //来电暂停处理
    private void ringPause(){
        //接收到电话|双路暂停
        showCallingDialog();
        // Order: overlay first, then the muxer write stop, then the current command stops, then
        // the timeout is armed.
        CertificationControl.aiMediaMuxer.isStopWriteDate = true;
        CertificationControl.aiMediaMuxer.pause();
        //停止当前指令，超时后结束页面
        CommandControl.getInstance().stopCommand();
        Message msg = Message.obtain();
        msg.what = BREAK_OVER;
        // The constant is in seconds and is converted to milliseconds; for example 30 would post
        // the message after 30000 ms.
        delayMsgHandler.sendMessageDelayed(msg, (long) CommonConstants.BREAK_OVER_TIME * 1000L);
    }

    /**
     * Reads the current command after ringPause has stopped it; the null check skips special
     * handling when there is no command.
     */
    private void handleCallRinging(){
        DrLogger.d("RECORDING", "接收到电话");
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场来电", "现场来电响铃");
        if(judgeCurrentActivity() == 1){
            DrLogger.d("RECORDING", "新现场接收到电话,且需要特殊处理指令，有遮罩，暂停执行后面的指令");
            ringPause();
            AppUtil.sendInfoLogJgjPackageE(1, true, "新现场双录来电", "新现场双录来电", getServerTimeOffset());
            //当前指令单独处理
            Command command = CommandControl.getInstance().getCurrentCommand();
            if(command != null){
                ringSpecialHandle(command);
            }
        }
    }

    //接收到来电断开处理
    private void handleCallIdle(){
        DrLogger.d("RECORDING", "挂断电话111111");
        // The timeout is cancelled first so a page whose call has ended is not closed later by the
        // pending message.
        if (delayMsgHandler != null && delayMsgHandler.hasMessages(BREAK_OVER)) {
            delayMsgHandler.removeMessages(BREAK_OVER);
        }
        //新现场
        if (judgeCurrentActivity() == 1) {
            //接收到电话，之前是执行暂停操作，现在断开恢复
            boolean isShowResult = ((NewCertificationActivity) currentActivity).isShowResult;
            // If the result screen is already showing, the activity is told to record
            // additionally.
            if (isShowResult) {
                ((NewCertificationActivity) currentActivity).additionalRecord(true);
            }
            //根据开关去判断当前应该执行什么指令
            int detectControl = SameFrameDetectionControl.getInstance(currentActivity).detectControl();
            Command currentCommand = CommandControl.getInstance().getCurrentCommand();
            if (null != currentCommand) {
                // With detection enabled and its dialog in front, this returns without resuming
                // the muxer or any command.
                if(detectControl == 1 && SameFrameDetectionControl.getInstance(currentActivity).isShowForeDialog()){
                    return;
                }else{
                    reStartCommand();
                }
            } else {
                //目前在准备阶段,不寄予过多处理,简单拉流
                if (isRecording() && ignoreRingPause()) {
                    //在准备阶段，流已停止，暂停变继续
                    CertificationControl.aiMediaMuxer.isStopWriteDate = false;
                    CertificationControl.aiMediaMuxer.resume();
                    CommandControl.getInstance().execPrepareCommand();
                }
            }
        } else if (judgeCurrentActivity() == 0) {
            //旧现场，流恢复
            CertificationControl.aiMediaMuxer.isStopWriteDate = false;
            CertificationControl.aiMediaMuxer.resume();
        }
    }

    private void handleCalling(){
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场来电", "现场来电-电话接通");
        // With a NewCertificationActivity an answered call records an error and closes the page
        // without a toast; otherwise only the overlay is shown.
        if(judgeCurrentActivity() == 1 || judgeCurrentActivity() == 0){
            RecordTrack.recordError("接电话");
            finishPageNoTips();
        }else{
            showCallingDialog();
        }
    }

    private void finishPageNoTips(){
        currentActivity.finish();
    }

    /**
     * Shows a toast, then starts a countdown whose onFinish records an error and closes the
     * activity; onTick does nothing. The cast requires the activity to be a FragmentActivity.
     */
    private void finishCurrentPage() {
        PAFFToast.showCenter("您因录制过程中进入电话已断开链接，请回到列表重新进入双录");
        new RecordCountDownTimer((FragmentActivity) currentActivity, 60 * 60, 100,
                new RecordCountDownTimer.CountDownTimerEvent() {
                    @Override
                    public void onFinish() {
                        RecordTrack.recordError("来电超过配置时间未挂断");
                        currentActivity.finish();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                });
    }

    /**
     * Handles only BREAK_OVER; every other message code is ignored.
     */
    public class DelayMsgHandler extends Handler {
        public DelayMsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //来电暂停超时，结束当前页面
                case BREAK_OVER:
                    finishCurrentPage();
                    break;
                default:
                    break;
            }
        }
    }

    //挂断后根据弹窗点击情况恢复指令
    private void reStartCommand() {
        // Always resumes muxer writing first, then picks the next step from the button choice
        // stored by the overlay.
        DrLogger.d("RECORDING", "挂断电话，reStartCommand：");
        //恢复写入数据
        CertificationControl.aiMediaMuxer.isStopWriteDate = false;
        CertificationControl.aiMediaMuxer.resume();
        Command currentCommand = CommandControl.getInstance().getCurrentCommand();
        // For types "11" and "32" a choice of 99 leaves commands untouched after the muxer
        // resumes.
        boolean needCutTime = "11".equals(currentCommand.getCmdSecondType())||"32".equals(currentCommand.getCmdSecondType());
        if (getCallingBtnClick() == 99 && needCutTime) {
            return;
        }
        // Choices 0 and 1 reset to -1 so the next call starts from the default; choices 3 and 4
        // stay set after the callback runs.
        if (getCallingBtnClick() == 0) {
            //重新执行当前指令
            setCallingBtnClick(-1);
            CommandControl.getInstance().execFromCurrentCommand();
        } else if (getCallingBtnClick() == 1) {
            //进行下一个指令
            setCallingBtnClick(-1);
            CommandControl.getInstance().execNextCommand();
        } else if (getCallingBtnClick() == 3) {
            OnCallingCallback().onSuccess();
        } else if (getCallingBtnClick() == 4) {
            OnCallingCallback().onSuccess();
        } else {
            //未处理情况，进行重试
            CommandControl.getInstance().reExecCurrentCommand();
        }

    }

    /**
     * Safe to call when nothing is showing, and a no-op after onDestroy has cleared the
     * controller.
     */
    public void dismissCallingDialog() {
        if (callingControl != null) {
            callingControl.remove();
        }
    }

    /**
     * Clears all pending handler messages, including any timeout, before unregistering the
     * listener.
     */
    public void onDestroy() {
        if (delayMsgHandler != null) {
            delayMsgHandler.removeCallbacksAndMessages(null);
            delayMsgHandler = null;
        }
        // The telephony manager is fetched again here because the field may still be null if
        // callingMonitor never ran.
        if (currentActivity != null && null != (tm = (TelephonyManager) this.currentActivity.getSystemService(Service.TELEPHONY_SERVICE))) {
            if (phoneCallLister != null) {
                phoneCallLister.setCallListener(null);
                // Clearing the callback and switching to LISTEN_NONE stops further call events
                // from reaching this instance.
                tm.listen(phoneCallLister, PhoneStateListener.LISTEN_NONE);
                phoneCallLister = null;
            }
        }
        if(callingControl != null){
            callingControl.onDestroy();
        }
        if(callingDialog != null){
            callingDialog.onDestroy();
        }
        tm = null;
        callingControl = null;
        callingDialog = null;
        currentActivity = null;
        // Clearing the singleton lets the next getInstance bind to a new activity.
        INSTANCE = null;
    }
}
