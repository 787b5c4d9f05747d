/*
 * Carries three strings, a clause type, a document type and a type, between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order, and
 * CREATOR calls that constructor to rebuild instances on the receiving side.
 */
package com.pingan.aicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class AirSigInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String clauseType;
    private String documentType;
    private String type;

    public AirSigInfo() {
    }

    public String getClauseType() {
        return clauseType;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getType() {
        return type;
    }


    public void setClauseType(String clauseType) {
        this.clauseType = clauseType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6826, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Write order is clauseType, documentType, type, and the constructor must read in that
        // order. Because all three fields are strings, a swapped order would not fail but would
        // put values into the wrong fields.
        dest.writeString(this.clauseType);
        dest.writeString(this.documentType);
        dest.writeString(this.type);
    }

    /**
     * Reads the strings back in write order; a null field written with writeString reads back as
     * null.
     */
    public AirSigInfo(Parcel in) {
        this.clauseType = in.readString();
        this.documentType = in.readString();
        this.type = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel instances, and newArray serves typed
     * arrays of them.
     */
    public static final Creator<AirSigInfo> CREATOR = new Creator<AirSigInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AirSigInfo createFromParcel(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6827, new Class[]{Parcel.class}, AirSigInfo.class);
            if (patchResult.isSupported)
                return (AirSigInfo) patchResult.result;
            return new AirSigInfo(source);
        }


        @Override
        public AirSigInfo[] newArray(int size) {
            return new AirSigInfo[size];
        }
    };

}
