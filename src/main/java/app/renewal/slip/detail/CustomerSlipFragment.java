/*
 * Searches slips by applicant name over a fixed wide date range with a POST request, keeping only
 * the "Y" or only the "N" type slips according to AllRenewFragment.myPolicyFlag. The kept slips
 * are grouped by month, newest first, and passed to handleListData. A SearchResultEvent goes out
 * on the default EventBus: "searchdone" after the list is handed over, and "noresult" for an empty
 * result, a parse failure, a server error or an exception. No status lookup is done here.
 */
package app.renewal.slip.detail;

import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.renewal.fragment.adapter.MyslipListAdapter;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.listener.AdapterItemClickListener;
import app.util2.DateUtils;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.renewal.policy.AllRenewFragment;
import app.renewal.policy.BaseListFragment;

import androidx.collection.ArrayMap;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerSlipFragment extends BaseListFragment
        implements AdapterItemClickListener {

    /**
     * Created in createAdapter; the grouped slips reach it through handleListData.
     */
    public MyslipListAdapter slipAdapter;
    /**
     * Search name read from the arguments in initView and sent as applicantName.
     */
    public String customerName;


    /**
     * Puts the name into the arguments bundle that initView reads.
     */
    public static CustomerSlipFragment newInstance(String customerName) {
        Bundle args = new Bundle();
        args.putString("customerName", customerName);
        CustomerSlipFragment fragment = new CustomerSlipFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        slipAdapter = new MyslipListAdapter(null);
        return slipAdapter;
    }


    @Override
    public void loadData(int page, boolean showLoading) {
        queryCustomerSlips(page, showLoading);
    }


    @Override
    public void initData() {
        queryCustomerSlips(0, false);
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
        customerName = getArguments().getString("customerName");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));

        slipAdapter.setHeaderAndEmpty(true);
    }

    // Sort by transaction date, newest first
    public final void sortByTxnDate(List<SlipBean.SlipListBean> dataList) {
        // Sorts in place: dates 5, 9 and 7 become 9, 7, 5. Any exception inside the comparator
        // makes that pair compare as equal.
        Collections.sort(dataList, (o1, o2) -> {
            try {
                if (o1.getTxnDate() < (o2.getTxnDate())) {
                    return 1;
                } else if (o1.getTxnDate() > (o2.getTxnDate())) {
                    return -1;
                }
                return 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return 0;
        });
    }

    //Query all customer slips
    public final void queryCustomerSlips(final int nextPage, final boolean isRefresh) {
        // nextPage and isRefresh are not sent; the request carries only the name and the fixed
        // range.
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("applicantName", customerName);
        paramMap.put("startTime", "1970-01-01 00:00:00");
        paramMap.put("endTime", "2099-12-31 00:00:00");

        ApiClient.getInstance().getApiService().post(ApiUrls.SLIP_LIST, paramMap, new BaseApiCallback() {

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                try {
                    JSONObject obj = new JSONObject(responseString);
                    // The data field must be a JSON array; anything else fails the cast and ends
                    // in a "noresult" event.
                    String dataString = ((JSONArray) obj.get("data")).toString();
                    List<SlipBean.SlipListBean> beans = new Gson().fromJson(dataString,
                            new TypeToken<List<SlipBean.SlipListBean>>() {
                            }.getType());
                    // For an empty result only the "noresult" event is posted; handleListData is
                    // not called.
                    if (beans.size() == 0) {
                        EventBus.getDefault().post(new SearchResultEvent("noresult"));
                        return;
                    } else {
                        List<SlipBean.SlipListBean> ySlipList = new ArrayList<SlipBean.SlipListBean>();
                        List<SlipBean.SlipListBean> nSlipList = new ArrayList<SlipBean.SlipListBean>();
                        // Slips whose type is neither "Y" nor "N" go into neither list.
                        for (SlipBean.SlipListBean bean : beans) {
                            if ("Y".equals(bean.getType())) {
                                ySlipList.add(bean);
                            } else if ("N".equals(bean.getType())) {
                                nSlipList.add(bean);
                            }
                        }
                        List<SlipBean> groupData = new ArrayList<SlipBean>();
                        // The constant-first equals means a null flag selects the N list instead
                        // of throwing.
                        if ("Y".equals(AllRenewFragment.myPolicyFlag)) {
                            groupByMonth(ySlipList, groupData);
                        } else {
                            groupByMonth(nSlipList, groupData);
                        }
                        // Each month group's slips become its sub items for the adapter.
                        for (SlipBean slipBean : groupData) {
                            slipBean.setSubItems(slipBean.getData());
                        }
                        handleListData(false,
                                groupData, true, true,
                                false);
                        // Posted only after the groups have been handed to handleListData.
                        EventBus.getDefault().post(new SearchResultEvent("searchdone"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new SearchResultEvent("noresult"));
                }
            }

            @Override
            public void onError(String errorCode, String resultCode, String resultMessage) {
                super.onError(errorCode, resultCode, resultMessage);
                EventBus.getDefault().post(new SearchResultEvent("noresult"));
            }

            @Override
            public void onException(Throwable throwable, String resultCode) {
                super.onException(throwable, resultCode);
                EventBus.getDefault().post(new SearchResultEvent("noresult"));
            }
        });
    }

    /**
     * Appends one SlipBean per month to resultList; a null list adds nothing.
     */
    public void groupByMonth(List<SlipBean.SlipListBean> beans, List<SlipBean> resultList) {
        if (beans == null) {
            return;
        }
        sortByTxnDate(beans);
        // The map is keyed by month label, so slips of the same month share one group even if they
        // are not adjacent. Insertion order keeps the newest month first.
        LinkedHashMap<String, List<SlipBean.SlipListBean>> map = new LinkedHashMap<>();
        for (SlipBean.SlipListBean bean : beans) {
            // Slips with txnDate zero or below are left out.
            if (bean.getTxnDate() > 0) {
                String time = DateUtils.format(bean.getTxnDate(), "yyyy年MM月");
                // The first slip of a month creates the group, registers it in the map and appends
                // it to resultList; later slips of that month reuse the cached list. Slips dated
                // March, February and March give two groups, with March first.
                List<SlipBean.SlipListBean> cacheGroupList = map.get(time);
                if (cacheGroupList == null) {
                    SlipBean slipBean = new SlipBean();
                    cacheGroupList = new ArrayList<>();
                    slipBean.setTime(time);
                    map.put(time, cacheGroupList);
                    slipBean.setData(cacheGroupList);
                    resultList.add(slipBean);
                }
                cacheGroupList.add(bean);
            }
        }
    }
}
