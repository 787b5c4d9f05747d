/*
 * openActivityForResult rewrites the caller's intent to target this activity and packs the
 * plugin's dependencies, name, APK path and activity class name into extras. onCreate turns those
 * extras into a class loader through load. load reuses a loader already registered for the plugin
 * name in APPluginStatic; otherwise it takes the given path or the plugin's install path and
 * creates a loader. initPluginInterface uses the same loading with only the plugin name, so that
 * plugin must already be installed or loaded.
 */
package com.quanora.kepler.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanora.kepler.internal.Constants;
import com.quanora.kepler.manager.KeplerCallbackMgr;
import com.quanora.kepler.plugin.comm.APLog;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Hosts a plugin's screen: loads the plugin module (after the plugins it depends on) and hands
 * itself to the plugin's activity class, which draws into it through its public
 * attach(Activity, Intent) and onCreate(Bundle). When the plugin can't be loaded, the caller's
 * Kepler callback (the "action" extra) is told the module is unusable, and the screen closes.
 */
public class APPluginProxyActivity extends Activity {
    private static final String TAG = "APPluginProxyActivity";

    public static void openActivityForResult(Activity activity, String[] dependencies, String pluginName,
                                             String pluginPath, String activityClass, Intent intent, int requestCode) {
        // setClass replaces any component already in the caller's intent. The intent's other
        // extras stay and reach the plugin through attach.
        intent.setClass(activity, APPluginProxyActivity.class);
        intent.putExtra("plugin_dependencies", dependencies);
        intent.putExtra("plugin_name", pluginName);
        intent.putExtra("plugin_path", pluginPath);
        intent.putExtra("plugin_activity", activityClass);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            ClassLoader loader = load(this, intent.getStringArrayExtra("plugin_dependencies"),
                    intent.getStringExtra("plugin_name"), intent.getStringExtra("plugin_path"));
            // The plugin class needs a public no-argument constructor. Anything the constructor
            // throws lands in the catch below.
            Object pluginActivity = loader.loadClass(intent.getStringExtra("plugin_activity")).newInstance();
            // attach runs before onCreate, so the plugin already holds this activity and the
            // intent when it builds its screen. Both methods are looked up as public methods of
            // the plugin class.
            pluginActivity.getClass().getMethod("attach", Activity.class, Intent.class).invoke(pluginActivity, this, intent);
            pluginActivity.getClass().getMethod("onCreate", Bundle.class).invoke(pluginActivity, savedInstanceState);
        } catch (Throwable e) {
            APLog.e(TAG, "plugin start failed: " + e);
            Bundle error = new Bundle();
            error.putInt(Constants.EXTRA_OUT_CODE, Constants.DOWNLOAD_RESOURCE_ILLEGAL_CODE);
            error.putString(Constants.EXTRA_OUT_MSG, String.valueOf(e.getMessage()));
            // An intent with no "action" extra reports under action 0.
            KeplerCallbackMgr.getInstance().onFailure(intent.getIntExtra("action", 0),
                    Constants.DOWNLOAD_RESOURCE_ILLEGAL_CODE, error);
            finish();
        }
    }

    /**
     * Calls a public static method of a plugin's class (a plugin's API entry point), after
     * loading the plugin.
     */
    public Object initPluginInterface(Context context, String pluginName, String className, String methodName,
                                      Object[] args) throws Exception {
        ClassLoader loader = load(context, null, pluginName, null);
        Class<?> api = loader.loadClass(className);
        // A null args array is treated as a call with no arguments.
        Object[] arguments = args == null ? new Object[0] : args;
        // Methods are matched by name and parameter count only, taking the first match in the
        // order getMethods returns them. Argument types are not compared here, so a type mismatch
        // surfaces from invoke.
        for (Method method : api.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == arguments.length) {
                return method.invoke(null, arguments);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }

    private static ClassLoader load(Context context, String[] dependencies, String pluginName, String pluginPath)
            throws Exception {
        // A loader already registered under the plugin name wins, even when a different path is
        // passed.
        ClassLoader loader = APPluginStatic.getClassLoader(pluginName);
        if (loader != null) {
            return loader;
        }
        String path = pluginPath;
        // An empty path counts the same as null and falls back to the install path.
        if (path == null || path.isEmpty()) {
            File installed = APPluginUtils.getInstallPath(context, pluginName);
            if (installed == null) {
                throw new IllegalStateException("plugin " + pluginName + " is not installed");
            }
            path = installed.getCanonicalPath();
        }
        return APPluginStatic.getOrCreateClassLoaderByPath(context, dependencies, pluginName, path);
    }
}
