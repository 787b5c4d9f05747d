/*
 * Shows a list of pictures in a swipeable pager, with a title bar that a tap or a vertical swipe
 * hides and shows. start puts the list into the launching intent. onCreate reads the start index
 * and builds the title bar, then initData reads the list and initView binds it to the pager
 * through PhotoPagerAdapter. The pager reports each page change back into currentIndex, which the
 * touch handling and subclasses read. The full-screen and save-button flags are static, so every
 * instance shares them and they carry over from one opening to the next.
 */
package com.zalberex.fibp.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.picture.entity.PictureData;
import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.PAHeadView;
import com.pingan.bitmapfun.entity.ImageWorkspace;

import app.gallery.PhotoPagerAdapter;
import app.image.ToastUtils;
import app.res.anim2.RecorderConfigProvider;
import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;
import app.ui.dialog.MenuPopupWindow;

import java.util.ArrayList;

/**
 * 查看大图
 */
@SuppressWarnings("deprecation")
public class PictureActivity extends CMUBaseActivity implements View.OnClickListener, PhotoPagerAdapter.PictureLongPressListener {



	public float downX, downY;// 手指按下时屏幕上的坐标
	public long lastTouchTime, startTime, overTime; // 移动时间间隔和点击时间间隔
	public ArrayList<PictureData> pictureList = null;
	public PhotoPagerAdapter mediaLoader = null;

	public static boolean  isShowOriginal=false;//是否默认显示原图
	public ViewPager viewPager;
	public int currentIndex;
	public Button rightButton;

	public ImageWorkspace workspace;
	/**
	 * Because this is static, a viewer opened after one that was left in full screen also starts
	 * full screen, since initView reads it.
	 */
	public static boolean isFullScreen = false;// 是否为全屏
	public PAHeadView headView;

	/**
	 * Menu popup that a message 1 to handler, and onDestroy, close if it is showing.
	 */
	public MenuPopupWindow adapter;
	/**
	 * onCreate reads this to decide whether to show the save button; start sets it to false before
	 * launching.
	 */
	public static boolean isSaveShow=false;

	/**
	 * Built with no Looper argument, so it runs on the looper of the thread that creates the
	 * activity; a message with what 1 closes the menu popup.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (adapter != null && adapter.isShowing()) {
					adapter.dismiss();
				}
				break;

			}
		}
	};

	/**
	 * Opens the viewer at the first picture with the save button off; REORDER_TO_FRONT brings an
	 * already running viewer forward instead of stacking a new one.
	 */
	public static void start(Context context, ArrayList<PictureData> data){
		Intent intent = new Intent(context, PictureActivity.class);
		intent.putParcelableArrayListExtra("pictures", data);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("index", 0);
		// onCreate reads this static flag, not the extra, when deciding on the save button.
		isSaveShow=false;
		intent.putExtra("isSaveShow",false);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Defaults to 0 when the extra is absent; initView later scrolls the pager to this index.
		currentIndex = getIntent().getIntExtra("index",0);
		super.onCreate(savedInstanceState);
		// the picture loader its pager shows with, made on first use as the album screens do
		com.pingan.bitmapfun.util.PAImageFetcher.init(getApplicationContext());
		setContentView(ResourceIds.layout_pa_fragment_picture);
		headView = (PAHeadView)findViewById(R.id.rcihead);
		headView.setLeftBtnClickListener(this);
		headView.setRightBtnClickListener(this);
		// The right button is hidden by default and shown with a save label only while the static
		// save flag is set.
		headView.setRightBtnVisibility(View.GONE);
		if(isSaveShow){
			headView.setRightBtnVisibility(View.VISIBLE);
			headView.getBtnRight().setText("保存");
		}
		headView.setLeftBtnBackground(RecorderConfigProvider.pa_titleback);
		headView.setTitle("  ");
		// createWorkspace returns null here, so workspace stays null unless a subclass overrides
		// it; the check keeps an existing workspace from being replaced.
		if (workspace == null) {
			workspace = createWorkspace();
		}

		// initData must run before initView, because initView hands pictureList to the adapter.
		initData();

		initView();

	}



	/**
	 * Takes the list from the "pictures" extra; the result is null when that extra is missing.
	 */
	public final void initData() {
		pictureList = getIntent().getParcelableArrayListExtra(
				"pictures");

	}

