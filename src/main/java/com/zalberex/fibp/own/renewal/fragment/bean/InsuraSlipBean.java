/*
 * Holds one group of renewal slips for an expandable, multi-type list. The outer object carries a
 * user name, a count and a list of nested SlipBean entries, and the nested class carries each
 * entry's product, deal, vehicle and payment fields. The group reports item type 1 and level 0,
 * while every entry reports item type 2, so code reading MultiItemEntity can tell a header from
 * its rows. The collapse-all-but-first flag is stored here and returned unchanged through the two
 * AbstractExpandableItem overrides.
 */
package com.zalberex.fibp.own.renewal.fragment.bean;

import com.zalberex.fibp.refresh.base.entity.AbstractExpandableItem;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Inside this class the simple name SlipBean resolves to the nested class below, not to the
 * top-level SlipBean in the same package, so both the generic argument and the list element type
 * mean InsuraSlipBean.SlipBean.
 */
public class InsuraSlipBean extends AbstractExpandableItem<InsuraSlipBean.SlipBean> implements MultiItemEntity, Serializable {

    /**
     * userName : string
     * list : [{"productCode":"string","productName":"string","productImg":"string","dealNo":"string","mobileNo":"string","vehicleLicenseCode":"string","serviceCharge":0.1,"rate":"string","endDate":0,"currentYearPay":0.1}]
     */

    private String userName;

    /**
     * num is stored apart from list and nothing here derives it from list.size() or checks it
     * against the list, so a list of three entries can sit beside any num.
     */
    private int num;

    /**
     * Stays null until setList fills it, so getList can return null and callers should check
     * before iterating.
     */
    private List<SlipBean> list;

    /**
     * Backs the collapse-all-but-first flag; it starts false and only setCollapseAllButFirst
     * changes it.
     */
    private boolean isExpandFirst = false;

    public List<SlipBean> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public boolean isCollapseAllButFirst() {
        return isExpandFirst;
    }

    @Override
    public void setCollapseAllButFirst(boolean collapseAllButFirst) {
        isExpandFirst = collapseAllButFirst;
    }

    public void setList(List<SlipBean> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int getItemType() {
        // Type 1 marks the group header and the nested entries return 2; the two values must stay
        // distinct for the kinds to be told apart.
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public static class SlipBean implements MultiItemEntity, Serializable {
        /**
         * productCode : string
         * productName : string
         * productImg : string
         * dealNo : string
         * mobileNo : string
         * vehicleLicenseCode : string
         * serviceCharge : 0.1
         * rate : string
         * endDate : 0
         * currentYearPay : 0.1
         * source : 0
         * dealNoEx:string
         * unfold  boolean
         * dealStatus
         * userName
         */

        private String productCode;
        private String productName;
        private String productImg;
        private String dealNo;
        private String dealNoEx;
        private String mobileNo;
        private String vehicleLicenseCode;
        /**
         * serviceCharge and currentYearPay are held as text although the sample above shows 0.1,
         * so any arithmetic must parse them and cope with null or non-numeric values.
         */
        private String serviceCharge;
        private String rate;
        /**
         * endDate is a primitive long, so an absent value reads as 0 rather than null.
         */
        private long endDate;
        private String currentYearPay;
        private String source;
        /**
         * Per-entry unfold state, separate from the group's collapse flag, defaulting to false.
         */
        private boolean unfold;
        private String dealStatus;
        private String userName;

        public String getCurrentYearPay() {
            return currentYearPay;
        }

        public String getDealNo() {
            return dealNo;
        }

        public String getDealNoEx() {
            return dealNoEx;
        }

        public String getDealStatus() {
            // Gives an empty string instead of null, so callers can compare or show the status
            // without a null check; the other getters return their fields as they are, null
            // included.
            return dealStatus !=null ? dealStatus : "";
        }

        public long getEndDate() {
            return endDate;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductName() {
            return productName;
        }

        public String getRate() {
            return rate;
        }

        public String getServiceCharge() {
            return serviceCharge;
        }

        public String getSource() {
            return source;
        }

        public String getUserName() {
            return userName;
        }

        public String getVehicleLicenseCode() {
            return vehicleLicenseCode;
        }

        public boolean isUnfold() {
            return unfold;
        }

        public void setCurrentYearPay(String currentYearPay) {
            this.currentYearPay = currentYearPay;
        }

        public void setDealNo(String dealNo) {
            this.dealNo = dealNo;
        }

        public void setDealNoEx(String dealNoEx) {
            this.dealNoEx = dealNoEx;
        }

        public void setDealStatus(String dealStatus) {
            this.dealStatus = dealStatus;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setServiceCharge(String serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUnfold(boolean unfold) {
            this.unfold = unfold;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVehicleLicenseCode(String vehicleLicenseCode) {
            this.vehicleLicenseCode = vehicleLicenseCode;
        }

        @Override
        public int getItemType() {
            // Type 2 marks an entry row beneath the type 1 group.
            return 2;
        }
    }

}
