/*
 * Extends SearchActivity at the route "/product/search" with a sort banner of three columns (time,
 * sales, price) added to searchLayout, and shows results in a CategoryProductFragment.
 * onTextChanged2 stores non-empty input as the keyword. onLoadingStart then shows the banner,
 * replaces the fragment with a fresh one for that keyword and resets the sort state. Clicking a
 * column calls the fragment's applySearch with a field name and a direction flag, while sortField
 * and sortOrder remember the active column and direction between clicks. onLoadingEnd and
 * onHistoryCleared hide the banner again.
 */
package com.zalberex.fibp.main.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ProductShelfBean;

import app.search.StringUtils2;
import app.gallery.card.CategoryProductFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/product/search")
public class ProductSearchActivity extends SearchActivity {


    /**
     * Replaced by showProductList each time; the sort clicks send their queries to whichever
     * instance is current.
     */
    public CategoryProductFragment productFragment;
    /**
     * Last non-empty input; clearing the field keeps the previous keyword.
     */
    public String keyword;


    //banner
    public View sortBanner;
    //时间，销量，价格
    public RelativeLayout timeSortLayout, salesSortLayout, priceSortLayout;
    public TextView timeSortText, salesSortText, priceSortText;
    public ImageView timeSortIcon, salesSortIcon, priceSortIcon;
    //排序文字和图标列表
    public List<TextView> sortTexts = new ArrayList<>();
    public List<ImageView> sortIcons = new ArrayList<>();

