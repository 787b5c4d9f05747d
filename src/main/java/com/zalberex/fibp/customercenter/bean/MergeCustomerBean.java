/*
 * Pairs two parallel sets of customer data: one side described by customerId, name and headUrl,
 * the other by mergerId, mergerName and mergerHeadUrl.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * With no declared constructor, all six fields start null.
 */
public class MergeCustomerBean implements Serializable{

    /**
     * The two sides are independent fields. Nothing checks that they differ, that both are filled,
     * or that ids and names belong together.
     */
    private String customerId;
    private String headUrl;
    private String mergerName;
    private String mergerId;
    private String name;
    private String mergerHeadUrl;

    public String getCustomerId() {
        return customerId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMergerHeadUrl() {
        return mergerHeadUrl;
    }

    public String getMergerId() {
        return mergerId;
    }

    public String getMergerName() {
        return mergerName;
    }

    public String getName() {
        return name;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMergerHeadUrl(String mergerHeadUrl) {
        this.mergerHeadUrl = mergerHeadUrl;
    }

    public void setMergerId(String mergerId) {
        this.mergerId = mergerId;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
