/*
 * Supplies full-screen picture pages to a ViewPager, one per PictureData entry. Each page is
 * inflated fresh, added to the container and loaded through c, which shows a centred progress bar
 * that ProgressHideListener hides once the file has loaded. A long press on the photo goes to the
 * optional PictureLongPressListener. Each page's root view is its own key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package app.gallery;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.pingan.bitmapfun.entity.ImageWorkspace;
import com.pingan.bitmapfun.entity.LoadImageFile;
import com.pingan.bitmapfun.util.PAImageFetcher;
import com.zalberex.fibp.picture.PictureActivity;
import com.zalberex.fibp.picture.entity.PictureData;

import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * <p>ViewPager适配器 的子类。</p>
 * <p>加载器功能：图片加载 + 加载进度展示</p>
 */
public class PhotoPagerAdapter extends PagerAdapter {

	public PictureActivity activity;

	public List<PictureData> pictures = null;

	public PictureLongPressListener callback;

	public PhotoPagerAdapter(PictureActivity activity,
			List<PictureData> pictures) {
		this.pictures = pictures;
		this.activity = activity;
	}

	public interface PictureLongPressListener {
		void onLongPress();
	}


	@Override
	public int getCount() {

		// A null list is treated as empty.
		return pictures != null ? pictures.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and rebuild every page whenever
		// notifyDataSetChanged is called.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((ViewGroup) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		PictureData picBean = pictures.get(position);
		View view = LayoutInflater.from(activity).inflate(ResourceIds.show_picture_item, null);
		ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.progressbar_show_picture);
		PhotoView imageView = (PhotoView) view.findViewById(ViewIds.photoview_show_picture);
		// Fixed at 50 by 50 pixels and centred over the photo.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(50, 50);
		params.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(params);
		
		imageView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if( callback!= null) {
					callback.onLongPress();
				}
				// Returning false leaves the long press unconsumed, so other long-click handling
				// can still run.
				return false;
			}
		});
		
		container.addView(view, android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		c(imageView,progressBar, picBean);
		return view;
	}

	public void setCallback(PictureLongPressListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Loads the picture file into the page, with the progress bar shown until it has arrived (hidden
	 * on the main thread).
	 */
	public void c(PhotoView iv, ProgressBar pb, PictureData data) {
		pb.setVisibility(View.VISIBLE);
		// Falls back to a new workspace for this page alone when the activity has none.
		ImageWorkspace workspace = activity.workspace != null ? activity.workspace : new ImageWorkspace(activity);
		LoadImageFile load = new LoadImageFile(workspace, data.filePath, true);
		load.setLoadListener(new ProgressHideListener(this, pb), new Handler(Looper.getMainLooper()));
		PAImageFetcher.getInstance().loadImage(load, iv);
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
		// Runs each time the ViewPager begins an update pass, before pages are added or removed.
		activity.close();
	}

}
