/*
 * Shows a paged list of articles for one category type and opens an article's detail page on tap.
 * initData copies the fragment arguments into fields and asks for page 0, and later pages come
 * through loadData; both go through requestList, which sends a GET for ten items per page. A JSON
 * reply flows through HandleSuccess into parseList and then onDataLoaded, while a REST failure or
 * a plain-string reply ends in onLoadError. whichType, set in initData, drives both the firstType
 * request parameter and the labels used on click.
 */
package app.grace.ui;

import android.os.Bundle;
import android.view.View;

import app.api.ApiUrls;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.grace.model.FinanceItem;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import com.zalberex.fibp.GraceLife.adapter.GraceInsuranceFinanceLifeAdapter;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FinanceListFragment extends RefreshListFragment implements AdapterItemClickListener {
    public String businessId;
    public int whichType;
    public int position;
    /**
     * Total page count from the last parsed reply, passed on to onDataLoaded.
     */
    public int totalPages2;
    public String tagName;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new GraceInsuranceFinanceLifeAdapter(context, null, R.layout.grace_insurance_finance_life_item);
    }

    @Override
    public void onItemClick2(BaseQuickAdapter quickAdapter, View view, int i,Object object) {
        // Items are the FinanceItem objects built by parseList; any other object is ignored.
        if (object instanceof FinanceItem) {
            FinanceItem itemList = (FinanceItem) object;
            String typeName = "";
            String talkingDataId = "";
            // whichType picks the label and event id: 3 and 4 each have their own pair, and every
            // other value falls to the third pair. Example: whichType 4 reports event id 30602.
            if (whichType == 3) {
                typeName = "笑谈保险";
                talkingDataId = "30502";
            } else if (whichType == 4) {
                typeName = "金融讲堂";
                talkingDataId = "30602";
            } else {
                typeName = "生活日用";
                talkingDataId = "30702";
            }

            Map<String, Object> map = new HashMap<String, Object>();
            // Because of parseList's mapping, getMainPath returns the JSON title and getTitle
            // returns the JSON id, so the report and the DetailsBean carry the article title as
            // the name and its id as the id.
            map.put("oppoSourceName", itemList.getMainPath());
            map.put("oppoSourceId", itemList.getTitle());
            map.put("oppoSourceType", StringUtils2.toSourceType("4"));
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), talkingDataId, typeName+"-资讯", "", map);

            DetailsBean detailsBean = new DetailsBean();
            detailsBean.setInfoId(itemList.getTitle());
            detailsBean.setId(itemList.getTitle());
            detailsBean.setTypeName(typeName);
            detailsBean.setDetailsType("4");
            Router2.getInstance().build("/web/details")
                    .withObject("detailsBean", detailsBean)
                    .navigate(activity);
        }
    }

    @Override
    public void loadData(int pageIndex, boolean clearExisting) {
        requestList(businessId, pageIndex, clearExisting);
    }

    public final void requestList(final String typeId, final int pageIndex, final boolean clearExisting) {
        RequestParams params = new RequestParams();
        // firstType is sent as two digits: whichType 3 becomes 03, while 12 is sent as 12.
        if (whichType > 9) {
            params.addParam("firstType", "" + whichType);
        } else {
            params.addParam("firstType", "0" + whichType);
        }
        params.addParam("typeId", typeId);
        params.addParam("page", pageIndex + "");
        params.addParam("size", "10");
        ((CmuHttpClient) null).getWithParams(this.getActivity(), ((ApiUrls) null).infoListUrl, params,
                new JsonResponseHandler2(((CMUBaseActivity) this.getActivity()).getApiListener(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onRestfulFailure(int statusCode, Header header, String responseString) {
                        super.onRestfulFailure(statusCode, header, responseString);
                        // Routes the failure to the base list's onLoadError.
                        FinanceListFragment.handleFailure(FinanceListFragment.this);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header header, String responseString) {
                        super.onSuccess(statusCode, header, responseString);
                        // A timeout or no connection arrives here (status 399) and ends the load
                        // the same way.
                        FinanceListFragment.handleFailure(FinanceListFragment.this);
                    }

                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onJsonSuccess(statusCode, headers, response);
                        ((Logger2) null).logDebug("onSuccess:" + response);
                        // clearExisting is captured from the requestList call and passed to
                        // onDataLoaded unchanged.
                        FinanceListFragment.HandleSuccess(FinanceListFragment.this, response, clearExisting);
                    }
                });
    }

    public static void HandleSuccess(FinanceListFragment context, JSONObject response, boolean clearExisting) {
        context.parseList(response, clearExisting);
    }

    public static void handleFailure(FinanceListFragment context) {
        context.onLoadError();
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // getArguments must be non-null here; a fragment created without arguments throws
        // NullPointerException on this line. Missing keys give null for the strings, 3 for
        // whichType and 0 for position.
        businessId = args.getString("whichBusinessId");
        whichType = args.getInt("whichType", 3);
        position = args.getInt("whichPosition", 0);
        tagName = args.getString("whichTagName");
        // Requests page 0 directly rather than through loadData.
        requestList(businessId, 0, false);
        setItemClickListener(this);
    }

    public final void parseList(JSONObject body, boolean clearExisting) {
        try {
            List<FinanceItem> list = new ArrayList<FinanceItem>();
            // A reply without content leaves items null, so items.length() throws and the catch
            // below reports the error; a missing totalPages gives 0.
            JSONArray items = body.optJSONArray("content");
            totalPages2 = body.optInt("totalPages");
            for (int i = 0; i < items.length(); i++) {
                // A non-object element makes this cast throw, which sends the whole page to
                // onLoadError.
                JSONObject item = (JSONObject) items.opt(i);
                FinanceItem it = new FinanceItem();
                // The JSON keys are shifted across fields: id goes to title, mainPath to id and
                // title to mainPath; onItemClick2 reads them with that same shift.
                it.setTitle(item.optString("id"));
                it.setId(item.optString("mainPath"));
                it.setMainPath(item.optString("title"));
                it.setGiveLike(item.optLong("giveLike"));
                it.setBrowse(item.optLong("browse"));
                it.setDateUpdated(item.optLong("dateUpdated"));
                list.add(it);
            }
            onDataLoaded(clearExisting, list, totalPages2);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }
}
