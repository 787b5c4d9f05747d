/*
 * A ViewPager whose swipe paging can be switched off. isScroll starts false, and while it is false
 * the pager neither intercepts touches nor pages on them, yet still consumes them. setScroll(true)
 * hands touch handling back to ViewPager, and each override first returns the PatchProxy result
 * when that call is marked supported.
 */
package com.garnonia.recorder.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class PaRecoredNoScrollViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false, so swiping stays off until setScroll(true) is called.
     */
    private boolean isScroll;

    public PaRecoredNoScrollViewPager(Context context) {
        super(context);
    }

    public PaRecoredNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events always go on to ViewPager, so isScroll affects touch input only; page changes
        // made in code are not blocked either.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4704, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4705, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false lets child views receive the gesture instead of the pager taking it
        // over.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4706, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // Returning true claims the event so it does not pass back to parent views, while
        // ViewPager's paging code never sees it.
        return true;
    }

    public void setScroll(boolean canScroll) {
        isScroll = canScroll;
    }


}
