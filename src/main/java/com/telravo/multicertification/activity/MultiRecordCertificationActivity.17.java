package com.telravo.multicertification.activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FileShowView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;

import sdk.record.core.CertificationHelper;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordTimer;
import jalnoza.command.RecordFlow;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import sdk.tech.env.base.core.common.util.info.TechSdkVersion;
import java.util.Map;

/**
 * 多人录制认证主界面
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements
        View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2,
        CertificationHelper.LocationSender {

    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;
    public static volatile boolean globalFlag = false;
    public ImageView backIcon;
    public Button confirmButton;
    public Button cancelButton2;
    public TextView statusText;
    public TextView countdownText;
    public TextView countText;
    public TextView identifyTipText;
    public TextView errorText;
    public ImageView closeIcon;
    public ImageView backIcon2;
    public String infoText;
    public RemoteRecordManager remoteRecordManager2;
    public Command command;
    public String extraInfo;
    public String extraValue;
    public boolean additionalRecordCommandReady;
    public Command pendingCommand;
    public LinearLayout mainLayout;
    public LinearLayout detailLayout;
    public String resultText;
    public ImageView iconView;
    public FileShowView fileShowView;
    public JalnoZaView jalnoZaView;
    public String messageText;
    public OcftDrCommonDialog loadingDialog;
    public OcftDrCommonDialog cancelDialog;
    public boolean isReady = false;
    public boolean isPending = false;
    public byte[] frameData = null;
    public byte[] imageData = null;
    public int verifyCount;
    public boolean agentIdPassed;
    public boolean supervisorIdPassed;
    public boolean agentLicensePassed;
    public boolean assistantIdPassed;
    public boolean assistantLicensePassed;
    public boolean isIdVerifyDetection;
    public String isVerifyForceControl;
    public String isLicensedForceControl;
    public String checkControl;
    public Handler handler;
    public DialogInterface.OnClickListener cancelClickListener;

    /**
     * 结束录制
     */
    public void showEndRecordDialog(final String logMessage, final String sure,
                                    final boolean success, final String errorMsg) {
        // When this call through $PChange reports the call handled, nothing below runs. The same
        // guard opens every method here.
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{logMessage, sure, new Byte(success ? (byte) 1 : (byte) 0), errorMsg}, this, $PChange, false, 1165, new Class[]{String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recording and the current flow step stop before the dialog appears, so nothing keeps
        // capturing while the user reads the message.
        onRecordStopped(true);
        RecordFlow.getInstance().stopCurrent();
        // The dialog cannot be cancelled, so the positive button is the only way out, and it
        // always finishes the activity.
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(logMessage)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1371, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();

                        OcftLogDataBean.ItemList item = new OcftLogDataBean.ItemList();
                        // The logged item name only depends on success: "完成双录" when true, "退出双录"
                        // when false. logMessage becomes the item value.
                        if (success) {
                            item.setItemName("完成双录");
                        } else {
                            item.setItemName("退出双录");
                        }
                        item.setItemValue(logMessage);
                        item.setItemType("前端操作异常类");
                        item.setItemRemark("App=示例应用,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456,科技SDK版本号="
                                + TechSdkVersion.getVersion());
                        OcftLogHttpUtil.getInstance().addUploadLogData(item);

                        finish();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();

        // The meeting is left as soon as the dialog is shown, not when the button is pressed. The
        // user is already out of the meeting while the message is on screen.
        if (remoteRecordManager2 != null) {
            remoteRecordManager2.leaveMeeting();
        }
    }

    public void showLoadingDialog(final String msg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{msg}, this, $PChange, false, 1245, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("显示Loading对话框");
        // Dialog work is posted to the UI thread, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1462, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Nothing is shown once this activity is finishing or destroyed, because showing a
                // dialog on a dead window fails.
                if (!isFinishing() && !isDestroyed()) {
                    // Any earlier loading dialog is dismissed first, so at most one is held in
                    // loadingDialog at a time.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = OcftDrDialogUtil.getLoadingDialog(getHostActivity(MultiRecordCertificationActivity.this), msg);
                    // The dialog is built on the host activity, so that host is checked for null
                    // and finishing as well as this activity.
                    if (loadingDialog != null && !loadingDialog.isShowing() &&
                            getHostActivity(MultiRecordCertificationActivity.this) != null && !getHostActivity(MultiRecordCertificationActivity.this).isFinishing()) {
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                    }
                }

            }
        });
    }

    /**
     * 显示没有权限的弹框
     */
    public final void showPermissionDenyDialog(final String positiveButton, final String message) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{positiveButton, message}, this, $PChange, false, 1217, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button text is always "确认", and its clicks go to cancelClickListener. The dialog is
        // kept in cancelDialog.
        cancelDialog = OcftDrDialogUtil.getCommonDialog(this, message, "确认", null, cancelClickListener);
        // Only outside touches are blocked here, so the back key can still cancel the dialog.
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
    }

    /**
     * 音量
     */
    public final void showVoiceNoPassDialog(final float noPassDb) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Float(noPassDb)}, this, $PChange, false, 1182, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage("扬声器音量不合格，请提高手机音量")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1407, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        dispatchFinishDetectionPrepareRecord(MultiRecordCertificationActivity.this);
                    }
                }).create();
        // This dialog can be cancelled. Dismissing it that way skips
        // dispatchFinishDetectionPrepareRecord, which only runs from the confirm button.
        dialog.setCancelable(true);
        dialog.show();
        // The measured noPassDb goes into the exception log, so the failing volume can be seen
        // later.
        recordVideoExceptionLog("扬声器未开启提示", "音量大小：" + noPassDb);

    }

    public final void showWeakLocationControlDialog(final String logMessage) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{logMessage}, this, $PChange, false, 1164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog cannot be cancelled, so the user must pick exit or continue.
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(logMessage)
                .setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1370, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // On exit the meeting is left before the activity finishes.
                        if (getRecordManager(MultiRecordCertificationActivity.this) != null) {
                            getRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
                        }
                        finish();
                    }
                })
                .setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1369, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // Choosing to continue restarts preparation for recording.
                        invokePrepareStartRecord(MultiRecordCertificationActivity.this);
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showForceLocationControlDialog(final String logMessage, final String buttonText, final String videoLog) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{logMessage, buttonText, videoLog}, this, $PChange, false, 1163, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The end of recording is tracked as soon as the dialog is shown, before the user presses
        // anything.
        RecordTrack.endRecord("强控：" + logMessage);
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(logMessage)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1368, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        if (getRecordManager(MultiRecordCertificationActivity.this) != null) {
                            getRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
                        }
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "位置管控", videoLog);
                        RecordTrack.recordError("位置强控");
                        // Leaving the meeting, uploading the log and tracking the error all happen
                        // before breakRecord.
                        breakRecord("位置管控");
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showIdentifyVerificationConfirmView(CharSequence tip, CharSequence resultMsg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tip, resultMsg}, this, $PChange, false, 1168, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        backIcon.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        boolean isForceControl = false;
        // Force control needs checkControl to be "Y". isIdVerifyDetection then picks which flag
        // applies: isVerifyForceControl for ID documents, isLicensedForceControl for licenses.
        // Null strings count as not "Y".
        if ("Y".equals(checkControl) && isIdVerifyDetection && "Y".equals(isVerifyForceControl)) {
            isForceControl = true;//证件检测强控
        } else if ("Y".equals(checkControl) && !isIdVerifyDetection && "Y".equals(isLicensedForceControl)) {
            isForceControl = true;//执业证强控
        }
        // The chosen strong or weak control outcome and all of its inputs are uploaded before the
        // UI changes.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "证件检测强弱控", TimeUtil.getTimeStr(), "checkControl =" + checkControl + " ,isIdVerifyDetection = " + isIdVerifyDetection + " ," +
                "isVerifyForceControl = " + isVerifyForceControl + " ,isIdVerifyDetection= " + isIdVerifyDetection + " isLicensedForceControl= " + isLicensedForceControl + "是否强控 = " + isForceControl);
        // Under force control the same button reads "确认" instead of "继续录制", so the user is not
        // offered to keep recording.
        if (isForceControl) {//强控时不显示‘继续录制’按钮
            cancelButton2.setText("确认");
        } else {
            cancelButton2.setText("继续录制");
        }
        cancelButton2.setVisibility(View.VISIBLE);

        closeIcon.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        backIcon2.clearAnimation();
        backIcon2.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        identifyTipText.setText(tip);
        identifyTipText.setTextColor(Color.parseColor("#ff6600"));
        Drawable drawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        identifyTipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        errorText.setText(resultMsg);
        errorText.setVisibility(View.VISIBLE);
    }

    public final void showIdentifyVerificationReIdentifyView(CharSequence tip, CharSequence resultMsg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tip, resultMsg}, this, $PChange, false, 1169, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // This differs from the confirm view only in its buttons: confirmButton is shown for
        // another try, and cancelButton2 is hidden.
        backIcon.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        cancelButton2.setVisibility(View.GONE);

        closeIcon.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        backIcon2.clearAnimation();
        backIcon2.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        identifyTipText.setText(tip);
        identifyTipText.setTextColor(Color.parseColor("#ff6600"));
        Drawable drawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        identifyTipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        errorText.setText(resultMsg);
        errorText.setVisibility(View.VISIBLE);
    }

    public final void showIdentifyVerificationSuccessResultView(String successTip) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{successTip}, this, $PChange, false, 1170, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        backIcon.setVisibility(View.VISIBLE);

        countdownText.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        backIcon2.clearAnimation();
        backIcon2.setBackground(getResources().getDrawable(R.drawable.dr_loading_qualified));
        setTextAndDrawable(identifyTipText, successTip, R.drawable.ocft_ic_tick_green, true);
        errorText.setVisibility(View.GONE);

        // The timer runs 4000 ms and ticks every 1000 ms. When it finishes, the bottom layout is
        // hidden and the top layout is shown.
        new RecordCountDownTimer((FragmentActivity) getActivity(), 4000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
            public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

            @Override
            public void onTick(long millisUntilFinished) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, $PChange, false, 1397, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Integer division truncates, so 3999 ms remaining shows "3".
                String skipStr = String.valueOf((int) (millisUntilFinished / 1000L));
                getStatusText(MultiRecordCertificationActivity.this).setText(getResources().getString(R.string.identify_verification_time_skip_tip, skipStr));
            }

            @Override
            public void onFinish() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1398, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                getBottomLayout(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getTopLayout2(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                RecordTrack.recordEvent("环境检测");
            }
        });
    }

    public class DefaultCommandListener extends AbstractCommandListener {
        public DefaultCommandListener() {
            super();
        }

    }

    /**
     * 发送airSign 命令
     */
    public final void sendJalnoZaCommand(final Command command) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command}, this, $PChange, false, 1228, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // Special handling only applies when additional recording is ready and a pending command
        // exists. Every other case shows the air-sign control locally.
        if (additionalRecordCommandReady) {
            if (pendingCommand != null) {
                if (isCommandForOtherRole(command)) {
                    MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                    getScreenObj.setStop("2");
                    // The stop message ("2", type "11") goes to the user who runs pendingCommand's
                    // role, not the role of this command. That user id fills both id arguments.
                    sendMessage2(getScreenObj, "11",
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            new MessageData.SerialCallback() {
                                public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                                @Override
                                public void serialExecute() {
                                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1452, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The callback uses the captured command, so clearing
                                    // pendingCommand below does not affect it.
                                    MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                                    invokeJalnoZaUpdate(activity, command, getSignView(activity));
                                }
                            });
                } else {
                    showJalnoZaControl(command, jalnoZaView);
                }
                // pendingCommand is cleared in both branches, so only the first command after it
                // is set gets this handling.
                pendingCommand = null;
            } else {
                showJalnoZaControl(command, jalnoZaView);
            }

        } else {
            showJalnoZaControl(command, jalnoZaView);
        }
    }

    /**
     * 更新语音播报音量异常的质检结果
     */
    public final void updateBroadcast() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1263, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No result is written unless AI check index 11 is enabled.
        if (!CommonConstants.getAiCheckByIndex(11)) {
            return;
        }
        //不通过，增加一条不通过的结果集
        QualityResult.CmdAiResult result = QualityResultControl.getInstance().createVioceBroadcastDetection(
                RecordTimer.getInstance().getTimeText(),
                "2",
                "语音播报音量异常",
                "语音播报音量异常，请人工质检",
                "03");
        // The chapter and command indexes come from the command field, not from RecordFlow's
        // current command.
        QualityResultControl.getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), result);
    }

    /**
     * 文件展示
     */
    public final void sendFileShowCommand(final Command command) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command}, this, $PChange, false, 1224, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // The branching mirrors sendJalnoZaCommand, with the file-show view in place of the
        // air-sign view.
        if (additionalRecordCommandReady) {
            if (pendingCommand != null) {
                if (isCommandForOtherRole(command)) {
                    MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                    getScreenObj.setStop("2");
                    // The stop message is addressed to the executor of pendingCommand's role.
                    sendMessage2(getScreenObj, "11",
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            new MessageData.SerialCallback() {
                                public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                                @Override
                                public void serialExecute() {
                                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1450, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                                    invokeFileShow(activity, command, getFileShowView(activity));
                                }
                            });
                } else {
                    showFileControl(command, fileShowView);
                }
                // Cleared after one use, so later commands go straight to showFileControl.
                pendingCommand = null;
            } else {
                showFileControl(command, fileShowView);
            }
        } else {
            showFileControl(command, fileShowView);
        }
    }

    public final boolean isCurrentCommandSecondType11() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1121, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        Command currentCommand = RecordFlow.getInstance().getCommand();
        // With no current command, the answer is false rather than an error.
        if (currentCommand == null) {
            return false;
        }
        // Comparing with "11".equals handles a null second type as false.
        return "11".equals(currentCommand.getCmdSecondType());
    }

    /**
     * 证件检测异常：超过次数判定未通过，否则提示重新识别
     */
    public final void verifyAbnormal(Map<String, Object> resultMap) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{resultMap}, this, $PChange, false, 1179, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyAbnormal");
        // The check fails for good only once verifyCount exceeds 3, that is at 4 or more. Lower
        // counts prompt the user to identify again.
        if (verifyCount > 3) {
            verifyNotThrough(resultMap, false);
        } else {
            String tip = null;
            // Checks run in a fixed order, and the first failed document names the tip. If every
            // flag passed, tip stays null.
            if (!agentIdPassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人身份证件");
            } else if (!supervisorIdPassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "离职代理人主管身份证件");
            } else if (!agentLicensePassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人执业证");
            } else if (!assistantIdPassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人身份证件");
            } else if (!assistantLicensePassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人执业证");
            }
            // resultMsg must be a String or absent, or the cast throws ClassCastException.
            showIdentifyVerificationReIdentifyView(tip, (String) resultMap.get("resultMsg"));
        }
    }
}
