/*
 * Base FrameLayout for the command views. It holds the creating context, the RemoteMessageHandler
 * used to send messages, and the MultiRecordRenderView whose role views subclasses look up. It
 * offers empty lifecycle and result hooks for subclasses to override.
 */
package com.telravo.multicertification.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.garnonia.base.bean.Command;

import app.message.listener.EmptyCallback;
import app.message.RemoteMessageHandler;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

/**
 * 指令基类
 */

public class BaseView extends FrameLayout implements EmptyCallback {
    /**
     * Consulted by dispatchCommand through PatchProxy.proxy; when the returned result isSupported,
     * finishView is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    public Context context;
    public RemoteMessageHandler messageControl;
    public MultiRecordRenderView multiRecordRenderView;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void finishView() {
    }

    public void onMessage(Object object) {
    }

    /**
     * The default response to a command only calls finishView, which is empty here;
     * FaceRegcognizeView calls this first and then acts on the command.
     */
    public void dispatchCommand(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, patchRedirect, false, 2348, new Class[]{Command.class}, void.class).isSupported) {
            return;
        }
        finishView();
    }

    public void handleResult(String stepId, String resultStr) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Both references start null and are set only through these setters; subclasses read them
     * through the getters.
     */
    public RemoteMessageHandler getMessageControl() {
        return this.messageControl;
    }

    public void setMessageControl(RemoteMessageHandler messageControl) {
        this.messageControl = messageControl;
    }

    public MultiRecordRenderView getMultiRecordRenderView() {
        return this.multiRecordRenderView;
    }

    public void setMultiRecordRenderView(MultiRecordRenderView multiRecordRenderView) {
        this.multiRecordRenderView = multiRecordRenderView;
    }
}
