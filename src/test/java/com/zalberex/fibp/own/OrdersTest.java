/*
 * Seeds OwnEndpoints with orders, mall orders, carts and invoices for U1001, then checks the
 * order, income, cart and ranking screens against them. order builds one insurance order with a
 * fixed product, customer, amount and charge, and returns it so a test can change its status,
 * source, user or charge afterwards. The list keeps the same object, so those changes reach the
 * endpoint. Most screens are started directly with the extras their callers send, and runUntil
 * waits for their data because each screen loads it from the endpoints after it starts.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.own.renewal.activity.RenewInsurActivity;
import com.zalberex.fibp.rn.RnAppModule;
import com.zalberex.fibp.own.activity.RankListActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.HistoryIncomeActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.IncomeMonthDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderIncomeDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.MyOrderActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderTrackingActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.MallOrderdetailActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;
import com.zalberex.fibp.own.activity.shoppingcart.ShoppingCartActivity;
import com.zalberex.fibp.widget.wheelpicker.WheelMonthPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelYearPicker;
import com.zalberex.fibp.own.activity.servicefee.activity.InvoiceInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.order.action.OrderActions;

import server.OwnEndpoints;

/** My orders (/order/my), an order's detail (/order/detail), past income (/money/history_income) and its orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
    }

    /**
     * Every order gets the same product, customer, 300 amount and 45.5 charge; only the order
     * number and the txnDate timestamp in milliseconds vary.
     */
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
        // The add locks the shared list, so it cannot interleave with code that holds the same
        // lock while reading the list.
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
        // Once the agent has an order, two tabs appear, one for orders and one for income, and the
        // empty notice is hidden.
        assertEquals(2, orders.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, orders.findViewById(R.id.ll_my_order_empty).getVisibility());
        // the orders tab and the income tab list the order under its month
        OwnSupport.runUntil(() -> orders.incomeCallback.historyAdapter != null
                && orders.incomeCallback.historyAdapter.getData().size() == 3);
        orders.viewPager.setCurrentItem(1);
        // The income tab is selected before its list is checked; it is expected to hold three rows
        // as well.
        OwnSupport.runUntil(() -> orders.incomeBean.orderAdapter != null && orders.incomeBean.orderAdapter.getData().size() == 3);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theMePagesOrdersShowTheCountAndOpenTheRenewablePolicies() throws Exception {
        order("D008", 1714521600000L);
        ReactInstanceManager react = CMUApplication.getInstance().getReactInstanceManager();
        // The React instance is started here because no main screen is running. The jump event is
        // sent through RnAppModule only once the context exists.
        react.createReactContextInBackground();
        OwnSupport.runUntil(() -> react.getCurrentReactContext() != null);
        react.getCurrentReactContext().getNativeModule(RnAppModule.class).sendEventToNative("jump",
                "{\"jumpPath\":\"zhccmujoingroup://order/my\",\"jumpParams\":\"\"}");   // the me page's 我的订单
        // The order screen is started from the intent the jump launched, so it runs exactly as the
        // jump opened it.
        MyOrderActivity orders = OwnSupport.start(MyOrderActivity.class, OwnSupport.started(MyOrderActivity.class));
        OwnSupport.runUntil(() -> orders.incomeCallback != null && orders.incomeCallback.getView() != null
                && orders.incomeCallback.getView().findViewById(R.id.OrderLiset_header) != null);
        View head = orders.incomeCallback.getView().findViewById(R.id.OrderLiset_header);
        assertEquals("0", ((TextView) head.findViewById(R.id.history_order_count)).getText().toString());
        java.util.ArrayList<View> renewable = new java.util.ArrayList<>();
        head.findViewsWithText(renewable, "可续期保单", View.FIND_VIEWS_WITH_TEXT);
        // Touching the renewable policies entry is expected to launch the renewal screen.
        Phone.touch(renewable.get(0), 0);
        OwnSupport.started(RenewInsurActivity.class);
    }

    @Test
    public void noOrdersShowTheEmptyState() throws Exception {
        MyOrderActivity orders = OwnSupport.start(MyOrderActivity.class, null);
        OwnSupport.runUntil(() -> orders.findViewById(R.id.ll_my_order_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.viewPager.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void orderDetailLoadsTheOrderByItsNumber() throws Exception {
        order("D002", 1714521600000L);
        // as the customer centre opens it
        OrderDetailsActivity detail = OwnSupport.start(OrderDetailsActivity.class, new Intent().putExtra("orderId", "D002"));
        TextView product = detail.findViewById(R.id.tv_order_detail_product);
        OwnSupport.runUntil(() -> "安心意外险".equals(product.getText().toString()));
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_order_detail_customer)).getText().toString());
        assertEquals("待生效", ((TextView) detail.findViewById(R.id.tv_order_detail_status)).getText().toString());
        // The expected text is formatted here with the same pattern in the default time zone, so
        // it matches only if the screen formats the timestamp the same way.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1714521600000L)), // 交易时间, as the lists show it
                ((TextView) detail.findViewById(R.id.tv_order_detail_date)).getText().toString());
        Phone.touch(detail.findViewById(R.id.tv_order_detail_copy), 0);   // 复制
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number on the clipboard as the first clip item.
        assertEquals("D002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aMallOrdersDetailShowsItsGoodsAndTracksIt() throws Exception {
        // The mall order is stored as JSON keyed by its id, which is also the extra the detail
        // screen is opened with. Its one product line carries that same orderId.
        OwnEndpoints.mallOrders.put("9001", new org.json.JSONObject().put("userId", "U1001").put("id", "9001")
                .put("orderNo", "M001").put("status", "2").put("productType", "2").put("price", "59.00").put("listProduct",
                        new org.json.JSONArray().put(new org.json.JSONObject().put("orderId", "9001").put("productName", "保温杯")
                                .put("attrDesc", "白色").put("price", "59.00").put("quantity", "1"))));
        // as an H5 order page opens it
        MallOrderdetailActivity detail = OwnSupport.start(MallOrderdetailActivity.class, new Intent().putExtra("intent_key_id", "9001"));
        // Waiting for the product name covers the load of the whole order.
        OwnSupport.runUntil(() -> "保温杯".equals(detail.mTvProductName.getText().toString()));
        assertEquals("M001", detail.mTvOrderNo.getText().toString());
        assertEquals("物流追踪", detail.mLogisticsStatus.getText().toString());
        assertNotNull(detail.mIvMore.getDrawable());
        // Touching the logistics row opens tracking, which is started from that intent and shows
        // the same order number.
        Phone.touch(detail.mClLoaction, 0); // the logistics row, where it is drawn
        OrderTrackingActivity tracking = OwnSupport.start(OrderTrackingActivity.class, OwnSupport.nextStarted());
        assertEquals("M001", tracking.mTvOrderNumber.getText().toString());
    }

    @Test
    public void aMallOrdersRemindShipmentLeadsToTheLoginScreen() throws Exception {
        MyOrderActivity orders = OwnSupport.start(MyOrderActivity.class, null);
        TextView first = new TextView(orders), second = new TextView(orders);
        // a mall order waiting to be shipped, no refund asked for
        OrderActions.bindOrderButtons(orders, first, second, "1", "1", new ProductOrderBean.ListProductBean(), "9001", "M001", null, 2);
        assertEquals("提醒发货", first.getText().toString());
        first.performClick();
        // The return value is not used; the test rests on started finding a launch of the login
        // screen.
        OwnSupport.started(LoginActivity.class);
    }

    @Test
    public void anInvoiceAskedForIsPosted() throws Exception {
        // as a mall order's detail opens it to add an invoice
        InvoiceInformationActivity invoice = OwnSupport.start(InvoiceInformationActivity.class, new Intent()
                .putExtra("id", 10086L).putExtra("status", "compile").putExtra("type", "1"));
        invoice.mEtTitle.setText("张三");
        invoice.mEtPhone.setText("13800138000");
        invoice.mEtEmail.setText("zs@example.com");
        invoice.mTvConfirm.performClick(); // 确认
        OwnSupport.runUntil(invoice::isFinishing);
        // Confirming posts the title, phone and email and finishes the screen; the title is stored
        // under headContent.
        assertEquals("张三", OwnEndpoints.invoices.get("10086").getString("headContent"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theCartListsTheAgentsGoodsByShop() throws Exception {
        OwnEndpoints.carts.put("U1001", new java.util.ArrayList<>());
        // One item has status "1" and one has "0", both from the same shop; only the first one is
        // ticked and settled.
        for (String[] line : new String[][]{{"K1", "1"}, {"K2", "0"}}) { // on sale, off sale
            OwnEndpoints.carts.get("U1001").add(new org.json.JSONObject().put("skuId", line[0]).put("spuId", "P" + line[0])
                    .put("title", "保温杯").put("price", 59).put("quantity", 1).put("status", line[1]).put("stockQuantity", 5)
                    .put("supplierId", "S1").put("supplierName", "云帆好物"));
        }
        ShoppingCartActivity cart = OwnSupport.start(ShoppingCartActivity.class, null); // as /shopping/cart opens it
        OwnSupport.runUntil(() -> cart.cartAdapter.getData().size() == 4); // the shop, K1, the unavailable goods' head, K2
        // The title's count of two includes the unavailable item.
        assertEquals("购物车（2）", cart.getTitleTxt());
        androidx.recyclerview.widget.RecyclerView list = cart.findViewById(R.id.shopping_cart_recycler);
        // Child 1 is K1's row, below the shop's row at 0. Only K1 is ticked before settling, so
        // only K1 is expected on the server.
        Phone.touch(list.getChildAt(1).findViewById(R.id.check_shopping_data), 0);   // K1
        Phone.touch(cart.findViewById(R.id.shopping_cart_operation), 0);   // 结算
        OwnSupport.runUntil(() -> OwnEndpoints.settled.containsKey("U1001"));
        assertEquals(java.util.Collections.singletonList("K1"), OwnEndpoints.settled.get("U1001"));
    }

    @Test
    public void checkAllTicksTheCartsGoods() throws Exception {
        OwnEndpoints.carts.put("U1001", new java.util.ArrayList<>(java.util.Collections.singletonList(new org.json.JSONObject()
                .put("skuId", "K1").put("spuId", "PK1").put("title", "保温杯").put("price", 59).put("quantity", 1)
                .put("status", "1").put("stockQuantity", 5).put("supplierId", "S1").put("supplierName", "云帆好物"))));
        ShoppingCartActivity cart = OwnSupport.start(ShoppingCartActivity.class, null);
        // The adapter holds the shop's row and the one item, so ticking all puts a count of 1 on
        // the settle button.
        OwnSupport.runUntil(() -> cart.cartAdapter.getData().size() == 2); // the shop, K1
        cart.checkAllBox.performClick(); // 全选
        assertEquals("结算（1）", cart.operationButton.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theCartsCloseIconGoesWithItsEmptyNotice() throws Exception {
        // No cart is stored for U1001 in this test, and the close icon must not be shown.
        ShoppingCartActivity cart = OwnSupport.start(ShoppingCartActivity.class, null);
        assertFalse(cart.findViewById(R.id.iv_cart_close).isShown());
    }

    @Test
    public void aMonthsIncomeGroupsItsOrdersBySource() throws Exception {
        // Only D003 and D004 fall in the requested month; D005 does not. D003's source is set
        // while D004's stays unset, so they are expected in separate groups, four rows in all.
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
        // Two orders at 45.5 each make the month's 91.00.
        OwnSupport.runUntil(() -> history.adapter.getData().size() == 4); // the month, its sum, two orders
        assertEquals("91.00", history.incomeList.get(0).getAmount());
        // A pull-down reload must replace the rows rather than add to them, so the count is still
        // 4 once loading ends.
        history.refreshData(); // pulled down
        OwnSupport.runUntil(() -> !history.loading);
        assertEquals(4, history.adapter.getData().size());

        // Row 2 is the first order, after the month row and its sum.
        Object row = history.adapter.getData().get(2);
        history.onItemClick2(history.adapter, null, 2, row);
        OrderIncomeDetailsActivity detail = OwnSupport.start(OrderIncomeDetailsActivity.class, OwnSupport.nextStarted());
        assertEquals("安心意外险", ((TextView) detail.findViewById(R.id.tv_order_income_product)).getText().toString());
        // The 45.5 charge is shown with two decimals and a unit suffix.
        assertEquals("45.50元", ((TextView) detail.findViewById(R.id.tv_order_income_charge)).getText().toString());
        // the list's date as text, not milliseconds
        assertEquals("2024-05-15", ((TextView) detail.findViewById(R.id.tv_order_income_date)).getText().toString().substring(0, 10));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void historyIncomeGoesToAMonthPickedBelowTheScreen() throws Exception {
        for (int m = 0; m < 12; m++) {
            // One order on the 15th of each month of a single year; GregorianCalendar counts
            // months from 0, so m covers all twelve.
            order("D1" + m, new java.util.GregorianCalendar(2023, m, 15).getTimeInMillis());
        }
        HistoryIncomeActivity history = OwnSupport.start(HistoryIncomeActivity.class,
                new Intent().putExtra("totalsum", "546.00").putExtra("monthTotalSum", "0.00"));
        OwnSupport.runUntil(() -> history.incomeList.size() == 12);
        history.findViewById(R.id.img_income_static_calendar).performClick(); // 筛选
        // The picker is the dialog that the calendar icon has just opened.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((WheelYearPicker) picker.findViewById(R.id.wheel_date_picker_year)).setSelectedYear(2023);
        ((WheelMonthPicker) picker.findViewById(R.id.wheel_date_picker_month)).setSelectedMonth(1);
        picker.findViewById(R.id.picker_confirm).performClick();
        // Picking a month scrolls the list, so its first visible row is no longer the top one.
        OwnSupport.runUntil(() -> ((androidx.recyclerview.widget.LinearLayoutManager) history.recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition() > 0); // the list went down to it
    }

    @Test
    public void theIncomeRankingListsAgentsByTheirServiceFee() throws Exception {
        order("D020", System.currentTimeMillis());
        OwnEndpoints.Order other = order("D021", System.currentTimeMillis());
        // The second order moves to another user with a larger charge, 300 against 45.5, and that
        // user gets a profile with a name.
        other.userId = "U2002";
        other.serviceCharge = 300;
        OwnEndpoints.Profile rival = new OwnEndpoints.Profile();
        rival.userName = "王五";
        OwnEndpoints.profiles.put("U2002", rival);

        HistoryIncomeActivity history = OwnSupport.start(HistoryIncomeActivity.class,
                new Intent().putExtra("totalsum", "345.50").putExtra("monthTotalSum", "0.00"));
        history.onRightClick(null); // the ranking button
        // The ranking screen is started from the intent that the ranking button launched.
        RankListActivity rank = OwnSupport.start(RankListActivity.class, OwnSupport.nextStarted());
        OwnSupport.runUntil(() -> rank.rankInfos.size() == 2);
        // The user with 300 comes first, with the profile's name in getCode() and the place "1" in
        // name. The agent follows in place "2" with 45.5.
        assertEquals("王五", rank.rankInfos.get(0).getCode());
        assertEquals("1", rank.rankInfos.get(0).name);
        assertEquals("2", rank.rankInfos.get(1).name);
        assertEquals(45.5, rank.rankInfos.get(1).getAmount(), 0.001);
        assertEquals(2, rank.mListView.getAdapter().getCount());
    }
}
