/*
 * Groups customer beans by the first letter of their name's pinyin and uses that grouping to drive
 * an alphabet side bar and a sticky section header over a RecyclerView. assignPinyinLetters must
 * run first to fill each bean's pinyin and letter; buildIndex or buildIndexWithHeader then sorts
 * the beans, flags the first bean of each letter, records each letter's start and next-start
 * positions in sectionIndex, and sets customers. scrollToSection and updateStickyHeader read that
 * shared state and return early until it exists, so they only work after a build. Only a
 * LinearLayoutManager is handled; with any other layout manager both methods do nothing.
 */
package customercenter.sort;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.SideBar;

import lib.text.pinyin.convert.PinyinConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 分段/首字母 索引/分组排序 逻辑封装类。
 */
public class SectionIndexHelper {
    // 上次 sticky 逻辑第一个显示的顶部item
    public int lastFirstPosition = -1;
    // 记录“标签Item”坐标和“普通项区间”坐标的索引表（基于一个排好序的LIST）
    public Map<String, int[]> sectionIndex;

    /**
     * Set by the build methods: buildIndex stores the caller's sorted list itself,
     * buildIndexWithHeader a new list with the fixed items first; updateStickyHeader indexes it by
     * adapter position minus headerCount.
     */
    public List<CustomCenterBean> customers; // 当前列表数据


    /**
     * Copies the keys in map order, which after a build is sorted section order; a null map yields
     * an empty list.
     */
    public final List<String> sectionKeys(Map<String, int[]> secMap) {
        return secMap == null ? new ArrayList<String>() : new ArrayList<>(secMap.keySet());
    }

    /**
     * 滚动定位到指定分组。
     */
    public void scrollToSection(int headerCount, String keyTap,
                                RecyclerView listView, SideBar sideBar, int offsetItem) {

        // sideBar is used below without a check, so it must be non-null.
        if (listView == null || sectionIndex == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            // 只支持LinearLayoutManager
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            // An unknown key returns before the side bar is touched.
            int[] sec = sectionIndex.get(keyTap);
            if (sec == null) {
                return;
            }
            // Puts the section's first position plus offsetItem at the very top of the list.
            linearManager.scrollToPositionWithOffset(sec[0] + offsetItem, 0);

            // 将索引栏定位到其当前字母索引
            sideBar.setIndexData(keyTap);
        }
    }

