/*
 * Handler that passes each Message to a MessageListener held only weakly, so queued messages do
 * not keep the listener alive; after it is collected, messages are dropped.
 */
package app.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用的Handler
 */
public class WeakHandler extends Handler {

	public WeakReference<MessageListener> listener;
	public WeakReference<Context> context;

	public WeakHandler(MessageListener listener) {
		this.listener = new WeakReference<MessageListener>(listener);
		this.context = null;
	}

	@Override
	public void handleMessage(Message msg) {
		MessageListener messageListener = listener.get();
		// When a context reference is set, delivery also needs that context to still be reachable.
		if(null == context){
			if (messageListener != null) {
				messageListener.handleMessage(msg);
			}
		}else{
			Context mContext = context.get();
			if (mContext != null) {
				if (messageListener != null) {
					messageListener.handleMessage(msg);
				}
			}
		}		
	}

	public WeakHandler() {
	}
}
