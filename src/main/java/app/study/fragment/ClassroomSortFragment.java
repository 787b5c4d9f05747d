/*
 * Builds a tabbed pager of recommendation lists from the labels and keyword passed through
 * newInstance, and keeps the tab strip, the pager and a dropdown menu of the same labels in step.
 * A page can be chosen by swiping, by the menu or by a ShareEvent from the EventBus. Each way ends
 * in selectPage, which asks that page's fragment to load its first page of data. The fragments and
 * labels lists share indexes: index 0 holds a header fragment and every later index a list
 * fragment for that label. The fragment registers with the default EventBus in initView and
 * unregisters in onDestroy.
 */
package app.study.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.view.CategoryTabStrip;
import com.zalberex.fibp.own.renewal.widget.RenewViewPager;

import app.account.cancel.LearningPopupMenu;
import app.ui.LayoutFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 课堂分类
 *
 */
public class ClassroomSortFragment extends LayoutFragment{
    public List<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> labels;

    public CategoryTabStrip tabStrip;
    public RenewViewPager viewPager;
    public SortPagerAdapter pagerAdapter;
    public String keyWord;
    public RecommendHeaderFragment firstFragment;
    public LinearLayout menuButton;
    public LinearLayout subCategoryLayout;
    public RecommendListFragment otherFragment;

    public String currentLabel;
    public int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.classroom_sort_fragment;
    }

    @Override
    public void initView(View view) {
        // Both values are read from the bundle that newInstance sets, so the fragment is meant to
        // be created through newInstance.
        keyWord = getArguments().getString("keyWord");
        labels = getArguments().getStringArrayList("mLabelName");
        tabStrip = (CategoryTabStrip) view.findViewById(R.id.base_category_strip);
        viewPager = (RenewViewPager) view.findViewById(R.id.base_view_pager);
        subCategoryLayout = view.findViewById(R.id.rl_sub_category);
        menuButton = view.findViewById(R.id.btn_learning_menu);
        setupTabs();

        register(this);
    }

    @Override
    public void initData() {

    }

    public static ClassroomSortFragment newInstance(String keyWord, ArrayList<String> mLabelName) {
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        args.putStringArrayList("mLabelName", mLabelName);

        ClassroomSortFragment fragment = new ClassroomSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setupTabs() {
        // With no labels the method returns before the pager adapter and the menu click listener
        // are set. The pager then stays empty and the menu button does nothing.
        if (labels.size() == 0) {
            return;
        }
        for(int i = 0; i < labels.size(); i ++) {
            String item = labels.get(i);

            // Example: labels A, B and C give a header fragment for A and list fragments for B and
            // C, each built with the same keyword.
            if (i == 0) {
                firstFragment = RecommendHeaderFragment.newInstance(item, keyWord);
                fragments.add(firstFragment);
            } else {
                otherFragment = RecommendListFragment.newInstance(item, keyWord);
                fragments.add(otherFragment);
            }
        }
        pagerAdapter = new SortPagerAdapter(this.getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // 设置Tab栏属性
        tabStrip.setTextViewSize(16);
        tabStrip.setPageCount(5);
        tabStrip.setPaddingWidth(10);
        tabStrip.setTextViewSize(13);
        tabStrip.setViewPager(viewPager);
        tabStrip.invalidate();
        tabStrip.setCurrentItem(0);
        // Scroll start and settle both go through switchTab. Selection goes straight to selectPage
        // after checking the index against both lists.
        tabStrip.setOnCategoryPageListener(new CategoryTabStrip.OnCategoryPageListener() {
            @Override
            public void onPageScrollStarted(int index) {
                switchTab(index);
            }

            @Override
            public void onPageSettled(int index) {
                switchTab(index);
            }

            @Override
            public void onPageReselected(int index) {

            }

            @Override
            public void onPageSelected(int index) {
                if (fragments != null && fragments.size() > index && labels != null && labels.size() > index) {
                    selectPage(index);
                }
            }
        });

        menuButton.setOnClickListener(v -> onMenuClick(v));
    }

    /** 切换二级频道菜单 */
    private void onMenuClick(View view) {
        //二级频道菜单
        if (labels==null || labels.isEmpty()) return;

        showMenu(0);
    }

    /**
     * Copies the labels into a new list for the popup; type 0 is the only type onMenuItemSelected
     * acts on.
     */
    public final void showMenu(int type) {
        List<String> menus = new ArrayList<>();

        for(int i = 0; i < labels.size(); i ++) {
            String item = labels.get(i);
            menus.add(item);
        }

        LearningPopupMenu menu = new LearningPopupMenu(getActivity(), type,menus);
        menu.showAsDropDown(subCategoryLayout, 0, 0);
        menu.setListener((position) -> onMenuItemSelected(type, menu, position));
    }

    /**
     * For type 0 the popup closes, the strip moves to the chosen index and the page reloads. Other
     * types leave the popup open and change nothing.
     */
    private void onMenuItemSelected(int type, LearningPopupMenu menu, int selection) {
        if (type == 0) {
            menu.dismiss();
            this.tabStrip.setCurrentItem(selection);
            tabStrip.invalidate();
            selectPage(selection);
        }
    }

    /**
     * position must be within fragments. The instanceof checks route index 0 to the header call
     * and other indexes to the list call with their label, both starting from page 0 with false as
     * the second argument.
     */
    public void selectPage(int position) {
        if(position == 0){
            if (fragments.get(0) instanceof RecommendHeaderFragment) {
                firstFragment = (RecommendHeaderFragment) fragments.get(0);

                tabStrip.invalidate();
                firstFragment.requestRecommendList(0, false);
            }
        }
        else {
            if (fragments.get(position) instanceof RecommendListFragment) {
                tabStrip.invalidate();
                otherFragment = (RecommendListFragment) fragments.get(position);
                otherFragment.requestRecommendList(0, false, labels.get(position));
            }
        }
    }

    /**
     * Records the label and position only when the index fits labels, then loads that page.
     */
    public void switchTab(int position) {
        if (labels != null && labels.size() > position) {
            currentLabel = labels.get(position);
        }
        if (labels != null && labels.size() > position) {
            currentPosition = position;
            selectPage(position);
        }
    }

    /**
     * Page count follows fragments and page titles follow labels, which setupTabs keeps the same
     * length.
     */
    public class SortPagerAdapter extends FragmentPagerAdapter {
        public SortPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labels.get(position);
        }
    }

    public static class ShareEvent {
        public String text;

        public ShareEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return  text;
        }
    }

    /**
     * Checking first avoids registering the same subscriber twice, which EventBus rejects with an
     * exception.
     */
    public void register(Object subscriber) {
        if (!isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return  EventBus.getDefault().isRegistered(subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister(this);
    }

    public void unregister(Object subscriber) {
        if (isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Runs on the main thread and selects every label equal to the event text in turn. With
     * duplicate labels the last match stays selected; text matching no label changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackShare(ShareEvent event) {
        if (event == null) {
            return;
        }

        String tag = event.getText();

        for (int i = 0; i < labels.size(); i++) {
            if(labels.get(i).equals(tag)) {
                tabStrip.setCurrentItem(i);
                tabStrip.invalidate();
                selectPage(i);
            }
        }
    }


}
