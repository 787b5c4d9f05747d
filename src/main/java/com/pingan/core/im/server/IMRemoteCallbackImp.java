/*
 * Forwards events from this service process over Binder to callbacks the main process registered
 * in a RemoteCallbackList. Each send method holds the mCallbacks monitor, begins a broadcast,
 * calls one method on every registered callback and finishes the broadcast. It returns true if at
 * least one call got through. When no callback is registered, callback_beginBroadcast starts the
 * main process through a service intent and waits on mRequesLock. registerIMCallback and
 * unregisterIMCallback notify that lock, so a new registration ends the wait early.
 */
package com.pingan.core.im.server;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.pingan.core.im.client.app.service.PAIMServiceReceiver;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.utils.Utils;

import java.util.List;

public class IMRemoteCallbackImp implements IMRemoteCallback {

    public String TAG = IMRemoteCallbackImp.class.getSimpleName();

    private Context mContext = null;
    //调用主进程方法
    private RemoteCallbackList<IRemoteServiceCallback> mCallbacks;
    /**
     * Monitor used only for the timed wait in lockObject and the wake-up in unlockObject; it is
     * kept apart from mCallbacks, which a waiting broadcaster holds.
     */
    private Object mRequesLock;

    public IMRemoteCallbackImp(Context context) {
        this.mContext = context.getApplicationContext();

        mCallbacks = new RemoteCallbackList<IRemoteServiceCallback>();
        mRequesLock = new Object();
    }

    /**
     * 开始广播；没有已注册的回调时唤醒主进程并等待，最多尝试 timout 次
     *
     * @return 可广播的回调数量
     */
    private int callback_beginBroadcast(RemoteCallbackList<IRemoteServiceCallback> remoteCallbackList, int timout) {
        // Counts attempts; with no callbacks each attempt waits up to 3 s, so a timout of 5 can
        // block the caller for about 15 s.
        int num = 0;
        int bNum = 0;
        do {
            // The count is taken again after each wait, which picks up a callback registered
            // meanwhile as long as attempts remain.
            bNum = remoteCallbackList.beginBroadcast();
            if (bNum == 0) {
                //唤醒主进程
                Intent intent = new Intent(mContext, PAIMServiceReceiver.class);
                intent.setAction("action.com.pingan.imservice.IMServiceReceiver." + mContext.getApplicationInfo().packageName);
                intent.putExtra("type", 1);
                mContext.startService(intent);
                PALog.d(TAG,"callback_beginBroadcast 等待进程连接！");
                lockObject();
            }
            num ++;
        } while (num < timout && bNum == 0);
        return bNum;
    }

    /**
     * 超时锁
     */
    private void lockObject() {
        try {
            synchronized (mRequesLock) {
                // Returns early when registration calls notifyAll; an interrupt is logged and
                // treated like a timeout.
                mRequesLock.wait(3000);
            }
        } catch (InterruptedException e) {
            PALog.v(TAG, "lockObject:" + e.getMessage());
        }
    }

    /**
     * 唤醒线程
     */
    private void unlockObject() {
        synchronized (mRequesLock) {
            mRequesLock.notifyAll();
        }
    }

