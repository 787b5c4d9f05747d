/*
 * Multi-item entity with no data that always reports view type 0.
 */
package com.zalberex.fibp.information.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

/**
 * 美容产品
 *
 */

public class ProductJahwaBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
