/*
 * Feeds a ViewPager from a fixed list of Fragment instances, with an optional parallel list of tab
 * titles. getItem hands back the stored instance at the position rather than building a new one,
 * and getCount is the fragment list's size. When a title list is given, it needs an entry for
 * every fragment position, or getPageTitle throws IndexOutOfBoundsException.
 */
package com.garnonia.recorder.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class DrViewPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page i is element i; getCount calls size on it, so it must not be null.
     */
    private List<T> mList;
    private List<String> mStrings;

    public DrViewPagerAdapter(FragmentManager fragmentManager, List<T> list, List<String> list2) {
        super(fragmentManager);
        this.mList = list;
        this.mStrings = list2;
    }


    @Override
    public Fragment getItem(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4319, new Class[]{Integer.TYPE}, Fragment.class);
        return proxyResult.isSupported ? (Fragment) proxyResult.result : this.mList.get(i);
    }


    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4320, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : this.mList.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4321, new Class[]{Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        List<String> list = this.mStrings;
        // A null title list falls back to PagerAdapter's default title, which is null, so tabs
        // show no text.
        return list == null ? super.getPageTitle(i) : list.get(i);
    }


}
