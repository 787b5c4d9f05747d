/*
 * Main-thread handler that drives resuming a recording after a participant drops out. Message 1023
 * sends an additional-record message to each remote participant in turn, then restarts the flow
 * from the first chapter. Message 1021 starts an AdditionalRecordTask on a worker thread; its
 * result comes back as message 11 and jumps the flow to the saved chapter and command. Other codes
 * stop the current command, show exit dialogs or upload error logs. The activity, the break time
 * and the worker thread are shared state that release clears.
 */
package app.facecompare;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.logframework.DrLogger;

import java.util.ArrayList;

import jalnoza.command.RecordFlow;

public class RecordCommandHandler extends Handler {
    public MultiRecordCertificationActivity activity;
    /**
     * Time the last remote participant was sent the additional-record message; 0 until then and
     * after release.
     */
    public long breakTime = 0;
    public Thread thread;

    public RecordCommandHandler(MultiRecordCertificationActivity activity, Looper looper) {
        super(looper);
        this.breakTime = 0;
        this.activity = activity;
    }

    public MultiRecordCertificationActivity getActivity() {
        return activity;
    }

    public long getBreakTime() {
        return breakTime;
    }

    public final void executeRecordTask(int chapterIndex, int commandIndex) {
        // Only one resume task runs at a time: a previous worker is interrupted and dropped before
        // a new one starts.
        if (null != thread) {
            thread.interrupt();
            thread = null;
        }
        thread = new Thread(new AdditionalRecordTask(this, chapterIndex, commandIndex));
        thread.start();
    }

    /**
     * 向对方发送补录指令
     *
     * @param serialCmdObj serialCmdObj
     * @param remoteList   remoteList
     * @param idx          idx
     */
    public final void sendAdditionalRecords(final MessageData.AdditionalRecordMsgObj serialCmdObj,
                                            final ArrayList<String> remoteList, final int idx) {
        // Copied to a local so the null check and the send use the same reference; after release
        // the chain stops at this check.
        final MultiRecordCertificationActivity currentActivity = activity;
        if (null == currentActivity) {
            return;
        }
        // Recursion ends past the last id. With two remotes, idx 0 sends, its callback sends idx
        // 1, and that callback arrives with idx 2, stamps the break time and starts the first
        // chapter 500 ms later.
        if (idx >= remoteList.size()) {
            breakTime = System.currentTimeMillis();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    DrLogger.d("RECORDING", "断线续录|正式开始补录");
                    RecordFlow.getInstance().startFirstChapter();
                }
            }, 500);
            return;
        }
        final String remoteId = remoteList.get(idx);
        // The next participant is only messaged from this one's callback, so sends never overlap.
        currentActivity.sendMessage2(serialCmdObj, "42", remoteId, remoteId,
                new MessageData.SerialCallback() {
                    @Override
                    public void serialExecute() {
                        // 补录回调
                        sendAdditionalRecords(serialCmdObj, remoteList, idx + 1);
                    }
                });
    }

    public void release() {
        breakTime = 0;
        activity = null;
        if (null != thread) {
            thread.interrupt();
            thread = null;
        }
        // Also drops a pending delayed restart and any queued messages.
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1020: // 弹窗退出录制
                if (null != activity) {
                    // Any other arg1 shows no dialog and is only logged.
                    if (100 == msg.arg1) {
                        RecordTrack.recordError("掉线续录-跨补录退出");
                        activity.showEndRecordDialog("暂不支持补录流程多次掉线续录,请退出录制", "确定", false, "cancel_record_video");
                    } else if (99 == msg.arg1) {
                        RecordTrack.recordError("掉线续录-对方下线");
                        activity.showEndRecordDialog("对方下线,请退出重录", "确定", false, "cancel_record_video");
                    }
                }
                DrLogger.d("RECORDING", "断线续录|弹窗退出录制");
                break;
            case 1019: // 立刻退出录制
                if (null != activity) {
                    RecordTrack.recordError("掉线续录-立刻退出");
                    activity.breakRecord("掉线录制立刻退出");
                }
                break;
            case 1023: // 组装补录指令发送给对方参与人
                if (null != activity) {
                    MessageData.AdditionalRecordMsgObj serialCmdObj = new MessageData.AdditionalRecordMsgObj();
                    serialCmdObj.setRepeatCount(String.valueOf(msg.arg1));
                    DrLogger.d("RECORDING", "断线续录|组装补录次数=" + msg.arg1);
                    // A copy, so the index walk in sendAdditionalRecords does not see later
                    // changes to the manager's list; an empty list sends nothing and never
                    // restarts the flow.
                    ArrayList<String> remoteList = new ArrayList<>(RemoteRecordManager.getInstance().getRemoteList());
                    if (remoteList.size() > 0) {
                        sendAdditionalRecords(serialCmdObj, remoteList, 0);
                    }
                }
                break;
            case 1021: // 显示加载框并继续录制
                if (null != activity) {
                    activity.showLoadingDialog("加载中");
                    executeRecordTask(msg.arg1, msg.arg2);
                }
                break;
            case 1017: // 收到断线指令,停止当前指令和动作
                // Returns from handleMessage without stopping anything, hiding the dialog or
                // uploading the log.
                if (RecordFlow.getInstance().getCommand() == null) {
                    DrLogger.d("RECORDING", "断线续录|停止指令，CommandControl获取到cmd为null");
                    return;
                }
                DrLogger.d("RECORDING", "断线续录|停止当前指令和动作");
                RecordFlow.getInstance().stopCurrent();
                if (null != activity) {
                    activity.hideLoadingDialog();
                }
                OcftLogHttpUtil.getInstance().addUploadLogData("离开房间", "掉线续录",
                        "代理人收到有人掉线停止当前指令和动作");
                break;
            case 1022: // 获取后端掉线续录配置错误
                // Non-string payloads are ignored.
                if (msg.obj instanceof String) {
                    String error = msg.obj.toString();
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                            "掉线续录", "获取后端掉线续录配置错误：" + error);
                }
                break;
            default:
                break;
        }
        // 派发补录指令
        if (11 == msg.what) {
            if (null != activity) {
                activity.hideLoadingDialog();
                if (msg.obj instanceof Boolean && (boolean) msg.obj) {
                    int chapterIndex = msg.arg1;
                    int commandIndex = msg.arg2;
                    // Stores value "1" under a key such as "2-5" for chapter 2, command 5 in the
                    // continue map before the flow jumps back there.
                    ContinueRecordManager.getCommandContinueMap().put(chapterIndex +
                            "-" + commandIndex, "1");
                    RecordFlow.getInstance().jumpTo(chapterIndex + "", commandIndex + "");
                    DrLogger.d("RECORDING", "断线续录|继续录制，重新执行崩溃时指令,环节Index："
                            + chapterIndex + " 指令Index:" + commandIndex);
                    OcftLogHttpUtil.getInstance().addUploadLogData("离开房间",
                            "掉线续录", "重新执行崩溃时指令,环节Index：" + chapterIndex + " 指令Index:" + commandIndex);
                    activity.setShareScreenActive(false);

                }
            }
        }
    }

}
