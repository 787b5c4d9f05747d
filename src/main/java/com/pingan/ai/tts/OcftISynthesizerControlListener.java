/*
 * Wraps another synthesizer listener and forwards every callback to it, adding side effects first.
 * On begin, success and failure it notifies a mic-action interface, except for speakId BULUBOBAO.
 * Begin stops the risk voice, and failure and success start it again. For BULUBOBAO, success
 * leaves the risk voice off but failure still restarts it. After destroy all three references are
 * null, so callbacks do nothing and the boolean ones return false.
 */
package com.pingan.ai.tts;

import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.asr.znzj.MicActionOfVoiceInterface;
import com.pingan.ai.asr.znzj.RiskVoiceInterface;

public class OcftISynthesizerControlListener implements ISynthesizerControlListener {
    //该 speakId 不触发麦克风动作回调
    public static final int BULUBOBAO = -999;

    private ISynthesizerControlListener mControlListener;
    private RiskVoiceInterface mRiskVoiceInf;
    private MicActionOfVoiceInterface micActionOfVoiceInterface;

    public OcftISynthesizerControlListener(ISynthesizerControlListener controlListener,
                                           RiskVoiceInterface riskVoiceInf,
                                           MicActionOfVoiceInterface micActionOfVoiceInterface) {
        this.mControlListener = controlListener;
        this.mRiskVoiceInf = riskVoiceInf;
        this.micActionOfVoiceInterface = micActionOfVoiceInterface;
    }

    /**
     * Later callbacks become no-ops, and onCompleted and onPreError return false.
     */
    public void destroy() {
        this.mControlListener = null;
        this.mRiskVoiceInf = null;
        this.micActionOfVoiceInterface = null;
    }

    @Override
    public boolean onCompleted(int speakId) {
        if (mControlListener != null) {
            return mControlListener.onCompleted(speakId);
        }

        // Without a delegate the event counts as not handled.
        return false;
    }

    @Override
    public boolean onPreError(int speakId, int cancelType) {
        if (mControlListener != null) {
            return mControlListener.onPreError(speakId, cancelType);
        }

        return false;
    }

    @Override
    public void onSpeakBegin(int speakId) {
        if (micActionOfVoiceInterface != null && speakId != BULUBOBAO) {
            micActionOfVoiceInterface.onSpeakBegin();
        }

        // Unlike the mic call, this runs for BULUBOBAO too.
        if (mRiskVoiceInf != null) {
            mRiskVoiceInf.stopRiskVoice();
        }

        if (mControlListener != null) {
            mControlListener.onSpeakBegin(speakId);
        }
    }

    @Override
    public void onSpeakBeginFirst(int speakId) {
        if (mControlListener != null) {
            mControlListener.onSpeakBeginFirst(speakId);
        }
    }

    @Override
    public void onSpeakFailed(int speakId, int errorCode) {
        DrLogger.d("AUDIO_VIDEO", "OcftISynthesizerControlListener onSpeakFailed speakCode=" + speakId);

        if (micActionOfVoiceInterface != null && speakId != BULUBOBAO) {
            micActionOfVoiceInterface.onSpeakFailed();
        }

        // Restarts the risk voice for every speakId, including BULUBOBAO, unlike onSpeakSuccess.
        if (mRiskVoiceInf != null) {
            mRiskVoiceInf.startRiskVoice(new boolean[]{true});
        }

        if (mControlListener != null) {
            mControlListener.onSpeakFailed(speakId, errorCode);
        }
    }

    @Override
    public void onSpeakProgress(float progress, int speakId) {
        if (mControlListener != null) {
            mControlListener.onSpeakProgress(progress, speakId);
        }
    }

    @Override
    public void onSpeakSuccess(int speakId) {
        DrLogger.d("AUDIO_VIDEO", "OcftISynthesizerControlListener onSpeakSuccess speakCode=" + speakId);

        if (micActionOfVoiceInterface != null && speakId != BULUBOBAO) {
            micActionOfVoiceInterface.onSpeakSuccess();
        }

        // Here BULUBOBAO is excluded, so the risk voice stays stopped after that speech succeeds.
        if (mRiskVoiceInf != null && speakId != BULUBOBAO) {
            mRiskVoiceInf.startRiskVoice(new boolean[]{true});
        }

        if (mControlListener != null) {
            mControlListener.onSpeakSuccess(speakId);
        }
    }
}
