package com.zalberex.fibp.own.activity.shoppingcart.bean;

/** The header row above the cart's unavailable goods (row type 3). */
public class DisabledInfoBean extends ShoppingCartBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
