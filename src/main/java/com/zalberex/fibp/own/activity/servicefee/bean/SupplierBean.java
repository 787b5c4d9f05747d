/*
 * Holds the address a refunded parcel goes back to: the receiver, their phone, the street address
 * and the postal code, all as text. It is Serializable, so it can travel as an Intent extra.
 */
package com.zalberex.fibp.own.activity.servicefee.bean;

import java.io.Serializable;

/** The supplier's return address for a refund. */
public class SupplierBean implements Serializable {
    private String receiver;
    private String receiverPhone;
    private String address;
    /**
     * Held as text, a postal code keeps any leading zero.
     */
    private String postalCode;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
