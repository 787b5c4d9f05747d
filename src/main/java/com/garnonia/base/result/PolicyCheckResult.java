/*
 * Carries one policy check failure as four strings (failure type, failure reason, related id and
 * business number) and can be passed inside a Parcel. writeToParcel writes the strings in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two must change
 * together. CREATOR rebuilds instances through createFromParcelInternal and sizes arrays through
 * newArrayInternal. The only constructor takes a Parcel.
 */
package com.garnonia.base.result;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class PolicyCheckResult implements Serializable, Parcelable {
    /**
     * The framework uses CREATOR to unparcel. It is declared with the raw Creator type, so
     * createFromParcel and newArray return Object and Object[].
     */
    public static final Parcelable.Creator<PolicyCheckResult> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3170, new Class[]{Parcel.class}, Object.class);
            // Unless the proxy supplies a result, this delegates to createFromParcelInternal,
            // which calls the Parcel constructor.
            return patchResult.isSupported ? patchResult.result : createFromParcelInternal(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3169, new Class[]{Integer.TYPE}, Object[].class);
            // size is boxed for the proxy argument array; unless the proxy handles the call, an
            // array of length size with all null slots is returned.
            return patchResult.isSupported ? (Object[]) patchResult.result : newArrayInternal(size);
        }

        public PolicyCheckResult createFromParcelInternal(Parcel parcel) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3168, new Class[]{Parcel.class}, PolicyCheckResult.class);
            return patchResult.isSupported ? (PolicyCheckResult) patchResult.result : new PolicyCheckResult(parcel);
        }

        public PolicyCheckResult[] newArrayInternal(int size) {
            return new PolicyCheckResult[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private String businessNo;
    private String failedReason;
    private String failedType;
    private String relateId;

    /**
     * Reads in the order failedType, failedReason, relateId, businessNo, which must match
     * writeToParcel; a mismatch moves every value into the wrong field. A null written by
     * writeString comes back as null.
     */
    public PolicyCheckResult(Parcel parcel) {
        this.failedType = parcel.readString();
        this.failedReason = parcel.readString();
        this.relateId = parcel.readString();
        this.businessNo = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public String getBusinessNo() {
        return this.businessNo;
    }

    public String getFailedReason() {
        return this.failedReason;
    }

    public String getFailedType() {
        return this.failedType;
    }

    public String getRelateId() {
        return this.relateId;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setFailedType(String failedType) {
        this.failedType = failedType;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 3167, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must stay identical to the read order in the Parcel constructor.
        parcel.writeString(this.failedType);
        parcel.writeString(this.failedReason);
        parcel.writeString(this.relateId);
        parcel.writeString(this.businessNo);
    }
}
