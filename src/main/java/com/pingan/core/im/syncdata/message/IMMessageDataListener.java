package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.http.HttpResponse;

/**
 * 协议消息处理接口
 */
public interface IMMessageDataListener {

    /**
     * 开始一次对消息处理线程
     * @param base 执行者 (离线消息)
     */
    void onStartFetchMessage(IMDataProcessBase base);

    /**
     * 结束一次对消息处理线程
     * @param base 执行者
     */
    void onStopFetchMessage(IMDataProcessBase base);

    /**
     * 拉取离线消息后，回调的一次消息处理
     * @param base 执行者 (离线消息)
     * @param result 离线消息结构体
     *  @see MessageReult
     * @return false:未执行此回调;true:执行此回调
     */
    boolean onHandleFetchMessage(IMDataProcessBase base, MessageReult result);

    /**
     * 离线消息 网络处理回调, 二次开发需重写
     * @param base 执行者
     * @param response http 访问结果
     * @return HttpActionResponse
     */
    HttpResponse onHttpFetchMessage(IMDataProcessBase base,
            HttpResponse response);

    /**
     * 协议消息处理接口
     */
    abstract class IMMessageOfflineListene implements IMMessageDataListener {
        /**
         * 开始一次对消息处理线程
         * @param base 执行者(离线消息)
         */
        @Override
        public void onStartFetchMessage(IMDataProcessBase base) {
            // Receives the status at call time, which is START for a fetch that actually begins.
            onStartFetchOfflineMessage(base.getfMsgStatus());
        }

        /**
         * 结束一次对消息处理线程
         * @param base 执行者
         */
        @Override
        public void onStopFetchMessage(IMDataProcessBase base) {
            // On the paths fetchMessage shows, this is STOP or ERROR.
            onStopFetchOfflineMessage(base.getfMsgStatus());
        }

        /**
         * 拉取离线消息后，回调的一次消息处理
         * @param base 执行者 (离线消息)
         * @param result 离线消息结构体
         *  @see MessageReult
         * @return false:未执行此回调;true:执行此回调
         */
        @Override
        public boolean onHandleFetchMessage(IMDataProcessBase base, MessageReult result) {
            // Returning false lets the base run its default dispatch, save and forward.
            return false;
        }

        /**
         * 离线消息 网络处理回调, 二次开发需重写
         * @param base 执行者
         * @param response http 访问结果
         * @return HttpActionResponse
         */
        @Override
        public HttpResponse onHttpFetchMessage(IMDataProcessBase base, HttpResponse response) {
            // Null keeps the original network response.
            return null;
        }

        /**
         * 开始一次对离线消息处理线程
         * @param  status 离线消息执行状态
         */
        public abstract void onStartFetchOfflineMessage(IMDataProcessBase.FetchMessageStatus status);

        /**
         * 结束一次对离线消息处理线程
         * @param status 离线消息执行状态
         */
        public abstract void onStopFetchOfflineMessage(IMDataProcessBase.FetchMessageStatus status);
    }
}
