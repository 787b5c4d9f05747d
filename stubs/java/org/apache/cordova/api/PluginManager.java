package org.apache.cordova.api;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cordova 2.x's PluginManager: turns a page's cordova.exec(service, action, args) into
 * a call of the plugin class that Config names for the service (made once per web view), and its
 * answer into the page's callback.
 */
public class PluginManager {
    public final CordovaWebView app;
    public final Map<String, CordovaPlugin> plugins = new HashMap<>();

    public PluginManager(CordovaWebView app) {
        this.app = app;
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            String className = Config.getPluginClass(service);
            if (className == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(className).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            plugin.initialize(app.getCordova(), app);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** Runs one call from the page; the answer goes back through callbackId. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }
}
