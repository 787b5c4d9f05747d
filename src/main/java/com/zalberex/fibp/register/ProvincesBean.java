package com.zalberex.fibp.register;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle. No serialVersionUID is declared, so the
 * computed one changes when fields change.
 */
public class ProvincesBean implements Serializable {
    private String provinceName;
    private String cityName;
    private String code;

    public native String getProvinceName();

    public native void setProvinceName(String provinceName);

    public native String getCityName();

    public native void setCityName(String cityName);

    public native String getRegionName();

    public native void setRegionName(String regionName);

    private String regionName;

    public native String getCode();

    public native void setCode(String code);
}
