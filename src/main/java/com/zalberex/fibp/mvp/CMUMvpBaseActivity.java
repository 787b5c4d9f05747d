/*
 * Base activity that sets up a presenter and a layout in a fixed order in onCreate. The order is
 * createPresenter, then the layout from getLayoutId, then ButterKnife binding, then the initView,
 * initEvent and initData hooks, so those hooks see bound views. On destroy the presenter is
 * detached and cleared. EventBus registration checks the subscriber's current state first, so
 * repeated register or unregister calls change nothing.
 */
package com.zalberex.fibp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zalberex.fibp.base.CMUBaseActivity;

import org.greenrobot.eventbus.EventBus;

import app.base.Presenter;

public abstract class CMUMvpBaseActivity<T extends Presenter> extends CMUBaseActivity {

    public T presenter;
    public Activity activity;

    public abstract T createPresenter();

    public abstract int getLayoutId();

    public void initData() {
    }

    public void initView() {
    }

    public void initEvent() {
    }

    @Override
    public void registerEventBus(Object subscribe) {
        // EventBus rejects a subscriber that is already registered, so the check makes a second
        // call for the same object do nothing.
        if (!isEventBusRegisted(subscribe)) {
            EventBus.getDefault().register(subscribe);
        }
    }

    @Override
    public void unregisterEventBus(Object subscribe) {
        if (isEventBusRegisted(subscribe)) {
            EventBus.getDefault().unregister(subscribe);
        }
    }

    @Override
    public boolean isEventBusRegisted(Object o) {
        return EventBus.getDefault().isRegistered(o);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        presenter = createPresenter();
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers createPresenter returning null; clearing the field drops the
        // presenter after it is detached.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // The left title button closes the screen after the base handling runs.
        finish();
    }
}
