package com.geetest.gt3unbindsdk;

/**
 * Stand-in for the Geetest captcha SDK (not served by any registry): the texts its errors show.
 */
public class Gt3GeetestTestMsg {
    public static String getNetErrorText() {
        return "网络不给力";
    }
}
