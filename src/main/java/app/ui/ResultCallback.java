/*
 * Callback with no arguments that reports success or failure.
 */
package app.ui;

public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
