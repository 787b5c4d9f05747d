package com.zalberex.fibp.own.activity.servicefee.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** One year (or one month in the flat lists) of service-fee income or order counts. */
public class HistoryIncomeBean implements MultiItemEntity, Serializable {
    /** Row type of a month header in the flat history lists (the sticky header's type). */
    public static final int TYPE_MONTH = 1;
    /** Row type of the gap placed before each month header. */
    public static final int TYPE_GAP = 3;

    private String year;
    private String month;
    private String amount;
    private int count;
    private boolean isShrinkage;
    private boolean fist;
    private List<MonthIncomeBean> monthIncomeBeanList;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getIsShrinkage() {
        return isShrinkage;
    }

    public void setIsShrinkage(boolean isShrinkage) {
        this.isShrinkage = isShrinkage;
    }

    public boolean isFist() {
        return fist;
    }

    public void setFist(boolean fist) {
        this.fist = fist;
    }

    @Override
    public int getItemType() {
        return TYPE_MONTH;
    }

    public List<MonthIncomeBean> getMonthIncomeBeanList() {
        return monthIncomeBeanList;
    }

    public void setMonthIncomeBeanList(List<MonthIncomeBean> monthIncomeBeanList) {
        this.monthIncomeBeanList = monthIncomeBeanList;
    }

    /** One month inside a year, or one order line under a month in the flat lists. */
    public static class MonthIncomeBean implements MultiItemEntity, Serializable {
        private String month;
        private String amount;

        @Override
        public int getItemType() {
            return TYPE_GAP;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
