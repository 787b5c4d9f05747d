package app.message.center;

import android.content.Context;

import com.zalberex.fibp.bean.HomeFragmentBean;

import app.config.ServerConfig;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The message-centre entries (one per message type) with how many arrived since the user last
 * opened each type. The read times are kept here (putCacheValue, keyed as the callers key them)
 * and sent with each request; the answer's counts add up to the badge total.
 */
public final class MessageCenterDataUtil {

    /** Service path of the message-centre list. */
    public static final String MESSAGE_CENTER_LIST = ServerConfig.apiBaseUrl + "/app/message-center-list";
    /** A throttled fetch within this time answers from the last result. */
    public static final long THROTTLE_MS = 30_000L;

    /** Hears the entries, each entry's new-message count and their total. */
    public interface MessageCountCallback {
        void onMessagesLoaded(List<HomeFragmentBean> list, JSONArray counts, int totalCount);
    }

    static final Map<String, String> readTimes = new ConcurrentHashMap<>();
    static long lastFetch;
    static List<HomeFragmentBean> lastList;
    static JSONArray lastCounts;
    static int lastTotal;

    private MessageCenterDataUtil() {
    }

    /** The time a message type was last read (callers key it by type and user id). */
    public static void putCacheValue(String key, String value) {
        readTimes.put(key, value);
    }

    public static void fetchMessages(Context context, boolean showLoading, MessageCountCallback callback) {
        Map<String, String> params = new HashMap<>(readTimes);
        ApiClient.getInstance().getService().get(MESSAGE_CENTER_LIST, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    JSONArray data = json.optJSONArray("data");
                    List<HomeFragmentBean> list = new ArrayList<>();
                    JSONArray counts = new JSONArray();
                    int total = 0;
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        HomeFragmentBean bean = new HomeFragmentBean();
                        bean.setType(item.optString("type"));
                        bean.setTitle(item.optString("title"));
                        bean.setSketch(item.optString("sketch"));
                        bean.setDateReleased(item.optString("dateReleased"));
                        bean.setListUrl(item.optString("listUrl"));
                        bean.setUpdatedCount(item.optInt("updatedCount"));
                        bean.setShowView(bean.getUpdatedCount() > 0);
                        list.add(bean);
                        counts.put(bean.getUpdatedCount());
                        total += bean.getUpdatedCount();
                    }
                    lastFetch = System.currentTimeMillis();
                    lastList = list;
                    lastCounts = counts;
                    lastTotal = total;
                    if (callback != null) {
                        callback.onMessagesLoaded(list, counts, total);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** As fetchMessages, but within THROTTLE_MS of the last answer (and unless forced) reuses it. */
    public static void fetchMessagesThrottled(Context context, boolean showLoading, boolean force, MessageCountCallback callback) {
        if (!force && lastList != null && System.currentTimeMillis() - lastFetch < THROTTLE_MS) {
            if (callback != null) {
                callback.onMessagesLoaded(lastList, lastCounts, lastTotal);
            }
            return;
        }
        fetchMessages(context, showLoading, callback);
    }
}
