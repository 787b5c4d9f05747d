/*
 * Describes one document: title, index, tip, fixed direction, a show-title flag and a list of
 * image strings. ShowFileTitleAdapter uses the title as row text and the size of the image list to
 * map rows to flat image indices. The class is a Parcelable whose writer and Parcel constructor
 * handle the six fields in the same order.
 */
package com.pingan.aicertification.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class DocumentInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isShowTitle;
    /**
     * Null until setImageList is called; ShowFileTitleAdapter calls size() on it, so it must be
     * set before the document is given to that adapter.
     */
    private List<String> imageList;
    private String documentTitle;
    private int documentIndex;
    private String tip;
    private String fixedDirection;

    public DocumentInfo() {
    }

    public int getDocumentIndex() {
        return documentIndex;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public String getFixedDirection() {
        return fixedDirection;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getTip() {
        return tip;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setDocumentIndex(int documentIndex) {
        this.documentIndex = documentIndex;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public void setFixedDirection(String fixedDirection) {
        this.fixedDirection = fixedDirection;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6834, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Field order is flag, image list, title, index, tip, direction; the Parcel constructor
        // must follow it exactly.
        dest.writeByte(this.isShowTitle ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.imageList);
        dest.writeString(this.documentTitle);
        dest.writeInt(this.documentIndex);
        dest.writeString(this.tip);
        dest.writeString(this.fixedDirection);
    }


    public DocumentInfo(Parcel in) {
        this.isShowTitle = in.readByte() != 0;
        // createStringArrayList builds a new ArrayList, so the rebuilt document does not share its
        // list with the sender; a null list written by writeStringList reads back as null.
        this.imageList = in.createStringArrayList();
        this.documentTitle = in.readString();
        this.documentIndex = in.readInt();
        this.tip = in.readString();
        this.fixedDirection = in.readString();
    }

    public static final Creator<DocumentInfo> CREATOR = new Creator<DocumentInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public DocumentInfo createFromParcel(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6835, new Class[]{Parcel.class}, DocumentInfo.class);
            if (patchResult.isSupported)
                return (DocumentInfo) patchResult.result;
            return new DocumentInfo(source);
        }


        @Override
        public DocumentInfo[] newArray(int size) {
            return new DocumentInfo[size];
        }
    };

}
