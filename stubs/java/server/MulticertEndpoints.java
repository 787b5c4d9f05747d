package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the multi-party recording's document service: which products a
 * business's document type covers, and the pages of each product's document with their etag, as
 * the show-file preloader asks for them; and the remote meeting's room. Products and documents are published into memory by
 * whoever runs the server; every request is kept and checked (parameters and a 32-hex sign; the room's, the recorder's 64-hex one).
 */
public final class MulticertEndpoints {
    public static final String PRODUCT_INFO = "/icpdr/showFile/getProductInfo.api";
    public static final String DOCUMENT_FILE = "/icpdr/showFile/getDocumentFile.api";

    /** businessNo/documentType -> products as {code, name}. */
    public static final Map<String, List<String[]>> products = new ConcurrentHashMap<>();
    /** businessNo/documentType/productCode -> {etag, pages...}. */
    public static final Map<String, String[]> documents = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    private MulticertEndpoints() {
    }

    public static void publishProduct(String businessNo, String documentType, String code, String name) {
        products.computeIfAbsent(businessNo + "/" + documentType, k -> new CopyOnWriteArrayList<>()).add(new String[]{code, name});
    }

    public static void publishDocument(String businessNo, String documentType, String productCode, String etag, String... pages) {
        String[] value = new String[pages.length + 1];
        value[0] = etag;
        System.arraycopy(pages, 0, value, 1, pages.length);
        documents.put(businessNo + "/" + documentType + "/" + productCode, value);
    }

    public static void register() {
        AppServer.route(PRODUCT_INFO, MulticertEndpoints::productInfo);
        AppServer.route(DOCUMENT_FILE, MulticertEndpoints::documentFile);
        AppServer.route("/icpdr/remoteDoubleRecord/getRoomNo.api", MulticertEndpoints::roomNo);
    }

    static String missing(AppServer.Request request, String... names) {
        for (String name : names) {
            String value = request.param(name);
            if (value == null || value.isEmpty()) {
                return name;
            }
        }
        String sign = request.param("sign");
        return sign != null && sign.matches("[0-9A-F]{32}") ? null : "sign";
    }

    static Object productInfo(AppServer.Request request) throws Exception {
        requests.add(Map.copyOf(request.params));
        String bad = missing(request, "appId", "companyNo", "empNo", "documentType", "businessNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        JSONArray list = new JSONArray();
        for (String[] product : products.getOrDefault(request.param("businessNo") + "/" + request.param("documentType"), List.of())) {
            list.put(new JSONObject().put("productCode", product[0]).put("productName", product[1]));
        }
        return new JSONObject().put("resultCode", "00000").put("resultMsg", "ok").put("productList", list).toString();
    }

    static Object documentFile(AppServer.Request request) throws Exception {
        requests.add(Map.copyOf(request.params));
        String bad = missing(request, "appId", "companyNo", "empNo", "orgCode", "documentType", "productCode", "businessNo");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String[] document = documents.get(request.param("businessNo") + "/" + request.param("documentType") + "/" + request.param("productCode"));
        if (document == null) {
            return RecorderBaseEndpoints.fail("00404", "no such document");
        }
        JSONObject answer = new JSONObject().put("resultCode", "00000").put("resultMsg", "ok").put("etag", document[0])
                .put("documentType", request.param("documentType"));
        // the pages go out only when the caller's copy is not the current one
        if (!document[0].equals(request.param("etag"))) {
            JSONArray pages = new JSONArray();
            for (int i = 1; i < document.length; i++) {
                pages.put(document[i]);
            }
            answer.put("documentList", pages);
        }
        return answer.toString();
    }

    /** The remote meeting's room ({roomNo, roomId}) by business number: given on the first ask, the same to every party. */
    public static final Map<String, String[]> rooms = new ConcurrentHashMap<>();

    static Object roomNo(AppServer.Request request) throws Exception {
        requests.add(Map.copyOf(request.params));
        String bad = RecorderBaseEndpoints.missing(request, "appId", "companyNo", "businessNo", "userType", "userId");
        if (bad != null) {
            return RecorderBaseEndpoints.fail("10001", "bad request: " + bad);
        }
        String[] room = rooms.computeIfAbsent(RecorderEndpoints.plain(request, "businessNo"),
                k -> new String[]{String.valueOf(100000 + rooms.size()), java.util.UUID.randomUUID().toString()});
        return RecorderEndpoints.ok().put("roomNo", room[0]).put("roomId", room[1]).toString();
    }
}
