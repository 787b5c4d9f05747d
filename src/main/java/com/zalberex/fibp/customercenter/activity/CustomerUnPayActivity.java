/*
 * Shows a customer's unpaid policies as a paged list and lets the user remind the customer to pay.
 * Page loads run from the base class's loadDataPage through loadPage, which fetches ten records
 * per page for customerId. parseRecords turns the reply's "content" array into InsuranceRecordBean
 * objects and passes them, with the page count, to handleData; each failure path calls
 * setupRefresh instead. Tapping an item's pay button does one of two things: for records whose
 * source is PACX it requests a payment link and opens ShareActivity, and for the rest it routes to
 * the product share page. The title-bar right button opens the customer search screen with the
 * same customerId.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.adapter.CustomerUnPayAdapter;
import com.zalberex.fibp.customercenter.bean.InsuranceRecordBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.ShareData;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/customer/unpay")
public class CustomerUnPayActivity extends CMURecycleActivity {

    /**
     * Created in createAdapter and used in onCreate to attach the item click listener and to read
     * the tapped record.
     */
    private CustomerUnPayAdapter unPayAdapter;
    private TextView payButton;
    /**
     * Customer whose unpaid policies are listed; a missing or empty extra is replaced with an
     * empty string in onCreate.
     */
    private String customerId;
    /**
     * Taken from the launching intent only to be passed on to the search screen in onRightClick.
     */
    private boolean isNative;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_unpay;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void loadDataPage(int page, boolean showProgress) {
        // The base class's second flag is forwarded as loadPage's isRefresh, which in turn becomes
        // parseRecords' reset flag for handleData.
        loadPage(page, showProgress);
    }

    /**
     * Expects the "data" object of a successful response, holding "totalPages" (0 when absent) and
     * "content", a JSON array string of records. Any parsing exception lands in the catch and
     * calls setupRefresh instead of handleData; this includes a null data object, which fails at
     * optInt.
     */
    private void parseRecords(JSONObject data, final boolean reset) {
        try {

            int total = data.optInt("totalPages");
            String listStr = data.optString("content");
            if (listStr == null) {
                listStr = "[]";
            }
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type at run time, so Gson builds
            // InsuranceRecordBean objects rather than maps.
            List<InsuranceRecordBean> list = gson.fromJson(listStr, new TypeToken<ArrayList<InsuranceRecordBean>>() {
            }.getType());
            handleData(reset, list, total);

        } catch (Exception e) {
            e.printStackTrace();
            setupRefresh();
        }
    }

    /**
     * Posts the order number to the share-link service. When the reply carries a non-empty
     * "content" link, that link becomes the share target, mainPath becomes the image when present,
     * and ShareActivity opens. An empty content or a parse error opens nothing.
     */
    private void shareUnpaidPolicy(final String bizApplyPolicyNo,final String mainPath) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("bizApplyPolicyNo", bizApplyPolicyNo);
        params.put("forceApplyPolicyNo", "");
        ApiClient.getInstance().getHttpService().jsonPost(ApiUrls.SHARE_UNPAID_POLICY, params, new BaseApiCallback(CustomerUnPayActivity.this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String resultJson) {
                try {
                    JSONObject head = new JSONObject(resultJson);
                    String content = head.optString("content");
                    if (!StringUtils2.isEmpty(content)) {
                        ShareData data = new ShareData();
                        if (!StringUtils2.isEmpty(mainPath)){
                            data.setImageUrl(mainPath);
                        }
                        data.setTitle("您有一份待支付保单");
                        data.setDrumpUrl(content);
                        Intent intent = new Intent(CustomerUnPayActivity.this, ShareActivity.class);
                        intent.putExtra("sharedata", data);
                        startActivityWithOutAnim(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Page numbers start at 0, as the first load in onCreate shows; page is sent as a number while
     * size is the string "10". A network exception, a result code other than "000000" or an
     * unparsable body each call setupRefresh. An empty body calls neither setupRefresh nor
     * parseRecords.
     */
    private void loadPage(final int page, final boolean isRefresh) {
        ArrayMap params = new ArrayMap<>();
        params.put("page", page);
        params.put("size", "10");
        params.put("customerId", customerId);

        ApiClient.getInstance().getHttpService().get(ApiUrls.UNPAID_POLICY_LIST, params, new BaseApiCallback(CustomerUnPayActivity.this) {
            @Override
            public void onException(Throwable t, String errorInfo) {
                super.onException(t, errorInfo);
                setupRefresh();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String resultJson) {
                if (!StringUtils2.isEmpty(resultJson)) {
                    try {
                        JSONObject head = new JSONObject(resultJson);
                        // Only the success code "000000" hands the "data" object on to
                        // parseRecords.
                        if ("000000".equals(head.optString("result"))) {
                            JSONObject data = head.optJSONObject("data");
                            parseRecords(data, isRefresh);
                        } else {
                            setupRefresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setupRefresh();
                    }
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("待支付");
        // Extras come from whoever routes to "/customer/unpay"; isNative defaults to false.
        customerId = getIntent().getStringExtra("customerId");
        isNative = getIntent().getBooleanExtra("isNative", false);
        if (StringUtils2.isEmpty(customerId)){
            customerId = "";
        }
        // The right title button shows as an image, not text; its click is handled in
        // onRightClick.
        showOrHideRightBt(true);
        showRightText(false);
        showRightImg(true);

        // unPayAdapter is assigned only in createAdapter, so that must already have run before the
        // listener is set on it.
        loadPage(0, false);
        // Handling is limited to clicks whose view id is custom_pay; other child clicks do
        // nothing.
        unPayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                payButton = ((TextView) view.findViewById(R.id.custom_pay));
                if (view.getId() == R.id.custom_pay) {
                    // position indexes unPayAdapter's own data list, so it must be the position
                    // reported by that adapter.
                    InsuranceRecordBean item = unPayAdapter.getData().get(position);
                    // PACX 来源的订单：获取支付链接后分享
                    if ("PACX".equalsIgnoreCase(item.getSource())) {
                        shareUnpaidPolicy(item.getOrderNumber(), item.getMainPath());
                    } else {
                        // Builds the tracking payload that the product share page receives as
                        // "tdData". It carries the product name and id of the tapped record.
                        String tdData = StringUtils2
                                .buildTdData("531090201", "我的-客户中心-客户经营-待支付保单-提醒客户支付-选择分享渠道",
                                        "选择提醒支付渠道", item.getProductName(), item.getProductID(), "product");

                        Router2.getInstance().build("/product/share")
                                .withString("productId", item.getProductID())
                                .withString("tdData", tdData)
                                .navigate(mContext);

                        // Records the "remind customer to pay" event separately from the tdData
                        // handed to the share page.
                        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),
                                "5310902", "我的-客户中心-客户经营-待支付保单-提醒客户支付", "");
                    }
                }
            }
        });
    }


    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        CustomerUnPayActivity.this.finish();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Opens the customer search screen with the record search config, a placeholder hint, and
        // this screen's customerId and isNative.
        Router2.getInstance().build("/customer/search")
                .withSerializable("resources_config", SearchConfig.CONFIG_RECORD)
                .withString("resources_def", "请输入搜索人姓名")
                .withString("customerId", customerId)
                .withBoolean("isNative", isNative)
                .navigate(mContext);
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module),"5310901","我的-客户中心-客户经营-待支付保单-搜索框","");
    }

    /**
     * The only place unPayAdapter is assigned; the adapter starts with a null data list.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        unPayAdapter = new CustomerUnPayAdapter(CustomerUnPayActivity.this, R.layout
                .item_un_pay, null);
        return unPayAdapter;
    }


}
