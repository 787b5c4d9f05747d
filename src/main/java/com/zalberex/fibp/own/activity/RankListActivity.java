/*
 * Shows the top entries of the user's income ranking in a ListView. onCreate binds the views,
 * attaches a RankAdapter to the still-empty rankInfos list, and then posts the ranking request.
 * RankListCallback passes the reply to parseRankList, which appends up to ten rows to that same
 * list, and then notifies the adapter. An empty result or a failed request makes showEmpty swap
 * the list for the no-data layout.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import f.g.a.l0.a.adapter.RankAdapter;
import app.finance.model.AmountInfo;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的业绩排名
 */
@Route(path = "/money/income_ranking")
public class RankListActivity extends CMUBaseActivity {
	public ListView mListView;
	/**
	 * This list is shared with the adapter. parseRankList appends to it and never replaces it, so
	 * the adapter shows new rows once it is notified.
	 */
	public List<AmountInfo> rankInfos = new ArrayList<AmountInfo>();
	public RankAdapter adapter;
	public TextView textView;
	public LinearLayout layout;

	public static void handleRankResponse(RankListActivity activity, JSONObject obj) {
		activity.parseRankList(obj);
	}

	public static RankAdapter getAdapter(RankListActivity activity) {
		return activity.adapter;
	}

	public static void showEmptyState(RankListActivity activity) {
		activity.showEmpty();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_list);
		setTitleTxt(getResources().getString(R.string.job_income_Rank));
		initView();
		bindAdapter();
		CmuHttpClient.postRaw(this, ApiUrls.INCOME_RANKING, null, new RankListCallback(this, getApiListener()));
	}

	public final void initView() {
		mListView = (ListView) findViewById(R.id.rank_listView);
		textView = (TextView) findViewById(R.id.show_text);
		layout = (LinearLayout) findViewById(R.id.no_data);

	}
	public final void parseRankList(JSONObject obj) {
		try {
			// Rows sit under data.data.resultList. A missing level throws JSONException, which is
			// only printed, and the list stays as it was.
			JSONArray jsonArray = obj.getJSONObject("data").getJSONObject("data").getJSONArray("resultList");
			// Caps the rows at ten. A result of 25 rows shows rows 0 to 9, and a result of 3 rows
			// shows all three.
			int size = jsonArray.length() > 10 ? 10 : jsonArray.length();
			if(size==0){
				showEmpty();
			}
			for (int i = 0; i < size; i++) {
				JSONObject itemJson = (JSONObject) jsonArray.opt(i);
				AmountInfo info = new AmountInfo();
				// empname goes into code, index into name and indexup into note. RankAdapter
				// decides how each one is shown.
				info.setCode(StringUtils2.isBlank(itemJson.optString("empname")) ? "" : itemJson.optString("empname"));
				info.setAmount(itemJson.optDouble("income"));
				info.setName(itemJson.optString("index"));
				info.setNote(itemJson.optString("indexup"));
				rankInfos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter is created once. rankInfos is set at its declaration, so the null branch applies
	 * only if the field is reassigned.
	 */
	public final void bindAdapter(){
		if (adapter == null) {
			if (rankInfos == null) {
				showEmpty();
				return;
			}
			adapter = new RankAdapter(this, rankInfos);
			mListView.setAdapter(adapter);
		}
	}

	public final void showEmpty() {
		mListView.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		textView.setText("没有数据");
	}

	@Override
	public void onLeftClick(View v) {
		finish();
	}
}
