/*
 * Reacts to a headset message by naming the role, adding an upload log entry for the device change
 * and, on a connect, showing a toast that asks that role not to use the headset. handleHeadset
 * decodes the state and picks the texts. addUploadLog wraps each text in a log item with a fixed
 * item type and hands it to OcftLogHttpUtil.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class HeadsetMessageHandler {
    public static PatchChange patchChange;

    //role 1-代理人 2-投保人 3-被保人，deviceModule 0-有线耳机 1-蓝牙耳机，status 0-连接 1-断开连接
    public void handleHeadset(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2319, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageData.HeadsetState headsetState = (MessageData.HeadsetState) data.getDecodeContent(data.getContent());
        String role = headsetState.getRole();
        String deviceModule = headsetState.getDeviceModule();
        // Role codes 1, 2 and 3 become display labels; any other value is kept as received, so the
        // texts then show the raw code.
        switch (role) {
            case "1":
                role = "代理人";
                break;
            case "2":
                role = "投保人";
                break;
            case "3":
                role = "被保人";
                break;
            default:
                break;
        }

        // deviceModule "0" means a wired headset, and every other value is treated as Bluetooth.
        // In both branches, status "0" logs and shows a toast, while any other status only logs.
        if ("0".equals(deviceModule)) {
            //有线耳机
            if ("0".equals(headsetState.getStatus())) {
                //插入耳机
                addUploadLog("耳机", role + ":线路切换--插入耳机");
                PAFFToast.showBottom("请" + role + "不要插入耳机，以免影响双录");
            } else {
                addUploadLog("耳机", role + ":线路切换--拔出耳机");
            }

        } else {
            //蓝牙耳机
            if ("0".equals(headsetState.getStatus())) {
                addUploadLog("蓝牙", role + ":蓝牙耳机已连接");
                PAFFToast.showBottom("请" + role + "不要连接蓝牙耳机，以免影响双录");
            } else {
                addUploadLog("蓝牙", role + ":蓝牙耳机已断开");
            }
        }

        // The role is logged after translation, so the log shows the label, not the code.
        PaLogger.d("耳机：" + "role = " + role + " type = " + deviceModule);
    }

    /**
     * The label becomes the item name and the content becomes the item value.
     */
    public final void addUploadLog(String label, String content) {
        if (PatchProxy.proxy(new Object[]{label, content}, this, patchChange, false, 2320, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogDataBean.ItemList log = new OcftLogDataBean.ItemList();
        log.setItemName(label);
        log.setItemValue(content);
        log.setItemType("前端音视频信息类");
        OcftLogHttpUtil.getInstance().addUploadLogData(log);
    }
}
