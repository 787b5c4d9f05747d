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
        AppServer.route("/app/group-owner-invite-list", MainEndpoints::inviteList);
        AppServer.route("/app/bind-group-owner", MainEndpoints::bindGroupOwner);
        AppServer.route("/app/message-center-list", MainEndpoints::messageCenterList);
        AppServer.route("/app/ranking-list", MainEndpoints::rankingList);
        AppServer.route("/app/question-award-list", MainEndpoints::questionAwardList);
        // the main screen's start-up calls
        AppServer.route("/app/grace-life-point", MainEndpoints::gracePoint);
        AppServer.route("/app/sign-status", MainEndpoints::signStatus);
        AppServer.route("/app/search-keywords", r -> ok(new JSONObject().put("data", new JSONArray(searchKeywords))));
        AppServer.route("/app/new-user-task", r -> ok(new JSONObject().put("data",
                new JSONObject().put("userTaskType", newUserTaskTypes.getOrDefault(caller(r), 1)))));
        AppServer.route("/app/search-hot", r -> ok(new JSONObject().put("data", new JSONArray(searchKeywords))));
        AppServer.route("/app/study-hot", MainEndpoints::studyHot);
        AppServer.route("/app/search-info", MainEndpoints::searchInfo);
        AppServer.route("/app/product-search", MainEndpoints::productSearch);
        AppServer.route("/app/user-task-type", r -> ok(new JSONObject().put("data",
                new JSONObject().put("userTaskType", newUserTaskTypes.getOrDefault(caller(r), 1)))));
        AppServer.route("/app/operative-entry", r -> ok(new JSONObject().put("data", new JSONObject().put("code", operativeCode))));
        AppServer.route("/app/ad-list", r -> ok(new JSONObject().put("cdnUrl", "http://127.0.0.1:" + AppServer.PORT).put("data", ads)));
        AppServer.route("/img/start-ad.png", r -> InfoEndpoints.placeholder());
        AppServer.route("/app/red-envelope/result", MainEndpoints::redEnvelopeResult);
        AppServer.route("/app/bottom-bar-icon", r -> bottomBarIcons == null ? fail("000003", "no icons configured")
                : ok(new JSONObject().put("data", bottomBarIcons.toString())));
        AppServer.route("/app/save-channel", MainEndpoints::saveChannel);
        AppServer.route("/app/update-permission", MainEndpoints::updatePermission);
        AppServer.route("/app/send-info", r -> r.body.startsWith("{") ? ok(new JSONObject()) : fail("100001", "JSON body expected"));
        AppServer.route("/app/agent-flag", r -> ok(new JSONObject().put("data", agentFlags.getOrDefault(caller(r), "Y"))));
        AppServer.route("/app/ai-dimission-switch", r -> ok(new JSONObject().put("data",
                new JSONObject().put("aiDimissionSwitch", String.valueOf(aiDimissionSwitch)))));
    }

    /** The prize each caller's next red-envelope tap wins ({prizeType 1 redPacketAmount | 2 ticketNumber}); none: 3, no prize. */
    public static final Map<String, JSONObject> redEnvelopePrizes = new ConcurrentHashMap<>();

    /** A tap on an envelope (hasPacket 1) draws the caller's prize, once. */
    static Object redEnvelopeResult(AppServer.Request r) throws Exception {
        if (!"1".equals(r.param("hasPacket"))) {
            return fail("100001", "hasPacket must be 1");
        }
        JSONObject prize = redEnvelopePrizes.remove(caller(r));
        return ok(new JSONObject().put("data", prize == null ? new JSONObject().put("prizeType", "3") : prize));
    }

    /** The day the grace-life point last changed (yyyy-MM-dd); "" while it never has. */
    public static volatile String gracePointDate = "";
    /** Hot search keywords, the first one becoming the search hint. */
    public static final java.util.List<String> searchKeywords = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** New-user task type per caller (1 unless set); agent flag per caller ("Y" unless set). */
    public static final Map<String, Integer> newUserTaskTypes = new ConcurrentHashMap<>();
    public static final Map<String, String> agentFlags = new ConcurrentHashMap<>();
    /** Campaign popup code: "00001"/"00002" ask for the sign-on page, anything else none. */
    public static volatile String operativeCode = "00000";
    /** Start-up ads ({imageUrl, duration, dislayStartTime, dislayEndTime, ...}); the bottom-bar icons (null: none). */
    public static final JSONArray ads = new JSONArray();
    public static volatile JSONObject bottomBarIcons;
    public static volatile boolean aiDimissionSwitch;
    /** The channel each caller reported, and its last notification permission status. */
    public static final Map<String, String> channels = new ConcurrentHashMap<>();
    public static final Map<String, String> permissionStatus = new ConcurrentHashMap<>();
    /** Days each caller signed in (yyyy-MM-dd), and callers whose first-login popup was shown. */
    public static final Map<String, java.util.SortedSet<String>> signDays = new ConcurrentHashMap<>();
    static final Set<String> welcomed = ConcurrentHashMap.newKeySet();

    /** isShow YES when the point changed after the day the app last looked (time). */
    static Object gracePoint(AppServer.Request r) throws Exception {
        String since = r.param("time");
        if (since == null || !since.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return fail("100001", "time must be yyyy-MM-dd");
        }
        return ok(new JSONObject().put("isShow", gracePointDate.compareTo(since) > 0 ? "YES" : "NO"));
    }

    /** The caller's sign-in state: signed today, the last day, the run of days up to it. */
    static Object signStatus(AppServer.Request r) throws Exception {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.util.SortedSet<String> days = signDays.getOrDefault(caller(r), new java.util.TreeSet<>());
        String last = days.isEmpty() ? "" : days.last();
        int series = 0;
        for (java.time.LocalDate d = last.isEmpty() ? null : java.time.LocalDate.parse(last);
             d != null && days.contains(d.toString()); d = d.minusDays(1)) {
            series++;
        }
        return ok(new JSONObject().put("status", String.valueOf(today.toString().equals(last)))
                .put("recentDate", last).put("seriesDays", series).put("cycle", "7")
                .put("dayPoints", "10").put("cyclePoints", "100").put("cycleDate", "")
                .put("yesterdayStatus", String.valueOf(days.contains(today.minusDays(1).toString())))
                .put("signInSwitch", "true")
                .put("firstLoginPopupWindow", welcomed.add(caller(r)) && !"guest".equals(caller(r)) && !StartEndpoints.isGuestToken(caller(r)))
                .put("firstIncrementLoginPopupWindow", false));
    }

    /** Kept once per caller; the app sends a blank channel as "PA". */
    static Object saveChannel(AppServer.Request r) throws Exception {
        String channel = r.param("channel");
        if (channel == null || channel.trim().isEmpty()) {
            return fail("100001", "channel missing");
        }
        channels.put(caller(r), channel);
        return ok(new JSONObject());
    }

    static Object updatePermission(AppServer.Request r) throws Exception {
        String status = r.param("status");
        if (status == null || !status.matches("[012]")) {
            return fail("100001", "status must be 0, 1 or 2");
        }
        permissionStatus.put(caller(r), status);
        return ok(new JSONObject());
    }

    /** Paid surveys of the Q&A award list, newest first as added: {id, num, title, detail, status}. */
    static final java.util.List<JSONObject> surveys = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a survey (tests); status "1" is open. */
    public static JSONObject survey(String id, String title, String status) throws Exception {
        JSONObject q = new JSONObject().put("id", id).put("questionnaireNum", "Q" + id)
                .put("questionnaireTitle", title).put("questionnaireDetail", title + "说明")
                .put("status", status).put("releaseDate", "2026-12-01").put("releaseTime", "10:00");
        surveys.add(0, q);
        return q;
    }

    /** Raw POST page/size: {"data": {"questionireSet": {"rows": [...], "totalPage": n}}} (the client's spelling). */
    static Object questionAwardList(AppServer.Request r) throws Exception {
        int page = Integer.parseInt(r.param("page") == null ? "0" : r.param("page"));
        int size = Integer.parseInt(r.param("size") == null ? "10" : r.param("size"));
        if (page < 0 || size <= 0) {
            return fail("100001", "bad page or size");
        }
        JSONArray rows = new JSONArray();
        for (int i = page * size; i < Math.min(surveys.size(), (page + 1) * size); i++) {
            rows.put(surveys.get(i));
        }
        return ok(new JSONObject().put("data", new JSONObject().put("questionireSet",
                new JSONObject().put("rows", rows).put("totalPage", (surveys.size() + size - 1) / size))));
    }

    /** One article of the ranking list; the list is ordered by views, the most viewed first. */
    public static final class Article {
        public String id, title, mainPath, introduction, releaseDate;
        public int browse, giveLike;
    }

    static final java.util.List<Article> articles = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds an article to the ranking list (tests). */
    public static Article article(String id, String title, int browse, int giveLike) {
        Article a = new Article();
        a.id = id;
        a.title = title;
        a.browse = browse;
        a.giveLike = giveLike;
        a.mainPath = "";
        a.introduction = title + "简介";
        a.releaseDate = "2026-12-01";
        articles.add(a);
        return a;
    }

    /** GET page/size: a page of the articles by views (ties by likes), with totalPages. */
    static Object rankingList(AppServer.Request r) throws Exception {
        int page = Integer.parseInt(r.param("page") == null ? "0" : r.param("page"));
        int size = Integer.parseInt(r.param("size") == null ? "10" : r.param("size"));
        if (page < 0 || size <= 0) {
            return fail("100001", "bad page or size");
        }
        java.util.List<Article> sorted = new java.util.ArrayList<>(articles);
        sorted.sort((a, b) -> a.browse != b.browse ? b.browse - a.browse : b.giveLike - a.giveLike);
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(sorted.size(), (page + 1) * size); i++) {
            Article a = sorted.get(i);
            content.put(new JSONObject().put("id", a.id).put("title", a.title).put("mainPath", a.mainPath)
                    .put("introduction", a.introduction).put("releaseDate", a.releaseDate)
                    .put("browse", String.valueOf(a.browse)).put("giveLike", String.valueOf(a.giveLike)));
        }
        return ok(new JSONObject().put("content", content).put("totalPages", (sorted.size() + size - 1) / size));
    }

    /** One message of the message centre, of a type (activityNotice, cardRemind, ...). */
    public static final class Message {
        public String type, title, sketch;
        public long time;
    }

    /** Messages per caller, oldest first. */
    public static final Map<String, java.util.List<Message>> messages = new ConcurrentHashMap<>();

    /** Something tells the member (by token) about a message of a type. */
    public static Message postMessage(String to, String type, String title, String sketch) {
        Message m = new Message();
        m.type = type;
        m.title = title;
        m.sketch = sketch;
        m.time = System.currentTimeMillis();
        messages.computeIfAbsent(to, k -> java.util.Collections.synchronizedList(new java.util.ArrayList<>())).add(m);
        return m;
    }

    /**
     * One entry per message type the caller has, with its latest message and how many came after
     * the read time the app sends for that type (a parameter named by the type, optionally with
     * the user id after it).
     */
    static Object messageCenterList(AppServer.Request r) throws Exception {
        java.util.List<Message> mine = messages.getOrDefault(caller(r), java.util.Collections.emptyList());
        Map<String, JSONObject> byType = new java.util.LinkedHashMap<>();
        synchronized (mine) {
            for (Message m : mine) {
                long read = readTime(r, m.type);
                JSONObject entry = byType.computeIfAbsent(m.type, k -> new JSONObject());
                entry.put("type", m.type).put("title", m.title).put("sketch", m.sketch)
                        .put("dateReleased", String.valueOf(m.time))
                        .put("listUrl", "/app/message-list?type=" + m.type);
                entry.put("updatedCount", entry.optInt("updatedCount") + (m.time > read ? 1 : 0));
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject entry : byType.values()) {
            data.put(entry);
        }
        return ok(new JSONObject().put("data", data));
    }

    static long readTime(AppServer.Request r, String type) {
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (p.getKey().startsWith(type)) {
                try {
                    return Long.parseLong(p.getValue());
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /** An invitation from a group owner to a member: pending until the member binds. */
    public static final class Invitation {
        public String recordId, groupName, ownerIcon, invitee, createTime;
        public boolean bound;
    }

    /** Invitations by record id, in the order the owners sent them. */
    public static final Map<String, Invitation> invitations = new java.util.LinkedHashMap<>();

    /** A group owner invites the member whose token is invitee. */
    public static synchronized Invitation invite(String invitee, String groupName, String ownerIcon) {
        Invitation inv = new Invitation();
        inv.recordId = "R" + (invitations.size() + 1);
        inv.groupName = groupName;
        inv.ownerIcon = ownerIcon;
        inv.invitee = invitee;
        inv.createTime = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        invitations.put(inv.recordId, inv);
        return inv;
    }

    /** The caller's pending invitations, a page of size at a time (page from 0). */
    static synchronized Object inviteList(AppServer.Request r) throws Exception {
        if (!"holderInvited".equals(r.param("type"))) {
            return fail("100001", "type must be holderInvited");
        }
        int page = Integer.parseInt(r.param("page") == null ? "0" : r.param("page"));
        int size = Integer.parseInt(r.param("size") == null ? "20" : r.param("size"));
        java.util.List<Invitation> mine = new java.util.ArrayList<>();
        for (Invitation inv : invitations.values()) {
            if (!inv.bound && inv.invitee.equals(caller(r))) {
                mine.add(inv);
            }
        }
        JSONArray content = new JSONArray();
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
            Invitation inv = mine.get(i);
            content.put(new JSONObject().put("id", inv.recordId)
                    .put("content", inv.groupName + "邀请你进行绑定")
                    .put("url", inv.recordId + "###" + inv.ownerIcon)
                    .put("createTime", inv.createTime));
        }
        int totalPages = size <= 0 ? 0 : (mine.size() + size - 1) / size;
        return ok(new JSONObject().put("content", content.toString()).put("totalPages", totalPages));
    }

    /** The invitee accepts: the record must exist, be theirs and not be bound yet. */
    static synchronized Object bindGroupOwner(AppServer.Request r) throws Exception {
        Invitation inv = invitations.get(r.param("recordId"));
        if (inv == null || !inv.invitee.equals(caller(r))) {
            return fail("100002", "邀请不存在");
        }
        if (inv.bound) {
            return fail("100003", "已绑定");
        }
        inv.bound = true;
        return ok(new JSONObject());
    }

    /** What the search finds, by list (findlist, toolslist, productlist, ...): rows {title, type, productId, url, ...}. */
    public static final Map<String, java.util.List<JSONObject>> searchInfos = new ConcurrentHashMap<>();

    /** The study search's hot words, as objects carrying keywordCn. */
    static Object studyHot(AppServer.Request r) throws Exception {
        JSONArray words = new JSONArray();
        for (String word : searchKeywords) {
            words.put(new JSONObject().put("keywordCn", word));
        }
        return ok(new JSONObject().put("data", words));
    }

    /** Each list's rows whose title holds the keyword. */
    static Object searchInfo(AppServer.Request r) throws Exception {
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        JSONObject found = new JSONObject();
        for (Map.Entry<String, java.util.List<JSONObject>> list : searchInfos.entrySet()) {
            JSONArray rows = new JSONArray();
            for (JSONObject row : list.getValue()) {
                if (row.optString("title").contains(keyword)) {
                    rows.put(row);
                }
            }
            found.put(list.getKey(), rows);
        }
        return ok(found);
    }

    /** The catalogue's products by keyword (the info part's store); the results page sorts by code: 1 sales, 2 price, 3 time. */
    static Object productSearch(AppServer.Request r) throws Exception {
        String sort = r.param("sortName") == null ? "" : r.param("sortName");
        r.params.put("sortName", "1".equals(sort) ? "sale" : "2".equals(sort) ? "price" : "3".equals(sort) ? "time" : sort);
        return ok(InfoEndpoints.productPage(r, true));
    }

    /** The caller's session token: the app sends it as the cookie "extField" ("guest" without one). */
    static String caller(AppServer.Request r) {
        String token = null;
        String cookie = r.headers.get("cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("extField=")) {
                token = part.trim().substring("extField=".length());
            }
        }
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
        String version = r.param("version"); // V2.0: the agent's commitment letter
        boolean done = signed != null && signed.contains(version == null ? "privacy" : version);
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
        if (r.param("version") != null) {
            agreements.get(caller(r)).add(r.param("version"));
        }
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
