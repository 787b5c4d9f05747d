/*
 * Serves a caller-supplied list of fragments to a pager by position. The page count is the list
 * size, and each page is the fragment at that index.
 */
package app.servicefee.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments=new ArrayList<Fragment>();

	public PagerFragmentAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		// The passed list replaces the initial empty one and is used as given, not copied.
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}


}
