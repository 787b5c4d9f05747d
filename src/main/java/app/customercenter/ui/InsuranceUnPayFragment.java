/*
 * Shows a customer's unpaid policies, ten per page, and lets the user remind the customer to pay.
 * newInstance stores the name, customer id and isNative flag as arguments, and initView reads them
 * back. initData and the base class's loadData both go through queryInsurance. That method
 * searches by customer name or product name, posts SearchResultEvent states on EventBus, and hands
 * each page to handleListData. The pay button either fetches a share link for the policy and opens
 * ShareActivity, or routes to the product share page with tracking data.
 */
package app.customercenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.adapter.CustomerUnPayAdapter;
import com.zalberex.fibp.customercenter.bean.InsuranceRecordBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.ShareData;

import app.search.StringUtils2;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.renewal.policy.BaseListFragment;
import app.renewal.slip.detail.SearchResultEvent;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.api.ApiUrls;
import androidx.collection.ArrayMap;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class InsuranceUnPayFragment extends BaseListFragment implements AdapterItemClickListener {

    /**
     * initView calls setHeaderAndEmpty on this adapter, so createAdapter must have run before
     * initView.
     */
    public CustomerUnPayAdapter unPayAdapter;
    public String peopleName;
    public String customerId;
    /**
     * Chooses whether peopleName is sent as customerName (true) or productName (false) in the list
     * query.
     */
    public boolean isNative;

    public static InsuranceUnPayFragment newInstance(String peopleName, String customerId,
                                                     boolean isNative) {
        Bundle args = new Bundle();
        args.putString("peopleName", peopleName);
        args.putString("customerId", customerId);
        args.putBoolean("isNative", isNative);
        InsuranceUnPayFragment fragment = new InsuranceUnPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; rows arrive through handleListData.
        unPayAdapter = new CustomerUnPayAdapter(getActivity(), R.layout.item_un_pay, null);
        unPayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.custom_pay:
                        InsuranceRecordBean item = unPayAdapter.getData().get(position);
                        // A source of "PACX", compared ignoring case, gets a server-built share
                        // link for its order; every other source goes to the product share page
                        // instead.
                        if ("PACX".equalsIgnoreCase(item.getSource())) {
                            sharePolicyDocument(item.getOrderNumber(), item.getMainPath());
                        } else {
                            // The tracking string built here travels with the product id to the
                            // share route, and a separate open-module event is reported before
                            // navigating.
                            String tdData = StringUtils2.buildTdData("531090201", "我的-客户中心-客户经营-待支付保单-提醒客户支付-选择分享渠道",
                                    "选择提醒支付渠道", item.getProductName(), item.getProductID(), "product");
                            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "5310902",
                                    "我的-客户中心-客户经营-待支付保单-提醒客户支付", "");
                            Router2.getInstance().build("/product/share")
                                    .withString("productId", item.getProductID()).withString("tdData", tdData).navigate(hostActivity);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        return unPayAdapter;
    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object data) {

    }

    @Override
    public void loadData(int pagerclu, boolean isLoadMore) {
        // The page number is passed through as is, and isLoadMore becomes the isFilter flag given
        // to handleListData.
        queryInsurance(pagerclu, isLoadMore);
    }

    @Override
    public void initView(final View v) {
        super.initView(v);
        peopleName = getArguments().getString("peopleName");
        customerId = getArguments().getString("customerId");
        isNative = getArguments().getBoolean("isNative");
        // A null or empty customer id is normalised to "", so the list query always carries a
        // customerId key.
        if (StringUtils2.isEmpty(customerId)) {
            customerId = "";
        }
        recyclerView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        unPayAdapter.setHeaderAndEmpty(true);
    }

    /**
     * Asks the server for a share link for one unpaid policy, with an empty forceApplyPolicyNo.
     * The share screen opens only when the response has a non-empty "content" URL, and an image is
     * attached only when mainPath is non-empty.
     */
    public final void sharePolicyDocument(String bizApplyPolicyNo, final String mainPath) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("bizApplyPolicyNo", bizApplyPolicyNo);
        params.put("forceApplyPolicyNo", "");

        ApiClient.getInstance().getHttpService().jsonPost(ApiUrls.UNPAY_POLICY_SHARE, params,
                new BaseApiCallback(getActivity()) {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        Logger2.logDebug("resp:" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String drumpUrl = jsonObject.optString("content");
                            if (!StringUtils2.isEmpty(drumpUrl)) {
                                ShareData shareData = new ShareData();
                                if (!StringUtils2.isEmpty(mainPath)) {
                                    shareData.setImageUrl(mainPath);
                                }
                                shareData.setTitle("您有一份待支付保单");
                                shareData.setDrumpUrl(drumpUrl);
                                Intent intent = new Intent(getActivity(),
                                        ShareActivity.class);
                                intent.putExtra("sharedata", shareData);
                                startActivityNoAnim(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public final void queryInsurance(final int page, final boolean isFilter) {

        ArrayMap params = new ArrayMap();
        // peopleName is sent as the search text whichever key isNative selects; type is always 0.
        if (isNative) {
            params.put("customerName", peopleName);
        } else {
            params.put("productName", peopleName);
        }
        params.put("page", "" + page);
        // Page size is fixed at 10.
        params.put("size", 10);
        params.put("type", 0);
        params.put("customerId", customerId);

        ApiClient.getInstance().getHttpService().get(ApiUrls.UNPAY_POLICY_LIST, params,
                new BaseApiCallback() {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject data = object.getJSONObject("data");
                            JSONArray jsonArray = data.getJSONArray("content");
                            // A missing "last" flag reads as false, so the list treats more pages
                            // as available.
                            boolean isLastPage = data.optBoolean("last");
                            List<InsuranceRecordBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<InsuranceRecordBean>>() {
                            }.getType());
                            // An empty page posts "noresult" before "searchdone"; a non-empty page
                            // posts only "searchdone". This also applies to an empty later page.
                            if (list.isEmpty()) {
                                EventBus.getDefault().post(new SearchResultEvent("noresult"));
                            }
                            EventBus.getDefault().post(new SearchResultEvent("searchdone"));
                            handleListData(isFilter, list, isLastPage, false, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onException(Throwable t, String msg) {
                        // After the default handling, a network failure is reported to search
                        // listeners as "noresult".
                        super.onException(t, msg);
                        EventBus.getDefault().post(new SearchResultEvent("noresult"));
                    }

                    @Override
                    public void onError(String rspCode,
                                        String rspDesc, String reqId) {
                        // A server error likewise ends the search as "noresult" after the default
                        // handling.
                        super.onError(rspCode, rspDesc, reqId);
                        EventBus.getDefault().post(new SearchResultEvent("noresult"));
                    }
                });
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.fragment_custom_slip;
    }

    @Override
    public void initData() {
        // The first load asks for page 0 with isFilter false.
        queryInsurance(0, false);
    }

}
