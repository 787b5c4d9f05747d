/*
 * Serializable triple of a role, a results type and a failure reason, all strings.
 * CertificationResult holds a list of these as userLocationManagementList. Values are stored and
 * returned with no checks, so unset fields read as null.
 */
package com.garnonia.base.result;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class UserLocationResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1743976921155644636L;
    private String failedReason;
    private String resultsType;
    private String role;

    public String getFailedReason() {
        return this.failedReason;
    }

    public String getResultsType() {
        return this.resultsType;
    }

    public String getRole() {
        return this.role;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setResultsType(String resultsType) {
        this.resultsType = resultsType;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
