package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import f.o.a.a_2;
import f.o.a.e_2;
import f.o.a.f_2;

import java.io.Serializable;

/**
 * One action configuration entry. All four settings are kept as strings, with no parsing or
 * validation here.
 */
public class ActionDataItem implements Parcelable, Serializable {
    public static a_2 changeQuickRedirect;
    public static final Parcelable.Creator<ActionDataItem> CREATOR = new Parcelable.Creator() {
        public static a_2 changeQuickRedirect;

        public ActionDataItem createFromParcelInner(Parcel source) {
            f_2 patchResult = e_2.f(new Object[]{source}, this, changeQuickRedirect, false, 4610,
                    new Class[]{Parcel.class}, ActionDataItem.class);
            if (patchResult.a) {
                return (ActionDataItem) patchResult.b;
            }
            return new ActionDataItem(source);
        }

        public ActionDataItem[] newArrayInner(int size) {
            return new ActionDataItem[size];
        }

        public Object createFromParcel(Parcel source) {
            f_2 patchResult = e_2.f(new Object[]{source}, this, changeQuickRedirect, false, 4612,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.a) {
                return patchResult.b;
            }
            return createFromParcelInner(source);
        }

        public Object[] newArray(int size) {
            f_2 patchResult = e_2.f(new Object[]{size}, this, changeQuickRedirect, false, 4611,
                    new Class[]{int.class}, Object[].class);
            if (patchResult.a) {
                return (Object[]) patchResult.b;
            }
            return newArrayInner(size);
        }
    };
    private String recordMode;
    private String broadcastType;
    private String fileShowMode;
    private String isCityControl;

    /**
     * The fourth argument is stored in isCityControl.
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
        f_2 patchResult = e_2.f(new Object[0], this, changeQuickRedirect, false, 4609, new Class[0], String.class);
        if (patchResult.a) {
            return (String) patchResult.b;
        }
        // The isCityControl value is labelled isCityConntrol in this output. Anything that matches
        // on the text must use that label.
        return "ActionDataItem{" +
                "recordMode='" + recordMode + '\'' +
                ", broadcastType='" + broadcastType + '\'' +
                ", fileShowMode='" + fileShowMode + '\'' +
                ", isCityConntrol='" + isCityControl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (e_2.f(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4608,
                new Class[]{Parcel.class, int.class}, void.class).a) {
            return;
        }
        // Write order is recordMode, broadcastType, fileShowMode, isCityControl, and the Parcel
        // constructor reads in the same order. Reorder both together, or values shift into the
        // wrong fields.
        dest.writeString(this.recordMode);
        dest.writeString(this.broadcastType);
        dest.writeString(this.fileShowMode);
        dest.writeString(this.isCityControl);
    }

    /**
     * Any of these strings comes back null if it was null when written.
     */
    public ActionDataItem(Parcel in) {
        this.recordMode = in.readString();
        this.broadcastType = in.readString();
        this.fileShowMode = in.readString();
        this.isCityControl = in.readString();
    }

}
