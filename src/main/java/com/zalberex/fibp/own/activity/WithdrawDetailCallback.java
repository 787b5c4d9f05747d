/*
 * Fills ShowCashDetailsActivity from the withdrawal-detail reply. It sets the tax lines when the
 * tax block is shown, then the prize icon, amounts, bank account and remark, and finally the step
 * view and the status line. Steps are built by appending to the activity's stepTitles and
 * stepTimes before both are handed to stepView. On failure it shows a toast.
 */
package com.zalberex.fibp.own.activity;

import android.view.View;
import android.widget.LinearLayout;

import app.cache.RequestCallback;
import app.search.StringUtils2;
import app.http.JsonResponseHandler;

import org.json.JSONObject;

/**
 *
 * CMU-CALLBACK 提现明细接口回调
 * <ul>
 *     <li>初始化</li>
 *     <li>请求结果</li>
 * </ul>
 */
public class WithdrawDetailCallback extends JsonResponseHandler {

    public final ShowCashDetailsActivity activity;

    public WithdrawDetailCallback(ShowCashDetailsActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override public void onData(JSONObject data) {
        super.onData(data);
        String applyTime;
        if (activity.showTaxDetail) {
            // optDouble falls back to 0, so a missing amount shows as "￥0.00元", and 3.5 shows as
            // "￥3.50元".
            String lifeServerTax = data.optDouble("lifeTaxAmount", 0) + "";
            String synthesizeServerTax = data.optDouble("synthesizeTaxAmount", 0) + "";
            activity.lifeTaxView.setText(String.format("￥%.2f元", Double.valueOf(lifeServerTax)));
            activity.synthesizeTaxView.setText(String.format("￥%.2f元", Double.valueOf(
                    synthesizeServerTax)));
        }
        applyTime = data.optString("applyTime");

        // Only an isDrawPrize of "0" shows the prize icon; any other value, including a missing
        // one, hides it.
        if ("0".equals(data.optString("isDrawPrize"))) {
            activity.prizeIcon.setVisibility(View.VISIBLE);
        } else {
            activity.prizeIcon.setVisibility(View.GONE);
        }
        // The transaction amount is shown without the "元" suffix that the next two amounts get.
        activity.txnAmountView.setText(StringUtils2.formatAmount(data.optString("txnAmount")));
        activity.withdrawAmountView.setText(StringUtils2.formatAmount(data.optString("withdrawAmount"))+"元");
        activity.taxAmountView.setText(StringUtils2.formatAmount(data.optString("taxAmount"))+"元");
        activity.bankAccountView.setText(data.optString("bankAccount"));
        String status = data.optString("status");
        activity.remarkView.setText(StringUtils2.isEmpty(data.optString("remark"))?"":data.optString("remark"));
        if (!StringUtils2.isEmpty(data.optString("transferTime"))) {
            activity.formatTransferTime(data.optString("transferTime"));
        }
        //数据加入时间轮
        activity.stepTimes.add(StringUtils2.formatTime(applyTime));//提交表单=申请时间
        activity.stepTimes.add(StringUtils2.formatTime(applyTime));//待支付=申请时间
        // Only these three final statuses add a third title, taken from formatStatusText, and
        // raise the step view to 256 dp; "待支付" keeps two steps.
        if ("支付成功".equals(status) || "支付失败".equals(status) || "未知".equals(status)) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) activity.stepView.getLayoutParams();
            layoutParams.height = StringUtils2.dp2px(activity, 256);
            activity.stepView.setLayoutParams(layoutParams);
            //增加发起提现信息
            activity.stepTitles.add(activity.formatStatusText(status));

        }
        /*转账中:发起提现 到账成功:支付成功 转账失败:支付失败*/
        String detailStatus = "";
        // A page opened from the withdrawal flow always shows "发起提现成功", whatever the status.
        if (activity.fromWithdraw) {
            detailStatus = "发起提现成功";
        } else {
            // Statuses not listed here leave the status line empty.
            switch (status) {
                case "待支付":
                    detailStatus = "银行处理中";
                    break;
                case "支付成功":
                    detailStatus = "提现成功";
                    break;
                case "支付失败":
                case "未知":
                    detailStatus = "提现失败";
                    break;
            }
        }
        activity.statusView.setText(detailStatus);
        activity.stepView.setStepTitles(activity.stepTitles);
        activity.stepView.setStepTimes(activity.stepTimes);
    }

    @Override public void onFailure(Throwable throwable, String responseMessage) {
        super.onFailure(throwable, responseMessage);
        activity.showToast("提现详情加载失败", 2000);
    }
}
