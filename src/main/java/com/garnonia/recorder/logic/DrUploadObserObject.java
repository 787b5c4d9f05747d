/*
 * Mutable holder that pairs a server object with its upload business id; DrUploadObserver.update
 * builds one per event and sends it as the Handler message payload.
 */
package com.garnonia.recorder.logic;

import hotfix.patch.proxy.PatchChange;

public class DrUploadObserObject {

    public static PatchChange changeQuickRedirect;
    private Object serverObj;
    private String uploadBizId;

    public Object getServerObj() {
        return serverObj;
    }

    public String getUploadBizId() {
        return uploadBizId;
    }

    public void setServerObj(Object serverObj) {
        this.serverObj = serverObj;
    }

    public void setUploadBizId(String uploadBizId) {
        this.uploadBizId = uploadBizId;
    }
}
