/*
 * Runnable posted once per second by the video view: each run adds one to the elapsed seconds and
 * reposts itself until the count reaches the maximum, then stops recording and shows a
 * non-cancelable dialog offering re-record or save. With maxTime 10, the tenth run, about ten
 * seconds after startVideo posted it, ends the recording.
 */
package cn.org.bjca.anysign.android.api.plugin.video;

import android.app.AlertDialog;
import android.os.Handler;

public final class RecordingTimer implements Runnable {
    public final AnysignVideoView view;
    @Override
    public final void run() {
		view.setElapsed(view, view.getElapsed(view) + 1L);
		AnysignVideoView asvRef = view;
		long recTime = view.getElapsed(asvRef);//录制时间
		long maxTime = view.getMaxDuration(asvRef);//录制最大时间
		Handler handler = view.getHandler(view);
        if(recTime < maxTime) {
            handler.postDelayed(this, 1000L);
        } else {
            Runnable recordingTimer = view.getTimerTask(view);
			handler.removeCallbacks(recordingTimer);
			view.stopVideo();
            (new AlertDialog.Builder(view.getContext(view)))
				.setMessage(view.getMessage(view))
                    .setPositiveButton("重录", new RerecordClickListener(this))
                    .setNegativeButton("保存", new SaveClickListener(this))
                    .setCancelable(false).show();
        }

    }

    public RecordingTimer(AnysignVideoView anysignVideoView) {
        this.view = anysignVideoView;
    }

}
