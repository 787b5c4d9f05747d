/*
 * Reports a face-recognition call as an error message, or as a result code, entries and message.
 */
package com.pingan.airequest.recorder.impl;

import com.pingan.airequest.recorder.bean.FaceResultItem;

import java.util.List;

public interface BackFaceCallback {

    void onError(String msg);

    void onSuccess(String resultCode, List<FaceResultItem> data, String resultMsg);

}