    /**
     * @param headerCount 列表头部占位Item的个数。
     */
    public void updateStickyHeader(RecyclerView listView, View stickyLayout, TextView stickyTitle, SideBar sideBar,
                                   int headerCount) {
        if (listView == null || stickyLayout == null || stickyTitle == null || sectionIndex == null ||
                customers == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            // 只支持LinearLayoutManager
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            // This position counts the list's header items; subtracting headerCount below maps it
            // onto customers.
            final int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
            if (firstVisibleItem < headerCount) { // 还未到自定义头的地方
                stickyLayout.setVisibility(View.GONE);
                return;
            }
            final int itemPos = firstVisibleItem - headerCount;
            String firstTitle = "first:" + firstVisibleItem;
            int[] section = sectionIndex.get(customers.get(itemPos).getLetter());

            // 当前显示的主元素 需要将偏移映射至section的标准坐标
            int nextSecPosition = (section != null) ?
                    (section[1] + headerCount) :
                    -1; // 下一个分组开始的位置
            // section[1] is the next section's start, so adding headerCount gives its adapter
            // position. For the last section section[1] is -1, giving headerCount - 1, which can
            // never equal firstVisibleItem + 1 here, so the push-up step below is skipped.
            if (nextSecPosition != -1) {
                stickyLayout.setVisibility(View.VISIBLE);
            }

            // Title, side bar and margin are refreshed only when the top row changes; the builds
            // reset lastFirstPosition to -1 so the next call always refreshes.
            if (firstVisibleItem != lastFirstPosition) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) stickyLayout.getLayoutParams();
                mlp.topMargin = 0;
                stickyLayout.setLayoutParams(mlp);
                stickyTitle.setText(customers.get(itemPos).getLetter());
                // 将索引栏定位到其当前字母索引
                sideBar.setIndexData(customers.get(itemPos).getLetter());
            }
            // Only when the next section starts on the second visible row can its label collide
            // with the sticky header.
            if (nextSecPosition == firstVisibleItem + 1) {
                View childView = listView.getChildAt(0);
                if (childView != null) { // 获取 第 0 个item View
                    int titleHeight = stickyLayout.getHeight(); // sticky view的高度
                    int bottom = childView.getBottom(); // 第一个Item的底部在当前屏幕里的Y坐标
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) stickyLayout.getLayoutParams();
                    if (bottom < titleHeight) { // 当第 1 个的底部坐标小于 sticky
                        // Example: header 40 px high and first row bottom at 25 px give topMargin
                        // -15, so the header slides up 15 px as the next label arrives.
                        float pushedDistance = bottom - titleHeight;
                        mlp.topMargin = (int) pushedDistance;
                        stickyLayout.setLayoutParams(mlp);
                    } else {
                        // Restores the header once the row no longer overlaps, skipping a layout
                        // request when the margin is already 0.
                        if (mlp.topMargin != 0) {
                            mlp.topMargin = 0;
                            stickyLayout.setLayoutParams(mlp);
                        }
                    }
                }
            }
            lastFirstPosition = firstVisibleItem;
        }
    }

    /**
     * 为传入的每条数据设置拼音和首字母，非字母开头的归为“#”
     */
    public void assignPinyinLetters(List<CustomCenterBean> mSDItems) {
        // 给将数据源的每个名字提取拼音索引
        if (mSDItems != null && mSDItems.size() > 0) {
            final int dataLen = mSDItems.size();
            for (int i = 0; i < dataLen; i++) {
                CustomCenterBean item = mSDItems.get(i);
                String name = item.getName();
                String rawPinyin = PinyinConverter.toPinyin(name, "");
                // Locale.CHINA keeps uppercasing independent of the device locale.
                String pinyin = rawPinyin.toUpperCase(Locale.CHINA);
                String letter = "".equals(pinyin) ? "" :
                        pinyin.substring(0, 1).toUpperCase(Locale.CHINA);

                // Anything but a single A to Z letter, including the empty letter from an empty
                // pinyin, is grouped under "#"; e.g. a pinyin starting with "9" gets "#".
                if (!letter.matches("[A-Z]")) {
                    letter = "#";
                }
                item.setPinyin(pinyin);
                item.setLetter(letter);
            }
        }
    }

    /**
     * 最后应用的数据应是返回值
     *
     * @param sectionName 头部分组的索引名
     * @param listStdAll  放在列表最前面的固定项
     * @param mapData     按拼音排序后接在固定项之后的数据
     */
    public List<CustomCenterBean> buildIndexWithHeader(String sectionName,
                                    List<CustomCenterBean> listStdAll, List<CustomCenterBean> mapData) {
        // Both builds start from an empty map and reset the sticky state, so earlier sections
        // never carry into the new index.
        sectionIndex = new LinkedHashMap<>();
        lastFirstPosition = -1;
        List<CustomCenterBean> _listCloneOnly = new ArrayList<>();
        _listCloneOnly.addAll(listStdAll);

        // With no mapData the result is empty and the fixed items are dropped too; sectionIndex
        // stays empty and customers keeps its old value.
        if (mapData == null || mapData.size() <= 0) {
            return new ArrayList<>();
        }

        // 首先对总数据按拼音进行排序
        Collections.sort(mapData, new PinyinComparator());

        // mapData was sorted in place, so the caller's list changes order too.
        _listCloneOnly.addAll(mapData);

        String currentPinyin = null;
        final int dataLen = mapData.size();
        int[] indexItem = null;

        // 在插入“新标签”前处理header坐标
        sectionIndex.put(sectionName, new int[]{0, -1});

        CustomCenterBean consArg = null;
        for (int i = 0; i < dataLen; i++) {
            consArg = mapData.get(i);
            // 每个分组的第一项标记为标签项
            consArg.setLetter(false);
            // Beans are compared by letter, not full pinyin, so each letter forms one section;
            // sorting keeps equal letters adjacent.
            if (!TextUtils.equals(currentPinyin, consArg.getLetter())) {
                currentPinyin = consArg.getLetter();
                consArg.setLetter(true);
                if (indexItem != null) {
                    // Closes the previous section at this item's list position, offset by one for
                    // the header section at position 0.
                    indexItem[1] = i + 1;
                }
                indexItem = new int[]{i + 1, -1}; // 起始位置置为 i+1，头部分组占第 0 位
                // Example: sorted letters A, A, B give header [0, -1], A [1, 3], B [3, -1]; the
                // header and the last section keep -1 as their end.
                sectionIndex.put(currentPinyin, indexItem);
            }
        }
        this.customers = _listCloneOnly;
        return this.customers;
    }

    public List<String> buildIndex(List<CustomCenterBean> mapData) {
        sectionIndex = new LinkedHashMap<>();
        lastFirstPosition = -1;
        if (mapData == null || mapData.size() <= 0) {
            return new ArrayList<>();
        }
        final int dataLen = mapData.size();

        // 首先对总数据按拼音来
        Collections.sort(mapData, new PinyinComparator());

        String currentPinyin = null;
        int[] indexItem = null;
        CustomCenterBean consArg = null;
        for (int i = 0; i < dataLen; i++) {
            consArg = mapData.get(i);
            // 每个分组的第一项标记为标签项
            consArg.setLetter(false);
            if (!TextUtils.equals(currentPinyin, consArg.getLetter())) {
                currentPinyin = consArg.getLetter();
                consArg.setLetter(true);

                if (indexItem != null) {
                    // Without the header offset, positions match list indexes: letters A, A, B
                    // give A [0, 2] and B [2, -1].
                    indexItem[1] = i;
                }
                indexItem = new int[]{i, -1};
                sectionIndex.put(currentPinyin, indexItem);
            }
        }
        // The caller's list itself becomes customers, in its newly sorted order.
        this.customers = mapData;
        // Returns the section letters in order, with "#" last because of PinyinComparator.
        return sectionKeys(sectionIndex);
    }


}
