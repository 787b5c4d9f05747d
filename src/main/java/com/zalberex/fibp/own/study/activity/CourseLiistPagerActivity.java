/*
 * Shows four tabs of courses, each a CourseListFragment, in the base view-pager activity, starting
 * at the tab chosen by the "type" extra. initViews and loadData both read the extras and call
 * initFragments, which only tops the list up to four fragments, so a second call adds none.
 * Selecting a tab makes its fragment current, reloads its first page, retitles the screen and
 * sends a tracking event. The title bar's right button opens the study search.
 */
package com.zalberex.fibp.own.study.activity;

import app.router.navigation.Router2;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;

import app.study.fragment.CourseListFragment;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Route(path = "/course/page/list")
public class CourseLiistPagerActivity extends CMUBaseViewPagerActivity implements PageSource {

    /**
     * Tab titles; index i names both tab i and fragments index i.
     */
    public String[] tabTitlesArray = new String[]{"进行中","已完成","已点赞","已评论"};
    /**
     * Tab to open first, from the "type" extra; -1 when the extra is absent.
     */
    public int type;
    public String title;
    public List<String> tabTitles = Arrays.asList(tabTitlesArray);
    public List<Fragment> fragments = new ArrayList<>();
    public CourseListFragment currentFragment;
    /**
     * Index of the selected tab; starts at 0 and is updated by onPageSelected.
     */
    public int currentPage = 0;
    /** The kind of search the title bar's search button opens (26: the study search). */
    public int searchType;

    /** The four tabs' fragments exist before initListeners loads the current one. */
    @Override
    public void initViews() {
        type = getIntent().getIntExtra("type", -1);
        title = getIntent().getStringExtra("title");
        initFragments();
    }

    @Override
    public void initListeners() {
        // A fragment not yet attached loads by itself once it is (its initData).
        if(fragments.get(currentPage) instanceof  CourseListFragment && fragments.get(currentPage).isAdded()){
            currentFragment = (CourseListFragment) fragments.get(currentPage);
            // Loads page 0 without clearing, for the tab at currentPage.
            currentFragment.loadCourses(0,false, currentPage);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if(fragments.get(position) instanceof CourseListFragment){
            currentFragment = (CourseListFragment) fragments.get(position);
            currentFragment.loadCourses(0,false, currentPage);
            // For example, position 1 gives the title "已完成课程".
            setTitleTxt(tabTitlesArray[position] + "课程");

            // Keeps the tab strip in step after a swipe.
            tabStrip.setCurrentItem(position);
            tabStrip.invalidate();
            TalkingDataReporter.trackPageEventAction("P2091","我的课程","C2091_01","我的课程-"+tabTitlesArray[position],"CLICK","打开详情页");
        }
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void loadData() {
        setShowRightBtn(true);
        setShowRightSearchBtn(true);
        searchType = 26;
        type = getIntent().getIntExtra("type",-1);
        title = getIntent().getStringExtra("title");
        setTitleTxt(title);
        initFragments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * The title bar's search button opens the study search.
     */
    @Override
    public void onRightClick(View view) {
        Router2.getInstance().build("/study/search").withInt("type", searchType)
                .withSerializable("resources_config", SearchConfig.CONFIG_STUDY).navigate(this);
    }

    @Override
    public List<Fragment> getProductFragments() {
        return fragments;
    }

    public final void initFragments() {
        for (int i = fragments.size(); i < 4; i++) {
            // Every fragment is created with the same type and title; the tab index reaches a
            // fragment only as loadCourses' third argument.
            currentFragment = CourseListFragment.newInstance(type,title);
            fragments.add(currentFragment);
        }
        // A type outside 0..3 falls back to the last fragment; for example, type -1 picks index 3.
        currentFragment = (CourseListFragment) fragments.get(type >= 0 && type < fragments.size() ? type : 3);
        currentItem = type;//设置当前page

        // A fragment not yet attached is not loaded here; an attached one reloads page 0 with its
        // list cleared first.
        if (currentFragment.isAdded()) {
            currentFragment.loadCourses(0,true, type);
        }
    }
    @Override
    public List<String> getTitles() {
        // Same order as tabTitlesArray.
        return tabTitles;
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.COURSE_LIST_PAGER;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }
}
