/*
 * Lets the user pick an occupation in two levels and hands it back to the caller. initData builds
 * both grids and their name lists, reads any earlier occupation from the intent, then asks the
 * presenter for categories. showOccupyCategories fills the category grid and preselects the
 * category matching the text before "/". After a 200 ms delay, reloadPage fills the subtype grid
 * and preselects the text after "/". The save button reads both adapters' selected positions and
 * returns the subtype id plus "category/subtype" with result code 2.
 */
package com.zalberex.fibp.own.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.profile.model.OccupyCategory;

import app.ui.grid.SpacingDecoration;
import app.occupy.ui.OccupyAdapter;
import app.information.adapter.TagAdapter;
import app.profile.occupy.presenter.OccupyCategoryPresenter;
import app.profile.occupy.view.OccupyCategoryView;
import app.os.MainHandler;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/own/occupation_choose")
public class OwnOccupyActivity extends CMUMvpBaseActivity<OccupyCategoryPresenter> implements OccupyCategoryView {


    @BindView(R.id.rv_jobs)
    public RecyclerView rvJobs;
    @BindView(R.id.rv_item_jobs)
    public RecyclerView rv_Item_Jobs;


    public OccupyAdapter categoryAdapter;
    public TagAdapter itemAdapter;
    /**
     * Server data, set only in showOccupyCategories; reloadPage and onRightClick index into it
     * with adapter positions.
     */
    public List<OccupyCategory> categories;
    /**
     * The same list object the category adapter was built with; it is only refilled, never
     * reassigned after initRecyclerViews.
     */
    public List<String> categoryNames;
    public List<String> itemNames;
    /**
     * Earlier choice from the intent extra "occupation", in the "category/subtype" form that
     * findIndex splits; null when the extra is absent.
     */
    public String occupation;
    /**
     * Category index matched from occupation, or -1; the delayed reloadPage call reads it when it
     * fires.
     */
    public int selectedIndex;


    @Override
    public int getLayoutId() {
        // Shows the header's right button with its label before the layout id is returned.
        setShowRightBtn(true);
        setRightBtnText("保存");
        return R.layout.activity_occupation_filter;
    }

    @Override
    public OccupyCategoryPresenter createPresenter() {
        return new OccupyCategoryPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("职业筛选");
    }

    @Override
    public void onRightClick(View v) {

        int selectedCategory = categoryAdapter.getSelectedPosition();
        int selectedItem = itemAdapter.getSelectedPosition();

        // Only the subtype selection is checked; the category position is used as given.
        if (selectedItem == -1) {
            Toast.makeText(this, "请选择岗位", Toast.LENGTH_SHORT).show();
            return;
        }
        // The id returned is the subtype's id, not the category's.
        String categoryId = String.valueOf(categories.get(selectedCategory).getSecondOccupTypes().get(selectedItem).getId());
        String categoryName = categories.get(selectedCategory).getName();
        String selectedOccupation = categories.get(selectedCategory).getSecondOccupTypes().get(selectedItem).getName();


        Intent intent = new Intent();
        intent.putExtra("occupyId", categoryId);
        // Joined as "category/subtype", the same form findIndex parses from the occupation extra.
        intent.putExtra("occupyName", categoryName + "/" + selectedOccupation);
        setResult(2, intent);
        finish();
    }

    @Override
    public void showOccupyCategories(List<OccupyCategory> categories) {
        if (categories == null)
            return;
        this.categories = categories;
        List<String> categoryNames = new ArrayList<>();
        for (OccupyCategory category : categories) {
            categoryNames.add(category.getName());
        }
        // Refilled in place, keeping the list object passed to the category adapter in
        // initRecyclerViews.
        this.categoryNames.clear();
        this.categoryNames.addAll(categoryNames);

        // Example: occupation "Sales/Clerk" with names [Finance, Sales] gives 1. No match or no
        // occupation gives -1; the first category is then highlighted while selectedIndex stays
        // -1.
        int categoryIndex = findIndex(occupation, 0, categoryNames);
        selectedIndex = categoryIndex;
        categoryAdapter.setSelectedPosition(categoryIndex >= 0 ? categoryIndex : 0);
        categoryAdapter.notifyDataSetChanged();

        // The runnable reads selectedIndex when it runs, not now; with -1, reloadPage leaves the
        // subtype grid untouched.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadPage(selectedIndex, true);//更新岗位列表
            }
        }, 200);

    }

    @Override
    public void showMessage(String message) {
        showToast(message, 2000);
    }

    @Override
    public void initData() {
        super.initData();
        // The grids and lists must exist before categories arrive, since showOccupyCategories and
        // reloadPage write into them.
        initRecyclerViews();
        if (getIntent() != null) {
            // Read before the load starts so findIndex can match against it.
            occupation = getIntent().getStringExtra("occupation");
        }
        presenter.loadOccupyCategories();
    }


    /**
     * 根据原有的职业判断当前选中哪一个
     */
    public final int findIndex(String occupation, int type, List<String> strings) {
        // A null occupation gives -1. Type 0 compares the text before the first "/", type 1 the
        // text after it, so "A/B" with type 1 compares "B". Text without "/" gives -1.
        if (occupation != null && occupation.contains("/")) {
            String[] arr = occupation.split("/");
            for (int i = 0; i < strings.size(); i++) {
                if (arr[type].equals(strings.get(i)))
                    return i;
            }
        }
        return -1;
    }


    /**
     * 刷新具体的职业列表
     */
    @Override
    public void reloadPage(int position, boolean setDefault) {
        // Negative positions and positions past the loaded categories change nothing.
        if (position > -1) {
            List<String> items = new ArrayList<>();
            if (position < categories.size()) {
                OccupyCategory category = categories.get(position);
                for (int j = 0; j < category.getSecondOccupTypes().size(); j++) {
                    items.add(category.getSecondOccupTypes().get(j).getName());
                }
                itemNames.clear();
                itemNames.addAll(items);

                // With setDefault, the subtype matching the text after "/" is selected, or none
                // (-1) if absent. Without setDefault, the selection is always cleared.
                int selectedItem = findIndex(occupation, 1, items);
                if (setDefault)
                    itemAdapter.setSelectedPosition(selectedItem);
                else
                    itemAdapter.setSelectedPosition(-1);
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void initRecyclerViews() {
        rvJobs.setLayoutManager(new GridLayoutManager(this, 3));
        rvJobs.addItemDecoration(new SpacingDecoration(30));
        categoryNames = new ArrayList<>();
        categoryAdapter = new OccupyAdapter(categoryNames, this);
        rvJobs.setAdapter(categoryAdapter);


        rv_Item_Jobs.addItemDecoration(new SpacingDecoration(30));
        rv_Item_Jobs.setLayoutManager(new GridLayoutManager(this, 3));
        itemNames = new ArrayList<>();
        itemAdapter = new TagAdapter(this, itemNames);


        rv_Item_Jobs.setAdapter(itemAdapter);

        // Tapping a subtype only moves the highlight; the choice is read when save is pressed.
        itemAdapter.setOnTagClickListener(new TagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                itemAdapter.setSelectedPosition(position);
                itemAdapter.notifyDataSetChanged();
            }
        });

    }

}
