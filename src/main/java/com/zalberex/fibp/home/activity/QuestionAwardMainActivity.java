/*
 * Shows reward questionnaires page by page and opens a tapped one in the web details screen.
 * loadAwardList posts the page number and a size of 10 to the questionnaire list endpoint. On
 * data, parseAwardList reads "questionireSet.rows" into QuestionnaireBean objects and passes them
 * with "totalPage" to handleData. A failed request or missing keys lead to setupRefresh. The base
 * recycle activity fetches later pages through loadDataPage. When the screen is opened with a
 * "jumpTo" extra, back goes to the home route instead of the previous screen.
 */
package com.zalberex.fibp.home.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.home.adpater.QuestionAwardAdapter;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.common.core.model.questionnaire.QuestionnaireBean;
import app.stats.TalkingDataReporter;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 有奖调查主界面
 */
@Route(path = "/question/award")
public class QuestionAwardMainActivity extends CMURecycleActivity implements AdapterItemClickListener<QuestionnaireBean> {
    /**
     * Only checked for emptiness: any non-empty value changes back navigation, and the content is
     * never read.
     */
    public String jumpTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt(getResources().getString(R.string.question_award_title));
        jumpTo = getIntent().getStringExtra("jumpTo");

        // The empty-state image and text are set before the first load, so they are ready if page
        // 0 comes back empty.
        emptyView.setEmptyContent(R.mipmap.empty_data_no_message, "别看啦，暂无新消息");
        loadAwardList(0, false);

        setOnItemClick(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position, final QuestionnaireBean item) {
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setId(item.getId());
        detailsBean.setStatus(item.getStatus());
        detailsBean.setTitleName(item.getQuestionnaireTitle());
        detailsBean.setDetailsType("9");
        detailsBean.setDesc(item.getQuestionnaireDetail());
        detailsBean.setInfoId(item.getQuestionnaireNum());
        detailsBean.setShowCollection(false);
        detailsBean.setUrl(ApiUrls.QUESTIONNAIRE_DETAIL + item.getId() + "/" + CMUApplication.getInstance().getUserInfo().getUserId() + "/questionnaireDetail");

        // The event's source fields come from the bean, and the source type is derived from the
        // "9" detail type by StringUtils2.toSourceType.
        Map<String, Object> map = new HashMap<>();
        map.put("oppoSourceName", detailsBean.getTitleName());
        map.put("oppoSourceId", detailsBean.getId());
        map.put("oppoSourceType", StringUtils2.toSourceType(detailsBean.getDetailsType()));
        TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail), "2160301", "问卷-问卷", "", map);
        // The bean is passed to the "/web/details" route as an object extra named "detailsBean".
        Router2.getInstance().build("/web/details").withObject("detailsBean", detailsBean).navigate(mContext);
    }

    @Override
    public void loadDataPage(int page, boolean appendData) {
        loadAwardList(page, appendData);
    }

    public final void parseAwardList(JSONObject json, boolean isAppend) {
        try {
            List<QuestionnaireBean> msgList = new ArrayList<QuestionnaireBean>();
            // getJSONObject and getJSONArray throw JSONException when "questionireSet" or "rows"
            // is missing, which leads to the catch. optInt gives a total of 0 when "totalPage" is
            // absent.
            JSONArray array = json.getJSONObject("questionireSet").getJSONArray("rows");
            int totalPages = json.getJSONObject("questionireSet").optInt("totalPage");

            for (int i = 0; i < array.length(); i++) {
                QuestionnaireBean msg = new QuestionnaireBean();
                JSONObject object = array.optJSONObject(i);
                msg.setId(object.optString("id"));
                msg.setStatus(object.optString("status"));
                msg.setQuestionnaireTitle(object.optString("questionnaireTitle"));
                msg.setQuestionnaireNum(object.optString("questionnaireNum"));
                msg.setQuestionnaireDetail(object.optString("questionnaireDetail"));
                msg.setReleaseDate(object.optString("releaseDate"));
                msg.setReleaseTime(object.optString("releaseTime"));
                msgList.add(msg);
            }
            // A page of 0 rows still goes to handleData along with the total page count.
            handleData(isAppend, msgList, totalPages);
        } catch (JSONException e) {
            e.printStackTrace();
            setupRefresh();
        }
    }

    public final void loadAwardList(int page, final boolean isAppend) {
        RequestParams params = new RequestParams();
        // Page and size are sent as strings, and pages start at 0 as in onCreate.
        params.addParam("page", page + "");
        params.addParam("size", "10");
        CmuHttpClient.postRaw(this, ApiUrls.QUESTION_AWARD_LIST, params, new JsonResponseHandler(getApiListener(), false) {
            @Override
            public void onFailure(Throwable throwable, String errorResponse) {
                // The base failure handling runs first; the failure is then logged and
                // setupRefresh is called because no data will arrive.
                super.onFailure(throwable, errorResponse);
                Logger2.logDebug("GetQuestionAwardList onFailure:" + errorResponse);
                setupRefresh();
            }

            @Override
            public void onData(JSONObject jsonObject) {
                // The base handler runs before parsing. isAppend is captured from the call so the
                // response knows whether to append or replace.
                super.onData(jsonObject);
                Logger2.logDebug("GetQuestionAwardList onSuccess:" + jsonObject);
                parseAwardList(jsonObject, isAppend);
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new QuestionAwardAdapter(this, null, R.layout.question_award_item);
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
        // The header's back button follows the same jumpTo rule as the system back key.
        onBackPressed();
    }
}
