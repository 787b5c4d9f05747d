/*
 * Callback for request start and end, a success code with message and data, or an error message.
 */
package app.account.view;

public interface StringTripleCallback {
    void onRequestStart();

    void onRequestEnd();

    void onSuccess(String code, String msg, String data);

    void onError(String errorMsg);
}
