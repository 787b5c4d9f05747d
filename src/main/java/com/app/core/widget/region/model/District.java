package com.app.core.widget.region.model;

import java.io.Serializable;

/** 行政区域: one district of a city (name and administrative code), as the area wheel lists it. */
public class District implements Serializable {
    private String name;
    private String code;

    public District(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
