package com.pingan.aicertification.activity;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.certauth.CerAuthResultCallBack;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.MemoryUsageBean;
import com.garnonia.base.dialogfgt.CerAuthDialogFgt;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.asr.SimpleASRInitListener;
import com.pingan.ai.media.impl.OnMixErrorListener;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.dialog.SupplementaryRerecordingDialog;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;

import hotfix.patch.proxy.PatchProxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 新现场页面
 */

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {

    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    public CertificationControl control;
    private DrawerLayout show_file_dl;
    private FrameLayout fl_preview;
    private ImageView iv_back;
    private ImageView change_camera;
    private TextView stillRecord;
    private TextView speed_setting;             //语速设置
    private TextView voice_bc_setting;          //语音播报设置
    private TextView cancelRecord;
    private ImageView iv_completeRecord;

    private ImageView drag_iv;
    public ObjectAnimator gifPicAnimator;
    public OcftDrCommonDialog dialog;
    private Button reDetect;
    private Button startDetection;
    private Button btnStartIdentify;
    private Button stillRecordIdentify;
    private TextView cancel_identify;
    private Button reVerify;

    private Button mBtnPreLoadSkip;
    private Button mBtnPreLoadRepeat;


    private Button btn_startRecord;
    public CerAuthResultCallBack cerAuthResultCallBack;

    private TextView retry;
    private TextView tv_cancel;
    private TextView ignore;
    private TextView check_pass;
    private TextView additional_record;


    private FullScreenMediaMuxer fullScreenMediaMuxer;

    private BreakExpCallBack breakExpCallBack;

    private Map<String, String> params;

    /**
     * Only the ASR init listener in this method sets this to 1 or 2. The start-record click
     * refuses only while it is still 0.
     */
    private int speechSdkState = 0;//0，未初始化；1，初始化成功；2，初始化失败


    /**
     * 内存监控
     */
    private MemoryMonitor memoryMonitor;

    /**
     * 性能检测
     */
    private void initMemoryMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The monitor exists only when the flag is exactly "1". A null or any other value leaves
        // memoryMonitor null.
        if (TextUtils.equals("1", CommonConstants.ANDROID_MEMORY_MONITOR)) {
            memoryMonitor = new MemoryMonitor(this);
            memoryMonitor.setMemoryMonitorCB(new MemoryMonitor.MemoryMonitorCB() {
                // Tags a memory sample with the current command's index and chapter. When no
                // command is running, the sample is logged untagged.
                private void setMemoryCmdAndChapterIndex(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6720, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Command currentCommand = CommandControl.getInstance().getCurrentCommand();
                    if (null != currentCommand) {
                        memoryUsageBean.setCmdIndex(currentCommand.getCommandIndex());
                        memoryUsageBean.setChapterIndex(currentCommand.getChapterIndex());
                    }
                }

                @Override
                public void overThresholdValue(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6716, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "波动超阈值 " + memoryUsageBean.toString());
                }

                @Override
                public void overTotalThresholdUsagePercent(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6717, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "超总内存阈值 " + memoryUsageBean.toString());
                }

                @Override
                public void continueIncMemory(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6718, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "持续内存增长 " + memoryUsageBean.toString());
                }

                @Override
                public void topMemoryUpdate(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6719, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "top内存更新 " + memoryUsageBean.toString());
                }
            });
        }
    }


    /**
     * 页面事件初始化
     */
    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // gifPicAnimator and every view used below are dereferenced without null checks, so they
        // must be assigned before this method runs.
        gifPicAnimator.setDuration(1000);
        iv_back.setOnClickListener(this);
        change_camera.setOnClickListener(this);
        stillRecord.setOnClickListener(this);
        cancelRecord.setOnClickListener(this);
        reDetect.setOnClickListener(this);
        startDetection.setOnClickListener(this);
        btnStartIdentify.setOnClickListener(this);
        reVerify.setOnClickListener(this);
        cancel_identify.setOnClickListener(this);
        stillRecordIdentify.setOnClickListener(this);
        speed_setting.setOnClickListener(this);
        voice_bc_setting.setOnClickListener(this);

        mBtnPreLoadRepeat.setOnClickListener(this);
        mBtnPreLoadSkip.setOnClickListener(this);

        btn_startRecord.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6662, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "开始双录",
                        "现场", "是否开启RTC语音播报：" + "1".equals(CommonConstants.RTC_MEDIA_PLAY) + "，环节数：" + CertificationManager.getInstance().getNodeNames().size() + "，speechSdkState：" + speechSdkState + "App=富尔,SDKVersion = 37.0.1");
                RecordTrack.recordEvent("点击开始录制正式录制");
                RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("开始录制"));
                // Checks run in a fixed order: no nodes blocks recording, then the SDK still
                // initialising, then certificate authorisation. Only the last path can start
                // recording.
                if (CertificationManager.getInstance().getNodeNames().size() < 1) {
                    RecordTrack.recordError("当前无环节不能录制");
                    PAFFToast.showCenter("当前无环节不能录制");//要放到中心
                } else if (speechSdkState == 0) {
                    PAFFToast.showCenter("系统录制准备中，请稍候…");//要放到中心
                } else {
                    // When authorisation is required, recording starts only from the callback with
                    // result 1. Result 2 shows the disagree tip, result 3 aborts through onCaught,
                    // and any other value does nothing.
                    if (CommonConstants.needCertAuth(params)) {
                        CerAuthDialogFgt dialogFgt = new CerAuthDialogFgt();
                        cerAuthResultCallBack = new CerAuthResultCallBack("代理人端", params.get("businessNo"), NewCertificationActivity.this) {
                            @Override
                            public void onAuthResult(int checkResult) {
                                if (PatchProxy.proxy(new Object[]{new Integer(checkResult)}, this, changeQuickRedirect, false, 6663, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // 1：同意授权；2：不同意；3：不授权
                                switch (checkResult) {
                                    case 1:
                                        // This POS/non-POS branch repeats the one in the no-auth
                                        // path below. Keep both in step. The POS path shows no
                                        // loading indicator.
                                        if (CommonConstants.isPosType(params.get("drType"))) {
                                            startPosRecord();
                                        } else {
                                            NewCertificationActivity.this.showLoading("正在加载中...");
                                            startRecordSms();
                                        }
                                        break;
                                    case 2:
                                        NewCertificationActivity.this.cerAuthResultCallBack.showDisAgreeResultTip(NewCertificationActivity.this);
                                        break;
                                    case 3:
                                        onCaught("不授权证件权限");
                                        break;
                                }
                            }
                        };
                        dialogFgt.setAuthResultCallBack(cerAuthResultCallBack);
                        // The support fragment manager shows this dialog, while the supplementary
                        // dialog below uses the framework one.
                        dialogFgt.show(getSupportFragmentManager(), "CerAuthDialogFgt");
                    } else {
                        if (CommonConstants.isPosType(params.get("drType"))) {
                            startPosRecord();
                        } else {
                            showLoading("正在加载中...");
                            startRecordSms();
                        }
                    }
                }
            }
        });

        iv_completeRecord.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6675, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The running command is stopped before completeRecord, so no command callback can
                // act on a recording that is already finishing.
                CommandControl.getInstance().stopCommand();
                completeRecord();

                Map<String, Object> map = new HashMap<>();
                map.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                // The AI check result maps 01 to pass, 02 to fail and 03 to not checked. Any other
                // value leaves the result key out, and the event carries only the barcode number.
                if ("01".equals(QualityResultControl.getInstance().getAICheckResult())) {
                    map.put("录制完成结果", "通过");
                } else if ("02".equals(QualityResultControl.getInstance().getAICheckResult())) {
                    map.put("录制完成结果", "不通过");
                } else if ("03".equals(QualityResultControl.getInstance().getAICheckResult())) {
                    map.put("录制完成结果", "未质检");
                }
                SkyEyeUtil.onEvent(NewCertificationActivity.this, "完成录制", "双录中_点击_完成录制", map);

            }
        });
        // aiSettings is read once here, and the ASR success callback reads this same reference
        // later.
        AiSettings aiSettings = CertificationManager.getInstance().getAiSettings();
        breakExpCallBack = new BreakExpCallBack() {
            @Override
            public void breakRecord(String reason) {
                if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 6687, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The break reason is dropped, and onCaught receives an empty message.
                onCaught("");
            }
        };
        // Both listeners are attached before control.init below. Attaching them after init could
        // miss callbacks raised during init.
        control = new CertificationControl(this);
        control.setASRInitListener(new SimpleASRInitListener("1") {
            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6706, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(e);
                // A failed init is recorded as 2 before the dialog, so the state is already final
                // while the dialog is open.
                speechSdkState = 2;
                OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "科技语音SDK初始化失败", "现场 | 语音SDK初始化失败", "App=富尔,SDKVersion = 37.0.1");
                OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(mContext)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6707, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                finishWithError("语音SDK初始化失败");
                            }
                        })
                        .setTitle("语音初始化失败")
                        .setMessage("语音初始化失败，请尝试重录此单！")
                        .create();
                // The dialog cannot be cancelled, so its only exit is the button that finishes the
                // page with an error.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6705, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The appID and businessNo come from the aiSettings read before this listener was
                // built, not from settings read at callback time.
                super.onSuccess();
                speechSdkState = 1;
                DrLogger.d("AUDIO_VIDEO", "新现场 | 语音SDK初始化成功");
                //设置appID
                PASynthesizerControl.getInstance(NewCertificationActivity.this).setAppID(aiSettings.getAppId());
                //设置businessNo
                PASynthesizerControl.getInstance(NewCertificationActivity.this).setBusinessNo(aiSettings.getBusinessNo());
                // The command control gets the node items before the result set is built and
                // before any listener is added, and all of this waits for a successful SDK init.
                CommandControl.getInstance().initCommandControl(mContext, CertificationManager.getInstance().getNodeItems(), false, breakExpCallBack);
                //初始化结果集
                QualityResultControl.getInstance().initResult(CertificationManager.getInstance().getNodeItems());
                // 命令控制监听
                CommandControl.getInstance().addCommandControlListener(new TipRecordGuideControlListener(), 6);
                CommandControl.getInstance().addCommandControlListener(new BroadcastControlListener(), 0);
                CommandControl.getInstance().addCommandControlListener(new ShowTipControlListener(), 4);
                CommandControl.getInstance().addCommandControlListener(new SpeechRecogControlListener(), 1);
                CommandControl.getInstance().addCommandControlListener(new FaceRecogControlListener(), 2);
                CommandControl.getInstance().addCommandControlListener(new SuspendControlListener(), 3);
                CommandControl.getInstance().addCommandControlListener(new ShowFileControlListener(), 5);
                CommandControl.getInstance().addCommandControlListener(new LocalSignatureControlListener(), 8);
                CommandControl.getInstance().addCommandControlListener(new WaitSignControlListener(), 9);
            }
        });
        control.setOnMixErrorListener(new OnMixErrorListener() {
            @Override
            public void onError(final Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6721, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onError may arrive on any thread. runOnUiThread posts to the main thread, or
                // runs at once if already on it, before the error is logged and onMixError runs.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6722, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DrLogger.d("AUDIO_VIDEO", "新现场 | 本地视频合成失败，exception = " + String.valueOf(e));
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "本地视频合成失败", "", String.valueOf(e));
                        onMixError();
                    }
                });
            }
        });
        // The record mode is passed as it is, and it is null when params has no "recordMode" key.
        control.init(fl_preview, aiSettings.getAppId(), true, params.get("recordMode"));

        //--------------------------------------------------------------接入全屏--------------------------------------------------------------
        if (CommonConstants.isOpenFullScreen()) {
            // This dereferences CertificationControl.aiMediaMuxer without a null check, so it must
            // already be set when control.init has returned.
            fullScreenMediaMuxer = new FullScreenMediaMuxer(false);
            CertificationControl.aiMediaMuxer.setFullScreenMediaMuxer(fullScreenMediaMuxer);
        }
        //--------------------------------------------------------------接入全屏--------------------------------------------------------------
        String businessNo = params.get("businessNo");
        // A missing businessNo becomes an empty string for the ASR manager only. The other uses of
        // params.get("businessNo") still receive the raw value.
        if (businessNo == null) {
            businessNo = "";
        }
        // ASRInterfaceManager may not have an instance yet. In that case the business number is
        // simply not passed on.
        if (ASRInterfaceManager.getInstance() != null) {
            ASRInterfaceManager.getInstance().setBusinessNo(businessNo);
        }
        CommandControl.getInstance().setOnVoiceSpeechListener(this);
        retry.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        //添加回调
        ignore.setOnClickListener(this);
        check_pass.setOnClickListener(this);
        additional_record.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6723, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.recordEvent("点击补充录制");
                SupplementaryRerecordingDialog supplementaryRerecordingDialog = SupplementaryRerecordingDialog.newInstance();
                supplementaryRerecordingDialog.show(getFragmentManager(), "recordDialog");
                supplementaryRerecordingDialog.setOnCompleteListener(new AdditionalRecordDialogListener());
            }
        });
        drag_iv.setOnClickListener(this);
        show_file_dl.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (PatchProxy.proxy(new Object[]{drawerView, new Float(slideOffset)}, this, changeQuickRedirect, false, 6600, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDrawerSlide(drawerView, slideOffset);
                // 抽屉滑动时拖拽按钮跟随平移
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(drag_iv, "translationX",
                        new float[]{0,
                                -slideOffset * ScreenUtil.dip2px(NewCertificationActivity.this, 350.0F)});
                // A zero duration makes each slide event jump the button straight to its new
                // offset, so it keeps pace with the drawer and no animations pile up.
                objectAnimator.setDuration(0);
                objectAnimator.start();
            }
        });

        // As an ARGB int, 0xffffff has an alpha byte of 0, so the scrim is fully transparent and
        // the open drawer does not dim the preview behind it.
        show_file_dl.setScrimColor(0xffffff);
        judgeMI9();
    }

    /**
     * 本地签名控制监听
     */
    public class LocalSignatureControlListener extends BaseControlListener {

        /**
         * The private constructor limits creation to the enclosing activity, which registers this
         * listener on successful SDK init.
         */
        private LocalSignatureControlListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            if (PatchProxy.proxy(new Object[]{command, context}, this, changeQuickRedirect, false, 6748, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStart(command, context);
            // The local signature starts after the base handling of command start has run.
            startLocalSignature(command);
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6749, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(command);
            // The success handling runs after the base class has processed the command's success.
            onLocalSignatureSuccess();
        }
    }

    /**
     * 显示提示控制
     */
    public class ShowTipControlListener extends BaseControlListener {

        /**
         * This adds nothing to BaseControlListener. Registering it still attaches the base
         * behaviour to its command slot.
         */
        private ShowTipControlListener() {
            super();
        }
    }



}
