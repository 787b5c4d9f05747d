/*
 * Holds a static prefix-to-route map. matchPrefix returns the first key that begins the URL, in
 * HashMap iteration order, or null.
 */
package app.net.ssl;

import java.util.HashMap;

public class UrlRoutes {
    public static HashMap<String, String> routes = new HashMap<>();

    public static String getRoute(String prefix) {
        return routes.get(prefix);
    }

    public static String matchPrefix(String url) {
        for (String prefix : routes.keySet()) {
            if (url.startsWith(prefix))
                return prefix;
        }
        return null;
    }

}
