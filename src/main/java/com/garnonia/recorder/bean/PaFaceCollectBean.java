/*
 * Wraps a result code and message around a DataBean whose only content is a list typed as
 * List<Object>. Elements come back untyped, so callers must check and cast each one themselves.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;
import java.util.List;

public class PaFaceCollectBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    private DataBean data;
    private String resultCode;
    private String resultMsg;

    public DataBean getData() {
        return data;
    }
    public String getResultCode() {
        return resultCode;
    }
    public String getResultMsg() {
        return resultMsg;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public static class DataBean {
        public static PatchChange changeQuickRedirect;

        /**
         * Null when never set. The getter returns this list itself, so changes made through it are
         * seen by the bean.
         */
        private List<Object> faceMapReturnList;

        public List<Object> getFaceMapReturnList() {
            return faceMapReturnList;
        }

        public void setFaceMapReturnList(List<Object> faceMapReturnList) {
            this.faceMapReturnList = faceMapReturnList;
        }
    }

}
