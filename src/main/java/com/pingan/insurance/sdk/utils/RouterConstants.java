/*
 * Holds one public string key constant, ROUTER_DATA.
 */
package com.pingan.insurance.sdk.utils;

public class RouterConstants {

    public static final String ROUTER_DATA = "activity_data";
}
