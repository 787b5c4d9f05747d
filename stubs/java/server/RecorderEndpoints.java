package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the double-recording server's task-list calls (part recorder): the agent's tasks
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

    public static void register() {
        AppServer.route(DR + "v2/getdoubleRecordDetaInfo.api", RecorderEndpoints::taskList);
        AppServer.route(DR + "getActionConfig.api", RecorderEndpoints::actionConfig);
        AppServer.route(DR + "submitInstantRepeat.api", RecorderEndpoints::instantRepeat);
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
        for (JSONObject task : tasks.getOrDefault(request.param("empNo"), List.of())) {
            if ("01".equals(type) || type.equals(task.optString("queryType"))) {
                all.put(task);
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            rows.put(all.get(i));
        }
        return ok().put("recordList", rows)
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
                if (request.param("businessNo").equals(task.optString("businessNo"))) {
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
}
