package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The bridges part's endpoints, the ones the web pages' native plugin calls: claiming a coupon a
 * page shows (once per coupon number) and whether the red-packet rain is on; the file upload the
 * RN pages post to (a multipart form with a file part), which keeps each file and answers its address.
 */
public final class BridgesEndpoints {
    static final Set<String> claimedCoupons = new LinkedHashSet<>();
    /** "1" while the red-packet rain runs. */
    public static volatile String redPacketStatus = "0";
    /** The multipart bodies of the files uploaded, in order. */
    public static final List<String> uploads = new ArrayList<>();

    private BridgesEndpoints() {
    }

    public static void register() {
        claimedCoupons.clear();
        uploads.clear();
        AppServer.route("/app/upload-file", r -> {
            int at = r.body.indexOf("filename=\"");
            if (!r.headers.getOrDefault("content-type", "").startsWith("multipart/form-data") || at < 0) {
                return new JSONObject().put("result", "100001").put("msg", "请选择文件").toString();
            }
            String name = r.body.substring(at + 10, r.body.indexOf('"', at + 10));
            synchronized (uploads) {
                uploads.add(r.body);
                return new JSONObject().put("result", "000000").put("code", "200").put("data",
                        "http://127.0.0.1:" + AppServer.PORT + "/files/" + uploads.size() + "/" + name).toString();
            }
        });
        AppServer.route("/app/coupon-receive", r -> {
            String couponNo = r.param("couponNo");
            if (couponNo == null || couponNo.isEmpty()) {
                return new JSONObject().put("result", "100001").put("msg", "卡券不存在").toString();
            }
            synchronized (claimedCoupons) {
                if (!claimedCoupons.add(couponNo)) {
                    return new JSONObject().put("result", "100002").put("msg", "卡券已领取").toString();
                }
            }
            return new JSONObject().put("result", "000000").put("msg", "领取成功").toString();
        });
        AppServer.route("/app/red-packet/type", r -> new JSONObject().put("result", "000000")
                .put("data", new JSONObject().put("status", redPacketStatus)).toString());
    }
}
