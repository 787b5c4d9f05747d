/*
 * Shows one service-fee order, looked up by the orderId intent extra. onCreate reads the id, binds
 * the text views in initView and then calls initData. initData posts the user id as empNo together
 * with the order id. On a result code of "200" it turns the "data" object into a WithdrawRecord
 * and writes its fields into the views; any other result code leaves the views as laid out.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.finance.model.WithdrawRecord;

import org.json.JSONObject;

/**
 * CMU-ACTIVITY 服务费订单详情（未生效）
 * CMU-ACTIVITY 逻辑：
 * <ol>
 * <li>获取服务费订单详情数据</li>
 * </ol>
 */
public class ServiceUneffectDetailsActivity extends CMUBaseActivity {
    /**
     * 标题
     */
    public TextView titleText;
    /**
     * 服务费
     */
    public TextView amountText;
    /**
     * 订单编号
     */
    public TextView orderNoText;
    /**
     * 客户姓名
     */
    public TextView nameText;
    /**
     * 交易时间
     */
    public TextView timeText;
    /**
     * 产品名称
     */
    public TextView remarkText;
    /**
     * 交易总金额
     */
    public TextView totalText;
    /**
     * 业务状态
     */
    public TextView noteText;

    /**
     * [初始化页面]
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_uneffect_details);
        setTitleTxt("服务费详情");
        // orderId must be set before initData, which sends it; a missing extra gives null.
        orderId = getIntent().getStringExtra("orderId");
        // initView runs before initData so the text views exist when the reply is written into
        // them.
        initView();
        initData();
    }

    /**
     * [初始化控件]
     * @现象描述: NA
     * @用户操作: NA
     * CMU-UI onCreate-view 初始化控件
     */
    public final void initView() {
        amountText = findViewById(R.id.amount_text);
        orderNoText = findViewById(R.id.order_no);
        nameText = findViewById(R.id.goods_name);
        timeText = findViewById(R.id.apply_time);
        remarkText = findViewById(R.id.remark);
        totalText = findViewById(R.id.trans_total);
        noteText = findViewById(R.id.note_text);

    }

    /*
        设置点击事件
     */
    @Override public void onLeftClick(View v) {
        finish();
    }

    public String orderId;

    /*
           请求网络,获取详情
        */
    public final void initData() {
        CMUApplication application = CMUApplication.getInstance();
        RequestParams params = new RequestParams();
        params.addParam("empNo", application.getUserInfo().getUserId());

        params.addParam("orderId", orderId);
        CmuHttpClient.postRaw(this, ApiUrls.SERVICE_CHARGE_ORDER_DETAIL, params, new JsonResponseHandler(getApiListener(),
                true) {
            @Override public void onData(JSONObject resObj) {
                super.onData(resObj);
                Logger2.logDebug("SERVICE_CHARG_ORDER_DETAIL onSuccess:" + resObj);
                try {
                    // Only a resultCode of "200" fills the views. optString returns an empty
                    // string for a missing key, so a reply without resultCode is ignored too.
                    if ("200".equals(resObj.optString("resultCode"))) {
                        // getJSONObject throws when "data" is missing or is not an object; the
                        // catch below logs it and the views keep their current text.
                        JSONObject jsb = resObj.getJSONObject("data");
                        WithdrawRecord record = new WithdrawRecord(jsb);
                        // Both money fields, the service charge and the transaction total, are
                        // formatted by StringUtils2.formatMoney and get the "元" suffix.
                        amountText.setText(StringUtils2.formatMoney(record.getServiceCharge()) + "元");
                        // Whenever StringUtils2.isEmpty reports a value as empty, a blank string
                        // is shown in its place.
                        orderNoText.setText(StringUtils2.isEmpty(record.getOrderNo()) ? "" : record.getOrderNo());
                        nameText.setText(StringUtils2.isEmpty(record.getCustomerName()) ? "" : record.getCustomerName());
                        // Concatenating with "" turns the transaction date into a string, whatever
                        // its type, before formatDate reads it.
                        timeText.setText(StringUtils2.formatDate("" + record.getTxnDate()));
                        remarkText.setText(StringUtils2.isEmpty(record.getProductName()) ? "" : record.getProductName());
                        totalText.setText(StringUtils2.formatMoney(record.getTxnAmount()) + "元");
                        noteText.setText(StringUtils2.isEmpty(record.getBusiStatus()) ? "" : record.getBusiStatus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(Throwable throwable, String responseMessage) {
                super.onFailure(throwable, responseMessage);
            }
        });
    }
}
