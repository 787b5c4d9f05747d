/*
 * Dialog that shows queued text messages one at a time as a toast-like strip, driven by a Handler.
 * Message code 0 queues a message unless the dialog is paused. Code 1 takes the head of the queue
 * and shows it when nothing is showing. Code 2, posted after the message's duration, dismisses it.
 * Every dismissal, whether by timer, touch or cancel, runs the message's DismissListener and posts
 * code 1 again, so the queue drains in order. The queue, the current and last message and the last
 * show time are state shared by these handler steps and the public show methods.
 */
package app.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.log.Logger2;
import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;

public class ToastDialog extends Dialog implements DialogInterface.OnDismissListener {

    public TextView messageView;

    /**
     * Created lazily by whichever runs first, the handler or a show method; index 0 holds the next
     * message to show.
     */
    public ArrayList<ToastMessage> messageQueue;

    public ToastMessage currentMessage;

    /**
     * Used together with lastShowTime to suppress repeats of the same network error.
     */
    public ToastMessage lastMessage;

    public Long currentTime;
    public Long lastShowTime;

    public boolean paused = false;
    /**
     * Only text that exactly equals one of these entries counts as a network error for repeat
     * suppression.
     */
    public String[] networkErrorMessages = new String[] { "网络不给力", "网络返回超时","网络不给力，请检查网络设置" };
    /**
     * The no-argument Handler binds to the looper of the thread that creates the dialog, so all
     * three codes are handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Logger2.logDebug("message add to queue");
                    ToastMessage toastMessage;
                    if (messageQueue == null) {
                        messageQueue = new ArrayList<>();
                    }
                    toastMessage = (ToastMessage) msg.obj;
                    // While paused, a posted message is dropped instead of queued.
                    if (!isPaused()) {
                        messageQueue.add(toastMessage);
                        if (!isShowing())
                        {
                            handler.sendEmptyMessage(1);
                        }
                    }
                    break;
                case 1:
                    Logger2.logDebug("message to show");
                    // Only one toast is visible at a time; queued messages wait until onDismiss
                    // posts code 1 again.
                    if (isShowing()) {
                        Logger2.logDebug("isShowing");
                    } else if ((messageQueue != null) && (messageQueue.size() > 0)) {
                        currentMessage = messageQueue.remove(0);
                        // the same network error shown again within twice its duration is skipped
                        if ((lastMessage != null) && (currentMessage.getText().equals(lastMessage.getText())) && (isNetworkError(currentMessage.getText())))
                        {
                            currentTime = Long.valueOf(System.currentTimeMillis());
                            // For example, a 2000 ms network error repeated within 4000 ms of the
                            // last show is dropped, and code 1 is posted to move on to the next one.
                            if (currentTime.longValue() - lastShowTime.longValue() <= lastMessage.getDuration() * 2L) {
                                handler.sendEmptyMessage(1);
                                return;
                            }
                        }
                        messageView.setText(currentMessage.getText());
                        // Pausing at this point drops this message and everything still in the
                        // queue.
                        if (isPaused()) {
                            clearMessages();
                        } else
                        try {
                            show();
                            lastMessage = currentMessage;
                            lastShowTime = Long.valueOf(System.currentTimeMillis());
                            // The delay is the message's duration, which is 2000 or 3000 ms when
                            // the message comes from a show method.
                            handler.sendEmptyMessageDelayed(2, currentMessage.getDuration());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // While paused, the timer does not close the dialog.
                    if (isPaused()) {
                        break;
                    }
                    Activity activity = getOwnerActivity();
                    // Dismisses only while the owner activity exists and is not finishing.
                    if ((activity != null) && (!activity.isFinishing())) {
                        dismiss();
                    }
                    break;
            }
        }
    };

    public ToastDialog(Context context, boolean isAbs)
    {
        super(context);

        // Set before setContentView so the layout is inflated with this theme.
        int theme = android.R.style.Theme_InputMethod;
        getContext().setTheme(theme);

        setContentView(ResourceIds.base_toast);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        setOwnerActivity((Activity) context);

        messageView = ((TextView) findViewById(ViewIds.tv_message));

        // When set, the message view gets wrap-content size and is centred in its parent, which
        // assumes that parent is a RelativeLayout.
        if (isAbs) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            messageView.setLayoutParams(layoutParams);
        }

        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // This assignment replaces all other window flags. The dim amount is overridden to 0
        // below, so nothing is visibly dimmed.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.1F;

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setDimAmount(0.0F);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Any finger lift on the dialog dismisses it, and that in turn shows the next queued
        // message.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger2.logDebug("ACTION_UP");
            dismiss();
        }
        return super.dispatchTouchEvent(event);
    }

    public final boolean isNetworkError(String message)
    {
        for (String str : this.networkErrorMessages) {
            if (str.equals(message)) {
                return true;
            }
        }
        return false;
    }

    public void clearMessages() {
        // Removing all three codes cancels pending enqueues, shows and timers, not just the queued
        // messages.
        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
        }
        if (this.messageQueue != null)
            this.messageQueue.clear();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        Logger2.logDebug("onDismiss()");
        // Runs the listener of the message just shown; this relies on currentMessage having been
        // set by a code 1 step.
        if (this.currentMessage.getListener() != null) {
            this.currentMessage.getListener().onDismiss();
        }
        // Pending code 1 is removed first so only one "show next" is queued, and any pending
        // code 2 for the closed toast is dropped so it cannot close the next one early.
        this.handler.removeMessages(2);
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }

    public boolean isPaused()
    {
        return this.paused;
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    /**
     * Queues directly, even while paused, and posts code 1; the message waits if a toast is
     * already showing.
     */
    public boolean showMessage(String text, int duration)
    {
        if (this.messageQueue == null)
        {
            this.messageQueue = new ArrayList<>();
        }
        ToastMessage toastMessage = new ToastMessage(text, duration);
        // Any duration other than exactly 3000 becomes 2000 ms, so a request for 5000 shows for
        // 2000.
        if (duration == 3000)
        {
            toastMessage.setDuration(3000L);
        } else {
            toastMessage.setDuration(2000L);
        }

        this.messageQueue.add(toastMessage);
        this.handler.sendEmptyMessage(1);
        return true;
    }

    public boolean showMessageWithCallback(String text, int duration, DismissListener listener)
    {
        if (this.messageQueue == null)
        {
            this.messageQueue = new ArrayList<>();
        }
        ToastMessage toastMessage = new ToastMessage(text, duration);
        if (duration == 3000)
        {
            toastMessage.setDuration(3000L);
        }
        else {
            toastMessage.setDuration(2000L);
        }

        // A null listener is left unset, so onDismiss skips the callback for this message.
        if (listener != null)
        {
            toastMessage.setListener(listener);
        }
        this.messageQueue.add(toastMessage);
        this.handler.sendEmptyMessage(1);
        return true;
    }
}
