/*
 * Product model whose getItemType always reports view type 2 for multi-type lists.
 */
package com.zalberex.fibp.information.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

/**
 *
 * 理财产品
 *
 */

public class ProductFinancialBean extends ProductBean implements MultiItemEntity {
    /**
     * Fixed type 2; list adapters use it to pick the matching row layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
