package com.zalberex.fibp.own.activity.servicefee.activity;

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

    public OrdersListBean orderInfo;
    public String joinGroupTitle;
    public String joinGroupSource;

    // 供监听器与回调类访问
    public static OrdersListBean getOrderInfo(OrderDetailsActivity activity) {
        return activity.orderInfo;
    }

    /**
     * All four context accessors return the same mContext field.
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

    /**
     * Re-runs initView so the view picks up fields changed in orderInfo.
     */
    public static void refreshDetailView(OrderDetailsActivity activity) {
        activity.initView();
    }

    public static CMUBaseActivity getCallerContext(OrderDetailsActivity activity) {
        return activity.mContext;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public final native void initView();

    public native View createHeaderView();

    public final native void initListeners();

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }

    @Override
    public native void onLeftClick(View v);

    @Override
    public native PageInfo getPageInfo();

    @Override
    public Map<String, Object> getExtras2() {
        // No extra page parameters. Callers receive null, not an empty map.
        return null;
    }

    public void onJoinGroupClick(View v) {
        showJoinGroupDialog(v);
    }

    private void showJoinGroupDialog(View v) {
        // The click is tracked before the dialog opens.
        TalkingDataReporter.trackPageEvent("P2037", "订单详情", "C2037_06", "订单详情-首单用户入群弹窗", "CLICK");
        Bundle bundle = new Bundle();
        JSONObject moduleParams = new JSONObject();
        try {
            // The source is always the details label here. PromotionDialogCallback chooses it from
            // promotionOrder.
            moduleParams.put("source", "订单详情");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("moduleParams", moduleParams.toString());
        // Same route and module name as PromotionDialogCallback, with the same doubly nested
        // params.
        Router2.getInstance().build("/rn/react_native_dialog")
                .withBundle("moduleParams", bundle)
                .withString("moduleName", "FirstOrder")
                .navigate(this);
    }
}
