/*
 * Callback interface reporting an SDK's initialization state as a code and message.
 */
package tts.player;

/**
 * SDK初始化回调
 *
 */

public interface SdkInitListener {
    void onInitSDKState(int state, String message);

}
