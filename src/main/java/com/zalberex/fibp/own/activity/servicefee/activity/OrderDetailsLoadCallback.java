/*
 * Turns the order-detail reply into the OrderDetailsActivity bean and redraws the screen. It reads
 * the data object and copies each field into the shared bean in place. It then maps the server's
 * status codes to display labels and asks the activity to rerun initView, whatever happened while
 * parsing. Errors reported by the server show their message, or a default one, as a toast.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.search.StringUtils2;
import android.content.Context;

import app.net.ssl.BaseApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailsLoadCallback extends BaseApiCallback {
    public final OrderDetailsActivity activity;

    public OrderDetailsLoadCallback(OrderDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        JSONObject json = null;
        try {
            json = new JSONObject(body);
            // A reply without a data object throws here, so nothing is copied and the redraw below
            // shows the intent data unchanged.
            json = json.getJSONObject("data");
            OrderDetailsActivity.getOrderInfo(activity).setShowMoney(json.optString("showMoney"));
            OrderDetailsActivity.getOrderInfo(activity).setCustomerName(json.optString("customerName"));
            OrderDetailsActivity.getOrderInfo(activity).setTxnAmount(json.optString("txnAmount"));
            OrderDetailsActivity.getOrderInfo(activity).setServiceCharge(json.optString("serviceCharge"));
            String txn = json.optString("txnDate");
            String productName = json.optString("productName");
            // Set before the date check, so the name survives when txnDate is not a number and the
            // parse below throws.
            OrderDetailsActivity.getOrderInfo(activity).setProductName(productName);
            try {
                // Only this product name, together with a txnDate above the fixed threshold, is
                // shown under the other name; any other combination keeps the reply's name.
                if (Long.parseLong(txn) > 1546272000000L && "五月周年庆砸蛋活动".equals(productName)) {
                    OrderDetailsActivity.getOrderInfo(activity).setProductName("2019新春砸蛋活动");
                } else {
                    OrderDetailsActivity.getOrderInfo(activity).setProductName(productName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // txnDate is stored as the raw reply string.
            OrderDetailsActivity.getOrderInfo(activity).setTxnDate(txn);
            OrderDetailsActivity.getOrderInfo(activity).setOrderStatus(json.optString("orderStatus"));
            OrderDetailsActivity.getOrderInfo(activity).setSource(json.optString("source"));
            OrderDetailsActivity.getOrderInfo(activity).setMainPath(json.optString("mainPath"));
            OrderDetailsActivity.getOrderInfo(activity).setInsurance(json.optString("insurance"));
            // Several reply keys land in setters with other names, such as remark into
            // refundAmount, which initView shows in the remark view.
            OrderDetailsActivity.getOrderInfo(activity).setRefundAmount(json.optString("remark"));
            OrderDetailsActivity.getOrderInfo(activity).setOrderNo(json.optString("orderNo"));
            OrderDetailsActivity.getOrderInfo(activity).setProductCode(json.optString("productCode"));
            OrderDetailsActivity.getOrderInfo(activity).setCommission(json.optString("busiStatus"));
            OrderDetailsActivity.getOrderInfo(activity).setPayChannel(json.optString("creditCard"));
            OrderDetailsActivity.getOrderInfo(activity).setPaymentTime(json.optString("paymentTime"));
            OrderDetailsActivity.getOrderInfo(activity).setEffectiveDate(json.optString("effectiveDate"));
            OrderDetailsActivity.getOrderInfo(activity).setRebate(json.optString("productUrl"));
            OrderDetailsActivity.getOrderInfo(activity).setJahProduct(json.optString("jahProduct"));
            OrderDetailsActivity.getOrderInfo(activity).setOrderTime(json.optString("price"));
            OrderDetailsActivity.getOrderInfo(activity).setExtra(json.optString("logisticUrl"));
            OrderDetailsActivity.getOrderInfo(activity).setGiftName(json.optString("finished"));
            OrderDetailsActivity.getOrderInfo(activity).setAgentName(json.optString("activeUrl"));
            // optString never returns null, so a missing orderStatus switches on "" and takes the
            // default branch.
            switch (OrderDetailsActivity.getOrderInfo(activity).getOrderStatus()) {
                case "PENDING":
                    // Only PENDING also sets status "0", which makes initView show the join-group
                    // button.
                    OrderDetailsActivity.getOrderInfo(activity).setOrderStatus("待生效");
                    OrderDetailsActivity.getOrderInfo(activity).setStatus("0");
                    break;
                case "AVAILABLE":
                    OrderDetailsActivity.getOrderInfo(activity).setOrderStatus("可提现");
                    break;
                case "INVALID":
                    OrderDetailsActivity.getOrderInfo(activity).setOrderStatus("失效");
                    break;
                case "WITHDRAWN":
                    // WITHDRAWN shows its own label, distinct from AVAILABLE.
                    OrderDetailsActivity.getOrderInfo(activity).setOrderStatus("已提现");
                    break;
                case "UNKNOWN":
                    OrderDetailsActivity.getOrderInfo(activity).setOrderStatus("未知");
                    break;
                // Any other code is shown exactly as the server sent it.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs both on success and after a parse failure.
        OrderDetailsActivity.refreshDetailView(activity);
    }

    @Override
    public void onError(String errCode, String errMsg, String id) {
        super.onError(errCode, errMsg, id);
        // Falls back to a fixed message when the server gives none.
        activity.showToast(StringUtils2.isEmpty(errMsg) ? "订单详情加载失败" : errMsg, 2000);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Only the base handling; no toast is shown here.
        super.onFailure(call, t);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
