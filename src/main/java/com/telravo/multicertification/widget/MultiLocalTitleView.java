/*
 * Builds the local top bar of a multi-party recording screen: a next button, start and stop
 * recording buttons, a speech-speed setting label and a microphone toggle, all wired to the
 * hosting MultiRecordCertificationActivity. bindCommand is the entry point for each new command.
 * It records whether the command locks the mic or is a risk command, then applyBanAction sets the
 * mic icon, the RemoteRecordManager microphone state and the shared micMuted flag, and
 * refreshRiskVoice starts or stops risk-voice recognition to match. The micVoiceInterface
 * callbacks pause the mic controls while a broadcast is spoken and restore them when it ends,
 * handing the work to the share-screen title bar when the local container is hidden.
 * showSpeedSettingDialog lets the user preview male and female speech speeds and save them in the
 * "pa_recorded" preferences.
 */
package com.telravo.multicertification.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.asr.znzj.MicActionOfVoiceInterface;
import com.pingan.ai.asr.znzj.SpeechRecognizeControl;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import app.recording.location.RecordUserRole;
import jalnoza.command.RecordFlow;
import app.record.core.media.speech.SpeechManager;
import app.speech.SpeechPlayerFactory;

/**
 * The code casts the host context to MultiRecordCertificationActivity, AppCompatActivity,
 * FragmentActivity and Activity without checks, so it must be all of these; any other context
 * fails with ClassCastException when the first such path runs.
 */
public class MultiLocalTitleView extends RelativeLayout {
    /**
     * Hook checked at the start of most methods: when PatchProxy.proxy reports the call as
     * supported, the method returns at once, or returns the proxy's result, and its own body does
     * not run. Each anonymous class declares its own field of the same name.
     */
    public static ChangeQuickRedirect patchProxy;
    public Context context;

    public Button nextButton;                          //下一步按钮
    public LinearLayout processListContainer;
    public TextView speedSetView;                     //语速设置
    public TextView voiceSizeView;                    //声音设置  voice_size
    public Button startRecordButton;                   //发起录制按钮
    public Button stopRecordButton;                    //停止录制按钮
    public ImageView microphoneImage;

    public Command command;                            //当前指令
    public View localContainer;                        //本地展示容器
    public MultiShareTitleView shareTitleView;         //屏幕共享顶部栏
    /**
     * Static, so one value is shared by every instance. It is true only when the current command
     * is a risk command and the mic is off (see isMicForbidden), and resetMicState forces it to
     * false.
     */
    public static boolean micMuted;                         //麦克风是否禁用
    /**
     * Read once in the constructor. When false, refreshRiskVoice does nothing, and the pause and
     * resume methods instead send the remote side a clickable flag.
     */
    public boolean isAiCheckEnabled;   //AI质检是否可用
    /**
     * Set by markVoiceLocked and cleared by bindCommand; while true, refreshRiskVoice returns
     * before it touches the recognizer.
     */
    public boolean isVoiceLocked;
    /**
     * Mirrors the last state this view pushed to RemoteRecordManager.setMicrophoneState.
     */
    public boolean isMicEnabled = true;   //麦克风是否启用中
    /**
     * True for commands whose second type is "11". It keeps the mic icon unclickable whatever
     * setMicClickable is asked, and it makes the mic click handler and refreshRiskVoice skip
     * recognition.
     */
    public boolean isMicLocked = false;           //麦克风是否被锁定
    /**
     * True for commands whose second type is "33". It is half of the isMicForbidden condition and,
     * like isMicLocked, blocks refreshRiskVoice.
     */
    public boolean isRiskCommand;

    public MultiLocalTitleView(Context context) {
        this(context, null);
    }

