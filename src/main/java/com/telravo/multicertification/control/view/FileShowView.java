/*
 * A full-screen panel that projects a list of document images, or air-signature content, during
 * one recording command. When a command is dispatched the panel shows a loading tip. Each
 * DocumentInfo message then builds or extends the image list, and each CountDownInfo message shows
 * or hides a loading dialog. handleResult switches the panel to a failure area with pass, ignore
 * and retry choices, and each choice may first play a voice tip through speakListener before
 * reporting back to RecordFlow. The next button resumes the flow only once needReadComplete and
 * countDownComplete are both true. The scroll listener, the countdown timer and a long-press
 * force-pass request set those two flags, and updateButtonBackground repaints the button from
 * them.
 */
package com.telravo.multicertification.control.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.telravo.multicertification.bean.CountDownInfo;
import com.telravo.multicertification.bean.DocumentInfo;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.ScrollSpeedLimitUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.tts.ISynthesizerControlListener;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import jalnoza.command.RecordFlow;
import app.record.core.media.speech.SpeechManager;
import app.speech.SpeechPlayerFactory;
import app.rtc.ui.adapter.FileNodeAdapter;

import java.util.Map;

/**
 * 文件(投屏)显示View,包含单证及空中签名内容投屏
 */
public class FileShowView extends BaseView implements View.OnClickListener {

    /**
     * Checked at the top of almost every method through PatchDispatcher.redirect; when the
     * returned result has isSupport set, the method returns at once and its own body never runs.
     */
    public static PatchChange patchRedirect;
    /**
     * Parent area that the loading, document, failure and pause sub-areas sit inside; every show*
     * method makes it visible.
     */
    public LinearLayout fileLayout;//投屏单证或空中签名内容区域
    public LinearLayout loadingTipLayout;//投屏单证或空中签名内容正在获取提示区域
    public LinearLayoutManager layoutManager;
    public FrameLayout fileFrame;//投屏单证容器
    public RecyclerView fileRecyclerView;//投屏单证列表渲染View
    /**
     * Null means the next DocumentInfo builds a fresh list; dispatchCommand, the retry paths and
     * resetFileView clear it for that reason.
     */
    public FileNodeAdapter fileNodeAdapter;//投屏单证适配器

    public LinearLayout errorLayout;//投屏单证失败提示区域
    public TextView errorContentText;//投屏单证失败基本文案
    public TextView errorContentTv;//投屏单证失败文案

    public LinearLayout errorContentLayout;//投屏单证失败处理区容器
    /**
     * Set by the first choice click and cleared together with the other two flags in
     * showFailureView, so each failure screen accepts one choice, apart from the second retry
     * press described in onClick.
     */
    public boolean ignoreClicked;//是否点击了忽略
    public boolean checkPassClicked;//是否点击了通过
    public boolean retryClicked;//是否点击了重试
    /**
     * Set for every dispatched command, not only for failed ones; the click handlers, the failure
     * texts and the logging all read from it, so it must be non-null before any button is pressed.
     */
    public Command currentFailureCommand;//发生失败时当前的指令信息

    public LinearLayout pauseContentLayout;//投屏单证读取暂停提示区域
    public TextView pauseTipTv;//投屏单证读取暂停提示文案
    public TextView nextButton;//下一步操作提示：卡点指令可点击，倒计时指令不可点击

    public RecordCountDownTimer countDownTimer;//倒计时

    public Context viewContext;

    /**
     * Starts false and is set true by reaching the bottom of the list, by a command whose
     * read-completed flag is "0", or by a successful force-pass request.
     */
    public boolean needReadComplete = false;//单证是否读取完成
    /**
     * Defaults to true so that a command without a countdown gates the next button on reading
     * alone; a positive countdown sets it false until the timer finishes.
     */
    public boolean countDownComplete = true;

    /**
     * Created lazily by onMessage and set back to null once it has been dismissed, so the next
     * CountDownInfo that needs it builds a new one.
     */
    public Dialog loadingDialog;

    public FileShowView(Context context) {
        this(context, null);
    }

