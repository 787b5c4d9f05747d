/*
 * Holds location info in a static map. When the map is null or empty, it reloads the map from the
 * JSON string stored in LocalStoreUtils under "location_info".
 */
package app.location.cache;

import android.text.TextUtils;

import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位缓存
 */

public class LocationCache {
    public static Map<String,Object> locationInfo=new HashMap<>();

    public static Map<String, Object> getLocationInfo() {
        // With no stored string, the current map is returned unchanged. Gson parsing into
        // Map.class yields nested maps with numbers as Double.
        if (locationInfo==null||locationInfo.size() ==0) {
           String baseMapInfo= LocalStoreUtils.instance.getString("BaseMapId","location_info");
           if(!TextUtils.isEmpty(baseMapInfo)){
               Gson gson=new Gson();
               locationInfo= (Map<String, Object>) gson.fromJson(baseMapInfo,Map.class);
           }
        }
        return locationInfo;
    }

}
