package com.pingan.pfmcrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the surface a local or remote video is drawn on, with how it scales; release() detaches it from the engine.
 */
public class RendererView extends SurfaceView {
    public enum ScalingType {
        FIT_CENTER,
        FILL
    }

    private ScalingType scalingType = ScalingType.FILL;
    private String userId;
    private boolean released;

    public RendererView(Context context) {
        super(context);
    }

    public RendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour the surface is cleared to before the first frame, as 0..255 channels. */
    public void setBackgroundColor(int red, int green, int blue, int alpha) {
        setBackgroundColor(android.graphics.Color.argb(alpha, red, green, blue));
    }

    public void setScalingType(ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public ScalingType getScalingType() {
        return scalingType;
    }

    /** The user whose video the engine draws here, null when none. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        released = false;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        userId = null;
        released = true;
    }
}
