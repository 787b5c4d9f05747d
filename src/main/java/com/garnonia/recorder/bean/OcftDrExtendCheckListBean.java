/*
 * Holds one extended check entry as four strings (point code, point name, check type and
 * extendCheckView) and can travel as an Android Parcel or through Java serialization.
 * writeToParcel writes pointCode, pointName, checkType and extendCheckView, and the Parcel
 * constructor reads them back in that same order. Changing either side alone would shift every
 * later value into the wrong field. A no-argument constructor is also present, so instances can be
 * built empty and filled by setters.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class OcftDrExtendCheckListBean implements Serializable, Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android rebuilds instances through this field. createFromParcel returns the PatchProxy
     * result when it reports isSupported and otherwise calls the Parcel constructor.
     */
    public static final Parcelable.Creator<OcftDrExtendCheckListBean> CREATOR = new Parcelable.Creator<OcftDrExtendCheckListBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OcftDrExtendCheckListBean createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4662, new Class[]{Parcel.class}, OcftDrExtendCheckListBean.class);
            return result.isSupported ? (OcftDrExtendCheckListBean) result.result : new OcftDrExtendCheckListBean(parcel);
        }

        public OcftDrExtendCheckListBean[] newArray(int i) {
            return new OcftDrExtendCheckListBean[i];
        }
    };
    private String checkType;
    private String extendCheckView;
    private String pointCode;
    private String pointName;

    public String getCheckType() {
        return this.checkType;
    }

    public String getExtendCheckView() {
        return this.extendCheckView;
    }

    public String getPointCode() {
        return this.pointCode;
    }

    public String getPointName() {
        return this.pointName;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setExtendCheckView(String extendCheckView) {
        this.extendCheckView = extendCheckView;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When PatchProxy reports isSupported, nothing is written, so the Parcel then holds none
        // of these fields.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4661, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.pointCode);
        parcel.writeString(this.pointName);
        parcel.writeString(this.checkType);
        parcel.writeString(this.extendCheckView);
    }

    public OcftDrExtendCheckListBean(Parcel parcel) {
        this.pointCode = parcel.readString();
        this.pointName = parcel.readString();
        this.checkType = parcel.readString();
        this.extendCheckView = parcel.readString();
    }

    /**
     * Leaves all four fields null until the setters run.
     */
    public OcftDrExtendCheckListBean() {
    }
}
