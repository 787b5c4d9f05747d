package com.zalberex.fibp.widget.wheelpicker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 省份: its name, administrative code and cities (the live list, filled while parsing). */
public class Province implements Serializable {
    private String name;
    private String code;
    private List<City> city = new ArrayList<>();

    public Province(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public List<City> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
