/*
 * Serializable holder for an activity record: name, type, id, order ids, discount and target
 * values, preferential type, product price, quantity and status. Besides plain getters and
 * setters, it derives one flag from preferentialType.
 */
package com.zalberex.fibp.information.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {

    private String activityName;
    /**
     * Integer codes whose meaning comes from whatever fills the bean; any left unset default to 0.
     */
    private int activityType;
    private int discountValue;
    private String id;
    /**
     * Order ids are kept as a single string, not a list.
     */
    private String orderIds;
    private int preferentialType;
    /**
     * Only the price is a double; the discount and target values are whole ints.
     */
    private double productPrice;
    private int productQuantity;
    private int status;
    private int targetValue;

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public String getId() {
        return id;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public int getPreferentialType() {
        return preferentialType;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * True only when preferentialType equals 1; the default 0 and every other code give false. It
     * has no setter of its own and follows setPreferentialType.
     */
    public boolean isCountPreferential() {
        return (preferentialType == 1);
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public void setPreferentialType(int preferentialType) {
        this.preferentialType = preferentialType;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }
}
