/*
 * Turns intercepted calls on page objects into tracker page events. The four IfScreen entry points
 * drop any join point whose target is not a PageSource. They then hand it to onActive, which
 * reports a page start with the page info and extras, or to onBackground, which reports a page
 * end. Pages whose page info is null are skipped by both. One instance is built by the static
 * initializer and handed out by getInstance.
 */
package app.track.aop;

import com.zalberex.fibp.track.Tracker;

import org.aspectj.lang.NoAspectBoundException;

import org.aspectj.lang.JoinPoint;
import app.log.Logger2;
import app.page.model.PageSource;

/**
 * Screen활성화 된 trace
 */
public class ScreenLifecycleAspect {

    public static ScreenLifecycleAspect instance = null;

    /**
     * Holds whatever the static initializer caught, so getInstance can attach it as the cause when
     * instance is still null.
     */
    public static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    public static void createInstance() {
        instance = new ScreenLifecycleAspect();
    }

    public static ScreenLifecycleAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.zalberex.fibp.track.aop.ScreenLifecycleAspect",
                    initError);
        }
        return instance;
    }

    // Reports the target page as started to the tracker
    public void onActive(JoinPoint handle) {
        Logger2.logWarn("ViewScreenLifecycleAspect#onActive screen: %s",
                handle.getTarget().getClass().getName());
        // The cast is unchecked, so a target that is not a PageSource throws ClassCastException; a
        // null target already fails on getClass in the log call above. The IfScreen wrappers check
        // the type first.
        PageSource pageSource = (PageSource) handle.getTarget();
        if (pageSource.getPageInfo() == null) {
            return;
        }
        Tracker.INSTANCE.onPageStart(pageSource.getPageInfo(), pageSource.getExtras2());
    }

    public void onBackgroundIfScreen(JoinPoint handle) {
        if (!(handle.getTarget() instanceof PageSource)) {
            return;
        }
        onBackground(handle);
    }

    /**
     * Resume and active both lead to onActive, just as pause and background both lead to
     * onBackground.
     */
    public void onResumeIfScreen(JoinPoint handle) {
        if (!(handle.getTarget() instanceof PageSource)) {
            return;
        }
        onActive(handle);
    }

    // Reports the target page as ended to the tracker
    public void onBackground(JoinPoint handle) {
        Logger2.logWarn("ViewScreenLifecycleAspect#onBackground screen: %s",
                handle.getTarget().getClass().getName());
        PageSource pageSource = (PageSource) handle.getTarget();
        if (pageSource.getPageInfo() == null) {
            return;
        }
        Tracker.INSTANCE.onPageEnd(pageSource.getPageInfo());
    }

    public void onActiveIfScreen(JoinPoint handle) {
        if (!(handle.getTarget() instanceof PageSource)) {
            return;
        }
        onActive(handle);
    }

    public void onPauseIfScreen(JoinPoint handle) {
        if (!(handle.getTarget() instanceof PageSource)) {
            return;
        }
        onBackground(handle);
    }

}
