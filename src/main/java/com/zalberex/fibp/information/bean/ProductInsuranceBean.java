/*
 * Product model whose getItemType always reports view type 0.
 */
package com.zalberex.fibp.information.bean;

/**
 *
 * 保险产品
 *
 */

public class ProductInsuranceBean extends ProductBean{


    /**
     * Fixed type 0, the same type ProductJahwaBean reports.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
