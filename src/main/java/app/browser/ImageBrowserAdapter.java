/*
 * Builds each ViewPager page as a fresh ImageView that fills the pager and is loaded through
 * requester; requester must be set before the pager asks for pages.
 */
package app.browser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The image browser's pages: one picture a page; a tap closes the browser. */
public class ImageBrowserAdapter extends PagerAdapter {
    public final List<Object> images = new ArrayList<>();
    public AacRequester requester;
    public View.OnClickListener onTap;

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(onTap);
        requester.load(view, images.get(position));
        // The adapter, not the pager, adds the page to the container.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView from instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }
}
