package com.geetest.gt3unbindsdk;

/**
 * Stand-in for the Geetest captcha SDK (not served by any registry): the captcha service addresses
 * the SDK requests, set by GT3GeetestUtilsBind.updateURLs.
 */
public class GT3Urls {
    public static String GETTYPE_URL = "";
    public static String PHP_URL = "";
    public static String AJAX_URL = "";
    public static String HTML_URL = "";
}
