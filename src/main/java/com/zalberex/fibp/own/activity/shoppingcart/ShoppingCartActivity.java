/*
 * Shows the cart as a list of store and goods rows, keeps the check states of stores and their
 * goods in step, and recomputes the total and promotion discount after each change. The presenter
 * loads the cart and calls showCartItems, which replaces the adapter data, shows the empty view
 * when needed and then calls refreshPrice. Check toggles come from the adapter's
 * CartChangeListener (type 1 for a store, 2 for a good) and from the select-all box; each one
 * updates bean flags, notifies the changed rows and then calls refreshPrice. refreshPrice groups
 * the checked goods by activity, applies count or amount thresholds, and writes the total,
 * discount, checkout label, title and select-all state. editMode, discountAmount and
 * totalPriceText are shared between these handlers, and checkout sends the last computed total and
 * discount to the presenter.
 */
package com.zalberex.fibp.own.activity.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.activity.shoppingcart.adapter.ShoppingCartAdapter;
import com.zalberex.fibp.own.activity.shoppingcart.bean.ActivityInfo;
import com.zalberex.fibp.own.activity.shoppingcart.bean.GoodsInfo;
import com.zalberex.fibp.own.activity.shoppingcart.bean.ShoppingCartBean;
import com.zalberex.fibp.own.activity.shoppingcart.bean.StoreInfoBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.refresh.ui.LoadModel;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.view.EmptyView;

import app.ui.MessageDialog;
import app.log.Logger2;
import app.shoppingcart.CartUtils;
import app.shoppingcart.callback.CartChangeListener;
import app.shoppingcart.presenter.FavoritePresenter;
import app.shoppingcart.view.ShoppingCartView;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.search.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车界面
 */
@Route(path = "/shopping/cart")
public class ShoppingCartActivity extends CMUMvpBaseActivity<FavoritePresenter> implements ShoppingCartView, PageSource {


    /**
     * CheckBox           -- checkAllBox
     * Button             -- operationButton
     * View               -- priceLayout
     * RecyclerView       -- recyclerView
     * EmptyView          -- emptyView
     * EasyRefreshLayout  -- refreshLayout
     * TextView           -- deleteButton
     * TextView           -- totalPriceView
     * TextView           -- discountView
     */
    public boolean editMode = false;
    /**
     * The "满减" label: it is only made visible when the discount is above zero and the screen is
     * not in edit mode.
     */
    public TextView discountView;
    /**
     * The pattern always gives two decimals, e.g. 12.5 is formatted as "12.50" and 3 as "3.00".
     */
    public DecimalFormat priceFormat = new DecimalFormat("0.00");
    public TextView deleteButton;
    public EmptyView emptyView;
    /**
     * onResume reloads the cart only while this is true; showCartItems clears it after each load.
     */
    public boolean needRefresh;
    public TextView noticeContent;
    public TextView collectButton;
    public CheckBox checkAllBox;
    public ImageView closeButton;
    public LinearLayout noticeLayout;
    public Button operationButton;
    public RecyclerView recyclerView;
    public EasyRefreshLayout refreshLayout;
    public ShoppingCartAdapter cartAdapter;
    public TextView totalPriceView;
    public View editView;
    public View priceLayout;
    /**
     * Formatted total from the latest refreshPrice; the checkout click passes it to
     * submitCartGoods unchanged.
     */
    public String totalPriceText;
    /**
     * Discount from the latest refreshPrice; the select-all handler and onRightClick read it to
     * decide whether the discount label may be shown.
     */
    public double discountAmount;
    /**
     * A single Toast is kept so that later messages reuse it instead of building a new one each
     * time.
     */
    public Toast toast;

    @Override
    public void showMessage(String msg) {
        // The first call creates the toast; later calls only replace its text, so a new message
        // replaces the one already showing.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    public FavoritePresenter createPresenter() {
        // The presenter gets this activity as its ShoppingCartView.
        return new FavoritePresenter(this);
    }


