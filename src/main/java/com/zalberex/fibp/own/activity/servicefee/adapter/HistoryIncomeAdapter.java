package com.zalberex.fibp.own.activity.servicefee.adapter;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.util.List;

/** The past-income list: the history list in income mode. */
public class HistoryIncomeAdapter extends HistoryOrderAdapter {

    public HistoryIncomeAdapter(List<MultiItemEntity> data) {
        super(data, MODE_INCOME);
    }
}
