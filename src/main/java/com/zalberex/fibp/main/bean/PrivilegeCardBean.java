/*
 * Only the four-argument constructor sets fields. The empty one leaves cardType 0 and the strings
 * null, and there are no setters.
 */
package com.zalberex.fibp.main.bean;

import java.io.Serializable;

/** A privilege card picked on the H5 card page and carried to the withdrawal screen. */
public class PrivilegeCardBean implements Serializable {
    private int cardType;
    private String cardId;
    private String cardAmount;
    private String typeId;

    public PrivilegeCardBean() {
    }

    public PrivilegeCardBean(int cardType, String cardId, String cardAmount, String typeId) {
        this.cardType = cardType;
        this.cardId = cardId;
        this.cardAmount = cardAmount;
        this.typeId = typeId;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public String getTypeId() {
        return typeId;
    }
}
