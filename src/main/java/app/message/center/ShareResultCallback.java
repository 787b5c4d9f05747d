/*
 * Callback for share results; PaiProcessUtil.share only ever passes true.
 */
package app.message.center;

public interface ShareResultCallback {
    void onShared(boolean result);
}
