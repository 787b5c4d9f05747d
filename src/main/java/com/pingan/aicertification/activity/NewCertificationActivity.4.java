package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.OcftSignView;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.aicertification.activity.adapter.ShowFileNodeAdapter;
import com.pingan.aicertification.activity.adapter.ShowFileTitleAdapter;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.screendoc.KeyBoardHelper;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = NewCertificationActivity.class.getSimpleName();

    private boolean isRecording;//是否正在录制
    private String mp4Path;//录制完成时得到的mp4地址
    private CertificationResult certificationResult;//录制结果

    private ImageView iv_back;//返回按钮
    private ImageView wait_sign_tip;

    private TextView tv_recordTime;//录制时间
    private TextView tv_recordTimeSmall;//另一页的录制时间
    private TextView retrySignViewTV;

    private LinearLayout tipContentLL;
    private TextView pause_tip_btn;
    private TextView pause_tip_tv;
    public LinearLayout ll_wordControl;
    private RelativeLayout show_file_ll;
    private RecyclerView show_file_rv;
    private RecyclerView show_file_title_rv;
    private ShowFileNodeAdapter fileNodeAdapter;
    private ShowFileTitleAdapter fileTitleAdapter;

    private Context mContext;
    private OnCertificationListener onCertificationListener;//回调监听器
    public CertificationControl control;

    public FrameLayout face_person_tip_fl;
    public FrameLayout wait_sign_tip_fl;

    private FullScreenMediaMuxer fullScreenMediaMuxer;
    private long serverTimeOffset;//服务器时间偏差

    public OcftDrCommonDialog dialog;

    private boolean isCompleted = false;//是否已结束录制

    private FrameLayout localSignViewFL;
    private OcftSignView ocftSignView;
    private RelativeLayout rl_corver;
    public int audioFragmentCount;
    public int noVoiceFragmentCount;

    private RecordCountDownTimer nextStepCountdownTimer;

    private MemoryMonitor memoryMonitor;
    private boolean countDownComplete;
    private KeyBoardHelper keyBoardHelper;


    /**
     * 核对录制内容是否正常
     */
    private void checkWriteAudioData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One-shot check: interval equals duration, so onTick does nothing useful and only
        // onFinish runs, about 3 s after creation.
        new RecordCountDownTimer(this, 3000, 3000, new RecordCountDownTimer.CountDownTimerEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                //针对主动停止录制，导致录制时在倒计数，在完成的地方不再持续判断
                if (!isRecording)
                    return;

                if (AiMediaMuxer.getMuxerRunnableInstance() != null &&
                        !AiMediaMuxer.getMuxerRunnableInstance().isAudioRecording()) {
                    // Skip when a dialog is already on screen so two prompts never stack.
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = new OcftDrCommonDialog.Builder(mContext)
                                .setPositiveButton("退出录制",
                                        new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                if(PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6672, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                dialogInterface.dismiss();
                                                NewCertificationActivity.access$1300(NewCertificationActivity.this, "系统录音未启动");
                                            }
                                        })
                                .setMessage("音频数据无法保存，请重启App或开启权限重试")
                                .setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if(PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6671, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }

                                        dialogInterface.dismiss();
                                        CommandControl.getInstance().execFromCurrentCommand();
                                    }
                                }).create();
                        // Not cancelable, so the user has to choose exit or continue.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Commands stay paused while the prompt is up; "继续录制" resumes them from
                        // the current command.
                        CommandControl.getInstance().stopCommand();
                    }
                }
            }
        });
    }

    /**
     * 创建不可取消的通用对话框
     */
    private OcftDrCommonDialog createDialog(Context context, String message, String positiveMsg, String cannelMsg, DialogInterface.OnClickListener onClickListener) {
        // If a patch is installed for this method, the patched result is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message, positiveMsg, cannelMsg, onClickListener}, this, changeQuickRedirect, false, 6481, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxyResult.isSupported) {
            return (OcftDrCommonDialog) proxyResult.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        // A button is added only when its label is non-empty. Both buttons share one listener,
        // which has to tell them apart by the button index.
        if (!TextUtils.isEmpty(positiveMsg))
            builder.setPositiveButton(positiveMsg, onClickListener);
        if (!TextUtils.isEmpty(cannelMsg))
            builder.setNegativeButton(cannelMsg, onClickListener);
        OcftDrCommonDialog ocftDrCommonDialog = builder.create();
        // Neither an outside touch nor back closes it; only a button does.
        ocftDrCommonDialog.setCanceledOnTouchOutside(false);
        ocftDrCommonDialog.setCancelable(false);
        return ocftDrCommonDialog;
    }

    /**
     * 设置下一步按钮，按命令的倒计时秒数倒数后再可用
     *
     * @param command
     */
    private void countDownNextSetup(Command command, boolean bakcNeedClose) {
        if(PatchProxy.proxy(new Object[]{command, new Byte(bakcNeedClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6517, new Class[]{Command.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String operationText = command.getBeforOperationText();
        final String operationBtnText = command.getOperationBtnText();
        pause_tip_tv.setText(operationText == null ? "" : operationText);
        pause_tip_btn.setText(operationBtnText == null ? "下一步" : operationBtnText);
        int second = 0;
        try {
            // A missing or non-numeric countdown throws here, leaving second at 0, so the button
            // is enabled at once.
            second = Integer.parseInt(command.getCountDown());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (second > 0) {
            // Stays false until the countdown finishes; the else branch sets it true right away.
            countDownComplete = false;
            final boolean finalBakcNeedClose = bakcNeedClose;
            refreshShowFileNextBtn(true);
            // Cancel any running countdown so two timers never both write the button text or
            // countDownComplete.
            if (nextStepCountdownTimer != null) {
                nextStepCountdownTimer.cancel();
            }
            // Total time is the command's seconds in ms, ticking once a second; "5" gives 5000 ms.
            nextStepCountdownTimer = new RecordCountDownTimer(NewCertificationActivity.this, second * 1000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onTick(long millisUntilFinished) {
                    if(PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 6703, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PaDebugUtil.e(NewCertificationActivity.TAG, " onTick millisUntilFinished: " + millisUntilFinished);
                    // Adding 500 before dividing rounds to the nearest second: 4980 ms shows 5 and
                    // 4400 ms shows 4.
                    pause_tip_btn.setText((operationBtnText != null ? operationBtnText : "下一步") + "(" + (millisUntilFinished + 500) / 1000 + ")");
                }

                public void onFinish() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6704, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PaDebugUtil.e(NewCertificationActivity.TAG, " onFinish!");
                    countDownComplete = true;
                    NewCertificationActivity.access$10400(NewCertificationActivity.this, finalBakcNeedClose);
                    pause_tip_btn.setText(operationBtnText != null ? operationBtnText : "下一步");
                }
            });
        } else {
            countDownComplete = true;
            refreshShowFileNextBtn(bakcNeedClose);
        }
    }

    private void dimissRecordView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iv_back.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.GONE);
        hideLocationWatermark();
        tipContentLL.setVisibility(View.GONE);
        rl_corver.setVisibility(View.GONE);
        ll_wordControl.setVisibility(View.GONE);
    }

    /**
     * 完成录制
     */
    private void completeRecord() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The muxer thread is stopped only while recording, so a repeated call leaves it alone.
        if (null != fullScreenMediaMuxer && isRecording) {
            fullScreenMediaMuxer.stopMuxerThread();
        }
        // Cleared here, which also makes a pending audio check return early.
        isRecording = false;
        // isCompleted makes stopRecorder run at most once, however often this method is called.
        if (!isCompleted) {
            isCompleted = true;
            control.stopRecorder(serverTimeOffset);
        }
        if (memoryMonitor != null) {
            memoryMonitor.stopMemoryMonitor();
        }
    }

    /**
     * 清空文件展示列表
     */
    private void clearDoucmentInfo() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting both adapters to null empties both lists.
        fileNodeAdapter = null;
        fileTitleAdapter = null;
        show_file_rv.setAdapter(fileNodeAdapter);
        show_file_title_rv.setAdapter(fileTitleAdapter);
    }

    /**
     * 核对生成的视频是否正常
     *
     * 确定完成，回传结果
     */
    private void confirmComplete() {
       if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float waterLine = 0;
        // Recording is stopped before the output durations are checked below.
        completeRecord();
        //无声片段占比
        if (this.audioFragmentCount == 0)
            waterLine = 0;
        else
            waterLine = (float) noVoiceFragmentCount / audioFragmentCount;

        // The result has to be filled before either branch passes it to the listener.
        setCertificationResult();
        String fullScreenMediaMuxerFilePath;
        //全屏录制开启，需要判断全屏录制是否正常
        boolean hasGuid = false;
        // The full-screen file is checked only when the feature is on and a muxer exists. A
        // duration under 1 marks it as failed.
        if (CommonConstants.isOpenFullScreen()
                && null != fullScreenMediaMuxer
                && getVideoDuration(fullScreenMediaMuxerFilePath = fullScreenMediaMuxer.getFullScreenMP4Path()) < 1) {
            hasGuid = true;
        }

        // A failed main or full-screen video still reports completion, but only after the user
        // confirms the error dialog.
        if (getVideoDuration(mp4Path) < 1
                || hasGuid) {
            RecordTrack.recordError("生成视频失败");
            // Copied to a final local so the click listener can use it.
            final float finalWaterLine = waterLine;
            OcftDrCommonDialog dialog = OcftDrDialogUtil.getCommonDialog(this, "视频保存异常，请退出关机重启后重新双录。", "确认", null, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6678, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    // The ignore listener is registered before the completion callback in both
                    // branches.
                    RecordCompleteManager.getInstance().setOnIgnoreListener(NewCertificationActivity.this);
                    onCertificationListener.onCertificationComplete(NewCertificationActivity.this, certificationResult, finalWaterLine);
                }
            });
            dialog.setCancelable(false);
            dialog.show();

        } else {
            RecordCompleteManager.getInstance().setOnIgnoreListener(this);
            onCertificationListener.onCertificationComplete(NewCertificationActivity.this, certificationResult, waterLine);
        }
        // Runs at once in both branches, even while the error dialog is still waiting for
        // confirmation.
        CommandControl.getInstance().stopCommand();
        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
    }

    /**
     * 结束签字显示控件
     */
    private void endLocalSignView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The camera view comes back first. The signature is then cleared so the next signing
        // starts blank.
        reShowCameraSurfaceView();
        localSignViewFL.setVisibility(View.GONE);
        ocftSignView.clear();
        tv_recordTimeSmall.setVisibility(View.GONE);
        hideSmallLocationWatermark();
        retrySignViewTV.setVisibility(View.GONE);
    }

    /**
     * 结束第二窗口信息展示
     */
    private void endSuspendView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_recordTimeSmall.setVisibility(View.GONE);
        hideSmallLocationWatermark();
        face_person_tip_fl.setVisibility(View.GONE);
        show_file_ll.setVisibility(View.GONE);
        wait_sign_tip_fl.setVisibility(View.GONE);
        wait_sign_tip.setVisibility(View.GONE);
    }

    /**
     * 销毁键盘辅助类
     */
    private void destoryKeyBoardHelper() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulled after destroy so a repeated call does nothing.
        if (null != keyBoardHelper) {
            keyBoardHelper.destroy();
            keyBoardHelper = null;
        }
    }

}
