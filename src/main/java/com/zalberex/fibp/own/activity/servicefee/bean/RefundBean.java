/*
 * Holds one refund or return record as mutable data, with a getter and setter per field and no
 * logic of its own. Many fields are typed Object, so whatever a caller stores comes back
 * unchanged, and readers must check or cast the type themselves. The class does not implement
 * Serializable, so it cannot go where Java serialization is required, unlike ProductOrderBean.
 */
package com.zalberex.fibp.own.activity.servicefee.bean;

public class RefundBean {

    /**
     * The Object-typed fields (applicationDate, creator, logistics fields, returnPicture, returner
     * fields, reuseReason, supplierId, updateDate, updator, userId) carry no type guarantee.
     * Reading one needs an instanceof check or a cast, and a wrong cast throws ClassCastException.
     */
    private Object applicationDate;
    /**
     * createdDate is the one date held as a String. applicationDate and updateDate are Object and
     * need a type check before they can be formatted.
     */
    private String createdDate;
    private Object creator;
    /**
     * deliverMoney and returnMoney are doubles, unlike the String amounts in ProductOrderBean, so
     * binary rounding applies. For example, 0.1 + 0.2 gives 0.30000000000000004, so amounts shown
     * to users should be formatted.
     */
    private double deliverMoney;
    private String id;
    private Object logisticsCompany;
    private Object logisticsNo;
    private String orderId;
    private String orderNo;
    private String returnDiscribe;
    private double returnMoney;
    private Object returnPicture;
    private String returnReason;
    private Object returnerMobile;
    private Object returnerName;
    private Object reuseReason;
    /**
     * Defaults to 0 until set, so a record whose status was never assigned cannot be told apart
     * from one set to 0.
     */
    private int status;
    private Object supplierId;
    private Object updateDate;
    private Object updator;
    private Object userId;

    public Object getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(Object applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public double getDeliverMoney() {
        return deliverMoney;
    }

    /**
     * The parameter is an int, which widens to double when stored. Only whole amounts can be set
     * through this method: 12 is stored as 12.0.
     */
    public void setDeliverMoney(int deliverMoney) {
        this.deliverMoney = deliverMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(Object logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public Object getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(Object logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReturnDiscribe() {
        return returnDiscribe;
    }

    public void setReturnDiscribe(String returnDiscribe) {
        this.returnDiscribe = returnDiscribe;
    }

    public double getReturnMoney() {
        return returnMoney;
    }

    /**
     * Takes a double, so a fractional refund such as 9.5 is stored as given.
     */
    public void setReturnMoney(double returnMoney) {
        this.returnMoney = returnMoney;
    }

    public Object getReturnPicture() {
        return returnPicture;
    }

    public void setReturnPicture(Object returnPicture) {
        this.returnPicture = returnPicture;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public Object getReturnerMobile() {
        return returnerMobile;
    }

    public void setReturnerMobile(Object returnerMobile) {
        this.returnerMobile = returnerMobile;
    }

    public Object getReturnerName() {
        return returnerName;
    }

    public void setReturnerName(Object returnerName) {
        this.returnerName = returnerName;
    }

    public Object getReuseReason() {
        return reuseReason;
    }

    public void setReuseReason(Object reuseReason) {
        this.reuseReason = reuseReason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Object supplierId) {
        this.supplierId = supplierId;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public Object getUpdator() {
        return updator;
    }

    public void setUpdator(Object updator) {
        this.updator = updator;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }


}
