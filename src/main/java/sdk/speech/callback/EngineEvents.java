/*
 * Gathers static methods, one for each IEngineCallback event kind, with the callback always as the
 * first argument. The kinds are start, ready, partial and final text, plain text, volume, recorder
 * status, progress, language, stop, cancel and error.
 */
package sdk.speech.callback;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;

/**
 * IEngineCallback 回调通知方法，均为空实现。
 */
public final class EngineEvents {

    /**
     * Nothing is checked or invoked, so a null callback or null strings are accepted without
     * error.
     */
    public static void notifyStart(IEngineCallback callback, String name) {
    }

    public static void notifyResult(IEngineCallback callback, String taskId, String text) {
    }

    public static void notifyPartial(IEngineCallback callback, String taskId, String text) {
    }

    /**
     * isServerEnd, like every argument in this class, is never read, so the final text reaches no
     * callback.
     */
    public static void notifyFinal(IEngineCallback callback, String taskId, String text, boolean isServerEnd) {
    }

    public static void notifyError(IEngineCallback callback, String taskId, String errorCode, String errorMsg) {
    }

    public static void notifyVolume(IEngineCallback callback, String taskId, String volume) {
    }

    public static void notifyRecorderStatus(IEngineCallback callback, IEngineCallback.RECORDER_STATUS status) {
    }

    public static void notifyStop(IEngineCallback callback, String code, String msg) {
    }

    public static void notifyCancel(IEngineCallback callback, String code, String msg) {
    }

    public static void notifyText(IEngineCallback callback, String text) {
    }

    /**
     * totalSize is not range-checked, so zero or a negative value is accepted.
     */
    public static void notifyProgress(IEngineCallback callback, String progressMsg, int totalSize) {
    }

    public static void notifyLanguage(IEngineCallback callback, String lang, String msg) {
    }

    public static void notifyReady(IEngineCallback callback, String msg) {
    }

}
