/*
 * Shows the photos of one album as a three-column grid of square PhotoGridItem cells, each with
 * selection state and a serial number. A tap on a cell's image goes through onClick, which reads
 * the PhotoItem stored in the image's tag and asks the activity to toggle it. A long press opens
 * the activity's preview.
 */
package app.gallery;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalberex.fibp.picture.PhotoActivity;
import com.zalberex.fibp.picture.PhotoGridItem;
import com.zalberex.fibp.picture.entity.PhotoAlbum;
import com.zalberex.fibp.picture.entity.PhotoItem;
import com.pingan.bitmapfun.entity.LoadImageThumb;
import com.pingan.bitmapfun.util.PAImageFetcher;

import app.image.AppUtils;
import app.res.anim2.AnimIds;
import app.res.anim2.ViewIds;

public class PhotoGridAdapter extends BaseAdapter implements OnClickListener {

	public PhotoActivity activity;
	public PhotoAlbum album;

	public static int thumbnailSize = 1;

	public PhotoGridAdapter(PhotoActivity activity, PhotoAlbum album) {
		this.activity = activity;
		this.album = album;
		
		// Shared by every instance and overwritten by each constructor. If the screen width is
		// 1080 and dpToPx returns 12, each cell is (1080 - 12) / 3 = 356 pixels.
		thumbnailSize = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 4.0F))  / 3;
		
	}

	public int getCount() {
		return album.getBitList().size();
	}

	public Object getItem(int position) {
		return album.getBitList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoItem item = album.getBitList().get(position);
		PhotoGridItem pgItem = null;
		if (convertView == null) {
			pgItem = new PhotoGridItem(activity, thumbnailSize, thumbnailSize);
			pgItem.getImageView().setOnClickListener(this);
			pgItem.getImageView().setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					activity.openPreview();
					return true;
				}
			});
		} else {
			// Recycled views are cast to PhotoGridItem, which holds because getView only returns
			// such items.
			pgItem = (PhotoGridItem) convertView;
		}
		PAImageFetcher.getInstance().loadImage(
				new LoadImageThumb(activity.getImageWorkspace(), activity
						.getApplicationContext(), item.getPhotoPath(),
						1, item
								.getPhotoID(), thumbnailSize, thumbnailSize),
				pgItem.getImageView(), AnimIds.default_center);
		pgItem.setChecked(item.isSelect());
		pgItem.getSerialNumber().setText("" + item.getSelectedSerialNumber());
		// Re-set on each bind so that a click on a recycled cell refers to the photo now shown,
		// not the one the cell first held.
		pgItem.getImageView().setTag(item);
		return pgItem;
	}

	public void onClick(View v) {
		if (v.getId() == ViewIds.photo_img_view) {
			PhotoItem item = (PhotoItem) v.getTag();
			activity.toggleSelection(item);
		}
	}

}