	/**
	 * Sets the system bars from the static full-screen flag, skipping this on SDKs that ToastUtils
	 * reports as old, then binds the list to the pager and opens it at currentIndex.
	 */
	@SuppressLint("NewApi")
	public final void initView() {

		viewPager = (ViewPager) findViewById(R.id.pager);
		if (isFullScreen) {
			if(!ToastUtils.isOldSdk()){
				viewPager
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN);
			}

		} else {
			if(!ToastUtils.isOldSdk()){
				viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}

		// 关键代码，初始化mediaLoader
		if (mediaLoader == null) {
			// Built only once; a later call keeps the adapter, and the list, that it already has.
			mediaLoader = new PhotoPagerAdapter(this, pictureList);
		}

		viewPager.setAdapter(mediaLoader);
		viewPager.setCurrentItem(currentIndex);
		// currentIndex follows the page shown, so the delete viewer deletes the picture on screen
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
			}
		});

		// Registers this activity as the adapter's long-press callback, so long presses reach
		// onLongPress.
		mediaLoader.setCallback(this);

	}


	/**
	 * Sees every touch before the views do, but acts only while the last picture is showing. It
	 * records where and when the finger went down. On release, a vertical move of more than 10 px
	 * hides (up) or shows (down) the title bar, a horizontal move of more than 25 px changes page
	 * or exits, and a short, still tap toggles full screen. The event is always passed on to super
	 * afterwards, so the pager still scrolls.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		int lastPictureListSize = 0;
		if (pictureList != null) {
			// Index of the last picture; with no list it stays 0, so index 0 then counts as the
			// last.
			lastPictureListSize = pictureList.size() - 1;
		}
		boolean isLastPic = false;
		if (currentIndex == lastPictureListSize) {
			isLastPic = true;
		}
		if (isLastPic) {
			// Screen size in pixels, used for the edge margins of a tap.
			DisplayMetrics dm = new DisplayMetrics();
			PictureActivity.this.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				startTime = System.currentTimeMillis();
				lastTouchTime = startTime;
				break;

			case MotionEvent.ACTION_UP:
				overTime = System.currentTimeMillis();
				float upX = event.getX();
				float upy = event.getY();

				// An upward swipe enters full screen, and only from normal mode; e.g. down at
				// y=500 and up at y=480 gives 20 > 10.
				if((downY - upy) > 10 && !isFullScreen){

					if(!ToastUtils.isOldSdk() && isFullScreen==false && headView != null){
						headView.setVisibility(View.GONE);
					}

					if(!ToastUtils.isOldSdk()){
						viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					}

					isFullScreen = true;

				} else if((upy - downY) > 10 && isFullScreen){

					// A downward swipe of more than 10 px leaves full screen, and only from
					// full-screen mode.
					if(!ToastUtils.isOldSdk() && isFullScreen &&  headView != null){
						headView.setVisibility(View.VISIBLE);
					}

					if(!ToastUtils.isOldSdk()){
						viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
					isFullScreen =false;
				}

				// A rightward finger move goes back: from index 1 or 0 it closes the viewer, and
				// from a higher index it calls switchPicture(false). A leftward move calls
				// switchPicture(true) only if a later page exists.
				if (Math.abs(upX - downX) > 25) {
					if ((upX - downX) > 0) {
						if (currentIndex > 0) {
							if (currentIndex == 1) {
								exitPreview();
							} else {
								switchPicture(false);
							}
						} else {
							exitPreview();
						}
					} else {
						if (currentIndex < mediaLoader.getCount() - 1) {
							switchPicture(true);
						}
					}
				}
				// Times are in milliseconds; a tap is released before the long-press timeout and
				// moves less than the swipe thresholds above. The tap must also be more than 40 px
				// from every edge, e.g. 40 < x < 1040 on a 1080 px wide screen, and below the title
				// bar while it shows (a tap there is its buttons').
				long clickTime = overTime - startTime;
				// head[1] stays 0 while the title bar is hidden, so only the 40 px margin applies;
				// while the bar shows, it becomes the bar's bottom edge in window coordinates.
				int[] head = new int[2];
				if (headView != null && headView.isShown()) {
					headView.getLocationInWindow(head);
					head[1] += headView.getHeight();
				}
				if (clickTime < ViewConfiguration.getLongPressTimeout()
						&& Math.abs(upX - downX) <= 25 && Math.abs(upy - downY) <= 10
						&& upX > 40 && upX < dm.widthPixels - 40
						&& upy > 40 && upy > head[1] && upy < dm.heightPixels - 40) {

					// A tap flips the mode, hiding or showing the title bar together with the
					// navigation bar; both branches need a newer SDK and a title bar.
					if(!ToastUtils.isOldSdk() && !isFullScreen && headView != null){
						headView.setVisibility(View.GONE);
						isFullScreen = true;
						viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					} else if(!ToastUtils.isOldSdk() && isFullScreen && headView != null){
						headView.setVisibility(View.VISIBLE);
						isFullScreen = false;
						viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}

				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The body is empty here; the pager's own scrolling, which still receives the event, moves
	 * between pages.
	 */
	public void switchPicture(boolean next) {
	}

	/**
	 * Called after the list shrinks; mediaLoader must already exist, which initView ensures.
	 */
	public void refreshPictures() {
		// the adapter's pages are all POSITION_NONE: the pager shows the pictures left
		mediaLoader.notifyDataSetChanged();
	}

	/** Closes the long-press menu if it is showing. */
	public void close() {
		handler.sendEmptyMessage(1);
	}

	/**
	 * The back key, the title's back button and the edge swipes all end here; subclasses override
	 * it to return a result.
	 */
	public void exitPreview() {
		this.finish();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Returns null; onCreate calls it only when workspace is unset.
	 */
	public ImageWorkspace createWorkspace() {
		return null;
	}

	public final void refreshTitle() {

	}

	/**
	 * Drops any queued close message so the handler does not act on a destroyed activity, then
	 * closes the menu directly.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
		if (adapter != null && adapter.isShowing()) {
			adapter.dismiss();
		}
	}



	/**
	 * Back always exits through exitPreview and is consumed, so a subclass's result is set; other
	 * keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitPreview();
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}






	/**
	* 长按控件事件
	* */
	@Override
	public void  onLongPress(){
		// Shows the title bar again without clearing isFullScreen, so the next tap takes the
		// hide-or-show branch for full screen.
		if (headView.getVisibility() != View.VISIBLE) {
			headView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View view){

		// Only the title's left button is handled here; right-button clicks also arrive but do
		// nothing in this class.
		if (view.getId() == ViewIds.btn_left_title) {
			exitPreview();
		}

	}

}
