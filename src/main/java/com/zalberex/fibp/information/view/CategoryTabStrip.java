/*
 * A horizontally scrolling row of tab titles with a sliding indicator, driven by a ViewPager.
 * setViewPager registers pageChangeListener and calls populateTabs, which inflates one tab per
 * adapter page. From then on, pager callbacks update currentIndex, positionOffset and
 * selectedPosition. draw recomputes the indicator each frame, blending from the current tab toward
 * the next one and stretching it at mid-swipe. Page selection scrolls the chosen tab toward the
 * centre and recolours the titles. Setters that shape tabs (text width, size, fixed-width limit,
 * gravity) are only read while tabs are built, so they must be called before setViewPager.
 */
package com.zalberex.fibp.information.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.search.StringUtils2;

import com.zalberex.fibp.R;

/**
 * 类别切换标签栏
 */
public class CategoryTabStrip extends HorizontalScrollView{
    public final PageChangeListener pageChangeListener = new PageChangeListener();
    /**
     * Set only by setViewPager. populateTabs, setCurrentItem and tab clicks dereference it, so
     * they rely on it having been connected.
     */
    public ViewPager viewPager;
    /**
     * 当前选项卡位置
     */
    public int currentIndex = 0;
    /**
     * 选定项卡的位置
     */
    public int selectedPosition = 0;

    /**
     * The page last reported to categoryPageListener. It decides, on idle, between settled and
     * reselected, and in updateIndicator whether a swipe goes back or forward.
     */
    public int lastPosition = 0;

    /**
     * Extra pixels added to each side of the indicator mid-swipe; it is negative when going back.
     * It is read only while positionOffset is above 0.
     */
    public float indicatorOffset;

    /**
     * A signed fraction of a tab's width, ranging from -0.5 to 0.5. scrollToTab also uses it to
     * shift its scroll target.
     */
    public float indicatorRatio;
    public LinearLayout tabContainer;
    public LinearLayout.LayoutParams tabLayoutParams;

    /**
     * This rectangle is reused and rewritten by draw, setCurrentItem and scrollToTab.
     * onPageSelected reads its last value to tell whether the indicator was on screen.
     */
    public Rect indicatorRect;
    /**
     * 分页之间的距离
     */
    public int tabPaddingPx = 10;

    /**
     * 标签之和
     */
    public int pageCount;

    /**
     * The fraction from onPageScrolled. At 0 the indicator sits under currentIndex; toward 1 it
     * slides to the next tab.
     */
    public float positionOffset = 0;

    /**
     * Set when a tab is tapped to jump to another page, so updateIndicator adds no stretch during
     * the jump. It is cleared when the pager goes idle.
     */
    public boolean settling;
    /**
     * Reset by setViewPager so that the first scroll callback afterwards reports onPageSelected
     * once.
     */
    public boolean indicatorVisible;

    /**
     * The last target passed to smoothScrollTo. Equal targets are skipped so a running scroll is
     * not restarted.
     */
    public int lastScrollX = 0;

    public Drawable indicatorDrawable;

    /**
     * 页面切换回调接口
     */
    public OnCategoryPageListener categoryPageListener;

    // 最大标签项的数量；一旦超过该数字，标签会根据文字大小变长
    public int fixedWidthPageLimit = -1;

    /**
     * These hold colour resource ids, not colour values; each use resolves them through getColor.
     */
    public int defaultTextColor = R.color.color_45000000;
    public int selectedTextColor = R.color.color_85000000;
    public float textSize = 14;

    public int textWidth = 0;
    /**
     * Pixel padding applied to both sides of each tab. It is set only through setPaddingWidth.
     */
    public int paddingPx = 0;
    /**
     * A value of 0 keeps the CENTER gravity set in the constructor.
     */
    public int gravity = 0;

    /**
     * Gates updateTextColors. It is false while the pager is dragging or settling, and true once
     * it is idle or a page is selected.
     */
    public boolean pendingColorUpdate = false;

    public Context context;
    public LayoutInflater inflater;


    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        indicatorRect = new Rect();
        // Fill-viewport stretches the tab container to the strip's width when the tabs are
        // narrower than the screen.
        setFillViewport(true);
        // Without this, a container with no background skips draw, and the indicator painted in
        // the overridden draw would never appear.
        setWillNotDraw(false);

        //初始化标签容器
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabContainer.setGravity(Gravity.CENTER);

