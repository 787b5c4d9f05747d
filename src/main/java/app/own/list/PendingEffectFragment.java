/*
 * Shows the pending promotion fee or commission as one amount label, with either the PENDING order
 * list or an empty-state page in R.id.container. initView treats the user as an agent when the
 * contract identity is "2". Agents fetch the amount through loadIncome; other users see the amount
 * passed to newInstance, refetched through loadUneffectSummary when the activity intent's goNative
 * extra equals "goNative". initData requests the first page from the host OwnServiceActivity, and
 * onDataLoaded or onNoData swap the child fragment. serviceActivity is assigned in getLayoutId and
 * dereferenced in initView, so getLayoutId must run first.
 */
package app.own.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.AgentPromationFee;
import com.zalberex.fibp.own.activity.OwnServiceActivity;
import com.zalberex.fibp.retrofit.Result;
import com.google.gson.reflect.TypeToken;

import app.order.income.ui.GuessYouLikeFragment;
import app.search.StringUtils2;
import app.http.RequestParams;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.ui.LayoutFragment;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;
import app.finance.model.OrderRecord;
import app.log.Logger2;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 待生效推广费 / 佣金
 */

public class PendingEffectFragment extends LayoutFragment {

    /**
     * Pending-total label (tv_charge), written by initView, loadIncome or loadUneffectSummary.
     */
    public TextView amountView;
    public String uneffectAmount;
    /**
     * Set by the first onDataLoaded so that refreshIfNotLoaded does not refetch page 0.
     */
    public boolean loaded;
    public OwnServiceActivity serviceActivity;
    /**
     * Read from "key_commission" only on the agent path. It selects life or non-life income, the
     * title text and the empty-page text.
     */
    public boolean commission;
    public boolean agentFlag;

