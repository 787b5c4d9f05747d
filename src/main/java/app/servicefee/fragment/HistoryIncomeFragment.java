/*
 * Shows the user's income history as an expandable list of years and months, under a header with
 * the current-month total and the overall total. initView builds the header, wires the listeners,
 * attaches a YearIncomeAdapter and starts loadYearIncome. parseIncome turns the response into
 * HistoryIncomeBean objects in incomeList, a list the adapter shares. An empty view covers a list
 * with nothing loaded. A compact header appears once the full header scrolls away, and a
 * back-to-top button appears after scrolling past one list height.
 */
package app.servicefee.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.servicefee.activity.IncomeSituationActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.HistoryIncomeBean;
import com.zalberex.fibp.widget.view.EmptyView;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import app.servicefee.adapter.YearIncomeAdapter;
import app.stats.TalkingDataReporter;
import app.ui.LayoutFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryIncomeFragment extends LayoutFragment implements
		View.OnClickListener,ExpandableListView.OnGroupClickListener,AbsListView.OnScrollListener {
	
	public IncomeSituationActivity activity;
	public ExpandableListView listView;
	public ImageView backToTopButton;
	/**
	 * The measured list height is 0 until the first layout pass. It is the scroll threshold for
	 * the back-to-top button.
	 */
	public int listHeight;
	public EmptyView emptyView;
	public YearIncomeAdapter adapter;
	/**
	 * parseIncome hands this same instance to the adapter, so changes to it reach the screen only
	 * through the notify in setIncomeList.
	 */
	public List<HistoryIncomeBean> incomeList=new ArrayList<HistoryIncomeBean>();
	public TextView monthTotalText;
	public TextView totalText;
	public View simpleHeader;

	public HistoryIncomeFragment() {
		
	}


	@Override
	public int getLayoutId() {
		
		return R.layout.fragment_expandablelistview;
	}
	
	
	
	@Override
	public void initView(View view) {
		activity= (IncomeSituationActivity) getActivity();
		simpleHeader=view.findViewById(R.id.ll_service_simple_header);
		// The empty view is appended to the root layout. The load callback decides whether it is
		// visible.
		emptyView= (EmptyView) LayoutInflater.from(activity).inflate(R.layout.empty_data_view_no_header, null);
		((ViewGroup)view).addView(emptyView);

		listView= view.findViewById(R.id.expandablelistview);
		View headView= View.inflate(activity, R.layout.servicefee_header, null);
		headView.findViewById(R.id.rl_servicefee_whenmonth).setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
		headView.findViewById(R.id.rl_servicefee_history).setBackgroundColor(getResources().getColor(R.color.white));
		headView.findViewById(R.id.iv_servicefee_history_logo).setVisibility(View.VISIBLE);
		headView.findViewById(R.id.iv_servicefee_whenmonth_logo).setVisibility(View.GONE);
		monthTotalText = (TextView) headView.findViewById(R.id.tv_servicefee_whenmonth_number);
		totalText = (TextView) headView.findViewById(R.id.tv_servicefee_history_number);

		// The header totals first come from the launching intent's extras, and loadMonthTotal may
		// overwrite them below.
		monthTotalText.setText(activity.getIntent().getStringExtra("monthTotalSum"));
		totalText.setText(activity.getIntent().getStringExtra("totalsum"));

		// The header takes flat position 0, which both scrollToPosition(0) and the onScroll check
		// rely on.
		listView.addHeaderView(headView);
		listView.setOnScrollListener(this);
		listView.setOnGroupClickListener(this);
		headView.findViewById(R.id.rl_servicefee_whenmonth).setOnClickListener(this);
		view.findViewById(R.id.rl_service_whenmonth_simple_header).setOnClickListener(this);
		listView.setGroupIndicator(null);
		// The adapter must exist before the request starts, because parseIncome hands the result
		// to it.
		adapter=new YearIncomeAdapter(activity);
		listView.setAdapter(adapter);
		loadYearIncome();
		backToTopButton= view.findViewById(R.id.iv_back_to_top);
		backToTopButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrollToPosition(0);
			}
		});
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				listHeight = listView.getHeight();
			}
		});
		// Only an intent carrying the extra goNative with that same value triggers a fresh fetch
		// of the header totals.
		if("goNative".equals(activity.getIntent().getStringExtra("goNative"))){
			loadMonthTotal();
		}
	}


	@Override
	public void onNetworkUnavailable() {
		// Rows already loaded stay visible, and the no-network state is shown only over an empty
		// list.
		if (incomeList.size() == 0) {
			emptyView.showNoNetwork();
		}
	}

	@Override
	public void initData() {
		
	}
	
	public final void loadYearIncome(){
		RequestParams requestParams=new RequestParams();
		requestParams.addParam("type", "1");
		CmuHttpClient.getWithParams(activity, ApiUrls.HISTORY_INCOME, requestParams, new JsonResponseHandler2(activity.getApiListener(), false){
			@Override
			public void onFinish() {
				super.onFinish();
				// The choice rests only on the list size. With no rows, the view shows the
				// no-network or the no-income state, depending on connectivity at that moment.
				// With rows, it is hidden.
				if(incomeList.size()==0){

					if(!StringUtils2.isNetworkAvailable(HistoryIncomeFragment.this.context)){
						emptyView.showNoNetwork();
					}else{
						emptyView.showEmpty(R.mipmap.empty_data_no_income,"您还没有收入呢");
					}
					emptyView.setVisibility(View.VISIBLE);
				}else{
					emptyView.setVisibility(View.GONE);	
				}
			}
			@Override
            public void onSuccess(int statusCode, Header headers, String result) {
                super.onSuccess(statusCode, headers, result);
                Logger2.logDebug("GetCollectionList onFailure:" + statusCode);
            }
			@Override
			public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("GetCollectionList onSuccess:" + response);
				JSONArray incomeArray=response.optJSONArray("yearIncome");

				parseIncome(incomeArray);
			}
		});
			
	}
	
	public final void parseIncome(JSONArray incomeArray){
		
		// A null or empty array returns before the clear, so an earlier result stays on screen
		// instead of being wiped.
		if(incomeArray==null){
			return;
		}if(incomeArray.length()==0){
			return;
		}
		incomeList.clear();
		for(int i=0;i<incomeArray.length();i++){
			 
			HistoryIncomeBean historyIncomeBean=new HistoryIncomeBean();
			historyIncomeBean.setYear(incomeArray.optJSONObject(i).optString("year"));
			historyIncomeBean.setAmount(incomeArray.optJSONObject(i).optString("amount"));
			
			JSONArray monthIncomeArray=incomeArray.optJSONObject(i)
					.optJSONArray("monthIncome");
			
			// a year without month entries is still listed
			if(monthIncomeArray!=null&&monthIncomeArray.length()!=0){
				List<HistoryIncomeBean.MonthIncomeBean> monthBeanList=new ArrayList<HistoryIncomeBean.MonthIncomeBean>();
				
				for(int m=0;m<monthIncomeArray.length();m++){
					HistoryIncomeBean.MonthIncomeBean monthIncomeBean=new HistoryIncomeBean.MonthIncomeBean();
					monthIncomeBean.setMonth(monthIncomeArray.optJSONObject(m).optString("month"));
					monthIncomeBean.setAmount(monthIncomeArray.optJSONObject(m).optString("amount"));
					monthBeanList.add(monthIncomeBean);
				}
				
				historyIncomeBean.setMonthIncomeBeanList(monthBeanList);
			}
			
			incomeList.add(historyIncomeBean);
		}
		// The adapter gets the same incomeList instance, so it and onGroupClick index one list.
		adapter.setIncomeList(incomeList);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The month cell in the full header and the one in the compact header both switch to the
		// first tab and report the click.
		if (id == R.id.rl_service_whenmonth_simple_header || id == R.id.rl_servicefee_whenmonth) {
			TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50501", "历史收入-当月总收入", "当月总收入");
			activity.selectTab(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@SuppressWarnings("deprecation")
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		// The listener's group position counts only groups, not the header view, so it indexes
		// incomeList directly.
		HistoryIncomeBean historyIncomeBean=incomeList.get(groupPosition);

		ImageView shrinkageView= v.findViewById(R.id.iv_history_income_shrinkage);
		// The icon is chosen before the flag flips, and a set flag shows the history_income_on
		// image. The flag is then inverted, and the event title comes from its new value.
		shrinkageView.setImageDrawable(getResources().getDrawable(
				(historyIncomeBean.getIsShrinkage())?R.mipmap.history_income_on:R.mipmap.history_income_under));
		historyIncomeBean.setIsShrinkage(!historyIncomeBean.getIsShrinkage());
		String title = historyIncomeBean.getIsShrinkage() ? "展开":"收起";
		TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5050202", "历史收入-历史收入-明细", title);
		// Returning false leaves the actual expand or collapse to ExpandableListView.
		return false;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// the compact header is shown once the list header scrolled away
		boolean flag = (firstVisibleItem != 0);
		simpleHeader.setVisibility(flag ? View.VISIBLE : View.GONE);
		// The back-to-top check runs only while this fragment is shown to the user.
		if (isShownToUser()) {
			updateBackToTopVisibility();
		}
	}

	public void updateBackToTopVisibility() {
		// The button is left unchanged until the first layout has set listHeight. For example,
		// with listHeight 1200, a scroll distance of 1500 shows the button and 900 hides it.
		if (listHeight > 0) {
			int currentHeight = StringUtils2.getScrollDistance(listView);
			if (currentHeight > listHeight) {
				backToTopButton.setVisibility(View.VISIBLE);
			} else {
				backToTopButton.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void scrollToPosition(int pos) {
		// FROYO and later releases animate the scroll, and older ones jump straight there with
		// setSelection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.smoothScrollToPosition(pos);
		} else {
			listView.setSelection(pos);
		}
	}


	public final void loadMonthTotal(){
		RequestParams requestParams=new RequestParams();
		requestParams.addParam("type", "1");
		CmuHttpClient.getWithParams(activity, ApiUrls.INCOME_TOTAL, requestParams, new JsonResponseHandler2(activity.getApiListener(), false){
			@Override
			public void dispatchSuccess(int statusCode, Header[] headers, String response) {
				super.dispatchSuccess(statusCode, headers, response);
				// This callback resets both header totals to 0.00.
				monthTotalText.setText("0.00");
				totalText.setText("0.00");
			}
			@Override
			public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onJsonSuccess(statusCode, headers, response);
				JSONObject jsonObject=response.optJSONObject("data");
				if (jsonObject!=null){
					String totalsum;
					// An empty or absent field is shown as 0.00. When the data object itself is
					// missing, the header texts are left as they were.
					if (StringUtils2.isEmpty(jsonObject.optString("totalsum"))){
						totalsum="0.00";
					}else{
						totalsum=jsonObject.optString("totalsum");
					}
					String monthTotal;
					if (StringUtils2.isEmpty(jsonObject.optString("monthTotalSum"))){
						monthTotal="0.00";
					}else{
						monthTotal=jsonObject.optString("monthTotalSum");
					}
					monthTotalText.setText(monthTotal);
					totalText.setText(totalsum);
				}
			}
		});
	}
}
