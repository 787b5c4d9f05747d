/*
 * Holds a document-file response: a result code and message, type strings, the document list and
 * etag, a nested VerifyResult, a boxed signed flag, a direction string and two certificate
 * strings. VerifyResult repeats the code-and-message envelope one level down and adds its own Data
 * with a failure reason, failure type and verification result. A caller reaches the innermost
 * values through getVerifyResult().getData(), checking each step for null. None of the three
 * classes converts anything.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;
import java.util.List;

public class PaGetDocumentFileBean implements Serializable {
    public static PatchChange changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    private String clauseType;
    private String documentType;
    private List<String> documentList;
    private String etag;
    private String icsDocumentType;
    /**
     * A nested result whose resultCode and resultMsg are separate from this bean's own. The two
     * levels can carry different values, so each must be checked on its own.
     */
    private VerifyResult verifyResult;
    /**
     * A boxed Boolean with three states: TRUE, FALSE, and null when never set. Writing "if
     * (bean.getSigned())" unboxes it and throws NullPointerException when the value is null, while
     * Boolean.TRUE.equals(bean.getSigned()) treats null as false.
     */
    private Boolean isSigned;
    private String fixedDirection;
    private String occupationalCertificateUrl;
    private String occupationalCertificateVersion;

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

    public String getFixedDirection() {
        return fixedDirection;
    }

    public String getOccupationalCertificateUrl() {
        return occupationalCertificateUrl;
    }

    public String getOccupationalCertificateVersion() {
        return occupationalCertificateVersion;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Named getSigned and setSigned although the field is isSigned; the "is" is dropped from the
     * accessor names.
     */
    public Boolean getSigned() {
        return isSigned;
    }

    public VerifyResult getVerifyResult() {
        return verifyResult;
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

    public void setFixedDirection(String fixedDirection) {
        this.fixedDirection = fixedDirection;
    }

    public void setOccupationalCertificateUrl(String occupationalCertificateUrl) {
        this.occupationalCertificateUrl = occupationalCertificateUrl;
    }

    public void setOccupationalCertificateVersion(String occupationalCertificateVersion) {
        this.occupationalCertificateVersion = occupationalCertificateVersion;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSigned(Boolean signed) {
        isSigned = signed;
    }

    public void setVerifyResult(VerifyResult verifyResult) {
        this.verifyResult = verifyResult;
    }

    public static class VerifyResult implements Serializable {
        public static PatchChange changeQuickRedirect;

        private Data data;
        private String resultCode;
        private String resultMsg;

        public Data getData() {
            return data;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public static class Data implements Serializable {
            public static PatchChange changeQuickRedirect;

            private String failedReason;
            private String failedType;
            /**
             * Shares its name with the outer field verifyResult, but here it is a plain String,
             * not a VerifyResult object.
             */
            private String verifyResult;

            public String getFailedReason() {
                return failedReason;
            }

            public String getFailedType() {
                return failedType;
            }

            public String getVerifyResult() {
                return verifyResult;
            }

            public void setFailedReason(String failedReason) {
                this.failedReason = failedReason;
            }

            public void setFailedType(String failedType) {
                this.failedType = failedType;
            }

            public void setVerifyResult(String verifyResult) {
                this.verifyResult = verifyResult;
            }
        }
    }
}
