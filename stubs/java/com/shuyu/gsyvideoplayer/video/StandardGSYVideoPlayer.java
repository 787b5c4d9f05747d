/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (no registry serves it), written from the
 * app's callers: plays one URL through android.media.MediaPlayer, with a back button, a
 * full-screen button and a bottom progress bar, and reports to a VideoAllCallBack.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected String url;
    protected String title;
    protected boolean looping;
    protected int dismissControlTime = 2500;
    protected VideoAllCallBack videoAllCallBack;
    protected MediaPlayer mediaPlayer;
    protected boolean prepared;
    protected View backButton;
    protected View fullscreenButton;
    protected ProgressBar bottomProgressBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout the player inflates; 0 builds the plain controls in code. */
    public int getLayoutId() {
        return 0;
    }

    private void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        backButton = findByName("back");
        fullscreenButton = findByName("fullscreen");
        View bar = findByName("bottom_progressbar");
        bottomProgressBar = bar instanceof ProgressBar ? (ProgressBar) bar : null;
        if (backButton == null) {
            backButton = new ImageView(context);
            addView(backButton, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        }
        if (fullscreenButton == null) {
            fullscreenButton = new ImageView(context);
            addView(fullscreenButton, new LayoutParams(96, 96, Gravity.BOTTOM | Gravity.END));
        }
        if (bottomProgressBar == null) {
            bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            addView(bottomProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, Gravity.BOTTOM));
        }
    }

    private View findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        return true;
    }

    public void setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        if (drawable != null) {
            bottomProgressBar.setProgressDrawable(drawable);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Prepares the set URL and starts it once prepared. */
    public void startPlayLogic() {
        release();
        GSYVideoManager.setCurrent(this);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            player.setLooping(looping);
            player.setOnPreparedListener(mp -> {
                if (mp != mediaPlayer) return;
                prepared = true;
                mp.start();
                if (videoAllCallBack != null) videoAllCallBack.onPrepared(url, title);
            });
            player.setOnCompletionListener(mp -> {
                if (mp == mediaPlayer && videoAllCallBack != null) videoAllCallBack.onAutoComplete(url, title);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mp == mediaPlayer && videoAllCallBack != null) videoAllCallBack.onPlayError(url, title);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            if (videoAllCallBack != null) videoAllCallBack.onPlayError(url, title);
        }
    }

    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && videoAllCallBack != null) {
            videoAllCallBack.onClickBlank(url, title);
        }
        return true;
    }

    public void onVideoPause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }
}
