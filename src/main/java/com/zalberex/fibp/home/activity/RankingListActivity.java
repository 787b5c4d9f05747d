/*
 * Shows a ranking of articles page by page and opens a tapped one in the web details screen.
 * loadRankingList sends a GET with the page number and a size of 10 to the ranking endpoint. On a
 * JSON success, parseRankingList maps the "content" array to MessageDetail items and passes them
 * with "totalPages" to handleData. A failure response or a parse error calls setupRefresh. The
 * header is restyled with a white bar, a dark title and a custom back icon. A "jumpTo" extra turns
 * back into navigation to the home route, as in the questionnaire list.
 */
package com.zalberex.fibp.home.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.home.adpater.RankingListAdapter;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.message.model.MessageDetail;
import app.stats.TalkingDataReporter;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 排行榜
 */
@Route(path = "/home/ranking_list")
public class RankingListActivity extends CMURecycleActivity implements AdapterItemClickListener<MessageDetail> {

    /**
     * Only checked for emptiness when going back; its content is never read.
     */
    public String jumpTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status colour is set before super.onCreate, while the title bar styling calls come
        // after it.
        setStatusColor(R.color.white);
        super.onCreate(savedInstanceState);
        setBaseTitleColor(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.color_85000000));
        setLeftBtnBg(R.mipmap.back_return);

        setTitleTxt(getResources().getString(R.string.home_ranklist_title));
        jumpTo = getIntent().getStringExtra("jumpTo");

        emptyView.setEmptyContent(R.mipmap.empty_data_no_message, "别看啦，暂无新消息");
        // Both the first load and loadDataPage pass false for isShowed, and the first load asks
        // for page 0 and replaces the list.
        loadRankingList(false, false, 0);

        setOnItemClick(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position, MessageDetail message) {
        // The bean has detail type "103", and the article id is stored as both infoId and id.
        // Navigation is requested before the analytics event is recorded.
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setInfoId(message.getId());
        detailsBean.setTitleName(message.getTitle());
        detailsBean.setImageUrl(message.getMainPath());
        detailsBean.setId(message.getId());
        detailsBean.setDesc(message.getIntroduction());
        detailsBean.setDetailsType("103");
        Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(mContext);

        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", detailsBean.getTitleName());
        map.put("oppoSourceId", detailsBean.getId());
        map.put("oppoSourceType", StringUtils2.toSourceType(detailsBean.getDetailsType()));
        TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "2160401", "排行榜-内容", "", map);
    }

    @Override
    public void loadDataPage(int page, boolean appendData) {
        loadRankingList(false, appendData, page);
    }

    /**
     * optJSONArray returns null when "content" is missing; the call to length() then throws, and
     * the broad catch sends it to setupRefresh. optInt gives a total of 0 when "totalPages" is
     * absent.
     */
    public final void parseRankingList(JSONObject json, boolean isAppend) {
        try {
            List<MessageDetail> msgList = new ArrayList<>();
            int totalPage = json.optInt("totalPages");
            JSONArray dataArray = json.optJSONArray("content");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject messageInfo = dataArray.optJSONObject(i);
                MessageDetail detail = new MessageDetail();
                detail.setId(messageInfo.optString("id"));
                detail.setMainPath(messageInfo.optString("mainPath"));
                detail.setReleaseDate(messageInfo.optString("releaseDate"));
                detail.setTitle(messageInfo.optString("title"));
                detail.setBrowse(messageInfo.optString("browse"));
                detail.setGiveLike(messageInfo.optString("giveLike"));
                detail.setIntroduction(messageInfo.optString("introduction"));
                msgList.add(detail);
            }
            // Each row's fields are read with optString, so missing keys become empty strings
            // rather than errors.
            handleData(isAppend, msgList, totalPage);
        } catch (Exception e) {
            e.printStackTrace();
            setupRefresh();
        }
    }

    /**
     * isShowed is passed through to JsonResponseHandler2 unchanged. isAppend is captured so the
     * asynchronous response knows whether to append or replace.
     */
    public final void loadRankingList(final boolean isShowed, final boolean isAppend, int page) {
        RequestParams params = new RequestParams();
        params.addParam("page", page + "");
        params.addParam("size", "10");
        CmuHttpClient.getWithParams(this, ApiUrls.RANKING_LIST, params, new JsonResponseHandler2(getApiListener(), isShowed) {

            @Override
            public void onFinish() {
                // Adds nothing beyond the base onFinish.
                super.onFinish();
            }

            @Override
            public void onRestfulFailure(int statusCode, Header header, String string) {
                super.onRestfulFailure(statusCode, header, string);
                Logger2.logDebug("RANKING_LIST onRestfulFailure:statusCode-->" + statusCode + "/headers-->" + header.getValue());
                // setupRefresh is called because no data will arrive for this page.
                setupRefresh();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("RANKING_LIST onSuccess:" + response);
                parseRankingList(response, isAppend);
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Unlike the questionnaire adapter, this one takes the layout before the null initial data
        // and also receives this activity.
        return new RankingListAdapter(this, R.layout.ranking_list_item, null, this);
    }

    @Override
    public void onBackPressed() {
        // With no jumpTo this is a normal back. Otherwise it routes to "/home/main" with a
        // "goToHome" extra and does not call super.
        if (StringUtils2.isEmpty(jumpTo)) {
            super.onBackPressed();
        } else {
            Router2.getInstance().build("/home/main").withString("goToHome", "goToHome").navigate(mContext);
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The header's back button uses the same jumpTo check as the system back key.
        onBackPressed();
    }
}
