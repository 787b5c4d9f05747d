/*
 * Single-method callback that takes an image URL string; it extends Serializable.
 */
package com.zalberex.fibp.information.bean;

import java.io.Serializable;

public interface JsCallJavaObj extends Serializable{

    public void showBigImg(String imgUrl);
}
