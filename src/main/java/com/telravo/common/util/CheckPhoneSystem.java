/*
 * Reports whether the device runs HarmonyOS by trying to load a class from its ohos system
 * package.
 */
package com.telravo.common.util;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * @Class: 判断手机系统用哪一套
 */
public class CheckPhoneSystem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isHarmonyOs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 867,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only whether the class loads matters: a ClassNotFoundException yields false after its
        // stack trace is printed.
        try {
            // -===================================== 此处添加标志是harmonyOs =====================================
            Class.forName("ohos.utils.system.SystemCapability");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
