/*
 * Declares two mutable static strings: a preference store name and its patch-info key.
 */
package app.hotfix.track;

/**
 * 补丁更新相关常量
 */

public class HotfixConstants {

    public static String PREFS_NAME = "hotfix_sp";
    public static String PATCH_INFO_KEY = "patch_info";
}
