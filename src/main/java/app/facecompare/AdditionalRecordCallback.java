/*
 * When the activity runs this serial callback, it posts message 11 to the task's handler with obj
 * true and the task's chapter and command indexes, so the handler resumes recording there.
 */
package app.facecompare;

import android.os.Message;

import com.brirovan.remoterecordersdk.bean.MessageData;

public class AdditionalRecordCallback implements MessageData.SerialCallback {
    public final AdditionalRecordTask task;

    public AdditionalRecordCallback(AdditionalRecordTask task) {
        this.task = task;
    }

    @Override
    public void serialExecute() {
        Message msg = Message.obtain();
        msg.what = 11;
        msg.obj = true;
        msg.arg1 = task.chapterIndex;
        msg.arg2 = task.commandIndex;
        task.handler.sendMessage(msg);
    }
}
