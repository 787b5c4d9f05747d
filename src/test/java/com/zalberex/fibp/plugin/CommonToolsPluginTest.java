package com.zalberex.fibp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's Cordova bridge as an H5 page in the app's web container calls it: keeps what the page
 * saves and reads it back, copies to the clipboard, tells the page where the app's server is.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonToolsPluginTest {

    private CMUCommonToolsPlugin plugin;
    private CMUBaseWebView page;

    private CallbackContext call(String action, Object arg) throws Exception {
        CallbackContext context = new CallbackContext(action);
        plugin.execute(action, new JSONArray().put(arg), context);
        shadowOf(Looper.getMainLooper()).idle();
        return context;
    }

    @Test
    public void savesReadsCopiesAndTellsTheEnvironment() throws Exception {
        page = Robolectric.buildActivity(CMUBaseWebView.class).setup().get();
        plugin = new CMUCommonToolsPlugin();
        plugin.initialize(page, null);

        call("saveData", "{\"draft\":\"step2\"}");
        assertTrue(call("readData", "{\"readKey\":\"draft\"}").result.contains("step2"));

        call("copyToClipboard", new JSONObject().put("text", "P20240001"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("P20240001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        String env = call("getEnvironmentAndEntrance", "{}").result;
        assertTrue(env, env.contains("127.0.0.1:18080"));
    }
}
