/*
 * Listener for audio composing that reports integer progress, success or failure.
 */
package com.brirovan.remoterecordersdk.ai.impl;

public interface ComposeAudioInterface {
    void updateComposeProgress(int composeProgress);

    void composeSuccess();

    void composeFail();
}
