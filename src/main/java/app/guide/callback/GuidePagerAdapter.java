/*
 * Pager adapter that reports zero pages. It keeps whichever page object the pager last marked
 * primary, so getCurrentView can return it.
 */
package app.guide.callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class GuidePagerAdapter extends PagerAdapter {



	private View currentView;
	

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}

	
	
	/**
	 * 此处记录当前的view
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Page objects must be Views, or this cast throws ClassCastException.
		currentView = (View)object;
	}
	
	/**
	 * 返回当前Page的View
	 */
	public View getCurrentView() {
		return currentView;
	}
}
