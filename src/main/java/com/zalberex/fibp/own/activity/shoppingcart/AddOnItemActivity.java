/*
 * Shows a two-column grid of add-on products below a row of price-range tags, reached through an
 * ARouter route with the activity id, scope and type passed as intent extras. onCreate builds the
 * tags, reads the extras, adds the spacing decoration and starts a first load.
 * createLayoutManager, createAdapter and loadDataPage are overrides of CMURecycleActivity that
 * supply the grid's layout, its adapter and page loading. A tag click stores its bounds in
 * priceMin and priceMax. ItemSpacingDecoration queries the adapter to give each cell its left or
 * right gap.
 */
package com.zalberex.fibp.own.activity.shoppingcart;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.shoppingcart.adapter.AddOnItemAdapter;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.taglayout.FlowLayout;
import com.zalberex.fibp.widget.taglayout.TagFlowLayout;

import app.widget.tag.TagAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/add_on")
public class AddOnItemActivity extends CMURecycleActivity {
    public TagFlowLayout tag_layout;
    public AddOnItemAdapter productAdapter;
    /**
     * Read from the intent in onCreate; getStringExtra returns null for a missing extra, so each
     * of these can be null.
     */
    public String activityId,activityType,activityScope;
    /**
     * Pixel sizes taken from dimension resources in onCreate before the decoration is added,
     * because getItemOffsets reads both of them.
     */
    public int edgeSpacing;
    public int innerSpacing;
    @Override
    public void loadDataPage(int page_index, boolean isRefresh) {
        reloadData(page_index, isRefresh);
    }

    public final void reloadData(int page, boolean isRefresh) {
        setupRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edgeSpacing = getResources().getDimensionPixelSize(R.dimen.plus_px_24); // 两边间距
        innerSpacing = getResources().getDimensionPixelSize(R.dimen.plus_px_18); // 中间间距
        setTitleTxt("凑单区");
        setBottomDividerVisible(false);
        // Held in a local that the tag adapter's createTagView captures, so each tag is inflated
        // with this activity's inflater.
        LayoutInflater mInflater = LayoutInflater.from(this);
        tag_layout = findViewById(R.id.tag_layout);
        // The labels are only displayed, never parsed, so editing a label's text does not change
        // the bounds that the click listener sets.
        List<String> priceRanges = new ArrayList<>();
        priceRanges.add("全部");
        priceRanges.add("0-50");
        priceRanges.add("50-200");
        priceRanges.add("200以上");
        TagAdapter tagAdapter = new TagAdapter<String>(priceRanges) {
            @Override
            public View createTagView(FlowLayout parent, int position, String data) {
                // One price range a tag; the chosen one in the theme blue.
                TextView tag = (TextView) mInflater.inflate(R.layout.item_shopping_tag, parent, false);
                tag.setText(data);
                return tag;
            }

            @Override
            public void onSelected(int position, View view) {
                ((TextView) view).setTextColor(Color.parseColor("#3779ff"));
            }

            @Override
            public void onUnSelected(int position, View view) {
                ((TextView) view).setTextColor(Color.parseColor("#333333"));
            }
        };
        // Marks position 0 as chosen before the adapter is attached, so the first render shows it
        // selected, matching the 0, 0 defaults of priceMin and priceMax.
        tagAdapter.setSelected(0);
        tag_layout.setAdapter(tagAdapter);
        tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag positions must stay in the same order as priceRanges. A value of 0 in priceMax
                // means no upper bound: "200以上" gives min 200, max 0, and "全部" gives 0, 0.
                switch (position) {
                    // A position outside 0 to 3 matches no case, so the previous bounds stay in
                    // place.
                    case 0:
                        priceMin = 0;
                        priceMax = 0;
                        break;
                    case 1:
                        priceMin = 0;
                        priceMax = 50;
                        break;
                    case 2:
                        priceMin = 50;
                        priceMax = 200;
                        break;
                    case 3:
                        priceMin = 200;
                        priceMax = 0;
                        break;
                }
                return false;
            }
        });

        activityId = getIntent().getStringExtra("key_activity_id");
        activityScope = getIntent().getStringExtra("key_activity_scope");
        activityType = getIntent().getStringExtra("key_activity_type");
        // productAdapter is assigned in createAdapter. That must have happened before this point, or the
        // decoration and the listener call below throw NullPointerException.
        addItemDecoration(new ItemSpacingDecoration());
        // The first load runs only after the extras are read and the decoration is attached.
        reloadData(0, false);
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }
    /**
     * A non-static inner class, so it can reach productAdapter and the spacing fields of the
     * enclosing activity.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // This is the adapter position, with any header counted, and the parity test below
            // uses it as is.
            int i = parent.getChildLayoutPosition(view);
            boolean fixedViewType = productAdapter.isFixedViewType(productAdapter.getItemViewType(i));
            if (fixedViewType) {
                // header / footer 忽略
                outRect.set(0, 0, 0, 0);
            } else {
                // Treats position i as column i % 2, which holds only when no fixed view comes
                // before the products. With edgeSpacing 24 and innerSpacing 18, a left cell gets
                // 24 on its left and 9 on its right, and a right cell gets 9 and 24, so the two
                // cells sit 18 apart.
                if (i % 2 == 0) {
                    // 左列
                    outRect.set(edgeSpacing, 0, innerSpacing / 2, 0);
                } else {
                    // 右列
                    outRect.set(innerSpacing / 2, 0, edgeSpacing, 0);
                }
            }
        }
    }
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans, matching the two-column parity rule in ItemSpacingDecoration.
        return new GridLayoutManager(this, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addon_list;
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }
    public int priceMin,priceMax;

    @Override
    public BaseQuickAdapter createAdapter() {
        // Stores the adapter in the field as well as returning it, because onCreate and
        // ItemSpacingDecoration use productAdapter directly.
        productAdapter = new AddOnItemAdapter(R.layout.item_add_on_product);
        return productAdapter;
    }
}
