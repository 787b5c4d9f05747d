/*
 * Callback fired when a broadcast has finished playing.
 */
package app.record.core.listener;

public interface BroadcastCommandListener {
    /**
     * 播放广播完成回调
     */
    void onBroadcastCommandFinish();
}
