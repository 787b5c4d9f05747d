/*
 * Reports this dialog's window attach and detach to the ScreenLifecycleAspect singleton as screen
 * resume and pause events. A static initializer builds one static join point per callback. Each
 * callback wraps its static join point, with this dialog as this and target, in a runtime join
 * point that it hands to the aspect.
 */
package app.dialog;

import android.content.Context;

import app.page.model.PageSource;
import app.track.aop.ScreenLifecycleAspect;
import app.ui.MessageDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自动跟踪界面生命周期的 Dialog
 *
 */
public abstract class AutoTrackDialog extends MessageDialog implements PageSource {
    public static JoinPoint.StaticPart attachedJoinPoint;
    public static JoinPoint.StaticPart detachedJoinPoint;

    static {
        // Runs once at class load, so both static join points are set before any instance can
        // attach or detach.
        initJoinPoints();
    }
    public AutoTrackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    // Static join points for the woven lifecycle callbacks
    public static void initJoinPoints() {
        Factory factory = new Factory("AutoTrackDialog.java", AutoTrackDialog.class);
        attachedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAttachedToWindow",
                        "com.zalberex.fibp.main.dialog.AutoTrackDialog", "", "", "", "void"), 22);
        detachedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDetachedFromWindow",
                        "com.zalberex.fibp.main.dialog.AutoTrackDialog", "", "", "", "void"), 27);
    }

    @Override
    public void onAttachedToWindow() {
        JoinPoint handle = Factory.makeJP(attachedJoinPoint, this, this);
        // The finally block reports resume even when the superclass attach throws.
        try {
            super.onAttachedToWindow();
        } finally {
            ScreenLifecycleAspect.getInstance().onResumeIfScreen(handle);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        JoinPoint handle = Factory.makeJP(detachedJoinPoint, this, this);
        // Pause is reported before the superclass detach, the reverse of the attach order.
        ScreenLifecycleAspect.getInstance().onPauseIfScreen(handle);
        super.onDetachedFromWindow();
    }
}
