/*
 * Carries four home-page counts, for birthdays, items to be paid, renewals and customers, as a
 * serializable record.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

/**
 * 主页的统计数字
 */
public class CountNumber implements Serializable {
    /**
     * The counts are kept as text, not numbers. Any arithmetic or comparison needs the caller to
     * parse them, and the setters never check that the text is numeric.
     */
    private String countBirthday;
    private String countToBePaid;
    private String countRenewContract;
    private String countCustomer;

    public String getCountBirthday() {
        return countBirthday;
    }

    public String getCountCustomer() {
        return countCustomer;
    }

    public String getCountRenewContract() {
        return countRenewContract;
    }

    public String getCountToBePaid() {
        return countToBePaid;
    }

    public void setCountBirthday(String countBirthday) {
        this.countBirthday = countBirthday;
    }

    public void setCountCustomer(String countCustomer) {
        this.countCustomer = countCustomer;
    }

    public void setCountRenewContract(String countRenewContract) {
        this.countRenewContract = countRenewContract;
    }

    public void setCountToBePaid(String countToBePaid) {
        this.countToBePaid = countToBePaid;
    }

    @Override
    public String toString() {
        // Prints all four counts in quotes, and a count that was never set shows as 'null'.
        return "CountNumber{" +
                "countBirthday='" + countBirthday + '\'' +
                ", countToBePaid='" + countToBePaid + '\'' +
                ", countRenewContract='" + countRenewContract + '\'' +
                ", countCustomer='" + countCustomer + '\'' +
                '}';
    }
}
