/*
 * Stand-in for GSYVideoPlayer (no registry serves it): the player callbacks the app's video
 * screens override. Written from the callers.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
