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

import f.v.a.c_2;

import j.c.a.a_2;
import j.c.b.a.b_2;

import app.track.aop.ScreenLifecycleAspect;

/**
 * Full-screen looping video player. It takes its URL from the intent and shows a progress bar
 * until the player reports back.
 */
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
        unbinder = ButterKnife.bind(this);

        initView();

    }

    public void initView() {
        // With a null or empty URL the activity closes at once. The return keeps the player from
        // being set up with no source.
        String url = getIntent().getStringExtra("com.zalberex.fibpvideo.url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mVideoPlayer.setUp(url, true, "");
        mVideoPlayer.startPlayLogic();
        // Looping is turned on after playback starts.
        mVideoPlayer.setLooping(true);
        mVideoPlayer.setVideoAllCallBack(new f.v.a.m.b_2() {
            @Override
            public void l0(String url, Object... objects) {
                super.l0(url, objects);
                // The callback may run off the main thread, so the view change is posted to the UI
                // thread.
                runOnUiThread(() -> hideProgressBar());
            }

            private void hideProgressBar() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void y(String url, Object... objects) {
                super.y(url, objects);
                // Playback is restarted from this callback.
                mVideoPlayer.startPlayLogic();
            }

            @Override
            public void Y0(String url, Object... objects) {
                super.Y0(url, objects);
                // This callback leaves the screen through the same path as the back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The callback is cleared first. Anything triggered during teardown then cannot call back
        // into this activity, including Y0 re-entering onBackPressed.
        try {
            if (mVideoPlayer != null) {
                mVideoPlayer.setVideoAllCallBack(null);
            }
            c_2.r();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        // The tracking aspect runs before the superclass pause.
        a_2 joinPoint = b_2.b(onPauseJoinPoint, this, this);
        ScreenLifecycleAspect.aspectOf().onBackgroundIfScreen(joinPoint);
        super.onPause();
        mVideoPlayer.onVideoPause();
    }

    // woven join points for the lifecycle tracking aspect
    public static a_2.a_3 onPauseJoinPoint = null;
    public static a_2.a_3 onResumeJoinPoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * Join points are built in the static initialiser, so they exist before any onPause or
     * onResume call.
     */
    public static void ajc$preClinit() {
        b_2 factory = new b_2("EmptyVideoActivity.java", EmptyVideoActivity.class);
        onPauseJoinPoint = factory.e("method-execution", factory.d("4", "onPause", "com.zalberex.fibp.circle.activity.EmptyVideoActivity", "", "", "", "void"), 82);
        onResumeJoinPoint = factory.e("method-execution", factory.d("4", "onResume", "com.zalberex.fibp.circle.activity.EmptyVideoActivity", "", "", "", "void"), 88);
    }

    @Override
    public void onResume() {
        a_2 joinPoint = b_2.b(onResumeJoinPoint, this, this);
        // The finally block reports the resume to the tracking aspect even if super.onResume or
        // the player resume throws.
        try {
            super.onResume();
            mVideoPlayer.onVideoResume();
        } finally {
            ScreenLifecycleAspect.aspectOf().onActiveIfScreen(joinPoint);
        }

    }
}
