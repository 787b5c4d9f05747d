package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the double-recording server's task-list calls: the agent's tasks
 * by list tab (queryType 02 to record, 03 to upload, 06 in quality check, 07 finished, 08
 * rejected; 01 all), the behaviour control that says how a task may be recorded, and the instant
 * re-record choice. Tasks are put in by whoever runs the server (addTask); requests must carry
 * their ids and a sign.
 */
public final class RecorderEndpoints {
    static final String DR = "/icpdr/doubleRecord/";

    /** Tasks by agent number; each task is the list row the app shows plus its tab ("queryType"). */
    public static final Map<String, List<JSONObject>> tasks = new ConcurrentHashMap<>();
    /** Behaviour control by organisation; without an entry a task may be recorded on site. */
    public static final Map<String, JSONObject> actionConfigs = new ConcurrentHashMap<>();

    private RecorderEndpoints() {
    }

    public static void addTask(String empNo, String queryType, JSONObject task) throws Exception {
        task.put("queryType", queryType);
        tasks.computeIfAbsent(empNo, k -> new CopyOnWriteArrayList<>()).add(task);
    }

    /** The task of this business number, whoever's it is; null when none is held. */
    static JSONObject taskOf(String businessNo) {
        return tasks.values().stream().flatMap(List::stream)
                .filter(t -> businessNo.equals(t.optString("businessNo"))).findFirst().orElse(null);
    }

    public static void register() {
        AppServer.route(DR + "v2/getdoubleRecordDetaInfo.api", RecorderEndpoints::taskList);
        AppServer.route(DR + "getActionConfig.api", RecorderEndpoints::actionConfig);
        AppServer.route(DR + "submitInstantRepeat.api", RecorderEndpoints::instantRepeat);
        AppServer.route("/icpdr/securityDoubleRecord/tokenAuth.api", RecorderEndpoints::tokenAuth);
        AppServer.route("/icpdr/login/v1/getCompanyConfig.api", RecorderEndpoints::companyConfig);
        AppServer.route(DR + "config/getDoubleRecordConfigInfo.api", RecorderEndpoints::recordConfig);
        AppServer.route("/icpdr/doubleRecordApi/V2/getAppUpgradeInfo.api", RecorderEndpoints::upgradeInfo);
        AppServer.route(DR + "getLocationControlConfig.api", RecorderEndpoints::locationControl);
        AppServer.route(DR + "v1/getIobsToken.api", RecorderEndpoints::iobsToken);
        AppServer.route(DR + "v1/finishDoubleRecordUpload.api", RecorderEndpoints::finishUpload);
        AppServer.route("/icpdr/remoteDoubleRecord/getSignPhaseRuleForConsolidation.api", RecorderEndpoints::consolidationSignPhases);
        AppServer.route("/icpdr/remoteDoubleRecord/documentIsSign.api", RecorderEndpoints::documentIsSign);
        AppServer.route(DR + "getNewDoubleRecordDetail.api", RecorderEndpoints::consolidationSignPhases);
        AppServer.route(DR + "aiCheck/deleteAgentIdCardCache.api", r -> byBusinessNo(r, Map.of(), "list"));
        AppServer.route("/oauth/oauth2/access_token", RecorderEndpoints::gatewayToken);
        AppServer.route("/open/icpdr/doubleRecord/fr/getRuleListForAiCheck.api", RecorderEndpoints::ruleList);
        AppServer.route(DR + "getDoubleRecordLog.api", r -> byBusinessNo(r, operations, "resultData"));
        AppServer.route(DR + "getDoubleRecordHistory.api", r -> byBusinessNo(r, histories, "recordList"));
        registerNewTask();
        registerRecordInfo();
        registerDraftInfo();
        registerQualityAndFeedback();
        AppServer.route("/icpdr/remoteDoubleRecord/getRemoteUsersInfo.api", RecorderEndpoints::remoteUsers);
        AppServer.route("/icpdr/rejectContinueRecordConfig/rejectConfigDetail.api", RecorderEndpoints::rejectConfig);
        AppServer.route("/icpdr/remoteDoubleRecord/changeRecordMode.api", RecorderEndpoints::changeRecordMode);
        AppServer.route("/icpdr/remoteDoubleRecord/fr/signPhaseRule.api", RecorderEndpoints::signPhaseRule);
        AppServer.route("/icpdr/remoteDoubleRecord/addKingTaskV1.api", RecorderEndpoints::addKingTask);
    }

