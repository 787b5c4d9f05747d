/*
 * Forwards the refresh gesture of an EasyRefreshLayout to SystemPermissionSettingActivity, which
 * rebuilds its permission list; load-more does nothing.
 */
package com.zalberex.fibp.own.activity;

import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;

/**
 *
 * CMU-CALLBACK 系统权限说明刷新接口回调
 * <ul>
 *     <li>刷新权限列表</li>
 * </ul>
 */
public class RefreshListener implements EasyRefreshLayout.RefreshListener {

    public final SystemPermissionSettingActivity activity;

    public RefreshListener(SystemPermissionSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh() {
        activity.loadPermissionState();
    }

    @Override public void onLoadMore() {

    }
}
