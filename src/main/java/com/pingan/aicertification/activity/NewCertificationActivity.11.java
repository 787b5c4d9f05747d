package com.pingan.aicertification.activity;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.receiver.BluetoothDetecReceiver;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.result.UserLocationResult;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.sign.SignCompareCtr;

import hotfix.patch.proxy.PatchProxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recording screen that implements the certification control, chronometer, ignore, voice and
 * volume listeners, so those callbacks all arrive on this activity.
 */
public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener,
        OcftVolumeChangeObserver.VolumeChangeListener {
    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;


    private Context mContext;
    /**
     * Checked after a sign comparison returns 4 or 5; while false, the result still has to be
     * requested.
     */
    private boolean isSignControl = false;
    private String waitSignControl = "Y";

    private BluetoothDetecReceiver bluetoothDetecReceiver;//蓝牙检测广播
    private HeadsetDetecReceiver mHeadsetDetectReceiver;//耳机插拔状态广播
    private FullScreenMediaMuxer fullScreenMediaMuxer;

    private EnvironmentDetection environmentDetection;
    public List<Map<String, String>> environmentResultList = new ArrayList<>();

    private ArrayList<EnvironmentDetection> environmentDetectionList = new ArrayList<>();
    private ArrayList<UserLocationResult> userLocationManagementList = new ArrayList<>();

    private CertificationResult certificationResult;
    private QualityResult.AISign signAiResult;

    private FrameLayout fl_preview;
    private VoiceTipTxtView tv_word_content;

    /**
     * Last vertical scroll offset set by scrollChapterContent; it only ever moves forward there.
     */
    private int chapterScrollLocation = 0;
    public OcftDrCommonDialog dialog;
    public int lineCount;
    public int height;
    /**
     * Added to the local clock to get end times; 0 means the device clock is used as is.
     */
    private long serverTimeOffset;

    private int BottomBarHeight;
    /**
     * Retry counter for the location control config request; nothing here resets it.
     */
    private int mGetLocationControlTime;
    private RecordCountDownTimer nextStepCountdownTimer;
    private LinearLayout pause_after_tip_ll;

    private void registerBroadCastReceiver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6418, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // One filter is shared by both receivers, so the headset receiver is registered for the
        // A2DP action as well as the plug action.
        IntentFilter filter = new IntentFilter();
        bluetoothDetecReceiver = new BluetoothDetecReceiver();
        //注册蓝牙监听
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothDetecReceiver, filter);
        //检查蓝牙耳机状态
        bluetoothDetecReceiver.detectBluetooth();

        mHeadsetDetectReceiver = new HeadsetDetecReceiver();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetDetectReceiver, filter);

        // Runs once directly; the two callbacks below rerun it on every Bluetooth or plug change.
        bluetoothAndHeadsetDetect();
        bluetoothDetecReceiver.setBluetoothCallBack(new BluetoothDetecReceiver.BluetoothCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBluetoothState() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6609, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                bluetoothAndHeadsetDetect();

            }
        });
        mHeadsetDetectReceiver.setHeadsetCallBack(new HeadsetDetecReceiver.HeadsetCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConnectHeadset() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6610, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                bluetoothAndHeadsetDetect();
            }
        });
    }

    /**
     * 调整布局比例
     */
    private void relayoutSurfaceView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6462, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        PaLogger.d("relayoutSurfaceView origin screenWidth size (" + displayMetrics.widthPixels + ",screenHeight =" + displayMetrics.heightPixels);
        // Width left after a fixed side strip is subtracted; height is the full screen.
        float pWidth = displayMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.ocft_dp_160);
        float pHeight = displayMetrics.heightPixels;
        float cWidth = 0.0f;
        float cHeight = 0.0f;
        //为保证预览比例为4:3
        if (ScreenUtil.isTablet(NewCertificationActivity.this)) {
            cHeight = pHeight + BottomBarHeight;
            cWidth = pHeight * 6 / 5;
            if (pWidth > cWidth) {
                cWidth = pWidth;
            }
        } else {
            cHeight = pWidth * 3 / 4;
            if (cHeight < pHeight) {
                cHeight = pHeight;
            }
            cWidth = pHeight * 4 / 3;
            if (pWidth > cWidth) {
                cWidth = pWidth;
            }
            float tempHeight = cWidth * 3 / 4.0f;
            if (tempHeight > cHeight) {
                cHeight = tempHeight;
            } else {
                cWidth = cHeight * 4 / 3.0f;
            }
        }

        int count = fl_preview.getChildCount();
        PaLogger.d("relayoutSurfaceView origin size (" + pWidth + ", " + pHeight + ") new size : (" + cWidth + ", " + cHeight + ")");
        // Only the first SurfaceView child is resized; margins are zeroed so the oversized view
        // starts at the top left.
        for (int i = 0; i < count; i++) {
            View view = fl_preview.getChildAt(i);
            if (view instanceof SurfaceView) {
                final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.width = Math.round(cWidth);
                mlp.height = Math.round(cHeight);
                mlp.leftMargin = 0;
                mlp.topMargin = 0;
                view.setLayoutParams(mlp);
                break;
            }
        }
    }

    /**
     * 获取位置管控配置失败后重试
     *
     * @param message 文案
     */
    private void repeatLocationControl(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The counter rises after the check, so the first two failures retry and the third shows
        // the dialog.
        if (mGetLocationControlTime < 2) {//请求两次
            getLocationControlConfig();
        } else {
            hideLoading();
            showForceLocationControlDialog("获取用户位置管控信息失败，请稍后再试。", "确认", message);
        }
        mGetLocationControlTime++;
    }

    private void requestNecessaryPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6422, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Runtime permissions exist only from Android 6.0 (API 23); older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING","新现场 | onCreate()，请求相机权限，PERMISSION_CAMERA");
            f.b0.a.a_2.c(this)
                    .a(10001)
                    .b(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                    .c();
        }
    }

    /**
     * 录屏权限申请
     */
    private void requestScreenRecordPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6488, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Full screen mode always asks. Otherwise it asks only when the file show mode is "0" and
        // some role has to share its screen; every other case goes straight to prepareRecorder.
        if (CommonConstants.isOpenFullScreen()) {
            realRequestScreenRecordPermission();
        } else {
            if ("0".equals(getFileShowMode())) {
                if (CertificationManager.getInstance().getShareScreenRoles().isEmpty()) {
                    DrLogger.d("RECORDING","新现场 | requestScreenRecordPermission()，没有需要共享屏幕的指令，跳过录屏权限申请");
                    prepareRecorder();
                } else {
                    realRequestScreenRecordPermission();
                }
            } else {
                prepareRecorder();
            }
        }
    }

    /**
     * 请求比对结果
     *
     * @param command
     */
    private void requestSignComplete(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6513, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading("获取签名比对结果...");
        SignCompareCtr.getInstance().requestSignComplete(command, new SignCompareCtr.SignCompareInf() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void signCompareResult(int requsetResult, final QualityResult.AISign aiSign) {
                if (PatchProxy.proxy(new Object[]{requsetResult, aiSign}, this, changeQuickRedirect, false, 6700, new Class[]{int.class, QualityResult.AISign.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();

                //AI签名
                if (CommonConstants.needAiSignAction() && 4 != requsetResult) {
                    aiSign.setHeight(signAiResult.getHeight());
                    aiSign.setWidth(signAiResult.getWidth());
                    aiSign.setMarginLeft(signAiResult.getMarginLeft());
                    aiSign.setMarginUp(signAiResult.getMarginUp());
                }
                // 1 resumes at once, 2 resumes after an optional notice, 4 and 5 go to the
                // strong/weak control path. Other codes do nothing after loading is hidden.
                if (1 == requsetResult) {
                    if (null != nextStepCountdownTimer) {
                        nextStepCountdownTimer.cancel();
                    }
                    pause_after_tip_ll.setVisibility(View.GONE);
                    CommandControl.getInstance().resumeCommand(aiSign);
                } else if (5 == requsetResult || 4 == requsetResult) {
                    if (!CommonConstants.getInsSecondAge(command.getRemoteSignRuleRole())) {
                        return;
                    }
                    // Control already fetched: message 3 continues without a new request.
                    if (isSignControl) {
                        DrLogger.d("RECORDING","已获取到强弱控，无需再次获取");
                        mHandler.sendEmptyMessage(3);
                        return;
                    }
                    // 尚未获取强弱控，需请求强弱控
                    NewCertificationActivity.access$11000(NewCertificationActivity.this, "", "3");
                }
                if (2 == requsetResult) {
                    if (null != nextStepCountdownTimer) {
                        nextStepCountdownTimer.cancel();
                    }
                    pause_after_tip_ll.setVisibility(View.GONE);

                    //aiSign.getSignVerifyDialog() 不为空时，提示客户，否则不提示客户
                    if (TextUtils.isEmpty(aiSign.getSignVerifyDialog())) {
                        CommandControl.getInstance().resumeCommand(aiSign);
                        return;
                    }
                    OcftDrCommonDialog signDialog = new OcftDrCommonDialog.Builder(mContext).setMessage(aiSign.getSignVerifyDialog())
                            .setMessageTvLines(4)
                            .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6701, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    CommandControl.getInstance().resumeCommand(aiSign);
                                }
                            })
                            .create();
                    signDialog.setCancelable(false);
                    signDialog.show();
                }
            }
        });
    }

    private void requestSignResult(Command command, String tag) {
        if (PatchProxy.proxy(new Object[]{command, tag}, this, changeQuickRedirect, false, 6509, new Class[]{Command.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading("");
        SignCompareCtr.getInstance().requestSignResult(command, tag, new SignCompareCtr.SignResultCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6697, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                //请求比对结果失败，弹框提示
                if (TextUtils.isEmpty(msg)) {
                    PAFFToast.showCenter("获取签名结果失败,请稍后重试。");
                } else {
                    // waitSignControl为1时以Toast提示
                    if ("1".equals(CommonConstants.waitSignControl)) {
                        PAFFToast.showCenter(msg);
                    } else {
                        OcftDrDialogUtil.getCommonDialog(NewCertificationActivity.this, msg, "确定", new DialogInterface.OnClickListener() {
                            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6699, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                NewCertificationActivity.access$10900(NewCertificationActivity.this);
                            }
                        });
                    }
                }

            }

            @Override
            public void onUnSign(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6696, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //未签名时提示
                hideLoading();
                if ("1".equals(CommonConstants.waitSignControl)) {
                    PAFFToast.showCenter(msg);
                } else {
                    // The confirm button is the only path here that continues the flow.
                    OcftDrDialogUtil.getCommonDialog(NewCertificationActivity.this, msg, "确定", new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6698, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            NewCertificationActivity.access$10900(NewCertificationActivity.this);
                        }
                    });
                }

            }

            @Override
            public void onIsSign() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6695, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Already signed: continues at once without a prompt.
                hideLoading();
                NewCertificationActivity.access$10900(NewCertificationActivity.this);
            }
        });
    }

    /**
     * 滚动指定指令相应文本内容
     */
    private void scrollChapterContent(Command command, float locationPercent) {
        if (PatchProxy.proxy(new Object[]{command, new Float(locationPercent)}, this, changeQuickRedirect, false, 6524, new Class[]{Command.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        String textContent = tv_word_content.getText().toString();
        String chapterContent = command.getTextGuideTips();
        // Nothing happens while either text is empty or before the view has a layout.
        if (textContent != null && textContent.length() > 0 && chapterContent != null && chapterContent.length() > 0) {
            int stringLength = textContent.length();
            int chapterLength = chapterContent.length();
            int lineCount = tv_word_content.getLineCount();
            if (tv_word_content.getLayout() != null) {
                // getLineTop(lineCount) is the bottom of the last line, so this is the full text
                // height plus padding.
                int textHeight = tv_word_content.getLayout().getLineTop(lineCount) + tv_word_content.getCompoundPaddingTop()
                        + tv_word_content.getCompoundPaddingBottom();

                int viewHeight = tv_word_content.getHeight();
                // Only text taller than the view can scroll.
                if (textHeight > viewHeight) {
                    // Position of the target point as a fraction of the whole text: chapter start
                    // plus (locationPercent + 1) / 100 of the chapter length. Example: length
                    // 1000, chapter at 400 with length 200, locationPercent 49: 0.4 + 0.2 * 0.5 =
                    // 0.5. If the chapter is not found, indexOf returns -1 and the start term goes
                    // slightly negative.
                    float rPercent = ((float) textContent.indexOf(chapterContent) / stringLength) + ((float) chapterLength / stringLength) * ((locationPercent + 1.0f) / 100.0f);
                    // Scaled to view heights. Example: text 3000 px, view 1000 px gives 0.5 * 3 =
                    // 1.5.
                    float fPercent = (rPercent) * ((float) textHeight / viewHeight);
                    // Scrolls only once the target passes 90% of the view, keeping it at that
                    // line. Example: (1.5 - 0.9) * 1000 = 600 px.
                    if (fPercent > 0.9) {
                        chapterScrollLocation = (int) ((fPercent - 0.9) * viewHeight);
                        tv_word_content.scrollTo(0, chapterScrollLocation);
                    }
                }
            }
        }
    }


    /**
     * 保存录制回传信息
     */
    private void setCertificationResult() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6473, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A new result replaces any earlier one each time this runs.
        certificationResult = new CertificationResult();
        certificationResult.setAiResult(QualityResultControl.getInstance().getAICheckResult());
        certificationResult.setAiCheckExtendList(QualityResultControl.getInstance().getPointAllOrderList());
        // Empty lists are left unset on the result rather than passed as empty.
        if (null != environmentDetectionList && environmentDetectionList.size() > 0) {
            certificationResult.setEnvironmentTestingList(environmentDetectionList);
            DrLogger.d("MESSAGE","新现场||环境检测的结果" + environmentDetectionList.size());
        }
        if (null != userLocationManagementList && userLocationManagementList.size() > 0) {
            certificationResult.setUserLocationManagementList(userLocationManagementList);
            DrLogger.d("MESSAGE","新现场||用户定位异常的结果：" + userLocationManagementList.size());
        }

        certificationResult.setStartTime(QualityResultControl.getInstance().getRecordStartTime());

        // End time follows server time through serverTimeOffset. It is stored in
        // QualityResultControl first and then read back, so both hold the same value.
        long currentTime = System.currentTimeMillis() + serverTimeOffset;
        String finishTime = TimeUtil.getFormatTimeStr(currentTime);
        QualityResultControl.getInstance().setRecordEndTime(finishTime);
        certificationResult.setEndTime(QualityResultControl.getInstance().getRecordEndTime());
        DeviceUtil.reNameLogFiles();
        // Full-screen file fields are filled only when a muxer exists.
        if (fullScreenMediaMuxer != null) {
            certificationResult.setFullScreenFileKey(fullScreenMediaMuxer.getFullScreenFileKey());
            certificationResult.setFullScreenMP4Path(fullScreenMediaMuxer.getFullScreenMP4Path());
        }

    }

    private void setEnvironmentResult(String envType, String result) {
        if (PatchProxy.proxy(new Object[]{envType, result}, this, changeQuickRedirect, false, 6429, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // environmentDetection must be set before this is called.
        environmentDetection.setRole("1");
        HashMap<String, String> environMap = new HashMap<>();
        environMap.put("envType", envType);
        environMap.put("result", result);
        // Each call appends to the same list, so results accumulate and duplicates are kept. The
        // same list instance is set again each time.
        environmentResultList.add(environMap);
        environmentDetection.setEnvironmentResultList(environmentResultList);
    }

    /**
     * 身份认证的回传信息
     */
    private void setIdentifyVerificationResult() {
        // Same as setCertificationResult but without the environment, location and full-screen
        // fields.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6474, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        certificationResult = new CertificationResult();
        certificationResult.setAiResult(QualityResultControl.getInstance().getAICheckResult());
        certificationResult.setAiCheckExtendList(QualityResultControl.getInstance().getPointAllOrderList());

        certificationResult.setStartTime(QualityResultControl.getInstance().getRecordStartTime());

        long currentTime = System.currentTimeMillis() + serverTimeOffset;
        String finishTime = TimeUtil.getFormatTimeStr(currentTime);
        QualityResultControl.getInstance().setRecordEndTime(finishTime);
        certificationResult.setEndTime(QualityResultControl.getInstance().getRecordEndTime());
    }

    /**
     * 设置页面View边距
     *
     * @param view       view
     * @param marginLeft 左
     * @param marginTop  上
     */
    private void setMargins(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(marginLeft), new Integer(marginTop), new Integer(marginRight), new Integer(marginBottom)}, this, changeQuickRedirect, false, 6453, new Class[]{View.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views without margin params are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // On tablets marginTop only chooses the top margin: 8 gives dp_16 and any other value
            // gives dp_76. Left, right and bottom are applied as raw pixels there, while phones
            // convert all four from dp.
            if (ScreenUtil.isTablet(this)) {
                int tabletTopMargin = getResources().getDimensionPixelSize(R.dimen.ocft_dp_76);
                if (marginTop == 8) {
                    tabletTopMargin = getResources().getDimensionPixelSize(R.dimen.ocft_dp_16);
                }
                mlp.setMargins(marginLeft, tabletTopMargin, marginRight, marginBottom);
            } else {
                mlp.setMargins(ScreenUtil.dip2px(this, marginLeft), ScreenUtil.dip2px(this, marginTop)
                        , ScreenUtil.dip2px(this, marginRight), ScreenUtil.dip2px(this, marginBottom));
            }
            view.requestLayout();
        }
    }
}
