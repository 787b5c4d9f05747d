/*
 * Records a short clip from the camera into an MP4 in the app's files directory and plays it back,
 * drawing both on a SurfaceView that getView hands to the layout. Once the surface exists,
 * surfaceCreated calls initCamera, which opens the camera and starts preview, and then startVideo,
 * which unlocks the camera, configures a MediaRecorder, starts it and posts a once-per-second
 * timer task. stopVideo ends the recording and releases the camera; surfaceDestroyed cancels the
 * timer and frees recorder, camera and player. The public static accessors hand private state to
 * the timer and dialog listeners, which stop, restart or save a recording.
 */
package cn.org.bjca.anysign.android.api.plugin.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

public class AnysignVideoView extends View implements OnPreparedListener,
		SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

	private static final String TAG = "AnysignVideoView";

	private Context context;

	private Camera camera;

	private Parameters camPara;

	private MediaPlayer player;

	private SurfaceView surfaceView;

	private SurfaceHolder surfaceHolder;

	private Handler handler = new Handler();

	private Runnable timerTask = new RecordingTimer(this);

	private String message;

	private MediaRecorder recorder;

	private boolean isPreviewRunning = false;// 预览是否打开的标志

	private boolean isRecording = false;// 视频录制是否打开的标志

	private String videoPath = "";

	private int maxTime = 30;// 默认是30秒

	private long recordTime = 0L;// 已经进行录制的时间

	private BJCAVideoDialogLinstener listener;

	private AlertDialog.Builder builder;

	private AlertDialog dialog;

	private boolean isPlaying = false;

	/**
	 * time is capped at 30 seconds, matching the recorder's 30000 ms limit; for example 45 becomes
	 * 30 and 10 stays 10, and zero or negative values are kept as given.
	 */
	public AnysignVideoView(Context context, String message, int time) {
		super(context);
		this.context = context;
		this.message = message;
		if (time <= 30) {
			maxTime = time;
		} else if (time > 30) {
			maxTime = 30;
		}
		surfaceView = new SurfaceView(this.context);
		SurfaceHolder holder = surfaceView.getHolder();
		// Registering this view as callback is what starts the flow: surfaceCreated fires when the
		// SurfaceView is attached and displayed.
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	// 供同包的计时器和对话框监听器访问的静态方法
	public static long getElapsed(AnysignVideoView view) {
		return view.recordTime;
	}

	public static long setElapsed(AnysignVideoView view, long time) {
		view.recordTime = time;
		return time;
	}

	/**
	 * Returns null whatever camera holds; the caller releases the camera before clearing the field
	 * with this.
	 */
	public static Camera clearCamera(AnysignVideoView view, Camera camera) {
		view.camera = null;
		return null;
	}

	/**
	 * Clears the preview flag whatever started holds, so the next initCamera starts the preview
	 * again.
	 */
	public static boolean resetPreviewStarted(AnysignVideoView view, boolean started) {
		view.isPreviewRunning = false;
		return false;
	}

	public static int getMaxDuration(AnysignVideoView view) {
		return view.maxTime;
	}

	public static Handler getHandler(AnysignVideoView view) {
		return view.handler;
	}

	public static Runnable getTimerTask(AnysignVideoView view) {
		return view.timerTask;
	}

	public static BJCAVideoDialogLinstener getDialogListener(AnysignVideoView view) {
		return view.listener;
	}

	public static Camera getCamera(AnysignVideoView view) {
		return view.camera;
	}

	public static String getMessage(AnysignVideoView view) {
		return view.message;
	}

	public static Context getContext(AnysignVideoView view) {
		return view.context;
	}

	// 重新创建预览用的SurfaceView
	private void initSurfaceView() {
		surfaceView = new SurfaceView(context);
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/* 判断是否有存储写入权限，以便于拒绝授权下的时候提示用户打开权限 */
	private Boolean hasStoragePermission() {
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}

	/* 提示用户打开手机权限 */
	private void showPermissionDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		builder = new AlertDialog.Builder(context);
		builder.setTitle("请打开相机、麦克风和存储权限!");
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.setPositiveButton("设置", new SettingsClickListener(this));
		dialog = builder.show();
		dialog.setCancelable(false);
	}

	/* 设置录制结束后保存或重录对话框的监听 */
	public void setOnDialogListener(BJCAVideoDialogLinstener listener) {
		this.listener = listener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 对于surfaceHolder的改变
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		initCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// surfaceDestroyed的时候同时对象设置为null
		handler.removeCallbacks(timerTask);
		stopVideo();
		if (player != null) {
			isPlaying = false;
			player.release();
			player = null;
		}
		// With the field nulled, getView returns null after teardown.
		surfaceView = null;
		surfaceHolder = null;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	public View getView() {
		if (surfaceView == null) {
			return null;
		}
		return surfaceView;
	}

	// 视频录制操作
	public void startVideo() {

		// Playback and recording share the same surface, so a running player is stopped and
		// released before recording starts.
		if (isPlaying) {
			if (player != null) {
				isPlaying = false;
				player.stop();
				player.reset();
				player.release();
				player = null;
			}
		}

		// Calling this while a recording runs does nothing.
		if (!isRecording) {
			// A leftover recorder is torn down; stop throws if it never started, and the catch
			// still releases it.
			if (recorder != null) {
				try {
					recorder.setOnErrorListener(null);
					recorder.setOnInfoListener(null);
					recorder.setPreviewDisplay(null);
					recorder.stop();
					recorder.reset();
					recorder.release();
					recorder = null;
				} catch (Exception e) {
					Log.getStackTraceString(e);
					recorder.release();
					recorder = null;
				}
			}
			recordTime = 0L;// 设置记录时间为0

			// 如果摄像头为空且当前有摄像机，则打开前置摄像机
			if (camera == null && Camera.getNumberOfCameras() > 0) {
				try {
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Without a camera nothing is recorded and no timer is posted.
			if (camera == null) {
				return;
			}
			// 每秒计时，到达最大时长时停止录制
			handler.postDelayed(timerTask, 1000);

			// 开始录像的操作
			recorder = new MediaRecorder();
			// The camera must be unlocked before MediaRecorder.setCamera so the recorder can take
			// it over.
			camera.unlock();
			try {
				recorder.setCamera(camera);
				// The calls follow MediaRecorder's required order: sources, then output format,
				// then encoders and encoder settings.
				recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);//语音聊天
				recorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				// 录像分辨率,宽／高
				recorder.setVideoSize(640, 480);
				recorder.setVideoFrameRate(30);
				// 录像记录占用空间大小
				recorder.setVideoEncodingBitRate(3 * 1024 * 1024);
				recorder.setOrientationHint(270);// 视频旋转270度
				// 30000 ms equals the 30-second cap on maxTime, so the timer task normally ends
				// the recording at or before the recorder's own limit.
				recorder.setMaxDuration(30000);// 限制视频录制的时间,设置单位毫秒
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// surfaceHolder is set in surfaceCreated before initCamera runs, so it is non-null on
			// that path.
			recorder.setPreviewDisplay(surfaceHolder.getSurface());
			// The flag is set before the permission check so a later stopVideo still tears down
			// the unprepared recorder and releases the camera.
			isRecording = true;
			Boolean isChecked = hasStoragePermission();
			if (!isChecked) {
				handler.removeCallbacks(timerTask);
				showPermissionDialog();
				return;
			}
			// 录像保存的路径
			videoPath = getSDPath(context);
			if (videoPath != null) {
				File dir = new File(videoPath + "/anysign");
				if (!dir.exists()) {
					dir.mkdir();
				}
				// Every recording writes the same fixed file under the files directory, and any
				// earlier clip is deleted first.
				videoPath = dir + "/anysignVideo.mp4";
				File file = new File(videoPath);
				if (file.exists() && file.isFile()) {
					file.delete();
				}
				try {
					// 设置录制的视频保存文件
					recorder.setOutputFile(videoPath);
					recorder.prepare();
					recorder.start();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed prepare or start still finds isRecording true, so stopVideo cancels
					// the timer, frees the recorder and camera and clears the flag.
					stopVideo();
				}
			}
		}
	}

	// 读取应用内部文件目录中的录像文件并转为Base64
	public String ReadFile() {

		try {
			// This path matches the one startVideo records to.
			File file = new File(getSDPath(context),"/anysign/anysignVideo.mp4");
			if(!file.exists()){
				return null;
			}
			FileInputStream fis = new FileInputStream(file);
			try {
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				int n = -1;

				while ((n = fis.read(buffer)) != -1) {
					bos.write(buffer, 0, n);
				}
				byte[] autyStream=bos.toByteArray();
				bos.close();
				return Base64.encodeToString(autyStream, 0);
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	// 初始化摄像头
	public void initCamera() {
		// A camera is opened only when none is held and no preview runs; stopVideo releases the
		// camera but leaves isPreviewRunning set, which is why re-recording resets the flag first.
		if (camera == null && !isPreviewRunning) {
			// 系统版本高于FROYO时先判断摄像机数量再打开前置摄像机
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				if (Camera.getNumberOfCameras() > 0) {
					try {
						camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			} else {
				// FROYO and earlier open the default camera through the no-argument call.
				try {
					camera = Camera.open();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
		if (camera != null && !isPreviewRunning) {
			camPara = camera.getParameters();
			// Auto focus is set only when listed as supported.
			if (camPara.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				camPara.setFocusMode(
						Camera.Parameters.FOCUS_MODE_AUTO
								);
			}
			try {
				camera.setParameters(camPara);
				// A failed setPreviewDisplay is only logged; the preview is started anyway.
				camera.setPreviewDisplay(surfaceHolder);

			} catch (IOException e) {
				e.printStackTrace();
			}
			camera.startPreview();
			isPreviewRunning = true;
		}
		// Always ends in startVideo, so every camera initialisation also begins recording unless
		// one is already running.
		startVideo();
	}

	// 停止录制并释放摄像机
	public void stopVideo() {

		// Acts only while recording; after this the camera is released and null, so the next
		// recording must reopen it.
		if (isRecording) {
			handler.removeCallbacks(timerTask);
			if (recorder != null) {
				try {
					recorder.setOnErrorListener(null);
					recorder.setOnInfoListener(null);
					recorder.setPreviewDisplay(null);
					recorder.stop();
					recorder.reset();
					recorder.release();
					recorder = null;
				} catch (Exception e) {
					Log.getStackTraceString(e);
					recorder.release();
					recorder = null;
				}
			}
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			isRecording = false;
		}
	}

	@SuppressWarnings("deprecation")
	public void playVideo() {
		isPlaying = true;
		if (player == null) {
			player = new MediaPlayer();
		}
		// 重置player
		player.reset();
		player.release();
		// MediaPlayer.create returns a player already prepared for videoPath, or null on failure.
		Uri difUri = Uri.parse(videoPath);
		player = MediaPlayer.create(context, difUri);
		if (player == null) {
			isPlaying = false;
			return;
		}
		// player 的音频类型是music
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Playback is drawn on the same holder the camera preview used.
		player.setDisplay(surfaceHolder);
		try {
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null) {
			try {
				mp.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	// 获取应用内部文件目录的路径
	public String getSDPath(Context context) {
		return context.getFilesDir().toString();
	}

	// 权限提醒
	public static void promptPermissions(AnysignVideoView view) {
		if (view.dialog != null && view.dialog.isShowing()) {
			view.dialog.dismiss();
			view.dialog = null;
		}
		view.builder = new AlertDialog.Builder(view.context);
		view.builder.setTitle("请打开相机、麦克风和存储权限!");
		view.builder.setNegativeButton("取消", new CancelClickListener(view));
		view.builder.setPositiveButton("设置", new SettingsClickListener(view));
		view.dialog = view.builder.show();
		view.dialog.setCancelable(false);
	}

	// 获取视频录制结果保存的时间戳
	public static String getDate() {
		// Fields are joined with no padding or separator, and Calendar.HOUR is the 12-hour clock
		// value.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int hour = cal.get(Calendar.HOUR);
		String date = "" + year + month + day + hour + minute + second;
		return date;
	}
}
