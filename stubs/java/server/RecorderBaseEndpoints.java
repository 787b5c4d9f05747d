package server;

import com.telravo.common.util.PaRecoredSignUtil;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the recording SDK's common servers: the SDK hot-fix service
 * (which patch a SDK version gets, the patch jar, the patch logs), the operation-log and
 * early-warning collectors, the voice platform's token service, and its gateway's speech
 * addresses (a text in a voice, for a token the service gave, answered with the address of a clip
 * it serves). Patches are published into memory by whoever runs the server (publishPatch);
 * everything posted is kept and checked.
 */
public final class RecorderBaseEndpoints {
    static final String HOT_UPDATE = "/icpdr/appHotUpdateApi/";

    /** Published patches by SDK version: configId, jar bytes. */
    public static final Map<String, Object[]> patches = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> patchLogs = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> operationLogs = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> preWarnings = new CopyOnWriteArrayList<>();
    public static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    static final AtomicInteger tokenCount = new AtomicInteger();

    private RecorderBaseEndpoints() {
    }

    public static void publishPatch(String sdkVersion, String configId, byte[] jar) {
        patches.put(sdkVersion, new Object[]{configId, jar});
    }

    public static void register() {
        AppServer.route(HOT_UPDATE + "getSDKHotUpdateInfo.api", RecorderBaseEndpoints::hotUpdateInfo);
        AppServer.route(HOT_UPDATE + "download.api", RecorderBaseEndpoints::download);
        AppServer.route(HOT_UPDATE + "updateSDKHotUpdateLog.api", RecorderBaseEndpoints::patchLog);
        AppServer.route("/icpdr/productOperationsApi/addProcessLogInfo.api", RecorderBaseEndpoints::operationLog);
        AppServer.route("/icpdr/productOperationsApi/addPreWarnInfo.api", RecorderBaseEndpoints::preWarn);
        AppServer.route("/voice/auth/token/apply", RecorderBaseEndpoints::token);
        registerGateway();
    }

    static String missing(AppServer.Request request, String... names) {
        for (String name : names) {
            String value = request.param(name);
            if (value == null || value.isEmpty()) {
                return name;
            }
        }
        String sign = request.param("sign");
        return sign != null && (sign.matches("[0-9A-F]{64}") || signed(request)) ? null : "sign";
    }

    /** What the SDK sends unsigned besides its lists and objects: the sign and the encryption's fields. */
    static final List<String> UNSIGNED = List.of("sign", "encryptField", "secretKey");

