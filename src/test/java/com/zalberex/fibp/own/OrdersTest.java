package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.RankListActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.HistoryIncomeActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.IncomeMonthDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderIncomeDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.MyOrderActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.OwnEndpoints;

/** My orders (/order/my), an order's detail (/order/detail), past income (/money/history_income) and its orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
    }

    static OwnEndpoints.Order order(String orderNo, long txnDate) {
        OwnEndpoints.Order o = new OwnEndpoints.Order();
        o.userId = "U1001";
        o.orderNo = orderNo;
        o.productCode = "P01";
        o.productName = "安心意外险";
        o.customerName = "张三";
        o.txnAmount = 300;
        o.serviceCharge = 45.5;
        o.txnDate = txnDate;
        synchronized (OwnEndpoints.orders) {
            OwnEndpoints.orders.add(o);
        }
        return o;
    }

    @Test
    public void ordersShowByYearWhenTheAgentHasAny() throws Exception {
        order("D001", 1714521600000L);
        MyOrderActivity orders = OwnSupport.start(MyOrderActivity.class, null);
        OwnSupport.runUntil(() -> orders.viewPager.getAdapter() != null);
        assertEquals(2, orders.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, orders.findViewById(R.id.ll_my_order_empty).getVisibility());
        // the orders tab and the income tab list the order under its month
        OwnSupport.runUntil(() -> orders.incomeCallback.historyAdapter != null
                && orders.incomeCallback.historyAdapter.getData().size() == 3);
        orders.viewPager.setCurrentItem(1);
        OwnSupport.runUntil(() -> orders.incomeBean.orderAdapter != null && orders.incomeBean.orderAdapter.getData().size() == 3);
    }

    @Test
    public void noOrdersShowTheEmptyState() throws Exception {
        MyOrderActivity orders = OwnSupport.start(MyOrderActivity.class, null);
        OwnSupport.runUntil(() -> orders.findViewById(R.id.ll_my_order_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.viewPager.getVisibility());
    }

    @Test
    public void orderDetailLoadsTheOrderByItsNumber() throws Exception {
        order("D002", 1714521600000L);
        OrderDetailsActivity detail = OwnSupport.start(OrderDetailsActivity.class, new Intent().putExtra("orderNo", "D002"));
        TextView product = detail.findViewById(R.id.tv_order_detail_product);
        OwnSupport.runUntil(() -> "安心意外险".equals(product.getText().toString()));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_order_detail_customer)).getText().toString());
        assertEquals("待生效", ((TextView) detail.findViewById(R.id.tv_order_detail_status)).getText().toString());
    }

    @Test
    public void aMonthsIncomeGroupsItsOrdersBySource() throws Exception {
        order("D003", 1715774400000L).source = "B"; // 2024-05-15
        order("D004", 1715860800000L);
        order("D005", 1704067200000L); // another month
        IncomeMonthDetailsActivity month = OwnSupport.start(IncomeMonthDetailsActivity.class,
                new Intent().putExtra("year", "2024").putExtra("month", "05").putExtra("incomeMoney", "91.00"));
        OwnSupport.runUntil(() -> month.adapter.getData().size() == 4);
    }

    @Test
    public void historyIncomeListsMonthsWithTheirOrdersOnceAndOpensAnOrder() throws Exception {
        order("D006", 1715774400000L); // 2024-05
        order("D007", 1715860800000L);
        // as the "me" tab opens it
        HistoryIncomeActivity history = OwnSupport.start(HistoryIncomeActivity.class,
                new Intent().putExtra("totalsum", "91.00").putExtra("monthTotalSum", "0.00"));
        OwnSupport.runUntil(() -> history.adapter.getData().size() == 4); // the month, its sum, two orders
        assertEquals("91.00", history.incomeList.get(0).getAmount());
        history.refreshData(); // pulled down
        OwnSupport.runUntil(() -> !history.loading);
        assertEquals(4, history.adapter.getData().size());

        Object row = history.adapter.getData().get(2);
        history.onItemClick2(history.adapter, null, 2, row);
        OrderIncomeDetailsActivity detail = OwnSupport.start(OrderIncomeDetailsActivity.class, OwnSupport.nextStarted());
        assertEquals("安心意外险", ((TextView) detail.findViewById(R.id.tv_order_income_product)).getText().toString());
        assertEquals("45.50元", ((TextView) detail.findViewById(R.id.tv_order_income_charge)).getText().toString());
    }

    @Test
    public void theIncomeRankingListsAgentsByTheirServiceFee() throws Exception {
        order("D020", System.currentTimeMillis());
        OwnEndpoints.Order other = order("D021", System.currentTimeMillis());
        other.userId = "U2002";
        other.serviceCharge = 300;
        OwnEndpoints.Profile rival = new OwnEndpoints.Profile();
        rival.userName = "王五";
        OwnEndpoints.profiles.put("U2002", rival);

        HistoryIncomeActivity history = OwnSupport.start(HistoryIncomeActivity.class,
                new Intent().putExtra("totalsum", "345.50").putExtra("monthTotalSum", "0.00"));
        history.onRightClick(null); // the ranking button
        RankListActivity rank = OwnSupport.start(RankListActivity.class, OwnSupport.nextStarted());
        OwnSupport.runUntil(() -> rank.rankInfos.size() == 2);
        assertEquals("王五", rank.rankInfos.get(0).getCode());
        assertEquals("1", rank.rankInfos.get(0).name);
        assertEquals("2", rank.rankInfos.get(1).name);
        assertEquals(45.5, rank.rankInfos.get(1).getAmount(), 0.001);
        assertEquals(2, rank.mListView.getAdapter().getCount());
    }
}
