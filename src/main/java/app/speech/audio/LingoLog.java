/*
 * Forwards messages and stack traces to SpeechLogger under the tag "Lingo", but only while enabled
 * is true. Empty messages and null throwables are dropped, and SpeechLogger's own flags then
 * decide where the output goes.
 */
package app.speech.audio;

import android.text.TextUtils;
import android.util.Log;

import app.speech.log.SpeechLogger;

public class LingoLog {

    public static boolean enabled = false;

    public static void debug(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            SpeechLogger.debug("Lingo", text);
        }
    }

    public static void error(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            SpeechLogger.error("Lingo", text);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (enabled && throwable != null) {
            SpeechLogger.error("Lingo", Log.getStackTraceString(throwable));
        }
    }

}
