/*
 * Shows one customer's policy records as a paged list and lets the user share a policy's
 * electronic copy. initData reads the type and customer id that newInstance stored in the
 * arguments, loads page 0 and attaches the item click handler; later pages come through loadData.
 * Each page is fetched by POST with a fixed size of 10, converted element by element with Gson and
 * passed to onDataLoaded with the server's totalPages. Request errors and exceptions call
 * onLoadError and post a "noresult" SearchResultEvent on EventBus, while a body that fails to
 * parse only calls onLoadError.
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
import com.pa.share.util.ShareData;

import app.api.ApiUrls;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.renewal.slip.detail.SearchResultEvent;
import androidx.collection.ArrayMap;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

//保单记录
public class InsuranceRecordFragment extends RefreshListFragment  {


    /**
     * Filled from the "type" argument in initData and sent as the "type" request parameter.
     */
    public int recordType;
    public InsuranceRecordAdapter recordAdapter;
    public String customerId;


    /**
     * The keys "type" and "customerID" must match the ones initData reads back.
     */
    public static InsuranceRecordFragment newInstance(int type, String customerId) {
        InsuranceRecordFragment fragment = new InsuranceRecordFragment();
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putString("customerID", customerId);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Requests the electronic policy for one policy number, sent as bizApplyPolicyNo with an empty
     * forceApplyPolicyNo, and when the reply carries a link opens ShareActivity with it.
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
                    // Any failure here, including a body that is not JSON, is printed and
                    // swallowed, so the user sees no share screen.
                    object = new JSONObject(body);
                    String content = object.optString("content");
                    // optString returns an empty string when "content" is absent, so a reply
                    // without a link opens nothing.
                    if (!StringUtils2.isEmpty(content)) {
                    //存在电子保单url
                    ShareData shareData = new ShareData();
                    // The image is optional; without one the ShareData carries only a title and
                    // link.
                    if (!StringUtils2.isEmpty(imagepath)) {
                        shareData.setImageUrl(imagepath);
                    }
                    shareData.setTitle("请查收您的车险电子保单");
                    shareData.setDrumpUrl(content);
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    intent.putExtra("sharedata", shareData);

                        startActivityNoAnim(intent);

                }} catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public BaseQuickAdapter createAdapter() {
        // Kept in a field because initData and the click handler reach the row data through it.
        recordAdapter = new InsuranceRecordAdapter(R.layout.item_insurance);
        return recordAdapter;
    }

    @Override
    public void loadData(int page, boolean reset) {
        // The reset flag is passed unchanged into loadRecords' append parameter.
        loadRecords(page, reset);
    }



    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

    }

    @Override
    public void initData() {
        // getArguments() is non-null only when the fragment was built through newInstance;
        // otherwise these reads throw.
        recordType = getArguments().getInt("type");
        customerId = getArguments().getString("customerID");
        // The first page is index 0 and is loaded with append false.
        loadRecords(0, false);
        // Depends on createAdapter having set recordAdapter before initData runs; this call would
        // fail on null otherwise.
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.custom_pay) {
                    // position is used directly as an index into the adapter's data list.
                    InsuranceRecordBean bean = recordAdapter.getData().get(position);
                    shareInsurancePolicy(bean.getPolicyNumber(), bean.getMainPath());
                }
            }
        });

    }

    public final void loadRecords(int page, final boolean append) {
        ArrayMap params = new ArrayMap<>();
        // Every value is sent as a string; a null customerId becomes the text "null" through the
        // concatenation below.
        params.put("page", page + "");
        params.put("size", 10 + "");
        params.put("type", recordType + "");
        params.put("customerId", customerId + "");
        ApiClient.getInstance().getService().post(ApiUrls.INSURANCE_RECORDS, params, new BaseApiCallback() {
            @Override
            public void onError(String errorCode, String errorMsg, String url) {
                super.onError(errorCode, errorMsg, url);
                onLoadError();

                EventBus.getDefault().post(new SearchResultEvent("noresult"));
            }

            @Override
            public void onException(Throwable ex, String cause) {
                super.onException(ex, cause);
                onLoadError();
                EventBus.getDefault().post(new SearchResultEvent("noresult"));
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {

                    JSONObject obj = new JSONObject(body);
                    // If "data" or its "content" array is missing, optJSONObject or optJSONArray
                    // yields null and the next access throws NullPointerException, which the catch
                    // below turns into onLoadError.
                    JSONObject o = obj.optJSONObject("data");
                    JSONArray content = o.optJSONArray("content");
                    int totalPages = o.optInt("totalPages");
                    Gson gson = new Gson();
                    List<InsuranceRecordBean> insuranceRecordBeans = new ArrayList<>();
                    for (int i = 0; i < content.length(); i++) {

                        // Each array element is turned back into JSON text and mapped to a bean on
                        // its own.
                        InsuranceRecordBean customerBean = gson.fromJson(content.get(i).toString(), InsuranceRecordBean.class);
                        insuranceRecordBeans.add(customerBean);
                    }

                    // optInt yields 0 when totalPages is absent.
                    onDataLoaded(append, insuranceRecordBeans, totalPages);


                } catch (JSONException | NullPointerException e) {

                    // Unlike onError and onException, a parse failure posts no SearchResultEvent.
                    e.printStackTrace();
                    onLoadError();
                }
            }
        });
    }


}
