/*
 * Serves pager fragments from a SparseArrayCompat that setPages replaces wholesale.
 */
package app.home.pager;

import androidx.fragment.app.Fragment;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.LazyLoadFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public SparseArrayCompat<LazyLoadFragment> pages = new SparseArrayCompat<>();

    public void setPages(SparseArrayCompat<LazyLoadFragment> pages) {
        this.pages = pages;
    }

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pages.size() ;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is an index into the array's key-sorted entries, not a key, so pages appear
        // in ascending key order even when keys have gaps.
        return pages.valueAt(position);
    }
}