    /**
     * The keys "uneffect" and "key_commission" must match the ones initView reads back.
     */
    public static PendingEffectFragment newInstance(String uneffect,boolean commission) {
        Bundle args = new Bundle();
        args.putString("uneffect", uneffect);
        args.putBoolean("key_commission", commission);
        PendingEffectFragment fragment = new PendingEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends one request with orderStatus "0" and writes only amountView. A parse exception is
     * swallowed and leaves the label unchanged.
     */
    public final void loadIncome() {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        params.put("orderStatus", "0");
        ApiClient.getInstance().getApiService().get(ApiUrls.PROMOTION_FEE_BY_STATUS,
                params,
                new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        Logger2.logDebug(result);
                        try {
                            Type type = new TypeToken<Result<AgentPromationFee>>() {
                            }.getType();
                            // gson is the callback's own parser
                            Result<AgentPromationFee> list = gson.fromJson(result, type);
                            // Only a result equal to "000000" updates the label; otherwise a
                            // non-empty message goes to navigateTo with 2000.
                            if ("000000".equals(list.getResult())) {
                                AgentPromationFee promationFee = list.getData();
                                // Example: with life income 8.0 and non-life income 2.5,
                                // commission true shows formatAmount(8.0) and commission false
                                // shows formatAmount(2.5).
                                double lifeIncome = commission ? promationFee.getLifeIncome() :promationFee.getNotLifeIncome();
                                amountView.setText(StringUtils2.formatAmount(lifeIncome));
                            } else {
                                if (!TextUtils.isEmpty(list.getMsg())) {
                                    navigateTo(list.getMsg(), 2000);
                                }
                            }

                        } catch (Exception e) {
                        }

                    }
                });
    }

    /**
     * Asks the host for the "PENDING" orders, with the page number as a string. Nothing happens
     * while serviceActivity is null.
     */
    public final void queryList(int pageIndex, boolean showLoading) {
        if (serviceActivity != null) {
            serviceActivity.requestOrders(
                    "PENDING", pageIndex + "", showLoading, this);
        }
    }

    /**
     * Requests FEE_SUMMARY with type=1. dispatchSuccess resets the label to "0.00" after the base
     * handling, and onJsonSuccess writes the "uneffect" value only when a "data" object is
     * present.
     */
    public final void loadUneffectSummary() {
        RequestParams params = new RequestParams();
        params.addParam("type", "1");
        CmuHttpClient.getWithParams(
                serviceActivity,
                ApiUrls.FEE_SUMMARY,
                params,
                new JsonResponseHandler2(serviceActivity.getApiListener(), false) {
                    @Override
                    public void dispatchSuccess(
                            int statusCode, Header[] headers, String responseString) {
                        super.dispatchSuccess(statusCode, headers, responseString);
                        amountView.setText("0.00");
                    }

                    @Override
                    public void onJsonSuccess(
                            int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onJsonSuccess(statusCode, headers, jsonObject);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            // Falls back to "0.00" when StringUtils2.isEmpty rejects the value; a
                            // missing key gives optString's empty string.
                            uneffectAmount =
                                    StringUtils2.isEmpty(dataObject.optString("uneffect"))
                                            ? "0.00"
                                            : dataObject.optString("uneffect");
                            amountView.setText(uneffectAmount);
                        }
                    }
                });
    }

    public void onNoData() {
        showEmptyPage();
    }

    /**
     * A non-empty item list shows the list child, and an empty or null list shows the empty page.
     * On an exception only the stack trace is printed, so the container keeps its current child.
     */
    public void onDataLoaded(JSONObject responseObject, boolean isFirstPage) {
        loaded = true;
        try {
            OrderRecord order = new OrderRecord(responseObject);
            List<OrderRecord> orders = order.getItems();
            if (orders != null && orders.size() > 0) {
                showListPage(responseObject.toString());
            } else {
                showEmptyPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHidden() {

    }

    public void refreshIfNotLoaded() {
        if (!loaded) {
            queryList(0, false);
        }
    }

    /**
     * The empty text and icon are chosen by commission. commitAllowingStateLoss lets the swap run
     * after the host's state is saved.
     */
    public final void showEmptyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_charge");
        bundle.putString("empty_text", commission ? "无待生效佣金" : "无待生效推广费");
        bundle.putInt("icon_id", R.mipmap.default_cardvoucher);
        Fragment fragment = GuessYouLikeFragment.newInstance(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * "list_json" is put in after setArguments, but it still reaches the child because the same
     * Bundle object was handed over.
     */
    public final void showListPage(String responseJson) {
        Fragment fragment = new OwnServiceFeeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", "PENDING");
        fragment.setArguments(bundle);
        bundle.putString("list_json", responseJson);
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initView(View view) {
        amountView = (TextView) view.findViewById(R.id.tv_charge);
        Bundle arguments = getArguments();
        // Here the agent test uses getContractIdentity() equal to "2", where DrawCashFragment uses
        // isAgentFlag.
        agentFlag = "2".equals(CMUApplication.getInstance().getUserInfo().getContractIdentity());
        if (agentFlag) {
            // Only the agent branch guards against missing arguments; the other branch
            // dereferences them directly.
            if (arguments != null) {
                commission = arguments.getBoolean("key_commission",false);
            }
            // Only the commission case rewrites the title; otherwise the layout's own title text
            // stays.
            if (commission) {
                TextView titleTv = view.findViewById(R.id.tv_servece_charge);
                titleTv.setText("累计待生效佣金 (税前/元)");
            }
            loadIncome();
        } else {
            uneffectAmount = arguments.getString("uneffect");
            amountView.setText(uneffectAmount);
            // The summary refetch happens only when the host intent's "goNative" extra equals
            // "goNative".
            if ("goNative".equals(serviceActivity.getIntent().getStringExtra("goNative"))) {
                loadUneffectSummary();
            }
        }

    }

    @Override
    public void initData() {
        queryList(0, false);
    }


    @Override
    public int getLayoutId() {
        // Also caches the host activity, which initView and queryList rely on; the cast requires
        // an OwnServiceActivity host.
        serviceActivity = (OwnServiceActivity) getActivity();
        return R.layout.fragment_service_effective;
    }
}
