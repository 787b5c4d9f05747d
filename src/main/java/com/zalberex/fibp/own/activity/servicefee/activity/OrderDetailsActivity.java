/*
 * Shows one service-fee order. It first renders whatever order arrived with the intent, then asks
 * the server for the full detail; OrderDetailsLoadCallback writes the reply into the shared
 * orderInfo bean and calls initView again to redraw. The header with back, help and share, the
 * copy action for the order number and the join-group action are all wired once in onCreate.
 * Listeners and callbacks read the bean and the context through the static accessors. The
 * join-group button appears only when the bean has status "0", which the load callback sets for
 * pending orders.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.api.ApiUrls;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.R;
import com.zalberex.fibp.CMUApplication;
import androidx.collection.ArrayMap;
import android.widget.TextView;
import android.view.ViewGroup;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;

import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.router.navigation.Router2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/order/detail")
public class OrderDetailsActivity extends CMUBaseActivity implements PageSource {

    /**
     * Shared with the listener and callback classes, which read it and overwrite its fields in
     * place.
     */
    public OrdersListBean orderInfo;
    public String joinGroupTitle;
    public String joinGroupSource;

    // 供监听器与回调类访问
    public static OrdersListBean getOrderInfo(OrderDetailsActivity activity) {
        return activity.orderInfo;
    }

    /**
     * Like the other context accessors here, this returns the same mContext.
     */
    public static CMUBaseActivity getOwnerContext(OrderDetailsActivity activity) {
        return activity.mContext;
    }

    public static CMUBaseActivity getHostContext(OrderDetailsActivity activity) {
        return activity.mContext;
    }

    public static CMUBaseActivity getPageContext(OrderDetailsActivity activity) {
        return activity.mContext;
    }

    public static void refreshDetailView(OrderDetailsActivity activity) {
        // Re-reads orderInfo into the views; OrderDetailsLoadCallback calls it after filling the
        // bean.
        activity.initView();
    }

    public static CMUBaseActivity getCallerContext(OrderDetailsActivity activity) {
        return activity.mContext;
    }

    /**
     * The order comes with the intent (its number at least); its full detail is loaded and shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // The default title bar is hidden because the header inflated by createHeaderView takes
        // its place.
        setHideHeader(true);
        ((ViewGroup) findViewById(R.id.ll_order_detail_header)).addView(createHeaderView());
        // A parcelled bean is used as it comes; the reload only needs its order number.
        orderInfo = getIntent().getParcelableExtra("orderBean");
        if (orderInfo == null) {
            orderInfo = new OrdersListBean();
            orderInfo.setOrderNo(getIntent().getStringExtra("orderId")); // as the customer centre, H5 pages and notifications send it
        }
        // Must run after orderInfo is set, since every view reads from it.
        initView();
        // Sends the detail request, after initView has already shown the intent data.
        initListeners();
    }

    /**
     * Shows what orderInfo holds; run again when the detail has loaded.
     */
    public final void initView() {
        ((TextView) findViewById(R.id.tv_order_detail_product)).setText(orderInfo.getProductName());
        ((TextView) findViewById(R.id.tv_order_detail_status)).setText(orderInfo.getOrderStatus());
        ((TextView) findViewById(R.id.tv_order_detail_customer)).setText(orderInfo.getCustomerName());
        ((TextView) findViewById(R.id.tv_order_detail_amount)).setText(StringUtils2.isEmpty(orderInfo.getTxnAmount()) ? "" : orderInfo.getTxnAmount() + "元");
        ((TextView) findViewById(R.id.tv_order_detail_charge)).setText(StringUtils2.isEmpty(orderInfo.getServiceCharge()) ? "" : orderInfo.getServiceCharge() + "元");
        ((TextView) findViewById(R.id.tv_order_detail_date)).setText(orderInfo.getTxnDate());
        ((TextView) findViewById(R.id.tv_order_detail_no)).setText(orderInfo.getOrderNo());
        ((TextView) findViewById(R.id.tv_order_detail_remark)).setText(orderInfo.getRefundAmount());
        // A pending first order may join the owners' group.
        findViewById(R.id.tv_order_detail_join_group).setVisibility("0".equals(orderInfo.getStatus()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The screen's own title bar: back, title, help and share.
     */
    public View createHeaderView() {
        // Inflated without a parent; onCreate adds it to ll_order_detail_header.
        View header = View.inflate(this, R.layout.order_details_header, null);
        header.findViewById(R.id.iv_order_detail_back).setOnClickListener(new OrderDetailsBackListener(this));
        header.findViewById(R.id.tv_order_detail_help).setOnClickListener(new OrderDetailsHelpListener(this));
        header.findViewById(R.id.tv_order_detail_share).setOnClickListener(new OrderDetailsShareListener(this));
        return header;
    }

    public final void initListeners() {
        TextView orderNo = findViewById(R.id.tv_order_detail_no);
        // The copy listener keeps the order-number view and reads its text at tap time.
        findViewById(R.id.tv_order_detail_copy).setOnClickListener(new CopyTextClickListener(this, orderNo));
        findViewById(R.id.tv_order_detail_join_group).setOnClickListener(this::onJoinGroupClick);
        ArrayMap<String, String> params = new ArrayMap<>();
        // The order number comes either from the parcelled bean or from the orderId extra.
        params.put("orderId", orderInfo.getOrderNo());
        // The signed-in user's id is sent as empNo.
        params.put("empNo", CMUApplication.getInstance().getUserInfo().getUserId());
        // OrderDetailsLoadCallback refreshes the views when this reply arrives.
        ApiClient.getInstance().getApiService().get(ApiUrls.SERVICE_CHARGE_ORDER_DETAIL, params, new OrderDetailsLoadCallback(this, this));
    }

    @Override
    public void onBackPressed() {
        // Only finishes; the base class's back handling is not called.
        finish();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public PageInfo getPageInfo() {
        // Tracks this screen as ORDER_DETAILS.
        return ScreenTrackEnum.ORDER_DETAILS;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra tracking parameters are supplied.
        return null;
    }

    public void onJoinGroupClick(View v) {
        showJoinGroupDialog(v);
    }

    private void showJoinGroupDialog(View v) {
        // Reports the click before the dialog opens.
        TalkingDataReporter.trackPageEvent("P2037", "订单详情", "C2037_06", "订单详情-首单用户入群弹窗", "CLICK");
        Bundle bundle = new Bundle();
        JSONObject moduleParams = new JSONObject();
        try {
            // The source label passed to the dialog. PromotionDialogCallback opens the same dialog
            // with a source chosen from promotionOrder.
            moduleParams.put("source", "订单详情");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON travels as a string inside a bundle that is itself stored under "moduleParams".
        bundle.putString("moduleParams", moduleParams.toString());
        // Opens the FirstOrder dialog module through the router.
        Router2.getInstance().build("/rn/react_native_dialog")
                .withBundle("moduleParams", bundle)
                .withString("moduleName", "FirstOrder")
                .navigate(this);
    }
}
