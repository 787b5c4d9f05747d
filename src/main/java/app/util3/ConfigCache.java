/*
 * Looks up string settings by key from a bundled XML asset and memoizes them in a shared static
 * map. getConfig checks the map under its lock, falls back to readConfig to parse the asset, then
 * stores the result through putConfig. Null results are never stored, so a key that is absent is
 * parsed for again on every lookup. The lock is released between the check and the store, so two
 * threads can both parse the same key before either stores it.
 */
package app.util3;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigCache {
    /**
     * Every access within this class synchronizes on this map itself.
     */
    public static final Map<String, String> cache = new HashMap<String, String>();

    public static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 缓存中有则直接返回 否则会去xml文件中读取
     */
    public static String getConfig(Context context, String keyName) {
        synchronized (cache) {
            String config = cache.get(keyName);
            if (config != null)
                return config;
        }

        String result = readConfig(context, keyName);
        putConfig(keyName, result);
        return result;
    }

    public static String readConfig(Context context, String keyName) {
        InputStream inputStream = null;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            inputStream = assetManager.open("pupwindow_config.xml");
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if ("pup".equals(nodeName)) {
                            // Only the first attribute of each <pup> element is compared,
                            // case-insensitively, so <pup key="Foo">x</pup> matches keyName "foo"
                            // and returns "x"; the first match in document order wins.
                            if (parser.getAttributeValue(0).equalsIgnoreCase(keyName)) {
                                return parser.nextText();
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // 读取失败时返回 null
        } finally {
            // Runs on the early return from inside the loop as well as after a parse error, so the
            // asset stream is closed on every path.
            closeQuietly(inputStream);
        }
        return null;
    }

    public static void putConfig(String key, String value) {
        synchronized (cache) {
            if (value != null) {
                // Keys are stored exactly as given, so "Foo" and "foo" become separate entries
                // even though both match the same element.
                cache.put(key, value);
            }
        }
    }
}
