/*
 * Base activity for screens with a tab strip over a pager of fragments. onCreate inflates the
 * layout, finds the strip, pager and empty view, then calls loadData (unless lazy), initViews,
 * initListeners and initData in that order. initData pushes the tab style fields into the strip
 * and attaches an adapter that asks the subclass for its fragments and titles on each call. Strip
 * callbacks go to overridable hooks, and onTabClick and onTabSettled keep currentItem on the
 * current page.
 */
package com.zalberex.fibp.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.view.CategoryTabStrip;
import com.zalberex.fibp.information.view.ProductViewPager;
import com.zalberex.fibp.widget.view.EmptyView;

import java.util.List;

/**
 * 带有顶部ViewPager的activity的父类
 */

public abstract class CMUBaseViewPagerActivity extends CMUBaseActivity {

    /**
     * Read once by initData, so a subclass sets it in loadData or initViews to open on another
     * tab.
     */
    public int currentItem = 0;//当前页码,初始为0

    /**
     * Kept at 1 or more by setOnPagerLoadStrategy.
     */
    public int offscreenPageLimit = 1;//ViewPager左右预加载个数，默认1

    public int defaultTabColor = 0x00000000;//默认TextView颜色

    public int tabColor = 0x00000000;//被选中的TextView颜色

    public float tabTextSize = 0.0f;//TextView字体大小

    public int tabTextWidth = 0;//TextView宽度

    public int pageCount = -1;//当前界面有多少page

    public int paddingWidth = 0;//两个TextView之间的padding

    public int tabGravity = 0;//TextView的显示位置

    public EmptyView emptyView;//数据为空时要显示的View

    public CategoryTabStrip tabStrip;

    public ProductViewPager viewPager;

    public PageFragmentAdapter pagerAdapter;

    /** Tabs over a pager of the subclass's fragments; data loads now unless the subclass loads lazily. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An overriding layout must still hold category_strip, view_pager and base_empty, since
        // initData uses the strip and pager without null checks.
        setContentView(getLayoutResId());
        tabStrip = findViewById(R.id.category_strip);
        viewPager = findViewById(R.id.view_pager);
        emptyView = findViewById(R.id.base_empty);
        // the extras first: the subclasses' initViews read what loadData sets
        if (!isLazyLoad()) {
            loadData();
        }
        initViews();
        initListeners();
        initData();
    }

    public int getLayoutResId() {
        return R.layout.activity_cmu_viewpager;
    }

    public abstract void initViews();

    public abstract void initListeners();

    /**
     * 当选中的页面改变时调用此方法
     *
     * @param position 新的页面索引
     */
    public abstract void onPageSelected(int position);

    /**
     * 当前页面被滚动的时候调用此方法
     */
    public abstract void onPageScrolled(int position);

    public abstract void loadData();

    /**
     * 是否懒加载
     */
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Called again on every getItem and getCount, so each call should give the same list in the
     * same order.
     */
    public abstract List<Fragment> getProductFragments();

    public abstract List<String> getTitles();

    public void initData() {
        tabStrip.setTextViewDefaultColor(defaultTabColor);
        tabStrip.setTextViewColor(tabColor);
        tabStrip.setTextViewSize(tabTextSize);
        tabStrip.setTextWidth(tabTextWidth);
        tabStrip.setPageCount(pageCount);
        tabStrip.setPaddingWidth(paddingWidth);
        tabStrip.setGravity(tabGravity);
        pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setEnabled(isTabEnabled());
        tabStrip.setCurrentItem(currentItem);
        tabStrip.invalidate();
        tabStrip.setOnCategoryPageListener(new CategoryTabStrip.OnCategoryPageListener() {
            @Override
            public void onPageReselected(int index) {
                onTabReselected(index);
            }

            @Override
            public void onPageSelected(int index) {
                // The qualified call reaches the activity's abstract onPageSelected; a plain call
                // inside this listener would resolve to the listener's own method of the same name
                // and call itself.
                CMUBaseViewPagerActivity.this.onPageSelected(index);
                // onTabClick runs after the subclass hook, so the hook still sees the previous
                // currentItem.
                onTabClick(index);
            }

            @Override
            public void onPageSettled(int index) {
                onTabSettled(index);
            }

            @Override
            public void onPageScrollStarted(int x) {
                onTabScrollStarted(x);
            }
        });
    }

    /** Whether the tab row takes taps; subclasses turn it off. */
    public boolean isTabEnabled() {
        return true;
    }

    /** How many pages the pager keeps loaded on each side of the current one (at least 1). */
    public void setOnPagerLoadStrategy(int pages) {
        // Zero or a negative count becomes 1, so setOnPagerLoadStrategy(0) still keeps one page on
        // each side.
        offscreenPageLimit = Math.max(1, pages);
        // Before onCreate finds the pager only the field is set, and initData applies it later.
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(offscreenPageLimit);
        }
    }

    /** The current tab tapped again: nothing by default. */
    public void onTabReselected(int index) {
    }

    public void onTabClick(int index) {
        currentItem = index;
    }

    public void onTabSettled(int index) {
        currentItem = index;
    }

    /** The tab row started scrolling: nothing by default. */
    public void onTabScrollStarted(int x) {
    }

    public void setDefaultTabColor(int defaultTabColor) {
        this.defaultTabColor = defaultTabColor;
        // Before onCreate the strip is null and only the field is stored; initData then passes it
        // to the strip.
        if (tabStrip != null) {
            tabStrip.setTextViewDefaultColor(defaultTabColor);
        }
    }

    public void setTabTextSize(float tabTextSize) {
        this.tabTextSize = tabTextSize;
        if (tabStrip != null) {
            tabStrip.setTextViewSize(tabTextSize);
        }
    }

    public class PageFragmentAdapter extends FragmentPagerAdapter {

        public PageFragmentAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position is below getCount, which reads the same list, so the list must keep its
            // size between the two calls.
            return getProductFragments().get(position);
        }

        @Override
        public int getCount() {
            List<Fragment> fragments = getProductFragments();
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            List<String> titles = getTitles();
            // A missing list or title gives an empty tab title: 3 pages with 2 titles leave the
            // third blank.
            return titles == null || position >= titles.size() ? "" : titles.get(position);
        }
    }
}
