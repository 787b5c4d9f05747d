/*
 * Shows a pause prompt for a recording command and holds back its resume button until a countdown
 * ends. dispatchCommand first runs updateForCommand, which for command types "13" and "14"
 * restores the render layout and wires the button to resume the flow. It then shows the view and,
 * for the default user type, calls setupCountDown, which overwrites the button's label and
 * background. canProceed is the shared gate: a countdown clears it and its finish sets it again,
 * and the click handler ignores taps while it is false. countDownGeneration lets a newer command
 * silence the timers of older ones.
 */
package com.telravo.multicertification.control.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import app.recording.location.RecordUserRole;
import jalnoza.command.RecordFlow;

/**
 * Relies on BaseView for dispatchCommand, onDestroy and getMultiRecordRenderView.
 */
public class SuspendView extends BaseView {

    /**
     * Handed to every PatchDispatcher.proxy call below; when a call reports isSupported, the
     * method returns without running its own body.
     */
    public static PatchChange changeQuickRedirect;
    public TextView pauseTipText;
    public TextView pauseTipButton;
    /**
     * Read only by setButtonBackground; while it is false, the enabled background is chosen only
     * when dealRun is false.
     */
    public boolean sureEnabled = false;
    /**
     * Gate for the resume button: cleared when a countdown starts, set again when it finishes or
     * when the command has no countdown.
     */
    public boolean canProceed = true;

    /** Identifies the latest countdown; callbacks from earlier ones are ignored. */
    private int countDownGeneration = 0;

    /**
     * Context the view was built with: setButtonBackground loads drawables from it, setupCountDown
     * needs it to be a FragmentActivity to start a timer, and updateForCommand casts it to
     * MultiRecordCertificationActivity.
     */
    public Context hostContext;

    public SuspendView(Context context) {
        this(context, null);
    }

