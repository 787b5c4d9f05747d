/*
 * Serializable entry for one video check result: an AI check time, employee, app and AI result
 * strings, an AI remark, and a point code kept as a String. CertificationResult holds a list of
 * these as vedioResultList. Besides plain accessors, only toString does any work.
 */
package com.garnonia.base.result;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class VedioResultItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1;
    private String aiCheckTime;
    private String aiRemark;
    private String aiResult;
    private String appResult;
    private String empResult;
    /**
     * This is a String, while AudioResultItem and ExtendItem use int, so comparing codes across
     * them needs a conversion.
     */
    private String pointCode;

    public String getAiCheckTime() {
        return this.aiCheckTime;
    }

    public String getAiRemark() {
        return this.aiRemark;
    }

    public String getAiResult() {
        return this.aiResult;
    }

    public String getAppResult() {
        return this.appResult;
    }

    public String getEmpResult() {
        return this.empResult;
    }

    public String getPointCode() {
        return this.pointCode;
    }

    public void setAiCheckTime(String aiCheckTime) {
        this.aiCheckTime = aiCheckTime;
    }

    public void setAiRemark(String aiRemark) {
        this.aiRemark = aiRemark;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public void setAppResult(String appResult) {
        this.appResult = appResult;
    }

    public void setEmpResult(String empResult) {
        this.empResult = empResult;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    @Override
    public String toString() {
        // If PatchProxy reports the call as supported, its result string is returned instead of
        // the one built below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3229, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The output covers aiCheckTime, empResult, appResult, aiResult and aiRemark in that
        // order, each quoted, with null printed as null. pointCode is not part of it.
        StringBuilder sb = new StringBuilder();
        sb.append("VedioResultItem{aiCheckTime='");
        sb.append(this.aiCheckTime);
        sb.append('\'');
        sb.append(", empResult='");
        sb.append(this.empResult);
        sb.append('\'');
        sb.append(", appResult='");
        sb.append(this.appResult);
        sb.append('\'');
        sb.append(", aiResult='");
        sb.append(this.aiResult);
        sb.append('\'');
        sb.append(", aiRemark='");
        sb.append(this.aiRemark);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
