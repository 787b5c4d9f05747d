/*
 * Video player view that keeps StandardGSYVideoPlayer's behaviour but draws it with the
 * empty_control_video layout.
 */
package com.zalberex.fibp.circle;

import android.content.Context;
import android.util.AttributeSet;

import com.zalberex.fibp.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands full-screen drag handling straight to the parent player.
     */
    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

}
