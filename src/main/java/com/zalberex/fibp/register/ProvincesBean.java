/*
 * Serializable holder for a province name, city name, region name and code. ItemClickListener
 * fills the province, city and code from a tapped city node, and saveCity sends the two names.
 */
package com.zalberex.fibp.register;

import java.io.Serializable;

public class ProvincesBean implements Serializable {
    private String provinceName;
    private String cityName;
    private String code;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    private String regionName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
