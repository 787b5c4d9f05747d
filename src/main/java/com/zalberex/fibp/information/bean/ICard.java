/*
 * Contract for a card that supplies an image path and a text.
 */
package com.zalberex.fibp.information.bean;

/**
 * 卡片接口
 */
public interface ICard {

    String getCardPath();

    String getCardText();
}
