/*
 * Feeds the year-by-year income list. Each HistoryIncomeBean is a group row showing its year and
 * amount, and each month entry is a child row with the month and amount. Amounts are parsed as
 * numbers only to pick a sign prefix. Every row records its group and child positions as view
 * tags. A child tap opens IncomeMonthDetailsActivity.
 */
package app.servicefee.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.servicefee.activity.IncomeMonthDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.HistoryIncomeBean;

import java.util.List;

public class YearIncomeAdapter extends BaseExpandableListAdapter {

	public Context context;
	public List<HistoryIncomeBean> incomeList;

	public YearIncomeAdapter(Context context){
		this.context=context;
	}

	
	/**
	 * HistoryIncomeFragment passes in its own incomeList. Both therefore share one list, and the
	 * fragment's clear-and-refill shows up through the notify that follows.
	 */
	public void setIncomeList(List<HistoryIncomeBean> incomeList){
		this.incomeList=incomeList;
		notifyDataSetChanged();
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return incomeList.get(groupPosition)
				.getMonthIncomeBeanList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		View itemView=convertView;
		if(itemView==null){
			itemView= View.inflate(context, R.layout.history_income_child_item, null);
		}		

		// remember the group and child position on the row view
		itemView.setTag(R.layout.history_income_group_item, groupPosition);
		// The tags are keyed by layout ids and rewritten on every bind, so a recycled view never
		// keeps the positions of the item it showed before.
		itemView.setTag(R.layout.history_income_child_item, childPosition);

		TextView monthText= itemView.findViewById(R.id.tv_history_income_month);
		TextView incomeText= itemView.findViewById(R.id.tv_history_income_month_money);
		
		final HistoryIncomeBean.MonthIncomeBean monthIncome=(HistoryIncomeBean.MonthIncomeBean) getChild(groupPosition, childPosition);
		monthText.setText(Integer.valueOf(monthIncome.getMonth())+"月");
		// A zero or positive amount gets a leading plus, and a negative one keeps its own minus.
		// For example, "12.50" shows as "+12.50元", "0" as "+0元" and "-3.2" as "-3.2元". An amount
		// that is not a number makes Double.valueOf throw.
		String symbol=(Double.valueOf(monthIncome.getAmount())>=0)?"+":"";
		incomeText.setText(symbol+monthIncome.getAmount()+"元");
		
		itemView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(context, IncomeMonthDetailsActivity.class);
				intent.putExtra("year", incomeList.get(groupPosition).getYear());
				intent.putExtra("month", monthIncome.getMonth());
				// The detail screen receives the amount already joined to its unit suffix, not the
				// bare number.
				intent.putExtra("incomeMoney", monthIncome.getAmount()+"元");
				context.startActivity(intent);
			}
		});
		
		return itemView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		if(incomeList.get(groupPosition).getMonthIncomeBeanList()==null){
			return 0;
		}else{
			return incomeList.get(groupPosition).getMonthIncomeBeanList().size();
		}
		
	}

	@Override
	public Object getGroup(int groupPosition) {
		return incomeList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if(incomeList==null){
			return 0;
		}else{
			return incomeList.size();
		}
		
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		View itemView=convertView;
		
		if(itemView==null){
			itemView= View.inflate(context, R.layout.history_income_group_item, null);
		}
		itemView.setTag(R.layout.history_income_group_item, groupPosition);
		// Group rows store -1 as the child position. A reader of the tags can then tell them from
		// child rows, which always hold an index of 0 or more.
		itemView.setTag(R.layout.history_income_child_item, -1);
		TextView incomeText= itemView.findViewById(R.id.tv_history_income_year_money);
		HistoryIncomeBean historyIncomeBean=incomeList.get(groupPosition);
		String symbol=(Double.valueOf(historyIncomeBean.getAmount())>=0)?"+":"";
		incomeText.setText(historyIncomeBean.getYear()+"年： "+symbol+historyIncomeBean.getAmount()+"元");
		
		return itemView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return false;
	}

}
