/*
 * Lists six system permission groups, each with a label, a description and whether the app holds
 * it, and sends a tapped row to the matching system settings screen. The three arrays are parallel
 * and are read by the same index. The list is rebuilt in onResume, so coming back from the
 * settings screen shows the new state. Pull-to-refresh is switched off on the layout.
 */
package com.zalberex.fibp.own.activity;

import java.util.ArrayList;
import com.zalberex.fibp.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;

import app.search.StringUtils2;
import f.g.a.l0.a.adapter.PermissionAdapter;
import app.finance.model.PermissionItem;
import app.permission.PermissionGroups;

import java.util.List;

/**
 * CMU-ACTIVITY 系统权限说明
 * <ul>
 *     <li>系统权限状态展示</li>
 *     <li>设置页面点击事件</li>
 * </ul>
 */
@Route(path = "/set/system_permission")
public class SystemPermissionSettingActivity extends CMUBaseActivity {
    // 系统权限
    public String[] permissionNames = new String[] {
            PermissionGroups.locationPermissions[0], PermissionGroups.cameraPermissions[0], PermissionGroups.storagePermissions[0],
            PermissionGroups.microphonePermissions[0], PermissionGroups.phonePermissions[0], PermissionGroups.calendarPermissions[0]
    };
    /**
     * Labels and descriptions must keep the order of permissionNames, since loadPermissionState
     * pairs them by index and openPermissionSettings treats position 0 as location.
     */
    public String[] permissionLabels = new String[] { "位置", "拍照", "照片", "麦克风", "电话", "日历" };
    public String[] permissionDescriptions = new String[] { "根据您的地理位置提供活动等个性化服务",
            "便于您使用二维码扫描、拍照、人脸识别功能", "便于您上传图片和文件保存的功能", "用于使用音频业务", "用于拨打电话、联系客服等场景",
            "用于提醒或预约活动、直播视频等场景" };
    public List<PermissionItem> permissionList;
    public PermissionAdapter permissionAdapter;
    public RecyclerView recyclerView;
    public EasyRefreshLayout refreshLayout;

    /**
     * [初始化页面]
     * @现象描述: NA
     * @用户操作: 进入设置-系统权限说明
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_permission);
        setTitleTxt("系统权限说明");
        recyclerView = findViewById(R.id.rv_system_permission);
        refreshLayout = findViewById(R.id.erl_system_permission);
        refreshLayout.setEnablePullToRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        permissionList = new ArrayList<>();
        // The adapter starts with an empty list, and onResume fills it after onCreate.
        permissionAdapter = new PermissionAdapter(this, permissionList);
        // Row taps arrive with the row position and go to openPermissionSettings.
        permissionAdapter.setListener(this::onPermissionResult);
        recyclerView.setAdapter(permissionAdapter);
    }

    /*
        设置点击事件
     */
    @Override public void onLeftClick(View v) {
        finish();
    }

    /**
     * [页面激活时]
     * @现象描述: NA
     * @用户操作: 进入设置-系统权限说明
     */
    @Override public void onResume() {
        super.onResume();
        // Runs on the first show and on every return to the screen, which picks up changes made in
        // system settings.
        loadPermissionState();
    }

    /**
     * 加载权限列表
     */
    public final void loadPermissionState() {
        // A fresh list is built on each call and passed to the adapter through setItems.
        permissionList = new ArrayList<>();
        for (int i = 0; i < permissionNames.length; i++) {
            // Only the first permission of each group is checked, e.g. the location row counts as
            // open when locationPermissions[0] is granted.
            boolean open = ContextCompat.checkSelfPermission(this, permissionNames[i]) == PackageManager.PERMISSION_GRANTED;
            permissionList.add(new PermissionItem(permissionLabels[i], permissionDescriptions[i], open));
        }
        permissionAdapter.setItems(permissionList);
    }

    private void openPermissionSettings(int position) {
        switch (position) {
            case 0:
                // 去设置页面打开权限
                StringUtils2.openLocationSettings(this);
                break;
            // Positions 1 to 5 all open the app's detail settings page.
            default:
                // 打开应用详情设置页
                openAppDetailSettings(this);
        }
    }

    // 点击不同权限
    public void onPermissionResult(int position) {
        openPermissionSettings(position);
    }
}
