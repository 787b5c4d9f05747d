/*
 * Holds no fields, so an instance carries no data beyond its type.
 */
package com.zalberex.fibp.customercenter.bean;

import java.io.Serializable;

public class UpdateContactsEvent implements Serializable {

    public UpdateContactsEvent() {

    }
}
