/*
 * Callback receiving a numeric error code together with a text message.
 */
package app.speech.callback;

public interface ErrorListener {
    void onError(int code, String message);
}
