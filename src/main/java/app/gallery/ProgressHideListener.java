/*
 * Hides a page's progress bar once its image load finishes. PhotoPagerAdapter registers it,
 * together with a main-looper handler, on each load.
 */
package app.gallery;

import android.view.View;
import android.widget.ProgressBar;

import com.pingan.bitmapfun.entity.LoadImageResponse;
import com.pingan.bitmapfun.listener.LoadImageSimpleListener;

public class ProgressHideListener implements LoadImageSimpleListener {
	public final PhotoPagerAdapter adapter;
	public final ProgressBar progressBar;

	public ProgressHideListener(PhotoPagerAdapter adapter,
			 ProgressBar progressBar) {
		super();
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadImageFinish(LoadImageResponse response) {
		progressBar.setVisibility(View.GONE);
	}
	
	
}
