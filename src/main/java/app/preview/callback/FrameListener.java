/*
 * Receives each raw camera preview frame as a byte array.
 */
package app.preview.callback;

public interface FrameListener {
    void onFrame(byte[] frame);
}
