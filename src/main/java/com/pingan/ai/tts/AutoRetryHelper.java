/*
 * Runs a bounded number of retries and reports each step through a Callback on the main thread.
 * setup must come first: it cancels pending messages, zeroes the counter and stores the limit,
 * delay and callback. Each retry() call raises the counter and posts either a before-retry
 * message, which then schedules the retry after the delay, or a finish message once the limit is
 * passed.
 */
package com.pingan.ai.tts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class AutoRetryHelper {

    private Callback mCallback;

    private int mRetryTimes;
    private int mCurrentTimes;
    private long mDelay;

    private static final int MSG_BEFORE_RETRY = 1;
    private static final int MSG_RETRY = 2;
    private static final int MSG_RETRY_FINISH = 3;

    private final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_BEFORE_RETRY:
                mCallback.onBeforeRetry(msg.arg1);
                // onBeforeRetry fires at once and onRetry only after mDelay ms; release() in
                // between cancels the pending retry.
                mHandler.sendEmptyMessageDelayed(MSG_RETRY, mDelay);
                break;
            case MSG_RETRY:
                mCallback.onRetry();
                break;
            case MSG_RETRY_FINISH:
                mCallback.onRetryFinish();
                break;
            default:
                break;
            }
            return true;
        }
    };
    /**
     * Bound to the main looper, so every Callback method runs on the main thread whichever thread
     * calls retry().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);

    public AutoRetryHelper() {
    }

    private void reset() {
        release();
        mCurrentTimes = 0;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public synchronized void retry() {
        // Before setup there is no callback, so the call is ignored and the counter does not move.
        if (mCallback == null) {
            return;
        }
        mCurrentTimes += 1;
        // With retryTimes 2, calls one and two post before-retry with 1 and 2, and the third posts
        // finish.
        if (mCurrentTimes <= mRetryTimes) {
            mHandler.obtainMessage(MSG_BEFORE_RETRY, mCurrentTimes, 0).sendToTarget();
        } else {
            mHandler.obtainMessage(MSG_RETRY_FINISH).sendToTarget();
        }
    }

    public void setup(int retryTimes, long delay, Callback callback) {
        reset();
        mRetryTimes = retryTimes;
        mDelay = delay;
        mCallback = callback;
    }

    public interface Callback {
        void onBeforeRetry(int currentTimes);

        void onRetry();

        void onRetryFinish();
    }

}
