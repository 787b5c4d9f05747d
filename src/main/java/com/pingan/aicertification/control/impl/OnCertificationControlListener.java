/*
 * Callbacks that carry a microphone level value and face-detection results as strings.
 */
package com.pingan.aicertification.control.impl;

public interface OnCertificationControlListener {
    void onGetMicDb(double value);

    void onFaceDetectCb(String command,String message,String resultData,int issessionid,String guid);


}
