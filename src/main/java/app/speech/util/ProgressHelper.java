/*
 * Static entry point to which ResultCallback's default onLevel passes its level.
 */
package app.speech.util;

public final class ProgressHelper {
    public static void reportLevel(ResultCallback callback, float value) {
    }

}
