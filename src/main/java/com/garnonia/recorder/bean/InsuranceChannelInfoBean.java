/*
 * Models a reply that lists insurance channels: the inherited base-bean fields plus a DataInfo
 * whose list holds InsuranceChannel entries. Each entry pairs a channel value with its
 * insuranceChannelCN text. Fields are public and also have accessors, so callers may set them
 * either way.
 */
package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class InsuranceChannelInfoBean extends PaRecordedBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DataInfo data;

    public DataInfo getData() {
        return this.data;
    }

    public void setData(DataInfo dataInfo) {
        this.data = dataInfo;
    }

    public static class DataInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until set, because nothing here creates an empty list. Callers must check for null
         * before iterating.
         */
        public List<InsuranceChannel> insuranceChannelList;

        public List<InsuranceChannel> getInsuranceChannelList() {
            return this.insuranceChannelList;
        }

        public void setInsuranceChannelList(List<InsuranceChannel> insuranceChannelList) {
            this.insuranceChannelList = insuranceChannelList;
        }

        /**
         * Static nested, so entries can be created without an enclosing DataInfo instance.
         */
        public static class InsuranceChannel implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String insuranceChannel;
            public String insuranceChannelCN;

            public String getInsuranceChannel() {
                return this.insuranceChannel;
            }

            public String getInsuranceChannelCN() {
                return this.insuranceChannelCN;
            }

            public void setInsuranceChannel(String insuranceChannel) {
                this.insuranceChannel = insuranceChannel;
            }

            public void setInsuranceChannelCN(String insuranceChannelCN) {
                this.insuranceChannelCN = insuranceChannelCN;
            }
        }
    }
}
