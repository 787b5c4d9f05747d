/*
 * Shows the accumulated invalid promotion fee as one amount label, with either the INVALID order
 * list or an empty-state page in R.id.container. initView shows the amount passed to newInstance
 * and refetches it through loadSummary when the activity intent's goNative extra equals
 * "goNative". initData requests the first page from OwnServiceActivity, and onDataLoaded or
 * onNoData replace the child fragment. serviceActivity is assigned in getLayoutId and dereferenced
 * in initView, so getLayoutId must run first.
 */
package app.own.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.OwnServiceActivity;

import app.order.income.ui.GuessYouLikeFragment;
import app.search.StringUtils2;
import app.http.RequestParams;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.ui.LayoutFragment;
import app.api.ApiUrls;
import app.finance.model.OrderRecord;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 无效推广费
 */

public class InvalidServiceFragment extends LayoutFragment {

    public TextView amountView;
    public String invalidAmount;
    /**
     * Set by the first onDataLoaded so that refreshIfNotLoaded skips further page-0 requests.
     */
    public boolean loaded;
    public boolean agentFlag;
    public OwnServiceActivity serviceActivity;

    /**
     * initView reads the "invalid" key back as the initial label text.
     */
    public static InvalidServiceFragment newInstance(String invalid,boolean commission) {
        Bundle args = new Bundle();
        args.putString("invalid", invalid);
        args.putBoolean("key_commission", commission);
        InvalidServiceFragment fragment = new InvalidServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks the host for the "INVALID" orders, with the page number as a string (0 becomes "0").
     * Nothing happens while serviceActivity is null.
     */
    public final void queryList(int pageIndex, boolean showLoading) {
        if (serviceActivity != null) {
            serviceActivity.requestOrders(
                    "INVALID", pageIndex + "", showLoading, this);
        }
    }

    /**
     * Requests FEE_SUMMARY with type=1. dispatchSuccess resets the label to "0.00" after the base
     * handling, and onJsonSuccess writes the "invalid" value only when a "data" object is present.
     */
    public final void loadSummary() {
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
                            // Falls back to "0.00" when StringUtils2.isEmpty rejects the value;
                            // optString gives an empty string for a missing key.
                            invalidAmount = StringUtils2.isEmpty(dataObject.optString("invalid"))
                                            ? "0.00"
                                            : dataObject.optString("invalid");
                            amountView.setText(invalidAmount);
                        }
                    }
                });
    }

    public void onNoData() {
        showEmptyPage();
    }

    /**
     * Marks the fragment loaded before parsing. A non-empty item list shows the list child, while
     * an empty list, a null list or a parse exception shows the empty page.
     */
    public void onDataLoaded(JSONObject responseObject, boolean isFirstPage) {
        loaded = true;
        try {
            int totalPages = responseObject.optInt("totalPages");
            OrderRecord order = new OrderRecord(responseObject);
            List<OrderRecord> orders = order.getItems();
            if (orders != null && orders.size() > 0) {
                showListPage(responseObject.toString());
            } else {
                showEmptyPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyPage();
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
     * The bundle carries only the "type" entry, with no custom empty text or icon.
     */
    public final void showEmptyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_charge");
        Fragment fragment = GuessYouLikeFragment.newInstance(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * "list_json" is added after setArguments, but it still reaches the child because the same
     * Bundle object was handed over.
     */
    public final void showListPage(String responseJson) {
        Fragment fragment = new OwnServiceFeeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", "INVALID");
        fragment.setArguments(bundle);
        bundle.putString("list_json", responseJson);
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }


    @Override
    public void initView(View view) {
        // getArguments() is dereferenced without a check, so the fragment must come from
        // newInstance. The title text is set after any summary request has started.
        amountView = (TextView) view.findViewById(R.id.tv_charge);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_servece_charge);
        agentFlag = CMUApplication.getInstance().getUserInfo().isAgentFlag();
        invalidAmount = getArguments().getString("invalid");
        amountView.setText(invalidAmount);
        if ("goNative".equals(serviceActivity.getIntent().getStringExtra("goNative"))) {
            loadSummary();
        }
        titleTextView.setText("累计无效推广费 (税前/元)");
    }

    @Override
    public void initData() {
        queryList(0, false);
    }


    @Override
    public int getLayoutId() {
        // Also caches the host activity, which initView dereferences; the cast requires an
        // OwnServiceActivity host.
        serviceActivity = (OwnServiceActivity) getActivity();
        return R.layout.fragment_service_effective;
    }
}
