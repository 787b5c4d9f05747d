/*
 * Carries one failed check as three strings (failure reason, failure type, check result) that can
 * cross Android component boundaries as a Parcel or be written with Java serialization.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, failedReson,
 * failedType, checkResult, because a Parcel is read back by position. CREATOR rebuilds instances
 * and arrays, delegating to the Parcel constructor unless PatchProxy supplies a result.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class FailedDetail implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable requires this field to be public, static and named CREATOR so that Parcel readers
     * can find it.
     */
    public static final Parcelable.Creator<FailedDetail> CREATOR = new Parcelable.Creator<FailedDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FailedDetail createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4650, new Class[]{Parcel.class}, FailedDetail.class);
            if (result.isSupported) {
                return (FailedDetail) result.result;
            }
            return new FailedDetail(parcel);
        }

        public FailedDetail[] newArray(int i) {
            return new FailedDetail[i];
        }
    };
    private String checkResult;
    private String failedReson;
    private String failedType;

    /**
     * This is the only constructor, so every instance is made from a Parcel. Reading in any order
     * other than writeToParcel's would silently swap values between fields, since all three are
     * strings.
     */
    public FailedDetail(Parcel parcel) {
        this.failedReson = parcel.readString();
        this.failedType = parcel.readString();
        this.checkResult = parcel.readString();
    }

    public String getCheckResult() {
        return this.checkResult;
    }

    public String getFailedReson() {
        return this.failedReson;
    }

    public String getFailedType() {
        return this.failedType;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setFailedReson(String failedReson) {
        this.failedReson = failedReson;
    }

    public void setFailedType(String failedType) {
        this.failedType = failedType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4649, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.failedReson);
        parcel.writeString(this.failedType);
        parcel.writeString(this.checkResult);
    }
}
