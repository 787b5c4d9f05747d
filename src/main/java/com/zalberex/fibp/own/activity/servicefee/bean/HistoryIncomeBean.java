package com.zalberex.fibp.own.activity.servicefee.bean;

import java.io.Serializable;
import java.util.List;

/** One year (or one month in the flat lists) of service-fee income or order counts. */
public class HistoryIncomeBean implements Serializable {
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

    public List<MonthIncomeBean> getMonthIncomeBeanList() {
        return monthIncomeBeanList;
    }

    public void setMonthIncomeBeanList(List<MonthIncomeBean> monthIncomeBeanList) {
        this.monthIncomeBeanList = monthIncomeBeanList;
    }

    /** One month inside a year, or one order line under a month in the flat lists. */
    public static class MonthIncomeBean implements Serializable {
        private String month;
        private String amount;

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
