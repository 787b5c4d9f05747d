/*
 * Feeds a list of photo albums to an AdapterView, one row per album, showing the album name with
 * its photo count and a thumbnail. Rows are inflated once and reused through an AlbumViewHolder
 * stored as the view's tag. The thumbnail is requested from the shared PAImageFetcher each time a
 * row is bound.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.picture.BaseActivity;
import com.zalberex.fibp.picture.entity.PhotoAlbum;
import com.pingan.bitmapfun.entity.LoadImageThumb;
import com.pingan.bitmapfun.util.PAImageFetcher;

import app.res.anim2.AnimIds;
import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter {

	public List<PhotoAlbum> albums;
	public BaseActivity activity;

	public List<Integer> selectedViews = new ArrayList<Integer>();
	public List<View> views = new ArrayList<View>();
	public PhotoAlbumAdapter(List<PhotoAlbum> albums, BaseActivity activity) {
		super();
		this.albums = albums;
		this.activity = activity;
	}

	public int getCount() {
		return albums.size();
	}

	public Object getItem(int position) {
		return albums.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoAlbum album = albums.get(position);


		AlbumViewHolder mHolder = null;
		// A recycled row is reused only when it carries a holder tag; otherwise a fresh row is
		// inflated and its child views are looked up once.
		if (convertView != null && convertView.getTag() != null) {
			mHolder = (AlbumViewHolder) convertView.getTag();
		} else {
			mHolder = new AlbumViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					ResourceIds.photoalbum_item, null);
			mHolder.thumb = (ImageView) convertView.findViewById(ViewIds.photoalbum_item_image);
			mHolder.name = (TextView) convertView.findViewById(ViewIds.photoalbum_item_name);
			mHolder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(mHolder);
		}
		// For an album named Camera with 12 photos this shows "Camera ( 12 )".
		mHolder.name.setText(album.getName() + " ( "+album.getCount() + " )");

		// Requested on every bind, so a recycled row is given the current album's thumbnail, asked
		// for at 200 by 200.
		PAImageFetcher.getInstance().loadImage(
				new LoadImageThumb(activity.getImageWorkspace(), activity, album
						.getBMLocalPath(), 1, album
						.getBitmap(), 200, 200), mHolder.thumb, AnimIds.default_center);
		return convertView;
	}

	public class AlbumViewHolder {
		public ImageView thumb;
		public TextView name;
	}
}
