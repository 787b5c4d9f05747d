/*
 * Serializable record of one node: an int point code with its name, a certificate type string, and
 * start and end time strings. Each getter returns what the matching setter last stored, and unset
 * fields stay null or 0. It defines no equals, so instances compare by identity, unlike
 * ExtendItem.
 */
package com.garnonia.base.result;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class NodeResultItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID ties serialized data to this class shape.
     */
    private static final long serialVersionUID = 5276540831114844765L;
    private String certificateType;
    private String endTime;
    private int pointCode;
    private String pointName;
    private String startTime;

    public String getCertificateType() {
        return this.certificateType;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getPointCode() {
        return this.pointCode;
    }

    public String getPointName() {
        return this.pointName;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPointCode(int pointCode) {
        this.pointCode = pointCode;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
