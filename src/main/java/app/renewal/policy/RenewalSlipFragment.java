/*
 * Pages through renewal slips with a GET request. The request carries renewalState, a fixed
 * payType and a one-based page number, plus the insured name and customerId when they are set. It
 * parses data.list into InsuraSlipBean items, sets each item's sub items from its own list, and
 * passes the page to handleListData. The last two flags differ when renewalState is "ALL". A null
 * list either passes an empty page or marks load-more as failed, depending on the lastPage flag.
 * Errors, exceptions and parse failures end the loading state.
 */
package app.renewal.policy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.renewal.fragment.adapter.CustomSlipAdapter;
import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 客户保单列表信息
 */
public class RenewalSlipFragment extends BaseListFragment
        implements AdapterItemClickListener {

    /**
     * Created in createAdapter; used directly to report a failed load-more.
     */
    public CustomSlipAdapter slipAdapter;
    public String renewalState;//续期状态
    /**
     * This and customerId are read from the arguments with "" as the default; newInstance puts
     * only renewalState there.
     */
    public String insuredName;//被保人姓名
    public String customerId;//客户ID


    public static RenewalSlipFragment newInstance(String renewalState) {
        Bundle args = new Bundle();
        args.putString("renewalState", renewalState);
        RenewalSlipFragment fragment = new RenewalSlipFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        slipAdapter = new CustomSlipAdapter(null);
        return slipAdapter;
    }


    @Override
    public void loadData(int page, boolean showLoading) {
        loadInsuredSlips(page, showLoading);
    }


    @Override
    public void initData() {
        // Loads page index 0, which the request sends as page 1.
        loadInsuredSlips(0, false);
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.fragment_custom_slip;
    }


    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object itemData) {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Requires arguments, so the fragment must be built through newInstance or given a bundle.
        renewalState = getArguments().getString("renewalState");
        customerId = getArguments().getString("customerId", "");
        insuredName = getArguments().getString("insuredName", "");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));

        slipAdapter.setHeaderAndEmpty(true);
    }


    //Query contract information according to the status of renewal.
    public final void loadInsuredSlips(int pageNo, boolean isRefresh) {
        ArrayMap paramMap = new ArrayMap<>();

        // An empty or null name is still sent, as "".
        if (TextUtils.isEmpty(insuredName)) {
            paramMap.put("insuredName", "");
        } else {
            paramMap.put("insuredName", insuredName);
        }

        paramMap.put("payType", "N");
        paramMap.put("renewalState", renewalState);
        //页码从1开始
        paramMap.put("pageNo", pageNo + 1);
        // customerId is sent only when it is non-empty.
        if (!TextUtils.isEmpty(customerId)) {
            paramMap.put("customerId", customerId);
        }

        ApiClient.getInstance().getApiService().get(ApiUrls.RENEWAL_SLIP_LIST, paramMap, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                try {
                    JSONObject jsonObjectdata = new JSONObject(responseString);
                    JSONObject object = (JSONObject) jsonObjectdata.get("data");
                    // The lastPage flag, true when absent, is passed as the third argument to
                    // handleListData and decides the null-list branch.
                    boolean hasNext = object.optBoolean("lastPage", true);
                    // With no list, lastPage true passes an empty page; lastPage false marks
                    // load-more as failed.
                    if (object.isNull("list")) {
                        if (hasNext) {
                            handleListData(isRefresh, new ArrayList(), hasNext, false, true);
                        } else {
                            slipAdapter.loadMoreFail();
                        }
                        return;
                    }
                    // The list must be a JSON array, or the cast throws into the catch block.
                    JSONArray jsonArrayData = (JSONArray) object.opt("list");
                    String dataString = jsonArrayData.toString();
                    List<InsuraSlipBean> dataList = new Gson().fromJson(dataString, new TypeToken<List<InsuraSlipBean>>() {
                    }.getType());
                    // An empty list goes through handleListData too, so a refresh clears the adapter data.
                    if (dataList.size() == 0) {
                        handleListData(isRefresh, dataList, hasNext, false, true);
                        return;
                    }
                    // Each bean's inner list becomes its sub items so the adapter can show them
                    // under it.
                    for (InsuraSlipBean bean : dataList) {
                        bean.setSubItems(bean.getList());
                    }
                    // Only the two trailing flags change: "ALL" passes false, true, as in the
                    // empty cases, and any other state passes true, false. A null renewalState
                    // throws here and is caught below.
                    if (renewalState.equals("ALL")) {
                        handleListData(isRefresh, dataList, hasNext, false, true);
                    } else {
                        handleListData(isRefresh, dataList, hasNext, true, false);
                    }
                } catch (Exception e) {
                    // Parse failures are logged and loading is ended, so the list does not stay in
                    // its loading state.
                    Logger2.logInfo(e.toString());
                    finishLoading();
                }
            }


            @Override
            public void onError(String errorCode, String resultCode, String resultMessage) {
                super.onError(errorCode, resultCode, resultMessage);
                // Server errors and exceptions both just end the loading state.
                finishLoading();
            }

            @Override
            public void onException(Throwable throwable, String resultCode) {
                super.onException(throwable, resultCode);
                finishLoading();
            }
        });
    }
}
