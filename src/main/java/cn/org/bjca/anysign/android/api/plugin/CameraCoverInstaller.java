/*
 * A Runnable that adds a CameraCoverView overlay to the container. The overlay is sized to the
 * preview's measured dimensions and centered, and the cover and preview get references to each
 * other. Because it reads measured sizes, it must run after the preview has been laid out; before
 * that, both sizes are 0.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraCoverView;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 人像识别分析框
 */
public final class CameraCoverInstaller implements Runnable {

	/** 当前调用控件logic的activity */
	@SuppressWarnings("unused")
	private CameraActivity activity;

	/**
	 * 预览流对象
	 */
	private Preview preview;

	/**
	 * 容器Activity
	 */
	private Activity hostActivity;

	/**
	 * 管理相机视图的容器
	 */
	private RelativeLayout container;

	/**
	 * @param activity
	 * @param local_preview
	 * @param hostActivity
	 * @param container
	 */
	public CameraCoverInstaller(CameraActivity activity,
			Preview local_preview, Activity hostActivity, RelativeLayout container) {
		super();
		this.activity = activity;
		this.preview = local_preview;
		this.hostActivity = hostActivity;
		this.container = container;
	}

	@Override
	public final void run() {
		RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(
				this.preview.getMeasuredWidth(),
				this.preview.getMeasuredHeight());
		// -1 is RelativeLayout.TRUE, which turns the centering rule on.
		containerLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		CameraCoverView cover = new CameraCoverView(this.hostActivity);
		cover.setPreview(this.preview);
		// Links both ways: the cover knows its preview and the preview knows its cover.
		this.preview.setCameraCover(cover);
		// It is added after the existing children, so it is drawn above the preview.
		this.container.addView(cover, containerLp);
	}
}
