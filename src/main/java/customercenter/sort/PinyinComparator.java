/*
 * Sorts customer beans by pinyin string, putting every bean whose letter is "#" after all lettered
 * ones and treating two "#" beans as equal.
 */
package customercenter.sort;

import com.zalberex.fibp.customercenter.sort.CustomCenterBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CustomCenterBean> {

    @Override
    public int compare(CustomCenterBean o1, CustomCenterBean o2) {
        if ("#".equals(o1.getLetter()) && "#".equals(o2.getLetter())) {
            return 0;
        } else if ("#".equals(o1.getLetter())) {
            return 1;
        } else if ("#".equals(o2.getLetter())) {
            return -1;
        } else {
            return o1.getPinyin().compareTo(o2.getPinyin());
        }
    }

}
