/*
 * Holds a face-recognition response: a list of FaceResultItem entries with a result code and
 * message, the same three values that BackFaceCallback.onSuccess passes. Unset fields stay null.
 */
package com.pingan.airequest.recorder.bean;

import java.util.List;

public class FaceRecognizeBean {

    private List<FaceResultItem> data;

    private String resultCode;
    private String resultMsg;


    public List<FaceResultItem> getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(List<FaceResultItem> data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
