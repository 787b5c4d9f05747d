/*
 * Runs the title bar of a shared-screen recording step, driving the microphone icon, the interrupt
 * button and risk-voice recognition from the current Command. bindCommand stores the command and
 * sets the lock and no-risk-voice flags, then applyCommand chooses the mic state, pushes it to
 * RemoteRecordManager and calls refreshRiskVoice, which starts or stops risk voice on the speech
 * recognizer only when none of its guards apply. Taps on the mic icon flip the same state, log
 * each change into a list capped at five entries and publish a muted flag to MultiLocalTitleView.
 * The fields micEnabled, micLocked, noRiskVoice, skipRiskVoice and command are shared by all these
 * paths, and enableMic, disableMic and resumeMicControls do nothing until bindCommand has set a
 * command. Most methods first call PatchProxy.proxy and return at once, with its result where they
 * return a value, when it reports isSupported.
 */
package com.telravo.multicertification.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;

import app.recording.location.RecordUserRole;
import jalnoza.command.RecordFlow;

import java.util.ArrayList;

/**
 * 共享
 */

public class MultiShareTitleView extends LinearLayout {
    /**
     * Passed to the outer class's PatchProxy.proxy calls; each anonymous listener declares its own
     * field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect patchChange;  //补丁集成需要

    public TextView titleTip;

    public ImageView micImage;

    public Button interruptButton;

    public View shareStatusView;
    public View switchScreenView;
    public LinearLayout processListContainer;

    /**
     * Kept from the constructor and cast to MultiRecordCertificationActivity by enableMic,
     * disableMic and the interrupt listener, so the view must be created with that activity as its
     * context or those casts throw ClassCastException.
     */
    public Context context;

    //是否启用麦克风，true可以，false禁用
    public boolean micEnabled = true;
    //是否锁定麦克风权限
    public boolean micLocked = false;
    //是否无风险语音
    public boolean noRiskVoice;

    //是否开启AI检查，开启时才同步风险语音
    public boolean aiCheckEnabled ;

    //同步静音操作记录
    public ArrayList<OcftLogDataBean.ItemList> opLogItems = new ArrayList<>();

    /**
     * Set only by bindCommand; enableMic, disableMic, resumeMicControls and refreshRiskVoice
     * return early while it is null.
     */
    public Command command;
    //是否跳过了startRiskVoice
    public boolean skipRiskVoice;

    public MultiShareTitleView(Context context) {
        this(context, null);
    }