    public MultiLocalTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before initViews because the findViewById calls need the children in
     * place. initListeners must follow initViews because it attaches to the fields that initViews
     * fills.
     */
    public MultiLocalTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.ocft_multi_local_title, this);
        // The value is copied into the field here, so later changes to the setting are not seen by
        // this instance.
        isAiCheckEnabled = CommonConstants.getAiCheckByIndex(4);
        initViews();
        initListeners();
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nextButton = findViewById(R.id.btn_next);
        // Users who are not of the default type never see the next button; this class hides it
        // here and never shows it again.
        if(!RecordUserRole.getInstance().isDefaultUserType()){
            nextButton.setVisibility(View.GONE);
        }
        processListContainer = findViewById(R.id.ll_process_list_title_container);
        speedSetView = findViewById(R.id.tv_speed_set);
        voiceSizeView = findViewById(R.id.tv_voice_size);
        startRecordButton = findViewById(R.id.start_record);
        stopRecordButton = findViewById(R.id.btn_stop_record);
        microphoneImage = findViewById(R.id.microphone_local);
    }

    public final void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nextButton.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchProxy, false, 2527, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The button disables itself before starting, so further taps are ignored; nothing
                // in this class enables it again.
                nextButton.setEnabled(false);
                RecordTrack.recordEvent("点击右上角下一步");
                ((MultiRecordCertificationActivity)context).startRecordClick2();
            }
        });
        speedSetView.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchProxy, false, 2528, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //语音播报设置 speed
                showSpeedSettingFor(MultiLocalTitleView.this);
            }
        });
        // Starts recording through the same activity call as the next button, but this button
        // stays enabled.
        startRecordButton.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchProxy, false, 2529, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ((MultiRecordCertificationActivity) context).startRecordClick2();
            }
        });
        stopRecordButton.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchProxy, false, 2530, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tap is logged through the error channel, then the activity's onBackEvent
                // takes over.
                RecordTrack.recordError("点击停止录制");
                ((MultiRecordCertificationActivity) context).onBackEvent();
            }
        });
        microphoneImage.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchProxy, false, 2531, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The current state is read from the icon itself. If the drawable shares its
                // constant state with microphone_enable, the mic counts as on and is turned off;
                // otherwise it is turned on. The icon, the RemoteRecordManager state and
                // isMicEnabled change together so they stay in step.
                if (ContextCompat.getDrawable(getHostContext(MultiLocalTitleView.this), R.mipmap.microphone_enable).getConstantState().equals(microphoneImage.getDrawable().getCurrent().getConstantState())) {
                    //当前麦克风开启，点击后关闭
                    microphoneImage.setImageDrawable(ContextCompat.getDrawable(getHostContext(MultiLocalTitleView.this), R.mipmap.microphone_disable));
                    DrLogger.d("RECORDING", "点击关闭了麦克风");
                    RemoteRecordManager.getInstance().setMicrophoneState(false);
                    isMicEnabled = false;
                } else {
                    microphoneImage.setImageDrawable(ContextCompat.getDrawable(getHostContext(MultiLocalTitleView.this), R.mipmap.microphone_enable));
                    DrLogger.d("RECORDING", "点击打开了麦克风");
                    RemoteRecordManager.getInstance().setMicrophoneState(true);
                    isMicEnabled = true;
                }
                // Recomputed after each toggle. With a risk command active, switching the mic off
                // sets the shared flag to true and switching it back on clears it.
                micMuted = checkMicForbidden(MultiLocalTitleView.this);
                String src = "";
                // The share title bar records the new state and returns text that is used only in
                // the log lines below; without a share bar the text stays empty.
                if (getShareTitleView(MultiLocalTitleView.this) != null) {
                    src = getShareTitleView(MultiLocalTitleView.this).recordMicState(isMicEnabled);
                }
                // Locked-mic and risk commands leave recognition as it is; only other commands
                // restart or stop risk-voice recognition to follow the toggle.
                if (readMicLocked(MultiLocalTitleView.this) || readRiskCommand(MultiLocalTitleView.this)) {
                    DrLogger.i("COMMON", "MultiLocalTitleView mic action 语音播报或者语音识别 return" + src);
                    return;
                }
                DrLogger.i("COMMON", "MultiLocalTitleView mic action " + src);
                refreshRiskVoiceFor(MultiLocalTitleView.this);
            }
        });
    }

    /**
     * Static forwarders take the view as a parameter and are called from the anonymous listeners;
     * this one opens the speed dialog.
     */
    public static void showSpeedSettingFor(MultiLocalTitleView titleView) {
        if (PatchProxy.proxy(new Object[]{titleView}, null, patchProxy, true, 2517, new Class[]{MultiLocalTitleView.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.showSpeedSettingDialog();
    }

    /**
     * Plain field readers. localContainer and shareTitleView stay null until bindCommand looks
     * them up, so callers must handle null.
     */
    public static Context getHostContext(MultiLocalTitleView titleView) {
        return titleView.context;
    }

    public static View getLocalContainer(MultiLocalTitleView titleView) {
        return titleView.localContainer;
    }

    public static MultiShareTitleView getShareTitleView(MultiLocalTitleView titleView) {
        return titleView.shareTitleView;
    }

    /**
     * Returns the proxy's result when it handles the call, otherwise the view's own
     * isMicForbidden.
     */
    public static boolean checkMicForbidden(MultiLocalTitleView titleView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{titleView}, null, patchProxy, true, 2518, new Class[]{MultiLocalTitleView.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : titleView.isMicForbidden();
    }

    public static boolean readMicLocked(MultiLocalTitleView titleView) {
        return titleView.isMicLocked;
    }

    public static boolean readRiskCommand(MultiLocalTitleView titleView) {
        return titleView.isRiskCommand;
    }

    public static void refreshRiskVoiceFor(MultiLocalTitleView titleView) {
        if (PatchProxy.proxy(new Object[]{titleView}, null, patchProxy, true, 2519, new Class[]{MultiLocalTitleView.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.refreshRiskVoice();
    }

    /**
     * True only for a risk command with the mic off: isRiskCommand true and isMicEnabled false
     * gives true, and every other combination gives false.
     */
    public final boolean isMicForbidden() {
        return this.isRiskCommand && !this.isMicEnabled;
    }

    /**
     * Forces the mic back on. The icon is reset only when both the view and the context exist, but
     * the RemoteRecordManager state and isMicEnabled are set in every case.
     */
    public void resetMicIcon() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.microphoneImage != null && this.context != null) {
            this.microphoneImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.mipmap.microphone_enable));
        }
        RemoteRecordManager.getInstance().setMicrophoneState(true);
        this.isMicEnabled = true;
    }

    /**
     * Runs while a broadcast is spoken and does nothing before a command is bound. The mic is
     * forced on and made unclickable, and when AI check is off the remote side gets a type "35"
     * message with can-click "0".
     */
    public void pauseMicControls() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!(this.command == null)) {
            resetMicIcon();
            setMicClickable(false);
            if (!isAiCheckEnabled) {
                MessageData.RiskVoiceAndIsClickAction riskVoiceAndIsClickAction = new MessageData.RiskVoiceAndIsClickAction();
                riskVoiceAndIsClickAction.setCanClick("0");
                ((MultiRecordCertificationActivity) context).sendMessage2(riskVoiceAndIsClickAction,"35", "", "", null);
            }
        }
    }

    /**
     * Undoes pauseMicControls. applyBanAction restores the mic state the command asks for, and
     * clicking is re-enabled unless the command locks the mic. Without AI check, a type "35"
     * message with can-click "1" is sent. Does nothing when no command is bound.
     */
    public void resumeMicControls() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!(this.command == null)) {
            applyBanAction(this.command);
            setMicClickable(true);
            if (!isAiCheckEnabled) {
                MessageData.RiskVoiceAndIsClickAction riskVoiceAndIsClickAction = new MessageData.RiskVoiceAndIsClickAction();
                riskVoiceAndIsClickAction.setCanClick("1");
                ((MultiRecordCertificationActivity) context).sendMessage2(riskVoiceAndIsClickAction, "35", "", "", null);
            }
        }
    }

    /**
     * Drops the voice callback, so getMicVoiceInterface returns null from here on; callers that
     * already hold the callback keep it.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "MultiLocalTitleView destroy");
        this.micVoiceInterface = null;
    }

    /**
     * Turns the local mic back on and, when a share title bar is bound, asks it to reset its own
     * mic state.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetMicIcon();
        if (this.shareTitleView != null) {
            this.shareTitleView.resetMicState();
        }
    }

    /**
     * Reapplies the current command's ban action, which also re-runs refreshRiskVoice; does
     * nothing when no command is bound.
     */
    public void refreshCommand() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.command != null) {
            applyBanAction(this.command);
        }
    }

    /**
     * Callbacks for the start and end of a broadcast. Both hop to the UI thread and do nothing
     * once the host activity is finishing or destroyed. If the local container is GONE, the share
     * title bar's controls are paused or resumed instead of this view's. If either view has not
     * been looked up yet, this view handles the call.
     */
    public MicActionOfVoiceInterface micVoiceInterface = new MicActionOfVoiceInterface() {
        public static ChangeQuickRedirect patchProxy;
        /**
         * 语音播报完成
         */
        @Override
        public void onSpeakSuccess() {
            if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2520, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getHostContext(MultiLocalTitleView.this) != null) {
                if ((!((FragmentActivity) getHostContext(MultiLocalTitleView.this)).isFinishing()) && (!((FragmentActivity) getHostContext(MultiLocalTitleView.this)).isDestroyed())) {
                    ((MultiRecordCertificationActivity) getHostContext(MultiLocalTitleView.this)).runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect patchProxy;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2523, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Checked again because the runnable runs later than the check above.
                            if (getHostContext(MultiLocalTitleView.this) == null) {
                                return;
                            }
                            //放开麦克风 resume mic
                            if ((getLocalContainer(MultiLocalTitleView.this) == null) || (getShareTitleView(MultiLocalTitleView.this) == null)) {
                                resumeMicControls();
                            } else {
                                // A hidden local container sends the resume to the share title
                                // bar; any other visibility, including INVISIBLE, keeps it here.
                                if (View.GONE == getLocalContainer(MultiLocalTitleView.this).getVisibility()) {
                                    getShareTitleView(MultiLocalTitleView.this).resumeMicControls();
                                } else {
                                    resumeMicControls();
                                }
                            }
                        }
                    });
                }
            }
        }

        /**
         * 语音播报失败
         */
        @Override
        public void onSpeakFailed() {
            if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2522, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Failure takes the same path as completion, so a failed broadcast still releases the
            // mic controls.
            onSpeakSuccess();
        }

        /**
         * 开始播报
         */
        @Override
        public void onSpeakBegin() {
            if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2521, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getHostContext(MultiLocalTitleView.this) != null) {
                if ((!((FragmentActivity) getHostContext(MultiLocalTitleView.this)).isFinishing()) && (!((FragmentActivity) getHostContext(MultiLocalTitleView.this)).isDestroyed())) {
                    ((MultiRecordCertificationActivity) getHostContext(MultiLocalTitleView.this)).runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect patchProxy;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2524, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (getHostContext(MultiLocalTitleView.this) == null) {
                                return;
                            }
                            //语音播报时 pause
                            if ((getLocalContainer(MultiLocalTitleView.this) == null) || (getShareTitleView(MultiLocalTitleView.this) == null)) {
                                pauseMicControls();
                            } else {
                                // Same routing as onSpeakSuccess, but the share bar is paused with
                                // disableMic.
                                if (View.GONE == getLocalContainer(MultiLocalTitleView.this).getVisibility()) {
                                    getShareTitleView(MultiLocalTitleView.this).disableMic();
                                } else {
                                    pauseMicControls();
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Returns null after release.
     */
    public MicActionOfVoiceInterface getMicVoiceInterface() {
        return this.micVoiceInterface;
    }

    /**
     * Each seek bar stores the speed plus 500: progress 0 means -500, progress 500 means 0, and
     * the maximum is 500 plus that voice's fast-speech limit. Speeds are kept as strings in
     * one-element arrays so the seek-bar listeners and the save button can share and update them.
     */
    public final void showSpeedSettingDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2507, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View speedSettingView = inflate(this.context, R.layout.ai_dialog_speed_setting, null);

        TextView manSpeedView = (TextView) speedSettingView.findViewById(R.id.man_speed);
        TextView womanSpeedView = (TextView) speedSettingView.findViewById(R.id.women_speed);

        SeekBar manSeekBar = (SeekBar) speedSettingView.findViewById(R.id.man_seekBar);
        final String[] manSpeedValue = new String[1];
        // Replaces the SpeechManager's control listener; only a failed preview is acted on, with a
        // toast.
        SpeechManager.getInstance(this.context).setControlListener(new ISynthesizerControlListener() {
                                                                       public static ChangeQuickRedirect patchProxy;

                                                                       @Override
                                                                       public void onSpeakBegin(int i) {
                                                                       }

                                                                       @Override
                                                                       public void onSpeakSuccess(int i)
                                                                       {
                                                                       }

                                                                       @Override
                                                                       public void onSpeakProgress(float v, int i)
                                                                       {
                                                                       }

                                                                       @Override
                                                                       public void onSpeakBeginFirst(int i)
                                                                       {
                                                                       }

                                                                       @Override
                                                                       public boolean onCompleted(int question)
                                                                       {
                                                                           return false;
                                                                       }

                                                                       @Override
                                                                       public void onSpeakFailed(int question, int sentenceId)
                                                                       {
                                                                           if (PatchProxy.proxy(new Object[]{Integer.valueOf(question), Integer.valueOf(sentenceId)}, this, patchProxy, false, 2532, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                                                                           {
                                                                               return;
                                                                           }
                                                                           PAFFToast.showBottom("试听播报语音失败");
                                                                       }

                                                                       @Override
                                                                       public boolean onPreError(int speakId, int cancelType) {
                                                                           return false;
                                                                       }
                                                                   }
        );

        // For example, a limit of 200 would make the bar run from 0 to 700 and the label from -500
        // to 200.
        manSeekBar.setMax(500 + CommonConstants.FAST_SPEECH_MAN);
        manSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, Integer.valueOf(progress), Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this, patchProxy, false, 2533, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs for user drags and for the setProgress calls below, since the listener is
                // attached first; progress 320 shows -180.
                manSpeedView.setText("男生播报（" + (progress - 500) + "）");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, patchProxy, false, 2534, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(seekBar.getProgress() - 500);
                sb.append("");
                // Only a finished drag updates the stored value and plays a preview at that speed;
                // dragging without letting go changes just the label.
                manSpeedValue[0] = sb.toString();
                SpeechPlayerFactory.setVoiceCode("10012S");
                String sampleText = "您现在听到的是语速值为" + (seekBar.getProgress() - 500) + "的语音播报试听样本";
                SpeechManager instance = SpeechManager.getInstance(MultiLocalTitleView.getHostContext(MultiLocalTitleView.this));
                instance.speak(sampleText, "", VoiceCodeCompatHelper.getManVoiceCode(), manSpeedValue[0], 0, 0);
            }
        });

        SeekBar womanSeekBar = (SeekBar) speedSettingView.findViewById(R.id.women_seekBar);
        womanSeekBar.setMax(500 + CommonConstants.FAST_SPEECH_WOMAN);
        final String[] womanSpeedValue = new String[1];

        womanSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, Integer.valueOf(progress), Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this, patchProxy, false, 2535, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                womanSpeedView.setText("女生播报（" + (progress - 500) + "）");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, patchProxy, false, 2536, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(seekBar.getProgress() - 500);
                sb.append("");
                womanSpeedValue[0] = sb.toString();
                SpeechPlayerFactory.setVoiceCode("10012S");
                String sampleText = "您现在听到的是语速值为" + (seekBar.getProgress() - 500) + "的语音播报试听样本";
                SpeechManager instance = SpeechManager.getInstance(MultiLocalTitleView.getHostContext(MultiLocalTitleView.this));
                instance.speak(sampleText, "", VoiceCodeCompatHelper.getWomanVoiceCode(), womanSpeedValue[0], 0, 0);
            }
        });
        // An empty stored value starts the bar at 500, which is speed 0.
        if ("".equals(SPUtils.getInstance(this.context, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED))) {
            manSeekBar.setProgress(500);
        } else {
            // Stored text that is not an integer makes parseInt throw, and the dialog is not
            // shown.
            int speedAdjust = Integer.parseInt(SPUtils.getInstance(this.context, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED));
            // At -500 the bar is set to progress 0. If it is already 0 the bar reports no change,
            // so the label is written here directly.
            if (-500 == speedAdjust) {
                manSpeedView.setText("男生播报（-500）");
            }
            // Only the upper end is clamped: a stored 900 with a limit of 200 becomes 200, which
            // is progress 700. A value below -500 gives negative progress, which SeekBar pins to
            // 0.
            if (speedAdjust > CommonConstants.FAST_SPEECH_MAN) {
                speedAdjust = CommonConstants.FAST_SPEECH_MAN;
            }
            manSeekBar.setProgress(500 + speedAdjust);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(manSeekBar.getProgress() - 500);
        sb.append("");
        // Seeded from the bar rather than from the stored text, so pressing save without dragging
        // writes back the clamped value.
        manSpeedValue[0] = sb.toString();

        // Same seeding as the male bar, read under the WOMAN_PALY_SPEED key.
        if ("".equals(SPUtils.getInstance(this.context, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED))) {
            womanSeekBar.setProgress(500);
        } else {
            int speedAdjust = Integer.parseInt(SPUtils.getInstance(this.context, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED));
            if (-500 == speedAdjust) {
                womanSpeedView.setText("女生播报（-500）");
            }
            if (speedAdjust > CommonConstants.FAST_SPEECH_WOMAN) {
                speedAdjust = CommonConstants.FAST_SPEECH_WOMAN;
            }
            womanSeekBar.setProgress(500 + speedAdjust);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(womanSeekBar.getProgress() - 500);
        sb2.append("");
        womanSpeedValue[0] = sb2.toString();

        // Save stops any preview, applies each speed to SpeechManager and writes it to
        // "pa_recorded". The male value goes in as the second setPlaySpeed argument and the female
        // value as the first, with the other argument left null.
        Dialog sapporoDialog = new OcftDrCommonDialog.Builder(this.context).setTitle("语音播报速度").setContentView(speedSettingView).setPositiveButton("保存设置", new DialogInterface.OnClickListener() {

            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchProxy, false, 2526, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                SpeechManager.peekInstance().stopSpeaking();
                if (manSpeedValue[0] != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(manSpeedValue[0]);
                    SpeechManager.setPlaySpeed(null, sb.toString());
                    SPUtils sPUtils = SPUtils.getInstance(MultiLocalTitleView.getHostContext(MultiLocalTitleView.this), "pa_recorded");
                    sPUtils.put(CommonConstants.MAN_PLAY_SPEED, manSpeedValue[0]);
                }
                if (womanSpeedValue[0] != null) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("");
                    sb3.append(womanSpeedValue[0]);
                    SpeechManager.setPlaySpeed(sb3.toString(), null);
                    SPUtils sPUtils2 = SPUtils.getInstance(MultiLocalTitleView.getHostContext(MultiLocalTitleView.this), "pa_recorded");
                    sPUtils2.put(CommonConstants.WOMAN_PALY_SPEED, womanSpeedValue[0]);
                }
            }
        }
        ).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public static ChangeQuickRedirect patchProxy;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchProxy, false, 2525, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel stops any preview and leaves both the stored and the active speeds as
                // they were.
                dialog.dismiss();
                SpeechManager.peekInstance().stopSpeaking();
            }
        }
        ).create();
        // Screen metrics come from the host window. On phones the dialog is 60% of the width, so
        // 1080 px gives 648 px; tablets use a fixed dimension.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((AppCompatActivity) this.context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        if (ScreenUtil.isTablet(this.context)) {
            sapporoDialog.getWindow().setLayout(this.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            sapporoDialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Not cancelable, so back presses and outside taps do nothing; only the two buttons close
        // it.
        sapporoDialog.setCancelable(false);
        sapporoDialog.show();
    }

    public TextView getTv_voice_size() {
        return this.voiceSizeView;
    }

    /**
     * Starts or stops risk-voice recognition for the current command to match isMicEnabled. It
     * returns early when the voice is locked. It does nothing for a locked-mic or risk command,
     * when AI check is off, when no command is bound, or when RecordFlow has no recognizer.
     */
    public final void refreshRiskVoice() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2508, new Class[0], Void.TYPE).isSupported || this.isVoiceLocked) {
            return;
        }
        if (!(this.isMicLocked || this.isRiskCommand || (!this.isAiCheckEnabled) || this.command == null)) {
            if (this.isMicEnabled) {
                SpeechRecognizeControl speechRecognizer = RecordFlow.getInstance().getSpeechRecognizer();
                if (speechRecognizer != null) {
                    speechRecognizer.startRiskVoice(this.command, true, "1");
                }
            } else {
                SpeechRecognizeControl speechRecognizer2 = RecordFlow.getInstance().getSpeechRecognizer();
                if (speechRecognizer2 != null) {
                    speechRecognizer2.stopRiskVoice(this.command, true, "0");
                }
            }
        }
    }

    /**
     * Holds refreshRiskVoice off until the next bindCommand clears the lock.
     */
    public void markVoiceLocked() {
        this.isVoiceLocked = true;
    }

    /**
     * Hides the mic icon and leaves the mic on; micMuted is cleared for every instance because it
     * is static. applyBanAction shows the icon again.
     */
    public void resetMicState() {
        if (PatchProxy.proxy(new Object[0], this, patchProxy, false, 2509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.microphoneImage.setVisibility(View.GONE);
        RemoteRecordManager.getInstance().setMicrophoneState(true);
        this.isMicEnabled = true;
        micMuted = false;
    }

    /**
     * A locked mic always ends up unclickable; otherwise the requested state is applied.
     */
    public void setMicClickable(boolean isClickable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isClickable ? (byte) 1 : (byte) 0)}, this, patchProxy, false, 2510, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isMicLocked) {
            this.microphoneImage.setClickable(false);
        } else {
            this.microphoneImage.setClickable(isClickable);
        }
    }

    /**
     * Shows the icon and sets the mic from the command's ban action. Ban action "1" turns the mic
     * off and "2" turns it on, but only when RecordUserRole reports no user-type match; a match,
     * or any other value, leaves the mic on. micMuted is then recomputed and recognition
     * refreshed, so isRiskCommand must already be set.
     */
    public final void applyBanAction(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, patchProxy, false, 2506, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        this.microphoneImage.setVisibility(View.VISIBLE);
        if (!RecordUserRole.getInstance().isUserTypeMatched() && "1".equals(command.getBanAction())) {
            this.microphoneImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.microphone_disable));
            RemoteRecordManager.getInstance().setMicrophoneState(false);
            this.isMicEnabled = false;
            micMuted = isMicForbidden();
        } else if (!RecordUserRole.getInstance().isUserTypeMatched() && "2".equals(command.getBanAction())) {
            this.microphoneImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.microphone_enable));
            RemoteRecordManager.getInstance().setMicrophoneState(true);
            this.isMicEnabled = true;
            micMuted = isMicForbidden();
        } else {
            this.microphoneImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.microphone_enable));
            RemoteRecordManager.getInstance().setMicrophoneState(true);
            this.isMicEnabled = true;
            micMuted = isMicForbidden();
        }
        refreshRiskVoice();
    }

    /**
     * Entry point for each new command. The local container and the share title bar are looked up
     * on the host activity on the first bind, and stay null if the activity lacks those ids.
     */
    public void bindCommand(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, patchProxy, false, 2505, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.localContainer == null) {
            this.localContainer = ((Activity) this.context).findViewById(R.id.ll_show_local_container);
        }
        if (this.shareTitleView == null) {
            this.shareTitleView = (MultiShareTitleView) ((Activity) this.context).findViewById(R.id.ll_share_show_title);
        }
        this.command = command;
        // A new command lifts any voice lock set by markVoiceLocked.
        this.isVoiceLocked = false;
        // isMicLocked must be set before setMicClickable, which reads it.
        if ("11".equals(command.getCmdSecondType())) {
            this.isMicLocked = true;
            setMicClickable(false);
        } else {
            this.isMicLocked = false;
            setMicClickable(true);
        }
        // Set before applyBanAction, which uses it through isMicForbidden and refreshRiskVoice.
        if ("33".equals(command.getCmdSecondType())) {
            this.isRiskCommand = true;
        } else {
            this.isRiskCommand = false;
        }
        applyBanAction(command);
    }
}
