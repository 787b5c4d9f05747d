package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.receiver.BluetoothDetecReceiver;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Certification recording screen. Up to five document checks run in a fixed order: agent ID,
 * departed agent's supervisor ID, agent license, secondary agent ID, secondary agent license. The
 * first flag that is still false is the check in progress; the verify methods below all walk the
 * flags in this same order.
 */
public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener,
        OcftVolumeChangeObserver.VolumeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private Map<String, String> params;
    private TextView tv_recordTime;
    private ImageView iv_back;
    private FrameLayout speech_recognition;
    private LinearLayout errorContentLL;
    private LinearLayout tipContentLL;
    private TextView recognition_count_down_tip;
    private TextView tv_recordTimeSmall;
    private TextView recognition_result_count_time;
    private VoiceTipTxtView tv_word_content;
    private RelativeLayout rl_corver;
    public LinearLayout ll_wordControl;
    private HeadsetDetecReceiver mHeadsetDetectReceiver;
    private BluetoothDetecReceiver bluetoothDetecReceiver;
    private FrameLayout flIdentifyBefore;
    private ImageView ivVerificationState;
    private ImageView ivVerificationLoading;
    private TextView tvVerificationLoading;
    private TextView tvVerificationTip;
    private TextView tvVerificationError;
    private Button reVerify;
    private TextView cancel_identify;
    private Button stillRecordIdentify;
    private TextView identify_timeSkip;
    private LinearLayout identify_verification_layout;
    private LinearLayout certification_detection_layout;
    private boolean isRecording;
    private int verifyCount = 0;
    /**
     * These flags start true, so no check is pending. A check counts as pending only while its
     * flag is false, and the verify methods set it back to true once a result is stored.
     */
    private boolean empIdVerifyComplete = true;
    private boolean departureEmpIdComplete = true;
    private boolean empLicensedVerifyComplete = true;
    private boolean secondIdVerifyComplete = true;
    private boolean secondLicensedVerifyComplete = true;
    private CertificateDetectionResults detectionResults;
    private LinearLayout mCertificationResLL = null;
    private Command mCurrentCommand = null;
    public boolean isShowResult = false;
    public CertificationControl control;

    /**
     * -1 is the initial value, and tryNumMinusOne never lowers it. A -1 is passed on and persisted
     * unchanged.
     */
    private int tryNumber = -1;
    public OcftDrCommonDialog dialog;

    /**
     * Lowers the remaining retry count but never below 0: 2 becomes 1, while 0 and -1 stay as they
     * are. The value is stored under a key chosen by command type ("17" uses commandShowFile, "33"
     * uses commandSpeech). Other types are not persisted but still reach CallingRecordControl.
     */
    private void tryNumMinusOne() {
        // With Robust, when a patch is installed for this method the proxy reports isSupported and
        // the patched code replaces the rest of the body. Every method guarded this way behaves
        // the same.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tryNumber > 0) tryNumber--;
        SPUtils spUtils = SPUtils.getInstance(this, "commandTryNumSp");
        // mCurrentCommand must already be set, because its second type is dereferenced here.
        if (mCurrentCommand.getCmdSecondType().equals("17")) {
            spUtils.put("commandShowFile", tryNumber);
        } else if (mCurrentCommand.getCmdSecondType().equals("33")) {
            spUtils.put("commandSpeech", tryNumber);
        }
        CallingRecordControl.getInstance(this).setTryNumber(tryNumber);
        DrLogger.d("RECORDING", " tryNumMinusOne 来电重试次数tryNumber：" + tryNumber);
    }

    /**
     * Only runs when AI check index 11 is enabled. It records an abnormal broadcast-volume result,
     * stamped with the current audio time, against the current command's chapter and command
     * index.
     */
    private void updateBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CommonConstants.getAiCheckByIndex(11)) {
            return;
        }
        QualityResult.CmdAiResult aiResult = QualityResultControl.getInstance().createVioceBroadcastDetection(CertificationChronometer.getInstance().getAudioTime(), "2", "语音播报音量异常", "语音播报音量异常，请人工质检", "03");
        QualityResultControl.getInstance().updateCmdAiResult(mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(), aiResult);
    }

    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out. Confirming logs
     * the completed recording and reports the "录制完成" event before moving on.
     */
    private void uploadPromptDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OcftDrCommonDialog commonDialog = OcftDrDialogUtil.getCommonDialog(mContext, "【温馨提示】请尽快完成视频上传，以免影响保单缴费", null, "确认", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6677, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "完成双录", "", "App=示例应用,SDKVersion = 37.0.1");
                RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("录制完成"));
                NewCertificationActivity.access$8500(NewCertificationActivity.this);
            }
        });
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * Once verifyCount is above 3 (for example 4), the failure is final and goes to the confirm
     * view without retry. At 3 or below, the re-identify view is shown with a tip naming the first
     * pending check. If no check is pending, the tip stays null.
     */
    private void verifyAbnormal(Map<String, Object> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6441, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyAbnormal");
        if (verifyCount > 3) {
            verifyNotThrough(result, false);
        } else {
            String tip = null;
            if (!empIdVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人身份证件");
            } else if (!departureEmpIdComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "离职代理人主管身份证件");
            } else if (!empLicensedVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人执业证");
            } else if (!secondIdVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人身份证件");
            } else if (!secondLicensedVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人执业证");
            }
            // resultMsg is cast to String, so a non-String value in the map throws here.
            showIdentifyVerificationReIdentifyView(tip, (String) result.get("resultMsg"));
        }
    }

    /**
     * Marks the first pending check complete even though it failed, and stores its result, so the
     * sequence moves on to the next document. With retry, it either switches to environment
     * detection when all five are done or starts the next check. Without retry, it shows the
     * confirm view for the failed document.
     */
    private void verifyNotThrough(Map<String, Object> result, boolean retry) {
        if (PatchProxy.proxy(new Object[]{result, Byte.valueOf(retry ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6440, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyNotThrough");
        String tip = null;
        if (!empIdVerifyComplete) {
            empIdVerifyComplete = true;
            detectionResults.setAiIdentifyResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人身份证件");
        } else if (!departureEmpIdComplete) {
            departureEmpIdComplete = true;
            detectionResults.setAiDepartureIdentifyResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "离职代理人主管身份证件");
        } else if (!empLicensedVerifyComplete) {
            empLicensedVerifyComplete = true;
            detectionResults.setAiLicensedResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人执业证");
        } else if (!secondIdVerifyComplete) {
            secondIdVerifyComplete = true;
            detectionResults.setAiSecondIdentifyResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人身份证件");
        } else if (!secondLicensedVerifyComplete) {
            secondLicensedVerifyComplete = true;
            detectionResults.setAiSecondLicensedResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人执业证");
        }
        if (retry) {
            if (empIdVerifyComplete && departureEmpIdComplete && empLicensedVerifyComplete && secondIdVerifyComplete && secondLicensedVerifyComplete) {
                identify_verification_layout.setVisibility(View.GONE);
                certification_detection_layout.setVisibility(View.VISIBLE);
                RecordTrack.recordEvent("环境检测"); //记录_环境检测事件
            } else {
                identifyVerificationStart();
            }
        } else {
            showIdentifyVerificationConfirmView(tip, (String) result.get("resultMsg"));
        }
    }

    /**
     * Stores the passing result for the first pending check and marks it complete. When every
     * check is done the success view is shown; otherwise the next check starts.
     */
    private void verifyThrough(Map<String, Object> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6439, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyThrough");
        String tip = null;
        if (!empIdVerifyComplete) {
            empIdVerifyComplete = true;
            detectionResults.setAiIdentifyResult(setResultMap(result));
            tip = "代理人证件检测合格";
        } else if (!departureEmpIdComplete) {
            departureEmpIdComplete = true;
            detectionResults.setAiDepartureIdentifyResult(setResultMap(result));
            tip = "离职代理人主管证件检测合格";
        } else if (!empLicensedVerifyComplete) {
            empLicensedVerifyComplete = true;
            detectionResults.setAiLicensedResult(setResultMap(result));
            tip = "代理人执业证检测合格";
        } else if (!secondIdVerifyComplete) {
            secondIdVerifyComplete = true;
            detectionResults.setAiSecondIdentifyResult(setResultMap(result));
            tip = "辅代理人证件检测合格";
        } else if (!secondLicensedVerifyComplete) {
            secondLicensedVerifyComplete = true;
            detectionResults.setAiSecondLicensedResult(setResultMap(result));
            tip = "辅代理人执业证检测合格";
        } else {
            DrLogger.d("AUDIO_VIDEO", "证件检测异常" + result.toString());
        }
        if (empIdVerifyComplete && departureEmpIdComplete && empLicensedVerifyComplete && secondIdVerifyComplete
                && secondLicensedVerifyComplete) {
            showIdentifyVerificationSuccessResultView(tip);
        } else {
            identifyVerificationStart();
        }
    }

    /**
     * Hides every action button and the back arrow while a check runs, so no second check or exit
     * can start mid-verification. The tip shown matches the first pending check.
     */
    private void verifyUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flIdentifyBefore.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        reVerify.setVisibility(View.GONE);
        cancel_identify.setVisibility(View.GONE);
        stillRecordIdentify.setVisibility(View.GONE);
        identify_timeSkip.setVisibility(View.GONE);
        tvVerificationError.setVisibility(View.GONE);
        ivVerificationLoading.setVisibility(View.VISIBLE);
        tvVerificationLoading.setVisibility(View.VISIBLE);
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.loading_detection_circle));
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // Without this, a loaded animation defaults to an accelerate-decelerate interpolator. The
        // linear one keeps each turn of the spinner at a constant speed.
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setInterpolator(interpolator);
        ivVerificationState.startAnimation(rotate);
        if (!empIdVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!departureEmpIdComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.departure_identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!empLicensedVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.licensed_identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!secondIdVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.identify_verification_second_tip, R.drawable.ic_tick_loading, true);
        } else if (!secondLicensedVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.licensed_identify_verification_second_tip, R.drawable.ic_tick_loading, true);
        }
    }

    /**
     * 补充录制
     */
    public void additionalRecord(boolean type) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(type ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6470, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type) {
            if (QualityResultControl.getInstance().isRecordAllNode()) {
                return;
            }
            CommandControl.getInstance().execFromCurrentCommand();
        }
        isShowResult = false;
        reShowCameraSurfaceView();
        mCertificationResLL.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        tv_recordTime.setVisibility(View.VISIBLE);
        showLocationWatermark();
        tv_word_content.setVisibility(View.VISIBLE);
        rl_corver.setVisibility(View.GONE);
        ll_wordControl.setVisibility(View.VISIBLE);
        tipContentLL.setVisibility(View.VISIBLE);
        //神眼事件 补充录制
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        SkyEyeUtil.onEvent(this, "补充录制", "完成录制_点击_补充录制", paramsMap);
    }

    /**
     * 检测蓝牙或有线耳机：未录制时弹窗提示，录制中只提示可能影响质检
     */
    public void bluetoothAndHeadsetDetect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int bluetoothState = bluetoothDetecReceiver.getBluetoothState();
        int headsetState = mHeadsetDetectReceiver.getHeadsetState();
        if (!isRecording) {
            if (1 == bluetoothState || 1 == headsetState) {
                OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(R.string.newcertificationactivity_earphone_bluetooth_tip).setPositiveButton(R.string.newcertificationactivity_earphone_bluetooth_right, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6715, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        // Re-runs the check after dismissal, so the dialog reappears for as long
                        // as either state is still 1.
                        NewCertificationActivity.this.bluetoothAndHeadsetDetect();
                    }
                }).setNegativeButton(R.string.newcertificationactivity_earphone_bluetooth_left, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6714, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "退出双录", "发现蓝牙或耳机主动 退出", "现场双录 ,App=示例应用,SDKVersion = 37.0.1");
                        NewCertificationActivity.access$2600(NewCertificationActivity.this, "连接蓝牙耳机");
                    }
                }).create();
                // The back key can dismiss the dialog without choosing a button, but a tap outside
                // it cannot.
                dialog.setCancelable(true);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }
        } else if (1 == bluetoothState || 1 == headsetState) {
            PAFFToast.showCenter("佩戴耳机或蓝牙，可能导致质检不通过");
        }
    }

    public void endRecognitionUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only these two views are checked. The count-down tip and the small time label are
        // assumed to be set whenever they are.
        if (this.speech_recognition != null && this.errorContentLL != null) {
            this.speech_recognition.setVisibility(View.GONE);
            this.errorContentLL.setVisibility(View.GONE);
            this.recognition_count_down_tip.setVisibility(View.GONE);
            this.tv_recordTimeSmall.setVisibility(View.GONE);
            hideSmallLocationWatermark();
        }
    }

    public void exitAnimation(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 6505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.recognition_result_count_time.setText(tip);
    }

    public CertificationControl getControl() {
        return this.control;
    }

    public Command getCurrentCommand() {
        return this.mCurrentCommand;
    }

    public Map<String, String> getParams_2() {
        return this.params;
    }

    /**
     * Returns the length in whole seconds, truncated: 125,900 ms gives 125. Any failure while
     * preparing the source returns 0 and is logged. A duration the player cannot determine (-1 ms)
     * also comes out as 0 after integer division.
     */
    public int getVideoDuration(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 6476, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场生成视频异常", "视频长度为0", "e: " + e.getLocalizedMessage());
            DrLogger.d("AUDIO_VIDEO", "现场录制mediaPlayer准备异常，视频长度为0");
            e.printStackTrace();
            return 0;
        }
        return mediaPlayer.getDuration() / 1000;
    }
}
