/*
 * Plays one local file or remote URL, taken from the "sourcePath" extra, on a SurfaceView through
 * PaRecoredPlayerManager, with a play/pause button, a seek bar and elapsed/total time labels.
 * initData picks local or remote, checks the local file and calls initMediaPlay. initMediaPlay
 * creates the manager, starts playback at mCurrentPosition and starts a once-a-second Handler tick
 * that refreshes the labels and bar. mCurrentPosition is the shared resume point: pausing, onPause
 * and the end-of-video check write it, and onResume and the tick read it. It is also saved and
 * restored under "currentPosition".
 */
package com.garnonia.recorder.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.log.PaLogger;
import com.garnonia.recorder.activity.Model.PaRecoredPlayerManager;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.customview.PaRecoredTitleBar;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.util.PaRecoredTimeUtils;
import com.garnonia.sdkbuilder.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Description : 本地视频播放界面Activity <br>
 */
public class PaRecoredPlayVideoActivity extends PaRecoredBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PaRecoredTitleBar.IOnClickListener {

    private int mCurrentPosition = 0;//记录用户滑动的位置  => 用来恢复播放
    private ImageView mIvPlayPause;
    private TextView mTvCurrentTime;
    private TextView mTvTotalTime;
    private SeekBar mSbProgress;
    private SurfaceView mSurfaceView;
    /**
     * Mirrors the fromUser flag of the latest onProgressChanged; while it is true the tick leaves
     * the elapsed label alone, so the label keeps showing the dragged value.
     */
    private boolean mFromUserTouch = false;//是否是用户拖拽的滑动条

    private PaRecoredPlayerManager mPlayerManager;//视频播放管理类
    private String mSourcePath;//视频路径
    private final int LOCAL_VIDEO = 0;
    private final int REMOTE_VIDEO = 1;
    /**
     * Starts as local; initData switches it to remote when the path contains "http".
     */
    private  int VIDEO_TYPE = LOCAL_VIDEO;


