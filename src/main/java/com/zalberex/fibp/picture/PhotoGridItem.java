/*
 * Checkable grid cell that inflates a photo layout into itself and sizes the image and the
 * selection background to a given width and height. The checked state is only a stored flag;
 * setting it changes no view.
 */
package com.zalberex.fibp.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;

/**
 * 相册中照片显示的Item
 *
 */

public class PhotoGridItem extends RelativeLayout implements Checkable {
	public ImageView imageView;
	public TextView serialNumberView;
	public View selectBgView;
	public Context context;
	public boolean checked;
	public PhotoGridItem(Context context, int picWidth, int picHeight) {
		super(context, null, 0);
		this.context = context;
		// Inflates with this cell as root, so the layout's views become its children and can be
		// found below.
		LayoutInflater.from(context).inflate(ResourceIds.photoalbum_gridview_item, this);
		imageView = (ImageView) findViewById(ViewIds.photo_img_view);
		serialNumberView = (TextView) findViewById(ViewIds.serial_number);

		selectBgView = findViewById(ViewIds.photo_bg_select);
        // The cast requires the selection background's parent in the layout to be a FrameLayout,
        // or construction throws ClassCastException; the image view below has the same
        // requirement.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectBgView.getLayoutParams();
        layoutParams.width = picWidth;
        layoutParams.height = picHeight;
		selectBgView.setLayoutParams(layoutParams);

		// Center crop fills the fixed cell size, trimming whichever side overflows instead of
		// leaving blank space.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams imgViewLayoutParams = (FrameLayout.LayoutParams)imageView.getLayoutParams();
		imgViewLayoutParams.width = picWidth;
		imgViewLayoutParams.height = picHeight;
		imageView.setLayoutParams(imgViewLayoutParams);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getSerialNumber() {
		return serialNumberView;
	}
	
	public void setImageBitmap(Bitmap bitmap){
		imageView.setImageBitmap(bitmap);
	}

	public void setImgResID(int resID){
		imageView.setImageResource(resID);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void toggle() {
		setChecked(!this.checked);
	}


}
