/*
 * Hosts the product-choice screen. It adds SelectHomeProductFragment on first creation, keeps a
 * confirm button showing the size of the static selectedProducts map against MAX_SELECTED, and
 * opens the review screen of all chosen products. The count is redrawn on creation, on every
 * resume, on each ProductMapHolder event from EventBus, and when the review screen returns.
 * Confirm goes through only with at most MAX_SELECTED chosen, then returns RESULT_OK. The activity
 * registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.zalberex.fibp.selectproduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.bean.ProductNewBean;

import app.product.select.ProductMapHolder;
import app.router.navigation.Router2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Choosing the products of the agent's own shelf (at most 10): the categories and their products
 * (SelectHomeProductFragment), the count chosen, and the review of all chosen products.
 */
@Route(path = "/product/select")
public class SelectHomeProductActivity extends CMUBaseActivity implements View.OnClickListener {
    /** The products chosen, by productId; every select-product screen reads and ticks into it. */
    public static HashMap<String, ProductNewBean> selectedProducts = ProductMapHolder.selected();
    /**
     * The upper limit checked on confirm and shown as the second number of the count.
     */
    public static final int MAX_SELECTED = 10;
    /**
     * Request code of the review screen. onActivityResult matches on it alone, whatever the result
     * code.
     */
    static final int REQUEST_ALL_SELECTED = 100;

    public TextView confirmView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_home_product);
        setTitleTxt("选择产品");
        confirmView = (TextView) findViewById(R.id.tv_select_home_confirm);
        confirmView.setOnClickListener(this);
        findViewById(R.id.tv_select_home_all).setOnClickListener(this);
        // On a recreation the fragment manager brings back the fragment it had, so adding another
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            // the screen's extras (a category_name, if one was asked for) are the fragment's arguments
            SelectHomeProductFragment fragment = new SelectHomeProductFragment();
            // Passes a copy of the extras, or an empty Bundle when there are none, so the fragment
            // never gets null arguments.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.select_home_container, fragment).commit();
        }
        registerEventBus(this);
        showCount();
    }

    public void showCount() {
        // For example, three chosen products read "确定（3/10)".
        confirmView.setText("确定（" + selectedProducts.size() + "/" + MAX_SELECTED + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ProductMapHolder holder) {
        showCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        showCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_home_all) {
            Router2.getInstance().build("/product/allSelect").navigate(this, REQUEST_ALL_SELECTED);
        } else if (id == R.id.tv_select_home_confirm) {
            // Only more than MAX_SELECTED is refused, so exactly 10 passes, and so does zero.
            if (selectedProducts.size() > MAX_SELECTED) {
                showToast("最多选择" + MAX_SELECTED + "个产品", 2000);
                return;
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALL_SELECTED) {
            showCount();
            // Posting also reaches this activity's own onGetMessage, so the count is drawn once
            // more along with every other subscriber's refresh.
            EventBus.getDefault().post(new ProductMapHolder());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusRegisted(this)) {
            unregisterEventBus(this);
        }
    }
}
