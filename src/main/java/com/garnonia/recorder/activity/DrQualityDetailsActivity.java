/*
 * Shows a record's quality-inspection results as two tabs, manual and AI, on a ViewPager. initView
 * unpacks every result value from a single Bundle extra into fields. generateViewPagerFragments
 * then hands the manual values to a DrHumanQualityFragment and the AI values to a
 * DrAiQualityFragment, in the same order as the tab titles. The TabLayout is bound to the pager,
 * tab selection also moves the pager directly, and each tab is tagged with its index.
 */
package com.garnonia.recorder.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.recorder.adapter.DrViewPagerAdapter;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.bean.AiAudioResultItem;
import com.garnonia.recorder.bean.OcftDrExtendCheckListBean;
import com.garnonia.recorder.fragment.DrAiQualityFragment;
import com.garnonia.recorder.fragment.DrHumanQualityFragment;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.sdkbuilder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 质检详情页面
 */

public class DrQualityDetailsActivity extends PaRecoredBaseActivity {
    /**
     * Intent key under which the whole results Bundle is passed.
     */
    public static final String INPUT_QUALITY_INFO = "quality_info";
    /**人工质检*/
    private static final String TITLE_HUMAN_QUALITY = "人工质检";
    /**智能质检*/
    private static final String TITLE_AI_QUALITY = "智能质检";
    /**标签页数量*/
    private static final int TAB_COUNTS = 2;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DrViewPagerAdapter<Fragment> viewPagerAdapter;
    private List<Fragment> fragments;
    /**人工质检结果*/
    private String mHummanCheckRes;
    private String mHummanCheckView;
    /**人工质检延展问题结果*/
    private ArrayList<OcftDrExtendCheckListBean> extendCheckListBeen;
    /**人工质检状态*/
    private boolean mHummanNodata;
    /**AI质检状态*/
    private boolean mAiNoData;
    /**AI质检结果*/
    private String mAiCheckRes;
    /**AI质检代理人结果*/
    private String mAiAgentRes;
    /**AI质检投保人结果*/
    private String mAiAppRes;
    /**AI质检录音结果list*/
    private ArrayList<AiAudioResultItem> audioResultItems;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public PaRecoredIPresenter bindPresener() {
        return null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dr_quality_details;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getBundleExtra returns null when the extra is absent, and the next line would then throw
        // a NullPointerException, so the caller must always supply this Bundle.
        Bundle qualityInfo = getIntent().getBundleExtra(INPUT_QUALITY_INFO);

        // Manual results are the result text, the view text, the extension-question list and the
        // no-data flag. A missing string or list key yields null, and a missing flag yields false.
        mHummanCheckRes = qualityInfo.getString("param_checkres");
        mHummanCheckView = qualityInfo.getString("param_checkview");
        extendCheckListBeen = qualityInfo.getParcelableArrayList("param_check_list");
        mHummanNodata = qualityInfo.getBoolean("param_humman_nodata");

        // AI results follow the same pattern: a no-data flag, the overall result, separate agent
        // and applicant results, and the list of per-recording items.
        mAiNoData = qualityInfo.getBoolean("param_ai_nodata");
        mAiCheckRes = qualityInfo.getString("param_quality_res");
        mAiAgentRes = qualityInfo.getString("param_agent");
        mAiAppRes = qualityInfo.getString("param_applicant");
        audioResultItems = qualityInfo.getParcelableArrayList("param_audio_list");

        mTabLayout = (TabLayout) findViewById(R.id.quality_tab);
        mViewPager = (ViewPager) findViewById(R.id.quality_detail_pager);
        // Titles and fragments are produced in matching order, manual then AI, before the adapter
        // is created from both lists.
        List<String> titles = generateTabLayoutTitles();
        viewPagerAdapter = new DrViewPagerAdapter<>(getSupportFragmentManager(), generateViewPagerFragments(), titles);
        mViewPager.setAdapter(viewPagerAdapter);
        // There are two pages and the limit is 2, so neither page is destroyed while the other one
        // is shown.
        mViewPager.setOffscreenPageLimit(TAB_COUNTS);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 3929, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Moves the pager to the tapped tab's index; for example, tapping the second tab
                // (position 1) shows the AI page.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tags each tab with its index as a boxed Integer, 0 for manual and 1 for AI. This has to
        // run after setupWithViewPager, because the tabs exist only once they are filled from the
        // pager's adapter.
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            mTabLayout.getTabAt(i).setTag(i);
        }

    }

    private List<String> generateTabLayoutTitles() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3926, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> titles = new ArrayList<>();
        titles.add(TITLE_HUMAN_QUALITY);
        titles.add(TITLE_AI_QUALITY);
        return titles;
    }

    private List<Fragment> generateViewPagerFragments() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3927, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        fragments = new ArrayList<>();
        // Argument order must match each fragment's getInstance signature; in both calls the
        // no-data flag comes first.
        fragments.add(DrHumanQualityFragment.getInstance(mHummanNodata, mHummanCheckRes, mHummanCheckView, extendCheckListBeen));
        fragments.add(DrAiQualityFragment.getInstance(mAiNoData, mAiCheckRes, mAiAgentRes, mAiAppRes, audioResultItems));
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
        return R.drawable.parecored_arrow_back;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3928, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Any menu item closes the page and is reported as handled.
        this.finish();
        return true;
    }

    @Override
    public String getToolBarTitle() {
        return "质检情况";
    }

    @Override
    public void setNoDataStatus(boolean isNoData) {

    }


}
