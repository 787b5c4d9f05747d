/*
 * Holds the order number, product type and status as text with getters and setters; it is
 * Serializable, so the bean can be passed between screens as an extra.
 */
package com.zalberex.fibp.own.activity.servicefee.bean;

import java.io.Serializable;

/** A mall order as the order detail screen shows it. */
public class OrderDetailBean implements Serializable {
    private String orderNo;
    private String productType;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
