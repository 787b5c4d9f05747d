/*
 * Plays one video whose URL arrives as an Intent string extra, looping it and hiding a loading bar
 * once the player reports it is prepared. onCreate inflates the layout and binds the player and
 * progress-bar fields before initView runs, because initView uses both. onPause and onResume pass
 * through to the player. Both the system back key and the player's own back button go through
 * onBackPressed, which detaches the player callback and releases all GSY videos before the
 * activity closes with a fade.
 */
package com.zalberex.fibp.circle.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalberex.fibp.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 视频播放Activity
 *
 */
public class VideoPlayActivity extends FragmentActivity {

    /**
     * Set by the view binding in onCreate and set back to null by unbind in onDestroy.
     */
    @BindView(R.id.mVideoPlayer)
    public StandardGSYVideoPlayer mVideoPlayer;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    public Unbinder unbinder;

    /**
     * Only used as the player back button's click listener, so that button takes the same release
     * path as the system back key.
     */
    private void onBackClick(View view){
        onBackPressed();
    }

    public void initView() {

        String stringExtra = getIntent().getStringExtra("com.zalberex.fibpvideo.url");

        // A missing or empty URL closes the activity before any player setup, so the loading bar
        // and callbacks are never wired.
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }

        mVideoPlayer.setUp(stringExtra, true, "");

        mVideoPlayer.setDismissControlTime(888);

        mVideoPlayer.startPlayLogic();

        // Looping is also backed by onAutoComplete below, which starts playback again when a run
        // finishes.
        mVideoPlayer.setLooping(true);

        final Drawable drawable = getResources().getDrawable(R.drawable.progress_line);
        mVideoPlayer.setBottomProgressBarDrawable(drawable);

        // onAutoComplete starts playback again, and onPrepared hides the loading bar through runOnUiThread so the view
        // change runs on the main thread.
        mVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                mVideoPlayer.startPlayLogic();
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                runOnUiThread(() -> hideProgress());
            }

            private void hideProgress(){
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // 全屏按钮隐藏
        mVideoPlayer.getFullscreenButton().setVisibility(View.GONE);

        mVideoPlayer.getBackButton().setOnClickListener(this::onBackClick);
    }

    @Override
    public void onBackPressed() {

        // A failure while detaching or releasing is only logged, so super.onBackPressed still runs
        // and the activity still closes.
        try {
            if (mVideoPlayer != null) {
                //关闭CALLBACK
                mVideoPlayer.setVideoAllCallBack(null);
            }

            GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
        // Called after super.onBackPressed so the fade animations apply to this activity's exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // Must come before initView, which dereferences mVideoPlayer and mProgressBar.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skips unbinding when the bind step in onCreate never completed.
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mVideoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.onVideoResume();
    }

}
