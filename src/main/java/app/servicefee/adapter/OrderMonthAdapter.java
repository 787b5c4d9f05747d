/*
 * Feeds an ExpandableListView with order counts grouped by year. Each HistoryIncomeBean is a group
 * row showing its year and order total, and each of its month entries is a child row showing the
 * month and its count. The list arrives through setOrderList, and until then the widget sees no
 * groups. Tapping a child row opens OrderMonthDetailsActivity with that row's year, month and
 * order count.
 */
package app.servicefee.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderMonthDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.HistoryIncomeBean;

import java.util.List;

public class OrderMonthAdapter extends BaseExpandableListAdapter {

	public Context context;
	public List<HistoryIncomeBean> orderList;

	public OrderMonthAdapter(Context context){
		this.context=context;
	}

	
	public void setOrderList(List<HistoryIncomeBean> orderList){
		this.orderList=orderList;
		// The caller's list is kept by reference, so later changes the caller makes to it appear
		// after the next notify.
		notifyDataSetChanged();
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return orderList.get(groupPosition)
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
			// A recycled row comes in as convertView and is reused, so only a fresh row is
			// inflated. Every bind rewrites the texts and the click listener, so nothing from the
			// row's previous item remains.
			itemView= View.inflate(context, R.layout.history_income_child_item, null);
		}		
		
		TextView monthText= itemView.findViewById(R.id.tv_history_income_month);
		TextView incomeText= itemView.findViewById(R.id.tv_history_income_month_money);
		
		final HistoryIncomeBean.MonthIncomeBean monthIncome=(HistoryIncomeBean.MonthIncomeBean) getChild(groupPosition, childPosition);
		// Integer.valueOf drops leading zeros, so a month string "03" shows as 3 plus the month
		// suffix. A month that is not numeric throws NumberFormatException.
		monthText.setText(Integer.valueOf(monthIncome.getMonth())+"月");
		incomeText.setText(monthIncome.getAmount()+"单");

		itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderMonthDetailsActivity.class);
				intent.putExtra("year", orderList.get(groupPosition).getYear());
				intent.putExtra("month", monthIncome.getMonth());
				intent.putExtra("orderCount", monthIncome.getAmount());
				context.startActivity(intent);
			}
		});

		return itemView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A group whose month list was never set has no children, instead of failing on size().
		if(orderList.get(groupPosition).getMonthIncomeBeanList()==null){
			return 0;
		}else{
			return orderList.get(groupPosition).getMonthIncomeBeanList().size();
		}
		
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orderList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The list is null until setOrderList is first called. Reporting zero groups keeps the
		// widget from calling the other methods, which index the list directly.
		if(orderList==null){
			return 0;
		}else{
			return orderList.size();
		}
		
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		View itemView=convertView;
		
		if(itemView==null){
			itemView= View.inflate(context, R.layout.history_income_group_item, null);
		}
		TextView incomeText= itemView.findViewById(R.id.tv_history_income_year_money);
		HistoryIncomeBean historyIncomeBean=orderList.get(groupPosition);
		incomeText.setText(historyIncomeBean.getYear()+"年： "+historyIncomeBean.getAmount()+"单");
		
		return itemView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The list itself does not select children. Taps are caught by the listener that
		// getChildView sets on each row.
		return false;
	}


}
