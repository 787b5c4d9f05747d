/*
 * Carries a clause's business number, title, clause type and document type, and can travel through
 * both Android Parcels and Java serialization. writeToParcel writes the four strings in order. The
 * Parcel constructor reads them in that same order and is reached through CREATOR.createFromParcel
 * and createTypedFromParcel. writeToParcel and three of the four Creator methods first call
 * PatchDispatcher.proxy and return its result when isSupported is set.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;

public class ClauseBean implements Parcelable, Serializable {
    /**
     * Because this field is static, Java serialization skips it and every instance shares one
     * value.
     */
    public static PatchChange changeQuickRedirect;

    private String businessNo;
    private String clauseTitle;
    private String clauseType;
    private String documentType;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: business number, title,
     * clause type, document type. Any mismatch shifts each later value into the wrong field.
     */
    public ClauseBean(Parcel in) {
        businessNo = in.readString();
        clauseTitle = in.readString();
        clauseType = in.readString();
        documentType = in.readString();
    }

    public ClauseBean() {}

    /**
     * A raw Creator whose Object-returning overrides delegate to the typed helpers. Only
     * newTypedArray skips the dispatcher check.
     */
    public static final Creator<ClauseBean> CREATOR = new Creator() {
        // This handle serves the Creator's own proxy calls and is separate from the outer class's
        // field of the same name.
        public static PatchChange changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4634,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createTypedFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                    false, 4633, new Class[]{int.class}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            return newTypedArray(size);
        }

        public ClauseBean createTypedFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4632,
                    new Class[]{Parcel.class}, ClauseBean.class);
            if (patchResult.isSupported) {
                return (ClauseBean) patchResult.result;
            }
            return new ClauseBean(in);
        }

        public ClauseBean[] newTypedArray(int size) {
            return new ClauseBean[size];
        }
    };

    public String getBusinessNo() {
        return businessNo;
    }

    public String getClauseTitle() {
        return clauseTitle;
    }

    public String getClauseType() {
        return clauseType;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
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

    @Override
    public int describeContents() {
        // Returns zero because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the dispatcher handles the call, this method writes nothing itself.
        if (PatchDispatcher.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4631, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(businessNo);
        parcel.writeString(clauseTitle);
        parcel.writeString(clauseType);
        parcel.writeString(documentType);
    }
}
