/*
 * Carries a signing-status response: a result code and message, a sign flag, type strings, a list
 * of document strings and an etag, all stored as given. toString first calls PatchDispatcher.proxy
 * with this class's changeQuickRedirect slot and the constant 4668. Only when the returned
 * PatchResult reports isSupported as false does it build its own text.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.List;

public class PaDocumentIsSignBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    private String isSign;
    private String clauseType;
    private String documentType;

    private List<String> documentList;
    private String icsDocumentType;
    private String etag;

    public String getClauseType() {
        return clauseType;
    }

    public List<String> getDocumentList() {
        return documentList;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getEtag() {
        return etag;
    }

    public String getIcsDocumentType() {
        return icsDocumentType;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * getSign and setSign read and write the field isSign, so the accessor names drop the "is"
     * prefix that the field carries.
     */
    public String getSign() {
        return isSign;
    }

    public void setClauseType(String clauseType) {
        this.clauseType = clauseType;
    }

    public void setDocumentList(List<String> documentList) {
        this.documentList = documentList;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setIcsDocumentType(String icsDocumentType) {
        this.icsDocumentType = icsDocumentType;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSign(String sign) {
        isSign = sign;
    }

    @Override
    public String toString() {
        // A loaded hotfix patch may supply the result instead
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 4668, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            // The fallback text includes only resultCode, isSign and clauseType, and null fields
            // print as "null". For resultCode "0", isSign "1" and clauseType null it yields
            // "PaDocumentIsSignBeanresultCode:0, isSign:1, clauseType:null".
            return "PaDocumentIsSignBean" + "resultCode:" + resultCode + ", isSign:" + isSign + ", clauseType:" + clauseType;
        }
    }
}
