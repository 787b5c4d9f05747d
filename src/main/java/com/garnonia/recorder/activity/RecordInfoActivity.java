/*
 * Shows one record's details in three swipeable tabs: task information, operation records and
 * history. Each tab is a fragment built from the same parcelable read from the launching intent
 * under "TASK_INFO". initView reads that extra, builds matching title and fragment lists, wires
 * them into a ViewPager with a fixed TabLayout, and makes tab selection update the toolbar title.
 * The toolbar starts with the first tab's title and shows a back icon, and any options item closes
 * the activity. Each lifecycle callback only calls super and logs its name.
 */
package com.garnonia.recorder.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.adapter.DrViewPagerAdapter;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.fragment.HistoryFragment;
import com.garnonia.recorder.fragment.OcftNewTaskInfoFragment;
import com.garnonia.recorder.fragment.OperatRecordFragment;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.util.IndicatorLineUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RecordInfoActivity extends PaRecoredBaseActivity {

    private static final String ACTIVITY_NAME = "RecordInfoActivity";

    private static final String TITLE_TASK_INFO = "任务信息";
    private static final String TITLE_OPERAT_RECORD = "操作记录";
    private static final String TITLE_HISTORY_RECORD = "历史记录";

    /**
     * Most methods first ask PatchProxy with this field and a per-method number. When the result
     * isSupported, they return that result, or nothing, and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to setOffscreenPageLimit. With three pages, a limit of 3 keeps every page's fragment
     * alive while another page is shown.
     */
    private static final int TAB_COUNTS = 3;


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DrViewPagerAdapter<Fragment> viewPagerAdapter;
    private PaRecoredRecordListBean recordListBean;
    private List<Fragment> fragments;


    /**
     * The titles pair by index with the fragments from generateViewPagerFragments, so the two
     * lists must change together and in the same order.
     */
    private List<String> generateTabLayoutTitles() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }
        List<String> titles = new ArrayList<>();
        titles.add(TITLE_TASK_INFO);
        titles.add(TITLE_OPERAT_RECORD);
        titles.add(TITLE_HISTORY_RECORD);
        return titles;
    }

    /**
     * Also stores the list in the fragments field. Every fragment receives the same
     * recordListBean, so that field must be read before this method runs.
     */
    private List generateViewPagerFragments() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4284, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        fragments = new ArrayList<>();
        fragments.add(OcftNewTaskInfoFragment.newInstance(recordListBean));
        fragments.add(OperatRecordFragment.newInstance(recordListBean));
        fragments.add(HistoryFragment.newInstance(recordListBean));
        return fragments;
    }

    @Override
    public PaRecoredIPresenter bindPresener() {
        // No presenter is bound for this screen.
        return null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_record_info;
    }

    @Override
    public void setNoDataStatus(boolean isNoDataStatus) {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getParcelableExtra returns null when the extra is absent, and the fragments then receive
        // null.
        recordListBean = getIntent().getParcelableExtra("TASK_INFO");

        mTabLayout = (TabLayout) findViewById(R.id.tablayout_record);
        mViewPager = (ViewPager) findViewById(R.id.viewpage_record);

        List<String> titles = generateTabLayoutTitles();

        viewPagerAdapter = new DrViewPagerAdapter<>(getSupportFragmentManager(), generateViewPagerFragments(), titles);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOffscreenPageLimit(TAB_COUNTS);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates the tabs from the adapter and keeps tab and page selection in
        // step.
        mTabLayout.setupWithViewPager(mViewPager);
        // This listener is registered after setupWithViewPager. onTabSelected copies the selected
        // tab's text into the toolbar title.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 4287, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                setToolBarTitle(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted so the indicator adjustment runs after initView returns, when the tabs created
        // above have had a chance to be laid out.
        mTabLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4288, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IndicatorLineUtil.setIndicator(mTabLayout, 28, 28);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.btn_back;
    }

    @Override
    public String getToolBarTitle() {
        // Matches the first tab, so the title is correct before any tab selection event fires.
        return TITLE_TASK_INFO;
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4276, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // This and the other lifecycle overrides below only add a LIFECYCLE debug log after the
        // superclass call.
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onCreate");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onStart");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onPause");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onStop");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4285, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Every item, including the home-as-up arrow enabled above, closes the activity and
        // reports the event as handled.
        finish();
        return true;
    }
}
