/*
 * Serializable response bean whose payload, under data, carries a business number and a status
 * string, with no logic beyond getters and setters.
 */
package com.pingan.insurance.sdk.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;

public class ChangeApplyDateBean extends PaRecordedBaseBean implements Serializable {
    /**
     * Static, so never part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Also Serializable, since serializing the outer bean writes this nested object too whenever
     * data is set.
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String businessNo;
        public String status;


        public String getBusinessNo() {
            return businessNo;
        }

        public String getStatus() {
            return status;
        }

        public void setBusinessNo(String businessNo) {
            this.businessNo = businessNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }


    }
}
