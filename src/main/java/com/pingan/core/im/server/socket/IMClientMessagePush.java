/*
 * Keeps an in-memory list of packets delivered over the HTTP push path that still await an
 * acknowledgement, and forwards packets stored by the client packet DAO to PAIMApi. A single
 * lazily created instance is shared, and creating it immediately forwards the stored packets.
 * deliverPacketToClient and addPushPacket fill the pending list. removePushPacket drops an entry
 * from both the list and the database when its acknowledgement arrives. A change notice for the
 * t_packet table triggers another full delivery.
 */
package com.pingan.core.im.server.socket;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.db.BaseDbHelper;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;
import java.util.List;

public class IMClientMessagePush implements BaseDbHelper.OnDbEventListener {
    private static final String TAG = "IMClientMessagePush";
    /**
     * Packets handed out but not yet acknowledged. The list itself is the lock object for every
     * add, ID snapshot and removal.
     */
    private List<PAPacket> mHttpPushService = new ArrayList<PAPacket>();
    private static volatile IMClientMessagePush mInstance = null;

    private IMClientMessagePush() {
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. The first caller also
     * waits for a full delivery of stored packets before getting the instance back.
     */
    public static IMClientMessagePush getInstance() {

        if (mInstance == null) {
            synchronized (IMClientMessagePush.class) {
                if (mInstance == null) {
                    mInstance = new IMClientMessagePush();
                    PALog.v(TAG, "httppush 初始化获取没有推送成功的消息");
                    mInstance.deliverAllPacketToClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * 将Packet标记为来自http并记录到http推送列表中
     *
     * @param packet （必须是PAPacket）
     */
    public void addPushPacket(PAPacket packet) {

        // The attribute is set on the caller's own packet object, so the caller's reference
        // carries the http tag as well.
        synchronized (mHttpPushService) {
            // 标记来自http，记录到自己的服务里面
            packet.addAttribute("AndroidPushType", "http");
            mHttpPushService.add(packet);
        }
    }

    /**
     * 获取数据库中的所有相关数据发送给客户
     */
    public void deliverAllPacketToClient() {
        List<PAPacket> list = IMClientDBController.getInstance().getIMClientPacketDao().queryAll(null);
        if (list != null && list.size() > 0) {
            PALog.v(TAG, "分发离线数据，数量：" + list.size());
            PAIMApi.getInstance().processPacketList(list);
        }
    }

    /**
     * 获取数据库中的相关数据发送给客户
     */
    public void deliverPacketToClient() {
        String[] packetStrArray;
        // Only the IDs are copied under the lock. The query and processing below then run without
        // holding it, which lets addPushPacket take the lock again from inside the loop.
        synchronized (mHttpPushService) {
            int size = mHttpPushService.size();
            packetStrArray = new String[size];
            for (int i = 0; i < size; i++) {
                packetStrArray[i] = mHttpPushService.get(i).getPacketID();
            }
        }
        List<PAPacket> list = IMClientDBController.getInstance().getIMClientPacketDao().queryAll(packetStrArray);
        if (list != null && list.size() > 0) {
            PALog.v(TAG, "httppush 查找到数据现在进行分发  数据量：" + list.size());
            for (PAPacket packet : list) {
                PAIMApi.getInstance().processPacket(packet);
                // Each delivered packet goes back into the pending list and stays there until
                // removePushPacket sees its ID.
                addPushPacket(packet);//等着httpack,删除
            }
        } else {
            PALog.w(TAG, "httppush 没有查到任何相关的最新推送消息");
        }
    }

    @Override
    public synchronized void onDatabaseChange(BaseDbHelper helper, String table) {
        PALog.e(TAG, "onDatabaseChange 监听到数据改变  表名为：" + table);
        // Only changes to the t_packet table cause a redelivery, and that redelivery goes through
        // deliverAllPacketToClient rather than the ID-based query.
        if ("t_packet".equals(table)) {
            deliverAllPacketToClient();
        }
    }

    public void addDbEventListener() {
    }

    public void removeDbEventListener() {
        IMClientDBController.getInstance().getIMClientPacketDao().removeDbEventListener(this);
    }

    public boolean removePushPacket(String packetID) {
        boolean removed = false;
        synchronized (mHttpPushService) {
            // Every entry with a matching ID is removed, not just the first; the i-- keeps the
            // index on the element that shifted into the freed slot. Example with list [A, B, B]
            // and ID B: i=1 matches and is removed, i drops to 0 and steps back to 1, where the
            // second B now sits, and it is removed too.
            for (int i = 0; i < mHttpPushService.size(); i++) {
                PAPacket httpPacket = mHttpPushService.get(i);
                if (httpPacket.getPacketID().equals(packetID)) {
                    // The database row is removed once per matching list entry.
                    IMClientDBController.getInstance().getIMClientPacketDao().removePacket(packetID);
                    mHttpPushService.remove(i);
                    removed = true;
                    i--;
                }
            }
        }
        PALog.v(TAG, "httppush 11剩余没有回执请求个数" + mHttpPushService.size());
        return removed;
    }
}
