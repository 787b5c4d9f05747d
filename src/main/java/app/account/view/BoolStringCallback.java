/*
 * Callback for a request's start and end, a success carrying a registered flag, a message and a
 * mobile number, or an error message.
 */
package app.account.view;

public interface BoolStringCallback {
    void onRequestStart();

    void onRequestEnd();

    void onSuccess(boolean registered, String msg, String mobileNo);

    void onError(String errorMsg);
}
