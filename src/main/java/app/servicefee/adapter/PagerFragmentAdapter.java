package app.servicefee.adapter;

import androidx.fragment.app.Fragment;

import c.l.a.g_2;
import c.l.a.j_2;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends j_2 {
	public List<Fragment> fragments=new ArrayList<Fragment>();

	/**
	 * fragments must not be null; getCount and getItem read it directly, so its size is the page
	 * count and its order is the page order.
	 */
	public PagerFragmentAdapter(g_2 fm,
			List<Fragment> fragments) {
		super(fm);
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
