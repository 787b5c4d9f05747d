package com.quanora.kepler.internal;

import android.content.Context;

import com.quanora.kepler.plugin.APPluginUtils;

import java.io.File;

/**
 * Checks installed plugin modules before they are loaded: a module's file must have the MD5 its
 * configuration names; the common plugin's file the MD5 in its own name (name_md5.apk).
 */
public final class ModuleValidate {
    private ModuleValidate() {
    }

    public static boolean validateModuleMd5(Context context, String moduleName, String md5) {
        if (Utility.isNullOrEmpty(md5)) {
            return false;
        }
        return md5.equalsIgnoreCase(APPluginUtils.getPluginMD5(context, moduleName));
    }

    public static boolean validateCommonPlugin(Context context, String pluginName) {
        File file = APPluginUtils.getInstallPath(context, pluginName);
        if (file == null) {
            return false;
        }
        String md5 = APPluginUtils.getMD5FromPath(file.getName());
        return !Utility.isNullOrEmpty(md5) && md5.equalsIgnoreCase(APPluginUtils.getPluginMD5(context, pluginName));
    }
}
