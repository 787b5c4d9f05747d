package org.apache.cordova.api;

/**
 * Stand-in for Cordova 2.x's CallbackContext (no registry serves that version): the answer a plugin
 * call gives back to the page that made it. It keeps the answer and whether the call is finished.
 */
public class CallbackContext {
    public final String callbackId;
    public boolean finished;
    public String result;

    public CallbackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    public void success(String message) {
        result = message;
        finished = true;
    }
}
