/*
 * Runnable posted when a non-"39" serial message is acknowledged by a remote matching the serial
 * user id. Running it calls the serial callback's serialExecute.
 */
package app.message;

import com.brirovan.remoterecordersdk.bean.MessageData;

public class ReceiveSerialTask implements Runnable {

    public final MessageSendCallback owner;
    public final MessageData.SerialCallback serialCallback;

    public ReceiveSerialTask(MessageSendCallback owner, MessageData.SerialCallback serialCallback) {
        this.owner = owner;
        this.serialCallback = serialCallback;
    }

    @Override
    public void run() {
        serialCallback.serialExecute();
    }
}
