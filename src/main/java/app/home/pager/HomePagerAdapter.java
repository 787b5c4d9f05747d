package app.home.pager;

import androidx.fragment.app.Fragment;

import c.f.h_2;
import c.l.a.g_2;
import c.l.a.j_2;

import app.ui.LazyLoadFragment;

public class HomePagerAdapter extends j_2 {

    public h_2<LazyLoadFragment> pages = new h_2<>();

    /**
     * setPages replaces the whole collection reference; getCount and getItem then read only the
     * instance passed in.
     */
    public void setPages(h_2<LazyLoadFragment> pages) {
        this.pages = pages;
    }

    public HomePagerAdapter(g_2 fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pages.l() ;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.e(position);
    }
}
