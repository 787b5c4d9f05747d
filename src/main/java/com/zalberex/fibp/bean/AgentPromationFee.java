/*
 * Serializable holder of one text field and five income amounts, each read and written only
 * through its own plain getter and setter, with no checks or derived values.
 */
package com.zalberex.fibp.bean;

import java.io.Serializable;

public class AgentPromationFee implements Serializable {
    private String content;
    /**
     * All amounts are doubles that start at 0.0; nothing here links totalIncome to the other four,
     * so whoever fills the parts must also set the total.
     */
    private double lifeIncome;
    private double monthIncome;
    private double monthLifeIncome;
    private double notLifeIncome;
    private double totalIncome;

    public String getContent() {
        return content;
    }

    public double getLifeIncome() {
        return lifeIncome;
    }

    public double getMonthIncome() {
        return monthIncome;
    }

    public double getMonthLifeIncome() {
        return monthLifeIncome;
    }

    public double getNotLifeIncome() {
        return notLifeIncome;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLifeIncome(double lifeIncome) {
        this.lifeIncome = lifeIncome;
    }

    public void setMonthIncome(double monthIncome) {
        this.monthIncome = monthIncome;
    }

    public void setMonthLifeIncome(double monthLifeIncome) {
        this.monthLifeIncome = monthLifeIncome;
    }

    public void setNotLifeIncome(double notLifeIncome) {
        this.notLifeIncome = notLifeIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }
}