    public MultiShareTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiShareTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.ocft_multi_share_title, this);
        // Read once here; every later AI-check test in this class uses this cached field.
        aiCheckEnabled = CommonConstants.getAiCheckByIndex(4);
        // initViews must run first, because initListeners attaches listeners to the micImage and
        // interruptButton it looks up.
        initViews();
        initListeners();
    }

    /**
     * Hands each buffered mute entry, oldest first, to the shared upload util; the list is left as
     * it is, so a second call passes the same entries again.
     */
    public void uploadLogs() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int index = 0; index < opLogItems.size(); ++index) {
            OcftLogHttpUtil.getInstance().addUploadLogData(opLogItems.get(index));
        }
    }

    public void enableMic() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (command == null) {
            return;
        }
        // Only a command with a non-empty before- or after-operation voice text changes anything;
        // the mic state is derived again from the command and the icon made tappable, though
        // setMicClickable keeps it locked while micLocked is set.
        if (hasOperationVoice()) {
            applyCommand(command);//更新麦克风状态
            setMicClickable(true);//更新麦克风是否可点击
            // With AI check off, refreshRiskVoice returns early, and the activity instead receives
            // a RiskVoiceAndIsClickAction with canClick "1" through sendMessage2.
            if(!aiCheckEnabled) {
                MessageData.RiskVoiceAndIsClickAction riskVoiceAndIsClickAction = new MessageData.RiskVoiceAndIsClickAction();
                riskVoiceAndIsClickAction.setCanClick("1");
                ((MultiRecordCertificationActivity) context).sendMessage2(riskVoiceAndIsClickAction, "35", "", "", null);
            }
        }
    }

    public void hideMicImage() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the icon; the next applyCommand makes it VISIBLE again.
        micImage.setVisibility(View.GONE);
    }

    public final void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        interruptButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchChange, false, 2566, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //点击中断录制
                RecordTrack.recordError("\u70b9\u51fb\u4e2d\u65ad\u5f55\u5236");
                ((MultiRecordCertificationActivity) getHostContext(MultiShareTitleView.this)).onBackEvent();
            }
        });

        micImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        patchChange, false,
                        2567, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //切换麦克风静音状态
                if (ContextCompat
                        .getDrawable(getHostContext(MultiShareTitleView.this), R.mipmap.microphone_enable)
                        .getConstantState()
                        .equals(micImage.getDrawable().getCurrent().getConstantState())){
                    micImage.setImageDrawable(ContextCompat.getDrawable(getHostContext(MultiShareTitleView.this),
                            R.mipmap.microphone_disable));
                    RemoteRecordManager.getInstance().setMicrophoneState(false);
                    micEnabled = false;
                } else {
                    micImage.setImageDrawable(ContextCompat.getDrawable(getHostContext(MultiShareTitleView.this),
                            R.mipmap.microphone_enable));
                    RemoteRecordManager.getInstance().setMicrophoneState(true);
                    micEnabled = true;
                }
                //给LocalTitleview发送静音状态
                MultiLocalTitleView.micMuted = checkMicForbidden(MultiShareTitleView.this);
                //记录静音日志
                String micState = recordMicState(micEnabled);
                // With the mic locked or risk voice disabled the recognizer is left alone;
                // refreshRiskVoice would also return early in these cases.
                if(isMicLocked(MultiShareTitleView.this) || isVoiceLimited(MultiShareTitleView.this)){
                    DrLogger.i("COMMON", "MultiShareTitleView mic action 语音播报或者语音识别 return" + micState);
                    return;
                }
                DrLogger.i("COMMON", "MultiShareTitleView mic action " + micState);
                //刷新风险语音状态
                refreshRiskVoiceFor(MultiShareTitleView.this);
            }
        });
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleTip = ((TextView) findViewById(R.id.tv_show_title_tip));
        micImage = ((ImageView) findViewById(R.id.microphone_share));
        interruptButton = ((Button) findViewById(R.id.btn_share_interrupt));
        shareStatusView = findViewById(R.id.tv_share_status);
        switchScreenView = findViewById(R.id.iv_switch_screen);
        processListContainer = findViewById(R.id.ll_process_list_title_container);
    }

    /**
     * True when either voice text is non-empty, e.g. an empty before text and a non-empty after
     * text gives true. It reads command without a null check, so callers test command first, as
     * enableMic and disableMic do.
     */
    public final boolean hasOperationVoice() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchChange, false, 2560, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return !TextUtils.isEmpty(command.getBeforOperationVoice()) || !TextUtils.isEmpty(command.getAfterOperationVoice());
    }

    public void disableMic() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (command == null) {
            return;
        }
        // Mirror of enableMic for commands with an operation voice: the mic is forced back on, not
        // muted, and its icon made untappable; with AI check off the activity receives canClick
        // "0".
        if (hasOperationVoice()) {
            resetMicState();//恢复麦克风为开启状态
            setMicClickable(false);//麦克风不可点击
            if(!aiCheckEnabled) {
                MessageData.RiskVoiceAndIsClickAction riskVoiceAndIsClickAction = new MessageData.RiskVoiceAndIsClickAction();
                riskVoiceAndIsClickAction.setCanClick("0");
                ((MultiRecordCertificationActivity) context).sendMessage2(riskVoiceAndIsClickAction, "35", "", "", null);
            }
        }
    }

    public void resetMicState() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks cover only the icon update; the recorder is switched on and micEnabled
        // set true even when micImage or context is null.
        if(micImage != null && context != null)
            micImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.microphone_enable));
        RemoteRecordManager.getInstance().setMicrophoneState(true);
        micEnabled = true;
    }

    /**
     * Static accessors that the anonymous listeners use to reach the outer instance's context and
     * flags.
     */
    public static Context getHostContext(MultiShareTitleView multiShareTitleView) {
        return multiShareTitleView.context;
    }

    public static boolean checkMicForbidden(MultiShareTitleView multiShareTitleView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{multiShareTitleView}, null, patchChange, true, 2564, new Class[]{MultiShareTitleView.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return multiShareTitleView.isMicForbidden();
    }

    public static boolean isMicLocked(MultiShareTitleView multiShareTitleView) {
        return multiShareTitleView.micLocked;
    }

    public static boolean isVoiceLimited(MultiShareTitleView multiShareTitleView) {
        return multiShareTitleView.noRiskVoice;
    }

    public static void refreshRiskVoiceFor(MultiShareTitleView multiShareTitleView) {
        if (PatchProxy.proxy(new Object[]{multiShareTitleView}, null, patchChange, true, 2565, new Class[]{MultiShareTitleView.class}, Void.TYPE).isSupported) {
            return;
        }
        multiShareTitleView.refreshRiskVoice();
    }

    /**
     * @return 返回true代表麦克风被禁止了
     */
    public final boolean isMicForbidden() {
        // Only a command of second type "33", which sets noRiskVoice, can make this true;
        // otherwise a muted mic still counts as not forbidden.
        if(noRiskVoice)
            return !micEnabled;
        return false;
    }

    public String recordMicState(boolean micEnabled) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Byte(micEnabled ? (byte) 1 : (byte) 0)}, this, patchChange, false, 2562, new Class[]{Boolean.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The returned value is only this state label, which the tap listener appends to its log
        // line; the stored item also carries a percent sign, a time label and
        // TimeUtil.getTimeStr().
        String micState = micEnabled ? "\u975e\u9759\u97f3" : "\u9759\u97f3";
        String date = "%" + "\u65f6\u95f4\uff1a"+TimeUtil.getTimeStr();
        String value = micState + date;
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemType("\u524d\u7aef\u57fa\u672c\u4fe1\u606f\u7c7b");
        itemList.setItemName("\u9759\u97f3\u6570\u636e");
        itemList.setItemValue(value);
        // Keeps at most five entries: with five already held, the oldest at index 0 is dropped
        // before adding, so after six taps the list holds taps two to six.
        if (opLogItems.size() >= 5) {
            opLogItems.remove(0);
            opLogItems.add(itemList);
        } else {
            opLogItems.add(itemList);
        }
        return micState;
    }

    public final void refreshRiskVoice() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any one of skipRiskVoice, micLocked, noRiskVoice, AI check being off or a null command
        // stops the refresh.
        if (skipRiskVoice) {
            return;
        }
        if (micLocked) {
            return;
        }
        if(noRiskVoice) {
            return;
        }
        if(!aiCheckEnabled) {
            return;
        }
        if (command == null) {
            return;
        }
        // Otherwise the recognizer from RecordFlow starts risk voice when the mic is on and stops
        // it when muted, passing the command each time.
        if (micEnabled) {
            RecordFlow.getInstance().getSpeechRecognizer().startRiskVoice(command, true, "1");
        } else {
            RecordFlow.getInstance().getSpeechRecognizer().stopRiskVoice(command, true, "0");
        }
    }

    public void skipRiskVoiceUpdates() {
        // Stays set until the next bindCommand clears it, so the mic can still toggle while
        // refreshRiskVoice is suppressed.
        skipRiskVoice = true;
    }

    public void resumeMicControls() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2561, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Derives the mic state from the stored command again without touching clickability; does
        // nothing before bindCommand.
        if (command != null) {
            applyCommand(command);
        }
    }

    public final void applyCommand(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 2553, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }

        // Shown on every apply, undoing any earlier hideMicImage.
        micImage.setVisibility(android.view.View.VISIBLE);

        // The mic is muted only when the user type does not match and banAction is "1"; banAction
        // "2" and every other case end with the mic on, e.g. a matched user with banAction "1"
        // falls to the last branch.
        if (!RecordUserRole.getInstance().isUserTypeMatched() && "1".equals(command.getBanAction()) ) {
            micImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.microphone_disable));
            RemoteRecordManager.getInstance().setMicrophoneState(false);
            micEnabled = false;
        } else if (!RecordUserRole.getInstance().isUserTypeMatched() && "2".equals(command.getBanAction())) {
            micImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.microphone_enable));
            RemoteRecordManager.getInstance().setMicrophoneState(true);
            micEnabled = true;
        } else {
            micImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.microphone_enable));
            RemoteRecordManager.getInstance().setMicrophoneState(true);
            micEnabled = true;
        }
        // Brings the recognizer in line with the state just chosen.
        refreshRiskVoice();
    }

    public void setMicClickable(boolean clickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, patchChange, false, 2556, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // micLocked overrides the argument: while locked the icon is always made unclickable, so
        // enableMic's setMicClickable(true) still leaves it untappable.
        if (micLocked) {
            micImage.setClickable(false);
            return;
        }
        micImage.setClickable(clickable);
    }

    public void bindCommand(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 2552, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // 记录更新静音状态的命令
        this.command = command;

        // Cleared for each new command, so a previous skipRiskVoiceUpdates does not carry over.
        skipRiskVoice = false;

        // micLocked is assigned before setMicClickable, which reads it; second type "11" therefore
        // yields an untappable icon.
        if ("11".equals(command.getCmdSecondType())) {
            // 锁定麦克风权限
            micLocked = true;
            setMicClickable(false);
        } else {
            // 解锁麦克风权限
            micLocked = false;
            setMicClickable(true);
        }

        // Second type "33" turns risk-voice syncing off and lets isMicForbidden report a muted
        // mic; any other type turns syncing back on.
        if("33".equals(command.getCmdSecondType())){
            noRiskVoice = true;
        }else{
            noRiskVoice = false;
        }

        // Applied last, so the refreshRiskVoice inside it sees the flags just set.
        applyCommand(command);
    }
}
