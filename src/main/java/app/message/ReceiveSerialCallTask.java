/*
 * Runnable posted on receipt of a type "39" message. Running it calls the captured serial
 * callback's serialExecute, regardless of which remote sent the receipt.
 */
package app.message;

import com.brirovan.remoterecordersdk.bean.MessageData;

public class ReceiveSerialCallTask implements Runnable {

    public final MessageSendCallback owner;
    public final MessageData.SerialCallback serialCallback;

    public ReceiveSerialCallTask(MessageSendCallback owner, MessageData.SerialCallback serialCallback) {
        this.owner = owner;
        this.serialCallback = serialCallback;
    }

    @Override
    public void run() {
        serialCallback.serialExecute();
    }
}
