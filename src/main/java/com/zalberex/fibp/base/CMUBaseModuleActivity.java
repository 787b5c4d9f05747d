/*
 * Template base for module screens. onCreate sets the subclass layout, binds ButterKnife views,
 * then runs preInit, initView, initEvent and loadData in that order, so the bound fields are ready
 * before subclass code uses them. onDestroy releases the bindings, and the header's left button
 * acts as back.
 */
package com.zalberex.fibp.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalberex.fibp.retrofit.CmuNetService;

import app.net.ssl.ApiClient;

public abstract class CMUBaseModuleActivity extends CMUBaseActivity {
    public final String placeholderCode = "000000";
    public Unbinder butterKnifeUnbinder;

    public CMUBaseModuleActivity() {
    }

    public CmuNetService.Adapter getNetAdapter() {
        // Returns the adapter held by the ApiClient singleton.
        return ApiClient.getInstance().getAdapter();
    }

    public final void preInit() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void initEvent() {
    }

    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutId());
        this.butterKnifeUnbinder = ButterKnife.bind(this);
        this.preInit();
        this.initView();
        this.initEvent();
        this.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onCreate having failed before binding.
        if (this.butterKnifeUnbinder != null) {
            this.butterKnifeUnbinder.unbind();
        }

    }

    @Override
    public void onLeftClick(View view) {
        this.onBackPressed();
    }
}