    public FileShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate must run before initViews, because findViewById only finds children after the layout
     * is attached. initViews must run before bindClickListeners, or the button fields would still
     * be null.
     */
    public FileShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
        inflate(context, R.layout.ocft_multi_show_file, this);
        initViews();
        bindClickListeners();
    }

    //设置点击事件
    public final void bindClickListeners() {
        if (PatchDispatcher.redirect(new Object[0], this, patchRedirect, false, 2368, new Class[0], Void.TYPE).isSupport) {
            return;
        }
        checkPassButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    //处理点击事件
    @Override
    public void onClick(View v) {

        if (PatchDispatcher.redirect(new Object[]{v}, this, patchRedirect, false, 2370, new Class[]{View.class}, Void.TYPE).isSupport) {
            return;
        }

        // Drops repeated taps that FastClickUtil treats as too close together, before any flag is
        // checked.
        if (FastClickUtil.isFastClick(v)) return;

        final int id = v.getId();
        if (id == R.id.show_file_check_pass) {//文件失败-通过
            // Passing is refused once any choice has been made, so a second press cannot report a
            // result twice.
            if (checkPassClicked || retryClicked || ignoreClicked) return;
            checkPassClicked = true;

            String tipsContent = currentFailureCommand.getPmsTextTips();
            if (tipsContent != null && tipsContent.length() > 0) {
                PAFFToast.showCenter(tipsContent);
            }
            String tipsVoice = currentFailureCommand.getPmsVoiceTips();
            String ttsUrl = currentFailureCommand.getPmsVoiceTipsTtsUrl();

            // With a voice tip, the real action waits for speakListener: position 0 reaches
            // handleFailureAction, which calls notifyPassed. Without a voice tip the panel hides
            // and the pass is reported at once.
            if (tipsVoice != null && tipsVoice.length() > 0) {
                SpeechManager.peekInstance().setControlListener(speakListener);
                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                SpeechManager.peekInstance().speak(tipsVoice, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 0, 0);
            } else {
                setVisibility(GONE);
                RecordFlow.getInstance().notifyPassed();
            }
        } else if (id == R.id.show_file_retry) {//文件失败-重试
            PaLogger.i("点击了重试，checkPassClicked=" + checkPassClicked + "|ignoreClicked=" + ignoreClicked + "|retryClicked=" + retryClicked + "|currentFailureCommand.getRetryTextTips()=" + currentFailureCommand.getRetryTextTips() + "|currentFailureCommand.getRetryVoiceTips()=" + currentFailureCommand.getRetryVoiceTips());
            // Retry is only blocked by pass or ignore. A retry press while retryClicked is already
            // true, for example during the voice tip, skips the tip and restarts the command
            // immediately.
            if (checkPassClicked || ignoreClicked) return;
            if (retryClicked) {
                fileNodeAdapter = null;
                showLoadingView(currentFailureCommand);
                // The listener is cleared before restarting, so a voice tip that is still playing
                // cannot reach handleFailureAction and call restartCurrent a second time.
                SpeechManager.peekInstance().setControlListener(null);
                RecordFlow.getInstance().restartCurrent();
                return;
            }
            retryClicked = true;

            String tipsContent = currentFailureCommand.getRetryTextTips();
            if (tipsContent != null && tipsContent.length() > 0) {
                PAFFToast.showCenter(tipsContent);
            }
            String tipsVoice = currentFailureCommand.getRetryVoiceTips();
            String ttsUrl = currentFailureCommand.getRetryVoiceTipsTtsUrl();

            if (tipsVoice != null && tipsVoice.length() > 0) {
                SpeechManager.peekInstance().setControlListener(speakListener);
                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                // Position 1 brings the speech callbacks back into handleFailureAction's retry
                // case; the adapter and loading view are not reset on that path.
                SpeechManager.peekInstance().speak(tipsVoice, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 1, 0);
            } else {
                fileNodeAdapter = null;
                showLoadingView(currentFailureCommand);
                SpeechManager.peekInstance().setControlListener(null);
                RecordFlow.getInstance().restartCurrent();
            }
        } else if (id == R.id.show_file_ignore) {//文件失败-忽略
            PaLogger.i("点击了忽略, checkPassClicked=" + checkPassClicked + "|ignoreClicked=" + ignoreClicked + "|retryClicked=" + retryClicked + "|currentFailureCommand.getRetryTextTips()=" + currentFailureCommand.getRetryTextTips() + "|currentFailureCommand.getRetryVoiceTips()=" + currentFailureCommand.getRetryVoiceTips());
            // Unlike retry, ignore accepts only the very first choice on this failure screen.
            if (checkPassClicked || retryClicked || ignoreClicked) return;
            ignoreClicked = true;

            String tipsContent = currentFailureCommand.getPmfTextTips();
            if (tipsContent != null && tipsContent.length() > 0) {
                PAFFToast.showCenter(tipsContent);
            }
            String tipsVoice = currentFailureCommand.getPmfVoiceTips();
            String ttsUrl = currentFailureCommand.getPmfVoiceTipsTtsUrl();
            if (tipsVoice != null && tipsVoice.length() > 0) {
                SpeechManager.peekInstance().setControlListener(speakListener);
                SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                SpeechManager.peekInstance().speak(tipsVoice, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 2, 0);
            } else {
                // The same cancel code "02" is used in handleFailureAction case 2, so both paths
                // cancel the command in the same way.
                RecordFlow.getInstance().cancelCommand("02");
            }
        } else if (id == R.id.file_show_next_btn) {//文件播放完毕点击下一步

            String recordName = "";
            // The point name stays empty when the flow has no current node, and the track event
            // and log still run with that empty name.
            NodeItem currentNode = RecordFlow.getInstance().getCurrentNode();
            if (currentNode != null) {
                recordName = currentNode.getPointName();
            }
            //点击日志埋点:
            RecordTrack.recordEvent(RecordTrack.getCommandOperateEventName(currentFailureCommand.getCmdSecondType()), recordName);
            DrLogger.d("COMMON", "环节名称：" + recordName
                    + "，环节ID：" + currentFailureCommand.getChapterIndex() + "指令ID:" + currentFailureCommand.getCmdId()
                    + ", 下一步 ,needReadComplete:" + needReadComplete + " countDownComplete = " + countDownComplete);

            // Taps are silently ignored until both gates are open; for example, read to the bottom
            // but with 3 seconds left on the countdown, nothing happens.
            if (needReadComplete && countDownComplete) {
                setVisibility(GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Removing the long-press listener stops a late force-pass request from touching
                // the flags after the panel has been left.
                nextButton.setOnLongClickListener(null);
                RecordFlow.getInstance().resumeCommand(null);
            }

        }
    }

    //对外暴露方法
    public FileNodeAdapter getFileNodeAdapter() {
        return fileNodeAdapter;
    }

    /**
     * Every new command reaches the panel through here. The command is stored for later clicks and
     * failures, the panel is made visible, and the screen returns to the loading state with no
     * list.
     */
    @Override
    public void dispatchCommand(Command command) {
        if (PatchDispatcher.redirect(new Object[]{command}, this, patchRedirect, false, 2363, new Class[]{Command.class}, Void.TYPE).isSupport) {
            return;
        }
        super.dispatchCommand(command);
        currentFailureCommand = command;

        // The context is later cast to MultiRecordCertificationActivity to hide its guide text, so
        // this view may only be created inside that activity.
        setVisibility(VISIBLE);
        PaLogger.d("speech_recognition setVisibility after visiable=" + getVisibility());

        ((MultiRecordCertificationActivity) viewContext).guideTextView.setVisibility(View.GONE);
        // For a command flagged as a restart, the camera render view's visibility is left as it
        // is.
        if (!currentFailureCommand.isReStartCommand()) {
            getMultiRecordRenderView().setVisibleRenderView(VISIBLE);//控制SDK前摄像头预览区域显隐
        }

        // Clearing the adapter here makes the next DocumentInfo take the first-batch branch of
        // showDocumentView, which also sets up the countdown.
        fileNodeAdapter = null;
        showLoadingView(currentFailureCommand);
    }

    /**
     * The dialog is dismissed only when the countdown is enabled and a dialog exists. Any other
     * CountDownInfo, including an enabled one that arrives while no dialog exists, creates or
     * re-shows the "sending data" dialog.
     */
    @Override
    public void onMessage(Object obj) {
        if (PatchDispatcher.redirect(new Object[]{obj}, this, patchRedirect, false, 2367, new Class[]{Object.class}, Void.TYPE).isSupport) {
            return;
        }
        super.onMessage(obj);
        if (obj instanceof CountDownInfo) {
            if (((CountDownInfo) obj).getCountDownEnabled() && null != loadingDialog) {
                loadingDialog.dismiss();
                loadingDialog = null;
            } else {
                if (loadingDialog == null) {
                    loadingDialog = OcftDrDialogUtil.getLoadingDialog(viewContext, "数据发送中，请稍等...");
                    loadingDialog.show();
                } else if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } else {
            // Any message that is not a CountDownInfo is cast to DocumentInfo. showPauseState runs
            // first and greys the button, then showDocumentView recomputes the background from the
            // gate flags.
            showPauseState(currentFailureCommand);
            showDocumentView(currentFailureCommand, (DocumentInfo) obj);
        }
    }

    /**
     * A failure result clears the list and shows the choice screen. Passing failType 5 selects the
     * document texts rather than the air-signature ones, and desc must be non-null because
     * showFailureView calls isEmpty on it.
     */
    @Override
    public void handleResult(String code, String desc) {
        if (PatchDispatcher.redirect(new Object[]{code, desc}, this, patchRedirect, false, 2366, new Class[]{String.class, String.class}, Void.TYPE).isSupport) {
            return;
        }
        super.handleResult(code, desc);
        // Detaching the adapter here means a later retry rebuilds the list from scratch.
        resetFileView();
        showFailureView(currentFailureCommand, code, 5, desc);
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.redirect(new Object[0], this, patchRedirect, false, 2364, new Class[0], Void.TYPE).isSupport) {
            return;
        }
        super.onPause();
        // Detaches the list adapter and hides the document area; the countdown timer and the
        // dialog are not touched here.
        resetFileView();
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.redirect(new Object[0], this, patchRedirect, false, 2365, new Class[0], Void.TYPE).isSupport) {
            return;
        }
        super.onDestroy();
        resetFileView();
    }

    /**
     * Looks up every child of the inflated layout into the public fields, and gives the list its
     * vertical layout manager and the scroll listener that detects the end of the document.
     */
    public final void initViews() {
        if (PatchDispatcher.redirect(new Object[0], this, patchRedirect, false, 2369, new Class[0], Void.TYPE).isSupport) {
            return;
        }
        fileLayout = findViewById(R.id.show_file_ll);
        loadingTipLayout = findViewById(R.id.show_file_loading_tip);
        layoutManager = new LinearLayoutManager(viewContext);
        fileFrame = findViewById(R.id.show_file_fl);
        fileRecyclerView = findViewById(R.id.show_file_rv);
        fileRecyclerView.setLayoutManager(layoutManager);
        fileRecyclerView.addOnScrollListener(scrollListener);
        ScrollSpeedLimitUtil.limitScrollSpeed(fileRecyclerView);
        errorLayout = findViewById(R.id.show_file_error_ll);
        errorContentText = findViewById(R.id.show_file_error_content);
        errorContentTv = findViewById(R.id.show_file_error_content_tv);
        errorContentLayout = findViewById(R.id.show_file_error_content_ll);
        checkPassButton = findViewById(R.id.show_file_check_pass);
        ignoreButton = findViewById(R.id.show_file_ignore);
        retryButton = findViewById(R.id.show_file_retry);
        pauseContentLayout = findViewById(R.id.pause_content_ll);
        pauseTipTv = findViewById(R.id.pause_tip_tv);
        nextButton = findViewById(R.id.file_show_next_btn);
    }

    /**
     * 重置单证投屏页面UI状态.
     */
    public void resetFileView() {
        if (PatchDispatcher.redirect(new Object[0], this, patchRedirect, false, 2375, new Class[0], Void.TYPE).isSupport) {
            return;
        }
        // Both the field and the RecyclerView's adapter are cleared, so the next showDocumentView
        // builds a new adapter instead of appending.
        fileNodeAdapter = null;
        fileRecyclerView.setAdapter(null);
        fileFrame.setVisibility(GONE);
    }

    /**
     * Marks the document as read when the user has scrolled the last page fully into view.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static PatchChange innerPatchRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recylerView, int newState) {
            if (PatchDispatcher.redirect(new Object[]{recylerView, new Integer(newState)}, this, innerPatchRedirect, false, 2389, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupport) {
                return;
            }
            super.onScrollStateChanged(recylerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recylerView, int dx, int dy) {
            if (PatchDispatcher.redirect(new Object[]{recylerView, new Integer(dx), new Integer(dy)}, this, innerPatchRedirect, false, 2390, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupport) {
                return;
            }
            super.onScrolled(recylerView, dx, dy);
            // The last child held by the layout manager is taken as the last visible row; its
            // bottom edge is compared with the list's bottom edge minus its bottom padding.
            View lastVisibleItem = recylerView.getLayoutManager().getChildAt(recylerView.getLayoutManager().getChildCount() - 1);
            int bottom = lastVisibleItem.getBottom();
            int listBottom = recylerView.getBottom() - recylerView.getPaddingBottom();
            int position = recylerView.getLayoutManager().getPosition(lastVisibleItem);
            // Both tests must hold: the row is flush with the bottom and it is the final adapter
            // position. For example, with 5 items, position 4 flush at the bottom passes, while
            // position 3 flush at the bottom does not.
            if (bottom == listBottom && position == recylerView.getLayoutManager().getItemCount() - 1) {
                // While the adapter still reports it is loading, reaching the bottom does not
                // count, so a half-loaded last image cannot unlock the next button.
                if (!fileNodeAdapter.getLoadingState()) {
                    needReadComplete = true;
                    updateButtonBackground(nextButton, true);
                }
            }
        }
    };

    //暂停时设置下一步倒计时
    public final void setupNextButtonCountDown(final TextView pauseView, final TextView nextView, Command command, final boolean editable) {
        // Fills in the pause tip and the button label, which falls back to "下一步", then starts the
        // countdown gate. A null or non-numeric countdown parses to 0, which leaves
        // countDownComplete true.
        if (PatchDispatcher.redirect(new Object[]{pauseView, nextView, command, new Byte(editable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2376, new Class[]{TextView.class, TextView.class, Command.class, Boolean.TYPE}, Void.TYPE).isSupport) {
            return;
        }
        String tipsContent = command.getBeforOperationText();
        final String operationBtnText = command.getOperationBtnText();
        pauseView.setText(tipsContent == null ? "" : tipsContent);
        nextView.setText(operationBtnText != null ? operationBtnText : "下一步");
        int countDownTime;
        try {
            countDownTime = Integer.parseInt(command.getCountDown());
        } catch (Exception e) {
            e.printStackTrace();
            countDownTime = 0;
        }
        // For a countdown of "5", the gate closes, the button turns grey, and a timer of 5000 ms
        // ticking every 1000 ms is built; a value of 0 or less only repaints the button.
        if (countDownTime > 0) {
            countDownComplete = false;
            updateButtonBackground(nextView, true);
            // Without a FragmentActivity no timer is built, so countDownComplete stays false and
            // only a force-pass long press can open that gate.
            if (viewContext != null && viewContext instanceof FragmentActivity) {
                countDownTimer = new RecordCountDownTimer((FragmentActivity) viewContext, countDownTime * 1000, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {

                    public static PatchChange innerPatchRedirect;

                    @Override
                    public void onTick(long millisUntilCount) {
                        if (PatchDispatcher.redirect(new Object[]{new Long(millisUntilCount)}, this, innerPatchRedirect, false, 2387, new Class[]{Long.TYPE}, Void.TYPE).isSupport) {
                            return;
                        }
                        // Adding 500 before dividing rounds to the nearest second; 4600 ms left
                        // gives (4600+500)/1000 = 5, so the label reads "下一步(5)".
                        nextView.setText((operationBtnText != null ? operationBtnText + "(" : "下一步(") + (millisUntilCount + 500) / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        if (PatchDispatcher.redirect(new Object[0], this, innerPatchRedirect, false, 2388, new Class[0], Void.TYPE).isSupport) {
                            return;
                        }
                        // The caller's editable flag is reused here; showDocumentView passes true,
                        // so the button turns active only if reading is also complete.
                        countDownComplete = true;
                        updateButtonBackground(nextView, editable);
                        nextView.setText(operationBtnText == null ? "下一步" : operationBtnText);
                    }
                });
            } else {
                DrLogger.d("RECORDING", "新远程单证投屏View-countDownNextSetup：定时器入参非FragmentActivity类型");
            }
        } else {
            countDownComplete = true;
            updateButtonBackground(nextView, editable);
        }
    }

    /**
     * One listener serves all three failure choices. The position handed to speak (0 pass, 1
     * retry, 2 ignore) comes back here and selects the action.
     */
    public ISynthesizerControlListener speakListener = new ISynthesizerControlListener() {

        public static PatchChange innerPatchRedirect;

        @Override
        public void onSpeakBeginFirst(int position) {
        }

        @Override
        public void onSpeakBegin(int position) {
            if (PatchDispatcher.redirect(new Object[]{new Integer(position)}, this, innerPatchRedirect, false, 2381, new Class[]{Integer.TYPE}, Void.TYPE).isSupport) {
                return;
            }
            PaLogger.i("failureHandleListener, onSpeakBegin=");
        }

        @Override
        public void onSpeakSuccess(int position) {
            if (PatchDispatcher.redirect(new Object[]{new Integer(position)}, this, innerPatchRedirect, false, 2383, new Class[]{Integer.TYPE}, Void.TYPE).isSupport) {
                return;
            }
            PaLogger.i("failureHandleListener, onSpeakSuccess speakCode=" + position);
            handleFailureAction(position);
        }

        @Override
        public void onSpeakProgress(float percent, int position) {
        }

        // A failed voice tip still carries out the chosen action after the toast, so the flow is
        // never left waiting on speech.
        @Override
        public void onSpeakFailed(int position, int failedCode) {
            if (PatchDispatcher.redirect(new Object[]{new Integer(position), new Integer(failedCode)}, this, innerPatchRedirect, false, 2384, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupport) {
                return;
            }
            PaLogger.i("failureHandleListener, onSpeakFailed speakCode=" + position);
            PAFFToast.showBottom("语音播报失败");
            handleFailureAction(position);
        }

        @Override
        public boolean onCompleted(int position) {
            // Ends with false unless the dispatcher supplies a value; this callback only logs and
            // takes no action.
            PatchResult patchResult = PatchDispatcher.redirect(new Object[]{new Integer(position)}, this, innerPatchRedirect, false, 2382, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (patchResult.isSupport) {
                return ((Boolean) patchResult.result).booleanValue();
            }
            PaLogger.i("failureHandleListener, onCompleted speakCode=" + position);
            return false;
        }

        @Override
        public boolean onPreError(int position, int failedCode) {
            return false;
        }
    };

    /**
     * Hides the choice buttons so they cannot be pressed again, then maps the speak position to a
     * flow call. Any other position changes only the visibility.
     */
    public final void handleFailureAction(int speakCode) {
        if (PatchDispatcher.redirect(new Object[]{new Integer(speakCode)}, this, patchRedirect, false, 2371, new Class[]{Integer.TYPE}, Void.TYPE).isSupport) {
            return;
        }
        errorContentLayout.setVisibility(View.GONE);
        switch (speakCode) {
            case 0:
                //通过
                RecordFlow.getInstance().notifyPassed();
                break;
            case 1:
                //重试
                RecordFlow.getInstance().restartCurrent();
                break;
            case 2:
                //忽略
                RecordFlow.getInstance().cancelCommand("02");
                break;
            default:
        }
    }

    //投屏按钮
    public TextView checkPassButton;//PMS通过时提示
    public TextView ignoreButton;//PMF忽略时提示
    public TextView retryButton;//重试时提示
    //配置失败提示信息内容
    public void showFailureView(Command command, String code, int failType, String desc) {
        if (PatchDispatcher.redirect(new Object[]{command, code, new Integer(failType), desc}, this, patchRedirect, false, 2378, new Class[]{Command.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupport) {
            return;
        }

        // All three choice flags are reset, so each new failure screen accepts a fresh choice.
        checkPassClicked = false;
        ignoreClicked = false;
        retryClicked = false;

        // The message begins with this header, and each offered choice adds a bullet line after
        // it.
        final String successMsg = "您可以选择：";
        String passMsg = successMsg;
        final String sep = "\n \u2022 ";
        // Configured labels replace the button texts only when they are non-empty; otherwise the
        // previous text stays on the button.
        if (command.getPmsCustomText() != null && command.getPmsCustomText().length() > 0) {
            checkPassButton.setText(command.getPmsCustomText());
        }
        if (command.getPmfCustomText() != null && command.getPmfCustomText().length() > 0) {
            ignoreButton.setText(command.getPmfCustomText());
        }
        if (command.getRetryCustomText() != null && command.getRetryCustomText().length() > 0) {
            retryButton.setText(command.getRetryCustomText());
        }
        // Code "0" offers retry alone with a fixed label. For failType 7 the message becomes
        // "您可以选择：" followed by a bullet reading "重试（重试尝试获取空中签名内容）".
        if ("0".equals(code)) {
            retryButton.setText("重试");
            checkPassButton.setVisibility(View.GONE);
            ignoreButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            if (7 == failType) {
                passMsg += (sep + "重试（重试尝试获取空中签名内容）");
            } else {
                passMsg += (sep + "重试（系统重试尝试投屏）");
            }
        } else {
            // Each choice is shown only when its command flag is exactly "1", and its bullet reads
            // the custom text followed by the tip in full-width brackets. Empty parts become "",
            // which leaves bare brackets.
            if ("1".equals(command.getPassMarkSuccess())) {
                checkPassButton.setVisibility(View.VISIBLE);
                passMsg += (sep +
                    (TextUtils.isEmpty(command.getPmsCustomText()) ? "" : command.getPmsCustomText())
                        + "（" +
                    (TextUtils.isEmpty(command.getPmsBtnTextTips()) ? "" : command.getPmsBtnTextTips()) + "）");
            } else {
                checkPassButton.setVisibility(View.GONE);
            }

            if ("1".equals(command.getPassMarkFailure())) {
                ignoreButton.setVisibility(View.VISIBLE);
                passMsg += (sep +
                    (TextUtils.isEmpty(command.getPmfCustomText()) ? "" : command.getPmfCustomText())
                        + "（" +
                    (TextUtils.isEmpty(command.getPmfBtnTextTips()) ? "" : command.getPmfBtnTextTips()) + "）");
            } else {
                // With ignore not configured, only an error event is recorded and the ignore
                // button's visibility is left as it was.
                RecordTrack.recordError("未配置忽略，指令重试次数用完");
            }

            // config retry button
            if ("1".equals(command.getRetry())) {
                retryButton.setVisibility(View.VISIBLE);
                passMsg += (sep +
                    (TextUtils.isEmpty(command.getRetryCustomText()) ? "" : command.getRetryCustomText())
                        + "（" +
                    (TextUtils.isEmpty(command.getRetryBtnTextTips()) ? "" : command.getRetryBtnTextTips()) + "）");
            } else {
                retryButton.setVisibility(View.GONE);
            }
        }

        String contentFailureText;
        // The air-signature case uses a fixed heading. Other cases use desc, with a default
        // heading when desc is empty.
        if (7 == failType) {
            contentFailureText = "空中签名内容获取失败";
        } else {
            contentFailureText = desc.isEmpty() ? "单证投屏内容获取失败" : desc;
        }
        errorContentText.setText(contentFailureText);
        errorContentTv.setText(passMsg);

        // The failure area replaces the loading, document and pause areas; the list's adapter is
        // left attached.
        fileLayout.setVisibility(View.VISIBLE);
        loadingTipLayout.setVisibility(View.GONE);
        fileFrame.setVisibility(View.GONE);

        errorLayout.setVisibility(View.VISIBLE);
        errorContentLayout.setVisibility(View.VISIBLE);
        pauseContentLayout.setVisibility(View.GONE);
    }

    /**
     * The button turns grey only when editable is true and either gate is still closed. For
     * example, reading done with 2 s left on the countdown gives grey, while editable false always
     * gives the active background.
     */
    public final void updateButtonBackground(final TextView nextView, boolean editable) {
        if (PatchDispatcher.redirect(new Object[]{nextView, new Byte(editable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2377, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupport) {
            return;
        }
        Resources rs = viewContext.getResources();
        if ((!needReadComplete || !countDownComplete) && editable) {
            nextView.setBackground(rs.getDrawable(R.drawable.dr_btn_bg_disable));
        } else {
            nextView.setBackground(rs.getDrawable(R.drawable.dr_btn_bg_sure));
        }
    }

    // 展示单证内容方法
    public void showDocumentView(Command cmd, DocumentInfo value) {
        if (PatchDispatcher.redirect(new Object[]{cmd, value}, this, patchRedirect, false, 2374, new Class[]{Command.class, DocumentInfo.class}, Void.TYPE).isSupport) {
            return;
        }
        // Reading is reset for every batch, but the line below that checks the read-completed flag
        // decides its final value for this batch.
        needReadComplete = false;
        fileLayout.setVisibility(View.VISIBLE);
        loadingTipLayout.setVisibility(View.GONE);
        fileFrame.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        errorContentLayout.setVisibility(View.GONE);

        // The first batch after a reset creates the adapter, shows the pause area and starts the
        // countdown. Later batches only append image ids, so the countdown runs once per command.
        if (fileNodeAdapter == null) {
            fileNodeAdapter = new FileNodeAdapter(viewContext, value.getDocumentIds());
            fileRecyclerView.setAdapter(fileNodeAdapter);
            pauseContentLayout.setVisibility(View.VISIBLE);
            setupNextButtonCountDown(pauseTipTv, nextButton, cmd, true);
        } else {

            fileNodeAdapter.appendImages(value.getDocumentIds());
        }
        // A read-completed flag of "0" means no scrolling is required, so the reading gate opens
        // at once. Any other value, including null, leaves it closed until the bottom is reached.
        needReadComplete = "0".equals(cmd.getReadCompletedClick());
        updateButtonBackground(nextButton, true);
        // The listener is set again on every batch and replaces the previous one; onClick removes
        // it when the panel is left.
        nextButton.setOnLongClickListener(new View.OnLongClickListener() {
            public static PatchChange innerPatchRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchResult patchResult = PatchDispatcher.redirect(new Object[]{v}, this, innerPatchRedirect, false, 2385, new Class[]{View.class}, Boolean.TYPE);
                if (patchResult.isSupport) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                //长按重新获取通知
                ICommonHttpRequest nextForcePass = CommonHttpRequestList.getInstance().getCommonHttpRequest("7");
                if (nextForcePass != null) {
                    nextForcePass.setHttpResponse(new ICommonHttpResponse() {

                        public static PatchChange innerPatchRedirect;

                        @Override
                        public void onSuccessList() {
                        }

                        @Override
                        public void onSuccess(Map<String, Object> httpResult) {
                            if (PatchDispatcher.redirect(new Object[]{httpResult}, this, innerPatchRedirect, false, 2386, new Class[]{Map.class}, Void.TYPE).isSupport) {
                                return;
                            }
                            // The flags open only when the shared constant is "1". It is set back
                            // to "0" at once so the same value cannot grant a second pass, and
                            // editable false makes the button active regardless.
                            if ("1".equals(CommonConstants.NEXT_FORCE_PASS_COMMAND)) {
                                CommonConstants.NEXT_FORCE_PASS_COMMAND = "0";
                                countDownComplete = true;
                                needReadComplete = true;
                                updateButtonBackground(nextButton, false);
                            }
                        }

                        @Override
                        public void onFailure(Map<String, Object> httpResult) {
                        }
                    });
                    nextForcePass.startHttpRequest(null);
                }
                // Returning true consumes the long press, so a normal click is not fired as well.
                return true;
            }
        });
    }

    // 展示暂停状态方法
    public void showPauseState(Command cmd) {
        if (PatchDispatcher.redirect(new Object[]{cmd}, this, patchRedirect, false, 2372, new Class[]{Command.class}, Void.TYPE).isSupport) {
            return;
        }

        // Only greys the button and shows the pause area; the gate flags are not changed here.
        pauseContentLayout.setVisibility(View.VISIBLE);
        nextButton.setBackgroundResource(R.drawable.dr_btn_bg_disable);
    }

    // 展示Loading方法
    public void showLoadingView(Command cmd) {
        if (PatchDispatcher.redirect(new Object[]{cmd}, this, patchRedirect, false, 2373, new Class[]{Command.class}, Void.TYPE).isSupport) {
            return;
        }
        // Shows the loading tip inside the parent area and hides the document, failure and pause
        // areas; the list's adapter is not touched.
        fileLayout.setVisibility(View.VISIBLE);
        loadingTipLayout.setVisibility(View.VISIBLE);
        fileFrame.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        errorContentLayout.setVisibility(View.GONE);
        pauseContentLayout.setVisibility(View.GONE);
    }
}
