/*
 * Shows a paged list of courses for one subnode and opens a course's detail page on tap. initData
 * copies the fragment arguments into fields and asks for page 0, and later pages arrive through
 * loadData; both call requestList, which sends a GET with the subnode id and ten items per page. A
 * JSON reply goes through HandleSuccess to parseList and onDataLoaded, while onFailure,
 * onRestfulFailure and a plain-string reply all end in onLoadError. whichType chooses the label
 * and event id on click, and tagName is passed on to the detail page.
 */
package app.grace.ui;

import android.os.Bundle;
import android.view.View;

import app.api.ApiUrls;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.grace.model.PreschoolCourseItem;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import com.zalberex.fibp.GraceLife.adapter.GracePreschoolHeightenAdapter;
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

public class PreschoolListFragment extends RefreshListFragment implements AdapterItemClickListener {
    public String businessId;
    public int whichType;

    public String tagName;
    public int position;
    /**
     * Total pages from the last parsed reply; 0 before any reply.
     */
    public int totalPages3 = 0;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new GracePreschoolHeightenAdapter(context, null, R.layout.grace_preschool_heighten_item);
    }

    @Override
    public void onItemClick2(BaseQuickAdapter quickAdapter, View view, int i,Object object) {
        if (object instanceof PreschoolCourseItem) {
            PreschoolCourseItem itemList = (PreschoolCourseItem) object;
            String title = "";
            String talkingDataId = "";
            // whichType 1 selects the first label and event id 30302; any other value, including
            // the default 0, selects the second label and 30402.
            if (whichType == 1) {
                title = "学前班";
                talkingDataId = "30302";
            } else {
                title = "提高班";
                talkingDataId = "30402";
            }

            Map<String, Object> map = new HashMap<String, Object>();
            // Unlike the finance list, each field here holds its own JSON value, so the report and
            // the DetailsBean use title and id directly.
            map.put("oppoSourceName", itemList.getTitle());
            map.put("oppoSourceId",itemList.getId());
            map.put("oppoSourceType", StringUtils2.toSourceType("4"));
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), talkingDataId, title+"-课程", "", map);

            DetailsBean detailsBean = new DetailsBean();
            detailsBean.setInfoId(itemList.getId());
            detailsBean.setId(itemList.getId());
            detailsBean.setTypeName(title);
            // tagName comes from the whichTagName argument and is null if that key was absent.
            detailsBean.setTabName(tagName);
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
        // The list is chosen by subnodeId alone; whichType is not sent with this request.
        params.addParam("subnodeId", typeId);
        params.addParam("page", pageIndex + "");
        params.addParam("size", "10");
        ((CmuHttpClient) null).getWithParams(this.getActivity(), ((ApiUrls) null).courseListUrl, params,
                new JsonResponseHandler2(((CMUBaseActivity) this.getActivity()).getApiListener(), false) {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        // onFailure carries a throwable and the raw content; the content is logged
                        // before the error is reported through HandleError.
                        super.onFailure(error, content);
                        ((Logger2) null).logDebug("GracePreSchoolHeightenFragment GracePreSchoolHeightenFragment:content-->" + content);
                        PreschoolListFragment.HandleError(PreschoolListFragment.this);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onRestfulFailure(int statusCode, Header header, String responseString) {
                        super.onRestfulFailure(statusCode, header, responseString);

                        PreschoolListFragment.handleFailure(PreschoolListFragment.this);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header header, String responseString) {
                        super.onSuccess(statusCode, header, responseString);
                        // A timeout or no connection arrives here (status 399) and ends the load.
                        PreschoolListFragment.handleFailure(PreschoolListFragment.this);
                    }

                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onJsonSuccess(statusCode, headers, response);
                        ((Logger2) null).logDebug("GracePreSchoolHeightenFragment onSuccess:" + response);
                        // clearExisting is captured from the requestList call and handed to
                        // parseList unchanged.
                        PreschoolListFragment.HandleSuccess(PreschoolListFragment.this, response, clearExisting);
                    }
                });
    }

    public static void HandleSuccess(PreschoolListFragment context, JSONObject response, boolean clearExisting) {
        context.parseList(response, clearExisting);
    }

    public static void handleFailure(PreschoolListFragment context) {
        context.onLoadError();
    }

    /**
     * Does the same as handleFailure; onFailure calls this one, the other failure callbacks call
     * handleFailure.
     */
    public static void HandleError(PreschoolListFragment context) {
        context.onLoadError();
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Requires arguments: a fragment without them throws NullPointerException here. Missing
        // keys give null strings and 0 for whichType and position, so the default click labels are
        // the second pair.
        businessId = args.getString("whichBusinessId");
        whichType = args.getInt("whichType", 0);
        position = args.getInt("whichPosition", 0);
        tagName = args.getString("whichTagName");
        // Asks for page 0 with clearExisting false, bypassing loadData.
        requestList(businessId, 0, false);
        setItemClickListener(this);
    }

    public final void parseList(JSONObject body, boolean clearExisting) {
        try {
            List<PreschoolCourseItem> list = new ArrayList<PreschoolCourseItem>();
            // Missing content leaves items null; the resulting NullPointerException is caught
            // below and reported through onLoadError.
            JSONArray items = body.optJSONArray("content");
            totalPages3 = body.optInt("totalPages");
            for (int i = 0; i < items.length(); i++) {
                // A non-object element makes the cast throw, and the catch discards the whole
                // page.
                JSONObject item = (JSONObject) items.opt(i);
                PreschoolCourseItem it = new PreschoolCourseItem();
                it.setId(item.optString("id"));
                it.setTitle(item.optString("title"));
                it.setComplete(item.optInt("complete"));
                it.setCreateDate(item.optLong("createDate"));
                it.setMainPath(item.optString("mainPath"));
                it.setCourseType(item.optString("courseType"));
                // The like count is read from giveLikenum; missing keys give 0 or an empty string
                // throughout this loop.
                it.setGiveLike(item.optLong("giveLikenum"));
                it.setPoints(item.optInt("points"));
                it.setBrowse(item.optLong("browse"));
                list.add(it);
            }
            // totalPages3 is both stored and passed along, so it keeps the last page count after
            // this call.
            onDataLoaded(clearExisting, list, totalPages3);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadError();
        }
    }
}
