package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main part's endpoints: the home screen's start-up calls (privacy status, agreement signing,
 * upgrade strategy and the APK it offers, shelf switch, permission report) and the popups it
 * opens. What a caller signs or reports is kept per caller (its token header, else "guest"); the
 * release on offer is held here and compared with the version the app sends.
 */
public final class MainEndpoints {

    /** Agreements each caller has signed ("privacy" for the privacy update, else its detail). */
    public static final Map<String, Set<String>> agreements = new ConcurrentHashMap<>();
    /** The last permission report of each caller. */
    public static final Map<String, JSONObject> permissionReports = new ConcurrentHashMap<>();
    /** The shelf style each caller sees: "1" the product shelf first, "0" home first. */
    public static volatile String shelfType = "1";

    /** The release on offer: its version, whether it is forced, its notes and its package. */
    public static final class Release {
        public String version = "9.9.9";
        public boolean forced;
        public String[] notes = {"Faster start", "Fixes"};
        public byte[] apk;
    }

    public static volatile Release release = new Release();

    private MainEndpoints() {
    }

    public static void register() {
        AppServer.route("/app/privacy-status", MainEndpoints::privacyStatus);
        AppServer.route("/app/sign-agreement", MainEndpoints::signAgreement);
        AppServer.route("/app/upgrade-strategy", MainEndpoints::upgradeStrategy);
        AppServer.route("/app/product-shelf-switch", r -> ok(new JSONObject().put("shelfType", shelfType)));
        AppServer.route("/app/permission-report", MainEndpoints::permissionReport);
    }

    static String caller(AppServer.Request r) {
        String token = r.headers.get("token");
        return token == null || token.isEmpty() ? "guest" : token;
    }

    static String ok(JSONObject body) throws Exception {
        return body.put("result", "000000").put("msg", "").toString();
    }

    static String fail(String result, String msg) throws Exception {
        return new JSONObject().put("result", result).put("msg", msg).toString();
    }

    /** data "2": the caller has not signed the current privacy terms, so the app asks; "1": signed. */
    static Object privacyStatus(AppServer.Request r) throws Exception {
        Set<String> signed = agreements.get(caller(r));
        boolean done = signed != null && signed.contains("privacy");
        return ok(new JSONObject().put("data", done ? "1" : "2"));
    }

    /** operateType 1 signs: the agreement detail, or the privacy terms when none is named. */
    static Object signAgreement(AppServer.Request r) throws Exception {
        if (!"1".equals(r.param("operateType"))) {
            return fail("100001", "operateType must be 1");
        }
        String detail = r.param("agreementDetail");
        String what = detail == null || detail.isEmpty() ? "privacy" : detail;
        agreements.computeIfAbsent(caller(r), k -> ConcurrentHashMap.newKeySet()).add(what);
        return ok(new JSONObject());
    }

    /**
     * Compares the app's local_version with the release: older gets update_state "2" (forced) or
     * "1", the same or newer "0"; the package's address and MD5 go with it.
     */
    static Object upgradeStrategy(AppServer.Request r) throws Exception {
        String local = r.param("local_version");
        if (local == null || r.param("device") == null) {
            return fail("100001", "device and local_version are required");
        }
        Release rel = release;
        String apkPath = "/app/download/fibp-" + rel.version + ".apk";
        AppServer.route(apkPath, q -> apkBytes());
        String state = compareVersion(local, rel.version) >= 0 ? "0" : (rel.forced ? "2" : "1");
        JSONObject data = new JSONObject()
                .put("update_state", state)
                .put("lastest_version", rel.version)
                .put("force_updata_version", rel.forced ? rel.version : "")
                .put("update_msg", new JSONArray(rel.notes))
                .put("download_html", "http://127.0.0.1:" + AppServer.PORT + apkPath)
                .put("app_url", "http://127.0.0.1:" + AppServer.PORT + apkPath)
                .put("md5", md5(apkBytes()));
        return ok(new JSONObject().put("data", data));
    }

    /** The package: a zip holding a manifest naming the release, built once per release. */
    static synchronized byte[] apkBytes() throws Exception {
        Release rel = release;
        if (rel.apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"com.zalberex.fibp\" android:versionName=\"" + rel.version + "\"/>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            rel.apk = out.toByteArray();
        }
        return rel.apk;
    }

    /** Keeps the caller's last report; every permission field must be Y, N or O. */
    static Object permissionReport(AppServer.Request r) throws Exception {
        JSONObject report = new JSONObject();
        for (String key : new String[]{"location", "microPhone", "camera", "storage"}) {
            String v = r.param(key);
            if (v != null && !v.matches("[YNO]")) {
                return fail("100001", key + " must be Y, N or O");
            }
            report.put(key, v == null ? "" : v);
        }
        report.put("notification", String.valueOf(r.param("notification")));
        report.put("ostype", String.valueOf(r.param("ostype")));
        permissionReports.put(caller(r), report);
        return ok(new JSONObject());
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
