/*
 * Process-wide wrapper over ModulesCache that also announces changes. getInstance lazily builds
 * the single instance with double-checked locking, and the constructor stores the broadcast
 * manager and cache in static fields the other methods read. set saves a module; if one was
 * already stored under that name and differs, it first sends a local broadcast carrying old and
 * new as Parcelable extras, which ModulesTracker subclasses receive. clear removes both the cached
 * entry and the module's install file.
 */
package com.quanora.kepler.download;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.internal.Validate;
import com.quanora.kepler.plugin.APPluginUtils;

import java.io.File;

/**
 * 插件的管理类，提供插件的保存取值方法，以及插件更新广播
 */
public class ModulesManager {

    public static final String ACTION_CURRENT_MODULES_CHANGED =
            "com.quanora.kepler.ACTION_CURRENT_MODULES_CHANGED";

    public static final String EXTRA_OLD_MODULES = "com.quanora.kepler.EXTRA_OLD_MODULES";
    public static final String EXTRA_NEW_MODULES = "com.quanora.kepler.EXTRA_NEW_MODULES";

    /**
     * volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile ModulesManager instance;

    /**
     * Assigned in the private constructor, which only getInstance calls.
     */
    private static LocalBroadcastManager localBroadcastManager;

    private static ModulesCache modulesCache;

    private ModulesManager(LocalBroadcastManager localBroadcastManager, ModulesCache modulesCache){
        Validate.notNull(localBroadcastManager, "localBroadcastManager");
        Validate.notNull(modulesCache, "modulesCache");

        ModulesManager.localBroadcastManager = localBroadcastManager;
        ModulesManager.modulesCache = modulesCache;
    }

    // 获取 ModulesManager 的实例，单例模式
    public static ModulesManager getInstance(){
        if (instance == null) {
            // 双重校验锁定
            synchronized (ModulesManager.class) {
                if (instance == null) {
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(KeplerSdk.getApplicationContext());
                    ModulesCache modulesCache = new ModulesCache();
                    instance = new ModulesManager(localBroadcastManager, modulesCache);
                }
            }
        }
        return instance;
    }

    // 发送插件更新广播
    private static void sendModulesChangedBroadcast(Modules oldModules,
            Modules newModules) {

        Intent intent = new Intent(ACTION_CURRENT_MODULES_CHANGED);
        intent.putExtra(EXTRA_OLD_MODULES, oldModules);
        intent.putExtra(EXTRA_NEW_MODULES, newModules);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The cache entry is removed in any case. The return value only reports whether the install
     * file was deleted, and is false when no such file exists.
     */
    public  boolean clear(Context context,String modulesName){
        if (modulesCache.contains(modulesName)) {
            modulesCache.clear(modulesName);
        }
        File file = APPluginUtils.getInstallPath(context, modulesName);
        if (null != file && file.exists()){
        	// File.delete removes only a file or an empty directory.
        	return file.delete();
        }
        return false;
    }

    public void clearSPCache(){
         modulesCache.clearAll();
    }

    public  boolean contains(String modulesName){
        return modulesCache.contains(modulesName);
    }
    
    // 判断插件版本是否比缓存中的新
    public boolean isE(Modules modules){
    	 boolean newer = true;
    	 String modulesName = modules.getModulesName();
        if (modulesCache.contains(modulesName)) {
        	Modules oldModules = modulesCache.load(modulesName);
        	int newVersion = Integer.valueOf(modules.getLastVersion());
        	int oldVersion = Integer.valueOf(oldModules.getLastVersion());
        	newer = newVersion > oldVersion;
        }
        return newer;
    }

    public  Modules load(String modulesName){
        return modulesCache.load(modulesName);
    }


    /**
     * Always persists. With the private overload's flag false, nothing is saved and no broadcast
     * is sent.
     */
    public void set(String modulesName, Modules modules){
        set(modulesName, modules, true);
    }
    
    private void set(String modulesName, Modules modules, boolean saveToSharedPreferences){
        if (saveToSharedPreferences) {
            if (modulesCache.contains(modulesName)) {
                Modules oldModules = modulesCache.load(modulesName);
                // No broadcast on a first save under a name, or when Utility.areObjectsEqual
                // reports the stored and new module equal.
                if (!Utility.areObjectsEqual(oldModules, modules)) {
                    sendModulesChangedBroadcast(oldModules, modules);
                }
            }
            // Saved after sendBroadcast, which queues delivery to the main thread, so receivers
            // run later.
            modulesCache.save(modulesName, modules);
        }
    }

}
