package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the double-recording server's calls of part aicert (the insurance task SDK and AI
 * certification): the check of the agent's token that opens the SDK, the company and double-record
 * configuration the SDK reads before a task page opens, and the option lists ("emus") that the
 * new-task page's pickers offer, by list type, each an ordered table of code to shown value. The
 * server holds a default set (putOptions replaces a type's table, configs holds the settings by
 * key); a request must carry its ids and a sign.
 */
public final class AicertEndpoints {
    static final String BASE = "/icpdr/base/";

    /** Option tables by type: code -> shown value, in the order the pickers list them. */
    public static final Map<String, Map<String, String>> options = new ConcurrentHashMap<>();
    /** Double-record settings by key, answered to the organisation and employee config requests. */
    public static final Map<String, String> configs = new ConcurrentHashMap<>();
    /** Agents whose token was checked, by employee number. */
    public static final Map<String, String> checkedTokens = new ConcurrentHashMap<>();

    private AicertEndpoints() {
    }

    static {
        putOptions("certificateType", "1", "身份证", "2", "护照", "3", "军官证", "4", "港澳通行证", "5", "户口本");
        putOptions("jdCertificateType", "1", "身份证", "2", "护照");
        putOptions("applyCertificateType", "1", "身份证", "2", "护照", "3", "军官证", "5", "户口本");
        putOptions("agentCertificateType", "1", "身份证", "2", "护照");
        putOptions("paymentNo", "1", "年交", "2", "月交", "0", "趸交");
        putOptions("insuranceAll", "1", "终身", "2", "至70岁", "3", "20年");
        putOptions("appInsRelation", "1", "本人", "2", "配偶", "3", "子女", "4", "父母", "5", "其他");
        putOptions("insuranceChannel", "01", "掌上保", "02", "柜面", "03", "其他");
        putOptions("productType", "01", "普通寿险", "02", "分红险", "03", "万能险", "04", "投连险");
        putOptions("saleChannel", "A01", "个险", "A02", "银保", "A03", "团险");
    }

    /** Replaces the table of one type with the given code, value pairs. */
    public static void putOptions(String type, String... codeValues) {
        Map<String, String> table = new LinkedHashMap<>();
        for (int i = 0; i + 1 < codeValues.length; i += 2) {
            table.put(codeValues[i], codeValues[i + 1]);
        }
        options.put(type, table);
    }

    public static void register() {
        AppServer.route(BASE + "getMultipleEmuInfoList.api", AicertEndpoints::emuInfoList);
        AppServer.route("/icpdr/securityDoubleRecord/tokenAuth.api", AicertEndpoints::tokenAuth);
        AppServer.route("/icpdr/login/v1/getCompanyConfig.api", AicertEndpoints::companyConfig);
        AppServer.route("/icpdr/doubleRecord/config/getDoubleRecordConfigInfo.api", AicertEndpoints::doubleRecordConfig);
    }

    /** The agent's token is checked; the verdict comes AES-encrypted in "data", as the SDK reads it. */
    static Object tokenAuth(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "verifyToken", "verifyParam");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        checkedTokens.put(com.garnonia.base.encode.DrEncryptUtils.decryptInfoWithAes(request.param("verifyParam")), request.param("verifyToken"));
        String verdict = new JSONObject().put("resultCode", "00000").put("resultMsg", "成功").toString();
        return RecorderEndpoints.ok().put("data", com.garnonia.base.encode.DrEncryptUtils.encryptInfoWithAes(verdict)).toString();
    }

    static Object companyConfig(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "orgCode");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        return RecorderEndpoints.ok().put("lbsFlag", "N").put("limitTime", "60").put("fileFragmentNum", "1").toString();
    }

    static Object doubleRecordConfig(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "orgCode", "empNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONObject org = new JSONObject();
        JSONObject emp = new JSONObject();
        JSONObject body = new JSONObject(request.body);
        for (String list : new String[]{"orgConfigKeyList", "empConfigKeyList"}) {
            JSONArray keys = body.optJSONArray(list);
            for (int i = 0; keys != null && i < keys.length(); i++) {
                String value = configs.get(keys.getString(i));
                if (value != null) {
                    (list.startsWith("org") ? org : emp).put(keys.getString(i), value);
                }
            }
        }
        return RecorderEndpoints.ok().put("orgConfigInfo", org).put("empConfigInfo", emp).toString();
    }

    static Object emuInfoList(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "emuTypes");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONArray types = new JSONObject(request.body).optJSONArray("emuTypes");
        if (types == null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: emuTypes");
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            Map<String, String> table = options.get(types.getString(i));
            if (table == null) {
                continue;
            }
            JSONArray emus = new JSONArray();
            for (Map.Entry<String, String> option : table.entrySet()) {
                emus.put(new JSONObject().put("emuCode", option.getKey()).put("emuValue", option.getValue()));
            }
            data.put(new JSONObject().put("emuType", types.getString(i)).put("emus", emus));
        }
        return RecorderEndpoints.ok().put("data", data).toString();
    }
}
