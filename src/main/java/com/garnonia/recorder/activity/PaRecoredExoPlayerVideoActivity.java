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

import f.k.a.a.f0;
import f.k.a.a.g_2;
import f.k.a.a.j_2;
import f.k.a.a.k_2;
import f.k.a.a.r0.v;
import f.k.a.a.r0.x;
import f.k.a.a.v0.o;

/**
 * <p>
 * Description : 视频播放界面
 */
public class PaRecoredExoPlayerVideoActivity extends OcftBaseActivity implements View.OnClickListener{

    private ImageView back;

    private PlayerView playerView;
    private j_2 player;
    private String videoPath ;

    //exoplayer记录播放进度
    private int currentWindow;
    private long playbackPosition;
    private boolean playWhenReady;

    /**
     * The path travels under the "videoPath" extra, the key onCreate reads back.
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
        // This screen must be opened with a "videoPath" extra. A missing one is null and throws at
        // the next call.
        videoPath = getIntent().getStringExtra("videoPath");
        videoPath = videoPath.replace("https://123","https://123");
        PaLogger.d("videoPath = " + videoPath);
        initializePlayer();
    }

    /**
     * The player is created only once. The media source is rebuilt and prepared on every call, so
     * onRestart can re-prepare the same player that onStop stopped.
     */
    private void initializePlayer() {
        if (player == null) {
            //  1. 创建一个默认的 TrackSelector  轨道选择
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            //  2. 创建ExoPlayer 播放   TrackSelector  轨道选择   LoadControl管理器
            player = k_2.f(this, trackSelector,new g_2());
            //  3. 给播放view 设置播放器
            playerView.setPlayer((f0) player);
            //  4. 设置播放器的状态
            player.x(true);
            player.h(currentWindow, playbackPosition);
        }
            //  5. 准备播放
        x mediaSource = buildMediaSource(Uri.parse(videoPath));
        player.b(mediaSource, false, true);
    }

    private x buildMediaSource(Uri uri) {
        o dataSourceFactory = new o(this, "intelligencerecord");
      //  创建播放资源
        x videoSource = new v.d_2(dataSourceFactory).a(uri);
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
        // The player is only stopped here, not released, so onRestart can reuse it. It is released
        // only in onDestroy or on back.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        // The null check lets this run twice without harm. Back releases the player, then the
        // onDestroy that follows finish() finds it null.
        if (player != null) {
            // The state is read before release(), because the player cannot be queried once it is
            // released.
            playbackPosition = player.getCurrentPosition();
            //  记录当前窗口索引
            currentWindow = player.v();
            //  更新播放状态 开始/暂停
            playWhenReady = player.j();
            //  清理资源
            player.release();
            // Cleared so that initializePlayer would build a new player instead of reusing the
            // released one.
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back){
            releasePlayer();
            finish();
        }
    }
}
