/*
 * Starts loan plugins from a host Activity. A factory method builds a Launcher subclass, and
 * launcher() runs a Bolts task chain: it shows a progress dialog on the UI thread, then in the
 * background refreshes configuration, downloads needed modules, and validates and installs them.
 * Back on the UI thread it closes the dialog and then either enters the plugin or reports failure.
 * Subclasses supply the plugin and resource names, the config URL and how the plugin is entered.
 * configResoureces runs before enterPlugin, so the optionJsonStr sent to the plugin is the
 * rewritten one.
 */
package com.quanora.kepler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quanora.kepler.api.KeplerCallback;
import com.quanora.kepler.config.ConfigJsonManager;
import com.quanora.kepler.download.Modules;
import com.quanora.kepler.download.ModulesManager;
import com.quanora.kepler.exception.KeplerModuleException;
import com.quanora.kepler.internal.CommonJSONParser;
import com.quanora.kepler.internal.Lists;
import com.quanora.kepler.internal.ModuleValidate;
import com.quanora.kepler.internal.ServerProtocol;
import com.quanora.kepler.manager.KeplerCallbackMgr;
import com.quanora.kepler.manager.KeplerConfigMgr;
import com.quanora.kepler.plugin.APPluginProxyActivity;
import com.quanora.kepler.plugin.APPluginUtils;
import bolts.Continuation;
import bolts.Task;
import com.quanora.kepler.ui.KeplerDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeplerLauncher {

    private static final String TAG = "KeplerLauncher";


    private static final String EXTRA_MID = "mid";
    private static final String[] COMMON_PLUGIN = new String[]{"commonplugin"};

    /**
     * Launcher for the iloan module. It uses the ILOAN plugin and resource lists, and enters with
     * the value 1 as callback key, action extra and last argument to openActivityForResult.
     */
    public static class IloanLauncher extends Launcher {
        public IloanLauncher(Activity activity, KeplerCallback keplerCallback, String jsonStr) {
            super(activity, keplerCallback, jsonStr);
        }

        @Override
        public String[] getPlugins() {
            return ConfigJsonManager.ILOAN_PLUGINS;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public String[] getResources() {
            return ConfigJsonManager.ILOAN_RESOURCES;
        }

        @Override
        public String moduleName() {
            return ModulesName.ILoan.toModulesName();
        }

        @Override
        public void enterPlugin() {
            // The KeplerCallback is registered under 1 before the activity opens, so it is already
            // in place when the plugin starts.
            KeplerCallbackMgr.getInstance().registerCallback(1, keplerCallback);

            Intent intent = new Intent(getActivity(), APPluginProxyActivity.class);
            intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", true);
            intent.putExtra("action", 1);
            // When this runs, every earlier step has succeeded, so optionJsonStr already holds the
            // nativeconfig object added by configResoureces.
            intent.putExtra("data", optionJsonStr);
            APPluginProxyActivity.openActivityForResult(getActivity(), new String[]{"commonplugin"}, "iloanplugin", "",
                    "com.quanora.plugin.iloan.api.ILoanLauncherActivity", intent, 1);
        }

        @Override
        public String config() {
            return ConfigJsonManager.getInstance().getConfigJsonUrl();
        }
    }

    /**
     * Follows the same flow as IloanLauncher for the oloan module, but uses the value 2 for
     * callback key, action extra and result argument.
     */
    public static class OloanLauncher extends Launcher {
        public OloanLauncher(Activity activity, KeplerCallback keplerCallback, String jsonStr) {
            super(activity, keplerCallback, jsonStr);
        }

        @Override
        public String[] getPlugins() {
            return ConfigJsonManager.OLOAN_PLUGINS;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public String[] getResources() {
            return ConfigJsonManager.OLOAN_RESOURCES;
        }

        @Override
        public String moduleName() {
            return ModulesName.OLoan.toModulesName();
        }

        @Override
        public void enterPlugin() {
            KeplerCallbackMgr.getInstance().registerCallback(2, keplerCallback);
            Intent intent = new Intent(getActivity(), APPluginProxyActivity.class);
            intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", true);
            intent.putExtra("action", 2);
            intent.putExtra("data", optionJsonStr);

            APPluginProxyActivity.openActivityForResult(getActivity(), new String[]{"commonplugin"}, "oloanplugin", "",
                    "com.quanora.oloanlib.api.OloanLaucherActivity", intent, 2);
        }

        @Override
        public String config() {
            return ConfigJsonManager.getInstance().getConfigJsonUrl();
        }
    }


    /**
     * Follows the same flow for the unsecured loan module with the value 3; its resource list can
     * depend on the channel.
     */
    public static class UnsecureloanLauncher extends Launcher {
        public UnsecureloanLauncher(Activity activity, KeplerCallback keplerCallback, String jsonStr) {
            super(activity, keplerCallback, jsonStr);
        }

        @Override
        public String[] getPlugins() {
            return ConfigJsonManager.UNSECUREDLOAN_PLUGINS;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public String[] getResources() {
            // The default resource list is used unless the configured channel id equals this one
            // value. In that case a single fixed resource replaces the whole list.
            String dynalodeAppRes[] = ConfigJsonManager.UNSECUREDLOAN_RESOURCES;
            String channelid = KeplerConfigMgr.getInstance().getChannelId();
            if ("SDKJGJ-金管家".equals(channelid)) {
                dynalodeAppRes = new String[]{"wdy_sdk_jgj"};
            }
            return dynalodeAppRes;
        }

        @Override
        public String moduleName() {
            return ModulesName.Unsecureloan.toModulesName();
        }

        @Override
        public void enterPlugin() {
            KeplerCallbackMgr.getInstance().registerCallback(3, keplerCallback);
            Intent intent = new Intent(getActivity(), APPluginProxyActivity.class);
            intent.putExtra("PARAM_PLUGIN_INTERNAL_ACTIVITIES_ONLY", true);
            intent.putExtra("action", 3);
            intent.putExtra("data", optionJsonStr);
            APPluginProxyActivity.openActivityForResult(getActivity(), new String[]{"commonplugin"}, "unsecuredloan", "",
                    "com.garnonia.unsecuredloanplugin.api.UnsecuredloanLaucherActivity", intent, 3);
        }

        @Override
        public String config() {
            return ConfigJsonManager.getInstance().getConfigJsonUrl();
        }
    }


    /**
     * Module names returned by moduleName() for the three loan launchers.
     */
    public enum ModulesName {
        ILoan("iloan"),
        OLoan("oloan"),
        Unsecureloan("unsecuredloan");

        private final String name;

        private ModulesName(String s) {
            name = s;
        }

        public String toModulesName() {
            return this.name;
        }
    }

    /**
     * Each factory only constructs a launcher; nothing is downloaded or opened until launcher() is
     * called on the result.
     */
    public static IloanLauncher iloan(Activity activity, KeplerCallback keplerCallback, String jsonStr) {
        return new IloanLauncher(activity, keplerCallback, jsonStr);

    }

    public static OloanLauncher oloan(Activity activity, KeplerCallback keplerCallback, String jsonStr) {
        return new OloanLauncher(activity, keplerCallback, jsonStr);
    }

    public static UnsecureloanLauncher unsecureoloan(Activity activity, KeplerCallback keplerCallback, String jsonStr) {
        return new UnsecureloanLauncher(activity, keplerCallback, jsonStr);
    }

    /**
     * The last path segment of config, without its extension, becomes the module id in handle.
     */
    public static SubPluginLauncher subPlugin(Activity activity, String config, Callback callback) {
        return new SubPluginLauncher(activity, config, callback);
    }

    /**
     * Loads one sub-plugin named by its config path. It has no KeplerCallback and skips the
     * commonplugin check; completion and failure go to the Callback instead.
     */
    public static class SubPluginLauncher extends Launcher {
        private String config;
        private Callback back;

        public SubPluginLauncher(Activity activity, String config, Callback back) {
            super(activity);
            this.config = config;
            this.back = back;
        }

        @Override
        public String[] getPlugins() {
            return new String[0];
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public String[] getResources() {
            return new String[0];
        }

        @Override
        public String moduleName() {
            return "";
        }

        @Override
        public String config() {
            return config;
        }

        @Override
        public void enterPlugin() {
            if (back != null) {
                back.onCompleted();
            }

        }

        /**
         * Empty on purpose, so the dynamic config, channel, encryption and native config refresh
         * of the base class is skipped and optionJsonStr is never parsed.
         */
        @Override
        public void configResoureces() throws JSONException {

        }

        @Override
        public List<Modules> handle() throws Exception {
            // Example: config ".../path/foo.json" puts start at the last slash and end at the last
            // dot, so moduleId is "foo". A config with no dot, or whose last dot comes before the
            // last slash, makes substring throw, and the chain faults.
            int start = config().lastIndexOf("/");
            int end = config().lastIndexOf(".");
            String moduleId = config().substring(start + 1, end);
            JSONObject jsonObject = ConfigJsonManager.getInstance().getConfigJSONObject(moduleId);
            List<Modules> modulesList = Lists.newArrayList();
            List<Task<Void>> pluginDealTask = Lists.newArrayList();
            Modules common = new Modules(jsonObject);
            // A download task is created only when isE returns true for the module. The module is
            // added to the list either way, so it is always validated and installed.
            if (ModulesManager.getInstance().isE(common)) {
                Task<Void> pluginTask = KeplerLauncherHelper.createPluginTask(common);
                pluginDealTask.add(pluginTask);
            }
            modulesList.add(common);
            //处理需等待结果的携程
            Task.whenAll(pluginDealTask).waitForCompletion();
            return modulesList;
        }

        /**
         * Installs with no dependency list. A failed MD5 check clears the module's local copy and
         * throws KeplerModuleException, which faults the chain before enterPlugin.
         */
        @Override
        public void installPlugin(List<Modules> modulesList) {
            for (Modules modules : modulesList) {
                boolean isValidated = ModuleValidate.validateModuleMd5(getActivity(), modules.getModulesName(), modules.getMd5());
                if (!isValidated) {
                    ModulesManager.getInstance().clear(activity, modules.getModulesName());
                    throw new KeplerModuleException("插件校验失败");
                }
                APPluginUtils.installPlugins(getActivity(), modules.getModulesName(), null);
            }

        }

        /**
         * Tells the Callback first. The base method then shows the toast, and its onFailure call
         * returns at once because keplerCallback is null here.
         */
        @Override
        public void showTaskFaultedTips(Exception e) {
            if (back != null) {
                back.onFailure();
            }
            super.showTaskFaultedTips(e);
        }
    }


    /**
     * Completion hooks for SubPluginLauncher: enterPlugin calls onCompleted, and
     * showTaskFaultedTips calls onFailure.
     */
    public interface Callback {
        public void onCompleted();

        public void onFailure();
    }


    /**
     * Base class for all launchers. launcher() drives the steps, and subclasses may override any
     * of configResoureces, handle, installPlugin and showTaskFaultedTips.
     */
    public abstract static class Launcher {
        public String optionJsonStr;
        public KeplerCallback keplerCallback;
        public Activity activity;

        /**
         * Used by SubPluginLauncher; it has no callback and an empty option string.
         */
        public Launcher(Activity activity) {
            this(activity, null, "");
        }

        public Launcher(Activity activity, KeplerCallback keplerCallback, String jsonStr) {
            this.activity = activity;
            this.keplerCallback = keplerCallback;
            optionJsonStr = jsonStr;


        }

        public abstract String[] getPlugins();

        public abstract String[] getResources();

        public abstract String moduleName();

        public abstract void enterPlugin();

        public abstract String config();

        public abstract Activity getActivity();

        /**
         * Refreshes shared configuration in this order: dynamic resource configs from the DC root
         * URL, channel config, encryption switch, native config, then a reset of the
         * ServerProtocol connection. Finally it merges the native config into optionJsonStr under
         * the key nativeconfig. If optionJsonStr is not a JSON object string, JSONException faults
         * the chain.
         */
        public void configResoureces() throws JSONException {
            Map<String, JSONObject> resJSONObjectMap = ConfigJsonManager.getInstance().getDynamicConfigJSONArray(activity, KeplerConfigMgr.getInstance().getDCRootUrl());
            ConfigJsonManager.getInstance().setConfigResources(resJSONObjectMap);
            String configChannel = ConfigJsonManager.getInstance().interceptAndCacheChannelConfigStream(activity);
            ConfigJsonManager.getInstance().setConfigChannel(configChannel);

            JSONObject isEncryConfig = ConfigJsonManager.getInstance().getSSEncryConfig();
            KeplerConfigMgr.getInstance().initEncryptRemoteSwitch(isEncryConfig);

            JSONObject jsonObject = ConfigJsonManager.getInstance().getNativeConfig();
            KeplerConfigMgr.getInstance().initNativeConfig(activity, jsonObject);
            ServerProtocol.resetWeakSafeConnection();
            JSONObject jsonObject1 = new JSONObject(optionJsonStr);
            jsonObject1.put("nativeconfig", jsonObject);
            optionJsonStr = jsonObject1.toString();


        }


        /**
         * Starts the downloads that are needed and waits for all of them. It returns only the
         * plugin modules. common may be downloaded but is not returned, because installPlugin
         * validates commonplugin by name. Resources are versioned bundles that are only downloaded
         * here, never returned.
         */
        public List<Modules> handle() throws Exception {
            List<Modules> modulesList = Lists.newArrayList();
            List<Task<Void>> pluginDealTask = Lists.newArrayList();

            String plugins[] = getPlugins();
            String[] resources = getResources();

            JSONObject jsonObject = ConfigJsonManager.getInstance().getConfigJSONObject("common");
            Modules common = new Modules(jsonObject);
            if (ModulesManager.getInstance().isE(common)) {
                Task<Void> pluginTask = KeplerLauncherHelper.createPluginTask(common);
                pluginDealTask.add(pluginTask);
            }
            // For each resource, the data object maps version keys to module configs. Key 0000
            // must exist; its entry's getLastVersion gives the newest version.
            for (String resource : resources) {
                jsonObject = ConfigJsonManager.getInstance().getResourceConfigJSONObject(resource);
                String env = jsonObject.optString("env");

                // In the production environment, a resource whose env is not PRODUCTION
                // (case-insensitive, and a missing env counts as not matching) aborts the whole
                // launch.
                if (KeplerConfigMgr.getInstance().isPrdEnv() && !env.equalsIgnoreCase("PRODUCTION")) {
                    throw new KeplerModuleException("环境异常");
                }
                jsonObject = jsonObject.optJSONObject("data");
                Map<String, JSONObject> jsonObjectMap = new CommonJSONParser().parseJson2Map(jsonObject);

                // The version starts as 0000 when there is no local copy; a stored module replaces
                // it with its last version.
                String version = "0000";
                if (!jsonObjectMap.containsKey(version)) {
                    throw new KeplerModuleException("模块配置异常");
                }
                Modules ordinary = ModulesManager.getInstance().load(resource);
                if (ordinary != null) {
                    version = ordinary.getLastVersion();
                }//拿到本地版本号

                String lastversion = getLatestVer(jsonObjectMap);//拿到最晚版本号
                // Picks the entry for the local version, or the 0000 entry if that key is missing.
                // Versions are compared as longs, so "0010" is newer than "0009". Example: local
                // 0003 with newest 0005 downloads the 0003 entry, or the 0000 entry if there is no
                // 0003 key. A local version equal to or above the newest downloads nothing.
                Modules ordinary1 = getModuleByVersion(version, jsonObjectMap);
                if (Long.parseLong(version) < Long.parseLong(lastversion)) {
                    if (ordinary1 != null) {
                        Task<Void> htmlZipTask = KeplerLauncherHelper.createHtmlTask(ordinary1);
                        pluginDealTask.add(htmlZipTask);
                    } else {
                        throw new KeplerModuleException("模块配置异常");
                    }
                }

            }
            // Each plugin is returned for install whether or not a download was started for it.
            for (String plugin : plugins) {
                jsonObject = ConfigJsonManager.getInstance().getConfigJSONObject(plugin);
                Modules ordinary = new Modules(jsonObject);


                if (ModulesManager.getInstance().isE(ordinary)) {
                    Task<Void> pluginTask = KeplerLauncherHelper.createPluginTask(ordinary);
                    pluginDealTask.add(pluginTask);
                }
                modulesList.add(ordinary);
            }
            // Waits on this background thread for every task. whenAll reports an error if any task
            // failed, and rethrowing it faults the chain.
            Task<Void> allDealTask = Task.whenAll(pluginDealTask);
            allDealTask.waitForCompletion();
            if (allDealTask.isFaulted()) {
                throw allDealTask.getError();
            }
            return modulesList;
        }

        /**
         * Returns the newest version from the 0000 entry, or "" if the map is null.
         */
        private String getLatestVer(Map<String, JSONObject> map) {
            Modules result = getModuleByVersion("0000", map);
            if (result != null) {
                return result.getLastVersion();
            }
            return "";
        }

        /**
         * Returns null only when map or ver is null. Otherwise it builds a Modules from the ver
         * entry, or from the 0000 entry when ver has no key.
         */
        private Modules getModuleByVersion(String ver, Map<String, JSONObject> map) {
            JSONObject jsonObject;
            Modules modules = null;
            if (map != null && ver != null) {
                JSONObject tempObject = map.get(ver);
                if (tempObject != null) {
                    jsonObject = tempObject;
                } else {

                    JSONObject allVerObject = map.get("0000");

                    jsonObject = allVerObject;
                }
                modules = new Modules(jsonObject);
            }
            return modules;

        }

        /**
         * Checks commonplugin first, then each module's MD5. Modules before a failing one are
         * already installed when it throws. A failure clears that module's local copy and throws
         * KeplerModuleException, which later maps to code 1100.
         */
        public void installPlugin(List<Modules> modulesList) {
            if (!ModuleValidate.validateCommonPlugin(getActivity(), "commonplugin")) {
                ModulesManager.getInstance().clear(activity, "commonplugin");
                throw new KeplerModuleException("插件校验失败");
            }
            for (Modules modules : modulesList) {

                boolean isValidated = ModuleValidate.validateModuleMd5(getActivity(), modules.getModulesName(), modules.getMd5());
                if (!isValidated) {
                    ModulesManager.getInstance().clear(activity, modules.getModulesName());
                    throw new KeplerModuleException("插件校验失败");
                }
                APPluginUtils.installPlugins(getActivity(), modules.getModulesName(), new String[]{"commonplugin"});
            }
        }

        /**
         * Runs the whole launch. The dialog is shown and closed on the UI thread, and the three
         * work steps run in the background. Each onSuccess skips its step once an earlier one
         * faults, so continueWith always runs and sees the first error.
         */
        public void launcher() {
            Task.call(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    KeplerDialog.showProcessDialog(activity);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR).onSuccess(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    configResoureces();
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<Void, List<Modules>>() {
                @Override
                public List<Modules> then(Task<Void> task) throws Exception {
                    return handle();
                }
            }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<List<Modules>, Void>() {
                @Override
                public Void then(Task<List<Modules>> task) throws Exception {
                    installPlugin(task.getResult());
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    KeplerDialog.closeProcessDialog();
                    // isFaulted is checked first because a faulted task also reports isCompleted
                    // as true.
                    if (task.isFaulted()) {
                        showTaskFaultedTips(task.getError());
                    } else if (task.isCompleted()) {
                        enterPlugin();
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }


        public void onFailure(KeplerCallback callback, int failureCode, String msg) {
            // SubPluginLauncher has no KeplerCallback
            if (callback == null) {
                return;
            }
            // The code goes both into the Bundle and into the first argument.
            Bundle bundle = new Bundle();
            bundle.putInt("code", failureCode);
            bundle.putString("msg", msg);
            callback.onFailure(failureCode, bundle);
        }

        /**
         * Maps the error to a code and message. KeplerModuleException (environment, config or
         * validation failure) and a null error give 1100 with the initialization message. Any
         * other error, such as one rethrown from a download task, gives 1101 with the network
         * message. It then notifies the callback and shows that message as a short toast.
         */
        public void showTaskFaultedTips(Exception e) {
            int code;
            String message;
            if (null != e) {
                e.printStackTrace();
                if (!(e instanceof KeplerModuleException)) {
                    code = 1101;
                    message = "网络连接异常，请重试";
                } else {
                    code = 1100;
                    message = "初始化异常，请重试";
                }
            } else {
                code = 1100;
                message = "初始化异常，请重试";
            }
            onFailure(keplerCallback, code, message);
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
