/*
 * Runnable posted when a type "1" message is acknowledged. It dispatches "2" and then "3" to the
 * owner's record controller.
 */
package app.message;

public class ReceiveStartTask implements Runnable {

    public final MessageSendCallback owner;

    public ReceiveStartTask(MessageSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.recordController.dispatch("2", null);
        owner.handler.recordController.dispatch("3", null);
    }
}
