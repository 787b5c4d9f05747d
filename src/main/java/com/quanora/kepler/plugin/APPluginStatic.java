package com.quanora.kepler.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dalvik.system.DexClassLoader;

/**
 * The loaded plugins of this process: their package information by APK path and a class loader
 * a module, whose parent is the loader of the plugin it depends on (the common plugin).
 */
final class APPluginStatic {
    static final ConcurrentHashMap<String, PackageInfo> sPackageInfoMap = new ConcurrentHashMap<>();
    private static final Map<String, ClassLoader> sClassLoaders = new ConcurrentHashMap<>();

    private APPluginStatic() {
    }

    /** The class loader of an installed module, null when it was never loaded. */
    static ClassLoader getClassLoader(String moduleName) {
        return sClassLoaders.get(moduleName);
    }

    static synchronized ClassLoader getOrCreateClassLoaderByPath(Context context, String[] dependencies,
                                                                 String moduleName, String apkPath) throws IOException {
        ClassLoader loader = sClassLoaders.get(moduleName);
        if (loader != null) {
            return loader;
        }
        ClassLoader parent = context.getClassLoader();
        if (dependencies != null) {
            for (String dependency : dependencies) {
                File file = APPluginUtils.getInstallPath(context, dependency);
                if (file != null) {
                    parent = getOrCreateClassLoaderByPath(context, null, dependency, file.getCanonicalPath());
                }
            }
        }
        loader = new DexClassLoader(apkPath, APPluginUtils.getOptimizedDexPath(context).getCanonicalPath(),
                APPluginUtils.getLibPath(context).getCanonicalPath(), parent);
        sClassLoaders.put(moduleName, loader);
        return loader;
    }

    static void release() {
        sClassLoaders.clear();
        sPackageInfoMap.clear();
    }
}
