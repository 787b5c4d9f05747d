/*
 * Carries a flag string isCanDR and a list of ActionDataItem entries, and can travel either by
 * Java serialization or as an Android Parcelable. writeToParcel writes the flag and then the list,
 * and the Parcel constructor reads them back in that same order, rebuilding each entry through
 * ActionDataItem.CREATOR. toString, writeToParcel and three of the CREATOR methods first ask
 * PatchProxy and return its result when the call is supported.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ActionDataBean implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The public createFromParcel and newArray return Object and Object[] and pass through the
     * Inner helpers, which build the typed value.
     */
    public static final Parcelable.Creator<ActionDataBean> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ActionDataBean createFromParcelInner(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4605,
                    new Class[]{Parcel.class}, ActionDataBean.class);
            if (patchResult.isSupported) {
                return (ActionDataBean) patchResult.result;
            }
            // Delegates to the Parcel constructor, whose reads must follow the order writeToParcel
            // used.
            return new ActionDataBean(source);
        }

        public ActionDataBean[] newArrayInner(int size) {
            // Elements start as null; for example size 3 gives three empty slots for the caller to
            // fill.
            return new ActionDataBean[size];
        }

        public Object createFromParcel(Parcel source) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4607,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createFromParcelInner(source);
        }

        public Object[] newArray(int size) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4606,
                    new Class[]{int.class}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            return newArrayInner(size);
        }
    };
    private String isCanDR;
    private List<ActionDataItem> actionData;

    public ActionDataBean(String isCanDR, List<ActionDataItem> actionData) {
        this.isCanDR = isCanDR;
        this.actionData = actionData;
    }

    public List<ActionDataItem> getActionData() {
        return actionData;
    }

    public void setActionData(List<ActionDataItem> actionData) {
        this.actionData = actionData;
    }

    public String getIsCanDR() {
        return isCanDR;
    }

    public void setIsCanDR(String isCanDR) {
        this.isCanDR = isCanDR;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4604, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Nulls print as the text null; for example a null flag and an empty list give
        // ActionDataBean{isCanDR='null', actionData=[]}.
        return "ActionDataBean{" +
                "isCanDR='" + isCanDR + '\'' +
                ", actionData=" + actionData +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 4603,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            // When the proxy handles the call, neither field is written from here.
            return;
        }
        dest.writeString(this.isCanDR);
        // A null list is written as a -1 length marker, which createTypedArrayList reads back as
        // null rather than as an empty list.
        dest.writeTypedList(this.actionData);
    }

    public ActionDataBean(Parcel in) {
        this.isCanDR = in.readString();
        // Each element is rebuilt by ActionDataItem.CREATOR, so ActionDataItem's own write and
        // read order must stay paired for this list to decode.
        this.actionData = in.createTypedArrayList(ActionDataItem.CREATOR);
    }
}