    @Override
    public void fetchOfflinePackets() {
        synchronized (mCallbacks) {
            // Up to 5 attempts; a RemoteException from one callback is logged and the remaining
            // callbacks are still called.
            int bNum = callback_beginBroadcast(mCallbacks, 5);
            for (int i = 0; i < bNum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).fetchOfflinePackets();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    PALog.d(TAG, "fetchOfflinePackets 调用主进程拉取离线消息失败 ");
                }
            }
            // Ends the broadcast begun above; a RemoteCallbackList allows only one broadcast at a
            // time, so this runs after the loop whatever the count.
            mCallbacks.finishBroadcast();
        }
    }

    @Override
    public void kill() {
        synchronized (mCallbacks) {
            // Unregisters all callbacks and disables the list, so later register calls return
            // false.
            mCallbacks.kill();
        }
    }

    @Override
    public boolean registerIMCallback(IRemoteServiceCallback cb) {
        boolean state = false;
        if (cb != null) {
            // Not under mCallbacks: a broadcaster waiting in lockObject holds it, and this call
            // must get through to wake it. RemoteCallbackList locks its own list.
            state = mCallbacks.register(cb);
            //唤醒回调监听
            unlockObject();
        }
        return state;
    }

    @Override
    public boolean sendProcessIMConnectState(IMConnectState state) {
        boolean result = false;
        synchronized (mCallbacks) {
            // A connection state gets a single attempt, so the caller waits at most once, for up
            // to 3 s.
            int bNum = callback_beginBroadcast(mCallbacks, 1);
            PALog.d(TAG, "sendProcessIMConnectState 发送连接报文：" + state + " p:" + Utils.class2Hex(state) + " N:" + bNum);
            for (int i = 0; i < bNum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processIMConnectState(state);
                    // Set on any successful delivery; failures on other callbacks do not clear it.
                    result = true;
                } catch (RemoteException e) {
                    PALog.d(TAG,"sendProcessIMConnectState 发送连接状态报文失败 p:" + Utils.class2Hex(state));
                }
            }
            mCallbacks.finishBroadcast();
        }
        return result;
    }

    @Override
    public boolean sendProcessOfflinePacket(PAPacket packet) {
        boolean result = false;
        synchronized (mCallbacks) {
            // Offline packets, like live packets, get up to 3 attempts.
            int bNum = callback_beginBroadcast(mCallbacks, 3);
            PALog.d(TAG, "sendProcessPacket 接收处理报文：" + packet.getPacketID() + " p:" + Utils.class2Hex(packet) + " N:" + bNum);
            for (int i = 0; i < bNum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processOfflinePacket(packet);
                    result = true;
                } catch (RemoteException e) {
                    PALog.d(TAG,"sendProcessPacket 接收报文失败 p:" + Utils.class2Hex(packet));
                }
            }
            mCallbacks.finishBroadcast();
        }
        return result;
    }

    @Override
    public boolean sendProcessPacket(PAPacket packet) {
        boolean result = false;
        synchronized (mCallbacks) {
            int bNum = callback_beginBroadcast(mCallbacks, 3);
            PALog.d(TAG, "sendProcessPacket 接收处理报文：" + packet.getPacketID() + " p:" + Utils.class2Hex(packet) + " N:" + bNum);
            for (int i = 0; i < bNum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processPacket(packet);
                    result = true;
                } catch (RemoteException e) {
                    PALog.d(TAG,"sendProcessPacket 接收报文失败 p:" + Utils.class2Hex(packet));
                }
            }
            mCallbacks.finishBroadcast();
        }
        return result;
    }

    @Override
    public boolean sendProcessPacketList(List<PAPacket> packets) {
        boolean result = false;
        synchronized (mCallbacks) {
            // The whole list goes to each callback in one remote call, with up to 4 attempts.
            int bNum = callback_beginBroadcast(mCallbacks, 4);
            for (int i = 0; i < bNum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processPacketList(packets);
                    result = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    PALog.d(TAG, "sendProcessPacketList 接收报文失败 ");
                }
            }
            mCallbacks.finishBroadcast();
        }
        return result;
    }

    @Override
    public boolean sendProcessStatusPacket(PAPacket packet) {
        boolean result = false;
        synchronized (mCallbacks) {
            // Status packets get up to 2 attempts.
            int bNum = callback_beginBroadcast(mCallbacks, 2);
            PALog.d(TAG, "sendProcessStatusPacket 进度状态报文：" + packet + " p:" + Utils.class2Hex(packet) + " N:" + bNum);
            for (int i = 0; i < bNum; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processStatusPacket(packet);
                    result = true;
                } catch (RemoteException e) {
                    PALog.d(TAG,"sendProcessStatusPacket 进度状态报文失败 p:" + Utils.class2Hex(packet));
                }
            }
            mCallbacks.finishBroadcast();
        }
        return result;
    }

    @Override
    public boolean unregisterIMCallback(IRemoteServiceCallback cb) {
        boolean state = false;
        if (cb != null) {
            state = mCallbacks.unregister(cb);
            // Also wakes a waiting broadcaster, which then counts the callbacks again if attempts
            // remain.
            unlockObject();
        }
        return state;
    }

}
