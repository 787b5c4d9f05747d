/*
 * Builds a PaSciTechASRImpl and returns it as an ASRInterface.
 */
package com.pingan.ai.asr;

import android.content.Context;

import com.pingan.ai.asr.impl.PaSciTechASRImpl;
import com.pingan.ai.asr.znzj.SpeechRecognizeListenerDispatcher;

/**
 * ASR工厂类
 *
 */
public final class ASRInterfaceFactory {

    public static ASRInterface createASRInterface(Context context, ASRInitParams params, ASRInitListener listener) {
        PaSciTechASRImpl asr = new PaSciTechASRImpl(context, params, listener);
        // Every engine created here gets its own new dispatcher before the caller sees it.
        asr.setDispatcher(new SpeechRecognizeListenerDispatcher());
        return asr;
    }
}
