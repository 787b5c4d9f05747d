/*
 * Builds a product shelf screen. It fetches the shelf categories from the server, turns each shelf
 * into a tab pager of product fragments, and lets the user switch tabs, sort the current page,
 * search it, or pick a tab from an expandable grid panel. Parsed shelves live in shelves by
 * status: "02" feeds viewPager and the category grid, "01" feeds viewPager2 and the people grid,
 * and one CategoryTabStrip is bound to whichever pager categoryType selects. The int flags
 * layoutState, categoryType and searchMode and the boolean searching are shared by every handler
 * and decide which containers are visible. Sort, search and refresh requests rebuild the
 * FragmentPagerAdapter tag for the current tab and ask the fragment manager for it, so a page that
 * is not instantiated is skipped. initView must run before loadShelfData because the request
 * callbacks touch the views it binds.
 */
package com.zalberex.fibp.information.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.bean.ProductShelfBean;
import com.zalberex.fibp.information.bean.SubCategoryBean;
import com.zalberex.fibp.information.view.CategoryGridView;
import com.zalberex.fibp.information.view.CategoryTabStrip;
import com.zalberex.fibp.information.view.ProductViewPager;
import com.zalberex.fibp.widget.view.EmptyView;

import app.api.ApiUrls;
import app.cache.KeyboardVisibilityListener;
import app.search.StringUtils2;
import app.gallery.card.CategoryProductFragment;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler2;
import app.log.Logger2;
import app.search.SearchBarController;
import app.stats.TalkingDataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductShelfActivity extends CMUBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in onCreate to seed categoryInfo.
     */
    private static final String KEY_CATEGORY_INFO = "categoryInfo";
    /**
     * Same prefix FragmentPagerAdapter uses when tagging its page fragments ("android:switcher:" +
     * pager view id + ":" + item id), which lets getFragmentTag rebuild a tag and look the
     * fragment up.
     */
    private static final String FRAGMENT_SWITCHER_PREFIX = "android:switcher:";

    /**
     * Starts as the intent extra and is overwritten with the raw response string once the shelf
     * request returns JSON.
     */
    public String categoryInfo;
    /**
     * 标识当前展示的布局，1-商品货架布局，2-分类加号自定义布局
     */
    public int layoutState = 1;
    /**
     * 标识当前展示的类别商品或人群，默认展示类别商品
     */
    public int categoryType = 11;
    /**
     * 标识右侧按钮当前的作用，21-搜索，22-取消
     */
    public int searchMode;
    /**
     * 标识当前是否处于搜索状态
     * 默认非搜索状态
     */
    public boolean searching = false;
    /**
     * 记录分类排序标识
     */
    public String sortKey = "";
    /**
     * Holds "0" or "1" while a sort is active and "" after resetSortHeaders; sortKey is then one
     * of "time", "saleNum", "price" or "". Each sort click compares both to decide whether to flip
     * the order or start a new one.
     */
    public String sortOrder = "";
    /**
     * 货架数据，key为货架status（01-人群，02-类别）
     */
    public HashMap<String, ProductShelfBean> shelves = new HashMap<>();

    /**
     * Pager adapter for the category shelf ("02", shown in viewPager) and the one for the people
     * shelf ("01", shown in viewPager2); each stays null when its shelf is absent from the
     * response.
     */
    public SubCategoryPagerAdapter subCategoryPagerAdapter;
    public SubCategoryPagerAdapter peopleSubCategoryPagerAdapter;
    /**
     * Grid adapters for the customize panel, created in showCategories only for shelves that
     * loaded, so callers check shelves before touching them.
     */
    public ProductCategoryAdapter2 subCategoryAdapter;
    public ProductCategoryAdapter2 peopleCategoryAdapter;
    public EmptyView emptyView;
    /**
     * 显示商品货架布局的容器
     */
    public RelativeLayout productShelfLayout;
    /**
     * 分类加号布局
     */
    public RelativeLayout categoryAddLayout;
    /**
     * 显示分类加号自定义布局的容器
     */
    public ScrollView categoryScroll;
    public RelativeLayout sortPopularityLayout, sortSalesLayout, sortPriceLayout, categoryAddButton, categoryLayout;
    public LinearLayout sortLayout;
    public View categoryDivider;
    public TextView sortPopularityText, sortSalesText, sortPriceText, subCategoryName, peopleCategoryName;
    public ImageView categoryAddIcon, sortPopularityIcon, sortSalesIcon, sortPriceIcon;
    public CategoryGridView subCategoryGrid, peopleCategoryGrid;
    public View categoryAddDivider;
    /**
     * viewPager shows the category shelf and viewPager2 the people shelf; the code keeps only one
     * of them visible at a time.
     */
    public ProductViewPager viewPager, viewPager2;
    /**
     * Single tab strip that is re-bound to the active pager; its current position is the index
     * used for every fragment lookup below.
     */
    public CategoryTabStrip pagerTabStrip;
    public ImageView clearIcon;
    /**
     * Kept so the previous watcher can be removed before a new one is added each time search mode
     * is entered; without that, listeners would stack up and each edit would search once per
     * stacked copy.
     */
    private TextWatcher searchWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        categoryInfo = getIntent().getStringExtra(KEY_CATEGORY_INFO);
        setHideHeader(false);
        setTitleTxt(getResources().getString(R.string.product_shelf_title));
        setShowRightBtn(true);
        setShowRightSearchBtn(true);
        setContentView(R.layout.activity_benefit_product_shelf);
        // initView looks up views from the layout set just above, so it must follow
        // setContentView; loadShelfData then relies on those bound views in its callbacks.
        initView();
        loadShelfData();
        // Derives searchMode from the search field; an empty field gives 22.
        updateSearchMode();
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
        // 跳转搜索模式
        if (ivSearchBtn.getVisibility() == View.VISIBLE) {
            // A visible search icon means search mode is not active, so this branch enters it:
            // sort headers reset, the right button and all shelf containers are hidden, and only
            // the search box remains.
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "20305", "产品货架-搜索", "");
            //列表搜索模式
            searching = true;
            resetSortHeaders();
            setRightBtnVisibility(View.GONE);
            setSearchBoxVisibility(View.VISIBLE);
            productShelfLayout.setVisibility(View.GONE);
            categoryScroll.setVisibility(View.GONE);
            categoryAddLayout.setVisibility(View.GONE);
            // The button label follows the box: blank text offers cancel, existing text offers
            // search.
            if (StringUtils2.isEmpty(et_search.getText().toString().trim())) {
                setRightBtnText("取消");
            } else {
                setRightBtnText("搜索");
            }
            // Text keyboard with capital letters and without suggestions.
            et_search.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Removes the watcher from any earlier entry into search mode before installing a
            // fresh one.
            et_search.removeTextChangedListener(searchWatcher);
            searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit: non-empty text sets searchMode 21 and searches at
                    // once through triggerSearchNow, so results follow typing; blank text sets 22
                    // so the next button tap cancels.
                    if (StringUtils2.isEmpty(s.toString().trim())) {
                        setRightBtnText("取消");
                        searchMode = 22;
                    } else {
                        setRightBtnText("搜索");
                        searchMode = 21;
                        triggerSearchNow();
                    }
                    // The clear icon is shown only while the box holds non-blank text.
                    if (StringUtils2.isEmpty(s.toString().trim())) {
                        clearIcon.setVisibility(View.GONE);
                    } else {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                }
            };
            et_search.addTextChangedListener(searchWatcher);
        } else {

            // Cancel runs when the button is in cancel mode (22) or in search mode (21) with a
            // blank box. Example: typing "ab" gives 21, a tap searches and sets 22, and the
            // following tap lands here and leaves search mode.
            if (searchMode == 22 || (searchMode == 21 && StringUtils2.isEmpty(et_search.getText().toString().trim()))) {
                //取消
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "2030502", "产品货架-搜索-取消", "");
                searching = false;
                setLeftBtnVisibility(View.VISIBLE);
                setRightBtnVisibility(View.VISIBLE);
                setSearchBoxVisibility(View.GONE);
                categoryLayout.setVisibility(View.VISIBLE);
                // The category-add bar is restored only when a shelf loaded, because it stays
                // hidden without data.
                if (shelves.size() != 0) {
                    categoryAddLayout.setVisibility(View.VISIBLE);
                }
                searchMode = 21;
                // Asks the current page's fragment to refresh with true after leaving search.
                setCurrentFragmentFlag(true);
                // Returns to the layout that was open before search: 1 shows the shelf pager, 2
                // the customize panel.
                if (layoutState == 1) {
                    productShelfLayout.setVisibility(View.VISIBLE);
                    categoryScroll.setVisibility(View.GONE);
                } else if (layoutState == 2) {
                    productShelfLayout.setVisibility(View.GONE);
                    categoryScroll.setVisibility(View.VISIBLE);
                }
                // Clearing the text fires the installed watcher, which relabels the button to
                // cancel and hides the clear icon.
                et_search.setText("");
                resetSortHeaders();
            } else if (searchMode == 21) {
                //搜索
                setRightBtnText("取消");
                resetSortHeaders();
                // After this search the button offers cancel, so the next tap takes the cancel
                // branch.
                searchMode = 22;
                categoryScroll.setVisibility(View.GONE);
                productShelfLayout.setVisibility(View.VISIBLE);
                categoryAddLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                // Keyword is trimmed before logging; searchCurrentFragment reads and trims the box
                // again itself.
                String keyword = et_search.getText().toString().trim();
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "2030501", "产品货架-搜索-内容", keyword);
                searchCurrentFragment();
            }
        }
        // Hides the soft keyboard after every right-button tap, whichever branch ran.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(),0);
    }

    @Override
    public void onBackPressed() {
        // Back has three levels: it first leaves search mode, restoring the same state as the
        // cancel button but without the analytics event; otherwise it closes an open customize
        // panel; only then does it leave the screen.
        if (searching) {
            searching = false;
            setLeftBtnVisibility(View.VISIBLE);
            setRightBtnVisibility(View.VISIBLE);
            setSearchBoxVisibility(View.GONE);
            categoryLayout.setVisibility(View.VISIBLE);
            searchMode = 21;
            //列表非搜索模式
            if (layoutState == 1) {
                productShelfLayout.setVisibility(View.VISIBLE);
                categoryScroll.setVisibility(View.GONE);
            } else if (layoutState == 2) {
                productShelfLayout.setVisibility(View.GONE);
                categoryScroll.setVisibility(View.VISIBLE);
            }
            if (shelves.size() != 0) {
                categoryAddLayout.setVisibility(View.VISIBLE);
            }
            setCurrentFragmentFlag(true);
            et_search.setText("");
            resetSortHeaders();
        } else if (layoutState == 2) {
            //类别加号布局中返回列表布局
            productShelfLayout.setVisibility(View.VISIBLE);
            categoryScroll.setVisibility(View.GONE);
            // setCategoryPanelOpen(false) below also sets layoutState to 1 and runs the closing
            // animations.
            layoutState = 1;
            setCategoryPanelOpen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_icon:
                // Clearing the box fires the search watcher, which hides the clear icon and
                // switches the button to cancel.
                et_search.setText("");
                break;
            case R.id.btn_category_add:
                // The plus button toggles the customize panel according to the layout currently
                // shown.
                if (layoutState == 1) {
                    //列表筛选模式
                    setCategoryPanelOpen(true);
                } else if (layoutState == 2) {
                    //筛选非列表模式
                    setCategoryPanelOpen(false);
                }
                break;
            case R.id.rl_sort_popularity:
                // Repeating the same key flips the order; coming from another key starts at "0".
                // Example: after a reset sortKey is "", so the first tap on time gives "0" with
                // the down icon, the second "1" with the up icon, the third "0" again.
                if (sortKey.equals("time")) {
                    if (sortOrder.equals("0")) {
                        sortOrder = "1";
                    } else if (sortOrder.equals("1")) {
                        sortOrder = "0";
                    }
                } else {
                    sortOrder = "0";
                }
                if (sortOrder.equals("0")) {
                    //降序操作
                    sortPopularityIcon.setImageResource(R.mipmap.icon_sort_down);
                    sortPopularityText.setText(StringUtils2.getString(R.string.product_time));
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "20303", "产品货架-上架时间", "上架时间降序");
                } else if (sortOrder.equals("1")) {
                    //升序操作
                    sortPopularityIcon.setImageResource(R.mipmap.icon_sort_up);
                    sortPopularityText.setText(StringUtils2.getString(R.string.product_time));
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "20303", "产品货架-上架时间", "上架时间升序");
                }
                // Highlights the chosen header and greys the other two with default icons, so only
                // one header ever shows an active sort.
                sortPopularityText.setTextColor(getResources().getColor(R.color.color_507cf3));
                sortSalesText.setTextColor(getResources().getColor(R.color.color_70000000));
                sortSalesIcon.setImageResource(R.mipmap.icon_sort_default);
                sortPriceText.setTextColor(getResources().getColor(R.color.color_70000000));
                sortPriceIcon.setImageResource(R.mipmap.icon_sort_default);
                // sortKey is stored before dispatch so the next click on this header is recognised
                // as a repeat and flips the order.
                sortKey = "time";
                searchOrSortProducts("time", sortOrder);
                break;
            case R.id.rl_sort_sales:
                // Same toggle as the time header: a first tap on sales starts at "0".
                if (sortKey.equals("saleNum")) {
                    if (sortOrder.equals("0")) {
                        sortOrder = "1";
                    } else if (sortOrder.equals("1")) {
                        sortOrder = "0";
                    }
                } else {
                    sortOrder = "0";
                }
                if (sortOrder.equals("0")) {
                    //降序操作
                    sortSalesIcon.setImageResource(R.mipmap.icon_sort_down);
                    sortSalesText.setText(StringUtils2.getString(R.string.product_volume));
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "20304", "产品货架-销量", "销量高");
                } else if (sortOrder.equals("1")) {
                    //升序操作
                    sortSalesIcon.setImageResource(R.mipmap.icon_sort_up);
                    sortSalesText.setText(StringUtils2.getString(R.string.product_volume));
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "20304", "产品货架-销量", "销量低");
                }
                sortSalesText.setTextColor(getResources().getColor(R.color.color_507cf3));
                sortPopularityText.setTextColor(getResources().getColor(R.color.color_70000000));
                sortPopularityIcon.setImageResource(R.mipmap.icon_sort_default);
                sortPriceText.setTextColor(getResources().getColor(R.color.color_70000000));
                sortPriceIcon.setImageResource(R.mipmap.icon_sort_default);
                sortKey = "saleNum";
                searchOrSortProducts("saleNum", sortOrder);
                break;
            case R.id.rl_sort_price:
                if (sortKey.equals("price")) {
                    if (sortOrder.equals("0")) {
                        sortOrder = "1";
                    } else if (sortOrder.equals("1")) {
                        sortOrder = "0";
                    }
                } else {
                    // Unlike the other headers, price starts ascending: a first tap gives "1" and
                    // the up icon, the next tap "0".
                    sortOrder = "1";
                }
                if (sortOrder.equals("0")) {
                    //降序操作
                    sortPriceIcon.setImageResource(R.mipmap.icon_sort_down);
                    sortPriceText.setText(StringUtils2.getString(R.string.product_price));
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "20307", "产品货架-价格", "价格高");
                } else if (sortOrder.equals("1")) {
                    //升序操作
                    sortPriceIcon.setImageResource(R.mipmap.icon_sort_up);
                    sortPriceText.setText(StringUtils2.getString(R.string.product_price));
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "20307", "产品货架-价格", "价格低");
                }
                sortPriceText.setTextColor(getResources().getColor(R.color.color_507cf3));
                sortPopularityText.setTextColor(getResources().getColor(R.color.color_70000000));
                sortPopularityIcon.setImageResource(R.mipmap.icon_sort_default);
                sortSalesText.setTextColor(getResources().getColor(R.color.color_70000000));
                sortSalesIcon.setImageResource(R.mipmap.icon_sort_default);
                sortKey = "price";
                searchOrSortProducts("price", sortOrder);
                break;
            default:
                break;
        }
    }

    /**
     * 设置分类加号自定义布局的显示与隐藏
     *
     * @param isOpen 展开还是隐藏
     */
    public final void setCategoryPanelOpen(boolean isOpen) {
        // Opening rotates the plus icon, swaps the shelf for the grid panel and marks layoutState
        // 2; closing reverses each step.
        if (isOpen) {
            Animation categoryBtnRotateAnim = AnimationUtils.loadAnimation(this,
                    R.anim.anim_category_btn_rotate_clockwise);
            // fillAfter keeps the icon at its rotated end position after the animation finishes,
            // so the open and closed icons differ.
            categoryBtnRotateAnim.setFillAfter(true);
            categoryAddIcon.setAnimation(categoryBtnRotateAnim);
            categoryAddIcon.startAnimation(categoryBtnRotateAnim);
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab),
                    "20302", "产品-产品货架-分类加号", "");
            categoryAddDivider.setVisibility(View.GONE);
            productShelfLayout.setVisibility(View.GONE);
            categoryScroll.setVisibility(View.VISIBLE);
            // Each opening starts the panel scrolled to the top.
            categoryScroll.fullScroll(ScrollView.FOCUS_UP);
            layoutState = 2;
            // The current tab index becomes the highlighted cell in the active shelf's grid and
            // the other grid gets -1, so it shows no highlight. Example: category shelf active on
            // tab 2 marks cell 2 in the category grid and nothing in the people grid; grid and
            // tabs come from the same list, so the indexes match.
            int pos = pagerTabStrip.getCurrentPosition();
            if (categoryType == 11) {
                // Grid adapters exist only for shelves that loaded, hence the null checks on
                // shelves before each use.
                if (shelves.get("02") != null) {
                    subCategoryAdapter.setSelectedPosition(pos);
                    subCategoryAdapter.notifyDataSetChanged();
                }
                if (shelves.get("01") != null) {
                    peopleCategoryAdapter.setSelectedPosition(-1);
                    peopleCategoryAdapter.notifyDataSetChanged();
                }
            } else if (categoryType == 12) {
                if (shelves.get("02") != null) {
                    subCategoryAdapter.setSelectedPosition(-1);
                    subCategoryAdapter.notifyDataSetChanged();
                }
                if (shelves.get("01") != null) {
                    peopleCategoryAdapter.setSelectedPosition(pos);
                    peopleCategoryAdapter.notifyDataSetChanged();
                }
            }
            Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_translate_in_from_up);
            categoryScroll.startAnimation(translateAnim);
        } else {
            Animation categoryBtnRotateAnim = AnimationUtils.loadAnimation(this,
                    R.anim.anim_category_btn_rotate_anticlockwise);
            categoryBtnRotateAnim.setFillAfter(true);
            categoryAddIcon.setAnimation(categoryBtnRotateAnim);
            categoryAddIcon.startAnimation(categoryBtnRotateAnim);
            productShelfLayout.setVisibility(View.VISIBLE);
            categoryScroll.setVisibility(View.GONE);
            layoutState = 1;
            // Slides the panel in from below while the shelf reappears.
            Animation startRotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_translate_in_from_down);
            startRotateAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The divider under the category bar returns only after the closing animation
                    // ends.
                    categoryAddDivider.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            categoryScroll.startAnimation(startRotateAnim);
        }
    }

    /**
     * 重置排序id和order
     */
    public void resetSortHeaders() {
        // Restores all three sort headers to grey text, default icon and default label.
        sortPopularityIcon.setImageResource(R.mipmap.icon_sort_default);
        sortPopularityText.setTextColor(getResources().getColor(R.color.color_70000000));
        sortPopularityText.setText(StringUtils2.getString(R.string.product_time));
        sortSalesText.setTextColor(getResources().getColor(R.color.color_70000000));
        sortSalesIcon.setImageResource(R.mipmap.icon_sort_default);
        sortSalesText.setText(StringUtils2.getString(R.string.product_volume));
        sortPriceText.setTextColor(getResources().getColor(R.color.color_70000000));
        sortPriceIcon.setImageResource(R.mipmap.icon_sort_default);
        sortPriceText.setText(StringUtils2.getString(R.string.product_price));
        // Empty key and order make the next header tap start at that header's default direction.
        sortKey = "";
        sortOrder = "";
    }

    /**
     * 连接网络
     */
    @Override
    public void connectNetwork() {
        super.connectNetwork();
        // Re-requests only when nothing loaded yet, so reconnecting does not reload data already
        // shown.
        if (shelves.size() == 0) {
            loadShelfData();
        }
    }

    /**
     * 断开网络
     */
    @Override
    public void disconnectNetwork() {
        super.disconnectNetwork();
        // The no-network state is shown only when there is no shelf data to display.
        if (shelves.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoNetwork();
        }
    }

    /**
     * 加载货架信息
     */
    public final void loadShelfData() {
        // 类别货架信息获取
        JsonParams param = new JsonParams();
        // Posts an empty JSON body to the shelf category endpoint, with the handler built from the
        // base activity's API listener.
        CmuHttpClient.postJsonWithCallback(this, ApiUrls.PRODUCT_SHELF_CATEGORY, param, new JsonResponseHandler2(
            getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs when the request ends; the empty view appears whenever no shelf was parsed,
                // for example after a failure or an empty "data" array.
                if (shelves.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showEmpty(R.drawable.default_empty, "空空如也");
                }
                else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header header, String responseString) {
                super.onSuccess(statusCode, header, responseString);
                finish();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                ProductShelfActivity.this.categoryInfo = response.toString();
                // Parsing must come first because showCategories reads nothing but the shelves
                // map.
                parseShelfJson(ProductShelfActivity.this.categoryInfo);
                showCategories();
            }
        });
    }

    /**
     * 显示类别商品及人群的分类数据
     */
    public final void showCategories() {
        // The category-add bar and sort bar hidden by initView become visible once data arrives.
        categoryAddLayout.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.VISIBLE);

        // When only one shelf is present its counterpart grid is hidden; when neither is present,
        // only the people grid and its divider are hidden.
        if (shelves.get("01") == null) {
            // 不显示人群筛选区
            peopleCategoryGrid.setVisibility(View.GONE);
            categoryDivider.setVisibility(View.GONE);
        } else if (shelves.get("02") == null) {
            // 不显示类别筛选区
            subCategoryGrid.setVisibility(View.GONE);
        }
        if (shelves.get("02") != null) {
            // A new adapter is built on each call and given the shelf before the pager is
            // attached, since the pager asks for a count straight away.
            subCategoryPagerAdapter = new SubCategoryPagerAdapter(getSupportFragmentManager());
            subCategoryPagerAdapter.setShelf(shelves.get("02"));
            subCategoryName.setText(shelves.get("02").getCategoryName());
            viewPager.setAdapter(subCategoryPagerAdapter);
            viewPager.setVisibility(View.VISIBLE);
            subCategoryAdapter = new ProductCategoryAdapter2(ProductShelfActivity.this, shelves.get("02"));
            subCategoryGrid.setAdapter(subCategoryAdapter);
            // Transparent selector suppresses the grid's own highlight; ProductCategoryAdapter2
            // marks the chosen cell through its pressed state instead.
            subCategoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            subCategoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the shelf's sub category list, including the leading "全部"
                    // entry, the same list that supplies the tab titles.
                    String sub = shelves.get("02").getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab),
                            "2030202", "产品-产品货架-分类加号-产品-内容", sub);

                    productShelfLayout.setVisibility(View.VISIBLE);
                    categoryScroll.setVisibility(View.GONE);
                    int pos = pagerTabStrip.getCurrentPosition();
                    setCategoryPanelOpen(false);
                    // Tapping the tab already shown in the same shelf only closes the panel and
                    // reloads nothing.
                    if (categoryType == 11 && pos == position) {
                        return;
                    }
                    // Switching shelves sets type 11 and rebinds the strip to viewPager before
                    // selecting the tab, so position refers to the new pager.
                    if (categoryType != 11) {
                        categoryType = 11;
                        layoutState = 1;
                        viewPager.setVisibility(View.VISIBLE);
                        viewPager2.setVisibility(View.GONE);
                        pagerTabStrip.setViewPager(viewPager);
                    }
                    pagerTabStrip.setCurrentItem(position);
                    // After moving to the chosen tab the sort headers reset and the fragment at
                    // the strip's position is refreshed with false.
                    resetSortHeaders();
                    // 刷新数据
                    setCurrentFragmentFlag(false);
                }
            });
        }
        if (shelves.get("01") != null) {
            peopleSubCategoryPagerAdapter = new SubCategoryPagerAdapter(getSupportFragmentManager());
            peopleSubCategoryPagerAdapter.setShelf(shelves.get("01"));
            peopleCategoryName.setText(shelves.get("01").getCategoryName());
            viewPager2.setAdapter(peopleSubCategoryPagerAdapter);
            // The people pager stays hidden until the people shelf is chosen or is the only shelf.
            viewPager2.setVisibility(View.GONE);
            peopleCategoryAdapter = new ProductCategoryAdapter2(ProductShelfActivity.this, shelves.get("01"));
            peopleCategoryGrid.setAdapter(peopleCategoryAdapter);
            peopleCategoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            peopleCategoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String sub = shelves.get("01").getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab),
                            "2030201", "产品-产品货架-分类加号-人群-内容", sub);
                    productShelfLayout.setVisibility(View.VISIBLE);
                    categoryScroll.setVisibility(View.GONE);
                    setCategoryPanelOpen(false);
                    // Position is read after the panel closes here, unlike the category listener;
                    // closing the panel does not move the strip, so the value is the same.
                    int pos = pagerTabStrip.getCurrentPosition();
                    if (categoryType == 12 && pos == position) {
                        return;
                    }
                    if (categoryType != 12) {
                        categoryType = 12;
                        layoutState = 1;
                        viewPager.setVisibility(View.GONE);
                        viewPager2.setVisibility(View.VISIBLE);
                        pagerTabStrip.setViewPager(viewPager2);
                    }
                    pagerTabStrip.setCurrentItem(position);
                    resetSortHeaders();
                    // 刷新数据
                    setCurrentFragmentFlag(false);
                }
            });
        }

        // The strip starts on the category pager, which matches the default categoryType 11. With
        // only the people shelf loaded it starts on the people pager with type 12.
        if (shelves.size() > 0) {
            // Example: a response with only status "01" sets type 12, shows viewPager2 and binds
            // the strip to it; any response containing "02" binds viewPager.
            if (shelves.get("02") == null && shelves.get("01") != null) {
                categoryType = 12;
                viewPager.setVisibility(View.GONE);
                viewPager2.setVisibility(View.VISIBLE);
                pagerTabStrip.setViewPager(viewPager2);
            } else {
                pagerTabStrip.setViewPager(viewPager);
            }
        }
    }

    /**
     * 解析http回来的货架json信息
     *
     */
    public final void parseShelfJson(String response) {
        // An empty response returns early and leaves the current shelves untouched.
        if (StringUtils2.isEmpty(response)) {
            return;
        }
        ProductShelfBean shelf;
        // Cleared before parsing so a reload replaces old data; a JSON error partway through
        // leaves only the shelves parsed so far.
        shelves.clear();
        JSONArray dataArray;
        try {
            JSONObject object = new JSONObject(response);
            // getJSONArray throws JSONException when "data", or later "subCategory", is missing or
            // not an array, which ends in the catch that closes the screen.
            dataArray = object.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                shelf = new ProductShelfBean();
                // An element that is not a JSON object fails this cast with ClassCastException,
                // which the catch below does not handle.
                JSONObject shelfJson = (JSONObject) dataArray.opt(i);
                shelf.setCategoryName(shelfJson.optString("categoryName"));
                shelf.setStatus(shelfJson.optString("status"));
                shelf.setId(shelfJson.optString("id"));
                JSONArray subCategoryArray = shelfJson.getJSONArray("subCategory");
                // A synthetic "全部" entry with empty ids is prepended only when the shelf has sub
                // categories. Example: three server sub categories give four entries, "全部" at
                // index 0, so tab 1 is the first server entry.
                if (subCategoryArray.length() > 0) {
                    SubCategoryBean bean = new SubCategoryBean();
                    bean.setName("全部");
                    bean.setId("");
                    bean.setShelfId("");
                    shelf.getSubCategoryList().add(bean);
                }
                for (int k = 0; k < subCategoryArray.length(); k++) {
                    SubCategoryBean bean = new SubCategoryBean();
                    JSONObject subCategoryJson = (JSONObject) subCategoryArray.opt(k);
                    bean.setName(subCategoryJson.optString("category"));
                    bean.setId(subCategoryJson.optString("id"));
                    // Each real entry records its shelf's status as shelfId.
                    bean.setShelfId(shelfJson.optString("status"));
                    shelf.getSubCategoryList().add(bean);
                }
                // Keyed by status, so two shelves with the same status leave only the later one.
                shelves.put(shelf.getStatus(), shelf);
            }
        } catch (JSONException e) {
            // Parse failures are logged and shown as a toast, and the activity is closed.
            Logger2.logInfo("货架数据异常！");
            e.printStackTrace();
            Toast.makeText(this, "货架数据异常！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 排序，搜索状态下按关键字过滤后排序
     *
     */
    public final void searchOrSortProducts(String key, String order) {
        // Both paths target the fragment at the strip's current position.
        int pos = pagerTabStrip.getCurrentPosition();
        if (searching) {
            filterFragmentByKeyword(et_search.getText().toString().trim(), key, order, pos);
        } else {
            sortFragmentItems(key, order, pos);
        }
    }

    /**
     * 通过关键字过滤商品/人群列表数据
     *
     */
    public final void filterFragmentByKeyword(String keyword, String key, String order, int index) {
        // A blank keyword does nothing, so a sort tap during search with an empty box has no
        // effect beyond the header change.
        if (StringUtils2.isEmpty(keyword)) {
            return;
        }
        CategoryProductFragment fragment = getCurrentFragment(index);
        if (fragment != null) {
            fragment.applySearch(keyword, key, order);
        }
    }

    /**
     * 对商品/人群的列表数据进行排序
     *
     */
    public final void sortFragmentItems(String key, String order, int index) {
        // Skips silently when the current page's fragment is not instantiated.
        CategoryProductFragment fragment = getCurrentFragment(index);
        if (fragment != null) {
            fragment.applySort(key, order);
        }
    }

    /**
     * 搜索商品
     */
    public final void triggerSearchNow() {
        // Shows the result pager and hides the panel, category-add bar and category bar before
        // searching.
        categoryScroll.setVisibility(View.GONE);
        productShelfLayout.setVisibility(View.VISIBLE);
        categoryAddLayout.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);
        searchCurrentFragment();
    }

    public final void searchCurrentFragment() {
        // Blank input is ignored, which is also why clearing the box does not trigger a search.
        String keyWord = et_search.getText().toString().trim();
        if (StringUtils2.isEmpty(keyWord)) {
            return;
        }

        int index = pagerTabStrip.getCurrentPosition();
        CategoryProductFragment fragment = getCurrentFragment(index);
        if (fragment != null) {
            fragment.searchKeyword(keyWord);
        }
    }

    /**
     * refreshData receives true from the cancel and back paths and false after a grid pick.
     */
    public final void setCurrentFragmentFlag(boolean isLeftItemClick) {
        int index = pagerTabStrip.getCurrentPosition();
        CategoryProductFragment fragment = getCurrentFragment(index);
        if (fragment != null) {
            fragment.refreshData(isLeftItemClick);
        }
    }

    public final CategoryProductFragment getCurrentFragment(int index) {
        // Any categoryType other than 11 or 12 yields null, which every caller checks.
        if (categoryType == 11) {
            return findFragmentByTag(R.id.view_pager, index);
        } else if (categoryType == 12) {
            return findFragmentByTag(R.id.view_pager2, index);
        }
        return null;
    }

    public final CategoryProductFragment findFragmentByTag(int viewPagerId, int index) {
        String tag = getFragmentTag(viewPagerId, index);
        // The manager holds fragments only for pages the pager has instantiated, so a distant tab
        // returns null; a fragment of another type under this tag would fail the cast.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return (CategoryProductFragment) fragment;
    }

    public static String getFragmentTag(int viewPagerId, long fragmentPosition) {
        // Example: position 3 in the pager with id R.id.view_pager gives the prefix, that id, ":"
        // and 3. SubCategoryPagerAdapter keeps FragmentPagerAdapter's default item id, which is
        // the position, so this matches the adapter's own tag.
        return FRAGMENT_SWITCHER_PREFIX + viewPagerId + ":" + fragmentPosition;
    }

    /**
     * 方法的功能：初始化布局
     */
    public final void initView() {
        emptyView = findViewById(R.id.base_empty);
        productShelfLayout = findViewById(R.id.ll_product_shelf);
        categoryAddLayout = findViewById(R.id.rl_category_add);
        categoryScroll = findViewById(R.id.sv_category_customize);
        sortPopularityLayout = findViewById(R.id.rl_sort_popularity);
        sortSalesLayout = findViewById(R.id.rl_sort_sales);
        sortPriceLayout = findViewById(R.id.rl_sort_price);
        categoryAddButton = findViewById(R.id.btn_category_add);
        categoryLayout = findViewById(R.id.category_layout);
        sortLayout = findViewById(R.id.sort_layout);
        categoryDivider = findViewById(R.id.divider_category1);
        sortPopularityText = findViewById(R.id.tv_sort_popularity);
        sortSalesText = findViewById(R.id.tv_sort_sales);
        sortPriceText = findViewById(R.id.tv_sort_price);
        subCategoryName = findViewById(R.id.tv_category_name_1);
        peopleCategoryName = findViewById(R.id.tv_category_name_2);
        categoryAddIcon = findViewById(R.id.iv_category_add);
        sortPopularityIcon = findViewById(R.id.iv_sort_popularity);
        sortSalesIcon = findViewById(R.id.iv_sort_sales);
        sortPriceIcon = findViewById(R.id.iv_sort_price);
        subCategoryGrid = findViewById(R.id.gv_product_category);
        peopleCategoryGrid = findViewById(R.id.gv_people_category);
        categoryAddDivider = findViewById(R.id.divider_category_add);
        pagerTabStrip = findViewById(R.id.category_strip);
        pagerTabStrip.setTextWidth(65);
        viewPager = findViewById(R.id.view_pager);
        viewPager2 = findViewById(R.id.view_pager2);
        clearIcon = findViewById(R.id.clear_icon);

        sortPopularityLayout.setOnClickListener(this);
        sortSalesLayout.setOnClickListener(this);
        sortPriceLayout.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        // The category-add bar and sort bar stay hidden until showCategories runs with loaded
        // data.
        categoryAddLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        categoryAddButton.setOnClickListener(this);
        productShelfLayout.setVisibility(View.VISIBLE);
        categoryScroll.setVisibility(View.GONE);
        categoryScroll.setVerticalScrollBarEnabled(false);
        layoutState = 1;
        // Sets the initial header look and empty sort state.
        resetSortHeaders();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Also accepts IME_NULL, the action id delivered for an enter key press, so both
                // the search key and enter start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // Blank text consumes the action but changes nothing.
                    if (StringUtils2.isEmpty(et_search.getText().toString().trim())) {
                        // 简单处理空关键字直接返回
                        return true;
                    }
                    setRightBtnText("取消");
                    resetSortHeaders();
                    searchMode = 22;

                    // Closes the customize panel so the result pager is visible during the search.
                    if (layoutState == 2) {
                        layoutState = 1;
                        categoryScroll.setVisibility(View.GONE);
                        productShelfLayout.setVisibility(View.VISIBLE);
                    }
                    categoryLayout.setVisibility(View.GONE);
                    searchCurrentFragment();
                    InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    if (layoutState == 2) {
                        productShelfLayout.setVisibility(View.GONE);
                        categoryScroll.setVisibility(View.VISIBLE);
                    } else {
                        productShelfLayout.setVisibility(View.VISIBLE);
                        categoryScroll.setVisibility(View.GONE);
                    }
                    return true;
                }
                return false;
            }
        });
        pagerTabStrip.setOnCategoryPageListener(new CategoryTabStrip.OnCategoryPageListener() {
            @Override
            public void onPageScrollStarted(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // On selection the fragment loads lazily with false; on settling, below, it loads
                // with true after the sort headers reset.
                CategoryProductFragment fragment = getCurrentFragment(position);
                if (fragment != null) {
                    fragment.lazyLoad(false);
                }
                if (categoryType == 11) {
                    // Position indexes the active shelf's list; type 11 means "02" is present,
                    // because showCategories switches to 12 when only "01" exists.
                    String sub = shelves.get("02").getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab),
                            "20301", "产品-产品货架-产品tab标签", sub);
                } else if (categoryType == 12) {
                    String sub = shelves.get("01").getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab),
                            "20301", "产品-产品货架-产品tab标签", sub);
                }
            }

            @Override
            public void onPageReselected(int position) {

            }

            @Override
            public void onPageSettled(int position) {
                // Each settled page starts with neutral sort headers and an empty sort state.
                resetSortHeaders();
                CategoryProductFragment fragment = getCurrentFragment(position);
                if (fragment != null) {
                    fragment.lazyLoad(true);
                }
                if (categoryType == 11) {
                    String sub = shelves.get("02").getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab),
                            "20301", "产品-产品货架-产品tab标签", sub);
                } else if (categoryType == 12) {
                    String sub = shelves.get("01").getSubCategoryList().get(position).getName();
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab),
                            "20301", "产品-产品货架-产品tab标签", sub);
                }
            }
        });
        et_search.addOnLayoutChangeListener(new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                // The cursor shows only while the keyboard is up; the clear icon needs both the
                // keyboard up and text in the box.
                et_search.setCursorVisible(keyboardVisible);
                if(et_search.length() > 0) {
                    clearIcon.setVisibility(keyboardVisible ? View.VISIBLE : View.GONE);
                }else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Grid adapter over one shelf's sub categories for the customize panel; a cell's position
     * equals its tab index.
     */
    public static class ProductCategoryAdapter2 extends BaseAdapter {
        public ProductShelfBean mShelf;
        /**
         * -1 means no cell is highlighted.
         */
        public int selectedPosition = -1;
        public LayoutInflater inflater;

        public ProductCategoryAdapter2(Context context, ProductShelfBean shelf) {
            this.mShelf = shelf;
            inflater = LayoutInflater.from(context);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getCount() {
            return this.mShelf.getSubCategoryList().size();
        }

        @Override
        public Object getItem(int position) {
            return this.mShelf.getSubCategoryList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is ignored, so a pressed
            // state never carries over to another cell.
            convertView = inflater.inflate(R.layout.item_product_category, null);
            TextView textView = convertView.findViewById(R.id.tv_gridView_item);
            textView.setText(mShelf.getSubCategoryList().get(position).getName());
            if (position == selectedPosition) {
                // The selected cell is marked only through its pressed state.
                textView.setPressed(true);
            }
            return convertView;
        }
    }

    /**
     * Pager over one shelf: one page per sub category, titled by its name; setShelf must be called
     * before the pager uses it.
     */
    public class SubCategoryPagerAdapter extends FragmentPagerAdapter {
        public final List<String> titles = new ArrayList<>();
        public ProductShelfBean shelf;

        public SubCategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setShelf(ProductShelfBean shelf) {
            this.shelf = shelf;
            // Titles are rebuilt from the shelf's list, including "全部", keeping the count and
            // titles aligned with the grid.
            titles.clear();
            for (int i = 0; i < shelf.getSubCategoryList().size(); i++) {
                titles.add(shelf.getSubCategoryList().get(i).getName());
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the whole shelf as the parcelable "bean"; FragmentPagerAdapter calls
            // getItem only when no fragment with that page's tag exists yet.
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", shelf);
            CategoryProductFragment fragment = CategoryProductFragment.newInstance(bundle);
            // the page's sub category, read by the fragment's first request
            fragment.setSubCategoryIndex(position);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed with the search box to SearchBarController before normal dispatch,
        // and the super result is returned so views still receive it.
        SearchBarController.hideKeyboardIfOutside(ev, searchBox);
        return super.dispatchTouchEvent(ev);
    }

    public final void updateSearchMode() {
        // Blank text or the literal "取消" gives 22, the literal "搜索" gives 21, and any other text
        // leaves searchMode unchanged.
        if (StringUtils2.isEmpty(et_search.getText().toString().trim())) {
            searchMode = 22;
        } else if (et_search.getText().toString().trim().equals("取消")) {
            searchMode = 22;
        } else if (et_search.getText().toString().trim().equals("搜索")) {
            searchMode = 21;
        }
    }
}
