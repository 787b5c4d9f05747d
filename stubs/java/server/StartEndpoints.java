package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the start asks the server: the virtual (guest) login Splash makes when nobody is logged in,
 * and the remote switches (ConfigManager) the application fetches whenever it comes to the front.
 */
public final class StartEndpoints {
    /** Guest sessions by the device id the app sends in its User-Agent ("deviceId/ID"). */
    static final Map<String, String> guestTokens = new ConcurrentHashMap<>();
    /** False while guest logins are refused (as when that service is down). */
    public static volatile boolean guestLoginOpen = true;
    /** The remote switches: their version and entries (name, enabled, whitelist...). */
    public static volatile int configVersion = 1;
    public static final JSONArray configs = new JSONArray();

    public static void register() {
        AppServer.route("/app/login-virtual-user", StartEndpoints::loginVirtualUser);
        AppServer.route("/cmu-core/appConfig/getAllConfigs.do", StartEndpoints::allConfigs);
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
