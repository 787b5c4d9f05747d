/*
 * Shows a review list of the products chosen so far, built from the shared selectedProducts map of
 * SelectHomeProductActivity and drawn by SelectProductCategoryAdapter with ProductMapHolder as its
 * item helper. The confirm button ends the screen through finish, and finish both posts a
 * ProductMapHolder event on EventBus and sets RESULT_OK, so subscribers and the opener recount
 * whatever was unticked here.
 */
package com.zalberex.fibp.selectproduct;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.bean.ProductNewBean;

import app.product.select.ProductMapHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All the products chosen so far, each with its tick: unticking one takes it out of the choice.
 * Leaving reports RESULT_OK so the opener recounts.
 */
@Route(path = "/product/allSelect")
public class SelectAllProductActivity extends CMUBaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public TextView confirmView;
    public SelectProductCategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_all_product);
        setTitleTxt("已选产品");
        recyclerView = (RecyclerView) findViewById(R.id.rv_all_selected);
        confirmView = (TextView) findViewById(R.id.tv_all_selected_confirm);
        confirmView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectProductCategoryAdapter(null, this);
        adapter.itemHelper = ProductMapHolder.getInstance();
        // The map's values are copied into a new list once, here, and nothing in this class
        // rebuilds the list from the map, so it is a snapshot of the choice at opening.
        List<ProductNewBean> chosen = new ArrayList<>(SelectHomeProductActivity.selectedProducts.values());
        adapter.setNewData(chosen);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_selected_confirm) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Any exit that calls finish posts this event and sets RESULT_OK, so the result is the
        // same however the screen is left. The event reaches subscribers such as
        // SelectHomeProductActivity.onGetMessage, which redraws its count.
        EventBus.getDefault().post(new ProductMapHolder());
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
