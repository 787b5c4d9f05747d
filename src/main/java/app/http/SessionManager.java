/*
 * Keeps the login token in local storage. When a non-empty token is saved, it points CmuHttpClient
 * at the token and copies it into a WebView cookie for the API host. Saving an empty token instead
 * removes a second stored key.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalberex.fibp.tools.LocalStoreUtils;

import java.net.URL;

import app.config.ServerConfig;
import app.util.RegexUtils;

public class SessionManager {

    public static String cachedToken = "";

    public static String getToken() {
        return LocalStoreUtils.instance.getString("BaseMapId", "token");
    }

    public static void syncCookie(Context context, String token) {
        try {
            // 同步cookie
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            URL url = new URL(ServerConfig.apiBaseUrl);
            String domain = url.getHost();
            // An IPv4 host is used as the cookie domain unchanged. A host name keeps everything
            // from its first dot, so a.b.c becomes .b.c and the cookie covers sibling hosts.
            boolean isIp = RegexUtils.matches2(domain,
                    "^((2((5[0-5])|([0-4]\\d)))|([0-1]?\\d{1,2}))(\\.((2((5[0-5])|([0-4]\\d)))|([0-1]?\\d{1,2}))){3}$");
            //ip直接使用
            domain = isIp ? domain : domain.substring(domain.indexOf("."));
            String cookie = "extField=" + token + "; domain=" + domain + "; path=/";
            cookieManager.setCookie(ServerConfig.apiBaseUrl, cookie);
            //立即执行同步
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveToken(Context context, String token) {
        LocalStoreUtils instance = LocalStoreUtils.instance;
        instance.save("BaseMapId", "token", token);

        // The token is stored even when empty, so saving an empty one overwrites the previous
        // value.
        if (!TextUtils.isEmpty(token)) {

            CmuHttpClient.setCurrentHost(token);

            syncCookie(context, token);
        } else {
            instance.remove("BaseMapId", "mall_token");
        }
    }
}
