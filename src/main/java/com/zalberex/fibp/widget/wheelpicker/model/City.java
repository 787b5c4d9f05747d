/*
 * Serializable model of one city: a name, a code and the districts under it. The district list
 * starts empty rather than null, and getProvinceCode derives the parent region's code from the
 * city code alone.
 */
package com.zalberex.fibp.widget.wheelpicker.model;

import com.app.core.widget.region.model.District;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City implements Serializable {
    private String name;
    private String code;
    //行政区域
    private List<District> area = new ArrayList<>();

    public City(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public List<District> getArea() {
        return area;
    }

    public void setArea(List<District> area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The province's code: a city code's first two digits followed by 0000 (340100 gives 340000). */
    public String getProvinceCode() {
        // A null code or one shorter than two characters gives an empty string; otherwise only the
        // first two characters count, so "3401" also gives "340000".
        return code == null || code.length() < 2 ? "" : code.substring(0, 2) + "0000";
    }
}
