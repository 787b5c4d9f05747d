/*
 * Renders one speech-recognition step of a multi-party recording flow and moves that flow forward
 * from user actions. The constructor inflates the layout and caches child views. dispatchCommand
 * stores the current Command and, depending on the user's role, sends it or a retry object to
 * remote peers before or after resetting the panel. onMessage switches on a step code to show
 * countdowns, animations and the heard text, while handleResult and showResultTip show the success
 * or failure panels. The pass, retry and ignore buttons may speak a voice tip whose listener calls
 * handleTtsCode, and they share the static retryCount and three click flags with
 * updateRetryButtons.
 */
package com.telravo.multicertification.control.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.widget.GifView;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.telravo.multicertification.bean.SpeechRecognizeInfo;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.RecognitionConstants;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.tts.ISynthesizerControlListener;

import app.recording.location.RecordUserRole;
import app.facecompare.FaceComparisonManager;
import jalnoza.command.RecordFlow;
import app.record.core.media.speech.SpeechManager;
import app.speech.SpeechPlayerFactory;

/**
 * Most fields are public and are written both by the message and command handlers and by the click
 * handler, so their values reflect whichever of those ran last.
 */
public class SpeechRecognizeView extends BaseView implements View.OnClickListener {
    public TextView resultCountTimeText;
    public TextView wordTipTimeText;
    public TextView speedPersonText;
    public TextView speedWordTipText;
    public TextView recognitionWordText;
    public TextView cancelButton;
    public LinearLayout recognitionResultTipLayout;
    public TextView recognitionTipText;
    public TextView recognitionResultText;
    public TextView countDownTipText;
    public LinearLayout errorContentLayout;
    public TextView checkPassButton;
    public TextView ignoreButton;
    public TextView retryButton;
    public FrameLayout recognitionSuccessLayout;
    public FrameLayout countDownLayout;
    public FrameLayout firstEntryLayout;
    public RelativeLayout speedRecognitionContent;
    public GifView countDownGif;
    /**
     * Click guards: once any of the three is true, onClick ignores pass, retry and ignore until
     * handleResult or updateRetryButtons clears all three, so each failure panel triggers at most
     * one flow action.
     */
    public boolean ignoreClicked;
    public boolean retryClicked;
    public boolean passClicked;
    /**
     * Set by dispatchCommand; resetView, showCountDown, updateRetryButtons and onClick all
     * dereference it, so it must be set before any of them runs.
     */
    public Command command;
    /**
     * Static, so every instance shares one counter. A value of -1 means no retry is being offered.
     * It is reloaded from the command when a result of type 04 arrives, reduced by one each time
     * the retry button is offered, and set back to -1 in onDestroy or when retry is withheld.
     */
    public static int retryCount = -1;
    /**
     * True while the first-entry countdown is on screen; resetView reads it so that it does not
     * reveal the main content before the timer's onFinish does.
     */
    public boolean firstEntryShown = false;
    public FaceComparisonManager manager;
    public Context hostContext;

    /**
     * Installed on the speech manager just before a button's voice tip is spoken. onClick passes
     * speakCode 0, 1 or 2 for pass, retry or ignore, and the listener receives that code back.
     */
    public ISynthesizerControlListener synthesizerListener = new ISynthesizerControlListener() {
        @Override
        public void onSpeakBeginFirst(int speakCode) {

        }

        @Override
        public void onSpeakBegin(int speakCode) {
            PaLogger.i("failureHandleListener, onSpeakBegin=");
        }

        @Override
        public void onSpeakProgress(float speed, int speakCode) {

        }

        @Override
        public boolean onCompleted(int speakCode) {
            PaLogger.i("failureHandleListener, onCompleted speakCode=" + speakCode);
            return false;
        }

        @Override
        public boolean onPreError(int speakCode, int errorCode) {
            return false;
        }

        @Override
        public void onSpeakFailed(int speakCode, int errorCode) {
            PaLogger.i("failureHandleListener, onSpeakFailed speakCode=" + speakCode);
            PAFFToast.showBottom("语音播报失败");
            // A failed playback still runs the same flow action as a successful one, so the step
            // never waits on a tip that could not be played.
            handleTtsCode(speakCode);
        }

        @Override
        public void onSpeakSuccess(int speakCode) {
            PaLogger.i("failureHandleListener, onSpeakSuccess speakCode=" + speakCode);
            // Playback success runs the action that onClick deferred for this speakCode.
            handleTtsCode(speakCode);
        }
    };


