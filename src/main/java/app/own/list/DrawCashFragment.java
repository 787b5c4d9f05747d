/*
 * Shows the withdrawable promotion fee or commission as two amount labels, with either an order
 * list or an empty-state page in the R.id.container child area. initView picks the path from the
 * user's agent flag. Agents fetch both amounts through loadIncome; other users see the amounts
 * passed to newInstance, which are refetched through loadWithdrawSummary only when the activity
 * intent's goNative extra equals "goNative". initData asks the host OwnServiceActivity for the
 * AVAILABLE orders, and onDataLoaded or onNoData then swap the child fragment. serviceActivity is
 * set in getLayoutId and dereferenced in initView, so getLayoutId must run first.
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
import com.google.gson.Gson;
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
 * 可提现推广费 / 佣金
 */

public class DrawCashFragment extends LayoutFragment {

    /**
     * Withdrawable-total label (tv_sp_charge), written by initView, by the first loadIncome
     * callback and by loadWithdrawSummary.
     */
    public TextView amountView;

    /**
     * Text for amountView on the non-agent path: the "withDraw" argument, later replaced by the
     * summary's "withdraw" value or "0.00".
     */
    public String withdrawAmount;

    /**
     * Monthly-total label; both branches of initView look it up before starting any request, so
     * the callbacks always find it assigned.
     */
    public TextView monthAmountView;

    public String monthTotalSum;
    public OwnServiceActivity serviceActivity;
    /**
     * Set by the first onDataLoaded so that refreshIfNotLoaded does not request page 0 again.
     */
    public boolean loaded;
    /**
     * Read from "key_commission" only on the agent path; for other users it stays false. It
     * selects life or non-life income and the empty-page text.
     */
    public boolean commission;
    /**
     * Created only on the agent path, which is also the only path that calls loadIncome.
     */
    public Gson gson;
    public boolean agentFlag;