    /**
     * Whether the request's sign is the SDK's over its JSON body's params (each read plain, what goes
     * unsigned and the lists and objects left out; the URL's gray-level companyNo and orgCode aren't
     * signed) with the app's key (C003): as generateParamStr makes it (SHA-256) or generateSign (MD5).
     */
    static boolean signed(AppServer.Request request) {
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject body = new JSONObject(request.body);
            for (java.util.Iterator<String> names = body.keys(); names.hasNext(); ) {
                String name = names.next();
                Object value = body.get(name);
                if (!UNSIGNED.contains(name) && !(value instanceof org.json.JSONArray || value instanceof JSONObject)) {
                    params.put(name, RecorderEndpoints.plain(request, name));
                }
            }
        } catch (org.json.JSONException notJson) {
            return false;
        }
        String sign = String.valueOf(request.param("sign"));
        return sign.equals(PaRecoredSignUtil.generateParamStr(params, PaRecoredSignUtil.COMPANY_NO))
                || sign.equals(PaRecoredSignUtil.generateSign(params, PaRecoredSignUtil.COMPANY_NO));
    }

    static String fail(String code, String msg) {
        return new JSONObject(Map.of("resultCode", code, "resultMsg", msg)).toString();
    }

    static Object hotUpdateInfo(AppServer.Request request) throws Exception {
        String bad = missing(request, "sdkVersion", "requestSource", "orgCode", "empNo", "appId", "companyNo", "secretKey");
        if (bad != null || !"2".equals(request.param("appType")) || !"empNo".equals(request.param("encryptField"))) {
            return fail("10001", "bad request: " + (bad != null ? bad : "appType/encryptField"));
        }
        JSONObject answer = new JSONObject().put("resultCode", "00000").put("resultMsg", "ok");
        Object[] patch = patches.get(request.param("sdkVersion"));
        if (patch == null) {
            return answer.put("data", new JSONObject()).toString();
        }
        byte[] jar = (byte[]) patch[1];
        return answer.put("md5Encrypt", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(jar))))
                .put("zipUrl", "http://127.0.0.1:" + AppServer.PORT + HOT_UPDATE + "download.api?configId=" + patch[0])
                .put("data", new JSONObject().put("configId", patch[0]).put("newSdkVersion", request.param("sdkVersion")))
                .toString();
    }

    static Object download(AppServer.Request request) {
        for (Object[] patch : patches.values()) {
            if (patch[0].equals(request.param("configId"))) {
                return patch[1];
            }
        }
        throw new IllegalArgumentException("no patch " + request.param("configId"));
    }

    static Object patchLog(AppServer.Request request) {
        String bad = missing(request, "requestSource", "status", "appId", "companyNo", "secretKey", "empNo");
        if (bad != null) {
            return fail("10001", "bad request: " + bad);
        }
        patchLogs.add(new HashMap<>(request.params));
        return fail("00000", "ok");
    }

    static Object operationLog(AppServer.Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        if (body.optJSONArray("itemList") == null || !body.optString("sign").matches("[0-9A-F]{64}")) {
            return fail("10001", "bad request: itemList/sign");
        }
        operationLogs.add(body);
        return fail("00000", "ok");
    }

    static Object preWarn(AppServer.Request request) {
        String bad = missing(request, "preWarnCodes", "companyNo");
        if (bad != null) {
            return fail("10001", "bad request: " + bad);
        }
        preWarnings.add(new HashMap<>(request.params));
        return fail("00000", "ok");
    }

    static Object token(AppServer.Request request) throws Exception {
        Map<String, Object> signed = new HashMap<>();
        signed.put("appId", request.param("appId"));
        signed.put("companyNo", request.param("companyNo"));
        signed.put("timestamp", request.param("timestamp"));
        if (request.param("timestamp") == null || !PaRecoredSignUtil.generateParamStr(signed, PaRecoredSignUtil.COMPANY_NO).equals(request.param("sign"))) {
            return new JSONObject().put("code", "401").put("msg", "bad sign").toString();
        }
        String token = "vt-" + tokenCount.incrementAndGet();
        tokens.put(token, System.currentTimeMillis() + 7200_000L);
        return new JSONObject().put("code", "0").put("data", new JSONObject().put("token", token).put("expiresIn", 7200)).toString();
    }

    // ---- the voice gateway (VOICE_GATEWAY_HOST): speech addresses and the clips they name ----

    /** The speech asked for, in order: each request's ttsParam (text, vid, ...). */
    public static final List<JSONObject> speechAsked = new CopyOnWriteArrayList<>();
    /** The clips the gateway made, by id. The synthesizer is an engine, not rebuilt: each is silence. */
    static final Map<String, byte[]> clips = new ConcurrentHashMap<>();
    static final AtomicInteger clipCount = new AtomicInteger();

    static void registerGateway() {
        AppServer.route("/gateway/voice/v1/url/tts", RecorderBaseEndpoints::speechUrl);
        AppServer.route("/gateway/voice/v1/file", files(clips, "id"));
    }

    /** Serves the file that the request's param names among these; an unknown one fails. */
    static AppServer.Endpoint files(Map<String, byte[]> files, String param) {
        return r -> {
            byte[] file = files.get(String.valueOf(r.param(param)));
            if (file == null) {
                throw new IllegalArgumentException("no file " + r.param(param));
            }
            return file;
        };
    }

    /** A text in a voice, for a token the service gave: the address of its clip. */
    static Object speechUrl(AppServer.Request request) throws Exception {
        Long expires = tokens.get(request.headers.getOrDefault("x-authorization", "").replaceFirst("^Bearer ", ""));
        if (!"App_Token".equals(request.headers.get("x-auth-type")) || expires == null || expires < System.currentTimeMillis()) {
            return fail("1001008", "token invalid");
        }
        JSONObject body = new JSONObject(request.body);
        JSONObject tts = body.optJSONObject("ttsParam");
        if (tts == null || tts.optString("text").isEmpty() || tts.optString("vid").isEmpty()
                || body.optString("appId").isEmpty() || body.optString("sessionId").isEmpty()) {
            return fail("1001001", "bad request: ttsParam.text/vid, appId, sessionId");
        }
        speechAsked.add(tts);
        String id = String.valueOf(clipCount.incrementAndGet());
        clips.put(id, silence(500));
        String url = "http://127.0.0.1:" + AppServer.PORT + "/gateway/voice/v1/file?id=" + id;
        return new JSONObject().put("resultCode", "0").put("resultMsg", "success")
                .put("data", new JSONObject().put("fileUrl", url)).toString();
    }

    /** A WAV file of this many milliseconds of silence: 16 kHz, mono, 16-bit PCM. */
    public static byte[] silence(int millis) {
        int data = 32 * millis; // 16000 samples of 2 bytes a second
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return wav.array();
    }
}
