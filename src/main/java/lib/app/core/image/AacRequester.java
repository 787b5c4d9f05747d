package lib.app.core.image;

import android.content.Context;

import com.zalberex.fibp.tools.LocalStoreUtils;

import java.io.File;

import app.log.Logger2;

/**
 * WebView compatibility after the app moved to 64-bit code: the WebView's GPU caches written by
 * the 32-bit build crash the 64-bit renderer, so they are deleted once ("update_abi_64" records
 * that it was done).
 */
public final class AacRequester {

    public static void obliterate(Context context) {
        File webViewDir = new File(context.getApplicationInfo().dataDir, "app_webview");
        delete(new File(webViewDir, "GPUCache"));
        delete(new File(webViewDir, "Default/GPUCache"));
        LocalStoreUtils.instance.save("update_abi_64", "1");
        Logger2.logDebug("Abi64WebViewCompat#obliterate done");
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
