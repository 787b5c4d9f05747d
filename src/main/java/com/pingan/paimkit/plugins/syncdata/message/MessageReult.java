/*
 * Collects what one parsed message response holds: an end-of-data status, a receipt token, and
 * PAPacket lists for message, public, user and group entries. ParserXmlToMessage fills it through
 * setISEnd, setReceiptMsgRandom and addPaPacket, and handerMessageEnd combines the status with the
 * message list.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;

public class MessageReult {
    
    private final static String TAG = "MessageReult";
    
    public static enum MessageStatus {
        NONE_STAT, MSG_STAT, ERROR_STAT
    }
    
    public static enum MessageType {
        NONE_TYPE, MSG_TYPE, PUB_TYPE, USER_TYPE, GOUP_TYPE
    }
    
    /* NONE_STAT:没有更多消息, MSG_STAT:仍有消息 */
    public MessageStatus status;
    
    public String receiptMsgRandom;
    
    public ArrayList<PAPacket> messageItemList;
    
    public ArrayList<PAPacket> publidItemList;
    
    public ArrayList<PAPacket> userItemList;
    
    public ArrayList<PAPacket> groupItemList;
    
    public MessageReult() {
        status = MessageStatus.NONE_STAT;
        receiptMsgRandom = null;
        messageItemList = new ArrayList<PAPacket>();
        publidItemList = new ArrayList<PAPacket>();
        userItemList = new ArrayList<PAPacket>();
        groupItemList = new ArrayList<PAPacket>();
    }
    
    /**
     * Routes the packet to the list for its type. NONE_TYPE is only logged, and the packet is
     * dropped.
     */
    public void addPaPacket(MessageType statu, PAPacket packet) {
        switch (statu) {
            case GOUP_TYPE:
                groupItemList.add(packet);
                break;
            case MSG_TYPE:
                messageItemList.add(packet);
                break;
            case PUB_TYPE:
                publidItemList.add(packet);
                break;
            case USER_TYPE:
                userItemList.add(packet);
                break;
            default:
                PALog.e(TAG, "not message type, data " + statu);
                break;
        }
    }
    
    /**
     * True only when the batch is marked as the last and messageItemList is non-empty. NONE_STAT
     * with 3 messages gives true, while NONE_STAT with none or MSG_STAT with any count gives
     * false; the other lists are not consulted.
     */
    public boolean handerMessageEnd() {
        return (status == MessageStatus.NONE_STAT && isMessage()) ? true : false;
    }
    
    public boolean isMessage() {
        if (null != messageItemList && messageItemList.size() > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Boolean.parseBoolean accepts "true" in any letter case. Anything else, including null or
     * "1", counts as not ended and sets MSG_STAT.
     */
    public void setISEnd(String isend) {
        boolean status = Boolean.parseBoolean(isend);
        if (!status) {
            this.status = MessageStatus.MSG_STAT;
        } else {
            this.status = MessageStatus.NONE_STAT;
        }
    }
    
    public void setReceiptMsgRandom(String receiptMsgRandom) {
        this.receiptMsgRandom = receiptMsgRandom;
    }
    
    /**
     * The lists are left null here, and groupItemList keeps its default null. isMessage and
     * toString check for null before reading them.
     */
    public MessageReult(MessageStatus s) {
        this.status = s;
        this.receiptMsgRandom = null;
        this.messageItemList = null;
        this.publidItemList = null;
        this.userItemList = null;
    }
    
    /**
     * Prefixed with Object.toString, so the log line also shows the class name and identity hash.
     * Null lists are reported as size 0.
     */
    @Override
    public String toString() {
        String s = "status: " + status + "  receiptMsgRandom:" + receiptMsgRandom + "  messageItemlist:"
                + (messageItemList == null ? 0 : messageItemList.size()) + "  publiditemList:"
                + (publidItemList == null ? 0 : publidItemList.size()) + "  useritemList:"
                + (userItemList == null ? 0 : userItemList.size()) + "  groupitemList"
                + (groupItemList == null ? 0 : groupItemList.size());
        return super.toString() + "   ----    " + s;
    }
}
