/*
 * RequestCallback for the cancel request. Only onFinish acts, enabling the submit button again;
 * start, error and exception do nothing here.
 */
package app.account.cancel;

import app.cache.RequestCallback;

public class SendCodeFinishCallback implements RequestCallback {

    private final CloseAccountController controller;

    public SendCodeFinishCallback(CloseAccountController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish() {
        controller.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(String code, String msg, String path) {

    }

    @Override
    public void onException(Throwable e, String msg) {

    }
}
