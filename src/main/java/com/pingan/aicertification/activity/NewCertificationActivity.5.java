package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.ShowFilePreLoadManager;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.EnvironmentDetectorUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the recording flow: it runs the environment check first, then drives certification, timer,
 * speech and volume callbacks through the listener interfaces it implements.
 */
public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener,
        OcftVolumeChangeObserver.VolumeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FrameLayout flDetectionBefore;
    private Button reDetect;
    private TextView stillRecord;
    private TextView cancelRecord;
    private TextView voiceDetection;
    private TextView audioDetection;
    private TextView lightDetection;
    private TextView storeDetection;
    private TextView batteryDetection;
    private ImageView detectionState;
    private ImageView ivDetectionLoading;
    private TextView tvDetectionLoading;
    private TextView skipTime;
    private TextView word_tip_time;
    public OcftDrCommonDialog dialog;
    private ArrayList<EnvironmentDetection> environmentDetectionList = new ArrayList<>();
    private Context mContext;
    private boolean isVolDetect = true;
    private EnvironmentDetection environmentDetection;
    private ShowFilePreLoadManager mShowFilePreLoadManager;
    private long serverTimeOffset;

    private ImageView iv_back;

    /**
     * Starts the environment check. Rows update as each item reports, and onFinishDetection gives
     * the overall outcome.
     */
    private void environmentDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("点击开始检测环境");
        EnvironmentDetectorUtil.environmentDetection(this, new EnvironmentDetectorUtil.EnvironmentDetectorCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartDetection() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6631, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the result buttons and the back button so nothing can be pressed while the
                // checks are running.
                flDetectionBefore.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                reDetect.setVisibility(View.GONE);
                stillRecord.setVisibility(View.GONE);
                cancelRecord.setVisibility(View.GONE);
                skipTime.setVisibility(View.GONE);
                ivDetectionLoading.setVisibility(View.VISIBLE);
                tvDetectionLoading.setVisibility(View.VISIBLE);
                detectionState.setBackground(getResources().getDrawable(R.drawable.loading_detection_circle));
                changeTextIcon(NewCertificationActivity.this, voiceDetection, 0, 38, 0, 0);
                Animation animation = AnimationUtils.loadAnimation(NewCertificationActivity.this, R.anim.rotate_anim);
                LinearInterpolator interpolator = new LinearInterpolator();
                // A linear interpolator keeps the rotation at a constant speed instead of easing
                // in and out on each turn.
                animation.setInterpolator(interpolator);
                detectionState.startAnimation(animation);
                // Every row is reset to the loading icon, so a retry does not show stale pass or
                // fail marks.
                changeTextIcon(NewCertificationActivity.this, audioDetection, R.string.networkDetection,
                        R.drawable.ic_tick_loading, true);
                changeTextIcon(NewCertificationActivity.this, lightDetection, R.string.lightDetection,
                        R.drawable.ic_tick_loading, true);
                changeTextIcon(NewCertificationActivity.this, voiceDetection, R.string.voiceDetection,
                        R.drawable.ic_tick_loading, true);
                changeTextIcon(NewCertificationActivity.this, storeDetection, R.string.storeDetection,
                        R.drawable.ic_tick_loading, true);
                changeTextIcon(NewCertificationActivity.this, batteryDetection, R.string.batteryDetection,
                        R.drawable.ic_tick_loading, true);
            }

            @Override
            public void onFinishDetection(final boolean qualified, final boolean tip) {
                Object[] objArr = {new Byte((byte) (qualified ? 1 : 0)), new Byte((byte) (tip ? 1 : 0))};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class cls = Boolean.TYPE;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6632, new Class[]{cls, cls}, Void.TYPE).isSupported) {
                    return;
                }
                // Posted through View.post so the result handling runs on the main thread, where
                // view changes are allowed.
                ivDetectionLoading.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6639, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (qualified) {
                            AppUtil.sendInfoLogJgjPackageE(1, true, "环境检测结果", "环境检测结果成功",
                                    serverTimeOffset);
                            Map<String, Object> map = new HashMap();
                            map.put("条形码号",
                                    CertificationManager.getInstance().getAiSettings().getBusinessNo());
                            map.put("环境检测结果", "成功");
                            SkyEyeUtil.onEvent(NewCertificationActivity.this, "环境检测", "环境检测", map);
                            detectionState.clearAnimation();
                            detectionState.setBackground(
                                    getResources().getDrawable(R.drawable.dr_loading_qualified));
                            skipTime.setVisibility(View.VISIBLE);
                            ivDetectionLoading.setVisibility(View.GONE);
                            tvDetectionLoading.setVisibility(View.GONE);
                            changeTextIcon(NewCertificationActivity.this, voiceDetection, 0, 38, 0, 0);
                            // Counts down 4000 ms in 1000 ms steps, then closes the detection
                            // screen on its own.
                            new RecordCountDownTimer(NewCertificationActivity.this, 4000, 1000,
                                    new RecordCountDownTimer.CountDownTimerEvent() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onTick(long l) {
                                            if (PatchProxy.proxy(new Object[]{new Long(l)}, this,
                                                    changeQuickRedirect, false, 6640, new Class[]{Long.TYPE},
                                                    Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Integer division drops the fraction, so l = 3500
                                            // shows "3" and l = 999 shows "0"; the count is whole
                                            // seconds left, rounded down.
                                            String time = String.valueOf((int) (l / 1000));
                                            // The tick text depends on whether the preload
                                            // show-file screen comes next.
                                            if (mShowFilePreLoadManager.isEnterPreLoadShowFile()) {
                                                skipTime.setText(getResources()
                                                        .getString(R.string.tip_preload_time_skip, time));
                                            } else {
                                                skipTime.setText(getResources()
                                                        .getString(R.string.tip_time_skip, time));
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                                    false, 6641, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dismissEnvironmentDetection();
                                        }
                                    });
                        } else {
                            AppUtil.sendInfoLogJgjPackageE(1, true, "环境检测结果", "环境检测结果失败",
                                    serverTimeOffset);
                            Map<String, Object> map = new HashMap();
                            map.put("条形码号",
                                    CertificationManager.getInstance().getAiSettings().getBusinessNo());
                            map.put("环境检测结果", "失败");
                            SkyEyeUtil.onEvent(NewCertificationActivity.this, "环境检测", "环境检测", map);
                            ivDetectionLoading.setVisibility(View.GONE);
                            // Back is shown again only on failure. On success the countdown leaves
                            // the screen on its own.
                            iv_back.setVisibility(View.VISIBLE);
                            tvDetectionLoading.setVisibility(View.GONE);
                            detectionState.clearAnimation();
                            detectionState.setBackground(
                                    getResources().getDrawable(R.drawable.dr_loading_no_qualified));
                            changeTextIcon(NewCertificationActivity.this, voiceDetection, 0, 8, 0, 0);
                            reDetect.setVisibility(View.VISIBLE);
                            cancelRecord.setVisibility(View.VISIBLE);
                            // The "still record" choice appears only when tip is set, so a failed
                            // check can be overridden only in that case.
                            if (tip) {
                                stillRecord.setVisibility(View.VISIBLE);
                            } else {
                                stillRecord.setVisibility(View.GONE);
                            }
                        }
                        // Runs for both pass and fail, so the list gains one entry per finished
                        // detection, including each retry.
                        environmentDetectionList.add(environmentDetection);
                    }
                });
            }

            @Override
            public void onNetworkSpeedDetection(boolean qualified) {
            }

            @Override
            public void onVolDetection(boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6634, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Kept in a field so the speaker-volume result is still available after the
                // callback returns.
                isVolDetect = qualified;
                if (qualified) {
                    // Results are reported as (item, outcome): item "1" noise, "2" battery, "3"
                    // storage, "4" light, "5" speaker volume; outcome "01" pass, "02" fail.
                    recordDetectionResult("5", "01");
                    changeTextIcon(NewCertificationActivity.this, audioDetection,
                            R.string.audioDetectionPass, R.drawable.ocft_ic_tick_green, true);
                } else {
                    recordDetectionResult("5", "02");
                    changeTextIcon(NewCertificationActivity.this, audioDetection,
                            R.string.audioDetectionNoPass, R.drawable.ocft_ic_attention, false);
                    RecordTrack.recordError("扬声器音量不合格");
                }
            }

            @Override
            public void onNoiseDetection(final boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6637, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the other item callbacks, the noise result is posted to the view's queue
                // before the row is updated.
                voiceDetection.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6642, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (qualified) {
                            recordDetectionResult("1", "01");
                            changeTextIcon(NewCertificationActivity.this, voiceDetection,
                                    R.string.voiceDetectionPass, R.drawable.ocft_ic_tick_green, true);
                        } else {
                            recordDetectionResult("1", "02");
                            changeTextIcon(NewCertificationActivity.this, voiceDetection,
                                    R.string.voiceDetectionNoPass, R.drawable.ocft_ic_attention, false);
                            RecordTrack.recordError("环境噪音不合格");
                        }
                    }
                });
            }

            @Override
            public void onLightDetection(boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6635, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (qualified) {
                    recordDetectionResult("4", "01");
                    changeTextIcon(NewCertificationActivity.this, lightDetection,
                            R.string.lightDetectionPass, R.drawable.ocft_ic_tick_green, true);
                } else {
                    recordDetectionResult("4", "02");
                    changeTextIcon(NewCertificationActivity.this, lightDetection,
                            R.string.lightDetectionNoPass, R.drawable.ocft_ic_attention, false);
                    RecordTrack.recordError("环境光线不合格");
                }
            }

            @Override
            public void onStoreDetection(boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6636, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (qualified) {
                    recordDetectionResult("3", "01");
                    changeTextIcon(NewCertificationActivity.this, storeDetection,
                            R.string.storeDetectionPass, R.drawable.ocft_ic_tick_green, true);
                } else {
                    recordDetectionResult("3", "02");
                    changeTextIcon(NewCertificationActivity.this, storeDetection,
                            R.string.storeDetectionNoPass, R.drawable.ocft_ic_attention, false);
                    // This overwrites the text changeTextIcon just set, so it must stay after that
                    // call. Integer.parseInt throws NumberFormatException if FREE_CAPABILITY is
                    // not a plain integer.
                    storeDetection.setText(
                            String.format(getString(R.string.storeDetectionNoPass),
                                    Integer.parseInt(EnvironmentDetectorUtil.FREE_CAPABILITY)));
                    RecordTrack.recordError("存储空间容量不合格");
                }
            }

            @Override
            public void onElectricDetection(String type) {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6633,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A switch on a String throws NullPointerException for a null type. Unknown values
                // fall to default and leave the battery row unchanged.
                switch (type) {
                    case "electric_no_qualified":
                        recordDetectionResult("2", "02");
                        changeTextIcon(NewCertificationActivity.this, batteryDetection,
                                R.string.batteryDetectionNoPass, R.drawable.ocft_ic_attention, false);
                        RecordTrack.recordError("手机电量不合格");
                        break;
                    case "electric_qualified":
                        recordDetectionResult("2", "01");
                        changeTextIcon(NewCertificationActivity.this, batteryDetection,
                                R.string.batteryDetectionPass, R.drawable.ocft_ic_tick_green, true);
                        break;
                    // Reports the same fail code "02" as the non-charging case; only the shown
                    // text differs.
                    case "electric_no_qualified_charging":
                        recordDetectionResult("2", "02");
                        changeTextIcon(NewCertificationActivity.this, batteryDetection,
                                R.string.batteryDetectionChargeNoPass, R.drawable.ocft_ic_attention, false);
                        RecordTrack.recordError("手机电量不合格");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Without detection parameters the check is skipped entirely, and the user only
                // gets a toast saying so.
                dismissEnvironmentDetection();
                PAFFToast.showCenter("未获取到环境检测参数，自动跳过");
            }
        });
    }


    /**
     * Shows the non-cancelable retry dialog after a speech playback failure. type picks the
     * message.
     */
    private void failedDialog(String positiveText, String negativeText, final String type,
                              DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
        if (PatchProxy.proxy(new Object[]{positiveText, negativeText, type, positiveClickListener, negativeClickListener}, this, changeQuickRedirect, false, 6494, new Class[]{String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String messageText;
        // The message depends on AI check index 11. Only with that check on does type "3" get its
        // own message. "3".equals(type) also tolerates a null type.
        if (CommonConstants.getAiCheckByIndex(11)) {
            if ("3".equals(type)) {
                messageText = "语音播报内容不完整，请留意";
            } else {
                messageText = "当前网络信号弱，获取语音播报内容失败，请检查网络情况后重试";
            }
        } else {
            messageText = "检测到本端语音播报功能异常，是否重试？";
        }

        // A new dialog is built only when none is showing, so repeated failures do not stack
        // dialogs. While one is open, the texts and listeners of later calls are dropped.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new OcftDrCommonDialog.Builder(mContext)
                    .setPositiveButton(positiveText, positiveClickListener)
                    .setNegativeButton(negativeText, negativeClickListener)
                    .setMessage(messageText)
                    .create();
            // Not cancelable, so the user must pick one of the two buttons to leave it.
            dialog.setCancelable(false);
            dialog.show();
            // The call button state is set only when a call or ring is in progress.
            if (CallingRecordControl.getInstance(this).isCallOrRing()) {
                //设置点击
                CallingRecordControl.getInstance(NewCertificationActivity.this).setCallingBtnClick(99);
            }
        }
    }

    /**
     * Shows a 2000 ms countdown in 1000 ms steps before the tip content; onFinish does nothing.
     */
    private void firstEntryAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new RecordCountDownTimer(NewCertificationActivity.this, 2000, 1000,
                new RecordCountDownTimer.CountDownTimerEvent() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * 回调时间间隔回调
                     */
                    @Override
                    public void onTick(final long l) {
                        if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 6689,
                                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Tick callbacks post the label update so it runs on the main thread.
                        word_tip_time.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6690,
                                        new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Adds one to round the seconds up, so l = 1500 shows "2S" and l =
                                // 999 shows "1S"; the label never reads "0S" while ticks arrive.
                                word_tip_time.setText("提示内容即将呈现" + (l / 1000 + 1) + "S");
                            }
                        });
                    }

                    /**
                     * 倒数结束调用
                     */
                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void finishDetectionPrepareRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // From API 23 (M) location is a runtime permission and must be checked first. Older
        // versions grant it at install, so recording can start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            getLocationToStartRecord();
        }

    }

    /**
     * Ends the track record with msg before the activity closes, so every exit through this
     * overload is logged.
     */
    private void finish(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6538, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.endRecord(msg);
        super.finish();
    }
}
