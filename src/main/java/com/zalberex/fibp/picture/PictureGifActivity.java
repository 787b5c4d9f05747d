/*
 * Shows a single animated GIF, read from a file path in the intent, with an optional save button.
 * onCreate reads the path and the save flag, then initView wires the title buttons and the GIF
 * view. initData then decodes the file with GifHelper, sets the result as the view's background
 * and starts the animation according to window focus. Saving copies the file into the camera
 * folder through StorageUtils, shows the outcome in a toast and asks the media scanner to index
 * the copy.
 */
package com.zalberex.fibp.picture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.widget.GifView;

import app.image.GifHelper;
import app.image.StorageUtils;
import app.image.ToastUtils;
import app.res.anim2.RecorderConfigProvider;
import app.res.anim2.ResourceIds;
import app.res.anim2.StringResources;
import app.res.anim2.ViewIds;
import app.ui.dialog.MenuPopupWindow;

public class PictureGifActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {

	public String gifPath;
	public GifHelper gifDecoder;
	public GifView gifView;
	public boolean gifSave;
	/**
	 * Passed to controlViewAnimation; it starts true before any focus event arrives.
	 */
	public boolean isWindowFocused = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.layout_show_gif);
		Intent intent = getIntent();
		gifPath = intent.getStringExtra("gifpath");
		// Saving is on unless the caller passes false.
		gifSave = intent.getBooleanExtra("gifsave", true);

		// initView must come first: it finds gifView, which initData uses, and in the other order
		// the failure would be caught inside initData and no image would show.
		initView();
		initData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			isWindowFocused = true;

		} else {
			// On focus loss both references are dropped; regaining focus only sets the flag and
			// does not reload the GIF.
			isWindowFocused = false;

			if (gifDecoder != null) {
				gifDecoder = null;
			}

			if (gifView != null) {
				gifView = null;
			}
		}
	}

	@SuppressLint({"InlinedApi", "NewApi"})
	public final void initData() {
		try {
			if (!ToastUtils.isOldSdk()) {
				gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			gifDecoder = new GifHelper();
			Drawable gifDraw = gifDecoder.loadGif(getResources(), gifPath);

			gifView.setBackgroundDrawable(gifDraw);

			gifDecoder.controlViewAnimation(gifView, isWindowFocused);

		} catch (Exception e) {
			// A load failure is only logged, and the view stays without an image.
			e.printStackTrace();
		}
	}

	public final void initView() {
		setLeftBtnTextColor(RecorderConfigProvider.show_larger_img_show_dailog);
		// The right button shows only when saving is allowed; onLongClick checks the same flag.
		if (gifSave) {
			setRightBtnVisibility(View.VISIBLE);
			headView.getBtnRight().setText("保存");
			setRightButtonListener(this);
		} else {
			setRightBtnVisibility(View.GONE);
		}
		setLeftButtonListener(this);
		setTitle("  ");
		gifView = (GifView) findViewById(ViewIds.showgif);
		gifView.setOnLongClickListener(this);
		gifView.setOnClickListener(this);
	}

	public final void releaseAndFinish() {
		if (gifDecoder != null) {
			gifDecoder = null;
		}
		if (gifView != null) {
			gifView = null;
		}
		finish();
	}

	/**
	 * Every item position saves the GIF, then closes the window.
	 */
	public MenuPopupWindow.OnMenuItemClickListener clickListener = new MenuPopupWindow.OnMenuItemClickListener() {
		@Override
		public void onItemClick(MenuPopupWindow window, View view, int position) {
			saveToGallery();
			window.dismiss();
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.btn_left_title) {
			releaseAndFinish();
		} else if (v.getId() == ViewIds.btn_right_title) {
			// The right button opens the same save menu that a long press does.
			showPopupWindow("25", clickListener);

		} else if (v.getId() == ViewIds.showgif) {
			// A tap on the GIF itself closes the screen.
			finish();
		}
	}

	public final void saveToGallery() {
		// copyFileToDir returns either the copy's path or one of StorageUtils' error markers,
		// which are checked below in order.
		String savePath = StorageUtils.copyFileToDir(gifPath,
				StorageUtils.cameraDir);

		if (savePath == null || "".equals(savePath)
				|| StorageUtils.systemError.equals(savePath)) {
			ToastUtils.showToast(this, getString(
					StringResources.show_larger_img_save_fail),
					1);
		} else if (StorageUtils.sdcardError.equals(savePath)) {
			ToastUtils.showToast(
					this,
					getString(StringResources.show_larger_img_save_sdcard_isnull),
					1);
		} else if (StorageUtils.memoryError.equals(savePath)) {
			ToastUtils.showToast(this, getString(
					StringResources.show_larger_img_save_memorry_error),
					1);
		} else {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			try {
				intent.setData(Uri.parse("file://" + savePath));
				sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block shows the success toast even if the broadcast throws, since
				// the copy already exists by then.
				ToastUtils.showToast(this, getString(
						StringResources.show_larger_img_save_finish),
						1);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (gifSave) {
			showPopupWindow("25", clickListener);
		}
		// The long press is consumed only when the menu opens; otherwise the view's click handler
		// can still run when the finger lifts.
		return gifSave;
	}

}
