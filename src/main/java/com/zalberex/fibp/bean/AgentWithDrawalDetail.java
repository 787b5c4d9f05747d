/*
 * Serializable holder of a bank account string, an int flag and five amounts as doubles, filled
 * and read through plain accessors; only isDrawPrize() interprets a value rather than returning
 * it.
 */
package com.zalberex.fibp.bean;

import java.io.Serializable;

public class AgentWithDrawalDetail implements Serializable {
    private String bankAccount;
    private int isDrawPrize;
    private double lifeTaxAmount;
    /**
     * Amount fields start at 0.0 and are stored exactly as set; no sum or tax total is recomputed
     * from the others.
     */
    private double sumAmount;
    private double sumTaxAmount;
    private double synthesizeTaxAmount;
    private double withdrawAmount;

    public String getBankAccount() {
        return bankAccount;
    }

    public int getIsDrawPrize() {
        return isDrawPrize;
    }

    public double getLifeTaxAmount() {
        return lifeTaxAmount;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public double getSumTaxAmount() {
        return sumTaxAmount;
    }

    public double getSynthesizeTaxAmount() {
        return synthesizeTaxAmount;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    /**
     * Reports true only when the stored flag is 0: setIsDrawPrize(0) gives true, while 1 or any
     * other number gives false, and the field's default of 0 also reads as true.
     */
    public boolean isDrawPrize() {
        return isDrawPrize == 0;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setIsDrawPrize(int isDrawPrize) {
        this.isDrawPrize = isDrawPrize;
    }

    public void setLifeTaxAmount(double lifeTaxAmount) {
        this.lifeTaxAmount = lifeTaxAmount;
    }

    public void setSumAmount(double sumAmount) {
        this.sumAmount = sumAmount;
    }

    public void setSumTaxAmount(double sumTaxAmount) {
        this.sumTaxAmount = sumTaxAmount;
    }

    public void setSynthesizeTaxAmount(double synthesizeTaxAmount) {
        this.synthesizeTaxAmount = synthesizeTaxAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
