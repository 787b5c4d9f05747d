package com.telravo.multicertification.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.result.UserLocationResult;
import com.garnonia.base.service.ScreenRecorderService;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.StateCheckTimerTask;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;

import app.recording.location.LocationRecorder;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordTimer;
import app.facecompare.RemoteFaceRecorder;
import app.facecompare.RemoteSameFrameDetector;
import jalnoza.command.RecordFlow;
import app.face.listener.ResponseListener;
import app.face.listener.TimeListener;
import app.message.callback.MessageCallback2;
import detect.HeartbeatTimer;
import base.record.core.report.OperateReporter;
import base.record.core.speech.engine.SpeechManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener,OnIgnoreListener,OnStateListener, MessageCallback2, LocationRecorder.LocationSender {
    public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

    public RelativeLayout rootLayout;
    public CertificationResult certificationResult;
    public long startTime;
    public Context appContext;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public RemoteRecordManager remoteRecordManager2;
    public LinearLayout bottomLayout;

    public VoiceTipTxtView voiceTipView;

    public HeartbeatTimer networkModule;

    public RemoteSameFrameDetector engineSettings;

    public ResponseListener audioModule;
    public FrameLayout cameraContainer;
    public TextView guideTextView;
    public String roomNo;
    public MeetingCallbackAdapter meetingCallback;
    public MultiRecordRenderView renderView;
    public MultiLocalTitleView localTitleView;
    public MultiShareTitleView shareTitleView;

    public ArrayList<UserLocationResult> locationList = new ArrayList<>();
    public List<Map<String, String>> detectResults = new ArrayList<>();
    public ArrayList<EnvironmentDetection> environmentList = new ArrayList<>();

    public Map<String, String> recordParams;
    public boolean screenRecording = false;//为true时释放资源需先停止录屏
    public FullScreenMediaMuxer screenMuxer;
    public RelativeLayout rootLayout2;
    public LinearLayout contentLayout;
    public ExecutorService executor;
    public boolean resReleased;
    public int scrollOffset = 0;
    public float brightness;
    public boolean autoStart = true;
    public RemoteFaceRecorder recordController;

    public boolean resultViewShown = false;
    public  boolean additionalRecordPending;
    public StateCheckTimerTask stateCheckTask;
    public EnvironmentDetection environmentDetection;
    public boolean commandPaused = false;
    public Command command;
    public int countdownSeconds;//主动获取定位管控失败后的重试次数
    public MyBroadCastReceiver broadcastReceiver;
    public LinearLayout jalnoZaLayout;
    public ContinueRecordManager continueRecordManager;//断线续录
    public MemoryMonitor memoryMonitor;//内存监控
    public byte[] cachedBytes = null;
    public volatile boolean threadFlag;

    public final void showRecordNodeTips() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1118, new Class[0], void.class).isSupported) {
            return;
        }
        List<String> codes = RecordConfigHolder.getInstance().getRoleCodes();
        int size = 0;
        // The list starts after a blank line and has one "n.code" line per role code, numbered
        // from 1. With null codes the tip shows 0 and no list.
        StringBuilder sb = new StringBuilder("\r\n");
        sb.append("\n");
        if (codes != null) {
            size = codes.size();
            int index = 1;
            for (String code : codes) {
                sb.append(index).append('.').append(code).append("\r\n");
                index++;
            }
        }
        String count = String.valueOf(size);
        String str = String.format(getString(R.string.ai_record_node_tips), size);
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The count is highlighted at the first place its digits occur in the formatted text. That
        // is the format placeholder only if no earlier text contains the same digits.
        int start = str.indexOf(count);
        ss.setSpan(foregroundColorSpan, start, start + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(styleSpan, start, start + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        guideTextView.setMovementMethod(new ScrollingMovementMethod());
        guideTextView.setText(TextUtils.concat(ss, sb.toString()));
    }

    /**
     * 录音录像异常信息
     */
    public final void recordVideoExceptionLog(String key, String value) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 1146, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Each call adds one log item under the front-end audio/video information type, with the
        // given key as name and value as value.
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName(key);
        itemList.setItemValue(value);
        itemList.setItemType("前端音视频信息类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }

    /**
     * 注册广播事件
     */
    public final void registerBroadCastReceiver() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1145, new Class[0], void.class).isSupported) {
            return;
        }
        broadcastReceiver = new MyBroadCastReceiver();
        IntentFilter broadCastFilter = new IntentFilter();
        broadCastFilter.addAction("com.pingan.insurance.finish");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the plain form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, broadCastFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, broadCastFilter);
        }
    }

    /**
     * release resources
     */
    public final void releaseRes() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1209, new Class[0], void.class).isSupported) {
            return;
        }
        // Teardown runs once. The flag is set before any step, so a second call only logs and
        // returns, even one made while teardown is still running.
        if (resReleased) {
            PaLogger.d("stopRecord has called, now just do nothing");
            return;//avoid duplicated invoke
        }
        PaLogger.d("stopRecord......");
        resReleased = true;

        if (null != stateCheckTask) {
            stateCheckTask.stop();
            stateCheckTask = null;
        }
        if (null != networkModule) {
            networkModule.stop();
            networkModule = null;
        }
        // Screen recording has to stop before the share and the projection are torn down, as the
        // note on screenRecording requires.
        if (screenRecording) {
            stopScreenRecording();
        }
        stopScreenShare();
        //发送停止录制指令
        RecordFlow.getInstance().stopCurrent();
        RecordTimer.getInstance().release();
        //然后清除并释放资源
        recordController.release2();
        recordController = null;
        cameraContainer = null;
        if (SpeechManager.peekInstance() != null) {
            SpeechManager.peekInstance().release();
        }
        RecordFlow.getInstance().release();
        if (null != localTitleView) {
            localTitleView.release();
            localTitleView = null;
        }
        ASRInterfaceManager.releaseInstance();
        if (mediaProjection != null) {
            // Clearing mContext drops the projection's reference to the Context before it is
            // stopped. If the field can't be found or written, the exception is only printed and
            // stop() still runs.
            Class<?> clas = mediaProjection.getClass();
            try {
                //获取MediaProjection的类成员对象mContext
                Field field = clas.getDeclaredField("mContext");
                //使mContext可以被访问
                field.setAccessible(true);
                //将MediaProjection对象的mContext设置为空
                field.set(mediaProjection, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // MediaProjection exists only from API 21.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mediaProjection.stop();
            }
            mediaProjection = null;
        }
        projectionManager = null;
        stopService(new Intent(this, ScreenRecorderService.class));
        ScreenRecorderService.setScreenRecordCallBack(null);
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
        // Only a live remoteRecordManager2 leads to the exit-room report (operateType 2), and it
        // is skipped while commandPaused. recordParams must be non-null on that path. Without
        // remoteRecordManager2, the shared instance is destroyed only when
        // GET_ALL_LOCATION_BEFORE_GET_RULE is "1".
        if (remoteRecordManager2 != null) {
            remoteRecordManager2.destroy();
            if (!commandPaused) {
                recordParams.put("operateType", "2");
                recordParams.put("operateResult", "退出房间成功");
                OperateReporter.getInstance().reportOperate(recordParams);
            }
        } else if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            RemoteRecordManager remoteRecordManager = RemoteRecordManager.getInstance();
            remoteRecordManager.destroy();
        }
        CommonHttpRequestList.getInstance().destroy();
        OperateReporter.getInstance().clearPending();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();//结束时上传预警信息
        audioModule = null;
    }

    public final void repeatLocationControl(String method) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{method}, this, patchRedirect, false, 1161, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Calls with the counter at 0 or 1 retry the location-control request. From the third call
        // on, the failure dialog is shown instead. The counter is never reset here, so every later
        // call also shows the dialog.
        if (countdownSeconds < 2) {
            getLocationControlConfig();
        } else {
            hideLoadingDialog();
            showForceLocationControlDialog("获取用户位置管控信息失败，请稍后再试。", "确认", method);
        }
        countdownSeconds++;
    }

    /**
     * request necessary permissions
     */
    public final void requestNecessaryPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1134, new Class[0], void.class).isSupported) {
            return;
        }
        // Runtime permission requests exist only from API 23. With autoStart false nothing is
        // requested here.
        if (autoStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING", "新远程 | onCreate()，请求相机权限，PERMISSION_CAMERA");
            f.b0.a.a_2.c(this)
                    .a(10001)
                    .b("android.permission.CAMERA", "android.permission.READ_PHONE_STATE")
                    .c();
        }
    }

    public void requestScreenRecordPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1214, new Class[0], void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && projectionManager != null) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            PackageManager packageManager = appContext.getPackageManager();
            // Some devices have no activity for the capture intent, and starting it anyway would
            // throw. That case is only logged and uploaded.
            ResolveInfo resolveInfo = packageManager.resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                // appContext must be this activity for the cast to succeed. The grant comes back
                // under request code 10003.
                DrLogger.d("RECORDING", "新远程 | requestScreenRecordPermission()，请求录屏权限");
                ((MultiRecordCertificationActivity) appContext).startActivityForResult(captureIntent, 10003);
            } else {
                DrLogger.d("RECORDING", "新远程 | requestScreenRecordPermission()，请求录屏权限，packageManager.resolveActivity == null");
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                        "请求录屏权限",
                        "录屏授权的Activity为空",
                        TimeUtil.getTimeStr());
            }
        } else {
            DrLogger.d("RECORDING", "新远程 | requestScreenRecordPermission()，不能请求录屏权限，SDK_INT = " + Build.VERSION.SDK_INT + ", projectionManager = " + projectionManager);
        }
    }

    public final boolean isAllCameraOpen() {
        hotfix.patch.proxy.PatchProxyResult result = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1259, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports false until a meeting callback exists.
        return meetingCallback != null && meetingCallback.isAllOpenCamera();
    }

    /**
     * 按朗读进度滚动引导词
     *
     * @param command
     * @param progress 朗读进度百分比
     */
    public final void scrollChapterContent(Command command, float progress) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command, new Float(progress)}, this, patchRedirect, false, 1223, new Class[]{Command.class, float.class}, void.class).isSupported) {
            return;
        }
        String voiceTxt = voiceTipView.getText().toString();
        String txt = command.getTextGuideTips();
        if (voiceTxt == null || voiceTxt.length() <= 0) return;
        if (txt == null || txt.length() <= 0) return;
        int lineCount = voiceTipView.getLineCount();//获取总的行数
        int viewHeight = voiceTipView.getCompoundPaddingTop() + voiceTipView.getCompoundPaddingBottom();//补上padding的高度
        Layout layout = voiceTipView.getLayout();//返回内容的显示布局
        if (layout != null) {
            // getLineTop(lineCount) is the bottom of the last line, so viewHeight becomes the full
            // text height plus vertical padding. If that fits inside the view there is nothing to
            // scroll.
            viewHeight += layout.getLineTop(lineCount);//整个控件内容显示部分的高度
            int voiceMaxHeight = voiceTipView.getHeight();//取控件的高度
            if (viewHeight <= voiceMaxHeight) {
                return;
            }
            // Worked example: a 200-char voice text holding a 50-char guide at index 100, at
            // progress 50, with 1200px of content in a 600px view, gives 0.5 + 0.25 * 0.51 =
            // 0.6275 of the text. Times 2 that is 1.255, so the view scrolls to (1.255 - 0.9) *
            // 600 = 213px. The +1 lets progress 99 reach the end of the guide.
            float startIndex = (float) voiceTxt.indexOf(txt) / voiceTxt.length();
            float words = (float) txt.length() / voiceTxt.length();
            float indexPercent = startIndex + words * ((progress + 1.0F) / 100.0F); //计算句比
            float percentHeight = (indexPercent * ((float) viewHeight / voiceMaxHeight));//计算滚动的偏移量
            // Nothing scrolls until the read position passes 90% of the visible height. Past that,
            // the offset keeps it at that line.
            if (percentHeight > 0.9) {
                scrollOffset = (int) ((percentHeight - 0.9) * voiceMaxHeight);
                voiceTipView.scrollTo(0, scrollOffset);
            }
        }
    }

    public final void setCertificationResult() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1203, new Class[0], void.class).isSupported) {
            return;
        }
        certificationResult = new CertificationResult();
        certificationResult.setAiResult(QualityResultControl.getInstance().getAICheckResult());
        certificationResult.setAiCheckExtendList(QualityResultControl.getInstance().getPointAllOrderList());
        // Empty lists are left unset on the result rather than set as empty.
        if (environmentList != null && environmentList.size() > 0) {
            certificationResult.setEnvironmentTestingList(environmentList);
            DrLogger.d("MESSAGE", "新远程||环境检测的数据：" + environmentList.size());
        }
        if (locationList != null && locationList.size() > 0) {
            certificationResult.setUserLocationManagementList(locationList);
            DrLogger.d("MESSAGE", "新远程||环境检测的结果" + locationList.size());
        }
        certificationResult.setStartTime(QualityResultControl.getInstance().getRecordStartTime());
        long endTime = System.currentTimeMillis() + startTime;
        QualityResultControl.getInstance().setRecordEndTime(TimeUtil.getFormatTimeStr(endTime));
        certificationResult.setEndTime(QualityResultControl.getInstance().getRecordEndTime());
        // The disconnection periods are attached as a JSON string only when at least one was
        // recorded.
        if (continueRecordManager != null && continueRecordManager.getDisconnectionTimeBeansList() != null && continueRecordManager.getDisconnectionTimeBeansList().size() > 0) {
            String json = GsonUtil.beanToString(continueRecordManager.getDisconnectionTimeBeansList());
            DrLogger.d("RECORDING", "断线续录|掉线时间段：" + json);
            certificationResult.setDisconnectionTimeList(json);
        }

        DeviceUtil.reNameLogFiles();
        // Without a screen muxer no full-screen file key or path is attached.
        if (screenMuxer != null) {//录屏
            certificationResult.setFullScreenFileKey(screenMuxer.getFullScreenFileKey());
            certificationResult.setFullScreenMP4Path(screenMuxer.getFullScreenMP4Path());
        }
    }

    public final void setEnvironmentResult(String errorString, String resultCode) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{errorString, resultCode}, this, patchRedirect, false, 1262, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // environmentDetection must already exist. detectResults keeps growing across calls, so
        // each call adds one entry and sets the whole list again.
        environmentDetection.setRole("1");
        HashMap<String, String> dt = new HashMap<>();
        dt.put("envType", errorString);
        dt.put("result", resultCode);
        detectResults.add(dt);
        environmentDetection.setEnvironmentResultList(detectResults);
    }

    public final void setMargins(View view, int left, int top, int right, int bottom) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 1190,
                new Class[]{View.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Layout params without margins are left untouched.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // On tablets, top becomes the 16dp dimension when 8 is passed and the 76dp dimension
            // otherwise, while left, right and bottom are applied as raw pixels. On phones all
            // four are converted from dp.
            if (ScreenUtil.isTablet(this)) {
                int t1 = getResources().getDimensionPixelSize(R.dimen.ocft_dp_76);
                p.setMargins(left, (top == 8 ? getResources().getDimensionPixelSize(R.dimen.ocft_dp_16) : t1), right, bottom);
            } else {
                p.setMargins(ScreenUtil.dip2px(this, left), ScreenUtil.dip2px(this, top),
                        ScreenUtil.dip2px(this, right), ScreenUtil.dip2px(this, bottom));
            }

            view.requestLayout();
        }
    }

    /**
     * 设置上传后台的返回结果
     *
     * @param map
     * @return
     */
    public final Map<String, Object> setResultMap(Map<String, Object> map) {
        hotfix.patch.proxy.PatchProxyResult result = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{map}, this, patchRedirect, false, 1181, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> resultMap = new HashMap<>();
        // recordParams must be set. A missing businessNo is stored as null.
        String businessNo = recordParams.get("businessNo");
        resultMap.put("businessNo", businessNo);
        resultMap.put("aiIdVerify", map.get("resultData"));
        // "00000" maps to "01" and "F0000" to "02". Any other code, including a missing one, maps
        // to "03".
        if ("00000".equals(map.get("resultCode"))) {
            resultMap.put("aiCheckResult", "01");
        } else if ("F0000".equals(map.get("resultCode"))) {
            resultMap.put("aiCheckResult", "02");
        } else {
            resultMap.put("aiCheckResult", "03");
        }
        return resultMap;
    }

    public final void setTextAndDrawable(TextView tv, int txt, int img, boolean clearChecked) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tv, new Integer(txt), new Integer(img), new Byte(clearChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1191,
                new Class[]{TextView.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        tv.setText(getResources().getText(txt));

        // false marks the item orange and true resets it to white. The drawable goes on the left
        // side only.
        if (!clearChecked)
            tv.setTextColor(Color.parseColor("#ff6600"));
        else
            tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(img), null, null, null);
    }

    public void setVisibilityUI(int VISIBLE) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Integer(VISIBLE)}, this, patchRedirect, false, 1219, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        rootLayout.setVisibility(VISIBLE);
    }

    /**
     * 显示当前录制结果视图
     */
    public final void showCurCertificationResultView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1200, new Class[0], void.class).isSupported) {
            return;
        }
        RecordTrack.recordEvent("录制完成页面");
        RecordFlow.getInstance().onResume();
        sendMessage2(new MessageData.OnRecordResult(), "33", "", "", null);
        resultViewShown = true;
        additionalRecordPending = true;
        endSuspendView();
        rootLayout.setVisibility(View.VISIBLE);
        jalnoZaLayout.setVisibility(View.VISIBLE);
        localTitleView.resetMicState();
        localTitleView.markVoiceLocked();
        shareTitleView.showResultState();
        rootLayout2.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        renderView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        guideTextView.setVisibility(View.GONE);
        recoverNormalView(true);
        certificationResultShow();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        // Once the result view is shown, the detector's timer is cancelled and abnormalReported is
        // forced to true.
        if (null != engineSettings) {
            engineSettings.cancelTimer();
            engineSettings.abnormalReported.getAndSet(true);
        }
    }

    /**
     * 收到结束广播时中断录制
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public MyBroadCastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 1525,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            PaLogger.d("finishActivity: startTimer");
            // The record is broken off with "系统异常" only when getAppContext returns non-null for
            // this activity.
            if (MultiRecordCertificationActivity.getAppContext(MultiRecordCertificationActivity.this) != null) {
                PaLogger.d("finishActivity: 双录SDK退出");
                breakRecord("系统异常");
            }
        }
    }
}
