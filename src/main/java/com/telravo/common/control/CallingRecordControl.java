/*
 * Watches phone call state while a recording screen is open. It reacts to calls by showing a pause
 * guide dialog, scheduling delayed disconnect and exit messages, or finishing the activity.
 * callingMonitor first refreshes the shared CommonConstants.BREAK_OVER_TIME through RejectConfig,
 * then registers a PhoneCallLister whose callbacks branch on the shared
 * OcftCommonConstants.recordState. Timed steps run as messages on a main-looper DelayMsgHandler.
 * Construct it with the activity, call callingMonitor, and call onDestroy to cancel messages and
 * unregister the listener.
 */
package com.telravo.common.control;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.telravo.common.OcftCommonConstants;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.callback.PhoneCallLister;
import com.garnonia.base.guide.NewbieGuide;
import com.garnonia.base.guide.core.Builder;
import com.garnonia.base.guide.core.Controller;
import com.garnonia.base.guide.model.GuidePage;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class CallingRecordControl {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 接听弹窗和通知提醒的硬编码
     * */
    public static final String SHOWFILE_CAMMAND_RESTART = "22";
    public static final String BROADCAST_CAMMAND_STOP = "11";
    public static final String BROADCAST_CAMMAND_RESTART = "12";
    /**
     * Set on ring and cleared on idle, so onCallIdle ignores idle reports that were not preceded
     * by a ring.
     */
    private boolean isCalling;

    /**
     * 录制过程中来电-默认断开间隔时间秒数
     */
    public final int EXIT_ACTIVITY = 1000;
    /**
     * Seconds from the BREAK_OVER toast to the EXIT_ACTIVITY finish; EXIT_ACTIVITY itself serves
     * as the message code, and 3.5 becomes a 3500 ms delay in handlerCallOpenDelay.
     */
    public final double EXIT_ACTIVITY_TIME = 3.5;
    public static final int BREAK_OVER = 1024;
    // 录制过程中来电弹窗延时消失
    public static final int CALL_DIALOG_DISMISS = 101;


    private Activity currentActivity;

    private Controller callingControl;

    private Builder callingDialog;
    
    /**
     * Cleared and set to null in onDestroy, after which handlerCallOpenDelay can no longer post.
     */
    private DelayMsgHandler delayMsgHandler;

    private TelephonyManager tm;
    private PhoneCallLister phoneCallLister;
    /**
     * Runs the delayed steps in order: BREAK_OVER shows a toast and queues EXIT_ACTIVITY,
     * EXIT_ACTIVITY finishes the activity, and CALL_DIALOG_DISMISS hides the dialog.
     */
    public class DelayMsgHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DelayMsgHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // When PatchProxy reports the call as supported, the method returns at once and
            // nothing below runs; the same guard opens the other methods here.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 362, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case BREAK_OVER:
                    // UI界面提示用户
                    PAFFToast.showCenter("您因录制过程中进入电话已断开链接，请回到列表重新进入双录");
                    // handleCallIdle removes only BREAK_OVER, so once this exit is queued, hanging
                    // up does not cancel it; only onDestroy clears it.
                    handlerCallOpenDelay(EXIT_ACTIVITY, EXIT_ACTIVITY_TIME);
                    break;
                case EXIT_ACTIVITY:
                    // 超过配置时间未挂电话，退出双录
                    RecordTrack.recordError("来电超过配置时间未挂断");
                    // Relies on currentActivity being set; onDestroy removes all messages before
                    // nulling it, so this cannot run afterwards.
                    currentActivity.finish();
                    break;
                case CALL_DIALOG_DISMISS:
                    dismissCallingDialog();
                    break;
            }
        }
    }


    public CallingRecordControl(Activity mActivity) {
        // On a fresh instance these fields are null, so each branch runs once and builds a
        // one-page guide from layout_calling_pause that the Controller shows and removes.
        if (callingDialog == null) {
            callingDialog =
                    NewbieGuide.with(mActivity).
                            alwaysShow(true).addGuidePage(GuidePage.newInstance().
                            setLayoutRes(R.layout.layout_calling_pause, R.id.pause_next).setEverywhereCancelable(false));
        }
        if (callingControl == null) {
            callingControl = new Controller(callingDialog);
        }
        if (delayMsgHandler == null) {
            // Bound to the main looper, so the toast, dialog changes and finish() run on the UI
            // thread.
            delayMsgHandler = new DelayMsgHandler(Looper.getMainLooper());
        }
        this.currentActivity = mActivity;
    }

    public void callingMonitor(CallListener mCallListener) {
        if (PatchProxy.proxy(new Object[]{mCallListener}, this, changeQuickRedirect, false, 349, new Class[]{CallListener.class}, void.class).isSupported) {
            return;
        }
        // 初始化请求-拒接时间间隔
        new RejectConfig().initRejectConfigDetail();

        if (currentActivity != null) {
            tm = (TelephonyManager) currentActivity.getSystemService(Service.TELEPHONY_SERVICE);
        }
        if (tm != null) {
            try {
                // The listener is reused if callingMonitor runs again; setCallListener then
                // replaces the previous callback and its captured mCallListener.
                if (phoneCallLister == null) {
                    phoneCallLister = new PhoneCallLister();
                }
                phoneCallLister.setCallListener(new PhoneCallLister.CallListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCallRinging() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 359, new Class[0], void.class).isSupported) {
                            return;
                        }
                        // Set in every state branch, including "5", so a later idle still
                        // dismisses the dialog and calls onHangUp.
                        isCalling = true;
                        DrLogger.d("RECORDING", "电话响铃----" + "当前录制状态：" + OcftCommonConstants.recordState);
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "远程来电", "远程来电响铃；状态" + OcftCommonConstants.recordState, TimeUtil.getTimeStr());
                        // 1-录制进行中 2-排队中 3-中断排队中 4-中断录制中 5-发起排队
                        if ("1".equals(OcftCommonConstants.recordState)) {
                            // 显示 Dialog，电话打断双录
                            showCallingDialog();
                        } else if ("4".equals(OcftCommonConstants.recordState)) {
                            // 延时断开音视频
                            handlerCallOpenDelay(BREAK_OVER, CommonConstants.BREAK_OVER_TIME);
                            // Only state "4" notifies mCallListener on ring; the other states act
                            // on their own.
                            mCallListener.onRecordingRing();
                        } else if ("2".equals(OcftCommonConstants.recordState) || "3".equals(OcftCommonConstants.recordState)) {
                            // 延时断开音视频
                            handlerCallOpenDelay(BREAK_OVER, CommonConstants.BREAK_OVER_TIME);
                            // 显示 Dialog，电话打断双录
                            showCallingDialog();
                        } else if ("5".equals(OcftCommonConstants.recordState)) {
                            // 仅仅处于排队场景不在接管单聊的状态，未显示弹窗不处理
                        } else {
                            // 延时断开音视频
                            handlerCallOpenDelay(BREAK_OVER, CommonConstants.BREAK_OVER_TIME);
                        }
                    }

                    @Override
                    public void onCallIdle() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], void.class).isSupported) {
                            return;
                        }
                        DrLogger.d("RECORDING", "挂断电话 是否响铃：" + isCalling);
                        // Example: a ring in state "2" queues BREAK_OVER and shows the dialog; an
                        // idle before the delay ends cancels BREAK_OVER, hides the dialog and
                        // reports the hang-up.
                        if (isCalling) {
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "挂断电话", "挂断电话", TimeUtil.getTimeStr());
                            isCalling = false;
                            handleCallIdle();
                            dismissCallingDialog();
                            mCallListener.onHangUp();
                        }
                    }

                    @Override
                    public void onCalling() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], void.class).isSupported) {
                            return;
                        }
                        DrLogger.d("RECORDING", "电话接通");
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "接听电话", "接听电话", TimeUtil.getTimeStr());
                        // 录制接通触发的兼容点
                        if (!"1".equals(OcftCommonConstants.recordState)) {
                            RecordTrack.recordError("接电话");
                            currentActivity.finish();
                        }
                    }
                });
                // Exceptions from registration are only logged, leaving the screen without call
                // monitoring.
                tm.listen(phoneCallLister, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception ex) {
                DrLogger.d("RECORDING", "录制时来电，捕获异常：" + ex.getMessage());
            }
        }
    }

    private void handleCallIdle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 350, new Class[0], void.class).isSupported) {
            return;
        }
        // 有延时时执行的代码，移除掉
        if (delayMsgHandler != null && delayMsgHandler.hasMessages(BREAK_OVER)) {
            delayMsgHandler.removeMessages(BREAK_OVER);
        }
    }

    /**
     * 延迟断开音视频
     */

    private void handlerCallOpenDelay(int msgWhat, double delayCallTime) {
        if (PatchProxy.proxy(new Object[]{msgWhat, new Double(delayCallTime)}, this, changeQuickRedirect, false, 351, new Class[]{int.class, double.class}, void.class).isSupported) {
            return;
        }
        // Removing any pending message with the same code restarts the timer on repeated rings
        // instead of stacking them. EXIT_ACTIVITY is exempt, so a second BREAK_OVER can queue a
        // second exit.
        if (EXIT_ACTIVITY != msgWhat) {
            //  用于处理多次来电时，则移除后续消息，EXIT_ACTIVITY为最后消息不需要移除
            delayMsgHandler.removeMessages(msgWhat);
        }
        Message message = Message.obtain();
        message.what = msgWhat;
        // Seconds become milliseconds by truncation: 2.75 gives 2750 ms, and 0 posts the message
        // for the next loop pass.
        delayMsgHandler.sendMessageDelayed(message, (long) (delayCallTime * 1000));
    }

    /**
     * 显示打断弹窗
     * */
    public void showCallingDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], void.class).isSupported) {
            return;
        }
        if (callingControl != null){
            callingControl.show("");
        }
    }

    /**
     * 显示重复来电打断弹窗信息
     * */
    public void showCallingDialog(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 353, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (callingControl != null){
            callingControl.show(msg);
        }
        if (delayMsgHandler != null) {
            delayMsgHandler.removeMessages(CALL_DIALOG_DISMISS);
            // Each call restarts the auto-dismiss; with BREAK_OVER_TIME 4.5 the dialog hides 4500
            // ms after the latest call.
            delayMsgHandler.sendEmptyMessageDelayed(CALL_DIALOG_DISMISS, (long) (CommonConstants.BREAK_OVER_TIME * 1000));
        }
        
    }

    /**
     * 关闭打断弹窗
     * */
    public void dismissCallingDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 354, new Class[0], void.class).isSupported) {
            return;
        }
        if (callingControl != null){
            callingControl.remove();
        }
    }
    /**
    * 执行finish销毁
    */
    private void finishPageNoTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 355, new Class[0], void.class).isSupported) {
            return;
        }
        currentActivity.finish();
    }
    

    public void onDestroy(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 356, new Class[0], void.class).isSupported) {
            return;
        }
        if (delayMsgHandler != null){
            // Clearing messages comes first so no queued EXIT_ACTIVITY or dismiss runs against the
            // fields nulled below.
            delayMsgHandler.removeCallbacksAndMessages(null);
            delayMsgHandler = null;
        }

        if (currentActivity != null && (tm = (TelephonyManager) currentActivity.getSystemService(Service.TELEPHONY_SERVICE)) != null) {
            if (phoneCallLister != null) {
                phoneCallLister.setCallListener(null);
                // LISTEN_NONE stops call-state callbacks; the callback was cleared just before, so
                // a late event reaches no listener.
                tm.listen(phoneCallLister, PhoneStateListener.LISTEN_NONE);
                phoneCallLister = null;
            }
        }
        if (callingControl != null) {
            callingControl.onDestroy();
        }
        if (callingDialog != null) {
            callingDialog.onDestroy();
        }
        tm = null;
        callingControl = null;
        callingDialog = null;
        currentActivity = null;
    }

    
    
    /**
     * onRecordingRing fires only on a ring in state "4"; onHangUp fires on idle after a ring.
     */
    public interface CallListener{
        void onRecordingRing();
        void onHangUp();
    }
}
