/*
 * Describes one action setting as four strings: record mode, broadcast type, file show mode and a
 * city control flag. It can be Java-serialized or parcelled; writeToParcel emits the four strings
 * in a fixed order and the Parcel constructor reads them back in that order, and ActionDataBean
 * relies on this CREATOR to rebuild its list entries. toString, writeToParcel and three CREATOR
 * methods first ask PatchProxy and return its result when the call is supported.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class ActionDataItem implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The typed work happens in createFromParcelInner and newArrayInner; the public
     * createFromParcel and newArray forward to them after the proxy check and return Object to fit
     * the untyped interface.
     */
    public static final Parcelable.Creator<ActionDataItem> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ActionDataItem createFromParcelInner(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4610,
                    new Class[]{Parcel.class}, ActionDataItem.class);
            if (patchResult.isSupported) {
                return (ActionDataItem) patchResult.result;
            }
            // Decoding depends on the parcel position: the constructor consumes exactly the four
            // strings writeToParcel wrote, leaving the cursor at the next list element.
            return new ActionDataItem(source);
        }

        public ActionDataItem[] newArrayInner(int size) {
            // For example size 2 gives two null slots.
            return new ActionDataItem[size];
        }

        public Object createFromParcel(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4612,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createFromParcelInner(source);
        }

        public Object[] newArray(int size) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4611,
                    new Class[]{int.class}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            return newArrayInner(size);
        }
    };
    private String recordMode;
    private String broadcastType;
    private String fileShowMode;
    private String isCityControl;

    /**
     * The last parameter lands in isCityControl; all four arguments are positional strings, so
     * swapping two of them still compiles.
     */
    public ActionDataItem(String recordMode, String broadcastType, String fileShowMode, String isCityConntrol) {
        this.recordMode = recordMode;
        this.broadcastType = broadcastType;
        this.fileShowMode = fileShowMode;
        this.isCityControl = isCityConntrol;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getFileShowMode() {
        return fileShowMode;
    }

    public void setFileShowMode(String fileShowMode) {
        this.fileShowMode = fileShowMode;
    }

    public String getIsCityControl() {
        return isCityControl;
    }

    public void setIsCityControl(String isCityControl) {
        this.isCityControl = isCityControl;
    }

    public String getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4609, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The fourth label is printed as isCityConntrol while its value comes from the
        // isCityControl field.
        return "ActionDataItem{" +
                "recordMode='" + recordMode + '\'' +
                ", broadcastType='" + broadcastType + '\'' +
                ", fileShowMode='" + fileShowMode + '\'' +
                ", isCityConntrol='" + isCityControl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4608,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            // When the proxy handles the call, none of the four strings are written from here.
            return;
        }
        // Order is recordMode, broadcastType, fileShowMode, isCityControl; changing it without
        // changing the Parcel constructor shifts each value into the wrong field. writeString
        // accepts null, so a null field reads back as null.
        dest.writeString(this.recordMode);
        dest.writeString(this.broadcastType);
        dest.writeString(this.fileShowMode);
        dest.writeString(this.isCityControl);
    }

    public ActionDataItem(Parcel in) {
        this.recordMode = in.readString();
        this.broadcastType = in.readString();
        this.fileShowMode = in.readString();
        this.isCityControl = in.readString();
    }

}
