/*
 * Detects a burst of clicks: each isContinuousClick call counts one click and returns true only on
 * the call that reaches mTargetCount within mDuration milliseconds of the series' first click,
 * after which the count starts over. Time comes from SystemClock.uptimeMillis, so changes to the
 * wall clock don't affect it.
 */
package com.garnonia.base.utils;

import android.os.SystemClock;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public final class ContinuousClickHelper {
    private static final long DEFAULT_DURATION = 5000;
    // Set by the hot-fix runtime to redirect calls to patched code.
    public static PatchChange changeQuickRedirect;
    private int mClickCount;
    private final long mDuration;
    private long mFirstClickTime;
    private final int mTargetCount;

    public ContinuousClickHelper(int targetCount) {
        this(targetCount, DEFAULT_DURATION);
    }

    public ContinuousClickHelper(int targetCount, long duration) {
        // A target below 1 becomes 1 and a negative duration becomes 0; with a target of 1, every
        // call returns true.
        this.mTargetCount = targetCount < 1 ? 1 : targetCount;
        this.mDuration = duration < 0 ? 0 : duration;
    }

    public boolean isContinuousClick() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3298, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        this.mClickCount++;
        if (this.mClickCount <= 1) {
            this.mFirstClickTime = uptimeMillis;
        } else if (uptimeMillis - this.mFirstClickTime > this.mDuration) {
            // Too slow: this click starts a new series.
            reset();
            this.mClickCount = 1;
            this.mFirstClickTime = uptimeMillis;
            return false;
        }
        // Example with target 3 and 5000 ms: clicks at 0, 1000 and 2000 return false, false, true,
        // while a second click at 6000 restarts the series and returns false.
        if (this.mClickCount != this.mTargetCount) {
            return false;
        }
        long firstClickTime = this.mFirstClickTime;
        reset();
        return uptimeMillis - firstClickTime <= this.mDuration;
    }

    public void reset() {
        this.mClickCount = 0;
        this.mFirstClickTime = 0;
    }
}
