/*
 * A plain serializable holder for a document-file response with result status, document and clause
 * metadata, a signed flag, an etag, certificate details and a list of document strings. The
 * accessors store and return every value unchanged, with no validation or copying. toString first
 * passes the call to PatchProxy with the static changeQuickRedirect. It formats the fields itself
 * only when that call reports no support.
 */
package com.telravo.doublerecord.manager.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ShowFilePreLoadGetDocumentFileResponseBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String resultCode;
    private String resultMsg;
    private String documentType;
    private String clauseType;
    /**
     * This is a boxed Boolean, so it has three states: true, false, or null when it was never set.
     * Unboxing a null from getSigned() into a primitive boolean throws a NullPointerException.
     */
    private Boolean isSigned;
    private String etag;
    // 固定方向字段
    private String fixedDirection;
    private String occupationalCertificateVersion;
    private String occupationalCertificateUrl;
    /**
     * It is stored by reference and may be null. Callers that modify the list they get back also
     * change this bean's state.
     */
    private List<String> documentList;

    public ShowFilePreLoadGetDocumentFileResponseBean() {
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getClauseType() {
        return clauseType;
    }

    public void setClauseType(String clauseType) {
        this.clauseType = clauseType;
    }

    /**
     * Under JavaBeans naming, this getter and setter pair exposes a property called signed, not
     * isSigned.
     */
    public Boolean getSigned() {
        return isSigned;
    }

    public void setSigned(Boolean signed) {
        isSigned = signed;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getFixedDirection() {
        return this.fixedDirection;
    }

    public void setFixedDirection(String fixedPosition) {

        this.fixedDirection = fixedPosition;
    }

    public String getOccupationalCertificateVersion() {
        return occupationalCertificateVersion;
    }

    public void setOccupationalCertificateVersion(String occupationalCertificateVersion) {
        this.occupationalCertificateVersion = occupationalCertificateVersion;
    }

    public String getOccupationalCertificateUrl() {
        return occupationalCertificateUrl;
    }

    public void setOccupationalCertificateUrl(String occupationalCertificateUrl) {
        this.occupationalCertificateUrl = occupationalCertificateUrl;
    }

    public List<String> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<String> documentList) {
        this.documentList = documentList;
    }

    @Override
    public String toString() {
        // Defer to a hot-fix patch when one is installed
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1034, new Class[0], String.class);
        // The patch result is cast to String, so a result of any other type would throw
        // ClassCastException here.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder("ShowFilePreLoadGetDocumentFileResponseBean{").append("resultCode='");
        builder.append(this.resultCode).append('\'').append(", resultMsg='");
        builder.append(this.resultMsg).append('\'').append(", documentType='");
        builder.append(this.documentType).append('\'').append(", clauseType='");
        // isSigned is appended without quotes, unlike the string fields. It prints as
        // isSigned=true, isSigned=false or isSigned=null.
        builder.append(this.clauseType).append('\'').append(", isSigned=");
        builder.append(this.isSigned);
        builder.append(", etag='");
        builder.append(this.etag).append('\'').append(", fixedDirection='");
        builder.append(this.fixedDirection).append('\'').append(", occupationalCertificateVersion='");
        builder.append(this.occupationalCertificateVersion).append('\'').append(", occupationalCertificateUrl='");
        // With resultCode "0" and etag "abc" set and every other field null, the output ends
        // etag='abc', fixedDirection='null', occupationalCertificateVersion='null',
        // occupationalCertificateUrl='null'}.
        return builder.append(this.occupationalCertificateUrl).append('\'').append('}').toString();
    }
}
