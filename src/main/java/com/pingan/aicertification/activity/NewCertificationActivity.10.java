package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.ShowFilePreLoadManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.widget.GifView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.log.SpeechLogHelper;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationHttpManager;
import com.pingan.aicertification.manager.CertificationManager;
import detect.HeartbeatTimer;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import java.lang.reflect.Type;
import java.util.Map;

public class NewCertificationActivity extends OcftBaseActivity implements
        View.OnClickListener,
        OnCertificationControlListener,
        OnChronometerListener,
        OnIgnoreListener,
        OnVoiceSpeechListener,
        OcftVolumeChangeObserver.VolumeChangeListener {

    public static  PatchChange changeQuickRedirect;
    public CertificationControl control;
    public LinearLayout ll_wordControl;
    private ImageView iv_back;
    private TextView tv_recordTime;
    private RelativeLayout rl_corver;
    private TextView tv_location;
    private TextView tv_locationSmall;
    private GifView micVoiceIv;
    private TextView noVoiceTv;
    private ImageView change_camera;
    private int verifyCount = 0;
    private boolean isIdVerifyDetection = true; //判断是证件鉴伪还是执业证鉴伪 true 证件
    private String checkControl = "Y";
    private int BottomBarHeight;
    private boolean rl_corver_flag;
    private boolean rl_preLoad_flag;
    private RelativeLayout mRl_preload_progress;
    private MediaProjectionManager projectionManager;

    /** 文案提示框背景*/
    private LinearLayout tipContentLL;
    private long serverTimeOffset;

    private QualityResult.AISign signAiResult;
    private LinearLayout pause_after_tip_ll;
    private TextView pause_tip_btn;
    private RecordCountDownTimer nextStepCountdownTimer;
    public boolean isShowResult = false;
    private Map<String, String> params;
    private String firstRecord;
    private LinearLayout certification_detection_layout;
    private boolean needReadComplete;
    private boolean countDownComplete;
    private FrameLayout fl_preview;
    private boolean isRecording;
    private Context mContext;
    private HeartbeatTimer heartbeatTimeTask;
    private ShowFilePreLoadManager mShowFilePreLoadManager;

    private boolean needLocationWatermark() {
        // If the patch dispatcher supports this call, its boxed result replaces the body below.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0],this, changeQuickRedirect,false,6450,new Class[0],Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }else{
            // A watermark is needed when either the record label flag or the quality watermark
            // flag is "1".
            return "1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL) || "1".equals(CommonConstants.ANDROID_LOCAL_QUALITY_WATER_MARK);
        }
    }

    // 点击文案的处理部分
    private void onSignSucNext() {
        // If the patch dispatcher supports this call, the body below is skipped.
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clean up
        pause_after_tip_ll.setVisibility(View.GONE);
        // The timer is cancelled before resuming so the next-step countdown cannot fire after the
        // user has already moved on.
        if (nextStepCountdownTimer != null) {
            nextStepCountdownTimer.cancel();
        }
        CommandControl.getInstance().resumeCommand(signAiResult);
    }

    private void performIdDetection(Map<String, Object> resultMap) {
        if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6438, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("代理人证件检测");
        // Set before the request so the shared dealId* handlers can tell that this result came
        // from the ID document check.
        isIdVerifyDetection = true;
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("13");
        // With no request registered under this key, nothing is sent and no callback or dealId*
        // handler runs.
        if (null != request) {
            request.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onSuccess(Map<String, Object> resultMap) {
                    if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6653, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A missing resultCode matches none of the codes and goes to the error branch.
                    // verifyCount is reset only on "00000".
                    if ("00000".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测通过");
                        verifyCount = 0;
                        dealIdSuccess(resultMap);
                    } else if ("F0000".equals(resultMap.get("resultCode"))
                            || "C3100".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测不通过" + resultMap.get("resultCode"));
                        checkControl = "Y";
                        RecordTrack.recordError("证件检测不通过");
                        dealIdFail(resultMap, false);
                    } else if ("E0001".equals(resultMap.get("resultCode"))) {
                        dealIdFail(resultMap, true);
                        RecordTrack.recordError("证件检测不通过");
                    } else {
                        RecordTrack.recordError("证件检测异常");
                        DrLogger.d("AUDIO_VIDEO", "证件检测异常" + resultMap.get("resultCode"));
                        checkControl = "N";
                        dealIdError(resultMap);
                    }
                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> errorMap) {
                    // A transport failure is handled like an unknown result code, with
                    // checkControl set to "N" and routed to dealIdError.
                    if (PatchDispatcher.dispatch(new Object[]{errorMap}, this, changeQuickRedirect, false, 6654, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordError("证件检测失败");
                    DrLogger.d("AUDIO_VIDEO", "证件检测失败" + errorMap.toString());
                    checkControl = "N";
                    dealIdError(errorMap);
                }
            });
            request.startHttpRequest(resultMap);
        }
    }

    private void performLicensedDetection(Map<String, Object> resultMap) {
        if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6437, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("代理人执业证检测");
        // Set before the request so the shared dealId* handlers can tell that this result came
        // from the licence check.
        isIdVerifyDetection = false;
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("19");
        if (null != request) {
            request.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onSuccess(Map<String, Object> resultMap) {
                    if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6651, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ("00000".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测通过");
                        verifyCount = 0;
                        dealIdSuccess(resultMap);
                    } else if ("F0000".equals(resultMap.get("resultCode"))
                            || "C3100".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测不通过" + resultMap.get("resultCode"));
                        RecordTrack.recordError("证件检测不通过");
                        checkControl = "Y";
                        dealIdFail(resultMap, false);
                    } else if ("E3002".equals(resultMap.get("resultCode"))) {
                        RecordTrack.recordError("证件检测异常");
                        DrLogger.d("AUDIO_VIDEO", "证件检测异常且无需重试" + resultMap.get("resultCode"));
                        checkControl = "N";
                        dealIdFail(resultMap, false);
                    } else {
                        DrLogger.d("AUDIO_VIDEO", "证件检测异常" + resultMap.get("resultCode"));
                        RecordTrack.recordError("证件检测异常");
                        checkControl = "N";
                        dealIdError(resultMap);
                    }
                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> errorMap) {
                    if (PatchDispatcher.dispatch(new Object[]{errorMap}, this, changeQuickRedirect, false, 6652, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.d("AUDIO_VIDEO", "证件检测失败" + errorMap.toString());
                    RecordTrack.recordError("证件检测失败");
                    checkControl = "N";
                    dealIdError(errorMap);
                }
            });
            request.startHttpRequest(resultMap);
        }
    }

    private void perpareStartRecord() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 记录语音配置日志
        SpeechLogHelper.recordSpeechConfigLog();

        // 提前下载播报队列中需要预加载的语音文件
        CertificationHttpManager.getInstance().preloadAllBroadCommandsVoiceGuideTipsMap();

        checkPermission();
        DeviceUtil.createLogDir(this, CertificationManager.getInstance().getAiSettings().getBusinessNo());

    }

    private void preparePreLoad() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6452, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This guard runs the method at most once, so the broadcast receiver is registered only
        // once on this path.
        if (rl_preLoad_flag) {
            return;
        }

        rl_preLoad_flag = true;

        // 显示预加载进度页面
        mShowFilePreLoadManager.showFilePreLoadStart();
        mRl_preload_progress.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);

        // 隐藏检测信息
        certification_detection_layout.setVisibility(View.GONE);

        CertificationControl.isCheckLightEnvironment = false;

        registerBroadCastReceiver();
    }

    private void prepareRecord() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6451, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // When a preload file has to be shown, the preload screen takes over and rl_corver_flag
        // stays false, so the cover can still appear on a later call.
        if (mShowFilePreLoadManager.isEnterPreLoadShowFile()) {
            preparePreLoad();
            return;
        }

        // This guard shows the cover and registers the receiver only on the first call.
        if (rl_corver_flag) {
            return;
        }
        RecordTrack.recordEvent("双录环节展示");
        rl_corver_flag = true;
        iv_back.setVisibility(View.VISIBLE);
        certification_detection_layout.setVisibility(View.GONE);
        rl_corver.setVisibility(View.VISIBLE);
        CertificationControl.isCheckLightEnvironment = false;
        registerBroadCastReceiver();

    }

    /** 录制流程*/
    private void prepareRecorder() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecording = true;
        CallingRecordControl.getInstance(this).setRecording(true);
        rl_corver.setVisibility(View.GONE);
        change_camera.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.VISIBLE);
        showLocationWatermark();
        micVoiceIv.setVisibility(View.VISIBLE);
        noVoiceTv.setVisibility(View.GONE);
        tipContentLL.setVisibility(View.VISIBLE);
        QualityResultControl.getInstance().setStartTime(serverTimeOffset);

        //记录录制开始时地址
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // params is converted to JSON and back to get a Map<String, Object> that getValueByKey can
        // search with the two keys.
        String locationCode = GsonUtil.getValueByKey((Map) GsonUtil.stringToBean(GsonUtil.beanToString(params), type), "locationViewCode", "locationCode");
        // The label text and the quality watermark location are set from independent flags, so
        // either one can apply without the other.
        if ("1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL)) {
            tv_location.setText(locationCode);
            tv_locationSmall.setText(locationCode);
        }

        if ("1".equals(CommonConstants.ANDROID_LOCAL_QUALITY_WATER_MARK)) {
            control.setCurLocation(locationCode);
        }
        // Recording starts before the manager is notified and before any command runs.
        startRecord();
        CertificationManager.getInstance().onStart();

        // When firstRecord is "N", only the prepare command runs and the word panel is hidden. Any
        // other value, including null, relayouts the preview and runs from the start.
        if ("N".equals(firstRecord)) {
            ll_wordControl.setVisibility(View.GONE);
            CommandControl.getInstance().execPrepareCommand();
        } else {
            relayoutSurfaceView();
            ll_wordControl.setVisibility(View.VISIBLE);
            CommandControl.getInstance().execFromStart();
        }
        checkWriteAudioData();
        //开启心跳定时服务
        if ("ON".equals(CommonConstants.ONLINE_USER_LIMIT_SWITCH)) {
            heartbeatTimeTask = new HeartbeatTimer(CommonConstants.HEARTBEAT_TIME);
            heartbeatTimeTask.start();
        }
    }

    private void recordVideoExceptionLog(String itemName, String itemValue) {
        if (PatchDispatcher.dispatch(new Object[]{itemName, itemValue}, this, changeQuickRedirect, false, 6493, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName(itemName);
        itemList.setItemValue(itemValue);
        // Every item logged through this method gets the same fixed item type.
        itemList.setItemType("前端音视频信息类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }


    /**
     * 重新建立surface view
     */
    private void reShowCameraSurfaceView() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is resized once the result is shown or when there is no preview container.
        if (isShowResult) {
            return;
        }
        if (fl_preview == null) {
            return;
        }
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        PaLogger.d("relayoutSurfaceView origin screenWidth size (" + screenMetrics.widthPixels + ",screenHeight =" + screenMetrics.heightPixels);
        // originWidth excludes a 160dp strip of the screen width, and originHeight is the full
        // screen height.
        float originWidth = screenMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.ocft_dp_160);
        float originHeight = screenMetrics.heightPixels;

        float newWidth, newHeight;
        // 针对不同手机做预览宽高比适配
        if (ScreenUtil.isTablet(NewCertificationActivity.this)) {

            // Tablets use a 6:5 width from the screen height, widened to originWidth if that is
            // larger, and a height that includes BottomBarHeight. The two are not kept in a fixed
            // ratio. Example: height 1600 and originWidth 2240 give a width of 2240, not 1920.
            newHeight = screenMetrics.heightPixels + BottomBarHeight;
            newWidth = screenMetrics.heightPixels * 6 / 5f;
            if (originWidth > newWidth) {
                newWidth = originWidth;
            }

        } else {

            // Phones keep the preview at 4:3 and at least as large as the available area. Example:
            // originWidth 1860 and originHeight 1080 give height 1395, width max(1440, 1860) =
            // 1860, and the 4:3 check keeps 1860x1395.
            newHeight = originWidth * 3 / 4f;
            if (newHeight <= originHeight) {
                // 以全高填充
                newHeight = originHeight;
            }

            newWidth = screenMetrics.heightPixels * 4 / 3f;
            if (originWidth > newWidth) {
                newWidth = originWidth;
            }
            // 按 4:3 比例取较大的一边
            float scaledHeight = newWidth * 3 / 4f;
            if (scaledHeight > newHeight) {
                newHeight = scaledHeight;
            } else {
                newWidth = newHeight * 4 / 3f;
            }
        }

        PaLogger.d("relayoutSurfaceView origin size (" + originWidth + ", " + originHeight + ") new size : (" + newWidth + ", " + newHeight + ")");

        RelativeLayout.LayoutParams svParams = (RelativeLayout.LayoutParams) fl_preview.getLayoutParams();
        svParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        svParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Setting width and height on fl_preview's RelativeLayout params also drops bottom
        // alignment and pins the view to the top-left, so any size larger than the screen
        // overflows to the right and downward. Example on a phone: 2340x1080 screen with
        // ocft_dp_160 at 480 px gives a 1860x1395 preview, so 315 px falls below the screen.
        svParams.width = Math.round(newWidth);
        svParams.height = Math.round(newHeight);
        svParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        svParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        fl_preview.setLayoutParams(svParams);
        PaDebugUtil.d("relayoutSurfaceView", "origin size (" + originWidth + ", " + originHeight + ") new size : (" + newWidth + ", " + newHeight + ")");
        //修正SurfaceView内部子View的位置
        int childCount = fl_preview.getChildCount();
        // Each SurfaceView child gets the same rounded size with zero margins so it fills the
        // resized container exactly. Children of other types keep their layout.
        for (int i = 0; i < childCount; i++) {
            View surfaceView = fl_preview.getChildAt(i);
            if (surfaceView instanceof SurfaceView) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
                marginLayoutParams.width = Math.round(newWidth);
                marginLayoutParams.height = Math.round(newHeight);
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.topMargin = 0;
                surfaceView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    private void refreshShowFileNextBtn(boolean isEnable) {
        // The boolean is passed to the dispatcher as a byte, 1 or 0.
        if (PatchDispatcher.dispatch(new Object[]{Byte.valueOf(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6518, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {

            return;
        }
        Resources resources = getBaseContext().getResources();
        // The confirm background is used when reading and countdown are both complete, and also
        // whenever isEnable is false. The disabled background is used only when isEnable is true
        // and one of the two flags is still false.
        if ((this.needReadComplete && this.countDownComplete) || !isEnable) {
            this.pause_tip_btn.setBackground(resources.getDrawable(R.drawable.dr_btn_bg_sure));
            return;
        }
        this.pause_tip_btn.setBackground(resources.getDrawable(R.drawable.dr_btn_bg_disable));
    }

    /** 请求录屏权限*/
    private void realRequestScreenRecordPermission() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MediaProjectionManager exists only from Lollipop on, so older devices, or a missing
        // manager, get a toast instead of a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && projectionManager != null) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            // resolveActivity is checked first because startActivityForResult throws
            // ActivityNotFoundException when nothing can handle the capture intent.
            if (mContext.getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                DrLogger.d("RECORDING", "新现场 | requestScreenRecordPermission()，请求录屏权限");
                ((NewCertificationActivity) mContext).startActivityForResult(captureIntent, 10003);
            } else {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "请求录屏权限", "录屏授权的Activity为空", TimeUtil.getTimeStr());
                DrLogger.d("RECORDING", "新现场 | requestScreenRecordPermission()，请求录屏权限，packageManager.resolveActivity = null");
            }
        } else {
            DrLogger.d("RECORDING", "新现场 | requestScreenRecordPermission()，不能请求录屏权限，SDK_INT = " + Build.VERSION.SDK_INT + ", projectionManager = " + projectionManager);
            PAFFToast.showCenter("设备系统版本低，请更换设备重试！");
            RecordTrack.recordError("设备系统版本低");
        }
    }

}
