package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cordova 2.x's Config: reads res/xml/config.xml once, the plugin services the pages
 * may call (&lt;plugin name="Service" value="plugin class"/&gt;).
 */
public class Config {
    private static final Map<String, String> plugins = new HashMap<>();
    private static boolean loaded;

    public static synchronized void init(Context context) {
        if (loaded || context == null) {
            return;
        }
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        try (XmlResourceParser xml = context.getResources().getXml(id)) {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(xml.getName())) {
                    plugins.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                }
            }
            loaded = true;
        } catch (Exception e) {
            plugins.clear();
        }
    }

    /** The plugin class for a service, or null when config.xml names none. */
    public static synchronized String getPluginClass(String service) {
        return plugins.get(service);
    }
}
