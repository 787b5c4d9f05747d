/*
 * Callback that receives each Message a WeakHandler passes on.
 */
package app.image;

import android.os.Message;

public interface MessageListener {
    public void handleMessage(Message msg);
}
