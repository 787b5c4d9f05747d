package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the start asks the server: the virtual (guest) login Splash makes when nobody is logged in,
 * the remote switches (ConfigManager) the application fetches whenever it comes to the front, and
 * the collection of the app's tracking records (TalkingDataReporter), which the switches point at
 * this server.
 */
public final class StartEndpoints {
    /** Guest sessions by the device id the app sends in its User-Agent ("deviceId/ID"). */
    static final Map<String, String> guestTokens = new ConcurrentHashMap<>();
    /** False while guest logins are refused (as when that service is down). */
    public static volatile boolean guestLoginOpen = true;
    /** The remote switches: their version and entries (name, enabled, whitelist...). */
    public static volatile int configVersion = 1;
    public static final JSONArray configs = new JSONArray();
    /** The tracking records received (page and event records), oldest first. */
    public static final List<JSONObject> collected = new CopyOnWriteArrayList<>();

    static {
        try {
            configs.put(new JSONObject().put("name", "talking_data_domain").put("enable", 1)
                    .put("extra", "http://127.0.0.1:" + AppServer.PORT));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void register() {
        AppServer.route("/app/login-virtual-user", StartEndpoints::loginVirtualUser);
        AppServer.route("/cmu-core/appConfig/getAllConfigs.do", StartEndpoints::allConfigs);
        AppServer.route("/icss-core/collect/messageSend", StartEndpoints::collect);
    }

    /** The guest token of the device, the same on every start; refused without a device id. */
    static Object loginVirtualUser(AppServer.Request request) throws Exception {
        if (!"POST".equals(request.method)) {
            return answer("000405", "只支持POST", null);
        }
        String deviceId = userAgentField(request.headers.get("user-agent"), "deviceId");
        if (deviceId.isEmpty()) {
            return answer("000002", "缺少设备信息", null);
        }
        if (!guestLoginOpen) {
            return answer("000003", "游客登录暂不可用", null);
        }
        String token = guestTokens.computeIfAbsent(deviceId, id -> "guest-" + UUID.randomUUID());
        return answer("000000", "成功", new JSONObject().put("code", "000717").put("token", token));
    }

    static Object allConfigs(AppServer.Request request) throws Exception {
        return answer("000000", "成功", new JSONObject()
                .put("version", String.valueOf(configVersion))
                .put("config", configs));
    }

    /**
     * A batch of tracking records (page, event or old-style user logs): signed (secret = MD5 of the shared prefix, the entry time, its
     * first ten digits and the shared suffix), and its count must match the records sent.
     */
    static Object collect(AppServer.Request request) throws Exception {
        String entry = request.param("entry");
        if (entry == null || entry.length() < 10
                || !md5("YOUR_SECRET_PREFIX" + entry + entry.substring(0, 10) + "YOUR_SECRET_SUFFIX").equals(request.param("secret"))) {
            return answer("000002", "签名错误", null);
        }
        List<JSONObject> records = new ArrayList<>();
        for (String kind : new String[]{"bpPage", "bpEvent", "UserLog"}) {
            String list = request.param(kind);
            if (list != null && !list.isEmpty()) {
                // each kind comes as a URL-encoded JSON array
                JSONArray array = new JSONArray(URLDecoder.decode(list, "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    records.add(array.getJSONObject(i).put("bpKind", kind));
                }
            }
        }
        if (!String.valueOf(records.size()).equals(request.param("count"))) {
            return answer("000003", "记录数不符", null);
        }
        collected.addAll(records);
        return answer("000000", "成功", new JSONObject().put("count", records.size()));
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Whether this server gave out the token to a guest. */
    public static boolean isGuestToken(String token) {
        return token != null && guestTokens.containsValue(token);
    }

    static String userAgentField(String userAgent, String name) {
        if (userAgent != null) {
            for (String part : userAgent.split(";")) {
                if (part.startsWith(name + "/")) {
                    return part.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    static String answer(String result, String msg, JSONObject data) throws Exception {
        JSONObject json = new JSONObject().put("result", result).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }
}
