package com.zalberex.fibp.own.activity.servicefee.bean;

/** Posted when the refund logistics are submitted; carries the server's response code. */
public class RefundApplyEvent {
    private String message;

    public RefundApplyEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
