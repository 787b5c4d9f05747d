/*
 * Groups order entries under a time label for an expandable, multi-type list. The outer object
 * pairs that label with a list of nested SlipListBean entries, and the nested class holds one
 * order's application, policy, vehicle, contact and status fields. The group reports item type 1
 * and level 0 and each entry reports item type 2, letting MultiItemEntity consumers tell the label
 * row from the order rows. The collapse-all-but-first flag is kept here and returned unchanged
 * through the AbstractExpandableItem overrides. Apart from three fields that start as empty
 * strings and one check for the Y flag, the members only store and return values.
 */
package com.zalberex.fibp.own.renewal.fragment.bean;

import android.text.TextUtils;

import com.zalberex.fibp.refresh.base.entity.AbstractExpandableItem;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Within this class SlipListBean means the nested class, not the top-level SlipListBean in the
 * same package. That class has fewer fields and no item type, so the two types are not
 * interchangeable.
 */
public class SlipBean extends AbstractExpandableItem<SlipBean.SlipListBean> implements MultiItemEntity, Serializable {

    /**
     * data : [{"time":"2017-11-20","data":[{"orderNo":"HX100023456","orderStatus":"0","imgUrl":"","productName":"湘贸至尊宝","txnAmount":"5.00","type":"0","source":"0","ratio":"2.13","beginTime":"2017-11-10","endTime":"2017-12-10","txnDate":154982875381}]}]
     */

    private boolean isExpandFirst = false;

    /**
     * Starts null, and getData returns it as is, so an unset group yields null rather than an
     * empty list.
     */
    private List<SlipListBean> data;

    /**
     * The group's label, kept as received; nothing here parses or validates it.
     */
    private String time;

    public List<SlipListBean> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    @Override
    public boolean isCollapseAllButFirst() {
        // Returns the stored flag without acting on it; this class does no collapsing itself.
        return isExpandFirst;
    }

    @Override
    public void setCollapseAllButFirst(boolean collapseAllButFirst) {
        isExpandFirst = collapseAllButFirst;
    }

    public void setData(List<SlipListBean> data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        // Type 1 marks the group row, and the nested entries return 2.
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 0 puts the group at the top of the expandable hierarchy.
        return 0;
    }

    /**
     * One order entry: it implements MultiItemEntity and Serializable but is not itself
     * expandable.
     */
    public static class SlipListBean implements MultiItemEntity, Serializable {
        /**
         * applType : string
         * appName : string
         * applNo : string
         * departmentCode : string
         * smsMsg : string
         * smsStatus : 0
         * renewal : string
         * userId : string
         * applPhone : string
         * txnAmount : string
         * ownerCertificateNo : string
         * applicantName : string
         * vehicleFrameNo : string
         * txnDate : 0
         * vehicleLicenseCode : string
         * type : 0
         * orderNo : string
         * imgUrl : string
         * orderStatus : 0
         * source : 0
         * productName : string
         * ratio : string
         * returnStatus : string
         * previouspolicyno : string
         * productCode : string
         * insuNo : string
         * outboundUrl : string
         * polno : string
         * beginTime : 2017-11-28
         * orderState : string
         * endTime : 2018-11-28
         * insurantName : string
         * insuPhone : string
         * offdate : string
         * insuType : string
         * link:string
         * time:string
         * partner:0
         * polAmount:string
         * redisKey:string
         * realPersonalFlag //Y是本人 其他不是
         */

        private String applType;
        private String appName;
        private String applNo;
        /**
         * Starts as an empty string, so getDepartmentCode returns empty rather than null unless
         * something later assigns null.
         */
        private String departmentCode = "" ;
        private String smsMsg;
        private String smsStatus;
        private String renewal;
        private String userId;
        private String applPhone;
        /**
         * txnAmount, ratio and polAmount are strings, so any arithmetic must parse them and handle
         * null or non-numeric text.
         */
        private String txnAmount;
        private String ownerCertificateNo;
        private String applicantName;
        private String vehicleFrameNo;
        /**
         * A primitive long, so an absent value reads as 0, while the other date-like fields such
         * as beginTime, endTime and offdate are plain strings.
         */
        private long txnDate;
        private String vehicleLicenseCode;
        /**
         * type, orderStatus, smsStatus, source and partner show 0 in the sample but are held as
         * strings, so compare them as text, e.g. "0".equals(getType()), not as numbers.
         */
        private String type;
        private String orderNo;
        private String imgUrl;
        private String orderStatus;
        private String source;
        private String productName;
        private String ratio;
        private String returnStatus;
        private String previouspolicyno;
        private String productCode;
        private String insuNo;
        private String outboundUrl;
        private String polno;
        /**
         * beginTime and endTime are stored as text exactly as received; nothing here converts or
         * orders them.
         */
        private String beginTime;
        private String orderState;
        private String endTime;
        private String insurantName;
        private String insuPhone;
        private String offdate;
        private String insuType;
        private String link;
        private String time;
        /**
         * Starts empty, so getPartner returns an empty string rather than null when nothing
         * assigns it.
         */
        private String partner = "" ;
        private String polAmount;
        private String redisKey;
        /**
         * The empty start value means isPersonSelf reports false for an entry whose flag was never
         * filled.
         */
        private String realPersonalFlag = "" ;//Y是本人 其他不是

