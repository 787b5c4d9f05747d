/*
 * Plays a video from a path or URL passed in the launching intent, full screen with the screen
 * kept on, through an ExoPlayer bound to the layout's PlayerView. startActivityParam puts the path
 * under the "videoPath" extra, and onCreate reads it and calls initializePlayer. initializePlayer
 * builds the player once, then prepares a progressive media source for the path. onStop stops
 * playback and onRestart prepares the source again on the same player. releasePlayer is called
 * from onDestroy or the back button; it stores the position and frees the player.
 */
package com.garnonia.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.log.PaLogger;
import com.garnonia.sdkbuilder.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * <p>
 * Description : 视频播放界面
 */
public class PaRecoredExoPlayerVideoActivity extends OcftBaseActivity implements View.OnClickListener{

    private ImageView back;

    private PlayerView playerView;
    private SimpleExoPlayer player;
    private String videoPath ;

    //exoplayer记录播放进度
    private int currentWindow;
    /**
     * currentWindow and playbackPosition are filled by releasePlayer and passed to seekTo when a
     * new player is built; both start at 0, so a first launch plays from the beginning.
     */
    private long playbackPosition;
    private boolean playWhenReady;

    /**
     * The extra key must match the getStringExtra call in onCreate.
     */
    public static void startActivityParam(Context context, String path) {
        Intent intent = new Intent(context, PaRecoredExoPlayerVideoActivity.class);
        intent.putExtra("videoPath", path);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocft_activity_exoplay_video);
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);

        //防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView = (PlayerView)findViewById(R.id.playerView);
        videoPath = getIntent().getStringExtra("videoPath");
        videoPath = videoPath.replace("https://123","https://123");
        PaLogger.d("videoPath = " + videoPath);
        initializePlayer();
    }

    private void initializePlayer() {
        // The player is built only when none exists. After onStop the same player is reused, and
        // only releasePlayer sets it back to null so the next call builds a fresh one.
        if (player == null) {
            //  1. 创建一个默认的 TrackSelector  轨道选择
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            //  2. 创建ExoPlayer 播放   TrackSelector  轨道选择   LoadControl管理器
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
            //  3. 给播放view 设置播放器
            playerView.setPlayer(player);
            //  4. 设置播放器的状态
            player.setPlayWhenReady(true);
            player.seekTo(currentWindow, playbackPosition);
        }
            //  5. 准备播放
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoPath));
        // Runs on every call, including from onRestart after onStop; resetPosition false keeps the
        // current position, so playback continues where it stopped rather than from the start.
        player.prepare(mediaSource, false, true);
    }

    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "intelligencerecord");
      //  创建播放资源
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        return videoSource;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        initializePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers exits other than the back button; if the back button already released the player,
        // player is null and releasePlayer does nothing.
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            //  记录当前窗口索引
            currentWindow = player.getCurrentWindowIndex();
            //  更新播放状态 开始/暂停
            playWhenReady = player.getPlayWhenReady();
            //  清理资源
            player.release();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back){
            // Releasing before finish means the later onDestroy call finds player null and skips
            // the release.
            releasePlayer();
            finish();
        }
    }
}
