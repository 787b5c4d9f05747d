package com.garnonia.base.bean;

import android.text.TextUtils;

/**
 * A location the host app hands over as JSON: country, province, city, district, street.
 */
public class PaLocation {
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** True when the province or the city is missing. */
    public boolean isProCityEmpty() {
        return TextUtils.isEmpty(province) || TextUtils.isEmpty(city);
    }
}
