package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the double-recording server's calls for the insurance task SDK and AI
 * certification: the option lists ("emus") that the new-task page's pickers and the task screens
 * show codes through, by list type, each an ordered table of code to shown value. The server holds
 * a default set (putOptions replaces a type's table); a request must carry its ids and a sign. The
 * token check and the configurations the SDK reads are RecorderEndpoints'. During a recording: the
 * pages (Base64 images) of a business's document that a show-file node puts on screen (published
 * by whoever runs the server), and the businesses the agent has opened for signing (wait-sign).
 */
public final class AicertEndpoints {
    static final String BASE = "/icpdr/base/";

    /** Option tables by type: code -> shown value, in the order the pickers list them. */
    public static final Map<String, Map<String, String>> options = new ConcurrentHashMap<>();

    /** businessNo/documentType -> the document's pages as Base64 images. */
    public static final Map<String, List<String>> documents = new ConcurrentHashMap<>();
    /** businessNo -> the document types (or "" for all) opened for signing. */
    public static final Map<String, List<String>> signable = new ConcurrentHashMap<>();

    private AicertEndpoints() {
    }

    static {
        putOptions("certificateType", "1", "身份证", "2", "护照", "3", "军官证", "4", "港澳通行证", "5", "户口本");
        putOptions("jdCertificateType", "1", "身份证", "2", "护照");
        putOptions("applyCertificateType", "1", "身份证", "2", "护照", "3", "军官证", "5", "户口本");
        putOptions("agentCertificateType", "1", "身份证", "2", "护照");
        putOptions("paymentNo", "1", "年缴", "2", "月缴", "0", "趸缴");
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
        AppServer.route("/icpdr/doubleRecord/getDoubleRecordDocument.api", AicertEndpoints::document);
        AppServer.route("/icpdr/signature/updateSignable.api", AicertEndpoints::updateSignable);
    }

    static Object document(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "documentType", "empNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String type = request.param("documentType");
        List<String> pages = documents.get(RecorderEndpoints.plain(request, "businessNo") + "/" + type);
        if (pages == null) {
            return RecorderBaseEndpoints.fail("00404", "单证不存在");
        }
        return RecorderEndpoints.ok().put("documentType", type).put("etag", Integer.toHexString(pages.hashCode()))
                .put("documentList", new JSONArray(pages)).toString();
    }

    static Object updateSignable(AppServer.Request request) throws Exception {
        // the SDK sends this one unsigned
        for (String name : new String[]{"appId", "companyNo", "businessNo"}) {
            if (request.param(name) == null || request.param(name).isEmpty()) {
                return RecorderBaseEndpoints.fail("10001", "bad request: " + name);
            }
        }
        if (!"Y".equals(request.param("signable"))) {
            return RecorderBaseEndpoints.fail("10001", "bad request: signable");
        }
        String type = request.param("documentType");
        signable.computeIfAbsent(RecorderEndpoints.plain(request, "businessNo"), k -> new CopyOnWriteArrayList<>())
                .add(type == null ? "" : type);
        return RecorderEndpoints.ok().toString();
    }

    static Object emuInfoList(AppServer.Request request) throws Exception {
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "emuTypes");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONArray types = new JSONArray(request.param("emuTypes"));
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
