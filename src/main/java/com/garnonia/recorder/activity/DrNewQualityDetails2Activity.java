/*
 * Shows one quality-inspection detail screen for a history record. The tab strip and pager from
 * the shared layout are hidden, and a single frame hosts a NewQualityDetailFragment built from the
 * intent extras. initView also adds a hidden PaRecordBeforePromptFragment to the same frame and
 * routes that fragment's back press to the activity's onBack. Permission results for request code
 * 311 are handled here: a grant is forwarded to the current BeforeRecordController, and a refusal
 * is recorded and shown in a dialog. The methods with logic first ask PatchProxy whether the call
 * is taken over, and return at once if it is.
 */
package com.garnonia.recorder.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.recorder.base.BeforeRecordController;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.fragment.NewQualityDetailFragment;
import com.garnonia.recorder.fragment.PaRecordBeforePromptFragment;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.sdkbuilder.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class DrNewQualityDetails2Activity extends PaRecoredBaseActivity{
    public static final String ALL_FINALL_RESULT = "质检详情";
    public static final String FINAL_QUALITY = "人工质检";
    public static final String KEY_DATA = "keyData";
    public static final String HISTORY_DATA = "history_data";
    public static final String TITLE_HUMAN_QUALITY = "人工质检";
    public static final String TITLE_AI_QUALITY = "智能质检";

    /**
     * Starts as an empty bean, but initData overwrites it with the HISTORY_DATA extra, which is
     * null when the intent carries no such extra.
     */
    private DrHistoryRecordBean recordListBean = new DrHistoryRecordBean();
    private PaRecoredRecordListBean paRecoredRecordListBean;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String entryType;
    /**
     * Created in initView and added hidden to the quality_detail container, the same frame that
     * initData fills with the detail fragment.
     */
    private PaRecordBeforePromptFragment promptFragment;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public PaRecoredIPresenter bindPresener() {
        return null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_record_info;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("MESSAGE","DrNewQualityDetails2Activity -- initData");
        // Two beans come from the intent: KEY_DATA gives the list-item bean and HISTORY_DATA gives
        // the history bean. Both are passed unchanged to the fragment together with the entry_type
        // string.
        paRecoredRecordListBean=getIntent().getParcelableExtra(KEY_DATA);
        recordListBean = getIntent().getParcelableExtra(HISTORY_DATA);
        entryType = getIntent().getStringExtra("entry_type");
        FragmentTransaction initData = getSupportFragmentManager().beginTransaction();
        // The title argument is the literal 人工质检 (manual inspection), the same text as
        // TITLE_HUMAN_QUALITY, so only the beans and entryType vary between launches.
        NewQualityDetailFragment fragment=NewQualityDetailFragment.getInstance(recordListBean,paRecoredRecordListBean,"人工质检",entryType);
        // replace removes the fragments currently in the quality_detail frame and puts this one in
        // their place; commit is asynchronous, so the fragment appears only once the transaction
        // runs.
        initData.replace(R.id.quality_detail,fragment);
        initData.commit();

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("MESSAGE","DrNewQualityDetails2Activity -- initView");
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_record);
        mViewPager = (ViewPager) findViewById(R.id.viewpage_record);
        FrameLayout mQualityDetail = (FrameLayout)findViewById(R.id.quality_detail);

        // The shared layout also holds a tab strip and a pager; this screen uses only the single
        // frame, so both are set to GONE and take no space.
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mQualityDetail.setVisibility(View.VISIBLE);

        promptFragment = PaRecordBeforePromptFragment.newInstance();
        // A back press reported by the prompt fragment is handed to the activity's onBack.
        promptFragment.setFragmentHost(new PaRecordBeforePromptFragment.FragmentHost() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFragmentBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3915, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onBack();
            }
        });
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Added under the tag my_fragment and hidden in the same transaction, so it exists in the
        // container but stays invisible until something shows it.
        beginTransaction.add(R.id.quality_detail, promptFragment, "my_fragment").hide(promptFragment).commit();

    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.btn_back;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3912, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.finish();
        return true;
    }

    @Override
    public String getToolBarTitle() {
        return "查看质检情况";
    }

    @Override
    public void setNoDataStatus(boolean isNoData) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 3913, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission turns the raw result into onSucceed or onFailed calls on this listener;
        // both callbacks react only to request code 311 and ignore any other code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSucceed(int requestCode, List<String> list) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), list}, this, changeQuickRedirect, false, 3916, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestCode == 311) {
                    DrLogger.d("RECORD_BEFORE", "质检详情 | 权限请求成功，LOCATION_PERMISSION_NEW");
                    // The controller is looked up when the result arrives and may be null; in that
                    // case the grant is only logged.
                    BeforeRecordController controller = BeforeRecordController.getCurrentController();
                    if (controller != null) {
                        controller.hasPermissionToStartRecord();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> list) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), list}, this, changeQuickRedirect, false, 3917, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestCode == 311) {
                    DrLogger.d("RECORD_BEFORE", "质检详情 | 权限请求失败，LOCATION_PERMISSION_NEW");
                    // On refusal, the reject time for the refused permissions is saved through
                    // PermissionUtil first, and then an error dialog shows the location-rejection
                    // tip string.
                    PermissionUtil.savePermissionRejectTime(DrNewQualityDetails2Activity.this, list);
                    PermissionUtil.permissionErrorDialog(DrNewQualityDetails2Activity.this, getString(R.string.permission_loc_reject_tips), false);
                }
            }
        });
    }
}
