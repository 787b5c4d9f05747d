/*
 * Runnable that MessageSendCallback posts to the main thread when a type "39" message fails;
 * running it calls the captured serial callback's serialExecute once.
 */
package app.message;

import com.brirovan.remoterecordersdk.bean.MessageData;

public class FailSerialCallTask implements Runnable {
    public final MessageSendCallback owner;
    public final MessageData.SerialCallback serialCallback;

    public FailSerialCallTask(MessageSendCallback owner, MessageData.SerialCallback serialCallback) {
        this.owner = owner;
        this.serialCallback = serialCallback;
    }

    @Override
    public void run() {
        serialCallback.serialExecute();
    }
}
