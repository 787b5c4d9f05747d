/*
 * Unit checks of rules the own screens rely on, run under Robolectric so that Parcel and views
 * behave as on a device. The tests cover four things: which medal states can be chosen, how
 * CartUtils filters cart rows and finds a row's store, a Parcel round trip of an order, and how
 * WheelYearPicker clamps its year and selects a year by drag. Each test builds its own objects and
 * shares no state with the others.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.GoodsInfo;
import com.zalberex.fibp.own.activity.shoppingcart.bean.ShoppingCartBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.StoreInfoBean;
import com.zalberex.fibp.own.person_card.AboutMedalBean;
import com.zalberex.fibp.widget.wheelpicker.WheelPicker;
import com.zalberex.fibp.widget.wheelpicker.WheelYearPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.shoppingcart.CartUtils;

/**
 * Rules the own screens rest on: which medals a name card may show, and how the shopping cart
 * tells purchasable goods from unavailable ones and finds a row's store, and that an order
 * reaches its detail screen whole; the year wheel of the date pickers keeps its year in range.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnRulesTest {

    @Test
    public void anUnavailableMedalIsNeverChosen() {
        // A medal built with state 0 cannot be chosen: setMedalState(true) returns false and
        // getChooseStatus stays 0, even though the last constructor argument here is 1.
        AboutMedalBean locked = new AboutMedalBean("1", "M1", "新人", "", "", 0, 1);
        assertEquals(0, locked.getMedalState());
        assertFalse(locked.setMedalState(true));
        assertEquals(0, locked.getChooseStatus());

        // State 1 is a medal that can be chosen. Choosing it returns true and moves the state to
        // 2, and unchoosing returns true and puts it back to 1, so state 2 marks a shown medal.
        AboutMedalBean earned = new AboutMedalBean("2", "M2", "销冠", "", "", 1, 0);
        assertEquals(1, earned.getMedalState());
        assertTrue(earned.setMedalState(true));
        assertEquals(2, earned.getMedalState());
        assertTrue(earned.setMedalState(false));
        assertEquals(1, earned.getMedalState());
        // A null name given to the constructor comes back from getMedalName as "", not null.
        assertEquals("", new AboutMedalBean(null, null, null, null, null, 1, 0).getMedalName());
    }

    /**
     * Builds a goods row for supplier S1, so every row made here matches the store in the cart
     * test; isChecked is set on the field directly.
     */
    static GoodsInfo goods(String sku, String status, int stock, boolean checked) {
        GoodsInfo goods = new GoodsInfo();
        goods.setSkuId(sku);
        goods.setStatus(status);
        goods.setStockQuantity(stock);
        goods.setSupplierId("S1");
        goods.isChecked = checked;
        return goods;
    }

    @Test
    public void onlyGoodsOnSaleInStockCanBeBought() {
        StoreInfoBean store = new StoreInfoBean();
        store.setSupplierId("S1");
        GoodsInfo onSale = goods("A", "1", 5, true);
        GoodsInfo soldOut = goods("B", "1", 0, true);
        GoodsInfo offShelf = goods("C", "0", 9, false);
        // The store row comes first, at index 0, and the three goods follow at indexes 1 to 3; the
        // store lookups below search back from index 3.
        List<ShoppingCartBean> cart = Arrays.asList(store, onSale, soldOut, offShelf);

        // A row on sale with stock reports item type 2, and the same status with stock 0 reports
        // 4.
        assertEquals(2, onSale.getItemType());
        assertEquals(4, soldOut.getItemType());
        // filterGoods keeps only the goods that can be bought: the store row, the sold-out row and
        // the off-shelf row are all dropped.
        assertEquals(Arrays.asList(onSale), CartUtils.filterGoods(cart));
        // B is checked too, yet only A is returned, so a checked row that cannot be bought is left
        // out.
        assertEquals(Arrays.asList("A"), CartUtils.getCheckedSkuIds(cart));
        // getAllSkuIds lists the SKU of every goods row in list order, unavailable ones included,
        // and skips the store row.
        assertEquals(Arrays.asList("A", "B", "C"), CartUtils.getAllSkuIds(cart));
        // Searching back from index 3 finds the S1 store at index 0; for S2 no row matches, so
        // findStoreBefore gives null while findStoreIndex falls back to 0.
        assertEquals(store, CartUtils.findStoreBefore(cart, "S1", 3));
        assertNull(CartUtils.findStoreBefore(cart, "S2", 3));
        assertEquals(0, CartUtils.findStoreIndex(cart, "S2", 3));
    }

    @Test
    public void anOrderTravelsToItsDetailWhole() {
        OrdersListBean order = new OrdersListBean();
        order.setOrderNo("D001");
        order.setProductName("安心意外险");
        order.setCustomerName("张三");
        order.setServiceCharge("45.50");
        order.setOrderStatus("待生效");
        order.selected = true;
        // Writing leaves the parcel's position at its end, so it must be rewound to 0 before
        // createFromParcel, or reading would start past the data.
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OrdersListBean copy = OrdersListBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("D001", copy.getOrderNo());
        assertEquals("安心意外险", copy.getProductName());
        assertEquals("张三", copy.getCustomerName());
        assertEquals("45.50", copy.getServiceCharge());
        assertEquals("待生效", copy.getOrderStatus());
        // The selected flag and the item type, 2, survive the round trip along with the text
        // fields.
        assertTrue(copy.selected);
        assertEquals(2, copy.getItemType());
    }

    @Test
    public void theYearWheelKeepsItsYearInsideItsRange() {
        WheelYearPicker years = new WheelYearPicker(RuntimeEnvironment.getApplication());
        years.setYearRange(2000, 2030);
        // 2024 lies inside 2000–2030, so it is kept as given.
        years.setSelectedYear(2024);
        assertEquals(2024, years.getCurrentYear());

        // a range that ends before the selected year shows its last year
        years.setYearEnd(2020);
        // Lowering the end to 2020 clamps the selected 2024 down to the new last year.
        assertEquals(2020, years.getCurrentYear());
        // The data holds one entry per year from 2000 to 2020 inclusive: 21 entries.
        assertEquals(21, years.data.size());

        // A one-element array lets the anonymous listener record the selected position.
        int[] selected = {-1};
        years.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {
            }

            @Override
            public void onWheelSelected(int position) {
                selected[0] = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        // Laying the view out at 100 × 500 px gives it the size that its touch handling measures
        // against.
        years.layout(0, 0, 100, 500);
        long now = android.os.SystemClock.uptimeMillis();
        // The press lands at y = 250, the middle of the 500 px view; the release at y = 450 is 200
        // px lower.
        years.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 250, 0));
        // one row is 100 px high: dragging 200 px down goes two years back
        years.onTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, 50, 450, 0));
        // From 2020, two rows back is 2018, and its position in the data starting at 2000 is 2018
        // − 2000 = 18.
        assertEquals(2018, years.getCurrentYear());
        assertEquals(18, selected[0]);
    }
}
