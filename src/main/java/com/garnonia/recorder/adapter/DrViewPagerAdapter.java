package com.garnonia.recorder.adapter;

import androidx.fragment.app.Fragment;

import c.l.a.g_2;
import c.l.a.j_2;

import f.o.a.a_2;
import f.o.a.e_2;
import f.o.a.f_2;

import java.util.List;

/**
 * Pages come from mList and titles from mStrings, matched by index. When titles are given, both
 * lists must have the same length. mList must be non-null.
 */
public class DrViewPagerAdapter<T extends Fragment> extends j_2 {
    public static a_2 changeQuickRedirect;
    private List<T> mList;
    private List<String> mStrings;

    public DrViewPagerAdapter(g_2 fragmentManager, List<T> list, List<String> list2) {
        super(fragmentManager);
        this.mList = list;
        this.mStrings = list2;
    }


    @Override
    public Fragment getItem(int i) {
        f_2 proxyResult = e_2.f(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4319, new Class[]{Integer.TYPE}, Fragment.class);
        return proxyResult.a ? (Fragment) proxyResult.b : this.mList.get(i);
    }


    @Override
    public int getCount() {
        f_2 proxyResult = e_2.f(new Object[0], this, changeQuickRedirect, false, 4320, new Class[0], Integer.TYPE);
        return proxyResult.a ? ((Integer) proxyResult.b).intValue() : this.mList.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        f_2 proxyResult = e_2.f(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4321, new Class[]{Integer.TYPE}, CharSequence.class);
        if (proxyResult.a) {
            return (CharSequence) proxyResult.b;
        }
        List<String> list = this.mStrings;
        // Without a title list, the title comes from the superclass.
        return list == null ? super.getPageTitle(i) : list.get(i);
    }


}
