/*
 * Defines the callback each registered collector receives for every packet together with its
 * category, plus two abstract adapters that each filter one category. An adapter reads the
 * username, name and albumurl values of a matching packet into a ContactsInfo and passes it to its
 * abstract method, returning that method's result; other categories return false. No adapter is
 * given for GROUP_INFO_TYPE.
 */
package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

/**
 * 此接口专门用于处理消息的接收。
 *
 * <br> 二次开发：重写 {@link #onMessageDataProcessResult(MsgDataType, PAPacket)}用于处理拉取到的离线消息
 * <br> 通过 {@link com.pingan.core.im.syncdata.IMMessageDataProcess#addMsgDataProcessListener(IMMessageDataProcessListener)} 添加
 *
 */
public interface IMMessageDataProcessListener {
    /**
     * Interface constant, so the adapters below log under this interface's name.
     */
    String TAG = IMMessageDataProcessListener.class.getSimpleName();
    /**
     * 消息类别
     */
    enum MsgDataType {
        /** 个人账户信息类别*/
        ACCOUNT_INFO_TYPE,
        /** 公共账户信息类别*/
        PUBLIC_INFO_TYPE,
        /**群组类别*/
        GROUP_INFO_TYPE
    }

    /**
     * 离线消息处理回调
     * @param msgType 消息类别
     * @param provider 消息包
     */
    boolean onMessageDataProcessResult(MsgDataType msgType, PAPacket provider);

    /**
     * 联系人数据信息
     */
    class ContactsInfo {
        // 用户账号
        private String username;
        // 账户昵称
        private String nickname;
        // 头像url
        private String albumurl;

        /**
         * Plain holder for the three packet values; it exposes only getters.
         */
        public ContactsInfo(String username, String nickname, String albumurl) {
            super();
            this.username = username;
            this.nickname = nickname;
            this.albumurl = albumurl;
        }

        public String getAlbumurl() {
            return albumurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        @Override
        public String toString() {
            // The prefix from Object.toString is the class name and identity hash code.
            return super.toString() + "  username: " + username
                    + "  nickname: " + nickname + "  albumurl: " + albumurl;
        }
    }

    /**
     * 处理从网络上解析到用户账户的离线数据时回调的一个抽象类
     */
    abstract class IMMSGDataAccountInfoListener implements IMMessageDataProcessListener {
        /**
         * IMDataProcessBase.processPacket ignores the returned value.
         */
        @Override
        public boolean onMessageDataProcessResult(MsgDataType msgType, PAPacket provider) {
            // Other categories return false without reading the packet.
            if (MsgDataType.ACCOUNT_INFO_TYPE == msgType) {
                String username = provider.getValue("username");
                // The nickname comes from the packet's "name" key.
                String nickname = provider.getValue("name");
                String albumurl = provider.getValue("albumurl");
                ContactsInfo contactsInfo = new ContactsInfo(username, nickname, albumurl);
                PALog.i(TAG, "account: " + contactsInfo.toString());
                return onMsgDataAccountInfoProcessResult(contactsInfo);
            }
            return false;
        }

        /**
         * 处理从网络上解析到用户账户的离线数据时回调
         * @param msc 联系人数据
         * @return True：表示处理消息成功 ； False：处理失败
         */
        public abstract boolean onMsgDataAccountInfoProcessResult(ContactsInfo msc);
    }

    /**
     * 处理从网络上解析到用户公共账户的离线数据时回调的一个抽象类
     */
    abstract class IMMSGDataPublicInfoListener implements IMMessageDataProcessListener {
        public boolean onMessageDataProcessResult(MsgDataType msgType, PAPacket provider) {
            if (MsgDataType.PUBLIC_INFO_TYPE == msgType) {
                String username = provider.getValue("username");
                String nickname = provider.getValue("name");
                String albumurl = provider.getValue("albumurl");
                ContactsInfo contactsInfo = new ContactsInfo(username, nickname, albumurl);
                // Logs with the same "account:" prefix as the account adapter.
                PALog.i(TAG, "account: " + contactsInfo.toString());
                return onMsgDataPublicInfoProcessResult(contactsInfo);
            }
            return false;
        }

        /**
         * 处理从网络上解析到用户公共账户的离线数据时回调
         * @param msc 联系人数据
         * @return True：表示处理消息成功 ； False：处理失败
         */
        public abstract boolean onMsgDataPublicInfoProcessResult(ContactsInfo msc);
    }
}
