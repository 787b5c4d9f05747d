/*
 * Holds one supplier's order group: supplier and date text, a checked flag for selection, and the
 * list of product orders it contains. It is Serializable and reports a fixed item type to the
 * multi-item list code.
 */
package com.zalberex.fibp.information.bean;

import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so serialization uses the computed default. Serializing
 * succeeds only if every ProductOrderBean in the list is serializable too.
 */
public class ProOrderBean implements Serializable , MultiItemEntity {

    private String dateUpdated;
    private String endTime;
    private String mainId;
    private String supplierId;
    private String supplierName;
    /**
     * Accessed through isChecked() and setChecked(), so the bean property is named checked; it
     * defaults to false.
     */
    private boolean isChecked;
    private List<ProductOrderBean> orderInListVOS;//商品列表

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int getItemType() {
        // Always 1, so every instance maps to the same view type.
        return 1;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public List<ProductOrderBean> getOrderInListVOS() {
        // Returns the stored list itself, so edits made through it change this bean.
        return orderInListVOS;
    }

    public void setOrderInListVOS(List<ProductOrderBean> orderInListVOS) {
        this.orderInListVOS = orderInListVOS;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }


}
