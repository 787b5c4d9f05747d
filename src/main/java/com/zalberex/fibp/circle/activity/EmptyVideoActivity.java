/*
 * Plays the video whose address arrives in the intent extra, full-screen and looping, and finishes
 * at once if the extra is missing or empty. The progress bar is hidden once the player reports it
 * is prepared. A tap on a blank area leaves through onBackPressed, which releases every player
 * before closing with a fade. onPause and onResume also report the screen to
 * ScreenLifecycleAspect, using join points built once when the class loads.
 */
package com.zalberex.fibp.circle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalberex.fibp.R;
import com.zalberex.fibp.circle.EmptyControlVideo;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.track.aop.ScreenLifecycleAspect;

public class EmptyVideoActivity extends FragmentActivity {
    @BindView(R.id.mVideoPlayer)
    public EmptyControlVideo mVideoPlayer;
    public Unbinder unbinder;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_video_play);
        // Binding must come before initView, which uses mVideoPlayer; onDestroy releases the
        // unbinder.
        unbinder = ButterKnife.bind(this);

        initView();

    }

    public void initView() {
        String url = getIntent().getStringExtra("com.zalberex.fibpvideo.url");
        // TextUtils.isEmpty treats both null and "" as missing, so an absent extra also finishes
        // the activity.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mVideoPlayer.setUp(url, true, "");
        mVideoPlayer.startPlayLogic();
        mVideoPlayer.setLooping(true);
        mVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Posting to the UI thread keeps the visibility change on the main thread,
                // whichever thread delivers onPrepared.
                runOnUiThread(() -> hideProgressBar());
            }

            private void hideProgressBar() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // On completion, playback is restarted from the beginning in addition to
                // setLooping(true).
                mVideoPlayer.startPlayLogic();
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                super.onClickBlank(url, objects);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The callback is cleared first. Anything triggered during teardown then cannot call back
        // into this activity, including onClickBlank re-entering onBackPressed.
        try {
            if (mVideoPlayer != null) {
                mVideoPlayer.setVideoAllCallBack(null);
            }
            GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreate stopped before binding.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        // The aspect is told the screen is going to the background before the framework's onPause
        // and the player's pause run.
        JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
        ScreenLifecycleAspect.getInstance().onBackgroundIfScreen(joinPoint);
        super.onPause();
        mVideoPlayer.onVideoPause();
    }

    // woven join points for the lifecycle tracking aspect
    public static JoinPoint.StaticPart onPauseJoinPoint = null;
    public static JoinPoint.StaticPart onResumeJoinPoint = null;

    static {
        // Runs when the class loads, so both static join-point parts exist before any lifecycle
        // call reads them.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("EmptyVideoActivity.java", EmptyVideoActivity.class);
        onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.zalberex.fibp.circle.activity.EmptyVideoActivity", "", "", "", "void"), 82);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.circle.activity.EmptyVideoActivity", "", "", "", "void"), 88);
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        // The finally block makes the aspect hear of the resume even if super.onResume or the
        // player's resume throws.
        try {
            super.onResume();
            mVideoPlayer.onVideoResume();
        } finally {
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(joinPoint);
        }

    }
}