    public SuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here; the layout must be inflated into this view before initViews
     * looks up its children by id.
     */
    public SuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        FrameLayout.inflate(context, R.layout.ocft_multi_suspend_pause, this);
        initViews();
    }

    /**
     * Order matters: updateForCommand sets the disabled background and click handler before
     * setupCountDown replaces the label and background. For a non-default user only the tip text
     * is set and no countdown runs, so canProceed keeps its earlier value.
     */
    @Override
    public void dispatchCommand(final Command command) {
        if (PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 2418, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchCommand(command);
        updateForCommand(command);
        setVisibility(VISIBLE);
        if (RecordUserRole.getInstance().isDefaultUserType()){
            // canNextPress is false, so once the button may be pressed it gets the enabled
            // background.
            setupCountDown(pauseTipText, pauseTipButton, command, false);
        } else {
            String suspendTip = command.getBeforOperationText();
            pauseTipText.setText(suspendTip == null ? "" : suspendTip);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 2419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Fills the tip and button text, then either allows proceeding at once or starts a timer that
     * ticks each second with the remaining count. A null tip becomes empty text and a null button
     * text falls back to the default label.
     */
    public final void setupCountDown(final TextView textView, final TextView button, final Command command, final boolean canNextPress) {
       if (PatchDispatcher.proxy(new Object[]{textView, button, command, Byte.valueOf(canNextPress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2420, new Class[]{TextView.class, TextView.class, Command.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String suspendTip = command.getBeforOperationText();
        final String nextButtonText = command.getOperationBtnText();
        textView.setText(suspendTip == null ? "" : suspendTip);
        button.setText(nextButtonText == null ? "下一步" : nextButtonText);
        // A missing or non-numeric count is caught and printed, leaving 0, which takes the
        // no-countdown branch.
        int nextSecond = 0;
        try{
            nextSecond = Integer.parseInt(command.getCountDown());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Bumped on every call before any timer starts, so a timer created by an earlier call sees
        // a different generation and drops its ticks and finish.
        final int generation = ++countDownGeneration;
        if (nextSecond <= 0) {
            canProceed = true;
            // With canNextPress false, as dispatchCommand passes it, this gives the enabled
            // background.
            setButtonBackground(button, canNextPress);
        } else {
            canProceed = false;
            // dealRun is true and canProceed is now false, so the disabled background is chosen.
            setButtonBackground(button, true);
            // Without a FragmentActivity no timer starts and canProceed stays false, so the click
            // handler keeps ignoring taps.
            if (hostContext != null && hostContext instanceof FragmentActivity){
                // Example: a count of "3" gives a 3000 ms timer ticking every 1000 ms.
                new RecordCountDownTimer((FragmentActivity)hostContext, nextSecond * 1000, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks from a superseded countdown return early; otherwise 2499 ms left
                        // shows "(2)" and 2500 ms shows "(3)", because 500 is added before
                        // dividing by 1000.
                        if (PatchDispatcher.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 2427, new Class[]{Long.TYPE}, Void.TYPE).isSupported || generation != countDownGeneration) {
                            return;
                        }
                        // remaining seconds, rounded to the nearest second
                        button.setText((nextButtonText != null ? nextButtonText : "下一步") + "(" + ((millisUntilFinished + 500) / 1000) + ")");
                    }

                    @Override
                    public void onFinish() {
                        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 2428, new Class[0], Void.TYPE).isSupported || generation != countDownGeneration) {
                            return;
                        }
                        // Reopens the gate before restyling so setButtonBackground sees canProceed
                        // as true; the label then loses its countdown suffix.
                        canProceed = true;
                        setButtonBackground(button, canNextPress);
                        button.setText(nextButtonText == null ? "下一步" : nextButtonText);
                    }
                });
            } else {
                DrLogger.d("RECORDING", "新远程SuspendView-countDownNextSetup：定时器入参非FragmentActivity类型");
            }
        }
    }

    @SuppressLint("WrongViewCast")
    public final void initViews() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 2425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pauseTipText = findViewById(R.id.suspend_pause_tip_tv);
        pauseTipButton = findViewById(R.id.suspend_pause_tip_btn);
    }

    /**
     * Enabled background when sureEnabled and canProceed are both true, or whenever dealRun is
     * false; otherwise disabled. Example: dealRun true with canProceed false gives the disabled
     * background.
     */
    public final void setButtonBackground(TextView button, boolean dealRun) {
        if (PatchDispatcher.proxy(new Object[]{button, Byte.valueOf(dealRun ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2422, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = hostContext.getResources();
        if (sureEnabled && canProceed || !dealRun) {
            button.setBackground(resources.getDrawable(R.drawable.dr_btn_bg_sure));
        } else {
            button.setBackground(resources.getDrawable(R.drawable.dr_btn_bg_disable));
        }
    }

    /**
     * Makes the activity's root layout visible, so hostContext must be a
     * MultiRecordCertificationActivity or the cast throws. Only command types "13" and "14" change
     * the tip views; other types leave the text and button as they were.
     */
    public final void updateForCommand(final Command command) {
        if (PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 2421, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("showSuspendView command.getCmdSecondType()" + command.getCmdSecondType());
        ((MultiRecordCertificationActivity) hostContext).rootLayout.setVisibility(VISIBLE);
        if ("14".equals(command.getCmdSecondType()) || "13".equals(command.getCmdSecondType())) {
            resetRenderView();
            pauseTipText.setVisibility(VISIBLE);
            if (RecordUserRole.getInstance().isDefaultUserType()){
                pauseTipButton.setVisibility(VISIBLE);
                pauseTipButton.setBackgroundResource(R.drawable.dr_btn_bg_disable);
                // The listener captures this command, so the tracking event names its type; a
                // later command of these types replaces the listener.
                pauseTipButton.setOnClickListener(new ocftDrMultiClickListener() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void onMultiClick(View view) {
                        // Taps before the countdown finishes are dropped here.
                        if (PatchDispatcher.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2429, new Class[]{View.class}, Void.TYPE).isSupported || !canProceed) {
                            return;
                        }
                        RecordTrack.recordEvent(RecordTrack.getCommandOperateEventName(command.getCmdSecondType()), RecordFlow.getInstance().getCurrentPointName());
                        // Hides this view before asking the flow to resume.
                        SuspendView.this.setVisibility(GONE);
                        RecordFlow.getInstance().resumeCommand(null);
                    }
                });
            } else {
                pauseTipButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Asks the render view supplied by BaseView to restore its layout.
     */
    public final void resetRenderView() {
         if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 2423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getMultiRecordRenderView().restoreLayout();
    }
}
