/*
 * Receives the server face-detect outcome for an AiQualityParam, or the data from a token error.
 */
package com.pingan.airequest.recorder.impl;

import com.pingan.airequest.recorder.quality.AiQualityParam;

public interface OnQualityDetectionListener {
    void onCallServerFaceDetectCb(AiQualityParam aiQualityParam, boolean isSave, boolean result, String resultMsg);

    void onQualityTokenError(String data);
}
