/*
 * Callbacks that scroll to a vertical offset, reset scroll data and set visibility.
 */
package com.pingan.aicertification.control.impl;

public interface OnVoiceSpeechListener {

    void setScroll(int y);
    void initScrollData();

    void setVisibilityUI(int visibility);

}
