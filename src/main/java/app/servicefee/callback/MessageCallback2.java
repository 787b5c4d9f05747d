/*
 * Single-method callback that hands a plain text message to a listener.
 */
package app.servicefee.callback;

public interface MessageCallback2 {
    void showMessage(String message);
}
