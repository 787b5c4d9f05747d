/*
 * Finds the player and the progress bar in source and stores them in EmptyVideoActivity's fields,
 * throwing IllegalStateException if either is missing; unbind nulls both and refuses a second
 * call.
 */
package com.zalberex.fibp.circle.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.circle.EmptyControlVideo;

public class EmptyVideoActivity_ViewBinding implements Unbinder {
  public EmptyVideoActivity target;

  public EmptyVideoActivity_ViewBinding(EmptyVideoActivity target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", EmptyControlVideo.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EmptyVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into the exception above.
    this.target = null;

    target.mVideoPlayer = null;
    target.mProgressBar = null;
  }
}
