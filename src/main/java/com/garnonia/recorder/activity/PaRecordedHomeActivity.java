/*
 * Runs the home screen for the task lists: a ViewPager holding five list fragments under a fixed
 * TabLayout, a hidden prompt fragment, and the toolbar, menu and click handling. onCreate asks for
 * storage permission, starts log upload and reports a crash from the previous run. initView fills
 * mViewPager and the fragments list, which initData, switchTabs and updateTaskFragment read, so it
 * must run before them. A denied permission is tracked through the static PERMISSION_CODE_TYPE:
 * showPermissionDenyDialog stores the code, the settings button reuses it as a request code, and
 * onActivityResult checks again, reopening the dialog while anything is still denied. onNewIntent
 * reuses the running screen to switch tab and refresh every list.
 */
package com.garnonia.recorder.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.JumpRecordManager;
import com.telravo.common.util.AppLifecycleUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.widget.DrComplexDragView;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.adapter.DrViewPagerAdapter;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.bean.UpgradeInfo;
import com.garnonia.recorder.fragment.PaRecordBeforePromptFragment;
import com.garnonia.recorder.fragment.PaRecoredAlreadyRejectFragment;
import com.garnonia.recorder.fragment.PaRecoredFinishedFragment;
import com.garnonia.recorder.fragment.PaRecoredQualityingFragment;
import com.garnonia.recorder.fragment.PaRecoredStayRecordingFragment;
import com.garnonia.recorder.fragment.PaRecoredStayUploadFragment;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.LogUtil;
import com.garnonia.recorder.util.OcftUpgradeUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.log.AppLogUtil;
import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.http.RequestManager;

import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.AndPermission;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双录任务列表的Home页面
 */
public class PaRecordedHomeActivity extends PaRecoredBaseActivity implements View.OnClickListener {

    private static final String TAG = PaRecordedHomeActivity.class.getSimpleName();

    private static final String ACTIVITY_NAME = "PaRecordedHomeActivity";

    /**
     * Public key for passing a string result between activities; nothing in this class reads it.
     */
    public static final String EXTRA_STRING_RESULT = "extra_string_result";

    /**
     * toolbar 的ActionMenu 的返回/消息/个人的图标类型的常量
     */
    public static final int HOME_ICON_BACK = 0, HOME_ICON_MESSAGE = 1, HOME_ICON_PERSONAL = 2;
    /**
     * Activity间传递数据时的常量
     */
    public static final String PARECORDED_HOME_INDEX = "home_index";

    /**
     * Request code used when opening the search screen from the toolbar search action.
     */
    public static final int RESULT_HOME_CODE = 17;

    /**
     * Public and mutable, so any caller can change it at runtime.
     */
    public static String TAB_NAME="待录制";

    private PaRecordedSDK paRecordedSDK;

    /**
     * 用于显示5个双录任务列表的容器
     */
    private ViewPager mViewPager;
    /**
     * The tab title constants; only five are added in generateTabLayoutTitles, so the
     * quality-result and all-tasks titles never appear as tabs.
     */
    private static final String TITLE_WAIT_RECORD = "待录制";
    private static final String TITLE_ALREADLY_REJECT = "已驳回";
    private static final String TITLE_QUALITY_RESULT = "质检结果";
    private static final String TITLE_WAIT_UPLOAD = "待上传";
    private static final String TITLE_QUALITY_ING = "质检中";
    private static final String TITLE_FINISHED = "已完成";
    private static final String TITLE_ALL_TASKS = "全部";
    /**
     * Page positions, matching the order in which generateTabLayoutTitles and
     * generateViewPagerFragments add entries; switchTabs and the home_index extra use these
     * values.
     */
    public static final int INDEX_WAIT_RECORD = 0;
    public static final int INDEX_ALREADLY_REJECT = 1;
    public static final int INDEX_WAIT_UPLOAD = 2;
    public static final int INDEX_QUALITY_ING = 3;
    public static final int INDEX_FINISHED = 4;
    /**
     * Used as the ViewPager offscreen limit. With five pages, a limit of 4 keeps every page alive
     * from any position: from page 0, pages 1 to 4 are within four steps.
     */
    private static final int TAB_COUNTS = 4;
    /**
     * Filled only by generateViewPagerFragments during initView; updateTaskFragment iterates it,
     * so it is null until then.
     */
    private List<PaRecoredBaseListFragment> fragments;

