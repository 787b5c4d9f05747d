/*
 * Result callback where only onSuccess and onFailure must be implemented; by default, onLevel
 * forwards to ProgressHelper.reportLevel.
 */
package app.speech.util;

public interface ResultCallback<T> {
    default void onState(int state) {
    }

    default void onLevel(float level) {
        ProgressHelper.reportLevel(this, level);
    }

    default void onPosition(long posMs, float ratio) {
    }

    void onSuccess(T data);

    void onFailure(int code, String message, Throwable error);
}
