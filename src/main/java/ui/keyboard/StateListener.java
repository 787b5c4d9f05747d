/*
 * Callbacks that report a recognition session's start, partial and final hypothesis text, errors,
 * stop and reset.
 */
package ui.keyboard;

public interface StateListener {
    void onStart2();

    void onMessage(String hypothesis);

    void onError(String error);

    void onResult(String hypothesis);

    void onStop();

    void onReset();
}
