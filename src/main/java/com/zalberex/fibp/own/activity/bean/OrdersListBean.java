/*
 * Holds one order's details as strings, with public fields plus getters and setters, for order
 * rows in multi-item lists. It is Parcelable, so an instance can travel in an Intent or Bundle.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order, while CREATOR lets Android rebuild instances and arrays. Every instance reports
 * item type 2. Only confirmed is interpreted, through isConfirmed; every other value is stored and
 * returned as given.
 */
package com.zalberex.fibp.own.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

public class OrdersListBean implements MultiItemEntity ,Parcelable {
    /**
     * 产品代码
     */
    public String productCode;
    /**
     * 产品名称
     */
    public String productName;
    /**
     * parseYearIncome in HistoryIncomeActivity fills customerName and seventeen other fields with
     * optString, so on that path a key missing from the JSON becomes "" rather than null. Fields
     * it never sets, such as orderType, commission or confirmed, stay null there.
     */
    public String customerName;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 成交时间
     */
    public String txnDate;
    /**
     * 付款时间
     */
    public String paymentTime;
    /**
     * 手续费
     */
    public String serviceCharge;
    /**
     * 交易状态
     */
    public String orderStatus;
    /**
     * 订单类型
     */
    public String orderType;
    /**
     * 购买份数
     */
    public String count;
    public String mainPath;
    /**
     * 用于页面显示的金额
     */
    public String showMoney;
    /**
     * selected is the only non-String field and has no accessor; it is parcelled as one byte, 1
     * for true and 0 for false.
     */
    public boolean selected;
    /**
     * 成交额
     */
    public String txnAmount;
    /**
     * partnerName has a setter but no getter, and it is not among the fields written to or read
     * from the Parcel, so a parcelled copy comes back with it null.
     */
    public String partnerName;
    public String source;
    /**
     * 收入
     */
    public String income;
    public String sourceName;
    public String effectiveDate;
    public String status;
    public String insurance;
    public String refundAmount;
    public String commission;
    public String payChannel;
    public String settleDate;
    public String orderTime;
    public String rebate;
    public String extra;
    public String giftName;
    public String agentName;
    /**
     * confirmed has no plain getter; callers read it through isConfirmed.
     */
    public String confirmed;
    /** Whether the product is a JAH product ("Y"); read from the order detail. */
    public String jahProduct;

    @Override
    public int getItemType() {
        // The same constant for every instance; a multi-item adapter uses it to choose the row
        // layout, so all orders share one layout and any other entity in the same list needs a
        // different number to get its own.
        return 2;
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<OrdersListBean> CREATOR = new Creator<OrdersListBean>() {
        @Override
        public OrdersListBean createFromParcel(Parcel source) {
            return new OrdersListBean(source);
        }

        @Override
        public OrdersListBean[] newArray(int size) {
            return new OrdersListBean[size];
        }
    };

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setShowMoney(String showMoney) {
        this.showMoney = showMoney;
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getJahProduct() {
        return jahProduct;
    }

    public void setJahProduct(String jahProduct) {
        this.jahProduct = jahProduct;
    }

    public String getIncome() {
        return income;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public String getExtra() {
        return extra;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * On the history income path this may be a replaced name, since parseYearIncome substitutes
     * one product name for orders in months containing "2019".
     */
    public String getProductName() {
        return productName;
    }

    public String getRebate() {
        return rebate;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getShowMoney() {
        return showMoney;
    }

    /**
     * True only for exactly "Y": null, "", "y" or "N" all give false.
     */
    public boolean isConfirmed() {
        if ("Y".equals(confirmed))
            return true;
        return false;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Leaves every String null and selected false; callers fill the fields through setters
     * afterwards.
     */
    public OrdersListBean(){}

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so adding,
     * removing or moving a field on one side only shifts every later value into the wrong field;
     * change both methods together.
     */
    public OrdersListBean(Parcel in) {
        this.productCode = in.readString();
        this.productName = in.readString();
        this.customerName = in.readString();
        this.orderNo = in.readString();
        this.txnDate = in.readString();
        this.serviceCharge = in.readString();
        this.orderStatus = in.readString();
        this.orderType = in.readString();
        this.count = in.readString();
        this.mainPath = in.readString();
        // Any non-zero byte reads back as true.
        this.selected = in.readByte() != 0;
        this.txnAmount = in.readString();
        this.source = in.readString();
        this.income = in.readString();
        this.sourceName = in.readString();
        this.effectiveDate = in.readString();
        this.status = in.readString();
        this.insurance = in.readString();
        this.showMoney = in.readString();
        this.refundAmount = in.readString();
        this.commission = in.readString();
        this.paymentTime = in.readString();
        this.payChannel = in.readString();
        this.settleDate = in.readString();
        this.orderTime = in.readString();
        this.rebate = in.readString();
        this.extra = in.readString();
        this.giftName = in.readString();
        this.agentName = in.readString();
        this.confirmed = in.readString();
        this.jahProduct = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productCode);
        dest.writeString(this.productName);
        dest.writeString(this.customerName);
        dest.writeString(this.orderNo);
        dest.writeString(this.txnDate);
        dest.writeString(this.serviceCharge);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderType);
        dest.writeString(this.count);
        dest.writeString(this.mainPath);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.txnAmount);
        dest.writeString(this.source);
        dest.writeString(this.income);
        dest.writeString(this.sourceName);
        dest.writeString(this.effectiveDate);
        dest.writeString(this.status);
        dest.writeString(this.insurance);
        dest.writeString(this.showMoney);
        dest.writeString(this.refundAmount);
        dest.writeString(this.commission);
        dest.writeString(this.paymentTime);
        dest.writeString(this.payChannel);
        dest.writeString(this.settleDate);
        dest.writeString(this.orderTime);
        dest.writeString(this.rebate);
        dest.writeString(this.extra);
        dest.writeString(this.giftName);
        dest.writeString(this.agentName);
        dest.writeString(this.confirmed);
        dest.writeString(this.jahProduct);
    }
}
