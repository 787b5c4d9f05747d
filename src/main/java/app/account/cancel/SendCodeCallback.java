/*
 * RequestCallback for the salt request. The submit button is disabled when the request starts and
 * enabled again on an error or exception. On success it stays disabled until CancelAccountCallback
 * handles the cancel reply.
 */
package app.account.cancel;

import app.cache.RequestCallback;

public class SendCodeCallback implements RequestCallback {

    private final CloseAccountController controller;

    public SendCodeCallback(CloseAccountController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        controller.sendCodeButton.setEnabled(false);
    }

    @Override
    public void onError(String code, String msg, String path) {
        controller.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onException(Throwable e, String msg) {
        controller.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onFinish() {
    }
}
