/*
 * Listener for loading start, a finish notice, and a success flag with a message and data.
 */
package app.account.view;

public interface BoolStringListener {
    void onLoadingStart();

    void onFinish2();

    void onSuccess(boolean isSuccess, String msg, String data);
}
