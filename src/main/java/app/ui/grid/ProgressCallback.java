package app.ui.grid;

/**
 * Unlike StatusCallback, this reports progress but has no finish or failure callback.
 */
public interface ProgressCallback {
    void onMessage(String tag);
    /** The shelf request answered without JSON data (a raw, non-JSON answer): the view gives up. */
    void onLoadFailed();
    void onProgress(int progress);
}