        //添加标签容器
        addView(tabContainer);

        //间隙px
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The 10 dp default becomes pixels here; for example, it is 30 px at a density of 3.
        tabPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingPx, dm);

        tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //设置指示器图片
        indicatorDrawable = getResources().getDrawable(R.drawable.bg_category_indicator);
    }

    /**
     * onPageScrollStarted fires on drag or settle with selectedPosition. onPageSettled fires on
     * idle at a new page, and onPageReselected on idle at the same page. onPageSelected fires
     * once, on the first scroll after setViewPager.
     */
    public interface OnCategoryPageListener {

        void onPageScrollStarted(int index);

        void onPageReselected(int index);

        void onPageSettled(int index);

        void onPageSelected(int index);

    }

    /**
     * This returns the page onPageScrolled last reported, which during a drag is the left page of
     * the pair, not necessarily the selected one.
     */
    public int getCurrentPosition() {
        return currentIndex;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Whether the indicator overlapped the visible scroll window at the last selection. While
         * it is false, scroll callbacks only redraw and do not recompute the stretch.
         */
        public boolean tabVisible = true;
        @Override
        public void onPageScrollStateChanged(int state) {
            // With no listener set, only clearing settling on idle runs here.
            if (categoryPageListener == null) {
                if (state == 0) {
                    settling = false;
                }
            } else if (state == 1 || state == 2) { // 拖动或惯性滑动
                pendingColorUpdate = false;
                categoryPageListener.onPageScrollStarted(selectedPosition);
            } else if (state == 0) { // 空闲
                pendingColorUpdate = true;
                settling = false;
                // For example, after a swipe from page 0 to 1, onPageSelected set selectedPosition
                // to 1 while lastPosition was 0, so onPageSettled(1) fires. A drag released back
                // onto the same page selects nothing and ends in onPageReselected.
                if (selectedPosition != lastPosition) {
                    lastPosition = selectedPosition;
                    categoryPageListener.onPageSettled(lastPosition);
                } else if (currentIndex != lastPosition) {
                    lastPosition = currentIndex;
                    categoryPageListener.onPageSettled(lastPosition);
                } else if (currentIndex == lastPosition) {
                    categoryPageListener.onPageReselected(currentIndex);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int arg2) {
            if (!indicatorVisible) {
                if (categoryPageListener != null) {
                    lastPosition = position;
                    categoryPageListener.onPageSelected(lastPosition);
                }
                indicatorVisible = true;
            }

            currentIndex = position;
            CategoryTabStrip.this.positionOffset = positionOffset;
            if (!tabVisible) {    //当前选项卡没有显示,请求重新绘制
                CategoryTabStrip.this.invalidate();
                return;
            }

            // When no tab exists at this index, for example before tabs are populated, both the
            // indicator update and the redraw are skipped.
            if(tabContainer.getChildAt(position)==null) {
            } else {
                updateIndicator(position, positionOffset);
                CategoryTabStrip.this.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            pendingColorUpdate = true;
            selectedPosition = position;
            // The visibility test uses the indicator rectangle from before this selection,
            // compared against the range from scrollX to scrollX plus the width.
            tabVisible = indicatorRect.right >=getScrollX() && indicatorRect.left <= getScrollX() + getWidth();
            scrollToTab(position);
            // pendingColorUpdate was just set to true, so the recolour always runs here.
            updateTextColors();
        }
    }

    /**
     * Turns the swipe fraction into a triangle that peaks at half a tab width mid-swipe. Going
     * forward with a tab 200 px wide, an offset of 0.3 gives a ratio of 0.3 and 60 px. An offset
     * of 0.8 folds to 0.2 and 40 px. Going back, 0.8 gives a ratio of -0.2 and -40 px.
     */
    public final void updateIndicator(int position, float positionOffset) {
        if (pageCount == 0) {
            return;
        }

        // A tap-triggered jump can cross several tabs, so it moves the indicator without
        // stretching it.
        if (settling) {
            return;
        }

        indicatorRatio = 0;
        // Direction is judged against the last reported page. onPageScrolled's position is the
        // left page, so a lower index means the swipe is heading back.
        if (position < lastPosition) { // back
            float offset = 1 - positionOffset;

            if (!(offset > 0.5)) {
                positionOffset = offset;
            }
            indicatorRatio = -positionOffset;

            indicatorOffset = indicatorRatio * tabContainer.getChildAt(position).getWidth();
        } else { // forward
            if (positionOffset > 0.5) {
                positionOffset = 1 - positionOffset;
            }

            indicatorRatio = positionOffset;

            indicatorOffset = indicatorRatio * tabContainer.getChildAt(position).getWidth();
        }
    }

    /**
     * The indicator is painted after super.draw so it lies on top of the tabs. It is recomputed
     * every frame from the current scroll state.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (pageCount == 0) {
            return;
        }

        calculateIndicatorRect(indicatorRect);

        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorRect);
            indicatorDrawable.draw(canvas);
        }
    }

    /**
     * 计算选中指示器坐标
     * @param indicatorRect  指示器形状
     */
    public final void calculateIndicatorRect(Rect indicatorRect) {
        // currentIndex must be a valid tab index, and each tab must contain the category_text
        // TextView.
        ViewGroup currentTab = (ViewGroup) tabContainer.getChildAt(currentIndex);
        TextView currentTitle = (TextView)currentTab.findViewById(R.id.category_text);
        float indiCurrentLeft = currentTab.getLeft();  // 指示器左侧页面
        float indiCurrentRight = 0;

        //设定指示器左位置
        indiCurrentLeft = indiCurrentLeft + currentTitle.getLeft();

        //指示器宽度
        float indicatorWidth = (float) StringUtils2.dp2pxExact(context, 34.0);
        //左偏移量
        indiCurrentLeft = indiCurrentLeft + (currentTitle.getWidth() - indicatorWidth) / 2;
        //后偏移量
        indiCurrentRight = indiCurrentLeft + indicatorWidth;

        float lineLeft = indiCurrentLeft;
        float lineRight = indiCurrentRight;

        // Mid-swipe, the edges blend linearly. At an offset of 0.25, each edge is three quarters
        // of the current tab's value plus a quarter of the next tab's.
        if (positionOffset > 0 && currentIndex < pageCount-1) {
            View nextTab;
            TextView nextTitle;
            nextTab = tabContainer.getChildAt(currentIndex + 1);
            nextTitle = (TextView)nextTab.findViewById(R.id.category_text);
            float indiNextLeft = 0; // 指示器下个页面
            float indiNextRight = 0;

            if (pageCount == 1 || paddingPx > 0) {
                indiNextLeft = nextTab.getLeft();
            }
            // Given the enclosing check, the next tab's left edge is always taken as the starting
            // point.
            if (currentIndex < pageCount-1) {
                indiNextLeft = nextTab.getLeft();
            }
            indiNextLeft = indiNextLeft + nextTitle.getLeft();
            indiNextLeft = indiNextLeft + (nextTitle.getWidth() - indicatorWidth) / 2;
            indiNextRight = indiNextLeft + indicatorWidth;

            lineLeft = lineLeft * (1.0f - positionOffset) + indiNextLeft * positionOffset;
            lineRight = lineRight * (1.0f - positionOffset) + indiNextRight * positionOffset;

            // Each stretch moves both edges outward by the offset's magnitude. For example, 40 px
            // widens the indicator by 80 px in total.
            if (indicatorOffset < 0) {
                lineLeft = lineLeft + indicatorOffset;
                lineRight = lineRight - indicatorOffset;
            }  // going back

            if (indicatorOffset > 0) {
                lineLeft = lineLeft - indicatorOffset;
                lineRight = lineRight + indicatorOffset;
            }  // going forward

        }


        // The indicator is 5 dp tall and sits on the tab's bottom edge, shifted by the strip's own
        // padding.
        indicatorRect.set((int) lineLeft + getPaddingLeft(),
                currentTab.getTop() + getPaddingTop() + currentTab.getHeight() -(int) StringUtils2.dp2pxExact(context, 5.0),
                (int) lineRight + getPaddingLeft(),
                currentTab.getTop() + getPaddingTop() + currentTab.getHeight());
    }

    /**
     * 设置分页平均宽度
     * @param width 参数
     */
    public void setTextWidth(int width) {
        if(width>0) {
            // The dp value becomes pixels, and values of 0 or below are ignored. The width is read
            // only when tabs are built.
            textWidth = StringUtils2.dp2px(context, width);
        }
    }

    /**
     * 设置分页之间的间隙
     * @param paddingWidth 参数
     */
    public void setPaddingWidth(int paddingWidth) {
        if(paddingWidth>0) {
            // Besides padding new tabs, a positive value also feeds the next-tab branch in
            // calculateIndicatorRect.
            paddingPx = StringUtils2.dp2px(context, paddingWidth);
        }
    }

    /**
     * 设置分页数量
     * @param pageCount 参数
     */
    public void setPageCount(int pageCount) {
        if(pageCount>1) {
            // Counts of 1 or less are ignored. With a limit of 4, an adapter with 4 or fewer pages
            // gets equal-width tabs.
            fixedWidthPageLimit = pageCount;
        }
    }

    /**
     * 设置未选中文本颜色
     * @param defaultTextColor 参数
     */
    public void setTextViewDefaultColor(int defaultTextColor) {
        if(defaultTextColor>0) {
            // This takes a colour resource id. It is applied on the next recolour, and also to new
            // tabs.
            this.defaultTextColor = defaultTextColor;
        }
    }

    /**
     * 设置选中文本颜色
     * @param selectedTextColor 参数
     */
    public void setTextViewColor(int selectedTextColor) {
        if(selectedTextColor>0) {
            this.selectedTextColor = selectedTextColor;
        }
    }

    /**
     * 设置文本大小
     * @param textSize 参数 大小
     */
    public void setTextViewSize(float textSize) {
        if (textSize > 0) {
            // The size is passed to TextView.setTextSize, so it is in scaled pixels. It only
            // affects tabs built afterward.
            this.textSize = textSize;
        }
    }

    /**
     * 设置标签容器的对齐方式;
     * @param gravity 必须大于0,否则不设置
     */
    public void setGravity(int gravity) {
        if(gravity > 0) {
            // This applies to the tab container at the next populateTabs, not to this scroll view.
            this.gravity = gravity;
        }
    }

    /**
     * 连接viewPager
     * @param viewPager 参数
     */
    public void setViewPager(ViewPager viewPager) {
        indicatorVisible = false;
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any listener set earlier through the same setter on that pager.
        viewPager.setOnPageChangeListener(pageChangeListener);
        populateTabs();
    }

    /**
     * 翻页。
     * @param item 参数
     */
    public void setCurrentItem(int item) {
        // Before setViewPager has populated tabs, the call does nothing.
        if (pageCount == 0) {
            return;
        }

        currentIndex = item;
        selectedPosition = item;

        for (int i = 0; i < tabContainer.getChildCount(); i++){
            ViewGroup v = (ViewGroup) tabContainer.getChildAt(i);
            TextView tabTitle = (TextView) v.findViewById(R.id.category_text);
            // This range holds only for i equal to selectedPosition.
            if (i > selectedPosition - 1 && i < selectedPosition + 1) {
                if (tabTitle != null) {
                    tabTitle.getPaint().setFakeBoldText(true);
                    tabTitle.setTextColor(getResources().getColor(selectedTextColor));
                } //正选中文本加粗处理
            }else{
                if (tabTitle != null) {
                    tabTitle.setTextColor(getResources().getColor(defaultTextColor));
                    tabTitle.getPaint().setFakeBoldText(false);
                } //非选中取消加粗处理
            }
        }
        calculateIndicatorRect(indicatorRect);
        // This jumps instantly so the indicator's left edge is at the strip's left, unlike the
        // smooth, centred scroll in scrollToTab.
        scrollTo(indicatorRect.left,0);
        if(indicatorDrawable!=null) {
            indicatorDrawable.setBounds(indicatorRect);
        }
        // The animated page change fires the listener callbacks, which recolour the titles and
        // scroll again.
        viewPager.setCurrentItem(item,true);
        invalidate();
    }

    public void setOnCategoryPageListener(OnCategoryPageListener listener) {
        this.categoryPageListener = listener;
    }

    /**
     * 填充选项卡组
     */
    public void populateTabs() {
        // Clearing first lets the method be called again after the adapter changes without
        // duplicating tabs.
        tabContainer.removeAllViews();
        //设置标签总量
        pageCount = viewPager.getAdapter().getCount();
        //标签容器设置文字居中
        if (gravity != 0) {
            tabContainer.setGravity(gravity);
        }
        for (int i = 0; i < pageCount; i++) {
            // The adapter must return a non-null title for every page, since toString is called on
            // it.
            String title = viewPager.getAdapter().getPageTitle(i).toString();
            int count = pageCount;
            addTab(i, title, count);
        }
    }

    /**
     * 分页滚动
     * @param position 参数
     */
    public final void scrollToTab(int position) {
        int indicatorSize = (int) (indicatorRatio * tabContainer.getChildAt(position).getWidth());

        // 标签左侧位置加上指示器偏移量
        int currentTabCenter = tabContainer.getChildAt(position).getLeft()
                + indicatorSize;

        // now we subtract half width of the view to get the coordinate of the
        // leftmost pixel of it
        int x;

        // For example, with a tab left of 600, a ratio of 0, a strip 1080 px wide and no padding,
        // this gives 60. Adding half of a 102 px indicator gives 111. HorizontalScrollView clamps
        // the target to its scroll range.
        x = currentTabCenter - (getWidth() / 2 - getPaddingLeft());

        calculateIndicatorRect(indicatorRect);

        x = x + (indicatorRect.right - indicatorRect.left)/2;  //加上指示器一半宽度
        if(x!=lastScrollX) {
            lastScrollX = x;
            smoothScrollTo(x, 0);
        }
    }

    /**
     * 添加选项卡
     * @param position 参数
     * @param title 参数
     * @param pageCount 参数
     */
    public final void addTab(final int position, String title, int pageCount) {
        // The strip is passed only for layout params. The layout must contain category_text and
        // category_tab_rl.
        final ViewGroup tabView = (ViewGroup) inflater.inflate(R.layout.category_tab, this, false);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.category_text);
        tabTitle.setText(title);
        tabTitle.setGravity(Gravity.CENTER);
        tabTitle.setSingleLine();
        tabTitle.setFocusable(true);
        tabTitle.setTextColor(getResources().getColor(defaultTextColor));
        tabTitle.setTextSize(textSize);

        RelativeLayout tabRL = (RelativeLayout) tabView.findViewById(R.id.category_tab_rl);
        if (pageCount <= fixedWidthPageLimit) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Before the first layout the measured width is 0, so the display width is used. For
            // example, 1080 / 4 = 270 px per tab.
            int widthContainer = getMeasuredWidth() == 0 ? wm.getDefaultDisplay().getWidth() : getMeasuredWidth();
            // This overwrites the shared field, so the title width below and every later tab use
            // this split.
            textWidth = widthContainer / pageCount;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            tabRL.setLayoutParams(lp);
        }
        RelativeLayout.LayoutParams tabLP = (RelativeLayout.LayoutParams) tabTitle.getLayoutParams();
        if (textWidth > 0) {
            tabLP.width = textWidth;
        }
        tabTitle.setLayoutParams(tabLP);

        if (paddingPx > 0) {
            tabRL.setPadding(paddingPx, 0, paddingPx, 0);
        }
        //设置点击切换
        tabView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the current tab only re-requests the same page and leaves settling
                // unchanged.
                if (position != viewPager.getCurrentItem()) {
                    settling = true;
                }
                viewPager.setCurrentItem(position);
            }
        });

        // The tab is inserted at its page index, with the shared wrap-width, full-height params.
        tabContainer.addView(tabView, position, tabLayoutParams);
    }

    /**
     * 更新选项卡文字颜色
     */
    public final void updateTextColors() {
        if (!pendingColorUpdate) {
            return;
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++){
            ViewGroup v = (ViewGroup) tabContainer.getChildAt(i);
            TextView tabTitle = (TextView) v.findViewById(R.id.category_text);
            if (i > selectedPosition - 1 && i < selectedPosition + 1) {
                if (tabTitle != null) {
                    tabTitle.setTextColor(getResources().getColor(selectedTextColor));
                    tabTitle.getPaint().setFakeBoldText(true);
                }
            }else{
                if (tabTitle != null) {
                    tabTitle.setTextColor(getResources().getColor(defaultTextColor));
                    tabTitle.getPaint().setFakeBoldText(false);
                }
            }
        }
    }

    /**
     * 滚动范围。
     * @return 取框宽度为临界值
     */
    private int getScrollRange() {
        // For example, with content 1500 px wide, a width of 1080 and no padding, the range is
        // 420. Narrower content yields 0.
        if (getChildCount() > 0) {
            int child = getChildAt(0).getWidth();
            int scrollRange = Math.max(0, child - getWidth() + getPaddingLeft() + getPaddingRight());
            return scrollRange;
        }
        return 0;
    }

}
