/*
 * Carries a clause's title, clause type and document type through Android Parcels and Java
 * serialization. The Parcel constructor reads the three strings in the order writeToParcel writes
 * them, and CREATOR reaches it through createTypedFromParcel. Unlike ClauseBean, it has no
 * business number, so the two parcel layouts are not interchangeable.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;

public class ClauseInfo implements Parcelable, Serializable {
    /**
     * Because this field is static, Java serialization leaves it out and all instances share it.
     */
    public static PatchChange changeQuickRedirect;

    private String clauseTitle;
    private String clauseType;
    private String documentType;

    /**
     * createFromParcel, newArray and createTypedFromParcel consult the dispatcher first. The
     * newTypedArray fallback does not.
     */
    public static final Creator<ClauseInfo> CREATOR = new Creator() {
        public static PatchChange changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4638,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createTypedFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                    false, 4637, new Class[]{int.class}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            return newTypedArray(size);
        }

        public ClauseInfo createTypedFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4636,
                    new Class[]{Parcel.class}, ClauseInfo.class);
            if (patchResult.isSupported) {
                return (ClauseInfo) patchResult.result;
            }
            return new ClauseInfo(in);
        }

        public ClauseInfo[] newTypedArray(int size) {
            return new ClauseInfo[size];
        }
    };

    public String getClauseTitle() {
        return clauseTitle;
    }

    public String getClauseType() {
        return clauseType;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setClauseTitle(String clauseTitle) {
        this.clauseTitle = clauseTitle;
    }

    public void setClauseType(String clauseType) {
        this.clauseType = clauseType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public ClauseInfo() {}

    /**
     * The order must match writeToParcel: title, clause type, document type. Reordering one side
     * only swaps the values between fields.
     */
    public ClauseInfo(Parcel in) {
        clauseTitle = in.readString();
        clauseType = in.readString();
        documentType = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // If the dispatcher handles the call, no field is written by this method.
        if (PatchDispatcher.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4635, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(clauseTitle);
        parcel.writeString(clauseType);
        parcel.writeString(documentType);
    }
}
