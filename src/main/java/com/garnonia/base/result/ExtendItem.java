/*
 * Serializable entry with a point code, words, and start and end time strings, whose identity is
 * the point code alone. equals and hashCode both use only pointCode. Two items with the same code
 * but different words or times therefore count as equal, and they collapse into one in a HashSet
 * or as HashMap keys.
 */
package com.garnonia.base.result;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class ExtendItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1;
    private String endTime;
    private int pointCode;
    private String startTime;
    private String words;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtendItem)) {
            return false;
        }
        // A null obj fails the instanceof test, so the method returns false.
        return this.pointCode == ((ExtendItem) obj).pointCode;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getPointCode() {
        return this.pointCode;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getWords() {
        return this.words;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because equal point codes give equal hashes. Changing pointCode
        // while the item sits in a hash-based collection leaves it in the wrong bucket.
        return this.pointCode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPointCode(int pointCode) {
        this.pointCode = pointCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        // If PatchProxy reports the call as supported, its string is returned instead of the one
        // built below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3166, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ExtendItem{pointCode=");
        sb.append(this.pointCode);
        sb.append(", words='");
        sb.append(this.words);
        sb.append('\'');
        sb.append(", startTime='");
        sb.append(this.startTime);
        sb.append('\'');
        sb.append(", endTime='");
        sb.append(this.endTime);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
