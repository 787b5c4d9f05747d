/*
 * Shows a customer's policy records for one product as a paged list, caching the latest page so it
 * can be redisplayed, and shares a policy's electronic copy on request. initData reads product
 * name, type and customer id from the arguments set by newInstance, loads page 0 and attaches the
 * click handler. Each page is fetched by GET with size 10; the whole content array is converted at
 * once with Gson, stored in records and totalPages4, and reported on EventBus as "searchdone" or
 * "noresult". Request errors and exceptions only post "noresult"; they do not call onLoadError.
 */
package customercenter.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.adapter.InsuranceRecordAdapter;
import com.zalberex.fibp.customercenter.bean.InsuranceRecordBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.ShareData;

import app.api.ApiUrls;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.renewal.slip.detail.SearchResultEvent;
import androidx.collection.ArrayMap;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ProductInsuranceRecordFragment extends RefreshListFragment implements AdapterItemClickListener {

    public int recordType;
    /**
     * Holds only the most recent successful page, replaced on each response, and stays null until
     * the first one.
     */
    public List<InsuranceRecordBean> records;
    public InsuranceRecordAdapter recordAdapter;
    /**
     * totalPages from the latest response, replayed by reshowRecords.
     */
    public int totalPages4;
    public String customerId;
    public String productName;

    /**
     * The keys "productName", "type" and "customerID" must match the reads in initData.
     */
    public static ProductInsuranceRecordFragment newInstance(String productName, int type, String customerId) {
        ProductInsuranceRecordFragment fragment = new ProductInsuranceRecordFragment();
        Bundle data = new Bundle();
        data.putString("productName", productName);
        data.putInt("type", type);
        data.putString("customerID", customerId);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Replays the cached page through onDataLoaded with append false; e.g. after loading page 0
     * and then page 1, only page 1's items are passed. Must not run before the first successful
     * load, since records is null until then; an empty cache does nothing.
     */
    public void reshowRecords() {

        if (!records.isEmpty()) {
            onDataLoaded(false, records, totalPages4);
        }

    }

    /**
     * The policy number goes in bizApplyPolicyNo with an empty forceApplyPolicyNo, and a returned
     * link is handed to ShareActivity.
     */
    public final void shareInsurancePolicy(String bizApplyPolicyNo, String imagepath) {
        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("bizApplyPolicyNo", bizApplyPolicyNo);
        params.put("forceApplyPolicyNo", "");

        ApiClient.getInstance().getService().jsonPost(ApiUrls.ELECTRONIC_POLICY, params, new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                JSONObject object;
                try {

                    object = new JSONObject(body);
                    String content = object.optString("content");
                    // A missing "content" reads as an empty string, so nothing opens without a
                    // link.
                    if (!StringUtils2.isEmpty(content)) {
                        //存在电子保单url
                        ShareData shareData = new ShareData();
                        // The image is optional; without one only the title and link are shared.
                        if (!StringUtils2.isEmpty(imagepath)) {
                            shareData.setImageUrl(imagepath);
                        }
                        shareData.setTitle("请查收您的车险电子保单");
                        shareData.setDrumpUrl(content);
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        intent.putExtra("sharedata", shareData);
                        startActivityNoAnim(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Stored for initData and the click handler, which read row data from it.
        recordAdapter = new InsuranceRecordAdapter(R.layout.item_insurance);
        return recordAdapter;
    }

    @Override
    public void loadData(int page, boolean reset) {
        // loadRecords takes its arguments in the opposite order; reset is used as the append flag.
        loadRecords(reset,page);

    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void initData() {
        // Valid only for fragments built by newInstance, since getArguments() is otherwise null.
        recordType = getArguments().getInt("type");
        productName = getArguments().getString("productName");
        customerId = getArguments().getString("customerID");
        // The first page is index 0, loaded with append false.
        loadRecords(false,0);

        // recordAdapter must have been set by createAdapter before initData runs.
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the custom_pay child view starts sharing. The position indexes recordAdapter's
                // data directly.
                if (view.getId() == R.id.custom_pay) {
                    InsuranceRecordBean bean = recordAdapter.getData().get(position);
                    shareInsurancePolicy(bean.getPolicyNumber(), bean.getMainPath());
                }
            }
        });

    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object o) {

    }


    /**
     * Fetches one page for the stored product, type and customer; page size is fixed at 10 and
     * numbers are sent as strings.
     */
    public void loadRecords(final boolean append,int page  ) {

            ArrayMap params = new ArrayMap<>();
            params.put("productName", productName);
            params.put("page", page + "");
            params.put("size", 10 + "");
            params.put("type", recordType + "");
            params.put("customerId", customerId);
            ApiClient.getInstance().getService().get(ApiUrls.PRODUCT_INSURANCE_RECORDS, params, new BaseApiCallback() {
                @Override
                public void onError(String errorCode, String errorMsg, String url) {
                    super.onError(errorCode, errorMsg, url);

                    EventBus.getDefault().post(new SearchResultEvent("noresult"));
                }

                @Override
                public void onException(Throwable ex, String cause) {
                    super.onException(ex, cause);

                    EventBus.getDefault().post(new SearchResultEvent("noresult"));
                }

                @Override
                public void onSuccess(Call<String> call, Response<String> response, String body) {
                    try {
                        JSONObject obj = new JSONObject(body);
                        JSONObject o = obj.optJSONObject("data");
                        JSONArray content = o.optJSONArray("content");
                        int totalPages = o.optInt("totalPages");
                        // Saved before the list is parsed, so it updates even if the conversion
                        // below fails.
                        totalPages4 = totalPages;
                        Gson gson = new Gson();
                        // A TypeToken carries the element type that erasure would lose, so Gson
                        // builds InsuranceRecordBean objects rather than generic maps.
                        Type type = new TypeToken<ArrayList<InsuranceRecordBean>>() {
                        }.getType();
                        List<InsuranceRecordBean> insuranceRecordBeans = gson.fromJson(content.toString(), type);
                        records = insuranceRecordBeans;
                        // An empty non-append load posts "noresult" and skips onDataLoaded; an
                        // empty appended page still posts "searchdone" and is handed on. E.g. page
                        // 0 with no rows gives "noresult", an appended page 2 with no rows gives
                        // "searchdone".
                        if (records.isEmpty() && !append) {
                            EventBus.getDefault().post(new SearchResultEvent("noresult"));

                        } else {
                            EventBus.getDefault().post(new SearchResultEvent("searchdone"));

                            onDataLoaded(append, insuranceRecordBeans, totalPages);
                        }
                    } catch (JSONException e) {

                        // A JSON parse failure is only printed: no event is posted and
                        // onDataLoaded is not reached.
                        e.printStackTrace();
                    }
                }
            });

    }
}
