package app.ui.grid;

/**
 * Unlike StatusCallback, this reports progress but has no finish or failure callback.
 */
public interface ProgressCallback {
    void onMessage(String tag);
    void onStart();
    void onProgress(int progress);
}