    private DrViewPagerAdapter viewPagerAdapter;

    private TabLayout mTabLayout;
    /**
     * 一个，任务列表进去之后，中间内容是提示文字
     */
    private PaRecordBeforePromptFragment fragment;
    private DrComplexDragView mFloatIcon;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private LogUtil mLogUtil;
    private TextView mTvAddTask;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.parecored_activity_home;
    }

    /**
     * Toolbar 的Menu_items点击事件
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Only the search item is handled; the listener returns true for every item, so no
            // other handler sees toolbar item clicks.
            int i = item.getItemId();
            if (i == R.id.parecored_action_search) {//搜索按钮
                Intent intent = new Intent(PaRecordedHomeActivity.this, PaRecordedSearchActivity.class);
                startActivityForResult(intent, RESULT_HOME_CODE);
            }
            return true;
        }
    };

    @Override
    public Toolbar.OnMenuItemClickListener getMenuItemClick() {
        return onMenuItemClick;
    }

    /**
     * 生成用于给TabLayout展示的的字符串标题列表
     */
    private List<String> generateTabLayoutTitles() {
        // The order here must match generateViewPagerFragments, because the adapter pairs each
        // title with the fragment at the same position.
        List<String> mTittleList = new ArrayList();
        // 初始化标题list 数据
        mTittleList.add(TITLE_WAIT_RECORD);
        mTittleList.add(TITLE_ALREADLY_REJECT);
        mTittleList.add(TITLE_WAIT_UPLOAD);
        mTittleList.add(TITLE_QUALITY_ING);
        mTittleList.add(TITLE_FINISHED);
        return mTittleList;
    }

    /**
     * 生成用于给ViewPager展示的Fragments列表
     */
    private List generateViewPagerFragments() {
        // Assigns the fragments field as a side effect, which updateTaskFragment depends on later.
        fragments = new ArrayList<>();
        fragments.add(PaRecoredStayRecordingFragment.newInstance());//待录制
        fragments.add(PaRecoredAlreadyRejectFragment.newInstance());//已驳回
        fragments.add(PaRecoredStayUploadFragment.newInstance());//待上传
        fragments.add(PaRecoredQualityingFragment.newInstance());//质检中
        fragments.add(PaRecoredFinishedFragment.newInstance());//已完成
        return fragments;
    }

    @Override
    public void initData() {

        // Clears stale upload state before any list is shown, so the lists do not start from an
        // interrupted upload that has been reset.
        clearUploadStatusIfNeed();
        // Defaults to the first tab (wait-record) when the launching intent has no extras or no
        // home_index.
        int index = 0;
        if (getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt(PARECORDED_HOME_INDEX, index);
        }
        // Needs mViewPager from initView; if initData ran first, this would throw
        // NullPointerException.
        mViewPager.setCurrentItem(index);
        Map<String, String> map = new HashMap<>();
        // The version check runs only when the SDK has input parameters, because the request needs
        // the employee number and org code from them.
        if (PaRecordedSDK.getInstance().getInputParams()!=null){
            map.put("empNo",PaRecordedSDK.getInstance().getInputParams().getEmpNo());
            map.put("orgCode",PaRecordedSDK.getInstance().getInputParams().getOrgCode());
            OcftUpgradeUtil.getUpdateInfo(this, map, new OcftUpgradeUtil.UpdateCallBack() {
                @Override
                public void onSuccessCallBack(UpgradeInfo.ResultDataBean bean) {
                    // On a successful check, queued tracking events are removed.
                    RecordTrack.removeEvent();
                }

                @Override
                public void onFailCallBack(String msg) {
                    PAFFToast.showBottom(msg);
                }

                @Override
                public void onSuspendCallBack() {

                }
            });
        }
    }

    @Override
    public void initView() {
        PaLogger.d("lip initView: mInputParams="+PaRecordedSDK.getInstance().getInputParams());
        mFloatIcon = (DrComplexDragView) findViewById(R.id.iv_help);
        mFloatIcon.getbottomImg().setOnClickListener(this);
        mFloatIcon.getTopImg().setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_home);
        mViewPager = (ViewPager) findViewById(R.id.viewpage_home);
        mTvAddTask = (TextView) findViewById(R.id.tv_add_task);
        // PaRecordBeforePromptFragment 进入App之后的提示文案-->Fragment
        fragment = PaRecordBeforePromptFragment.newInstance();
        // Back presses from the prompt fragment go through this activity's onBack, which hides the
        // fragment rather than leaving the screen.
        fragment.setFragmentHost(new PaRecordBeforePromptFragment.FragmentHost() {
            @Override
            public void onFragmentBackPressed() {
                onBack();
            }
        });
        // The prompt fragment is added and hidden in the same transaction, so it starts invisible
        // until something shows it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "my_fragment").hide(fragment).commit();
        List<String> tabLayoutTitles = generateTabLayoutTitles();
        viewPagerAdapter = new DrViewPagerAdapter(
                getSupportFragmentManager(),
                generateViewPagerFragments(), tabLayoutTitles);
        mViewPager.setAdapter(viewPagerAdapter);
        //预加载所有页面
        mViewPager.setOffscreenPageLimit(TAB_COUNTS);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page using the adapter's titles, so the
        // tab count equals the five fragments.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab uses a custom view (set in the loop below), and its text1 view's
                // selected state drives the highlighted style; the custom view must exist before a
                // selection event arrives.
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(true);
                // Keeps the pager in step with the tapped tab.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(android.R.id.text1).setSelected(false);
                PaLogger.d("lip onTabUnselected: tag=="+tab.getTag());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Gives each tab a custom indicator layout and its position as tag; only tab 0 is marked
        // selected here, to match the pager's starting page.
        int tabCount = mTabLayout.getTabCount();
        TabLayout layout = mTabLayout;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = layout.getTabAt(i);
            tab.setTag(i);
            TextView tv;
            tab.setCustomView(R.layout.parecored_custom_indicator);
            if (i == 0) {
                tv = tab.getCustomView().findViewById(android.R.id.text1);
                tv.setSelected(true);
            }
        }
    }


    @Override
    public void setListener() {
        // Registers the whole drag view as well as the add-task text; onClick tells them apart by
        // view id.
        mFloatIcon.setOnClickListener(this);
        mTvAddTask.setOnClickListener(this);
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getNavigationIcon() {
        // Starts from the back arrow, so missing input parameters or an icon type outside the
        // three constants keep the back arrow.
        int iconRes = R.drawable.parecored_btn_arrow_back;
        if (PaRecordedSDK.getInstance().getInputParams() != null) {
            int iconType = PaRecordedSDK.getInstance().getInputParams().getIconType();
            if (iconType == HOME_ICON_BACK) {
                iconRes = R.drawable.parecored_btn_arrow_back;
            } else if (iconType == HOME_ICON_MESSAGE) {
                iconRes = R.drawable.parecorded_navigation_personal;
            } else if (iconType == HOME_ICON_PERSONAL) {
                iconRes = R.drawable.parecorded_navigation_personal;
            }
        }
        return iconRes;
    }

    @Override
    public String getToolBarTitle() {
        // Returns an empty title; onCreate sets the visible title separately with setToolBarTitle.
        return "";
    }

    @Override
    public void setNoDataStatus(boolean isNoData) {
    }

    @Override
    public PaRecoredIPresenter bindPresener() {
        // No presenter is bound for this screen.
        return null;
    }

    /**
     * Reads business numbers from a shared constant and resets each one. Full-width commas become
     * ASCII commas first, so "A，B, ,C" becomes "A,B, ,C", splits into A, B, blank and C, and
     * resets A, B and C while skipping the blank entry.
     */
    private void clearUploadStatusIfNeed() {
        String orderNo = CommonConstants.ANDROID_CLEAR_UPLOAD_STATUS_BUSINESS_NO;
        // An empty or null setting means nothing to reset.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        orderNo = orderNo.replaceAll("，", ",");
        String separator = ",";
        if (orderNo.indexOf(separator) == -1) {
            // Without a separator the whole string is used as one business number, without
            // trimming.
            clearUploadStatusByBusinessNo(orderNo);
        } else {
            String[] orders = orderNo.split(separator);
            for (String order : orders) {
                if (!TextUtils.isEmpty(order.trim())) {
                    clearUploadStatusByBusinessNo(order.trim());
                }
            }
        }
    }

    /**
     * Resets the local upload task for one business number, then clears any cached upload data
     * stored under that request's key in the upload bucket.
     */
    private void clearUploadStatusByBusinessNo(String businessNo) {
        PaLogger.d("clearUploadStatusByBusinessNo | businessNo = " + businessNo);
        try {
            new DrUploadTaskModel(businessNo).reset();
            Map requestInfo = DrOptimizationHandler.getInstance().getRequestInfoWithId(businessNo);
            // Cached data is cleared only when request info exists for the number; otherwise only
            // the local task is reset.
            if (requestInfo != null) {
                Configuration config = PaRecordedHttpUploadFile.getInstance().getConfig();
                String bucket = DrApiManager.getIOBSBucket();
                String key = (String) requestInfo.get("key");
                RequestManager.getInstance().cleanCachingData(config, bucket, key);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so one failing number does not stop the loop in
            // clearUploadStatusIfNeed from resetting the rest.
            PaLogger.e("clearUploadStatusByBusinessNo | businessNo = " + businessNo + ", exception = " + e.toString());
        }
    }

    /**
     * Request codes for permission handling; CAMERA_PERMISSION and LOCATION_PERMISSION also serve
     * as request codes for returning from system settings, which onActivityResult checks.
     */
    public static final int CAMERA_PERMISSION = 100;
    public static final int LOCATION_PERMISSION = 200;
    public static final int READ_WRITE_PERMISSION = 300;

    public OcftDrCommonDialog mPermissionDialog;
    /**
     * Shared by every permission-deny dialog. Positive opens app settings; negative closes this
     * activity only when the pending code is CAMERA_PERMISSION, so a location refusal just closes
     * the dialog. The dialog is dismissed in either case.
     */
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    //跳转权限设置界面
                    gotoPermissionSettings();
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    if (PERMISSION_CODE_TYPE == CAMERA_PERMISSION) {
                        finish();
                    }
                    break;
            }
            mPermissionDialog.dismiss();
        }
    };

    /**
     * Records the code first, because both the button handler and gotoPermissionSettings read
     * PERMISSION_CODE_TYPE to decide what to do.
     */
    public void showPermissionDenyDialog(String msg, int code) {
        PERMISSION_CODE_TYPE = code;
        mPermissionDialog = OcftDrDialogUtil.getCommonDialog(this,
                msg, "去设置", "取消", mClickListener);
        // Touching outside cannot dismiss it, so the user must pick settings or cancel.
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.show();
    }

    /**
     * Static, so its value is shared by every instance of this activity and is not reset when a
     * new one is created.
     */
    public static int PERMISSION_CODE_TYPE;

    /**
     * 跳转到权限设置界面
     */
    private void gotoPermissionSettings() {
        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        mIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        // Starting settings for a result with the stored code makes onActivityResult check that
        // permission group again when the user comes back.
        startActivityForResult(mIntent, PERMISSION_CODE_TYPE);
    }

    /**
     * 退出确认对话框，确认后结束进程
     */
    private void showExitAppDialog() {
        OcftDrDialogUtil.getAlertDialog(this, "是否确认退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        dialog.dismiss();
                        // Unregisters lifecycle tracking and reports the back action before
                        // finishing; System.exit then ends the whole process, not just this
                        // screen.
                        AppLifecycleUtil.removeLiftcycle();
                        JumpRecordManager.notifyOnBack("task_list_back");
                        finish();
                        System.exit(0);
                        break;
                    case Dialog.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        }).show();
    }

    private TextView mTextView;
    private boolean index;
    private View mView;


    @Override
    public void onClick(View view) {
        // Repeated taps within FastClickUtil's interval are dropped.
        if (FastClickUtil.isFastClick(view)){
            return;
        }
        if (view.getId() == R.id.tv_add_task) {
            if (PaRecordedSDK.getInstance().getRecoredTaskListener() != null) {
                // Creating a task is left to the listener registered with the SDK; without one,
                // only a toast is shown.
                PaRecordedSDK.getInstance().getRecoredTaskListener().newRecoredTask(PaRecordedHomeActivity.this);
                SkyEyeUtil.onEvent(getApplicationContext(), "新建双录_列 表", "双录列表_点击_新建双录");
            }else{
                PAFFToast.showCenter("此功能需要外部实现！");
            }
        } else if (view.getId() == R.id.person_center) {
            startActivity(new Intent(PaRecordedHomeActivity.this, PaPersonCenterActivity.class));
        } else if (view.getId() == R.id.help){
            Intent intent = new Intent(PaRecordedHomeActivity.this, PaRecordedHelpActivity.class);
            startActivity(intent);
            SkyEyeUtil.onEvent(getApplicationContext(), "QA", "列表_点击_QA");
        }
    }


    /**
     * 切换底部Tab
     */
    private void switchTabs(Bundle bundle) {
        // A null bundle goes to the wait-record tab; a bundle without home_index goes to index 0,
        // which is the same tab. Both switches animate.
        int index = 0;
        if (bundle != null) {
            index = bundle.getInt(PARECORDED_HOME_INDEX, index);
            mViewPager.setCurrentItem(index, true);
        } else {
            mViewPager.setCurrentItem(INDEX_WAIT_RECORD, true);
        }
    }

    public void switchTabsAndUpdate(final Bundle bundle) {
        // Posted to the UI thread, so callers on other threads can switch tabs and refresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //切换主页Tab
                switchTabs(bundle);
                //更新列表
                updateTaskFragment();
            }
        });
    }

    /**
     * Marks every list fragment, not only the visible one, to refresh its UI, so each tab shows
     * current data when next viewed.
     */
    private void updateTaskFragment() {
        //更新列表
        for (PaRecoredBaseListFragment listFragment : fragments) {
            listFragment.setAutoRefreshUI(true);
            listFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.parecored_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button reports the back action and finishes; every item returns true
        // and counts as handled.
        if (id == android.R.id.home) {
            PaLogger.d("onMenuItemClick: >>>>>>>>>>>>>>>>>>>home Back");
            JumpRecordManager.notifyOnBack("task_list_back");
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        DrLogger.d("LIFECYCLE", "PaRecordedHomeActivity | onStart");

        // Registers the log upload handlers before calling quickUpLoadLog, so the upload has
        // handlers to use; this runs on every start, not only the first.
        AppLogUtil.setUploadOtherLogRequest(new LogUtil.UploadOtherLogRequest());
        AppLogUtil.setUploadRtcAndLocalLogRequest(new LogUtil.UploadRtcAndLocalLogRequest());
        AppLogUtil.quickUpLoadLog(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        DrLogger.d("LIFECYCLE", "PaRecordedHomeActivity | onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        DrLogger.d("LIFECYCLE", "PaRecordedHomeActivity | onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        DrLogger.d("LIFECYCLE", "PaRecordedHomeActivity | onStop");
    }

    @Override
    public void onDestroy() {
        // Drops this screen's SDK reference before the base teardown runs.
        paRecordedSDK = null;
        super.onDestroy();
        DrLogger.d("LIFECYCLE", "PaRecordedHomeActivity | onDestroy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrLogger.d("LIFECYCLE", "PaRecordedHomeActivity | onCreate");
        // 设置背景
        getWindow().setBackgroundDrawable(null);
        setToolBarTitle("双录任务");
        // Tells the jump manager that opening the task list succeeded.
        JumpRecordManager.notifyJumpSuccess("成功");
        paRecordedSDK = PaRecordedSDK.getInstance();
        // Runs before log upload, which may need the storage permission requested here.
        checkPermission();
        mLogUtil = new LogUtil();
        mLogUtil.uploadLog(getApplication(), AccountCache.getInstance().getEmpNo());
        // If the previous run ended in a crash, its message goes to three log channels with the
        // current time; the flag is then set to "0" so the same crash is reported only once.
        if (LogStatusUtilManager.getIsCrashStatus()) {
            String message = LogStatusUtilManager.getLastCrashMessage();
            OcftLogHttpUtil.getInstance().addUploadLogEmpNoData("前端音视频信息类",
                    "上次录制闪退", "上次录制闪退:" + message, "当前时间:" + TimeUtil.getNewTimeStr());
            DrLogger.d("RECORD_AFTER", "上次录制闪退:" + message + "，当前时间:" + TimeUtil.getNewTimeStr());
            AppLogUtil.addUploadLogReason("appCrash", message, CommonConstants.androidLogCrashUpload);
            LogStatusUtilManager.setIsCrashStatus("0");
        }

    }

    private void checkPermission() {
        // Asks only when storage access is missing and PermissionUtil allows another prompt for
        // the home_save module, based on the rejection time it has stored.
        if (!AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (PermissionUtil.getPermissionTime(this, "home_save")) {
                PermissionUtil.permissionDialog(this, "即将获取该设备的存储权限，用于上报本地日志、排查双录问题，请授权。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses READ_WRITE_PERMISSION so a denial reaches the matching branch in
                        // onFailed.
                        AndPermission.with(PaRecordedHomeActivity.this)
                                .requestCode(READ_WRITE_PERMISSION)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .send();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the explanation dialog stores a rejection time for home_save,
                        // which getPermissionTime checks before showing it again.
                        List<String> permissionModule = new ArrayList<>();
                        permissionModule.add("home_save");
                        PermissionUtil.savePermissionRejectTime(PaRecordedHomeActivity.this, permissionModule);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PaLogger.d("onNewIntent");
        // Extras may be null, which switchTabs treats as the wait-record tab; either branch
        // refreshes every list.
        if (intent != null) {
            //主界面切换tab
            switchTabsAndUpdate(intent.getExtras());
        } else {
            //更新任务
            updateTaskFragment();
        }
    }

    @Override
    public boolean onBack() {
        // While the prompt fragment is visible, back only hides it and returns true, so the screen
        // stays open; otherwise the back action is reported and the base class decides.
        if (fragment != null && fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            return true;
        }
        JumpRecordManager.notifyOnBack("task_list_back");
        return super.onBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from system settings (the request codes set in gotoPermissionSettings).
        // The dialog reopens while anything is still denied, so the user keeps being sent back
        // until all are granted or the dialog is cancelled.
        switch (requestCode) {
            case CAMERA_PERMISSION:
                // Any one of the five permissions (camera, phone state, audio, storage read and
                // write) being denied is enough to show the dialog again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE")
                        == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    showPermissionDenyDialog("请到设置中开启麦克风权限和相机权限，否则将无法进行视频录制！", CAMERA_PERMISSION);
                }
                break;
            case LOCATION_PERMISSION:
                // Either fine or coarse location being denied reopens the location dialog.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_DENIED) {
                    showPermissionDenyDialog("请前往系统设置中允许双录APP访问当前地理位置", LOCATION_PERMISSION);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给PermissionManager
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // 权限申请成功回调。这里的requestCode就是申请时设置的requestCode。
                // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                PaLogger.d("permission granted code:" + requestCode);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // Skips everything while a deny dialog is already on screen, so a second one is
                // not stacked on top.
                if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                    return;
                }
                // 权限申请失败回调。
                if (requestCode == CAMERA_PERMISSION) {
                    showPermissionDenyDialog("请到设置中开启麦克风权限和相机权限，否则将无法进行视频录制！", CAMERA_PERMISSION);
                } else if (requestCode == READ_WRITE_PERMISSION) {
                    // A storage denial records the same home_save rejection time as declining the
                    // explanation dialog, with no settings dialog shown.
                    List<String> permissionModule = new ArrayList<>();
                    permissionModule.add("home_save");
                    PermissionUtil.savePermissionRejectTime(PaRecordedHomeActivity.this, permissionModule);
                }
            }
        });
    }
}
