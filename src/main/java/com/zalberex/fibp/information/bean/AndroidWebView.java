/*
 * Single-method callback that receives a preCodeId string; because it extends Serializable, every
 * implementation is Serializable.
 */
package com.zalberex.fibp.information.bean;

import java.io.Serializable;

public interface AndroidWebView extends Serializable{

    public void sendPreCodeId(String preCodeId);
}
