package app.message;

import com.garnonia.base.widget.OcftDrCommonDialog;

/**
 * Runnable posted when a type "1" message fails. It dispatches "2" to the record controller
 * immediately, then shows a non-cancelable dialog whose buttons choose between continuing and
 * exiting.
 */
public class StopFailDialogTask implements Runnable {

    public final MessageSendCallback owner;

    public StopFailDialogTask(MessageSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.handler.recordController.dispatch("2", null);
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(owner.handler.context).setMessage("结束录制信息同步给投保人端失败").setPositiveButton("继续生成视频", new StopFailContinueListener(this)).setNegativeButton("退出录制", new StopFailExitListener(this)).create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