    /**
     * 获得界面布局资源
     *
     * @return
     */
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_ocft_play_video;
    }

    /**
     * 设置监听事件
     */
    @Override
    public void setListener() {
        mIvPlayPause.setOnClickListener(this);
        mSbProgress.setOnSeekBarChangeListener(this);
    }

    /**
     * presenter
     * @return
     */
    @Override
    public PaRecoredIPresenter bindPresener() {
        return null;
    }

    /**
     * 设置页面展示/隐藏
     *
     * @param status
     */
    @Override
    public void setNoDataStatus(boolean status) {

    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        PaRecoredTitleBar titleBar = findViewById(R.id.title_bars);
        titleBar.setTitleBarOnClickListener(this);

        mIvPlayPause = (ImageView) findViewById(R.id.iv_play_pause);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mSbProgress = (SeekBar) findViewById(R.id.sb_progress);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);

    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public String getToolBarTitle() {
        return "视频播放";
    }

    /**
     * 初始化控制数据
     */
    @Override
    public void initData() {
        mSourcePath = getIntent().getStringExtra("sourcePath");

        // A plain substring test, so any path containing "http" anywhere counts as remote.
        if(mSourcePath.contains("http")) {
            VIDEO_TYPE = REMOTE_VIDEO;
        }

        PaLogger.e(mSourcePath);
        try {
            // The existence check runs for every path, but only an existing local path is opened
            // here; a remote path takes the else branch whatever the check returns.
            if(PaRecoredFileUtil.checkFileExistCompat(mSourcePath) && VIDEO_TYPE == LOCAL_VIDEO) {

                try {
                    // Opening the stream only logs whether the descriptor is valid. Errors from it
                    // or from initMediaPlay are logged and a toast is shown.
                    FileInputStream fis = new FileInputStream(mSourcePath);
                    try {
                        PaLogger.d("fd is valid : " + fis.getFD().valid());
                    } finally {
                        fis.close();
                    }
                    initMediaPlay();
                } catch (FileNotFoundException e) {
                    PaLogger.e(" FileNotFoundException ");
                    PAFFToast.showCenter("文件播放出现异常");
                    e.printStackTrace();
                } catch (IOException e) {
                    PaLogger.e(" IOException ");
                    PAFFToast.showCenter("文件播放出现异常");
                    e.printStackTrace();
                } catch (Exception e) {
                    PaLogger.e(" Exception ");
                    PAFFToast.showCenter("文件播放出现异常");
                    e.printStackTrace();
                }
            } else {
                if(VIDEO_TYPE == REMOTE_VIDEO) {
                    initMediaPlay();
                } else {
                    // A missing local file only shows a toast; no manager is created, so the
                    // button, seek bar and lifecycle handlers skip the player and no tick runs.
                    PAFFToast.showCenter("本地视频不存在!");
                }

            }

        } catch (Exception e) {
            // Catches failures from the existence check and from the remote branch's
            // initMediaPlay, which the inner handlers do not cover.
            PAFFToast.showCenter("文件播放出现异常");
            e.printStackTrace();
        }
    }

    /**
     * 设置Media Play 相关
     */
    private void initMediaPlay() throws Exception {
        // A new manager is made on each call and starts at mCurrentPosition, which is 0 on a fresh
        // launch.
        mPlayerManager = new PaRecoredPlayerManager(this, mSurfaceView);
        mPlayerManager.setSourcePath(mSourcePath);
        mPlayerManager.playVideo(mCurrentPosition);
        // The first tick comes after 1000 ms; each tick reposts itself, so the loop runs until
        // onDestroy removes message 1.
        mUIHandler.sendEmptyMessageDelayed(1, 1000);

    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_play_pause) {
            if (mPlayerManager == null) return;
            if (mPlayerManager.isPlaying()) {
                // Stored before pausing, so onResume and the tick show and resume from this point.
                mCurrentPosition = mPlayerManager.getCurrentPosition();
                mPlayerManager.pauseVideo();
                mIvPlayPause.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
            } else {
                // Resumes from the player's own position; mCurrentPosition is not read here.
                mPlayerManager.start();
                mIvPlayPause.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
            }
        }

    }


    /**
     * 配置改变回调
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PaLogger.d("onConfigurationChanged");

        //交给系统处理
        super.onConfigurationChanged(newConfig);

    }


    /**
     * 生命周期 恢复
     */
    @Override
    public void onResume() {
        // Zero means nothing to resume, so a first start or a finished video is not replayed here.
        // If onPause stored e.g. 42000, playVideo(42000) resumes there and the bar jumps to it.
        if (mCurrentPosition != 0 && mPlayerManager != null) {
            mPlayerManager.playVideo(mCurrentPosition);
            mSbProgress.setProgress(mCurrentPosition);
            mIvPlayPause.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
        }
        super.onResume();
    }

    /**
     * 生命周期 保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", mCurrentPosition);
    }

    /**
     * 生命周期 恢复状态
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the resume point; onResume uses it only if a manager exists by then.
        mCurrentPosition = savedInstanceState.getInt("currentPosition");
    }

    /**
     * 生命周期 onPause 暂停
     */
    @Override
    public void onPause() {
        // Only a playing video records its position; a paused one keeps the value stored when it
        // was paused.
        if (mPlayerManager != null && mPlayerManager.isPlaying()) {
            mCurrentPosition = mPlayerManager.getCurrentPosition();
            mIvPlayPause.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
            mPlayerManager.pauseVideo();
        }
        super.onPause();
    }

    /**
     * 生命周期 释放资源
     */
    @Override
    public void onDestroy() {
        // Pending ticks are removed before releasing, so no tick calls the manager after
        // releasePlayer; removeCallbacksAndMessages(null) also clears anything else queued on this
        // handler.
        mUIHandler.removeMessages(1);
        mUIHandler.removeCallbacksAndMessages(null);
        if (mPlayerManager != null) {
            mPlayerManager.releasePlayer();
        }
        super.onDestroy();
    }

    /**
     * 视频播放进度监听
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Set on every change; a programmatic setProgress from the tick that changes the value
        // resets it to false.
        mFromUserTouch = fromUser;
        // Integer division before formatting, e.g. progress 65400 gives 65.
        mTvCurrentTime.setText(PaRecoredTimeUtils.timeFormat(progress / 1000));

    }

    /**
     * 视频播放进度监听：开始拖动
     *
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 视频播放进度监听：停止拖动
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayerManager != null) {
            // Plays from the dropped position and shows the pause icon even if the video was
            // paused before the drag; mCurrentPosition is not updated.
            mPlayerManager.playVideo(seekBar.getProgress());
            mIvPlayPause.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
        }
    }

    @Override
    public void leftOnClick() {
        onBack();
    }

    @Override
    public void rightOnClick() {

    }

    @Override
    public void searchOnClik() {

    }

    /**
     * 进度条更新Handler
     */
    private Handler mUIHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // The tick only runs after initMediaPlay, so mPlayerManager is set; the total time
                // and the bar's max are refreshed on every tick.
                mTvTotalTime.setText(PaRecoredTimeUtils.timeFormat(mPlayerManager.getDuration() / 1000));
                mSbProgress.setMax(mPlayerManager.getDuration());
                if (mPlayerManager.isPlaying()) {
                    if (!mFromUserTouch) {
                        mTvCurrentTime.setText(PaRecoredTimeUtils.timeFormat(mPlayerManager.getCurrentPosition() / 1000));
                    }
                    // While playing, the bar follows the player even during a drag.
                    mSbProgress.setProgress(mPlayerManager.getCurrentPosition());
                } else {
                    // At the end, the resume point resets to 0 so the bar and label return to the
                    // start and onResume does not replay; otherwise the bar shows the paused
                    // position.
                    if (mPlayerManager.isFinish()) {
                        mCurrentPosition = 0;
                        mIvPlayPause.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                    }
                    mSbProgress.setProgress(mCurrentPosition);
                    if (!mFromUserTouch) {
                        mTvCurrentTime.setText(PaRecoredTimeUtils.timeFormat(mCurrentPosition / 1000));
                    }
                }
                mUIHandler.sendEmptyMessageDelayed(1, 1000);
            }
            return true;
        }
    });


}
