package com.pingan.aicertification.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.RecognitionConstants;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.commandsHandle.View.local.LocalFaceRecognizeViewControl;
import com.pingan.aicertification.control.impl.ICommandControlListener;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;

import java.util.HashMap;
import java.util.Map;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener,
        OcftVolumeChangeObserver.VolumeChangeListener {

    private LocalFaceRecognizeViewControl localFaceRecognizeViewControl;

    public class BaseControlListener implements ICommandControlListener {

        public Context mContext;

        /**
         * The private constructor means listeners can only be created inside this activity.
         */
        private BaseControlListener() {
        }

        @Override
        public void onControlSuccess(Command command) {

        }

        @Override
        public void onCommandStart(Command command, Context context) {
            mCurrentCommand = command;
            mContext = context;
            // The word content is hidden for every second type except "11" and "12". onCommandStop
            // and onCommandSuccess make it visible again.
            if (!"11".equals(command.getCmdSecondType()) && !"12".equals(command.getCmdSecondType())) {
                tv_word_content.setVisibility(View.GONE);
            }
            // Chapter text stored by onChapterStart is applied only when the chapter's first
            // command starts, and the scroll is reset to the top. These text fields are static, so
            // they are shared by every instance of this activity.
            if (command.getCommandIndex() == 0 && (chapterTitleText != null) && (chapterTitleText.length() > 0)) {
                tv_point_introduce.setText(chapterTitleText);
                tv_word_content.setText(chapterContentText);
                chapterScrollLocation = 0;
                tv_word_content.scrollTo(0, 0);
            }
        }

        @Override
        public void onCommandFailed(Command command, String str, String desription) {
        }

        @Override
        public void onCommandProcess(Command command, float process) {
        }

        @Override
        public void onCommandProcess(Command command, Object obj) {
        }

        @Override
        public void onCommandProcess(Command command, String msg) {

        }

        @Override
        public void onChapterStart(NodeItem node, int index) {
            String chapterTitle = node.getPointName();
            String chapterContext = node.getRemark();
            // index is zero-based but shown one-based inside full-width brackets. For example,
            // index 1 of 5 chapters gives "name（2/5）".
            chapterTitleText = chapterTitle + "（" + (index + 1) + "/" + CommandControl.getInstance().getChapterAmount() + "）";
            chapterContentText = chapterContext;
            chapterScrollLocation = 0;
        }

        @Override
        public void onChapterFinished(NodeItem node, int index, Context context) {
            // Only the last chapter (index amount - 1) completes the record. context must be a
            // NewCertificationActivity, or the cast throws.
            if (index == CommandControl.getInstance().getChapterAmount() - 1) {
                recoredOver = true;
                ((NewCertificationActivity) context).completeRecord();
            }
        }

        @Override
        public void onCommandFaceCheckApplicationResult(Command command, boolean arg1,
                                                        String arg2) {

        }

        @Override
        public void onCommandFaceCheckAgentResult(Command command, boolean arg1, String arg2) {

        }

        @Override
        public void onCommandStop(Command command) {
            tv_word_content.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCommandSuccess(Command command) {
            tv_word_content.setVisibility(View.VISIBLE);

        }

        @Override
        public void onControlFailed(Command command) {

        }

        @Override
        public void onControlStart(Command command) {

        }

        @Override
        public void onControlStop(Command command) {

        }

        @Override
        public void onControlProcess(Command command, float process) {

        }

        @Override
        public void onControlPause(Command command) {

        }

        @Override
        public void onControlResume(Command command) {

        }

    }

    /**
     * 人脸识别命令的监听
     */
    public class FaceRecogControlListener extends BaseControlListener {

        private FaceRecogControlListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            // The view control is created once and reused for every later face command.
            if (localFaceRecognizeViewControl == null) {
                localFaceRecognizeViewControl = new LocalFaceRecognizeViewControl(NewCertificationActivity.this);
            }
            localFaceRecognizeViewControl.faceRecognitionStart(command);
            setVisibilityUI(false);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            if (localFaceRecognizeViewControl != null) {
                localFaceRecognizeViewControl.faceRecognitionEnd();
            }
        }

        @Override
        public void onCommandFailed(Command command, String str, String desription) {
            super.onCommandFailed(command, str, desription);
            if (localFaceRecognizeViewControl != null) {
                localFaceRecognizeViewControl.faceRecognitionEnd();
            }
        }

        @Override
        public void onCommandProcess(Command command, float process) {
            super.onCommandProcess(command, process);
            // Only a progress value of exactly 0 forwards to faceRecognitionProcess.
            if (process == 0 && localFaceRecognizeViewControl != null) {
                localFaceRecognizeViewControl.faceRecognitionProcess(control, command);
            }
        }
    }

    public CertificationControl control;
    private OnCertificationListener onCertificationListener;

    private TextView tv_location;
    private TextView tv_locationSmall;

    private TextView tv_point_introduce;
    private VoiceTipTxtView tv_word_content;
    private TextView tv_recordTimeSmall;
    private TextView tv_recordTime;

    public LinearLayout ll_wordControl;
    private ImageView iv_speaking;
    private Context mContext;
    private boolean isRecording;
    private boolean recoredOver = false;
    private int chapterScrollLocation = 0;

    private long serverTimeOffset;

    private boolean hasRequestCamera = false;
    private boolean hasRequestAudio = false; // 已经调用本地录音

    private float currentVol; // 当前音量

    private static String chapterContentText; // 知识点正文
    private static String chapterTitleText;   // 知识点标题

    private Command mCurrentCommand; // 当前命令

    private OcftDrCommonDialog dialogLoading;
    private boolean mProcessHasRecycled;


    @Override
    public void onStop() {
        super.onStop();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onStop");
        // Once the process is marked recycled, onStop skips all teardown, including the log
        // upload.
        if (mProcessHasRecycled) {
            return;
        }
        hasRequestCamera = false;
        hasRequestAudio = false;
        control.stopPreview();

        OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "应用退到后台", TimeUtil.getTimeStr());
        CommandControl.getInstance().stopCommand();
        // 如果在录音就停止录音
        if (isRecording) {
            // 统计上报 取消原因：系统异常
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            map.put("取消原因", "系统异常");
            SkyEyeUtil.onEvent(this, "取消录制", "双录中_点击_取消录制", map);

            completeRecord();
            CertificationChronometer.getInstance().cancelTime();
            onCertificationListener.onCertificationError(NewCertificationActivity.this, 1000);
            NewCertificationActivity.this.finish(ScreenUtil.isScreenOff(this) ? "锁屏" : "退到后台");
        }
        // The upload runs whether or not recording was active, so the background entry added above
        // is always sent.
        OcftLogHttpUtil.getInstance().uploadLogData();
        LogStatusUtilManager.setIsCrashStatus("0");
    }

    @Override
    public void onTime(String title, long time) {
        // Views are touched here, so the update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 系统的时间 + 与服务器的误差就是服务器的时间
                long serverTime = System.currentTimeMillis() + serverTimeOffset;
                String currentTime = TimeUtil.getFormatTimeStr(serverTime);
                tv_recordTime.setText("当前时间:" + currentTime);
                tv_recordTimeSmall.setText("当前时间:" + currentTime);
            }
        });
    }

    @Override
    public void onToNext(Class<? extends Activity> next_activity_class, Bundle bundle) {
        // The record-complete manager is torn down before the next activity starts.
        RecordCompleteManager.getInstance().onDestroy();

        Intent intent = new Intent(this, next_activity_class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onVolumeChanged(float levelPercent) {
        PaLogger.d("onVolumeChanged volume" + levelPercent);
        currentVol = levelPercent;
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "音量大小", levelPercent + "");
    }

    /**
     * 语音识别的返回结果UI显示
     */
    public void recognitionResultShow(String state, String wordContent, String reason, Command command) {
        // Recognition is switched off and the countdown hidden for every state. Only "01", "03"
        // and "04" change the result views.
        RecognitionConstants.setNeedRecognition(false, false);
        recognition_count_down_fl.setVisibility(View.GONE);
        switch (state) {
            case "01":
                recognition_result_tip_ll.setVisibility(View.GONE);
                recognition_result_success_fl.setVisibility(View.VISIBLE);
                break;

            case "03":
                recognition_result_tip_ll.setVisibility(View.VISIBLE);
                // An empty reason shows a generic hint instead of a quality-check reason.
                if ("".equals(reason)) {
                    recognitionTipTV.setText("小录没有听到任何有效内容");
                    recognition_result.setText("请讲普通话，音量清晰，语速适中");
                } else {
                    recognitionTipTV.setText("");
                    recognition_result.setText("不满足质检条件：" + reason);
                }
                errorContentLL.setVisibility(View.VISIBLE);
                showFailureConfirm(command, false);
                break;

            case "04":
                recognition_result_tip_ll.setVisibility(View.VISIBLE);
                if ("".equals(reason)) {
                    recognitionTipTV.setText("小录没有听到任何有效内容");
                    recognition_result.setText("请讲普通话，音量清晰，语速适中");
                } else {
                    recognitionTipTV.setText("");
                    recognition_result.setText("不满足质检条件：" + reason);
                }
                errorContentLL.setVisibility(View.VISIBLE);
                // "04" differs from "03" only in the flag passed to showFailureConfirm.
                showFailureConfirm(command, true);
                break;
        }
    }

    public void setRecognitionWordShow(String str) {
        // Null or empty input becomes "", so the span end below is at least 5. Asterisks are
        // stripped before display.
        str = TextUtils.isEmpty(str) ? "" : str.replaceAll("\\*", "");
        SpannableStringBuilder text = new SpannableStringBuilder("听到了： " + str);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prefix "听到了： " is five characters, so index 4 is its trailing space and the text
        // starts at 5. The white span covers "听到了" (0 to 3), and the yellow span runs from the
        // space to the end. For "abc" the text is 8 long and the yellow span is 4 to 8.
        text.setSpan(new ForegroundColorSpan(0xFFF7E53B), 4, str.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recognition_word.setText(text);
    }

    public double difference;
    public int totalHeight;
    public int bottomHeight;
    public int lineHeight;
    public int scrollPosition;
    public boolean isScroll;

    @Override
    public void setScroll(int scroll) {
        // Nothing scrolls unless difference is positive.
        if (difference > 0) {
            // scroll is a percentage of totalHeight. For example, scroll 50 with totalHeight 2000
            // gives offset 1000.
            int offset = (int) (scroll / 100.0 * totalHeight);
            // Scrolling starts only when offset is within four lines of bottomHeight. isScroll
            // blocks a second animation until the running one ends.
            if (offset > (bottomHeight - 4 * lineHeight) && false == isScroll) {
                int scrollDistance = lineHeight * 5;
                int realVal = offset + scrollDistance - totalHeight;
                // This clamps the last step so the view does not scroll more than 20 past the end.
                // With lineHeight 40 the step is 200. At offset 1900 and totalHeight 2000, realVal
                // is 100, so the step becomes 120.
                if (realVal > 0) {
                    scrollDistance = totalHeight - offset + 20;
                }
                // bottomHeight and scrollPosition advance as soon as the animation is set up, not
                // when it ends, so the next check already uses the new bottom.
                bottomHeight += scrollDistance;
                isScroll = true;
                // The animator reads the old scrollPosition as its start before the field is
                // increased on the next line, so these two lines must stay in this order.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollPosition, scrollPosition + scrollDistance).setDuration(1500);
                scrollPosition += scrollDistance;
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        tv_word_content.scrollTo(0, v);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isScroll = false;
                    }
                });
                valueAnimator.start();
            }
        }
    }

    @Override
    public void setVisibilityUI(int visibility) {
        iv_speaking.setVisibility(visibility);
        ll_wordControl.setVisibility(visibility);
    }

    /**
     * 显示加载进度框
     */
    public void showLoading(String message) {
        // The dialog is skipped once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) { // 页面已经销毁就不再显示弹框
            return;
        }
        // The dialog is built once, so only the first message is ever used. Later calls just
        // reshow it.
        if (null == dialogLoading) {
            dialogLoading = OcftDrDialogUtil.getLoadingDialog(this, message);
        }
        if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    public void showLocationWatermark() {
        String isReach = CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL;
        // The watermark is shown only when the label is "1". Nothing here hides it again.
        if ("1".equals(isReach)) {
            tv_location.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示小尺寸的位置水印
     */
    public void showSmallLocationWatermark() {
        String isReach = CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL;
        if ("1".equals(isReach)) {
            tv_locationSmall.setVisibility(View.VISIBLE);
        }
    }


    private TextView recognitionTipTV;
    private LinearLayout recognition_result_tip_ll;
    private FrameLayout recognition_result_success_fl;
    private LinearLayout errorContentLL;

    private FrameLayout recognition_count_down_fl;
    private TextView recognition_word;
    private TextView recognition_result;
    private RelativeLayout speed_recognition_content;
    private TextView speed_word_tip;
    private FrameLayout first_entry;

    public void startRecognitionUI(Command command) {
        first_entry.setVisibility(View.GONE);
        speed_word_tip.setText(command.getTextGuideTips1() + "： " + command.getTextGuideTips());
        recognition_word.setText("听到了： ");
        speed_recognition_content.setVisibility(View.VISIBLE);
        recognition_count_down_fl.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Every finish ends the record track before the activity closes.
        RecordTrack.endRecord("");
        super.finish();
    }

    private void setTextAndDrawable(TextView view, String text, int drawableId, boolean isWhite) {
        view.setText(text);
        // When isWhite is false, the text is set to orange #ff6600.
        if (!isWhite) {
            view.setTextColor(Color.parseColor("#ff6600"));
        } else {
            view.setTextColor(Color.parseColor("#ffffff"));
        }
        view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
    }

}