    /** The to-do pushed to a held task's parties (its userInfos: role "1" the applicant, "2"/"3" the insured), by business number. */
    public static final Map<String, JSONArray> kingTasks = new ConcurrentHashMap<>();

    /** A remote recording's to-do pushed to the applicant (and the insured): kept for a held task; one already pushed answers 00501. */
    static Object addKingTask(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "empNo", "userInfos");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String businessNo = plain(request, "businessNo");
        if (taskOf(businessNo) == null) {
            return RecorderBaseEndpoints.fail("20001", "任务不存在");
        }
        if (kingTasks.putIfAbsent(businessNo, new JSONArray(request.param("userInfos"))) != null) {
            return RecorderBaseEndpoints.fail("00501", "待办任务已推送");
        }
        return ok().toString();
    }

    /** The signing phase a held task is at (its "signPhase"; "5" when it holds none: nothing left to sign before recording). */
    static Object signPhaseRule(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "empNo", "recordMode");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject task = taskOf(plain(request, "businessNo"));
        if (task == null) {
            return RecorderBaseEndpoints.fail("20001", "任务不存在");
        }
        return ok().put("data", new JSONObject().put("signPhase", task.optString("signPhase", "5"))).toString();
    }

    /** The record mode last switched to by business number, with the parties and people count sent with it. */
    public static final Map<String, JSONObject> recordModes = new ConcurrentHashMap<>();

    /** A task's record mode switched (on site "1", remote "2"-"5"): kept for its number, and on the task when one is held. */
    static Object changeRecordMode(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "empNo", "recordMode");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject mode = new JSONObject().put("recordMode", plain(request, "recordMode"));
        for (String field : new String[]{"drRoleList", "drPeopleNum", "executeRoleCombination"}) {
            mode.putOpt(field, plain(request, field));
        }
        String businessNo = plain(request, "businessNo");
        recordModes.put(businessNo, mode);
        JSONObject task = taskOf(businessNo);
        if (task != null) {
            task.put("recordMode", mode.get("recordMode"));
        }
        return ok().toString();
    }

    /**
     * The parties of a task's remote recording: the agent ("1") and the applicant ("2"), the insured ("3") when not the
     * applicant, with the names and ID numbers the task held under the business number gives; a task not yet held (a
     * new one, saved when its recording starts) has its agent and applicant, unnamed.
     */
    static Object remoteUsers(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject task = taskOf(plain(request, "businessNo"));
        JSONObject held = task != null ? task : new JSONObject().put("isSameOne", "Y");
        JSONArray users = new JSONArray()
                .put(new JSONObject().put("role", "1").putOpt("name", held.optString("empName", null)).putOpt("idNo", held.optString("empIdNo", null)))
                .put(new JSONObject().put("role", "2").putOpt("name", held.optString("applicationName", null)).putOpt("idNo", held.optString("appIdNo", null)));
        if (!"Y".equals(held.optString("isSameOne"))) {
            users.put(new JSONObject().put("role", "3").putOpt("name", held.optString("mainInsurantName", null)).putOpt("idNo", held.optString("mainInsuranIdNo", null)));
        }
        return ok().put("userInfoList", users).toString();
    }

    /** The call-rejection setting by organisation (configSwitch Y/N, timeInterval in seconds a rejected call may break the recording); off without one. */
    public static final Map<String, JSONObject> rejectConfigs = new ConcurrentHashMap<>();

    static Object rejectConfig(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject config = rejectConfigs.get(String.valueOf(request.param("orgCode")));
        return ok().put("data", config != null ? config : new JSONObject().put("configSwitch", "N").put("timeInterval", "0")).toString();
    }

    /** ICS tokens the server knows, each with the agent number it was given to. */
    public static final Map<String, String> icsTokens = new ConcurrentHashMap<>();
    /** Company configuration by organisation (fields of the config answer); defaults without one. */
    public static final Map<String, JSONObject> companyConfigs = new ConcurrentHashMap<>();
    /** Per-organisation and per-agent switches of the double-record config (orgConfigInfo, empConfigInfo). */
    public static final Map<String, Map<String, String>> orgConfigs = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> empConfigs = new ConcurrentHashMap<>();

    /** A required SDK upgrade by organisation: requiredVersion, forcedUpgrade (Y/N), upgradeTips. */
    public static final Map<String, JSONObject> upgrades = new ConcurrentHashMap<>();

    /** Operation log entries and earlier recordings (with their quality results) by business number. */
    public static final Map<String, List<JSONObject>> operations = new ConcurrentHashMap<>();
    public static final Map<String, List<JSONObject>> histories = new ConcurrentHashMap<>();

    /** Location control by organisation (isCanDR, isForceControl, dialogTips); without one recording may go on. */
    public static final Map<String, JSONObject> locationControls = new ConcurrentHashMap<>();

    /** A field as sent: the SDK AES-encrypts the fields it names in encryptField. */
    static String plain(AppServer.Request request, String name) {
        String value = request.param(name);
        String fields = request.param("encryptField");
        if (value != null && fields != null && java.util.Arrays.asList(fields.split("#")).contains(name)) {
            return com.garnonia.base.encode.DrEncryptUtils.decryptInfoWithAes(value);
        }
        return value;
    }

    static Object tokenAuth(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "verifyToken", "verifyParam");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String empNo = icsTokens.get(request.param("verifyToken"));
        JSONObject inner = empNo != null && empNo.equals(plain(request, "verifyParam"))
                ? new JSONObject().put("resultCode", "00000").put("resultMsg", "成功")
                : new JSONObject().put("resultCode", "10005").put("resultMsg", "登录已失效，请重新登录");
        return ok().put("data", com.garnonia.base.encode.DrEncryptUtils.encryptInfoWithAes(inner.toString())).toString();
    }

    static Object companyConfig(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "deviceId", "orgCode");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject answer = ok().put("limitTime", "1").put("fileFragmentNum", "20").put("broadType", "2")
                .put("menPlayspeed", "5").put("womenPlayspeed", "5").put("lbsFlag", "0").put("isEncryptVideo", "0")
                // the recording environment's thresholds: noise (dB), speaker volume (%), battery (%), light, free space (MB)
                .put("noiseValue", "70").put("broadcastMinVol", "30").put("electricWarnValue", "20")
                .put("minLightValue", "40").put("maxLightValue", "220").put("freeCapability", "500");
        JSONObject own = companyConfigs.get(request.param("orgCode"));
        if (own != null) {
            for (java.util.Iterator<String> keys = own.keys(); keys.hasNext(); ) {
                String key = keys.next();
                answer.put(key, own.get(key));
            }
        }
        return answer.toString();
    }

    static Object recordConfig(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "deviceId", "orgCode", "empNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        // the SDK's gateway calls go to its configured domain (DrApiConstant), not the new one it names
        JSONObject org = new JSONObject(orgConfigs.getOrDefault(request.param("orgCode"), Map.of()));
        if (!org.has("androidEnableOldDomain")) {
            org.put("androidEnableOldDomain", "1");
        }
        // the voices of the speech broadcast (fixed scripts) and of the guide tips, in the voice platform's older codes
        if (!org.has("TTSFixSpeakVoiceCode")) {
            org.put("TTSFixSpeakVoiceCode", "60190");
        }
        if (!org.has("TTSGuideSpeakVoiceCode")) {
            org.put("TTSGuideSpeakVoiceCode", "65600");
        }
        return ok().put("orgConfigInfo", org)
                .put("empConfigInfo", new JSONObject(empConfigs.getOrDefault(plain(request, "empNo"), Map.of()))).toString();
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("resultCode", "00000").put("resultMsg", "成功")
                .put("currentServiceTime", String.valueOf(System.currentTimeMillis()));
    }

    static Object taskList(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "empNo", "lineNum", "pageNum", "queryType");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String type = request.param("queryType");
        int size = Math.max(1, Integer.parseInt(request.param("lineNum")));
        int page = Math.max(1, Integer.parseInt(request.param("pageNum")));
        JSONArray all = new JSONArray();
        for (JSONObject task : tasks.getOrDefault(plain(request, "empNo"), List.of())) {
            // "05": search by applicant name over all the agent's tasks
            String name = plain(request, "applicationName");
            if ("05".equals(type) ? name != null && task.optString("applicationName").contains(name)
                    : "01".equals(type) || type.equals(task.optString("queryType"))) {
                all.put(task);
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            rows.put(all.get(i));
        }
        return ok().put("serviceTime", String.valueOf(System.currentTimeMillis())).put("recordList", rows)
                .put("pageInfo", new JSONObject().put("totalPages", (all.length() + size - 1) / size)).toString();
    }

    static Object actionConfig(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "orgCode", "empNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject data = actionConfigs.get(request.param("orgCode"));
        if (data == null) {
            data = new JSONObject().put("isCanDR", "1").put("actionData", new JSONArray()
                    .put(new JSONObject().put("recordMode", "1").put("fileShowMode", "0").put("broadcastType", "2")));
        }
        return ok().put("data", data).toString();
    }

    static Object instantRepeat(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "operateType");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        for (List<JSONObject> list : tasks.values()) {
            for (JSONObject task : list) {
                if (plain(request, "businessNo").equals(task.optString("businessNo"))) {
                    // "02": wait for the manual check instead (the row leaves the list);
                    // "01": re-record now.
                    if ("02".equals(request.param("operateType"))) {
                        task.put("queryType", "06");
                    } else {
                        task.put("isInstantRepeat", "Y");
                    }
                    return ok().toString();
                }
            }
        }
        return RecorderBaseEndpoints.fail("20001", "任务不存在");
    }

    static Object upgradeInfo(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "mobileType", "appType", "empNo", "orgCode");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject upgrade = upgrades.get(request.param("orgCode"));
        return upgrade == null ? ok().toString() : ok().put("data", upgrade).toString();
    }

    static Object byBusinessNo(AppServer.Request request, Map<String, List<JSONObject>> held, String field) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        return ok().put(field, new JSONArray(held.getOrDefault(plain(request, "businessNo"), List.of()))).toString();
    }

    static Object locationControl(AppServer.Request request) throws Exception {
        // this call is sent without a sign
        for (String name : new String[]{"appId", "companyNo", "orgCode", "businessNo"}) {
            if (request.param(name) == null || request.param(name).isEmpty()) {
                return RecorderBaseEndpoints.fail("10001", "bad request: " + name);
            }
        }
        JSONObject control = locationControls.get(request.param("orgCode"));
        return ok().put("data", control != null ? control : new JSONObject().put("isCanDR", "1")).toString();
    }

    /** An upload token of the object storage (SdkLibsEndpoints) for the recorder's video bucket, for a task the agent holds. */
    static Object iobsToken(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "key");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String businessNo = plain(request, "businessNo");
        if (taskOf(businessNo) == null) {
            return RecorderBaseEndpoints.fail("20001", "任务不存在");
        }
        String policy = SdkLibsEndpoints.b64(new JSONObject().put("scope", com.garnonia.recorder.logic.DrApiManager.getIOBSBucket())
                .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return ok().put("token", SdkLibsEndpoints.ACCESS_KEY + ":" + SdkLibsEndpoints.sign(policy) + ":" + policy).toString();
    }

    /** The agent's upload is done: the video must be in the object storage under the task's key (or be the room's recording held as it); the task goes to quality check ("06", status "07"). */
    static Object finishUpload(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "key", "status");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String businessNo = plain(request, "businessNo");
        JSONObject task = taskOf(businessNo);
        if (task == null) {
            return RecorderBaseEndpoints.fail("20001", "任务不存在");
        }
        String key = plain(request, "key");
        boolean inRoom = rtcFiles.containsKey(key) && key.equals(task.optString("key")); // the room's recording the server holds for it
        if (!inRoom && !SdkLibsEndpoints.objects.containsKey(com.garnonia.recorder.logic.DrApiManager.getIOBSBucket() + ":" + key)) {
            return RecorderBaseEndpoints.fail("20002", "视频文件未上传");
        }
        task.put("queryType", "06").put("status", "07");
        return ok().toString();
    }

    /** The orders of a consolidated recording (list rows) with their signing phase ("1".."3": signatures still open), by its business number. */
    public static final Map<String, JSONArray> signPhases = new ConcurrentHashMap<>();
    /** Orders whose documents the customer has signed. */
    public static final java.util.Set<String> signed = ConcurrentHashMap.newKeySet();

    static Object consolidationSignPhases(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        return ok().put("data", new JSONObject().put("list", signPhases.getOrDefault(plain(request, "businessNo"), new JSONArray()))).toString();
    }

    static Object documentIsSign(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "empNo", "documentType");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        return ok().put("isSign", signed.contains(plain(request, "businessNo")) ? "Y" : "N").toString();
    }

    /** Gateway access tokens handed out (client credentials of the SDK's gateway client). */
    static final java.util.Set<String> gatewayTokens = ConcurrentHashMap.newKeySet();

    /** The gateway's clients, as the SDK's token requests name them, each with its production and test secrets. */
    static final Map<String, java.util.Set<String>> gatewayClients = Map.of(
            "YOUR_CLIENT_ID", java.util.Set.of("YOUR_PRD_CLIENT_SECRET", "YOUR_TEST_CLIENT_SECRET", "YOUR_SIT_CLIENT_SECRET"),
            "CLIENT_ID_PLACEHOLDER", java.util.Set.of("PRD_CLIENT_SECRET_PLACEHOLDER", "TEST_CLIENT_SECRET_PLACEHOLDER"));

    static Object gatewayToken(AppServer.Request request) throws Exception {
        if (!"client_credentials".equals(request.param("grant_type"))
                || !gatewayClients.getOrDefault(request.param("client_id"), java.util.Set.of()).contains(request.param("client_secret"))) {
            return new JSONObject().put("ret", "13001").put("msg", "invalid client").toString();
        }
        String token = java.util.UUID.randomUUID().toString();
        gatewayTokens.add(token);
        return new JSONObject().put("ret", "0").put("msg", "ok").put("data", new JSONObject().put("access_token", token)
                .put("expires_in", 3600)).toString();
    }

    /** The recording rules of a task, for a gateway token this server gave: on-site recording, no AI points; the task's nodes as held in ruleLists. */
    static Object ruleList(AppServer.Request request) throws Exception {
        if (!gatewayTokens.contains(request.param("access_token"))) {
            return new JSONObject().put("ret", "13012").put("msg", "token invalid").toString();
        }
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo");
        if (bad != null) {
            return new JSONObject().put("ret", "0").put("data", new JSONObject(RecorderBaseEndpoints.fail("10001", "bad request: " + bad))).toString();
        }
        return new JSONObject().put("ret", "0").put("data", ok().put("mobileCapacity", "0").put("recordType", "1")
                .put("ruleList", ruleLists.getOrDefault(plain(request, "businessNo"), new JSONArray()))).toString();
    }

    /** Each task's recording nodes by business number, in the rule list's form (pointCode, pointName, cmdList of commands). */
    public static final Map<String, JSONArray> ruleLists = new ConcurrentHashMap<>();

    // --- the waiting room's new task ---

    static void registerNewTask() {
        AppServer.route(DR + "insertDoubleRecordInfo.api", RecorderEndpoints::insertRecord);
    }

    /** A task made on the new-task page: kept in its agent's list to record ("02", status "01") under its business number; a number already held answers 14010. */
    static Object insertRecord(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "orgCode", "businessNo", "empNo", "applicationName", "recordMode");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String businessNo = plain(request, "businessNo");
        if (taskOf(businessNo) != null) {
            return RecorderBaseEndpoints.fail("14010", "双录任务已存在");
        }
        JSONObject task = new JSONObject().put("status", "01"), posted = new JSONObject(request.body);
        for (String name : request.params.keySet()) {
            Object value = posted.opt(name); // a posted list or object is kept as one
            task.put(name, value instanceof JSONArray || value instanceof JSONObject ? value : plain(request, name));
        }
        task.put("productName", task.getJSONArray("productList").getJSONObject(0).optString("productName"));
        task.remove("sign");
        task.remove("secretKey");
        task.remove("encryptField");
        addTask(plain(request, "empNo"), "02", task);
        return ok().toString();
    }

    // ---- the end of a recording: the SDK posts the recording's info

    /** The record info posted for a task at the end of its recording, by business number. */
    public static final Map<String, JSONObject> recordInfos = new ConcurrentHashMap<>();

    static void registerRecordInfo() {
        // the sign of the first post (SHA-256) or of a kept one the task list sends again (MD5)
        AppServer.route(DR + "v1/updateDoubleRecordInfo.api", r -> RecorderBaseEndpoints.signed(r)
                ? updateRecordInfo(r) : RecorderBaseEndpoints.fail("10001", "bad request: sign"));
        AppServer.route("/icpdr/remoteDoubleRecord/getRTCPlayUrl.api", RecorderEndpoints::rtcPlayUrl);
        AppServer.route(RTC_FILE, RecorderBaseEndpoints.files(rtcFiles, "fileId"));
    }

    /** A recorded task, for the agent's ICS token: its info is kept and it waits for its upload (status "02", upload tab "03"); a task no one holds (an on-site new task) is made from it; one recorded in its room is held with the room's recording (rtcFileId). */
    static Object updateRecordInfo(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "empNo", "status", "token");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String empNo = plain(request, "empNo");
        if (!empNo.equals(icsTokens.get(request.param("token")))) {
            return RecorderBaseEndpoints.fail("10005", "登录已失效，请重新登录");
        }
        String businessNo = plain(request, "businessNo");
        JSONObject task = tasks.getOrDefault(empNo, List.of()).stream()
                .filter(t -> businessNo.equals(t.optString("businessNo"))).findFirst().orElse(null);
        if (task == null && taskOf(businessNo) != null) {
            return RecorderBaseEndpoints.fail("20001", "任务不存在");
        }
        // recorded in the task's room (roomId, no sourcePath or key): the video is the meeting service's recording of it
        String roomId = plain(request, "roomId"), fileId = null;
        if (roomId != null) {
            String[] room = MulticertEndpoints.rooms.get(businessNo);
            fileId = room != null && room[1].equals(roomId) ? com.pingan.pfmcwebrtclib.meeting.MeetingEngine.recordingOf(room[0]) : null;
            if (fileId == null) {
                return RecorderBaseEndpoints.fail("50405", "房间录制文件不存在");
            }
        }
        if (task == null) { // an on-site new task: its result is the first the server hears of it
            addTask(empNo, "03", task = new JSONObject().put("businessNo", businessNo));
        }
        JSONObject info = new JSONObject();
        for (String name : request.params.keySet()) {
            info.put(name, plain(request, name));
        }
        recordInfos.put(businessNo, info);
        task.put("status", request.param("status")).put("queryType", "03");
        for (String field : new String[]{"recordTimeEnd", "aiResult", "sourcePath", "key"}) { // what the upload tab's row reads
            task.putOpt(field, plain(request, field));
        }
        if (fileId != null) { // held as the server's video ("2"), its key the room's file, its path the file's address
            rtcFiles.putIfAbsent(fileId, RecorderBaseEndpoints.silence((int) com.pingan.pfmcwebrtclib.meeting.MeetingEngine.recordedLengthOf(MulticertEndpoints.rooms.get(businessNo)[0])));
            task.put("videoLocation", "2").put("key", fileId).put("sourcePath", rtcFile(fileId));
        }
        JSONObject answer = ok();
        return answer.put("data", new JSONObject().put("currentServiceTime", answer.get("currentServiceTime")).putOpt("rtcFileId", fileId)).toString();
    }

    /** The rooms' recordings the server holds, by file id (the media engine is not rebuilt: each is silence as long as the room recorded). */
    public static final Map<String, byte[]> rtcFiles = new ConcurrentHashMap<>();

    /** The play address of a recording held by its file id (the row's key), served below; an unknown one answers 20003. */
    static Object rtcPlayUrl(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "fileId");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String fileId = plain(request, "fileId");
        if (!rtcFiles.containsKey(fileId)) {
            return RecorderBaseEndpoints.fail("20003", "视频文件不存在");
        }
        return ok().put("data", new JSONObject().put("rtcUrl", rtcFile(fileId))).toString();
    }

    static final String RTC_FILE = "/icpdr/remoteDoubleRecord/rtcFile";

    /** The address a room's recording is served at, by its file id. */
    static String rtcFile(String fileId) {
        return "http://127.0.0.1:" + AppServer.PORT + RTC_FILE + "?fileId=" + fileId;
    }

    // ---- the new-task page's draft of a scanned or typed business number

    static void registerDraftInfo() {
        AppServer.route("/icpdr/icsDoubleRecord/V1/getDoubleRecordDraftInfo.api", RecorderEndpoints::draftInfo);
    }

    /** The task held under the business number, with its products and its agent, as the draft; an unknown number answers without data. */
    static Object draftInfo(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "empNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String businessNo = plain(request, "businessNo");
        for (Map.Entry<String, List<JSONObject>> agent : tasks.entrySet()) {
            for (JSONObject task : agent.getValue()) {
                if (businessNo.equalsIgnoreCase(task.optString("businessNo"))) {
                    return ok().put("data", new JSONObject(task.toString()).put("empNo", agent.getKey())).toString();
                }
            }
        }
        return ok().toString();
    }

    // ---- a recording's quality detail, and the agent's feedback after an upload

    static void registerQualityAndFeedback() {
        AppServer.route(DR + "v2/getdoubleRecordDetail.api", RecorderEndpoints::qualityDetail);
        AppServer.route("/icpdr/double/record/feedback/getCollectionView.api", RecorderEndpoints::feedbackScores);
        AppServer.route("/icpdr/double/record/feedback/doubleRecordCollectionView.api", RecorderEndpoints::feedback);
    }

    /** The check results held on the task: its nodes' (pointCheckResultList) and the policy checks' (policyCheckResultList). */
    static Object qualityDetail(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String businessNo = plain(request, "businessNo");
        JSONObject task = taskOf(businessNo);
        if (task == null) {
            return RecorderBaseEndpoints.fail("20001", "任务不存在");
        }
        return ok().put("data", new JSONObject()
                .put("pointCheckResultList", task.optJSONArray("pointCheckResultList") != null ? task.getJSONArray("pointCheckResultList") : new JSONArray())
                .put("policyCheckResultList", task.optJSONArray("policyCheckResultList") != null ? task.getJSONArray("policyCheckResultList") : new JSONArray()))
                .toString();
    }

    /** The scores an agent may give after an upload, by company (scoreId, score, content: the text's hint, viewLengthLimit, tagList of tagId, tagName); 0 to 10 without one. */
    public static final Map<String, JSONArray> feedbackScores = new ConcurrentHashMap<>();
    /** The feedback posted for an upload, by business number (scoreId, tagIds, view, key, companyNo). */
    public static final Map<String, JSONObject> feedbacks = new ConcurrentHashMap<>();

    static JSONArray scoresOf(String companyNo) throws Exception {
        JSONArray scores = feedbackScores.get(companyNo);
        if (scores == null) {
            scores = new JSONArray();
            for (int i = 0; i <= 10; i++) {
                String[] tags = i <= 6 ? new String[]{"操作繁琐", "录制卡顿", "上传太慢"} : new String[]{"操作便捷", "录制流畅", "上传快"};
                JSONArray tagList = new JSONArray();
                for (int t = 0; t < tags.length; t++) {
                    tagList.put(new JSONObject().put("tagId", (i <= 6 ? "L" : "H") + (t + 1)).put("tagName", tags[t]));
                }
                scores.put(new JSONObject().put("scoreId", "S" + i).put("score", String.valueOf(i))
                        .put("content", i <= 6 ? "请说说哪里不满意" : "请说说您的建议").put("viewLengthLimit", "200").put("tagList", tagList));
            }
        }
        return scores;
    }

    static Object feedbackScores(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        if (request.param("token") != null && !icsTokens.containsKey(request.param("token"))) {
            return RecorderBaseEndpoints.fail("10005", "登录已失效，请重新登录");
        }
        return ok().put("data", scoresOf(request.param("companyNo"))).toString();
    }

    /** Feedback on an uploaded task: the score must be one offered, its tags that score's, the text within its limit. */
    static Object feedback(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "key", "scoreId", "tagIds");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String businessNo = plain(request, "businessNo");
        if (taskOf(businessNo) == null) {
            return RecorderBaseEndpoints.fail("20001", "任务不存在");
        }
        if (request.param("token") != null && !icsTokens.containsKey(request.param("token"))) {
            return RecorderBaseEndpoints.fail("10005", "登录已失效，请重新登录");
        }
        JSONArray scores = scoresOf(request.param("companyNo"));
        for (int i = 0; i < scores.length(); i++) {
            JSONObject score = scores.getJSONObject(i);
            if (!score.optString("scoreId").equals(request.param("scoreId"))) {
                continue;
            }
            java.util.Set<String> offered = new java.util.HashSet<>();
            for (int t = 0; t < score.getJSONArray("tagList").length(); t++) {
                offered.add(score.getJSONArray("tagList").getJSONObject(t).optString("tagId"));
            }
            String view = request.param("view") == null ? "" : request.param("view");
            if (!offered.containsAll(java.util.Arrays.asList(request.param("tagIds").split(",")))
                    || view.length() > Integer.parseInt(score.optString("viewLengthLimit", "0"))) {
                return RecorderBaseEndpoints.fail("10001", "bad request: tagIds/view");
            }
            JSONObject kept = new JSONObject();
            for (String name : new String[]{"companyNo", "key", "scoreId", "tagIds", "view"}) {
                kept.putOpt(name, plain(request, name));
            }
            feedbacks.put(businessNo, kept);
            return ok().toString();
        }
        return RecorderBaseEndpoints.fail("10001", "bad request: scoreId");
    }
}
