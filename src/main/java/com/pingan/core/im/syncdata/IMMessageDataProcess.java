/*
 * Thin wrapper that forwards every call to an IMDataProcessBase, with a factory holding one lazily
 * created offline wrapper and one online wrapper. Callers add packet listeners and a result
 * listener, then start a fetch; each fetch call runs on a new thread, and results arrive through
 * those listeners and an optional Handler.
 */
package com.pingan.core.im.syncdata;

import android.os.Handler;

import com.pingan.core.im.server.IMRemoteCallback;
import com.pingan.core.im.syncdata.message.IMDataProcessBase;
import com.pingan.core.im.syncdata.message.IMMessageDataListener;
import com.pingan.core.im.syncdata.message.IMMessageDataProcessListener;
import com.pingan.core.im.syncdata.message.IMOfflineMessageDataProcess;
import com.pingan.core.im.syncdata.message.IMOnlineMessageDataProcess;

/**
 * 消息处理类
 */
public class IMMessageDataProcess {

    /**
     * 工厂类
     */
    public static class Factory {
        /**
         * Unlike the online field this one is public; volatile makes the unlocked first check see
         * a fully built instance.
         */
        public static volatile IMMessageDataProcess sOfflineInstance;
        private static volatile IMMessageDataProcess sOnlineInstance;

        /**
         * 创建离线消息处理实例
         */
        public static IMMessageDataProcess createOffline() {
            if (sOfflineInstance == null) {
                // The second check under the lock stops two racing threads from creating two
                // instances; both factories share the Factory.class lock.
                synchronized (Factory.class) {
                    if (sOfflineInstance == null) {
                        sOfflineInstance = new IMMessageDataProcess( new IMOfflineMessageDataProcess() );
                    }
                }
            }
            return sOfflineInstance;
        }

        /**
         * 创建在线消息处理实例
         */
        public static IMMessageDataProcess createOnline() {
            if (sOnlineInstance == null) {
                synchronized (Factory.class) {
                    if (sOnlineInstance == null) {
                        sOnlineInstance = new IMMessageDataProcess( new IMOnlineMessageDataProcess() );
                    }
                }
            }
            return sOnlineInstance;
        }
    }

    private IMDataProcessBase dataProcessBase;

    public IMMessageDataProcess(IMDataProcessBase dataProcess) {
        dataProcessBase = dataProcess;
    }

    /**
     * 添加消息处理回调
     *
     * @param listener 具体消息类型处理者
     * @see IMMessageDataProcessListener
     */
    public void addMsgDataProcessListener(IMMessageDataProcessListener listener) {
        dataProcessBase.addMsgDataCollectors(listener);
    }

    /**
     * 拉取消息处理,通常在拉取消息完成后会通过
     * {@link #setMessageDataListener(IMMessageDataListener)}进行回调
     * @param callback 服务端回调
     */
    @Deprecated
    public void fetchNetWorkMessageByService(IMRemoteCallback callback) {
        // The callback is stored in the delegate and stays there, so this and later fetches
        // forward saved batches to it instead of PAIMApi.
        dataProcessBase.sendNetworkByService(callback);
    }

    /**
     * 拉取消息,线程会处理耗时(回调{@link #setMessageDataListener(IMMessageDataListener)})
     */
    public void fetchNetworkMessage() {
        // Returns at once; if a fetch is already running, the new thread finds START or HANDLE
        // status and ends without fetching.
        dataProcessBase.sendNetworkASync();
    }

    /**
     * 获取最后网络处理状态
     * @return {@link IMDataProcessBase.FetchMessageStatus}
     */
    public IMDataProcessBase.FetchMessageStatus getStatus() {
        return dataProcessBase.getfMsgStatus();
    }

    /**
     * 在APP层移除消息处理
     */
    public void removeMsgDataProcessListener(IMMessageDataProcessListener listener) {
        dataProcessBase.removeMsgDataCollectors(listener);
    }

    /**
     * 设置从网络拉取消息后的回调
     */
    public void setMessageDataListener(IMMessageDataListener listener) {
        dataProcessBase.setMessageDataListener(listener);
    }

    /**
     * 拉取消息,会回调(回调{@link #setMessageDataListener(IMMessageDataListener)})
     * @param handler 接收拉取结果的Handler
     */
    public void fetchNetworkMessage(Handler handler) {
        // The Handler stays stored, so later fetches without one still post code 3, 4 or 5 to it
        // when they end.
        dataProcessBase.sendNetworkASync(handler);
    }
}
