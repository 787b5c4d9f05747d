package customercenter.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index of the customer address book: names get their pinyin letter (Chinese by its
 * reading, anything not starting with a letter under "#"), the list is sorted into sections with
 * "#" last, and a tap on a letter scrolls to its section and marks the letter.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerLetterIndexTest {

    static List<CustomCenterBean> customers(String... names) {
        List<CustomCenterBean> list = new ArrayList<>();
        for (String name : names) {
            CustomCenterBean bean = new CustomCenterBean();
            bean.setName(name);
            list.add(bean);
        }
        return list;
    }

    @Test
    public void namesAreSortedIntoLetterSections() {
        SectionIndexHelper helper = new SectionIndexHelper();
        List<CustomCenterBean> list = customers("张三", "007", "李四", "bob", "阿明", "李白");
        helper.assignPinyinLetters(list);
        List<String> keys = helper.buildIndex(list);

        assertEquals(Arrays.asList("A", "B", "L", "Z", "#"), keys);
        assertEquals("阿明", list.get(0).getName());
        assertEquals("007", list.get(list.size() - 1).getName());
        // 李白 and 李四 share the section L, which starts at 2 and ends before 4.
        assertEquals(2, helper.sectionIndex.get("L")[0]);
        assertEquals(4, helper.sectionIndex.get("L")[1]);
        assertTrue(list.get(2).isLetter());
        assertFalse(list.get(3).isLetter());
        assertEquals("LIBAI", list.get(2).getPinyin());
    }

    @Test
    public void tappingALetterScrollsToItsSection() {
        SectionIndexHelper helper = new SectionIndexHelper();
        List<CustomCenterBean> list = customers("张三", "李四", "阿明");
        helper.assignPinyinLetters(list);
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        sideBar.setType(1);
        sideBar.setIndexData(helper.buildIndex(list));
        assertEquals(Arrays.asList("A", "L", "Z"), sideBar.getLetters());

        RecyclerView listView = new RecyclerView(RuntimeEnvironment.getApplication());
        listView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        helper.scrollToSection(0, "Z", listView, sideBar, 1);
        assertEquals("Z", sideBar.getCurrentLetter());

        // An unknown letter changes nothing.
        helper.scrollToSection(0, "Q", listView, sideBar, 1);
        assertEquals("Z", sideBar.getCurrentLetter());
    }
}
