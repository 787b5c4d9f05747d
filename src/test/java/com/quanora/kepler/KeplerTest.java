/*
 * Robolectric tests for starting a loan plugin. They cover the permission screen that gates the
 * start, the proxy activity that opens the plugin and reports to a registered callback, the MD5
 * checks on downloaded modules and on the dynamic configuration, and one full start from the entry
 * screen. The full start waits on a local test server. The callback helper turns each
 * KeplerCallback call into a string so the tests can compare the order of events.
 */
package com.quanora.kepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.PHInfoActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.quanora.kepler.api.KeplerAgent;
import com.quanora.kepler.api.KeplerCallback;
import com.quanora.kepler.config.ConfigJsonManager;
import com.quanora.kepler.download.Modules;
import com.quanora.kepler.internal.MD5;
import com.quanora.kepler.internal.ModuleValidate;
import com.quanora.kepler.manager.KeplerCallbackMgr;
import com.quanora.kepler.permission.AcpListener;
import com.quanora.kepler.permission.AcpManager;
import com.quanora.kepler.permission.AcpOptions;
import com.quanora.kepler.plugin.APPluginProxyActivity;
import com.quanora.kepler.plugin.APPluginUtils;

import bolts.Task;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;
import server.Servers;
import server.SdkLibsEndpoints;

/** Kepler plugin framework: starting a loan plugin, its permission gate and the module checks. */
@RunWith(RobolectricTestRunner.class)
public class KeplerTest {

