package app.widget.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter of the card gallery that remembers the view of the page now shown.
 */
public abstract class GalleryPagerAdapter extends PagerAdapter {
    private View currentView;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = object instanceof View ? (View) object : null;
    }

    public View getCurrentView() {
        return currentView;
    }
}
