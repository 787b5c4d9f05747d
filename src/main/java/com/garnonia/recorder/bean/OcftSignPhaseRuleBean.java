/*
 * Wraps the inherited base-bean fields with a SignPhaseInfo that holds a businessNo, a signPhase,
 * a signable value and a documentTypeList, all reached through plain accessors. The outer class is
 * Parcelable and Serializable. Its CREATOR calls the Parcel constructor unless PatchProxy returns
 * a result marked isSupported. SignPhaseInfo is Serializable on its own.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonia.base.bean.PaRecordedBaseBean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class OcftSignPhaseRuleBean extends PaRecordedBaseBean implements Serializable, Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<OcftSignPhaseRuleBean> CREATOR = new Parcelable.Creator<OcftSignPhaseRuleBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OcftSignPhaseRuleBean createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4665, new Class[]{Parcel.class}, OcftSignPhaseRuleBean.class);
            return result.isSupported ? (OcftSignPhaseRuleBean) result.result : new OcftSignPhaseRuleBean(parcel);
        }

        public OcftSignPhaseRuleBean[] newArray(int i) {
            return new OcftSignPhaseRuleBean[i];
        }
    };
    /**
     * Public as well as behind getData and setData, and null until assigned.
     */
    public SignPhaseInfo data;

    public OcftSignPhaseRuleBean(Parcel parcel) {
    }

    public SignPhaseInfo getData() {
        return this.data;
    }

    public void setData(SignPhaseInfo signPhaseInfo) {
        this.data = signPhaseInfo;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing
     * OcftSignPhaseRuleBean.
     */
    public static class SignPhaseInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String businessNo;
        /**
         * A raw List with no element type, so entries come back as Object and callers must cast
         * each one.
         */
        private List documentTypeList;
        private String signPhase;
        /**
         * Kept as a string rather than a boolean, so callers compare its text instead of testing a
         * flag.
         */
        private String signable;

        public String getBusinessNo() {
            return this.businessNo;
        }

        public List getDocumentTypeList() {
            return this.documentTypeList;
        }

        public String getSignPhase() {
            return this.signPhase;
        }

        public String getSignable() {
            return this.signable;
        }

        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }

        public void setDocumentTypeList(List documentTypeList) {
            this.documentTypeList = documentTypeList;
        }

        public void setSignPhase(String signPhase) {
            this.signPhase = signPhase;
        }

        public void setSignable(String signable) {
            this.signable = signable;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