    @Test
    public void deniedPermissionsStopTheStartWithATip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Without granted permissions, the start opens the permission activity instead of
        // initializing the SDK.
        KeplerAgent.startUnsecuredoloanSDK(activity, "{\"ssEnv\":\"stg1\"}", callback(events));
        Intent asked = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(AcpManager.AcpActivity.class.getName(), asked.getComponent().getClassName());
        AcpManager.AcpActivity acp = Robolectric.buildActivity(AcpManager.AcpActivity.class, asked).setup().get();
        String[] permissions = asked.getStringArrayExtra("permissions");
        // The first permission is denied and the second granted; one denial is enough to stop the
        // start.
        acp.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您拒绝权限申请"));
        // A denied start leaves the SDK uninitialized and reports only an exit to the caller, with
        // no failure event.
        assertFalse(KeplerSdk.isInitialized());
        assertEquals(List.of("exit"), events);
    }

    @Test
    public void interruptedPermissionQuestionCountsAsDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        new AcpManager(activity).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        events.add("granted");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        events.add("denied " + permissions);
                    }
                });
        Intent asked = shadowOf(activity.getApplication()).getNextStartedActivity();
        AcpManager.AcpActivity acp = Robolectric.buildActivity(AcpManager.AcpActivity.class, asked).setup().get();
        // Empty arrays stand for a permission question that was interrupted. The listener must get
        // every requested permission as denied, and no grant.
        acp.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals(List.of("denied [" + Manifest.permission.READ_PHONE_STATE + "]"), events);
    }

    @Test
    public void pluginThatCannotLoadReportsFailureToTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        List<String> events = new ArrayList<>();
        // The callback is registered under 3, the same number used as the intent's action and the
        // request code. The failure code is expected to reach it through that number.
        KeplerCallbackMgr.getInstance().registerCallback(3, callback(events));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent().putExtra("action", 3);
        // The named class is not in any module, so the proxy cannot load the plugin when it is set
        // up below.
        APPluginProxyActivity.openActivityForResult(activity, new String[]{"commonplugin"}, "unsecuredloan", "",
                "com.example.Missing", intent, 3);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(APPluginProxyActivity.class, started).setup();
        // The proxy's setup alone must report failure 1100 to the registered callback.
        assertEquals(List.of("failure 1100"), events);
    }

    @Test
    public void moduleIsTakenOnlyWithTheMd5ItsConfigurationNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String content = "plugin bytes";
        String md5 = MD5.GetMD5Code(content);
        // The file's suffix is x, yet it is found under the module name "loanplugin". The MD5 of
        // its content is then compared with the one given.
        write(new File(APPluginUtils.getPluginPath(app), "loanplugin_x.apk"), content);
        assertTrue(ModuleValidate.validateModuleMd5(app, "loanplugin", md5));
        assertFalse(ModuleValidate.validateModuleMd5(app, "loanplugin", MD5.GetMD5Code("other")));
        // An empty MD5 is rejected even though a file for the module exists.
        assertFalse(ModuleValidate.validateModuleMd5(app, "loanplugin", ""));

        // For the common plugin, the expected MD5 is part of the file name and is checked against
        // the file's content.
        write(new File(APPluginUtils.getPluginPath(app), "commonplugin_" + md5 + ".apk"), content);
        assertTrue(ModuleValidate.validateCommonPlugin(app, "commonplugin"));
        // write truncates the file, so the name keeps the old MD5 while the content no longer
        // matches it.
        write(new File(APPluginUtils.getPluginPath(app), "commonplugin_" + md5 + ".apk"), "tampered");
        assertFalse(ModuleValidate.validateCommonPlugin(app, "commonplugin"));
        assertFalse(ModuleValidate.validateCommonPlugin(app, "absentplugin"));
    }

    @Test
    public void pluginConfigurationIsTakenOnlyWhenItsMd5Holds() throws Exception {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        KeplerSdk.sdkInitialize(app);
        // Each configuration is a JSON array of jsonName/jsonValue entries. The server publishes
        // it per platform as the content followed by its MD5.
        String android = "[{\"jsonName\":\"nativeconfig\",\"jsonValue\":{\"isVerifyHttps\":true}}]";
        String h5 = "[{\"jsonName\":\"kepleribt\",\"jsonValue\":{\"v\":1}}]";
        SdkLibsEndpoints.keplerConfigs.put("Android", new String[]{android, MD5.GetMD5Code(android)});
        // The H5 entry is paired with an MD5 of other text, so only its entries are expected to be
        // dropped.
        SdkLibsEndpoints.keplerConfigs.put("H5", new String[]{h5, MD5.GetMD5Code("something else")});
        Map<String, JSONObject> config = ConfigJsonManager.getInstance()
                .getDynamicConfigJSONArray(app, "http://127.0.0.1:" + AppServer.PORT + "/kepler");
        assertTrue(config.get("nativeconfig").getBoolean("isVerifyHttps"));
        assertFalse(config.containsKey("kepleribt"));
    }

    @Test
    public void aModuleTheServerDoesNotHaveFailsItsDownloadTask() throws Exception {
        Servers.start();
        Modules absent = new Modules(new JSONObject().put("modulesName", "absent")
                .put("updateUrl", "http://127.0.0.1:" + AppServer.PORT + "/kepler/absent"));
        Task<Void> task = KeplerLauncherHelper.createPluginTask(absent);
        // Blocks until the download task ends. A module the server does not have must leave the
        // task faulted rather than completed.
        task.waitForCompletion();
        assertTrue(task.isFaulted());
    }

    @Test
    public void theLoanStartTakesThePublishedModulesAndOpensThePlugin() throws Exception {
        Servers.start();
        SdkLibsEndpoints.publishKepler();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        UserInfoBean agent = new UserInfoBean("");
        agent.setUserId("A3001");
        // An agent with a user ID is set on the application before the entry screen is built.
        CMUApplication.getInstance().setUserInfo(agent);
        PHInfoActivity info = Robolectric.buildActivity(PHInfoActivity.class).setup().get();
        info.nameEdit.setText("王小明");
        info.cardEdit.setText("11010519491231002X");
        info.nextButton.performClick();
        ShadowActivity.IntentForResult plugin = null;
        // The modules are downloaded off the main thread. The loop polls up to 400 times at 25 ms,
        // about 10 seconds, idling the looper each time until the plugin activity has been
        // started.
        for (int i = 0; i < 400 && plugin == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            plugin = shadowOf(info).getNextStartedActivityForResult();
        }
        assertEquals(APPluginProxyActivity.class.getName(), plugin.intent.getComponent().getClassName());
        // the modules were taken only as their MD5s held, and installed
        assertTrue(ModuleValidate.validateCommonPlugin(app, "commonplugin"));
        // The loan module's expected MD5 is read from the third entry of the published Android
        // configuration, under jsonValue.data.md5.
        String published = new org.json.JSONArray(SdkLibsEndpoints.keplerConfigs.get("Android")[0]).getJSONObject(2)
                .getJSONObject("jsonValue").getJSONObject("data").getString("md5");
        assertTrue(ModuleValidate.validateModuleMd5(app, "unsecuredloan", published));
        // no plugin code can run on this host: the plugin screen closes, the entry screen stays
        Activity proxy = Robolectric.buildActivity(APPluginProxyActivity.class, plugin.intent).setup().get();
        // The plugin screen has to finish by itself while the entry screen is left open.
        assertTrue(proxy.isFinishing() && !info.isFinishing());
        APPluginUtils.release();
    }

    /**
     * Overwrites the whole file with the text's UTF-8 bytes and closes the stream, even when
     * writing fails.
     */
    static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Records completed, failure with its code, and exit as strings, in the order they arrive.
     */
    static KeplerCallback callback(List<String> events) {
        return new KeplerCallback() {
            @Override
            public void onCompleted(Bundle result) {
                events.add("completed");
            }

            @Override
            public void onFailure(int code, Bundle error) {
                events.add("failure " + code);
            }

            @Override
            public void onExit(Bundle exitedResult) {
                events.add("exit");
            }
        };
    }
}
