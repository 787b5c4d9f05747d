/*
 * Plays a video from a path or URI string on a SurfaceView and sizes that view to fit the screen
 * without changing the video's aspect ratio. The manager registers itself as the holder's
 * callback. surfaceCreated and surfaceChanged store the SurfaceHolder, and surfaceChanged also
 * recomputes the view's layout. Callers set the source with setSourcePath and then call playVideo,
 * which drops the current MediaPlayer, builds a new one and starts it once asynchronous
 * preparation finishes, seeking first if asked. pauseVideo, start, releasePlayer and the query
 * methods act on whichever player mMediaPlayer holds at the time.
 */
package com.garnonia.recorder.activity.Model;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.IOException;

import com.garnonia.base.log.PaLogger;
import com.garnonia.recorder.util.PaRecoredDisplayUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 功能概述:视频播放管理
 */
public class PaRecoredPlayerManager implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Most methods first ask PatchProxy with this field and a per-method number. When the returned
     * result isSupported, the method returns that result, or nothing, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceView mSurfaceView;
    /**
     * Set by surfaceCreated and surfaceChanged and cleared by surfaceDestroyed. playVideo hands it
     * to each new player, so a player built before the surface exists is given a null display.
     */
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private String mSourcePath;
    private Activity mActivity;
    /**
     * Set true by the completion listener and reset to false when a newly prepared playback
     * starts.
     */
    private boolean isFinish = false;

    public PaRecoredPlayerManager(Activity mActivity, SurfaceView mSurfaceView) {
        this.mActivity = mActivity;
        this.mSurfaceView = mSurfaceView;
        // A player exists from construction so that surfaceCreated can attach the surface to it.
        // playVideo later replaces this instance.
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
        }
        this.initSurfaceView();
    }


    /**
     * @hide
     * @description: 初始化SurfaceHolder：设置格式、类型并注册回调
     * @param: []
     * @return: void
     */
    private void initSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SurfaceHolder holder = this.mSurfaceView.getHolder();
        //translucent半透明 transparent透明
        holder.setFormat(PixelFormat.TRANSPARENT);
        // The push-buffer type lets MediaPlayer feed frames straight to the surface. Newer
        // platform versions ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // This registration routes surfaceCreated, surfaceChanged and surfaceDestroyed to this
        // object. Without it, mSurfaceHolder is never set.
        holder.addCallback(this);

    }

    /**
     * @description:获取当前Position
     * @return: int
     */
    public int getCurrentPosition() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3940, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Returns 0 whenever the player is absent or not playing, including while paused, so
        // callers never see a paused position here.
        return this.mMediaPlayer != null && this.mMediaPlayer.isPlaying() ? this.mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * @description: 获取视频总时长
     * @return: int
     */
    public int getDuration() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3941, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        return this.mMediaPlayer != null ? this.mMediaPlayer.getDuration() : 0;
    }

    /**
     * Fits the video inside the screen. It computes both screen-to-video ratios, scales the video
     * by the smaller one, and uses equal margins to centre the result.
     */
    public void initSurfaceSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] displayXy = PaRecoredDisplayUtil.getScreenSize(this.mActivity);
        int dw = displayXy[0];
        int dh = displayXy[1];
        int vw = this.mMediaPlayer.getVideoWidth();
        int vh = this.mMediaPlayer.getVideoHeight();

        // max holds the width ratio and mayHeight the height ratio. Multiplying by 1.0F forces
        // float division, so ratios below 1 are not truncated to 0.
        float max = dw / (vw * 1.0F);
        float mayHeight = dh / (vh * 1.0F);
        // For example, a 1080x1920 screen and a 1280x720 video give ratios of 0.84375 and about
        // 2.667. Scaling by 0.84375 yields a 1080x607 view, with side margins of 0 and top and
        // bottom margins of 656.
        float se = max > mayHeight ? mayHeight : max;
        PaLogger.d("ratio:" + se);
        int finalW = (int) (vw * se);
        int finalH = (int) (vh * se);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalW, finalH);
        // The horizontal margin is applied to both left and right, and the vertical margin to both
        // top and bottom. Integer division drops an odd leftover pixel.
        int rightMargin = (dw - finalW) / 2;
        int topMargin = (dh - finalH) / 2;
        params.setMargins(rightMargin, topMargin, rightMargin, topMargin);
        this.mSurfaceView.setLayoutParams(params);
    }

    /**
     * @description: 设置视频源
     * @return: void
     */
    public void setSourcePath(String sourcePath) {

        // The path is only stored here. It takes effect on the next playVideo call, which parses
        // it with Uri.parse.
        this.mSourcePath = sourcePath;
    }

    /**
     * @hide
     * @description: 播放视频
     * @param: [position]
     * @param: int position:当前播放位置
     * @return: void
     */
    public void playVideo(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3936, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An existing player is stopped, reset and released before being replaced by a new
        // instance.
        if (mMediaPlayer != null) {
            this.mMediaPlayer.stop();
            this.mMediaPlayer.reset();
            this.mMediaPlayer.release();
        }
        // A fresh player is created even when no source is set, so after the early return below
        // mMediaPlayer holds an idle, unprepared player.
        this.mMediaPlayer = new MediaPlayer();
        if (this.mSourcePath == null) {
            return;
        }
        Uri uri = Uri.parse(this.mSourcePath);
        try {
            // An IOException is only logged and leaves the new player unprepared. Other exceptions
            // from setDataSource are not caught here.
            mMediaPlayer.setDataSource(this.mActivity, uri);
        } catch (IOException e) {
            PaLogger.d("setDataSource failed: " + e.getMessage());
            return;
        }
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音频文件在设备里哪个通道上播放
        mMediaPlayer.setDisplay(mSurfaceHolder);
        // Preparation is asynchronous, so seeking and starting wait for this callback rather than
        // running right after prepareAsync.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(MediaPlayer player) {
                if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 3944, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }

                // position is a millisecond offset for seekTo. A value of 0 skips the seek and
                // plays from the start.
                if (position != 0) {
                    mMediaPlayer.seekTo(position);
                }
                mMediaPlayer.start();
                // Cleared here so that isFinish describes this playback and not an earlier one
                // that completed.
                isFinish = false;

            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mp) {

                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3945, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.i("视频播放完毕");
                // Stays true until the next prepared playback starts. Neither pauseVideo nor start
                // clears it.
                isFinish = true;


            }
        });
        // Returns at once; playback begins only in onPrepared.
        mMediaPlayer.prepareAsync();
    }

    /**
     * @description: 释放播放器
     * @return: void
     */
    public void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            // With the field null, getDuration and isPlaying return defaults, pauseVideo, start
            // and a second releasePlayer do nothing, and playVideo still works because it builds a
            // new player.
            mMediaPlayer = null;
        }
    }

    /**
     * 设置播放控件
     */
    public void setmSurfaceView(SurfaceView mSurfaceView) {
        if (PatchProxy.proxy(new Object[]{mSurfaceView}, this, changeQuickRedirect, false, 3937, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSurfaceView = mSurfaceView;
        // Registers this manager on the new view's holder, so the surface callbacks then supply
        // the new holder.
        this.initSurfaceView();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (PatchProxy.proxy(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 3943, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("percent = " + percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * 视频界面改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surfaceholder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 3932, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("surfaceChanged");
        // The holder is stored here as well as in surfaceCreated. The view is then resized from
        // the screen size and the current player's video size.
        this.mSurfaceHolder = surfaceholder;
        this.initSurfaceSize();
    }


    /**
     * 视频界面创建
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        if (PatchProxy.proxy(new Object[]{surfaceholder}, this, changeQuickRedirect, false, 3931, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("surfaceCreated");
        this.mSurfaceHolder = surfaceholder;
        // Attaches the surface to whichever player exists now. A player created later by playVideo
        // gets the holder through mSurfaceHolder instead.
        this.mMediaPlayer.setDisplay(surfaceholder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3933, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("surfaceDestroyed");
        // After this, setmSurfaceView is how a view is supplied again.
        this.mSurfaceView = null;
        this.mSurfaceHolder = null;
    }

    public boolean isPlaying() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3938, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return (this.mMediaPlayer != null ? this.mMediaPlayer.isPlaying() : false);
    }

    public void pauseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // pause is called only on a player that is currently playing.
        if (this.mMediaPlayer != null && this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.pause();
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // start is called only when the player is not already playing.
        if (this.mMediaPlayer != null && !this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.start();
        }
    }

    public boolean isFinish() {
        return this.isFinish;
    }
}