    /**
     * The keys "withDraw", "monthTotalSum" and "key_commission" must match the ones initView reads
     * back from getArguments.
     */
    public static DrawCashFragment newInstance(String withdraw, String monthTotalSum,boolean commission) {
        Bundle args = new Bundle();
        args.putString("withDraw", withdraw);
        args.putString("monthTotalSum", monthTotalSum);
        args.putBoolean("key_commission", commission);
        DrawCashFragment fragment = new DrawCashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts two independent requests whose replies may arrive in either order; each callback
     * writes only its own label. The orderStatus "1" request fills amountView and the monthly
     * request fills monthAmountView. If parsing throws, the exception is swallowed and the label
     * keeps its previous text.
     */
    public final void loadIncome() {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        params.put("orderStatus", "1");
        ApiClient.getInstance().getApiService().get(ApiUrls.PROMOTION_FEE_BY_STATUS,
                params,
                new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        Logger2.logDebug(result);
                        try {
                            Type type = new TypeToken<Result<AgentPromationFee>>() {
                            }.getType();
                            // gson is the callback's own parser here
                            Result<AgentPromationFee> list = gson.fromJson(result, type);
                            // Only a result equal to "000000" updates the label. Otherwise a
                            // non-empty message is passed to navigateTo with 2000, and an empty
                            // message changes nothing.
                            if ("000000".equals(list.getResult())) {
                                AgentPromationFee promationFee = list.getData();
                                // Example: with life income 12.5 and non-life income 3.0,
                                // commission true shows formatAmount(12.5) and commission false
                                // shows formatAmount(3.0).
                                double lifeIncome = commission ? promationFee.getLifeIncome() : promationFee.getNotLifeIncome();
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
        // Same parsing and selection as the request above, but sent without parameters and written
        // to the monthly label.
        ApiClient.getInstance().getApiService().get(ApiUrls.PROMOTION_FEE_MONTHLY,
                new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        Logger2.logDebug(result);
                        try {
                            Type type = new TypeToken<Result<AgentPromationFee>>() {
                            }.getType();
                            Result<AgentPromationFee> list = gson.fromJson(result, type);
                            if ("000000".equals(list.getResult())) {
                                AgentPromationFee promationFee = list.getData();
                                double lifeIncome = commission ? promationFee.getLifeIncome() :promationFee.getNotLifeIncome();
                                monthAmountView.setText(StringUtils2.formatAmount(lifeIncome));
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
     * The page index is sent as a string, so page 0 becomes "0". The fragment passes itself as the
     * last argument. Nothing happens while serviceActivity is null.
     */
    public final void queryList(int pageIndex, boolean showLoading) {
        if (serviceActivity != null) {
            serviceActivity.requestOrders(
                    "AVAILABLE", pageIndex + "", showLoading, this);
        }
    }

    /**
     * Requests FEE_SUMMARY with type=1. Each override calls super first so the base handler's
     * processing still runs. dispatchSuccess resets both labels to "0.00", and onJsonSuccess
     * writes the parsed values only when a "data" object is present.
     */
    public final void loadWithdrawSummary() {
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
                        monthAmountView.setText("0.00");
                    }

                    @Override
                    public void onJsonSuccess(
                            int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onJsonSuccess(statusCode, headers, jsonObject);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            // Falls back to "0.00" when StringUtils2.isEmpty rejects the value;
                            // optString returns an empty string rather than null when the key is
                            // missing.
                            withdrawAmount =
                                    StringUtils2.isEmpty(dataObject.optString("withdraw"))
                                            ? "0.00"
                                            : dataObject.optString("withdraw");
                            monthTotalSum =
                                    StringUtils2.isEmpty(dataObject.optString("monthTotalSum"))
                                            ? "0.00"
                                            : dataObject.optString("monthTotalSum");
                            amountView.setText(withdrawAmount);
                            monthAmountView.setText(monthTotalSum);
                        }
                    }
                });
    }

    public void onNoData() {
        showEmptyPage();
    }

    /**
     * loaded is set before parsing, so a failed parse still counts as loaded. A non-empty item
     * list hands the whole response JSON to the list child to parse again; an empty list, a null
     * list or an exception shows the empty page.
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

    /**
     * Refetches page 0 without a loading indicator, and only when no data has arrived yet.
     */
    public void refreshIfNotLoaded() {
        if (!loaded) {
            queryList(0, false);
        }
    }

    /**
     * The empty text depends on commission. commitAllowingStateLoss lets the swap run even after
     * the host's state is saved, where a plain commit would throw.
     */
    public final void showEmptyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_charge");
        bundle.putString("empty_text", commission ? "无可提现佣金":"无可提现推广费");
        bundle.putInt("icon_id", R.mipmap.default_withdrawal);
        Fragment fragment = GuessYouLikeFragment.newInstance(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * The child receives the status "AVAILABLE" and the raw response string under "list_json", and
     * it replaces whatever R.id.container held.
     */
    public final void showListPage(String responseJson) {
        Fragment fragment = new OwnServiceFeeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", "AVAILABLE");
        bundle.putString("list_json", responseJson);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initView(View view) {
        amountView = (TextView) view.findViewById(R.id.tv_sp_charge);
        // The agent path is chosen by the user info's isAgentFlag.
        agentFlag = CMUApplication.getInstance().getUserInfo().isAgentFlag();
        if (agentFlag) {
            gson = new Gson();
            Bundle arguments = getArguments();
            if (arguments != null) {
                commission = arguments.getBoolean("key_commission",false);
            }
            monthAmountView = (TextView) view.findViewById(R.id.tv_sp_charge_month);
            // On this path monthTotalSum is not read from the arguments, so the label shows the
            // field's current value until the monthly callback overwrites it.
            monthAmountView.setText(monthTotalSum);
            loadIncome();
        } else {
            Bundle arguments = getArguments();
            // This branch dereferences getArguments() without a null check, so the fragment must
            // be built through newInstance.
            withdrawAmount = arguments.getString("withDraw");
            monthTotalSum = arguments.getString("monthTotalSum");
            monthAmountView = (TextView) view.findViewById(R.id.tv_sp_charge_month);
            amountView.setText(withdrawAmount);
            monthAmountView.setText(monthTotalSum);
            // The summary refetch depends on a string extra that the host activity's intent
            // carries.
            if ("goNative".equals(serviceActivity.getIntent().getStringExtra("goNative"))) {
                loadWithdrawSummary();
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
        // the host to be an OwnServiceActivity.
        serviceActivity = (OwnServiceActivity) getActivity();
        return R.layout.fragment_service_draw_cash;
    }
}
