/*
 * Checks the hybrid pages' plugins by handing the Cordova web view's chrome client the same prompt
 * a page's bridge call sends, then reading the javascript: URL that the plugin's answer is loaded
 * as. Host gives the plugins an activity to start intents from, and it routes activity results
 * back to the plugin that asked for them. exec idles the main looper after the prompt, so answers
 * posted there are loaded before the last URL is read. Tests assert on the callback id, success
 * flag, status and message in that URL, or on the intents the host started.
 */
package com.garnonia.ccore.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hybrid pages' plugins (res/xml/config.xml), called as a page calls them: cordova.exec sends a
 * prompt "gap:[service, action, callbackId]" with the arguments, and the answer comes back to the
 * page as cordova.callbackFromNative(callbackId, success, status, [message], keep).
 * The host is a plain activity offering the Cordova host interface, as the app's web screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    public static class Host extends Activity implements CordovaInterface {
        /**
         * The plugin that receives the next activity result. Either startActivityForResult
         * overload or setActivityResultCallback sets it.
         */
        CordovaPlugin resultCallback;
        CordovaWebView page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The web view is created in onCreate, so it exists once buildActivity(...).setup()
            // returns in the test's setUp.
            page = new CordovaWebView(this);
            setContentView(page);
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            // The plugin is recorded before the launch, so onActivityResult can hand the result
            // back to it.
            resultCallback = command;
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            resultCallback = plugin;
        }

        @Override
        public Activity getActivity() {
            return this;
        }

        @Override
        public ExecutorService getThreadPool() {
            // Each call returns a new single-thread executor.
            return Executors.newSingleThreadExecutor();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return null;
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Host host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** What the page's callback receives for one cordova.exec call. */
    private String exec(String service, String action, String callbackId, String args) {
        WebChromeClient chrome = shadowOf(host.page).getWebChromeClient();
        // The result's listener does nothing; the plugin's answer is read from the page's loaded
        // URL instead.
        JsPromptResult result = new JsPromptResult(r -> { });
        // The prompt's default value carries the service, action and callback id as a JSON array,
        // and the message carries the JSON arguments, as the bridge expects them.
        boolean handled = chrome.onJsPrompt(host.page, "file:///page.html", args,
                "gap:[\"" + service + "\",\"" + action + "\",\"" + callbackId + "\",true]", result);
        // The chrome client has to claim the prompt as a bridge call.
        assertTrue(handled);
        shadowOf(Looper.getMainLooper()).idle();
        // The plugin's answer is the page's last loaded URL. If a plugin answers nothing, this
        // still holds whatever was loaded before.
        return shadowOf(host.page).getLastLoadedUrl();
    }

    @Test
    public void nativeStorageKeepsWhatThePageSaves() {
        // The stored value is a JSON string saved under the key "draft"; the save is answered with
        // status 1 and an empty message.
        assertEquals("javascript:cordova.callbackFromNative('s1',true,1,[],false);",
                exec("PluginNativeStorage", "saveData", "s1", "[\"draft\",\"{\\\"step\\\":2}\"]"));
        // Reading back by the same key returns the stored string unchanged, escaped inside the
        // message array.
        assertEquals("javascript:cordova.callbackFromNative('g1',true,1,[\"{\\\"step\\\":2}\"],false);",
                exec("PluginNativeStorage", "getData", "g1", "[\"draft\"]"));
    }

    @Test
    public void commonToolsDialsAMailsAndClosesThePage() {
        // The third argument is an options object, which is empty for a dial.
        exec("PluginCommonTools", "openUri", "o1", "[\"tel\",\"95511\",{}]");
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95511", dial.getDataString());

        exec("PluginCommonTools", "openUri", "o2",
                "[\"mail\",\"a@example.com,b@example.com\",{\"subject\":\"Hi\",\"text\":\"Body\",\"extraFile\":\"\"}]");
        Intent mail = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The comma-separated recipients become two entries of the EXTRA_EMAIL array.
        assertEquals(2, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("javascript:cordova.callbackFromNative('x1',true,1,[],false);",
                exec("PluginCommonTools", "exit", "x1", "[]"));
        // exit answers the page first and then finishes the host activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void commonToolsAnswersThePageOnceItHasOpened() {
        assertEquals("javascript:cordova.callbackFromNative('o3',true,1,[],false);",
                exec("PluginCommonTools", "openUri", "o3", "[\"url\",\"https://www.example.com\",{}]"));
        // The answer arrives after the view intent has been started.
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void contactPickerAnswersACancelledPickAsAnError() {
        exec("PluginContactPicker", "selectContact", "c1", "[]");
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers RESULT_CANCELED to Host.onActivityResult, which passes it to the
        // plugin recorded when the pick started.
        shadowOf(host).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled pick is answered with the success flag false, status 9 and the message "user
        // cancel".
        assertEquals("javascript:cordova.callbackFromNative('c1',false,9,[\"user cancel\"],false);",
                shadowOf(host.page).getLastLoadedUrl());
    }

    @Test
    public void screenShotAnswersThePictureOfTheScreen() {
        String answer = exec("PluginScreem", "screenShot", "p1", "[80,0,\"JPEG\",0,0,false]");
        // Base64 of a JPEG begins with "/9j/", which appears as "\/9j\/" in the escaped JSON, so
        // the check confirms the format without fixing the image bytes.
        assertTrue(answer, answer.startsWith("javascript:cordova.callbackFromNative('p1',true,1,[\"\\/9j\\/"));
    }

    @Test
    public void unknownServicesAndActionsAreRefused() {
        // An unknown service is answered with status 2, and an unknown action on a known service
        // with status 7.
        assertEquals("javascript:cordova.callbackFromNative('u1',false,2,[],false);",
                exec("NoSuchPlugin", "run", "u1", "[]"));
        assertEquals("javascript:cordova.callbackFromNative('u2',false,7,[],false);",
                exec("PluginNativeStorage", "dropAll", "u2", "[]"));
    }
}
