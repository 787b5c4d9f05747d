package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.widget.GifView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.bean.SpeechRecognizeInfo;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.commandsHandle.WaitSignCommand;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 核身主界面
 *
 */
public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener,
        OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
    public OcftDrCommonDialog dialog;
    private Context mContext;
    private ImageView iv_completeRecord;

    public FrameLayout wait_sign_tip_fl;
    private ImageView wait_sign_tip;
    /**
     * 标记是不是补录结果数据
     */
    private boolean mIsAdditionalRecord;

    /**
     * 当前指令失败重试次数
     */
    private int tryNumber = -1;

    private boolean needReadComplete;


    /**
     *  /////////////////////语音识别相关///////////////////////
     */
    private GifView recognition_count_down_img;
    private TextView recognition_count_down_tip;
    private VoiceTipTxtView tv_wait_sign_word_content;//待确认书页数据

    /**
     * This listener drives the speech recognition UI of the activity from command callbacks. It
     * assumes mContext is this activity.
     */
    public class SpeechRecogControlListener extends BaseControlListener {

        public DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 语音权限获取失败
                ((NewCertificationActivity) mContext).callbackFailed("麦克风权限获取失败");
            }
        };

        /**
         * The constructor is private, so only the enclosing activity creates these listeners.
         */
        private SpeechRecogControlListener() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            initSpeechCommand(command);
            ((NewCertificationActivity) mContext).initVoiceRecognitionUI();
            ((NewCertificationActivity) mContext).setRecognitionState(1);
            // Controls stay disabled while a speech command is running.
            setControlEnabled(false);
        }

        @Override
        public void onCommandProcess(Command command, float second) {
            super.onCommandProcess(command, second);
            // The float is a phase code, not elapsed time: it is floored and switched on, so 2.7
            // runs the case 2 branch. Codes 5 to 7 and anything above 8 do nothing.
            int tip = (int) Math.floor(second);
            switch (tip) {
                case 0:
                    onRecognitionPrepare();
                    break;
                case 1:
                    startRecognitionUI(command);
                    break;
                case 2:
                    ((NewCertificationActivity) mContext).recognitionResultShow("01", "", "", command);
                    RecordCountDownTimer recordCountDownTimer = new RecordCountDownTimer(
                            NewCertificationActivity.this, 2000, 1000,
                            new RecordCountDownTimer.CountDownTimerEvent() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The label adds one to the whole seconds left. For example,
                                    // 1999 ms left shows 2S and 999 ms left shows 1S, so the 2000
                                    // ms timer counts down 2, 1.
                                    String string = "即将进入下个指令识别录制" + (millisUntilFinished / 1000 + 1) + "S";
                                    exitAnimation(string);
                                }

                                @Override
                                public void onFinish() {}
                            });
                    break;
                case 3:
                    recognition_count_down_img.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    recognition_count_down_img.setVisibility(View.GONE);
                    break;
                case 8:
                    //非补录状态并且是第一个指令处理本地强控
                    if(!mIsAdditionalRecord && command.getChapterIndex() == 0){
                        RecordTrack.recordError("语音识别异常首环节强控");
                        CommandControl.getInstance().setAsrStatus(1,"本");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCommandProcess(Command command,Object obj) {
            super.onCommandProcess(command, obj);
            if (obj instanceof SpeechRecognizeInfo) {
                SpeechRecognizeInfo speechRecognizeInfo = (SpeechRecognizeInfo) obj;
                if ("0".equals(speechRecognizeInfo.getType())) {
                    recognition_count_down_tip.setVisibility(View.VISIBLE);
                    recognition_count_down_tip.setText(
                            "倒计时 " + Integer.parseInt(speechRecognizeInfo.getInfo()) + "s");
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, String text) {
            super.onCommandProcess(command, text);
            ((NewCertificationActivity) mContext).setRecognitionWordShow(text);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            // This resets the counter to its initial -1 and passes it on. The next command then
            // starts with no retries counted.
            tryNumber = -1;
            CallingRecordControl.getInstance(NewCertificationActivity.this).setTryNumber(tryNumber);
            // The UI is torn down only while a context is still set.
            if (mContext != null) {
                ((NewCertificationActivity) mContext).stopRecognition();
                ((NewCertificationActivity) mContext).endRecognitionUI();
            }
        }

        @Override
        public void onCommandStop(Command command) {
            super.onCommandStop(command);
            if (mContext != null) {
                ((NewCertificationActivity) mContext).stopRecognition();
                ((NewCertificationActivity) mContext).endRecognitionUI();
            }
        }

        @Override
        public void onCommandFailed(Command command, String code, String msg) {
            if ("no_permission".equals(code)) {
                // The dialog field is shared with the activity. A new permission dialog is built
                // only when none is showing, so repeated failures do not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new OcftDrCommonDialog.
                            Builder(mContext).setPositiveButton("确定", onClickListener)
                            .setTitle("权限获取失败")
                            .setMessage("麦克风权限获取失败，请重启App重试！")
                            .create();
                    // The dialog cannot be cancelled, so the user must press the button. That
                    // button reports the failure to the activity.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else {
                // A code of "0" is shown as result type 04. Every other non-permission code is
                // shown as 03.
                if ("0".equals(code)) {
                    ((NewCertificationActivity) mContext).recognitionResultShow("04", code, msg, command);
                } else {
                    ((NewCertificationActivity) mContext).recognitionResultShow("03", code, msg, command);
                }
            }
        }
    }



    /**
     *  /////////////////////签名相关///////////////////////
     */
    public class LocalSignatureControlListener extends BaseControlListener{

        private LocalSignatureControlListener() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            initLocalSignatureCommand(command);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            onLocalSignatureSuccess();
        }
    }

    /**
     *  /////////////////////等待签名节点相关///////////////////////
     */
    public class WaitSignControlListener extends BaseControlListener {

        private WaitSignControlListener() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            if(command.getBusinessNoForLoop() != null){
                tv_wait_sign_word_content.setVisibility(View.VISIBLE);
                //等待流水号、单据名称显示
                SpannableString spannableString ;
                if(TextUtils.isEmpty(command.getDocumentName())){
                    spannableString = new SpannableString(getString(R.string.wait_sign_busniess_no_tips,
                            command.getBusinessNoForLoop()));
                }else{
                    spannableString = new SpannableString(getString(R.string.wait_sign_busniess_no_doucment_name_tips,
                            command.getBusinessNoForLoop(),command.getDocumentName()));
                }
                // The business number is compiled as a regex pattern. Every occurrence in the
                // built text is colored, not only the first. With EXCLUSIVE_INCLUSIVE, text
                // inserted at the end of a span takes the red color.
                Matcher matcher = Pattern.compile(command.getBusinessNoForLoop()).matcher(spannableString);
                while (matcher.find()) {
                    int matchStart = matcher.start();//匹配开始的位置
                    int matchEnd = matcher.end();//匹配结束的位置
                    //设置指定位置文字的颜色
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                            matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tv_wait_sign_word_content.setText(spannableString);
            }
            // This flag is cleared each time the node starts. Only phase 200 or a 400 notify
            // failure sets it back to true.
            needReadComplete = false;
            //等待签名中，显示签名提示
            if(CommonConstants.needAiSignAction()){
                wait_sign_tip_fl.setVisibility(View.VISIBLE);
                wait_sign_tip.setVisibility(View.VISIBLE);
            }
            ((NewCertificationActivity) mContext).doEnd(command);
            endRecognitionUI(command, true);
        }

        @Override
        public void onCommandProcess(Command command, float second) {
            super.onCommandProcess(command, second);
            // Here the float is a status code as well: 100 starts loading and 200 ends it. Exact
            // comparison works because both are whole numbers that a float holds exactly.
            if(100.0f == second){
                showLoading("正在加载中...");
            }else if(200.0f == second){
                hideLoading();
                needReadComplete = true;
                setReadCompleteState(true);
            }
        }

        @Override
        public void onControlPause(Command command) {
            super.onControlPause(command);

        }

        @Override
        public void onCommandProcess(Command command, Object obj) {
            super.onCommandProcess(command, obj);
            hideLoading();
            Map resultMap = (Map) obj;
            // The value is compared with equals against the string "400", so only a String status
            // matches. A null map skips the dialog, but loading has already been hidden above. Any
            // non-Map object fails on the cast.
            if(resultMap != null && "400".equals(resultMap.get("failStatus"))){
                // 通知可签名失败
                needReadComplete = true;
                setReadCompleteState(true);
                // 对话框提示,点击重试
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","等待签名指令","获取签名失败",resultMap.toString());
                OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(mContext)
                        .setMessage("双录系统通知可签名状态失败，点击重试再次推送")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                //显示转圈
                                showLoading("正在加载中...");
                                // The retry count is zeroed before the state is pushed again, so a
                                // manual retry gets a full set of automatic attempts.
                                WaitSignCommand.getInstance(NewCertificationActivity.this).setCurrentRetryTimes(0);
                                WaitSignCommand.getInstance(NewCertificationActivity.this).updateWaitSignState();
                            }
                        }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).create();
                // The user must choose retry or cancel. Cancel only closes the dialog and leaves
                // read completion enabled.
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            //等待签名成功后，隐藏流水号
            if(command.getBusinessNoForLoop() != null){
                tv_wait_sign_word_content.setText("");
                tv_wait_sign_word_content.setVisibility(View.GONE);
            }
            ((NewCertificationActivity) mContext).doComplete();
        }
    }

    public class SuspendControlListener extends BaseControlListener{

        private SuspendControlListener() {
        }

        @Override
        public void onControlPause(Command command) {
            super.onControlPause(command);
        }

        @Override
        public void onCommandProcess(Command command, float second) {
            super.onCommandProcess(command, second);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            ((NewCertificationActivity) mContext).doComplete();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            ((NewCertificationActivity) mContext).doSuspend(command);
            // INVISIBLE keeps the button's layout space while suspended. onCommandStop shows it
            // again.
            iv_completeRecord.setVisibility(View.INVISIBLE);
            endRecognitionUI(command, false);
            setControlEnabled(false);
        }

        @Override
        public void onCommandStop(Command command) {
            super.onCommandStop(command);
            showView(iv_completeRecord);
        }
    }


}
