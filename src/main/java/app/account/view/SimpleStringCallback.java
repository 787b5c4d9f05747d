/*
 * Callback that toggles loading and receives a code, message and data on success, or an error
 * message.
 */
package app.account.view;

public interface SimpleStringCallback {
    void showLoading();

    void hideLoading();

    void onSuccess(String code, String msg, String data);

    void onError(String errorMsg);
}