    public SpeechRecognizeView(Context context) {
        this(context, null);
    }

    public SpeechRecognizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * hostContext is stored before inflate because initViews reads text-size preferences through
     * it. initViews must run after inflate so findViewById can find the children, and
     * bindClickListeners must run after initViews because it uses the button fields.
     */
    public SpeechRecognizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        manager = FaceComparisonManager.getInstance(context);
        inflate(context, R.layout.ocft_multi_speech_recognition, this);
        initViews();
        bindClickListeners();
    }

    @Override
    public void handleResult(String resultCode, String resultMsg) {
        // Clearing the guards here makes the buttons usable again on each new result.
        super.handleResult(resultCode, resultMsg);
        passClicked = false;
        ignoreClicked = false;
        retryClicked = false;
        // Result code "0" maps to type 04, which reloads the retry count; any other code maps to
        // 03. For example, handleResult("0", reason) shows the reason and offers retry according
        // to the command's retry number.
        if ("0".equals(resultCode)) {
            showResultTip("04", resultMsg);
        } else {
            showResultTip("03", resultMsg);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onMessage(Object msg) {
        super.onMessage(msg);
        // Turns recognition off for every message, before the type check and whether or not the
        // message is a SpeechRecognizeInfo.
        RecognitionConstants.setNeedRecognition(false, false);
        if (msg instanceof SpeechRecognizeInfo) {
            SpeechRecognizeInfo info = (SpeechRecognizeInfo) msg;
            PaLogger.d("SpeechRec onCommandProcess type = " + info.getRecognizedText() + ",info = " + info.getRecognitionId());
            // getRecognizedText carries a step code from "0" to "7", and getRecognitionId carries
            // that step's payload: seconds for 0, a result for 1, the heard text for 7. Any other
            // code changes nothing.
            if ("0".equals(info.getRecognizedText())) {
                countDownTipText.setVisibility(VISIBLE);
                // parseInt drops leading zeros, so "05" displays as 5, and a non-numeric id throws
                // NumberFormatException.
                countDownTipText.setText("倒计时 " + Integer.parseInt(info.getRecognitionId()) + "s");
            } else if ("1".equals(info.getRecognizedText())) {
                // 在这里显示质检中的字样
                MessageData.SpeechRecContentObj speechRecContentObj = new MessageData.SpeechRecContentObj();
                // The recognition result is forwarded to the agent user as message type 23. Its
                // callback only logs, and the tip text changes right away without waiting for it.
                speechRecContentObj.setResult(info.getRecognitionId());
                getMessageControl().sendToRemotes(speechRecContentObj,
                        "23", null, CommonConstants.AGENT_USER_ID, new MessageData.SerialCallback() {
                            @Override
                            public void serialExecute() {
                                PaLogger.d("SpeechRecogControlListener send reginozecontent serialExecute!");
                            }
                        });
                countDownTipText.setText("语音识别质检中,请稍等...");
            } else if ("2".equals(info.getRecognizedText())) {
                showFirstEntryAnimation();
            } else if ("3".equals(info.getRecognizedText())) {
                // Users whose type matches get the full countdown with the prompt text; other
                // users only see the countdown layout.
                if (RecordUserRole.getInstance().isUserTypeMatched()) {
                    showCountDown();
                } else {
                    countDownLayout.setVisibility(VISIBLE);
                }
            } else if ("4".equals(info.getRecognizedText())) {
                // Shows the success panel and then starts a 2000 ms timer that ticks every 1000
                // ms. Each tick shows millisUntilFinished / 1000 + 1 seconds, so 1500 ms left
                // displays 2 and 400 ms left displays 1.
                showResultTip("01", "");
                // The timer needs a FragmentActivity. For any other host the tip text is never
                // updated, and the case is only logged.
                if (hostContext != null && hostContext instanceof FragmentActivity) {
                    new RecordCountDownTimer(
                            (FragmentActivity) hostContext, 2000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String tip;
                            tip = "即将进入下个指令识别录制" + (millisUntilFinished / 1000 + 1) + "S";
                            resultCountTimeText.setText(tip);
                        }

                        @Override
                        public void onFinish() {
                            //倒计时提示结束
                        }
                    });
                } else {
                    DrLogger.d("RECORDING", "新远程语音识别View-onProcessView：定时器入参非FragmentActivity类型");
                }
            } else if ("5".equals(info.getRecognizedText())) {
                countDownGif.setVisibility(VISIBLE);
            } else if ("6".equals(info.getRecognizedText())) {
                countDownGif.setVisibility(GONE);
            } else if ("7".equals(info.getRecognizedText())) {
                recognitionWordText.setVisibility(VISIBLE);
                String s = "";
                // A null or empty payload leaves only the prefix on screen.
                if (!TextUtils.isEmpty(info.getRecognitionId())) {
                    // replaceAll takes a regex, so the asterisk is escaped, and every asterisk is
                    // removed. For example, "你*好*" becomes "你好".
                    s = info.getRecognitionId().replaceAll("\\*", "");
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("听到了： " + s);
                recognitionWordText.setText(spannableStringBuilder);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void dispatchCommand(Command command) {
        super.dispatchCommand(command);

        // Stored first because the resetView and showView calls below read it.
        this.command = command;
        // A restart command from a default-type user sends a CmdRetryObj as message type 14. Users
        // of any other type only reset locally and send nothing.
        if (command.isReStartCommand() && RecordUserRole.getInstance().isDefaultUserType()) {
            MessageData.CmdRetryObj cmdRetryObj = new MessageData.CmdRetryObj();
            // When the role is not the first role, the host is cast to
            // MultiRecordCertificationActivity to hide its guide text, and the message goes to
            // that role's user id. The panel is refreshed through showView only after the serial
            // callback runs. The first role sends with a null target and resets at once.
            if (!RecordUserRole.getInstance().isFirstRole()) {
                ((MultiRecordCertificationActivity) hostContext).guideTextView.setVisibility(View.GONE);
                setVisibility(VISIBLE);

                getMessageControl().sendToRemotes(cmdRetryObj, "14",
                        null, RecordUserRole.getInstance().getUserIdByRole(),
                        new MessageData.SerialCallback() {
                            @Override
                            public void serialExecute() {
                                PaLogger.d("SpeechRecogControlListener CmdRetryObj serialExecute");
                                showView(SpeechRecognizeView.this);
                            }
                        });
            } else {
                getMessageControl().sendToRemotes(cmdRetryObj, "14", null, null, null);
                resetView();
            }
        } else if (RecordUserRole.getInstance().isDefaultUserType()) {
            // Chapter and command indexes are sent as decimal strings in message type 10. The role
            // split below matches the restart branch: a deferred reset for roles other than the
            // first, an immediate reset for the first role.
            MessageData.NodeCommandObj commandObj = new MessageData.NodeCommandObj()
                    .setPoint("" + command.getChapterIndex())
                    .setCmd("" + command.getCommandIndex());
            if (!RecordUserRole.getInstance().isFirstRole()) {
                getMessageControl().sendToRemotes(commandObj,
                        "10", null, RecordUserRole.getInstance().getUserIdByRole(),
                        new MessageData.SerialCallback() {
                            @Override
                            public void serialExecute() {
                                PaLogger.d("SpeechRecogControlListener serialcallback chapterIndex = "
                                        + command.getChapterIndex() + ", commandIndex = "
                                        + command.getCommandIndex());
                                showView(SpeechRecognizeView.this);
                            }
                        });
            } else {
                getMessageControl().sendToRemotes(commandObj, "10", null, null, null);
                resetView();
            }
        } else {
            resetView();
        }
    }

    @Override
    public void onPause() {
        // The error and countdown tips are hidden for every user, but the whole view is hidden
        // only for the default user type.
        errorContentLayout.setVisibility(View.GONE);
        countDownTipText.setVisibility(View.GONE);
        if (RecordUserRole.getInstance().isDefaultUserType()) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared static counter so a later instance does not inherit retry state.
        retryCount = -1;
        if (RecordUserRole.getInstance().isDefaultUserType()) {
            errorContentLayout.setVisibility(View.GONE);
            countDownTipText.setVisibility(View.GONE);
            setVisibility(GONE);
        } else {
            countDownTipText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the flow action for the speakCode given by onClick: 0 passes, 1 restarts the current
     * command, 2 cancels with reason 02. Any other code only hides the error panel. These are the
     * same actions onClick takes directly when no voice tip is configured.
     */
    public final void handleTtsCode(int speakCode) {
        errorContentLayout.setVisibility(GONE);
        switch (speakCode) {
            case 0:
                RecordFlow.getInstance().notifyPassed();
                break;
            case 1:
                RecordFlow.getInstance().restartCurrent();
                break;
            case 2:
                RecordFlow.getInstance().cancelCommand("02");
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the recognition content with the first-entry layout for about two seconds, then
     * restores it in onFinish.
     */
    public final void showFirstEntryAnimation() {
        firstEntryShown = true;
        firstEntryLayout.setVisibility(View.VISIBLE);
        speedRecognitionContent.setVisibility(View.GONE);
        // 启动定时器
        if (hostContext != null && hostContext instanceof FragmentActivity) {
            new RecordCountDownTimer(
                    (FragmentActivity) hostContext, 2000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Posted to the text view's queue so the text update runs on that view's UI
                    // thread, whatever thread delivers the tick.
                    wordTipTimeText.post(new Runnable() {
                        @Override
                        public void run() {
                            wordTipTimeText.setText("提示内容即将呈现" + (millisUntilFinished / 1000 + 1) + "S");
                        }
                    });
                }

                @Override
                public void onFinish() {
                    // Clearing the flag here lets later resetView calls show the content again.
                    firstEntryShown = false;
                    firstEntryLayout.setVisibility(View.GONE);
                    speedRecognitionContent.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without a FragmentActivity host no timer starts, so the first-entry layout and the
            // true flag stay as set above.
            DrLogger.d("RECORDING", "新远程语音识别View-firstEntryAnimation：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * Requires hostContext to be a MultiRecordCertificationActivity and command to be set. It
     * clears all result, success and countdown panels and rebuilds the prompt as "tips1： tips"
     * from the command.
     */
    public final void resetView() {
        ((MultiRecordCertificationActivity) hostContext).guideTextView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        PaLogger.d("speech_recognition setVisibility after visiable=" + getVisibility());
        getMultiRecordRenderView().setVisibleRenderView(0);
        // While the first-entry animation runs, the content is left hidden and the timer's
        // onFinish reveals it.
        if (!firstEntryShown) {
            speedRecognitionContent.setVisibility(View.VISIBLE);
        }
        speedWordTipText.setText(command.getTextGuideTips1() + "： " + command.getTextGuideTips());
        recognitionResultTipLayout.setVisibility(GONE);
        recognitionSuccessLayout.setVisibility(GONE);
        countDownTipText.setVisibility(View.GONE);
        speedPersonText.setText("");
        recognitionWordText.setText("");
        // Matched users see an empty heard-text prefix ready for code 7 messages. Other users see
        // a waiting tip instead of the heard text.
        if (RecordUserRole.getInstance().isUserTypeMatched()) {
            recognitionWordText.setVisibility(VISIBLE);
            recognitionWordText.setText("听到了： ");
        } else {
            recognitionWordText.setVisibility(View.GONE);
            countDownTipText.setVisibility(View.VISIBLE);
            countDownTipText.setText("语音识别质检中,请稍后...");
        }
    }

    /**
     * Refreshes the prompt and shows the countdown layout without touching the result or success
     * panels, unlike resetView.
     */
    public final void showCountDown() {
        speedWordTipText.setText(command.getTextGuideTips1() + "： " + command.getTextGuideTips());
        recognitionWordText.setText("听到了： ");
        speedRecognitionContent.setVisibility(View.VISIBLE);
        countDownLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示识别状态以及结果  01：录制成功 03：识别失败 04：识别失败并重新读取可重试次数
     *
     * @param type    01：录制成功 03：识别失败 04：识别失败并重新读取可重试次数
     * @param content 如果是识别失败，显示失败原因
     */
    @SuppressLint("SetTextI18n")
    public final void showResultTip(String type, String content) {
        // 先将倒计时隐藏掉
        countDownLayout.setVisibility(View.GONE);
        // Types 03 and 04 differ only in the flag passed to updateRetryButtons. An empty content
        // shows a generic no-speech hint, and any other content is shown as the failure reason.
        // Only default-type users get the button row. Unknown types only hide the countdown.
        switch (type) {
            case "03":
                recognitionResultTipLayout.setVisibility(VISIBLE);

                if ("".equals(content)) {
                    recognitionTipText.setText("小录没有听到任何有效内容");
                    recognitionResultText.setText("请讲普通话，音量清晰，语速适中");
                } else {
                    recognitionTipText.setText("");
                    recognitionResultText.setText("不满足质检条件：" + content);
                }
                if (RecordUserRole.getInstance().isDefaultUserType()) {
                    errorContentLayout.setVisibility(View.VISIBLE);
                    updateRetryButtons(false);
                }
                break;
            case "04":
                recognitionResultTipLayout.setVisibility(View.VISIBLE);
                if ("".equals(content)) {
                    recognitionTipText.setText("小录没有听到任何有效内容");
                    recognitionResultText.setText("请讲普通话，音量清晰，语速适中");
                } else {
                    recognitionTipText.setText("");
                    recognitionResultText.setText("不满足质检条件：" + content);
                }
                if (RecordUserRole.getInstance().isDefaultUserType()) {
                    errorContentLayout.setVisibility(View.VISIBLE);
                    updateRetryButtons(true);
                }
                break;
            case "01":
                recognitionResultTipLayout.setVisibility(GONE);
                recognitionSuccessLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Clears the click guards and decides whether retry is offered. Integer.valueOf throws if the
     * command's retry number is null or not numeric.
     */
    public final void updateRetryButtons(boolean isRetry) {
        passClicked = false;
        ignoreClicked = false;
        retryClicked = false;
        if (isRetry) {
            retryCount = Integer.valueOf(command.getRetryNumber());
        }
        // Retry is offered only for second type 33 with retryCount above zero, and each offer uses
        // up one try. For example, with retry number "2": a 04 failure sets the count to 2, shows
        // retry and leaves 1. A following 03 shows retry and leaves 0. The next 03 hides retry and
        // sets the count to -1. Any 04 reloads the count to 2.
        if ("33".equals(command.getCmdSecondType()) && retryCount > 0) {
            // 取忽略的文字
            String ignoreTxt = "忽略";
            String customIgnoreTxt = command.getPmfCustomText();
            // Custom labels are trimmed; a null or whitespace-only label falls back to the default
            // text.
            if (customIgnoreTxt != null && !TextUtils.isEmpty(customIgnoreTxt.trim())) {
                ignoreTxt = customIgnoreTxt.trim();
            }
            ignoreButton.setText(ignoreTxt);
            ignoreButton.setVisibility(View.VISIBLE);

            // 取重试的文字
            String retryTxt = "重试";
            String customRetryTxt = command.getRetryCustomText();
            if (customRetryTxt != null && !TextUtils.isEmpty(customRetryTxt.trim())) {
                retryTxt = customRetryTxt.trim();
            }
            retryButton.setText(retryTxt);
            retryButton.setVisibility(View.VISIBLE);
            retryCount--;
        } else {
            // 取忽略的文字
            String ignoreTxt = "忽略";
            String customIgnoreTxt = command.getPmfCustomText();
            if (customIgnoreTxt != null && !TextUtils.isEmpty(customIgnoreTxt.trim())) {
                ignoreTxt = customIgnoreTxt.trim();
            }
            ignoreButton.setText(ignoreTxt);
            ignoreButton.setVisibility(View.VISIBLE);

            retryButton.setVisibility(View.GONE);
            retryCount = -1;
        }
        // The pass button is hidden in both branches, while ignore is always shown.
        checkPassButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Debounced clicks are dropped before any flag is checked.
        if (FastClickUtil.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        // Cancel does not check the click guards and cancels with reason 05.
        if (id == R.id.tv_cancel) {
            RecordFlow.getInstance().cancelCommand("05");
            errorContentLayout.setVisibility(View.GONE);
        } else if (id == R.id.check_pass) {
            // Any earlier pass, retry or ignore click blocks this one until the flags are cleared.
            if (passClicked || retryClicked || ignoreClicked) {
                return;
            }
            passClicked = true;
            // 显示文字
            String passTxt = command.getPmsTextTips();
            if (passTxt != null && passTxt.length() > 0) {
                PAFFToast.showCenter(passTxt);
            }
            // 播出声音
            String passVoce = command.getPmsVoiceTips();
            String passUrl = command.getPmsVoiceTipsTtsUrl();
            // With a voice tip, the pass action waits for the synthesizer listener via speakCode
            // 0; without one, the flow passes immediately.
            if (passVoce != null && passVoce.length() > 0) {
                SpeechManager.peekInstance().setControlListener(synthesizerListener);
                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                SpeechManager.peekInstance().speak(passVoce, passUrl,
                        CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 0, 0);
            } else {
                errorContentLayout.setVisibility(View.GONE);
                RecordFlow.getInstance().notifyPassed();
            }
        } else if (id == R.id.retry) {
            if (passClicked || ignoreClicked || retryClicked) {
                return;
            }
            retryClicked = true;

            // 显示文字
            String retryTxt = command.getRetryTextTips();
            if (retryTxt != null && retryTxt.length() > 0) {
                PAFFToast.showCenter(retryTxt);
            }
            // 播出声音
            String retryVoce = command.getRetryVoiceTips();
            String retryUrl = command.getRetryVoiceTipsTtsUrl();
            // With a voice tip, the restart runs from the listener via speakCode 1; without one,
            // it runs right away.
            if (retryVoce != null && retryVoce.length() > 0) {
                SpeechManager.peekInstance().setControlListener(synthesizerListener);
                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                SpeechManager.peekInstance().speak(retryVoce, retryUrl,
                        CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 1, 0);
            } else {
                errorContentLayout.setVisibility(View.GONE);
                RecordFlow.getInstance().restartCurrent();
            }
        } else if (id == R.id.ignore) {
            if (passClicked || retryClicked || ignoreClicked) {
                return;
            }
            ignoreClicked = true;
            // 显示文字
            String ignoreTxt = command.getPmfTextTips();
            if (ignoreTxt != null && ignoreTxt.length() > 0) {
                PAFFToast.showCenter(ignoreTxt);
            }
            // 播出声音
            String ignoreVoce = command.getPmfVoiceTips();
            String igbnoreUrl = command.getPmfVoiceTipsTtsUrl();
            // With a voice tip, cancelling with reason 02 runs from the listener via speakCode 2;
            // without one, it runs right away.
            if (ignoreVoce != null && ignoreVoce.length() > 0) {
                SpeechManager.peekInstance().setControlListener(synthesizerListener);
                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                SpeechManager.peekInstance().speak(ignoreVoce, igbnoreUrl,
                        CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 2, 0);
            } else {
                errorContentLayout.setVisibility(View.GONE);
                RecordFlow.getInstance().cancelCommand("02");
            }
        }
    }

    public final void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        checkPassButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    /**
     * Casts assume the layout types match the declared fields. The four text sizes come from the
     * VoiceTxtSize preference in the pa_recorded store, in sp, with a default of 16.
     */
    public final void initViews() {
        firstEntryLayout = (FrameLayout) findViewById(R.id.first_entry);
        wordTipTimeText = (TextView) findViewById(R.id.word_tip_time);
        speedRecognitionContent = (RelativeLayout) findViewById(R.id.speed_recognition_content);
        speedPersonText = (TextView) findViewById(R.id.speed_person);
        speedWordTipText = (TextView) findViewById(R.id.speed_word_tip);
        recognitionWordText = (TextView) findViewById(R.id.recognition_word);
        cancelButton = findViewById(R.id.tv_cancel);
        recognitionResultTipLayout = (LinearLayout) findViewById(R.id.recognition_result_tip);
        recognitionTipText = (TextView) findViewById(R.id.recognition_tip);
        recognitionResultText = (TextView) findViewById(R.id.recognition_result);
        recognitionSuccessLayout = (FrameLayout) findViewById(R.id.recognition_result_success_fl);
        resultCountTimeText = (TextView) findViewById(R.id.recognition_result_count_time);
        countDownLayout = (FrameLayout) findViewById(R.id.recognition_count_down_fl);
        countDownGif = (GifView) findViewById(R.id.recognition_count_down_img);
        countDownTipText = (TextView) findViewById(R.id.recognition_count_down_tip);
        errorContentLayout = (LinearLayout) findViewById(R.id.error_content_ll);
        checkPassButton = (TextView) findViewById(R.id.check_pass);
        ignoreButton = (TextView) findViewById(R.id.ignore);
        retryButton = (TextView) findViewById(R.id.retry);

        recognitionWordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(hostContext, "pa_recorded").getFloat("VoiceTxtSize", 16));
        recognitionTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(hostContext, "pa_recorded").getFloat("VoiceTxtSize", 16));
        recognitionResultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(hostContext, "pa_recorded").getFloat("VoiceTxtSize", 16));
        speedWordTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(hostContext, "pa_recorded").getFloat("VoiceTxtSize", 16));
    }

    /**
     * Lets the anonymous serial callbacks in dispatchCommand refresh the instance they captured.
     */
    public static void showView(SpeechRecognizeView view) {
        view.resetView();
    }

}
