package com.pingan.aicertification.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.widget.GifView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.OcftSignView;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.screendoc.DocWebViewFragment;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import java.util.Map;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,OnCertificationControlListener,OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener,OcftVolumeChangeObserver.VolumeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressBar mPbShowFilePreLoad;

    private TextView mTvPreLoadTimeSkip;

    private LinearLayout mLlSkipRepeat;

    public CertificationControl control;

    /**
     * Compared against differences in chronometer time, not against sample counts.
     */
    public static int SHOW_NO_VOICE_INTERVAL = 5;

    private TextView mTvPreLoadShowFilePregress;

    private TextView pause_tip_btn;

    private FrameLayout fl_no_voice;

    private FrameLayout localSignViewFL;


    private TextView tv_recordTimeSmall;

    private RecordCountDownTimer nextStepCountdownTimer;

    private OcftSignView ocftSignView;

    private Map<String, String> params;

    private long serverTimeOffset;
    private String mp4Path;

    private boolean isNextClick;
    /**
     * The latest sign result; it is reset whenever a local sign view starts.
     */
    private boolean isSignWord;

    private TextView retrySignViewTV;

    private TextView pause_tip_tv;

    private GifView micVoiceIv;

    private TextView noVoiceTv;

    public LinearLayout ll_wordControl;

    private boolean isNoSound = false;

    public ImageView iv_person_tip;//记录人图标

    public FrameLayout face_person_tip_fl;

    private LinearLayout pause_after_tip_ll;//暂停面版

    public ObjectAnimator gifPicAnimator;// 动态图片对象


    private boolean rl_corver_flag;

    private Command mCurrentCommand;

    /**
     * 0 means no silent run is in progress.
     */
    public long checkNoVoiceStartTime;

    public long checkNoVoiceContinuedTime;


    public int audioFragmentCount;


    public int noVoiceFragmentCount;

    private boolean countDownComplete;

    private boolean needReadComplete;

    private FullScreenMediaMuxer fullScreenMediaMuxer;

    private MemoryMonitor memoryMonitor;

    private DocWebViewFragment docWebViewFragment;

    private void showProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 6427,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Progress is applied only while the skip-repeat panel is gone, and updates that come
        // while it is showing are dropped.
        if (mLlSkipRepeat.getVisibility() == View.GONE) {
            mPbShowFilePreLoad.setProgress(progress);
            String valueOf = String.format("%d",progress);
            mTvPreLoadShowFilePregress.setText(valueOf + "%");
            PaLogger.d("进度---（总）： " + valueOf);
            // Reaching the bar's maximum logs the display event even when rl_corver_flag stops the
            // skip countdown from being shown.
            if (mPbShowFilePreLoad.getProgress() == mPbShowFilePreLoad.getMax()) {
                RecordTrack.recordEvent("双录环节展示");
                if (rl_corver_flag) {
                    return;
                }

                mTvPreLoadTimeSkip.setVisibility(View.VISIBLE);
                // The countdown is 4 s with 1 s ticks and skips the preload when it finishes.
                new RecordCountDownTimer(this, 4 * 1000L, 1 * 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 6625, new Class[]{long.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Remaining time is shown in whole seconds, truncated: 3999 ms shows "3".
                        String timeShow = String.valueOf((int) (millisUntilFinished / 1000L));
                        mTvPreLoadTimeSkip.setText(getResources().getString(R.string.tip_time_skip, timeShow));
                    }

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6626, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        onProgressSkip();
                    }
                });
            }
        }
    }

    private void showSuspendView(final Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6507,
                new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }

        if ("14".equals(command.getCmdSecondType())) {
            iv_person_tip.setImageResource(R.drawable.dr_card_span);
            iv_person_tip.setVisibility(View.VISIBLE);
            face_person_tip_fl.setVisibility(View.VISIBLE);
        }

        if ("17".equals(command.getCmdSecondType())) {
            tv_recordTimeSmall.setVisibility(View.VISIBLE);
            showSmallLocationWatermark();
        }


        pause_after_tip_ll.setVisibility(View.VISIBLE);
        pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6691, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                NodeItem item = CommandControl.getInstance().getCurrentChapter();
                DrLogger.d(
                        "COMMON",
                        "环节名称："
                                + (item != null ? item.getPointName() : "")
                                + "，环节ID："
                                + command.getChapterIndex()
                                + "指令ID:"
                                + command.getCmdId() + ", 下一步 ,needReadComplete:"
                                + needReadComplete + " countDownComplete = " + countDownComplete);

                // Second type "17" needs both the read and the countdown flag before Next works.
                // Types "13" and "14" need only the countdown flag, and any other type goes on at
                // once.
                if ("17".equals(command.getCmdSecondType())) {
                    if (!needReadComplete || !countDownComplete) {
                        return;
                    }
                } else if ("13".equals(command.getCmdSecondType())
                        || "14".equals(command.getCmdSecondType())) {
                    if (!countDownComplete) {
                        return;
                    }
                }


                RecordTrack.recordEvent(RecordTrack.getCommandOperateEventName(command.getCmdSecondType()),
                        CommandControl.getInstance().getCurrentChapterName());
                iv_person_tip.setVisibility(View.GONE);
                pause_after_tip_ll.setVisibility(View.GONE);
                // The countdown is cancelled and the long-press handler removed, so the force-pass
                // request cannot fire for a command that has already moved on.
                if (nextStepCountdownTimer != null) {
                    nextStepCountdownTimer.cancel();
                }
                pause_tip_btn.setOnLongClickListener(null);

                //需要校验回单结果时  调用webView回显前端方法
                if (command.isCheckAuthCode() && docWebViewFragment != null &&
                        ("21".equals(mCurrentCommand.getScreenDocuments()) || "22".equals(mCurrentCommand.getScreenDocuments()))) {
                    docWebViewFragment.checkPage();
                } else {
                    CommandControl.getInstance().resumeCommand(null);
                }
            }

        });

        pause_tip_btn.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6692, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }

                // A long press does something only for type "17". On success the force-pass value
                // "1" is used once and reset to "0", both gates are opened and the command is
                // passed. A failure changes nothing.
                if ("17".equals(command.getCmdSecondType())) {
                    ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("7");
                    if (request != null) {
                        request.setHttpResponse(new ICommonHttpResponse() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(Map<String, Object> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6693, new Class[]{Map.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                if ("1".equals(CommonConstants.NEXT_FORCE_PASS_COMMAND)) {
                                    CommonConstants.NEXT_FORCE_PASS_COMMAND = "0";
                                    countDownComplete = true;
                                    needReadComplete = true;
                                    onForcePassCommand(false);

                                }
                            }

                            @Override
                            public void onSuccessList() {
                            }

                            @Override
                            public void onFailure(Map<String, Object> data) {
                            }
                        });
                        request.startHttpRequest(null);
                    }
                }
                // The long press always returns true, so a click never follows it, even for other
                // types.
                return true;
            }
        });
    }


    private void showVoiceNoPassDialog(float db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 6444,
                new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        OcftDrCommonDialog ocftDialog = new OcftDrCommonDialog.Builder(this)
                .setMessage("扬声器音量不合格，请提高手机音量")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6655, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();
                        continueAfterVoiceCheck();
                    }
                }).create();
        ocftDialog.setCancelable(true);
        ocftDialog.show();
        recordVideoExceptionLog("扬声器未开启提示", "音量大小："+db);
    }


    private void showVoiceUi(double mic) {
        if (PatchProxy.proxy(new Object[]{mic}, this, changeQuickRedirect, false, 6483,
                new Class[]{double.class}, Void.TYPE).isSupported) {
            return;
        }

        // Every sample is counted here, and silent ones also in noVoiceFragmentCount, so the two
        // counters give the silent share of all samples.
        audioFragmentCount++;
        if (mic >= CommonConstants.ANDROID_NO_VOICE_VALUE) {
            fl_no_voice.clearAnimation();
            micVoiceIv.setShowType(true, R.drawable.mic_voice);
            noVoiceTv.setVisibility(View.GONE);
            // A sample at or above the threshold ends the silent run: both times go back to the
            // unset value and the pending prompt is withdrawn.
            checkNoVoiceStartTime = 0;
            checkNoVoiceContinuedTime = 0;

            if (mHandler.hasMessages(2)) {
                DrLogger.d("AUDIO_VIDEO", "NewCertificationActivity | onGetMicDb, 取消弹框提示，db = " + mic);
                mHandler.removeMessages(2);
            }
        }else {
            noVoiceFragmentCount ++;
            // Message 2 is queued only when AI check 11 is on, isNoSound is set and no message 2
            // is already pending, so a run of silent samples schedules it once. A loud sample
            // removes it before the 5 s delay ends.
            if(CommonConstants.getAiCheckByIndex(11) && !mHandler.hasMessages(2) && isNoSound) {
                mHandler.sendEmptyMessageDelayed(2, 5 * 1000);
            }

            // A start time of 0 means unset. The first silent sample records the start and later
            // ones move the latest time, so a silent sample taken at chronometer time 0 is
            // overwritten as the start by the next one.
            if (checkNoVoiceStartTime == 0){
                checkNoVoiceStartTime = CertificationChronometer.getInstance().getTime();
            }else {
                checkNoVoiceContinuedTime = CertificationChronometer.getInstance().getTime();
            }
            // The indicator switches once the silent span reaches SHOW_NO_VOICE_INTERVAL, counted
            // in the chronometer's own time units. For example, a start of 12 and a latest time of
            // 17 gives 5, which is enough. On the first silent sample the latest time is still 0,
            // so the difference is negative and nothing changes.
            if (checkNoVoiceContinuedTime - checkNoVoiceStartTime >= SHOW_NO_VOICE_INTERVAL){
                micVoiceIv.setShowType(false, R.drawable.mic_no_voice);
                // The animator is started only if it is not already running, so repeated silent
                // samples do not restart it.
                if (!gifPicAnimator.isStarted()){
                    gifPicAnimator.start();
                }
                noVoiceTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showWaitSign(final Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6508,
                new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }

        ll_wordControl.setVisibility(View.GONE);
        pause_after_tip_ll.setVisibility(View.VISIBLE);
        pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6694, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Next does nothing until both the read and the countdown have completed.
                if (!needReadComplete || !countDownComplete) {
                    return;
                }

                finishWaitSign(command);

                if (CommonConstants.needAiSignAction()){
                    showAiSignAction();
                }

                if (CommonConstants.needAiSignCheckResult(command)) {
                    checkAiSignResult(command);
                } else {
                    boolean checkSignResultSuccess = false;
                    String businessNo = null;
                    try {
                        // If the chapter lookup throws, the error is logged,
                        // checkSignResultSuccess stays false and businessNo keeps whatever was
                        // already set. That can be null, or the chapter's number if only the later
                        // access failed.
                        businessNo = CertificationManager.getInstance().getAllNodeItems().get(command.getChapterIndex()).getBusinessNo();
                        // Loop chapters keep the chapter's business number and ask sign control
                        // with "2". Other chapters replace it with the value from params.
                        if ("Y".equals(CertificationManager.getInstance().getAllNodeItems().get(command.getChapterIndex()).getIsLoop())) {
                            checkSignResultSuccess = CommonConstants.isNeedSignContrl(businessNo, "2");
                        } else {
                            businessNo = (String) params.get("businessNo");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        DrLogger.d("RECORDING", "不满足调用查询ics签名结果接口的条件时 ,Exception："
                                + e.getMessage());
                    }

                    DrLogger.d("RECORDING", "不满足调用查询ics签名结果接口的条件时 ,businessNo："
                            + businessNo);

                    // The ICS query runs only in sign phase "2" or after a positive sign-control
                    // check, and only when both the document name and the remote sign rule role
                    // are non-empty. Otherwise the command goes on without it.
                    if ((TextUtils.equals("2", CommonConstants.SignPhase) || checkSignResultSuccess) && !TextUtils.isEmpty(command.getDocumentName()) && !TextUtils.isEmpty(command.getRemoteSignRuleRole())) {
                        queryIcsSign_v2(command, businessNo);
                    } else {
                        resumeWithoutIcsSign();

                    }

                }
            }

        });
    }

    private void showWeakLocationControlDialog(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6416,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6608, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();


                        RecordTrack.endRecord("弱控：" + message);
                        finishRecord(message);
                    }
                })
                .setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6607, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();
                        startRecord();
                    }
                }).create();
        // The dialog cannot be dismissed, so the user must either exit, which ends tracking with
        // the message, or restart recording.
        dialog.setCancelable(false);
        dialog.show();
    }


    private void startLocalSignView(final Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6522,
                new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }

        // The previous sign result and strokes are cleared, so an old signature cannot be passed
        // on to resumeCommand.
        isSignWord = false;
        ocftSignView.clear();
        showNarrowCameraView(1);

        retrySignViewTV.setVisibility(View.VISIBLE);
        tv_recordTimeSmall.setVisibility(View.VISIBLE);
        showSmallLocationWatermark();
        localSignViewFL.setVisibility(View.VISIBLE);
        pause_after_tip_ll.setVisibility(View.VISIBLE);
        String cmdJson = command.getBeforOperationText();
        String textBtn = command.getOperationBtnText();

        pause_tip_tv.setText(cmdJson == null ? "" : cmdJson);
        // A null button text falls back to the default label, and a null tip falls back to an
        // empty string.
        pause_tip_btn.setText(textBtn == null ? "下一步" : textBtn);

        pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6709, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (!isNextClick) {
                    return;
                }
                pause_after_tip_ll.setVisibility(View.GONE);
                // The last sign result is passed on, not just the fact that Next was pressed.
                CommandControl.getInstance().resumeCommand(isSignWord);
            }

        });
        ocftSignView.setSignTouch(new OcftSignView.SignTouch() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnSignTouch(boolean signResult) {
                if (PatchProxy.proxy(new Object[]{new Byte(signResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6710, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                isSignWord = signResult;
                // With sign-finish-next set to "1", the button is enabled only while the latest
                // sign is valid. Otherwise any touch leaves it enabled.
                if ("1".equalsIgnoreCase(command.getSignFinishNext())) {
                    if (signResult) {
                        pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_sure));
                        pause_tip_btn.setClickable(true);
                        isNextClick = true;
                    } else {
                        pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_disable));
                        pause_tip_btn.setClickable(false);
                        isNextClick = false;
                    }
                } else {
                    isNextClick = true;
                }
            }
        });
        // The starting button state follows the same rule: disabled until a valid sign when the
        // flag is "1", enabled otherwise.
        if ("1".equalsIgnoreCase(command.getSignFinishNext())) {
            pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_disable));
            pause_tip_btn.setClickable(false);
        } else {
            pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_sure));
            pause_tip_btn.setClickable(true);
        }
    }

    private void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6461, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        control.initQualityDetect(this, true);
        //开始计时
        CertificationChronometer.getInstance().startTime();
        // The chronometer is started and its listener set before the recorder starts. Memory
        // monitoring and the muxer are optional and are skipped when null.
        CertificationChronometer.getInstance().setOnChronometerListener(this);
        control.startRecorder(mp4Path, serverTimeOffset, null);
        if (memoryMonitor != null) {
            memoryMonitor.startMemoryMonitor();
        }
        if (fullScreenMediaMuxer != null) {
            fullScreenMediaMuxer.startMuxerThread();
        }
    }

    private void switchPauseViewVisible(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6466, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            // Only the exact value "ON" shows the pause view. On tablets the bottom complete
            // button takes the same visibility, and a null view leaves both unchanged.
            int visible = "ON".equals(CommonConstants.pauseSwitch) ? View.VISIBLE : View.GONE;
            view.setVisibility(visible);
            if (ScreenUtil.isTablet(NewCertificationActivity.this)) {
                findViewById(R.id.bottom_complete_record).setVisibility(visible);
            }
        }
    }


}
