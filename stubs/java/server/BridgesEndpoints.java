package server;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The bridges part's endpoints, the ones the web pages' native plugin calls: claiming a coupon a
 * page shows (once per coupon number) and whether the red-packet rain is on.
 */
public final class BridgesEndpoints {
    static final Set<String> claimedCoupons = new LinkedHashSet<>();
    /** "1" while the red-packet rain runs. */
    public static volatile String redPacketStatus = "0";

    private BridgesEndpoints() {
    }

    public static void register() {
        claimedCoupons.clear();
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
