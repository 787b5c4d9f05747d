/*
 * Describes a document by a verified flag, a list of id strings, a name and a page count, and
 * moves these across Android Parcels. writeToParcel writes them as byte, string list, string and
 * int, and the Parcel constructor reads them back in that same order. The CREATOR's
 * createFromParcel calls parseDocumentInfo, which calls that constructor; each of these steps, and
 * writeToParcel and newArray, first gives PatchDispatcher the call with patch$Redirect and stops
 * there when the dispatcher reports it handled.
 */
package com.telravo.multicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

import java.util.List;

public class DocumentInfo implements Parcelable {
    public static PatchRedirect patch$Redirect;
    public boolean verified;
    public List<String> documentIds;
    public String documentName;
    public int documentPages;

    public DocumentInfo() {
    }

    /**
     * Returns the stored list reference itself, so changes made through it by the caller show in
     * this object.
     */
    public List<String> getDocumentIds() {
        return documentIds;
    }

    public void setDocumentPages(int documentPages) {
        this.documentPages = documentPages;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    /**
     * Keeps the caller's list reference; later changes to that list change this object's ids too.
     */
    public void setDocumentIds(List<String> documentIds) {
        this.documentIds = documentIds;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel, new Integer(i)}, this, patch$Redirect, false, 1717, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // The order here is byte, list, string, int and must match the Parcel constructor step for
        // step; a mismatch would read the bytes of one field as another.
        parcel.writeByte(this.verified ? (byte) 1 : (byte) 0);
        parcel.writeStringList(this.documentIds);
        parcel.writeString(this.documentName);
        parcel.writeInt(this.documentPages);
    }

    public DocumentInfo(Parcel parcel) {
        this.verified = parcel.readByte() != 0;
        // A list written as null comes back as null rather than an empty list; otherwise a new
        // ArrayList holds the strings in their written order.
        this.documentIds = parcel.createStringArrayList();
        this.documentName = parcel.readString();
        this.documentPages = parcel.readInt();
    }

    public static final Creator<DocumentInfo> CREATOR = new Creator() {
        public static PatchRedirect patch$Redirect;

        // Used on the newArray path: length i, every slot null.
        public DocumentInfo[] createDocumentInfoArray(int i) {
            return new DocumentInfo[i];
        }

        public DocumentInfo parseDocumentInfo(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1718, new Class[]{Parcel.class}, DocumentInfo.class);
            if (patchResult.handled) {
                return (DocumentInfo) patchResult.result;
            }
            return new DocumentInfo(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parcel}, this, patch$Redirect, false, 1720, new Class[]{Parcel.class}, Object.class);
            if (patchResult.handled) {
                return patchResult.result;
            }
            return parseDocumentInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(i)}, this, patch$Redirect, false, 1719, new Class[]{Integer.TYPE}, Object[].class);
            if (patchResult.handled) {
                return (Object[]) patchResult.result;
            }
            return createDocumentInfoArray(i);
        }
    };
}