    /**
     * 存储商品数据
     */
    public final void setGoodsChecked(List<ShoppingCartBean> data, int position, boolean isChecked) {
        // Analytics extras are only filled for GoodsInfo rows; any other row reports an empty map.
        ShoppingCartBean bean = data.get(position);
        Map<String, Object> extras = new HashMap<>();
        if (bean instanceof GoodsInfo) {
            GoodsInfo goodsInfo = (GoodsInfo) bean;
            extras.put("oppoSourceName", goodsInfo.getTitle());
            extras.put("oppoSourceId", goodsInfo.getSkuId());
            extras.put("oppoSourceType", "tmall");
        }
        // The event code and label depend on editMode: 5280501 in manage mode, 52801 in normal
        // mode.
        TalkingDataReporter.collectWithExtParam(getString(R.string.event_id_no_resource_sub_node_action), editMode ? "5280501" : "52801", editMode ? "我的-购物车-管理-选中" : "我的-购物车-选中商品", extras, "电商");
        // The supplier id links this good to its store header row.
        String commonId = data.get(position).getSupplierId();
        // Flags change only while the list is idle and not computing layout, because notifying
        // RecyclerView during layout throws. Otherwise the toggle is dropped here, but the caller
        // still recomputes the price.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            data.get(position).setChecked(isChecked);
            // The store row for this supplier is looked up in data relative to position; a null
            // result leaves all store state untouched.
            StoreInfoBean store = CartUtils.findStoreBefore(data, commonId, position);
            if (store != null) {
                List<GoodsInfo> cartVOS = store.getCartVOS();
                // The store can only become checked when every good in its cartVOS is checked; the
                // first unchecked good ends the method.
                for (int i = 0; i < cartVOS.size(); i++) {
                    if (!cartVOS.get(i).isChecked()) {
                        // An unchecked good clears the store only if the store was checked and
                        // this toggle was an uncheck. For example, a checked store whose good A is
                        // unchecked becomes unchecked, and its row is redrawn.
                        if (store.isChecked() && !isChecked) {
                            store.setChecked(false);
                            cartAdapter.notifyItemChanged(CartUtils.findStoreIndex(data, commonId, position));
                        }
                        return;
                    }
                }
                // No unchecked good was found, so the store is marked checked and its row, found
                // by findStoreIndex, is redrawn.
                store.setChecked(true);
                cartAdapter.notifyItemChanged(CartUtils.findStoreIndex(data, commonId, position));
            }
        }
    }

    /**
     * 重新刷新
     *
     * @param positionList
     */
    public final void postRefreshList(final List<Integer> positionList) {
        // post queues the notifications on the view's message queue. They then run after the
        // current call stack, which may be a checkbox callback from a bound row.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The rows whose prices or promotion changed are bound again.
                for (Integer position : positionList) {
                    cartAdapter.notifyItemChanged(position);
                }
            }
        });

    }

    /**
     * 删除指定的商品
     *
     * @param skuIds
     */
    public final void showDeleteDialog(final List<String> skuIds) {
        // An anonymous MessageDialog in mode 1. It must implement createContentView, and its body
        // is the text set below.
        MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        dialog.setContentText("确定要删除这些产品吗?");
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * 存储店铺数据
     */
    public final void setStoreChecked(List<ShoppingCartBean> data, int position, boolean isChecked) {
        ShoppingCartBean bean = data.get(position);
        // Rows that are not stores are ignored and send no analytics event.
        if (!(bean instanceof StoreInfoBean)) {
            return;
        }
        StoreInfoBean storeInfoBean = (StoreInfoBean) bean;
        Map<String, Object> extras = new HashMap<>();
        extras.put("oppoSourceName", storeInfoBean.getSupplierName());
        extras.put("oppoSourceId", storeInfoBean.getSupplierId());
        extras.put("oppoSourceType", "tmall");
        // The event code is 52802 normally and 5280501 in manage mode, the same manage-mode code
        // that goods selection uses.
        TalkingDataReporter.collectWithExtParam(getString(R.string.event_id_no_resource_sub_node_action), editMode ? "5280501" : "52802", editMode ? "我的-购物车-管理-选中" : "我的-购物车-选中品牌", extras, "电商");

        // The same idle and no-layout guard as setGoodsChecked, for the same reason.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            storeInfoBean.setChecked(isChecked);
            List<GoodsInfo> cartVOS = storeInfoBean.getCartVOS();
            for (GoodsInfo goodsInfo : cartVOS) {//更新店铺下商品
                // index is the adapter's position of the good and is used to index data, so the
                // two must share one order. Only goods whose flag differs are changed and redrawn.
                int index = cartAdapter.getItemPosition(goodsInfo);
                if (data.get(index).isChecked() != isChecked) {
                    data.get(index).setChecked(isChecked);
                    cartAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * 重新计算价格
     */
    public final void refreshPrice() {
        List<ShoppingCartBean> data = cartAdapter.getData();
        // The price is always rebuilt from the whole adapter list, not patched from the last
        // toggle.
        Logger2.logDebug("refreshPrice:" + data.size());
        double totalPrice = 0.0;
        double discount = 0.0;
        List<GoodsInfo> checkGoodsList = CartUtils.getCheckedGoods(data);
        // The positions returned here are the rows redrawn at the end through postRefreshList.
        List<Integer> positionList = CartUtils.resetActivityFlags(data);


        // Checked goods are grouped by activity id, and each group is priced on its own and then
        // summed.
        Map<Long, ArrayList<GoodsInfo>> groupMap = CartUtils.groupByActivity(checkGoodsList);
        Iterator<Map.Entry<Long, ArrayList<GoodsInfo>>> iterator = groupMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, ArrayList<GoodsInfo>> entry = iterator.next();
            long activityId = entry.getKey();
            List<GoodsInfo> goodsInfos = entry.getValue();

            // Group id 0 gets no activity list, so that group is always charged at full cost.
            List<ActivityInfo> activityList = activityId == 0 ? null : CartUtils.filterActivities(data, entry.getKey());

            ActivityInfo topActivityInfo = null;
            boolean checkGoods = true;
            if (activityList != null) {
                // The first filtered activity sets the target and discount used for the whole
                // group.
                topActivityInfo = activityList.get(0);
                // checkGoods is false only when exactly one activity matches. With several, each
                // activity is later marked by whether it holds a checked good.
                checkGoods = activityList.size() != 1;
            }
            double totalCost = 0.0; //总价
            int goodsCount = 0;// 商品数量
            // Quantities are summed into goodsCount, and price times quantity into totalCost. For
            // example, 19.9×2 plus 5×1 gives a count of 3 and a cost of 44.8.
            for (GoodsInfo goodsInfo : goodsInfos) {
                goodsCount += goodsInfo.getQuantity();
                totalCost = StringUtils2.add(totalCost,StringUtils2.multiply(goodsInfo.getPrice() , goodsInfo.getQuantity()));
                //当前活动组中是有选中商品
                if (checkGoods && activityList != null) {
                    // A flag is only set on activities that do not yet hold a checked good, so
                    // once an activity is true it stays true for the rest of the group.
                    for (ActivityInfo activityInfo : activityList) {
                        if (!activityInfo.isHasCheckGoods()) {
                            if (activityInfo.getCartVOS().contains(goodsInfo)) {
                                activityInfo.setHasCheckGoods(true);
                            } else {
                                activityInfo.setHasCheckGoods(false);
                            }
                        }
                    }
                }
            }
            // skuPrice starts at full cost and drops only when the top activity's target is met
            // and it is a discount activity.
            double skuPrice = totalCost;
            if (topActivityInfo != null) {
                if (topActivityInfo.isCountPreferential()) {// 达到一定数量之后才享受到活动优惠
                    // A count threshold: for example, a target of 3 with a goodsCount of 3 is
                    // reached.
                    if (topActivityInfo.getTargetValue() <= goodsCount) {
                        updateReachTarget(activityList, topActivityInfo, checkGoods);
                        // 优惠属于折扣类型--9折等
                        if (topActivityInfo.isDiscontActivity()) {
                            // v = totalCost×(100−discountValue), and the price is totalCost−v/100
                            // at two decimals. For example, a cost of 100 with a discountValue of
                            // 90 gives v = 1000, so the price is 90.
                            double v = StringUtils2.multiply(totalCost,StringUtils2.subtract(100.0 , topActivityInfo.getDiscountValue()));
                            skuPrice = StringUtils2.subtract(totalCost ,StringUtils2.divide(v , 100.0 , 2));
                        }
                    }

                } else {// 达到一定金额之后才享受到活动优惠
                    // An amount threshold compares the target with the summed cost. For example, a
                    // target of 200 with a cost of 230 is reached.
                    if (topActivityInfo.getTargetValue() <= totalCost) {
                        updateReachTarget(activityList, topActivityInfo, checkGoods);
                        // 优惠属于满减类型
                        if (topActivityInfo.isDiscontActivity()) {
                            // A fixed reduction, e.g. a cost of 230 minus a discountValue of 30
                            // gives 200.
                            skuPrice = StringUtils2.subtract(totalCost ,topActivityInfo.getDiscountValue());
                        }
                    }
                }
            }

            // Each group adds its saving, totalCost−skuPrice, to the discount and its paid amount
            // to totalPrice.
            discount = StringUtils2.add(discount , StringUtils2.subtract(totalCost ,skuPrice));
            totalPrice = StringUtils2.add(totalPrice , skuPrice);
        }

        postRefreshList(positionList);
        // Checkout is enabled only while at least one good is checked.
        operationButton.setEnabled(!checkGoodsList.isEmpty());
        // The tip view is hidden once the total passes 9999999.0 and shown otherwise.
        if (totalPrice > 9999999.0) {
            findViewById(R.id.shopping_cart_tip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.shopping_cart_tip).setVisibility(View.VISIBLE);
        }
        discountAmount = discount;
        if (discount > 0) {
            discountView.setText("满减￥" + priceFormat.format(discount));
            // In edit mode only the text is updated, because onRightClick keeps the label hidden
            // until edit mode ends.
            if (!editMode) {
                discountView.setVisibility(View.VISIBLE);
            }
        } else {
            discountView.setVisibility(View.GONE);
        }
        // Stored for the checkout click, which sends this text rather than the raw double.
        totalPriceText = priceFormat.format(totalPrice);
        totalPriceView.setText("￥" + totalPriceText);

        // The label counts the checked goods again from data, e.g. three checked goods give
        // "结算（3）".
        operationButton.setText("结算（" + CartUtils.getCheckedGoods(data).size() + "）");

        List<String> all = CartUtils.getAllSkuIds(data);
        // The title counts every sku id in the cart, checked or not.
        setTitleTxt("购物车（" + all.size() + "）");

        // An empty cart always unchecks select-all and disables checkout.
        if (data.isEmpty()) {
            checkAllBox.setChecked(false);
            operationButton.setEnabled(false);
            return;
        }
        List<GoodsInfo> goodsInfoList = CartUtils.filterGoods(data);
        // A list that has rows but no goods rows also unchecks select-all.
        if (goodsInfoList.isEmpty()) {
            checkAllBox.setChecked(false);
            return;
        }
        // Select-all is checked only when every goods row is checked; the first unchecked good
        // ends the method.
        for (int i = 0; i < goodsInfoList.size(); i++) {
            GoodsInfo infoBean = goodsInfoList.get(i);
            if (!infoBean.isChecked()) {
                checkAllBox.setChecked(false);
                return;
            }
        }
        checkAllBox.setChecked(true);

    }

    /**
     * 更新活动是否达到标准
     *
     * @param activityList
     * @param topActivityInfo
     * @param checkGoods
     */
    public final void updateReachTarget(List<ActivityInfo> activityList, ActivityInfo topActivityInfo, boolean checkGoods) {
        // With several activities, each is marked reached exactly when it holds a checked good.
        // With a single activity, only the top one is marked, and always as reached.
        if (checkGoods) {
            for (ActivityInfo activityInfo : activityList) {
                if (activityInfo.isHasCheckGoods()) {
                    activityInfo.setReachTarget(true);
                } else {
                    activityInfo.setReachTarget(false);
                }
            }
        } else {
            topActivityInfo.setReachTarget(true);
        }
    }


    @Override
    public void showCartItems(List<ShoppingCartBean> data) {
        // A finished load clears needRefresh and stops the pull-to-refresh spinner before the data
        // is replaced.
        needRefresh = false;
        refreshLayout.finishRefresh();
        cartAdapter.setNewData(data);
        // Null or empty data shows the empty view: a network error when offline, otherwise the
        // empty picture.
        if (cartAdapter.getData() == null || cartAdapter.getData().isEmpty()) {
            if (!StringUtils2.isNetworkAvailable(getApplicationContext())) {
                emptyView.showNetworkError();
            } else {
                emptyView.showEmpty(R.drawable.default_empty, "空空如也");
            }
            cartAdapter.setEmptyView(emptyView);
        }
        // The price is recomputed even for an empty cart, so the totals, title and buttons reset.
        refreshPrice();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 both reload the cart, and only on RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.refreshCart();
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            presenter.refreshCart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the flag is already in place when the base
        // activity runs its own onCreate.
        setShowRightBtn(true);
        super.onCreate(savedInstanceState);
        setTitleTxt("购物车");
        setRightBtnText("管理");
        // Inflated with no parent; showCartItems attaches it to the adapter when the cart is
        // empty.
        emptyView = (EmptyView) LayoutInflater.from(this).inflate(R.layout.empty_data_view_recycle, null);
        checkAllBox = (CheckBox) findViewById(R.id.check_shopping_checkall);
        // Applies the box state to every store and good, recomputes the price, then keeps the
        // discount label in line with the computed discountAmount.
        checkAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ShoppingCartBean bean : cartAdapter.getData()) {
                    // Only goods and store rows take the box state; any other row type keeps its
                    // flag.
                    if (bean instanceof GoodsInfo || bean instanceof StoreInfoBean) {
                        bean.setChecked(checkAllBox.isChecked());
                    }
                }
                // A full redraw, since every store and goods row may have changed.
                cartAdapter.notifyDataSetChanged();
                refreshPrice();
                if (discountAmount > 0) {
                    discountView.setVisibility(View.VISIBLE);
                } else {
                    discountView.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout = (EasyRefreshLayout) findViewById(R.id.easyLayout);
        discountView = (TextView) findViewById(R.id.shopping_cart_discount);
        editView = findViewById(R.id.shop_edit_view);
        collectButton = (TextView) findViewById(R.id.shop_collect_btn);
        // Load-more is disabled; a pull to refresh reloads the whole cart from the presenter.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.setEnablePullToRefresh(true);
        refreshLayout.setRefreshListener(new EasyRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshCart();
            }

            @Override
            public void onLoadMore() {

            }
        });
        totalPriceView = (TextView) findViewById(R.id.shopping_cart_totalprice);
        deleteButton = (TextView) findViewById(R.id.shop_delete_btn);
        priceLayout = findViewById(R.id.shop_price_layout);
        recyclerView = (RecyclerView) findViewById(R.id.shopping_cart_recycler);
        operationButton = (Button) findViewById(R.id.shopping_cart_operation);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
        closeButton = (ImageView) findViewById(R.id.iv_cart_close);
        noticeContent = (TextView) findViewById(R.id.tv_notice_content);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addCartToFavorite();
            }
        });
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the total text and discount stored by the latest refreshPrice, not values
                // computed at click time.
                presenter.submitCartGoods(totalPriceText, discountAmount);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless at least one sku is checked.
                List<String> skuIdList = CartUtils.getCheckedSkuIds(cartAdapter.getData());
                if (skuIdList.isEmpty()) {
                    return;
                }
                showDeleteDialog(skuIdList);
            }
        });
        // The adapter starts with no data until the first showCartItems call.
        cartAdapter = new ShoppingCartAdapter(null);
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // With no item animator, notifyItemChanged redraws rows in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        cartAdapter.setCartPresenter(new CartChangeListener() {
            @Override
            public void onCartChanged(List<ShoppingCartBean> data, int position, boolean isChecked, int type) {
                // Any type other than 1 or 2 is ignored.
                switch (type) {
                    // store checkbox toggled
                    case 1:
                        // An exception in either step is printed and swallowed, so refreshPrice is
                        // skipped when setStoreChecked throws.
                        try {
                            setStoreChecked(data, position, isChecked);
                            refreshPrice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // goods checkbox toggled
                    case 2:
                        try {
                            setGoodsChecked(data, position, isChecked);
                            // A goods toggle recomputes the price here.
                            refreshPrice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        cartAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                return false;
            }
        });
        cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cartAdapter);
        // The first cart load runs as soon as the list and adapter are wired.
        presenter.refreshCart();
        presenter.onLoadFailed();
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded on return only while needRefresh is still set.
        if (needRefresh) {
            presenter.refreshCart();
        }
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Each press flips the mode; entering reports event 52805 and leaving reports 5280503.
        editMode = !editMode;
        if (editMode) {
            TalkingDataReporter.collectWithExtParam(getString(R.string.event_id_no_resource_sub_node_action), "52805", "我的-购物车-管理", null, "电商");
            setRightBtnText("完成");
        } else {
            setRightBtnText("管理");
            TalkingDataReporter.collectWithExtParam(getString(R.string.event_id_no_resource_sub_node_action), "5280503", "我的-购物车-管理-完成", null, "电商");
        }
        // Edit mode hides the price area and checkout button and shows the edit view; leaving
        // reverses this.
        priceLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // The discount label is only touched when a discount exists; otherwise refreshPrice has
        // already hidden it.
        if (discountAmount > 0) {
            discountView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
        operationButton.setVisibility(editMode ? View.GONE : View.VISIBLE);

        editView.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPrompt(String msg, String promptURL) {
        // A blank message hides the whole notice bar; any other message shows it with that text.
        if (StringUtils2.isBlank(msg)) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeContent.setText(msg);
        }
        //跳转地址不为空时,text可以被点击跳转
        if (!StringUtils2.isBlank(promptURL)) {
            noticeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public PageInfo getPageInfo() {
        // Tracking always reports this screen as SHOPPING_CART.
        return ScreenTrackEnum.SHOPPING_CART;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every view id looked up in onCreate.
        return R.layout.activity_shopping_cart;
    }
}
