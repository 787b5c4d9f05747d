package com.telravo.multicertification.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brirovan.remoterecordersdk.ai.StreamControl;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.control.CallingRecordControl;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FaceRegcognizeView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import com.pingan.location.HostLocationManager;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import jalnoza.command.RecordFlow;
import app.face.listener.TimeListener;
import app.record.core.command.view.message.MessageCallback;
import app.dialog2.DialogChoiceListener;
import app.speech.SpeechManager;

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener,
        OnIgnoreListener, OnStateListener, MessageCallback, LocationRecorder.LocationSender {
    public static final String TAG = MultiRecordCertificationActivity.class.getSimpleName();
    /**
     * This is static, so it is shared by every instance and stays set until something clears it.
     * It is volatile so a write from another thread is seen by the progress check.
     */
    public static volatile boolean forceStopped = false;
    public TextView statusTextView;
    public String agentRoleText;
    public String remoteRecordId;
    public OcftVolumeChangeObserver volumeObserver;
    public MyBroadCastReceiver broadCastReceiver;
    public Command command;
    public RelativeLayout leftPartContainer;
    public boolean closing;
    public TextView guideTextView;
    public String infoData;
    public float progressValue;
    public VoiceTipTxtView voiceTipView;
    public boolean additionalRecordCommandReady;
    public boolean activityHasPause;
    public MultiRecordRenderView renderView;
    public CallingRecordControl callingRecordControl;
    public RecyclerView recyclerView;
    public HostLocationManager hostLocationManager;
    public FaceRegcognizeView faceView;
    public JalnoZaView jalnoZaView;
    public OcftDrCommonDialog commonDialog;
    public String recordNo;
    public boolean autoStart = true;
    public boolean faceRecognized = false;
    public boolean facePhotoUploaded = false;
    public boolean faceCompared = false;
    public byte[] faceImageData = null;
    public byte[] imageBytes = null;
    public boolean broadcastRunning = false;
    public boolean supplementPending;
    public boolean voiceBroadcasting;
    public volatile boolean audioChecked;
    public boolean isRecordRenderPrepared;
    public Handler handler;

    /**
     * 传进来的命令回调监听
     */
    public class VoiceBroadcastCallback extends AbstractCommandListener {

        public VoiceBroadcastCallback() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            // The flags are set on the calling thread before the view changes are posted. Code
            // reading them sees the broadcast as running even before the UI updates.
            broadcastRunning = true;
            setVoiceBroadcasting(MultiRecordCertificationActivity.this, true);
            // The view updates run on the UI thread because this callback may arrive on another
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setVisibilityUI(View.VISIBLE);
                    statusTextView.setVisibility(View.VISIBLE);
                    getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                    recoverNormalView(false);
                    showVoiceBroadcastView();
                    // This resets any scroll position left over from the previous broadcast before
                    // the new text is set.
                    voiceTipView.scrollTo(0, 0);
                    guideTextView.setVisibility(View.GONE);

                    // The insured side gets touch scrolling. The agent side gets
                    // NoTouchScrollMethod, so its text moves only by programmatic scrolling.
                    if (!RecordUserRole.getInstance().isAgentMode()) {
                        voiceTipView.setMovementMethod(new ScrollingMovementMethod());
                        voiceTipView.setVisibility(View.VISIBLE);
                        voiceTipView.setText(command.getTextGuideTips());
                        PaLogger.d("语音播报指令-投保人设置语音播报文字：" + command.getTextGuideTips());
                    } else {
                        // 代理人端的播报文字不允许手动滚动
                        voiceTipView.setMovementMethod(new NoTouchScrollMethod());
                        voiceTipView.setText(command.getTextGuideTips());
                        voiceTipView.setVisibility(View.VISIBLE);
                        voiceTipView.invalidate();
                        PaLogger.d("语音播报指令-代理人设置语音播报文字：" + voiceTipView.getText());
                    }
                    if (leftPartContainer != null && leftPartContainer.getVisibility() == View.VISIBLE) {
                        PaLogger.d("showVoiceBroadcast rl_left_part_container is Show");
                    }
                    if (getTopLayoutSide(MultiRecordCertificationActivity.this) != null && getTopLayoutSide(MultiRecordCertificationActivity.this).getVisibility() == View.VISIBLE) {
                        PaLogger.d("showVoiceBroadcast ll_first_part_container is Show");
                    }
                }
            });
        }


        public DialogInterface.OnClickListener hangUpListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This dismisses the dialog and restarts the current command of the flow.
                RecordFlow.getInstance().startCurrent();
            }
        };

        public DialogInterface.OnClickListener breakRecordListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((MultiRecordCertificationActivity) VoiceBroadcastCallback.this.context).breakRecord("系统异常");
            }
        };

        public DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This clears the broadcasting flag and the retry count before the flow advances
                // with playNext.
                setVoiceBroadcasting(MultiRecordCertificationActivity.this, false);
                setRetryCount(MultiRecordCertificationActivity.this, 0);
                RecordFlow.getInstance().playNext();
            }
        };

        @Override
        public void onCommandFailed(Command command, String errorCode, String errorMsg) {
            super.onCommandFailed(command, errorCode, errorMsg);
            MessageData.AbnormalFaceDetection abnormalFaceDetection = new MessageData.AbnormalFaceDetection();
            abnormalFaceDetection.setTipContent("语音播报功能异常，等待代理人操作。");
            // The notice with order "31" is sent on every failure, before any branch, so the
            // remote side is told even when a retry dialog follows.
            MultiRecordCertificationActivity.this.sendMessage(abnormalFaceDetection, "31", null, null, null);

            // The first chapter gets no retry dialog when ASR_TTS_EXCEPTIONON is "1" and no
            // additional record command is ready. Instead the flow's speech TTS state is set to 1
            // and an error is tracked.
            if (!additionalRecordCommandReady && command.getChapterIndex() == 0 && TextUtils.equals("1", CommonConstants.ASR_TTS_EXCEPTIONON)) {
                RecordTrack.recordError("语音播报异常首环节强控");
                RecordFlow.getInstance().setSpeechTtsState(1);
            } else if (getRetryCount(MultiRecordCertificationActivity.this) < 3) {
                // 最多重试3次， 以避免无限重复
                incrementRetryCount(MultiRecordCertificationActivity.this);
                dispatchFailedDialog(MultiRecordCertificationActivity.this, "取消", "重试", errorMsg, retryListener, hangUpListener);
            } else {
                dispatchFailedDialog(MultiRecordCertificationActivity.this, "取消", null, errorMsg, retryListener, hangUpListener);
            }
        }

        @Override
        public void onCommandProcess(Command command, float progress) {
            super.onCommandProcess(command, progress);
            dispatchScrollChapterContent((MultiRecordCertificationActivity) context, command, progress);
            // The force stop is checked only on progress callbacks, so it takes effect at the next
            // progress tick of a running broadcast. It stops the command, flags the stream to stop
            // and shows the attach layout.
            if (forceStopped) {
                DrLogger.d("RECORDING", "接收到电话");
                RecordFlow.getInstance().stopCurrent();
                StreamControl.isStopRecord = true;
                getAttachLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCommandStop(Command command) {
            super.onCommandStop(command);
            broadcastRunning = false;
            setVoiceBroadcasting(MultiRecordCertificationActivity.this, false);
            // Pending handler messages with what == 2 are dropped once the broadcast stops.
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            guideTextView.setVisibility(View.VISIBLE);
            voiceTipView.setVisibility(View.GONE);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            // Success clears the retry count, so a later failure starts counting from zero.
            setRetryCount(MultiRecordCertificationActivity.this, 0);
        }

    }

    /**
     * 吞掉触摸事件，使文字无法被手动滚动
     */
    public class NoTouchScrollMethod extends ScrollingMovementMethod {
        public NoTouchScrollMethod() {
        }

        /**
         * Returning true consumes every touch, so the text cannot be dragged. Programmatic
         * scrolling through scrollTo still works.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            return true;
        }
    }

    public class RecordTaskCallback extends LocationRecorder {
        public String recordType;

        public RecordTaskCallback(Context context, String userId, String userIds, String recordType) {
            super(context, userId, userIds);
            this.recordType = recordType;
        }

        @Override
        public void proceedAfterLocations() {
            invokeLocationControl(MultiRecordCertificationActivity.this);
        }

        @Override
        public void dismissProgress() {
            MultiRecordCertificationActivity.this.hideLoadingDialog();
        }

        @Override
        public void sendMessage(MessageData.MessageCommonObj targetMessageObj, String orderId, String roomNo, String channelId, MessageData.SerialCallback callback) {
            MultiRecordCertificationActivity.this.sendMessage(targetMessageObj, orderId, roomNo, channelId, callback);
        }

        @Override
        public void onAllLocationsSent() {
            MultiRecordRenderView view = getRendererRecordView(MultiRecordCertificationActivity.this);
            String recordRole = getRecordTaskCallback(MultiRecordCertificationActivity.this).getRecordRole();
            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
            // The role labels are updated with both locations before the flow continues the same
            // way as proceedAfterLocations.
            view.updateRoleLabels(
                    recordRole,
                    activity.agentRoleText,
                    recordType,
                    getRecordTaskCallback(activity).getInsuredLocationValue(),
                    getRecordTaskCallback(MultiRecordCertificationActivity.this).getAgentLocationValue(),
                    getInsuredSecondLocationValue()
            );
            invokeLocationControl(MultiRecordCertificationActivity.this);
        }

        @Override
        public void showLocationFailDialog(boolean forced) {
            commonDialog = buildLocationFailDialog(forced).create();
            // A forced location failure dialog cannot be cancelled, so one of its buttons must be
            // chosen. commonDialog is replaced each time this runs.
            if (forced) {
                commonDialog.setCancelable(false);
            }
            commonDialog.show();
        }

        @Override
        public void exitRecording() {
            // The meeting is left only when a remote record manager exists, and always before the
            // record is broken.
            if (getRemoteRecordManager(MultiRecordCertificationActivity.this) != null) {
                getRemoteRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
            }
            RecordTrack.recordError("地理位置获取失败");
            MultiRecordCertificationActivity.this.breakRecord("位置同步失败");
        }
    }

    public class DialogButtonHandler implements DialogChoiceListener {
        // 右键只处理一次
        public boolean handled = false;

        public DialogButtonHandler() {
        }

        @Override
        public boolean onLeft(DialogInterface dialog) {
            if (!handled) {
                dialog.dismiss();
            }
            return true;
        }

        @Override
        public boolean onRight(DialogInterface dialog) {
            // Once the right button has run, both buttons stop dismissing. The dialog then closes
            // only from the speech callbacks below.
            if (handled) {
                return true;
            }
            // The stop flag is set only when an engine settings copy exists.
            if (getEngineSettingsCopy(MultiRecordCertificationActivity.this) != null) {
                getEngineSettingsCopy(MultiRecordCertificationActivity.this).stopFlag.set(true);
            }
            // The listener is installed before speak is called so that callbacks for this
            // utterance are caught.
            SpeechManager.getInstance(getAppContext(MultiRecordCertificationActivity.this)).setControlListener(new ISynthesizerControlListener() {
                @Override
                public void onSpeakBeginFirst(int i) {
                    PaLogger.e("MultiRecordCertificationActivity speakBeginFirst*****");
                }

                @Override
                public boolean onCompleted(int i) {
                    return false;
                }

                @Override
                public void onSpeakSuccess(int i) {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed and the flow reset only after the tip
                            // finishes, whether it succeeded or failed. Both steps are posted to
                            // the UI thread.
                            dialog.dismiss();
                            invokeResetFlow(MultiRecordCertificationActivity.this);
                        }
                    });
                }

                @Override
                public void onSpeakBegin(int i) {
                }

                @Override
                public void onSpeakProgress(float v, int i) {
                }

                @Override
                public boolean onPreError(int errorId, int position) {
                    return false;
                }

                @Override
                public void onSpeakFailed(int errorId, int position) {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PAFFToast.showCenter("语音播报失败");
                            dialog.dismiss();
                            invokeResetFlow(MultiRecordCertificationActivity.this);
                        }
                    });
                }
            });
            SpeechManager.getInstance(getAppContext(MultiRecordCertificationActivity.this)).speak(CommonConstants.PATCH_RECORD_VOICE_TIPS, "", VoiceCodeCompatHelper.getWomanVoiceCode(), "", 0, 0);
            // handled is set only after the listener is installed and speak is called, so a second
            // tap on the right button starts no second utterance.
            handled = true;
            return true;
        }
    }

    public class MyBroadCastReceiver extends BroadcastReceiver {

        public MyBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PaLogger.d("finishActivity: startTimer");
            // The intent is not inspected, so any broadcast delivered here breaks the record,
            // provided the app context is available.
            if (getAppContext(MultiRecordCertificationActivity.this) != null) {
                PaLogger.d("finishActivity: 双录SDK退出");
                MultiRecordCertificationActivity.this.breakRecord("系统异常");
            }
        }
    }
}
