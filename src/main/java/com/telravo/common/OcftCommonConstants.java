/*
 * Shared static values: five record-state codes "1" to "5", a mutable current state that starts at
 * the environment check, an upload flag, and a log switch.
 */
package com.telravo.common;

public class OcftCommonConstants {
    public static final String RECORD_ENVIRONMENT_CHECK = "1";
    public static final String RECORD_TALKING = "2";
    public static final String RECORD_LIST = "3";
    public static final String RECORDING_CALLING = "4";
    public static final String RECORD_RESCULT = "5";


    public static String recordState = RECORD_ENVIRONMENT_CHECK;

    public static boolean isCallUpload = false;

    public static String ANDROID_LOG_INFO_ENABLE = "1";
}
