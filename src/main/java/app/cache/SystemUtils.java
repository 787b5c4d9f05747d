package app.cache;

import android.content.Context;

import com.zalberex.fibp.bean.HomeFragmentBean;
import com.zalberex.fibp.tools.LocalStoreUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The message centre's cache of its entries. */
public class SystemUtils {

    /**
     * Rewrites cache with each entry's type and unread count and keeps it for the user, so the
     * entries opened stay read until the server reports new messages.
     */
    public static void updateMessageCache(Context context, JSONArray cache, String userId, List<HomeFragmentBean> messages) {
        while (cache.length() > 0) {
            cache.remove(0);
        }
        try {
            for (HomeFragmentBean message : messages) {
                JSONObject entry = new JSONObject();
                entry.put("type", message.getType());
                entry.put("updatedCount", message.getUpdatedCount());
                cache.put(entry);
            }
        } catch (JSONException e) {
            return;
        }
        LocalStoreUtils.instance.save(" MessageCenter", "messageCache" + userId, cache.toString());
    }
}
