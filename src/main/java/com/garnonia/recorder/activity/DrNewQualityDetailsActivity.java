/*
 * Shows the quality-inspection results for one history record as two swipeable tabs, manual and
 * AI. Each tab is a DrNewQualityFragment built from the same HISTORY_DATA bean and entry_type
 * string. All setup happens in initView: the intent extras are read first, then the titles and
 * fragments are built and handed to a DrViewPagerAdapter, and the TabLayout is bound to the pager.
 * initData does nothing, and any menu item finishes the screen.
 */
package com.garnonia.recorder.activity;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.recorder.adapter.DrViewPagerAdapter;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.fragment.DrNewQualityFragment;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.util.IndicatorLineUtil;
import com.garnonia.sdkbuilder.R;

import java.util.ArrayList;
import java.util.List;

public class DrNewQualityDetailsActivity extends PaRecoredBaseActivity {
    public static final String KEY_DATA = "keyData";
    public static final String HISTORY_DATA = "history_data";
    public static final String TITLE_HUMAN_QUALITY = "人工质检";
    public static final String TITLE_AI_QUALITY = "智能质检";
    /**
     * Two tabs. The value is also used as the pager's off-screen limit, which keeps both pages
     * alive when switching between them.
     */
    private static final int TAB_COUNTS = 2;

    private DrHistoryRecordBean recordListBean;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private DrViewPagerAdapter<Fragment> viewPagerAdapter;
    /**
     * Assigned in generateViewPagerFragments and holds the same list object that the adapter
     * receives.
     */
    private List<Fragment> fragments;
    private String entryType;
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
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extras are read before the fragments are built, because generateViewPagerFragments
        // passes these fields to each fragment; a missing extra leaves its field null.
        recordListBean = getIntent().getParcelableExtra(HISTORY_DATA);
        entryType = getIntent().getStringExtra("entry_type");
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_record);
        mViewPager = (ViewPager) findViewById(R.id.viewpage_record);
        List<String> titles = generateTabLayoutTitles();
        viewPagerAdapter = new DrViewPagerAdapter<>(getSupportFragmentManager(), generateViewPagerFragments(), titles);
        mViewPager.setAdapter(viewPagerAdapter);
        // With a limit of 2 and only two pages, neither page is destroyed, so each fragment keeps
        // its state when the user swipes back to it.
        mViewPager.setOffscreenPageLimit(TAB_COUNTS);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Binds the tabs to the pager, so the tabs are filled from the pager's adapter and swipes
        // and tab taps stay in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 3923, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Selecting either tab resets the toolbar to the same text that getToolBarTitle
                // returns, so the title does not change per tab.
                setToolBarTitle("查看质检情况");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted so that it runs after the TabLayout has been attached and laid out; both
        // arguments passed to IndicatorLineUtil.setIndicator are 50.
        mTabLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3924, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IndicatorLineUtil.setIndicator(mTabLayout, 50, 50);
            }
        });
    }

    private List<String> generateTabLayoutTitles() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3919, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Manual first, AI second, which is the same order the fragments are built in
        // generateViewPagerFragments, so each title stays next to its page.
        List<String> titles = new ArrayList<>();
        titles.add(TITLE_HUMAN_QUALITY);
        titles.add(TITLE_AI_QUALITY);
        return titles;
    }

    private List generateViewPagerFragments() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3920, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        fragments = new ArrayList<>();
        // Both pages receive the same record and entry type; the title string is the only argument
        // that differs between the two fragments.
        fragments.add(DrNewQualityFragment.getInstance(recordListBean, TITLE_HUMAN_QUALITY, entryType));
        fragments.add(DrNewQualityFragment.getInstance(recordListBean, TITLE_AI_QUALITY, entryType));

        return fragments;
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3921, new Class[]{MenuItem.class}, Boolean.TYPE);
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
}