    //默认排序
    public int sortOrder;
    /**
     * sortField is the active column (0 time, 1 sales, 2 price). sortOrder 1 goes with the down
     * icon and applySearch flag "0"; sortOrder 0 goes with the up icon and flag "1", and is also
     * the value after a reset.
     */
    public int sortField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateSortBanner();
    }


    /**
     * Icons are compared by reference. Passing null resets every icon to the default. Otherwise
     * the matching icon shows up for type 0 or down for type 1, and any other type leaves it
     * unchanged while the rest reset.
     */
    public final void updateSortIcons(ImageView imageView, int type) {
        for (ImageView mImageView : sortIcons) {
            if (mImageView == imageView) {
                if (type == 0) {
                    mImageView.setImageResource(R.mipmap.icon_sort_up);
                } else if (type == 1) {
                    mImageView.setImageResource(R.mipmap.icon_sort_down);
                }
            } else {
                mImageView.setImageResource(R.mipmap.icon_sort_default);
            }
        }

    }

    /**
     * Passing null dims every column; otherwise only the matching text gets the darker color.
     */
    public final void updateSortTexts(TextView textView) {
        for (TextView mTextView : sortTexts) {
            if (mTextView == textView) {
                mTextView.setTextColor(getResources().getColor(R.color.color_85000000));
            } else {
                mTextView.setTextColor(getResources().getColor(R.color.color_45000000));
            }
        }

    }


    /**
     * Inflates the banner first if it does not exist yet, so calling this before inflation is
     * allowed.
     */
    public final void showSortBanner() {
        if (sortBanner == null) {
            inflateSortBanner();
        }
        sortBanner.setVisibility(View.VISIBLE);
    }

    public final void hideSortBanner() {
        if (sortBanner != null) {
            sortBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fragment for the "全部" category with an empty id, mode 1 and the current keyword.
     * Resetting sortField and sortOrder afterwards means the first click on any column takes the
     * down direction.
     */
    public final void showProductList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        ProductShelfBean item = new ProductShelfBean();
        item.setCategoryName("全部");
        item.setId("");
        bundle.putParcelable("bean", item);
        bundle.putInt("mode", 1);
        bundle.putString("keyWord", keyword);
        productFragment = CategoryProductFragment.newInstance(bundle);
        ft.replace(R.id.fragment_container, productFragment);
        ft.commit();
        sortOrder = 0;
        sortField = 0;
        updateSortTexts(null);
        updateSortIcons(null, 0);

    }

    /**
     * Left empty because results are shown by the fragment, not by this activity.
     */
    @Override
    public void onResultsLoaded(List result) {

    }

    @SuppressLint("InflateParams")
    public final void inflateSortBanner() {
        // Inflated without a parent, so the banner root's own layout attributes are not applied;
        // addView then gives it searchLayout's default params.
        sortBanner = getLayoutInflater().inflate(R.layout.banner_product_sort, null);
        searchLayout.addView(sortBanner);
        sortBanner.setVisibility(View.GONE);

        timeSortLayout = (RelativeLayout) sortBanner.findViewById(R.id.rl_sort_time);
        salesSortLayout = (RelativeLayout) sortBanner.findViewById(R.id.rl_sort_sales);
        priceSortLayout = (RelativeLayout) sortBanner.findViewById(R.id.rl_sort_price);
        timeSortText = (TextView) sortBanner.findViewById(R.id.tv_sort_time);
        salesSortText = (TextView) sortBanner.findViewById(R.id.tv_sort_sales);
        priceSortText = (TextView) sortBanner.findViewById(R.id.tv_sort_price);
        timeSortIcon = (ImageView) sortBanner.findViewById(R.id.iv_sort_time);
        salesSortIcon = (ImageView) sortBanner.findViewById(R.id.iv_sort_sales);
        priceSortIcon = (ImageView) sortBanner.findViewById(R.id.iv_sort_price);
        // Column clicks come back to this activity's onClick, which lets the superclass see them
        // first.
        timeSortLayout.setOnClickListener(this);
        salesSortLayout.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        // The icon and text lists follow the same column order, and each call to this method
        // appends to them.
        sortIcons.add(timeSortIcon);
        sortIcons.add(salesSortIcon);
        sortIcons.add(priceSortIcon);
        sortTexts.add(timeSortText);
        sortTexts.add(salesSortText);
        sortTexts.add(priceSortText);
    }

    @Override
    public void onTextChanged2(String inputText) {
        super.onTextChanged2(inputText);
        // Empty input does not overwrite the keyword, so a search after clearing still uses the
        // previous term.
        if (!StringUtils2.isEmpty(inputText)) {
            keyword = inputText;
        }
    }

    @Override
    public void onLoadingStart() {
        // Old result views are cleared before the banner and a fresh fragment are shown; the sort
        // display is then reset to match the new, unsorted list.
        clearResultViews();
        showSortBanner();
        showProductList();
        updateSortTexts(null);
        updateSortIcons(null, 0);
    }

    @Override
    public void onLoadingEnd() {
        super.onLoadingEnd();
        updateSortTexts(null);
        updateSortIcons(null, 0);
        // Resets the sort display before hiding the banner, so it reappears neutral next time.
        hideSortBanner();
    }

    @Override
    public void onHistoryCleared() {
        super.onHistoryCleared();
        hideSortBanner();
    }

    @Override
    public void onClick(View v) {
        // The superclass gets the click first, then only the three sort column ids are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_sort_time:
                // Clicking time from another column, or after a reset, takes the else branch:
                // order 1, down icon, flag "0". A second click finds order 1 and flips it to 0,
                // with the up icon and flag "1". A third click sees order 0 and takes the else
                // branch again, so repeated clicks alternate.
                if (sortField == 0 && sortOrder != 0) {
                    if (sortOrder == 1) {
                        sortOrder = 0;
                        updateSortIcons(timeSortIcon, 0);
                        productFragment.applySearch(keyword, "time", "1");
                    }
                } else {
                    sortOrder = 1;
                    updateSortIcons(timeSortIcon, 1);
                    productFragment.applySearch(keyword, "time", "0");
                }
                updateSortTexts(timeSortText);
                // sortField is updated only after the check above, so that check compares against
                // the previously active column.
                sortField = 0;
                break;
            case R.id.rl_sort_sales:
                // Same toggle as the time column, sending "saleNum" as the field.
                if (sortField == 1 && sortOrder != 0) {
                    if (sortOrder == 1) {
                        sortOrder = 0;
                        updateSortIcons(salesSortIcon, 0);
                        productFragment.applySearch(keyword, "saleNum", "1");
                    }
                } else {
                    sortOrder = 1;
                    updateSortIcons(salesSortIcon, 1);
                    productFragment.applySearch(keyword, "saleNum", "0");
                }
                updateSortTexts(salesSortText);
                sortField = 1;
                break;
            case R.id.rl_sort_price:
                // Same toggle as the time column, sending "price" as the field.
                if (sortField == 2 && sortOrder != 0) {
                    if (sortOrder == 1) {
                        sortOrder = 0;
                        updateSortIcons(priceSortIcon, 0);
                        productFragment.applySearch(keyword, "price", "1");
                    }
                } else {
                    sortOrder = 1;
                    updateSortIcons(priceSortIcon, 1);
                    productFragment.applySearch(keyword, "price", "0");
                }
                updateSortTexts(priceSortText);
                sortField = 2;
                break;
        }
    }
}