        public String getAppName() {
            return appName;
        }

        public String getApplNo() {
            return applNo;
        }

        public String getApplPhone() {
            return applPhone;
        }

        public String getApplType() {
            return applType;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getDepartmentCode() {
            return departmentCode;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getInsuNo() {
            return insuNo;
        }

        public String getInsuPhone() {
            return insuPhone;
        }

        public String getInsuType() {
            return insuType;
        }

        public String getInsurantName() {
            return insurantName;
        }

        public String getLink() {
            return link;
        }

        public String getOffdate() {
            return offdate;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOutboundUrl() {
            return outboundUrl;
        }

        public String getOwnerCertificateNo() {
            return ownerCertificateNo;
        }

        public String getPartner() {
            return partner;
        }

        public String getPolAmount() {
            return polAmount;
        }

        public String getPolno() {
            return polno;
        }

        public String getPreviouspolicyno() {
            return previouspolicyno;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getRatio() {
            return ratio;
        }

        public String getRedisKey() {
            return redisKey;
        }

        public String getRenewal() {
            return renewal;
        }

        public String getReturnStatus() {
            return returnStatus;
        }

        public String getSmsMsg() {
            return smsMsg;
        }

        public String getSmsStatus() {
            return smsStatus;
        }

        public String getSource() {
            return source;
        }

        public String getTime() {
            return time;
        }

        public String getTxnAmount() {
            return txnAmount;
        }

        /**
         * Returns 0 when no transaction date was ever set, since the field is primitive.
         */
        public long getTxnDate() {
            return txnDate;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getVehicleFrameNo() {
            return vehicleFrameNo;
        }

        public String getVehicleLicenseCode() {
            return vehicleLicenseCode;
        }

        //判断是否是本人投保
        public boolean isPersonSelf(){
            // TextUtils.equals is null-safe, so a null flag also yields false. Only the exact,
            // case-sensitive string Y gives true, while y or YES give false.
            return  TextUtils.equals("Y",realPersonalFlag);
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setApplNo(String applNo) {
            this.applNo = applNo;
        }

        public void setApplPhone(String applPhone) {
            this.applPhone = applPhone;
        }

        public void setApplType(String applType) {
            this.applType = applType;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setInsuNo(String insuNo) {
            this.insuNo = insuNo;
        }

        public void setInsuPhone(String insuPhone) {
            this.insuPhone = insuPhone;
        }

        public void setInsuType(String insuType) {
            this.insuType = insuType;
        }

        public void setInsurantName(String insurantName) {
            this.insurantName = insurantName;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setOffdate(String offdate) {
            this.offdate = offdate;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOutboundUrl(String outboundUrl) {
            this.outboundUrl = outboundUrl;
        }

        public void setOwnerCertificateNo(String ownerCertificateNo) {
            this.ownerCertificateNo = ownerCertificateNo;
        }

        public void setPolAmount(String polAmount) {
            this.polAmount = polAmount;
        }

        public void setPolno(String polno) {
            this.polno = polno;
        }

        public void setPreviouspolicyno(String previouspolicyno) {
            this.previouspolicyno = previouspolicyno;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public void setRenewal(String renewal) {
            this.renewal = renewal;
        }

        public void setReturnStatus(String returnStatus) {
            this.returnStatus = returnStatus;
        }

        public void setSmsMsg(String smsMsg) {
            this.smsMsg = smsMsg;
        }

        public void setSmsStatus(String smsStatus) {
            this.smsStatus = smsStatus;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTxnAmount(String txnAmount) {
            this.txnAmount = txnAmount;
        }

        public void setTxnDate(long txnDate) {
            this.txnDate = txnDate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVehicleFrameNo(String vehicleFrameNo) {
            this.vehicleFrameNo = vehicleFrameNo;
        }

        public void setVehicleLicenseCode(String vehicleLicenseCode) {
            this.vehicleLicenseCode = vehicleLicenseCode;
        }

        @Override
        public int getItemType() {
            // Type 2 marks an order row under the type 1 group.
            return 2;
        }
    }
}
