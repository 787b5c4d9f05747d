/*
 * Holds fixed values used across the SDK: action codes, endpoint paths, environment names with
 * their indexes, base-address groups, shared-preference and JSON key names, a public key and
 * version details. Every field is static. The accessor methods return literals, and the matching
 * fields copy them once when the class loads.
 */
package com.quanora.kepler.internal;

public class Constants {
    public static final int ACTION_START_ILOAN = 1;
    public static final int ACTION_START_OLOAN = 2;
    public static final int ACTION_START_UNSECUREDLOAN = 3;
    public static final String CONFIG_ALL_URL = "/common/getAllByVersion.do";
    /**
     * Chinese message telling the user that a permission request was refused, that this feature
     * won't work properly, and that permission can be granted again in the settings page.
     */
    public static final String DEF_DENIED_MESSAGE = "您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权";
    /**
     * Unlike the other fields, this one is not final, so other code can replace the whole array.
     * SS_ENV_GROUP is final, but its elements can still be reassigned.
     */
    public static String[] DC_ENV_GROUP = new String[]{
            "https://app.example/front",
            "https://test1.app.example/front",
            "https://test2.app.example/front",
            "https://test3.app.example/front",
            "https://test4.app.example:16443/front",
            "http://203.0.113.10:8080/MockServer/kepler"};
    public static final int DOWNLOAD_RESOURCE_ILLEGAL_CODE = 1100;
    public static final String DYNAMIC_CONFIG_URL = "/login/getDynamicConfig.do";
    public static final String ENV_PRD = "prd";
    /**
     * The environment indexes run from 0 to 5, the same range as the six entries in each group
     * array; stg20 takes 5, after stg4.
     */
    public static final int ENV_PRD_INDEX = 0;
    public static final String ENV_STG1 = "stg1";
    public static final int ENV_STG1_INDEX = 1;
    public static final String ENV_STG2 = "stg2";
    public static final String ENV_STG20 = "stg20";
    public static final int ENV_STG20_INDEX = 5;
    public static final int ENV_STG2_INDEX = 2;
    public static final String ENV_STG3 = "stg3";
    public static final int ENV_STG3_INDEX = 3;
    public static final String ENV_STG4 = "stg4";
    public static final int ENV_STG4_INDEX = 4;
    public static final String EXTRA_OUT_CODE = "code";
    public static final String EXTRA_OUT_MSG = "msg";
    public static final String GET_SECURITY_KEY_URL = "/commont/dmicsecurity.do";
    public static final String JSON_KEY_IS_ENCRYPT = "isEncrypt";
    public static final String JSON_KEY_IS_VERIFY_HTTPS = "isVerifyHttps";
    public static final String JSON_KEY_SSENV = "ssEnv";
    public static final int NETWORK_ILLEGAL_CODE = 1101;
    public static final String PUBLIC_KEY = getPublicKey();
    public static final String[] SS_ENV_GROUP = new String[]{"https://app.example/front", "https://test1.app.example/front", "https://test2.app.example/front", "https://test3.app.example/front", "https://test4.app.example:16443/front", "http://203.0.113.10:8080/MockServer/kepler"};
    public static final String SP_KEPLER_CONFIG = "kepler_config";
    public static final String SP_KEY_NATIVE_CONFIG = "replaceUrlConfig";
    /**
     * Because these values come from method calls, VERSION_CODE and VERSION_NAME are not constant
     * expressions and can't serve as switch case labels.
     */
    public static final int VERSION_CODE = getVersionCode();
    public static final String VERSION_NAME = getVersionName();

    public static int getDefaultAppEventsSessionTimeoutInSeconds() {
        return 60;
    }

    public static String getVersionName() {
        return "4.2.0";
    }

    public static int getVersionCode() {
        return 420;
    }

    public static String getPublicKey() {
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDwHQU77tsMBNbKnzVd+OZeINs7rPgGdV8owrau1Ox9a5axrJ2nak3dDQiD9Zt/UfkckZhqFYhDmzxYOgkYDmoP4fTMeqIwY4e0m4+WDTF6Ef74tEW2SeNwUVqBtcKD+DGEx9QTaWjOLu+wIw4f4gRuuro27oSctyNJfiJ625C32QIDAQAB";
    }
}
