package com.zalberex.fibp.circle.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The circle entries chosen on the circle screen, keyed by entry id, handed to the selection
 * screen in the "circleItems" extra.
 */
public class CircleItems implements Serializable {

    private HashMap<String, HomeCircleBean> getCheckedMap = new HashMap<>();

    public HashMap<String, HomeCircleBean> getGetCheckedMap() {
        return getCheckedMap;
    }

    public void setGetCheckedMap(HashMap<String, HomeCircleBean> getCheckedMap) {
        this.getCheckedMap = getCheckedMap;
    }
}
