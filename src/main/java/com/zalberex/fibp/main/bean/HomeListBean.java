package com.zalberex.fibp.main.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the home list: its kind (1 and 6 specials, 2 recommended, 3 other specials, else
 * insurance, as HomeListAdapter binds them) and its products.
 */
public class HomeListBean implements MultiItemEntity, Serializable {
    private int itemType;
    private List<HomeProductiondBean> dataList;

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<HomeProductiondBean> getDataList() {
        return dataList;
    }
}
