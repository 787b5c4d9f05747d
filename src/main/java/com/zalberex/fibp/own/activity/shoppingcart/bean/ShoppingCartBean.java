/*
 * Common base for every cart row. It holds the checkbox state and the supplier id, and reports a
 * row type that subclasses override with the adapter's type numbers.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShoppingCartBean implements MultiItemEntity, Serializable {

    public String supplierId;
    public boolean isChecked;

    public String getSupplierId() {
        return supplierId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    /**
     * Defaults to 0. StoreInfoBean, GoodsInfo and ActivityInfo override it.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
