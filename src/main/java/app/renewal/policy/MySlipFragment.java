/*
 * Loads slips with a POST request over a fixed wide time range, or over one month when customerId
 * has been set by a ShareEvent from the event bus. Slips whose source is "H" get a second request
 * for statuses, which are merged into them. The slips are then split into four shared lists by
 * type and tab, and the list chosen by AllRenewFragment.myPolicyFlag and tabIndex is grouped by
 * month and passed to handleListData. The four lists are cleared on each non-empty load before the
 * status lookup, because classification only appends. The bus registration made in initView is
 * released in onDestroy.
 */
package app.renewal.policy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.renewal.fragment.adapter.MyslipListAdapter;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.search.StringUtils2;
import app.api.ApiUrls;
import app.util2.DateUtils;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 保单信息
 */
public class MySlipFragment extends BaseListFragment {

    /**
     * Created in createAdapter; queryPolicies uses it directly to clear the rows when the server
     * returns no slips.
     */
    public MyslipListAdapter slipAdapter;
    public String renewalState;//续期状态
    /**
     * ySlipsByState holds Y-type slips that match the current tab's order state; ySlips holds
     * every other Y-type slip. The two N lists are split the same way. classifySlips fills these
     * lists and refreshSlipList reads them.
     */
    public List<SlipBean.SlipListBean> ySlips = new ArrayList<SlipBean.SlipListBean>();
    public List<SlipBean.SlipListBean> ySlipsByState = new ArrayList<SlipBean.SlipListBean>();
    public List<SlipBean.SlipListBean> nSlips = new ArrayList<SlipBean.SlipListBean>();
    public List<SlipBean.SlipListBean> nSlipsByState = new ArrayList<SlipBean.SlipListBean>();
    /**
     * Zero-based tab. Tab 0 shows the plain lists. Tab n above 0 shows the by-state lists, whose
     * slips have orderState equal to n+1; for example, tab 1 matches orderState "2".
     */
    public int tabIndex = 0;
    public String payType;
    /**
     * Set only by trackShare. When it is non-empty, parseYear and parseMonth read it as four year
     * digits followed by the month.
     */
    public String customerId;

    /**
     * Both values go into the arguments bundle, and initView reads them back; a fragment made
     * without this factory has null arguments there.
     */
    public static MySlipFragment newInstance(String renewalState, String payType) {
        Bundle args = new Bundle();
        args.putString("renewalState", renewalState);
        args.putString("payType", payType);
        MySlipFragment fragment = new MySlipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        slipAdapter = new MyslipListAdapter(null);
        return slipAdapter;
    }

    @Override
    public void loadData(int page, boolean showLoading) {
        queryPolicies(page, showLoading);
    }

    @Override
    public void initData() {
        queryPolicies(0, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        renewalState = getArguments().getString("renewalState");
        payType = getArguments().getString("payType");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));

        // registerBus is what lets trackShare receive ShareEvent; the matching unregisterBus call
        // is in onDestroy.
        slipAdapter.setHeaderAndEmpty(true);
        registerBus(this);
    }

    /**
     * Sorts in place with the newest txnDate first: dates 100, 300 and 200 come out as 300, 200,
     * 100. Any exception inside the comparator makes that pair compare as equal.
     */
    public final void sortByTxnDate(List<SlipBean.SlipListBean> dataList) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBus(this);
    }

    /**
     * Bus event whose value becomes the month filter for the next queryPolicies call.
     */
    public static class ShareEvent {
        public String customerId;

        public ShareEvent(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerId() {
            return customerId;
        }
    }

    /**
     * Runs on the main thread and only stores the value; nothing is reloaded until the next query.
     * A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackShare(ShareEvent shareEvent) {
        if (shareEvent == null) {
            return;
        }
        //查询条件
        customerId = shareEvent.getCustomerId();
    }

    /**
     * "202403" gives 2024. A value shorter than four characters, or one that is not numeric,
     * throws.
     */
    public int parseYear(final String customerId) {
        return Integer.valueOf(customerId.substring(0, 4));
    }
    /**
     * "202403" gives substring "03", which parses to 3.
     */
    public int parseMonth(final String customerId) {
        return Integer.valueOf(customerId.substring(4));
    }

    //Query slips, limited to the selected month when one is set.
    public void queryPolicies(final int nextPage, final boolean isRefresh) {
        // nextPage and isRefresh do not enter the request body. Only the name and the time range
        // are sent.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("applicantName", "");
        // With no month set, the fixed wide range is sent. Otherwise customerId "202403" sends the
        // start and end of March 2024, in whatever format DateUtils uses.
        if( StringUtils2.isEmpty(customerId)){
            paramMap.put("startTime", "1970-01-01 00:00:00");
            paramMap.put("endTime", "2099-12-31 00:00:00");
        }else{
            paramMap.put("startTime", DateUtils.formatDate(DateUtils.getMonthStart(parseYear(customerId), parseMonth(customerId))));
            paramMap.put("endTime",  DateUtils.formatDate(DateUtils.getMonthEnd(parseYear(customerId), parseMonth(customerId))));
        }
        ApiClient.getInstance().getApiService().post(ApiUrls.SLIP_LIST, paramMap, new BaseApiCallback() {
            @Override
            public void onError(String errorCode, String resultCode, String resultMessage) {
                super.onError(errorCode, resultCode, resultMessage);
                // Ends the loading state so the list does not stay in its loading spinner after a
                // server error.
                finishLoading();
            }

            @Override
            public void onException(Throwable throwable, String resultCode) {
                super.onException(throwable, resultCode);
                finishLoading();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                try {
                    JSONObject obj = new JSONObject(responseString);
                    // The data field must be a JSON array; any other type fails the cast, and the
                    // catch block ends loading.
                    String dataString = ((JSONArray) obj.get("data")).toString();
                    List<SlipBean.SlipListBean> beans = new Gson().fromJson(dataString,
                            new TypeToken<List<SlipBean.SlipListBean>>() {
                            }.getType());
                    // An empty result clears the adapter and stops loading directly, with no
                    // status lookup and no grouping.
                    if (beans.size() == 0) {
                        slipAdapter.replaceData(beans);
                        finishLoading();
                        return;
                    } else {
                        // Cleared here because classifySlips only appends; without this, a reload
                        // would show the slips of the previous load twice.
                        ySlipsByState.clear();
                        nSlipsByState.clear();
                        ySlips.clear();
                        nSlips.clear();
                        fetchSlipStatuses(beans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading();
                }
            }
        });
    }

    /**
     * Only stores the index. The slips are split by the new tab at the next classifySlips, which
     * runs after a new query.
     */
    public void setTabIndex(final int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Splits each slip by type into the four shared lists, then redraws. Slips whose type is
     * neither "Y" nor "N" are dropped.
     */
    public final void classifySlips(List<SlipBean.SlipListBean> beans) {
        for (SlipBean.SlipListBean bean : beans) {
            if ("Y".equals(bean.getType())) {
                // A slip goes to the by-state list only when its orderState equals tabIndex+1, is
                // not "0", and its source is not "H". With tabIndex 2, a Y slip with orderState
                // "3" and source "A" lands in ySlipsByState, while one with source "H" lands in
                // ySlips.
                if (bean.getOrderState().equals(String.valueOf((tabIndex + 1))) && !"0".equals(bean.getOrderState()) && !"H".equals(bean.getSource())) {
                    ySlipsByState.add(bean);
                } else {
                    ySlips.add(bean);
                }
            } else if ("N".equals(bean.getType())) {
                if (bean.getOrderState().equals(String.valueOf((tabIndex + 1))) && !"0".equals(bean.getOrderState()) && !"H".equals(bean.getSource())) {
                    nSlipsByState.add(bean);
                } else {
                    nSlips.add(bean);
                }
            }
        }
        // Redraws once, after every slip has been placed.
        refreshSlipList();

    }

    /**
     * Builds fresh month groups from whichever list the policy flag and the tab select, and hands
     * them to handleListData.
     */
    public void refreshSlipList() {
        List<SlipBean> groupData = new ArrayList<SlipBean>();
        groupData.clear();

        // The static flag from AllRenewFragment picks the Y or the N lists; tabIndex then picks
        // the plain list or the by-state list.
        if (AllRenewFragment.myPolicyFlag.equals("Y")) {
            if (tabIndex == 0) {
                groupByMonth(ySlips, groupData);
            } else {
                groupByMonth(ySlipsByState, groupData);
            }
            // Each group's sub items are set to its own slip list so the adapter can show the
            // slips under the month header.
            for (SlipBean slipBean : groupData) {
                slipBean.setSubItems(slipBean.getData());
            }

            handleListData(false, groupData, true, true, false);
        } else {
            if (tabIndex == 0) {
                groupByMonth(nSlips, groupData);
            } else {
                groupByMonth(nSlipsByState, groupData);
            }
            // Same sub item step as in the Y branch.
            for (SlipBean slipBean : groupData) {
                slipBean.setSubItems(slipBean.getData());
            }


            handleListData(false, groupData, true, true, false);
        }
    }

    /**
     * Copies polno, returnStatus, smsStatus, outboundUrl and smsMsg from each status entry onto
     * the first slip whose orderNo equals that entry's polno. The slips are changed in place and
     * the same list is returned.
     */
    public final List<SlipBean.SlipListBean> mergeSlipStatus(List<SlipBean.SlipListBean> beans,
                                                             List<SlipBean.SlipListBean> beansInfo) {
        for (int i = 0; i < beansInfo.size(); i++) {
            for (int j = 0; j < beans.size(); j++) {
                if (beansInfo.get(i).getPolno().equals(beans.get(j).getOrderNo())) {
                    beans.get(j).setPolno(beansInfo.get(i).getPolno());
                    beans.get(j).setReturnStatus(beansInfo.get(i).getReturnStatus());
                    beans.get(j).setSmsStatus(beansInfo.get(i).getSmsStatus());
                    beans.get(j).setOutboundUrl(beansInfo.get(i).getOutboundUrl());
                    beans.get(j).setSmsMsg(beansInfo.get(i).getSmsMsg());
                    // Stops at the first match, so a second slip with the same orderNo keeps its
                    // old status fields.
                    break;
                }
            }
        }
        return beans;
    }

    // Get the status.
    public final void fetchSlipStatuses(final List<SlipBean.SlipListBean> slips) {
        // With no slips there is nothing to look up, so classification runs directly.
        if (null == slips || slips.size() == 0) {
            classifySlips(slips);
        } else {
            // Collects the orderNo of every slip with source "H" into a comma-ended string; slips
            // "A" and "B" give "A,B,".
            String healthNos = "";
            for (int i = 0; i < slips.size(); i++) {
                if (!StringUtils2.isEmpty(slips.get(i).getSource())) {
                    if ("H".equals(slips.get(i).getSource())) {
                        healthNos += slips.get(i).getOrderNo() + ",";
                    }
                }
            }
            // Without any "H" slip the status request is skipped.
            if(TextUtils.isEmpty(healthNos)){
                classifySlips(slips);
            }else{
                JSONObject requestJson = new JSONObject();
                try {
                    // String.split drops trailing empty strings, so "A,B," becomes the array
                    // ["A","B"].
                    requestJson.put("policyNos", new JSONArray(healthNos.split(",")));

                    ApiClient.getInstance().getApiService().jsonPost(ApiUrls.POLICY_STATUS, requestJson, new BaseApiCallback() {
                        @Override
                        public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                            JSONObject result = null;
                            try {
                                result = new JSONObject(responseString);

                                // Statuses are merged only when the result field equals this exact
                                // code string.
                                if ("000000".equals(result.optString("result"))) {
                                    String dataString = ((JSONArray) result.get("data")).toString();
                                    List<SlipBean.SlipListBean> beansInfo = new Gson().fromJson(dataString, new TypeToken<List<SlipBean.SlipListBean>>() {
                                    }.getType());
                                    List<SlipBean.SlipListBean> beans = mergeSlipStatus(slips, beansInfo);
                                    classifySlips(beans);
                                } else {
                                    // Every other outcome classifies the unmerged slips, so the
                                    // list is still shown when the status lookup fails.
                                    classifySlips(slips);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                classifySlips(slips);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String resultCode, String resultMessage) {
                            super.onError(errorCode, resultCode, resultMessage);
                            classifySlips(slips);
                        }

                        @Override
                        public void onException(Throwable throwable, String resultCode) {
                            super.onException(throwable, resultCode);
                            classifySlips(slips);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    classifySlips(slips);
                }


            }

        }
    }

    // Group the data by month.
    public void groupByMonth(List<SlipBean.SlipListBean> beans, List<SlipBean> resultList) {
        // A null list adds no groups.
        if (beans == null) {
            return;
        }
        // Sorting reorders the caller's list in place, newest first, which puts slips of the same
        // month next to each other.
        sortByTxnDate(beans);

        // sliptemp is the group being filled; a new group starts whenever a slip's month label
        // differs from sliptemp's time.
        SlipBean sliptemp = new SlipBean();
        List<SlipBean.SlipListBean> mapList = new ArrayList<>();
        for (SlipBean.SlipListBean bean : beans) {
            // Slips with txnDate zero or below are left out of every group.
            if (bean.getTxnDate() > 0) {
                String time = DateUtils.format(bean.getTxnDate(), "yyyy年MM月");
                // This only compares with the previous group, so it relies on the sort above.
                // Dates in March, March and February give two groups, with two slips and one slip.
                if (!time.equals(sliptemp.getTime())) {
                    sliptemp = new SlipBean();
                    mapList = new ArrayList<>();
                    sliptemp.setTime(time);
                    sliptemp.setData(mapList);
                    resultList.add(sliptemp);
                }
                mapList.add(bean);
            }
        }
    }
}
