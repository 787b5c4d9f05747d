/*
 * Handles group chat packets: stores each new message under its group ID, acknowledges it to the
 * server, and passes it to the client. Single packets in processPacket go through MessageFilter.
 * Its onSuccess callback forwards the message, and its onUpdate callback asks the client to
 * refresh its UI. Batches go through selectAcceptList and processPacketList, where checkMsgSource
 * keeps groupIds, a lazily loaded list of known groups. For any group not yet in that list, it
 * starts a group and member fetch whose error callback edits the same list.
 */
package com.pingan.paimkit.connect.processor.message;

import android.content.Context;

import common.collection.ParamMap;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.MessagePacketAdapter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.listener.GroupListener;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.chat.processing.GroupProcessing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupChatMessageProcessor extends MessagePacketProcessor {
    /**
     * Null until the first checkMsgSource call loads it from GroupDao; afterwards a synchronized
     * list, because the fetch error callback removes entries from it.
     */
    private List<String> groupIds;

    @Override
    public boolean accept(PAPacket paPacket) {
        return super.accept(paPacket) && isGroupChatMessage(paPacket) && !isReciptMessage(paPacket) && !isNewFriendMessage(paPacket);
    }

    private void checkMsgSource(BaseChatMessage msg){
        if(msg == null){
            return;
        }
        // The group ID is the username part of the sender JID.
        final String id = JidManipulator.Factory.create().getUsername(msg.getMsgFrom());
        if (groupIds == null){
            groupIds = getUserGroupIds();
            groupIds = Collections.synchronizedList(groupIds);
        }
        // The ID is added before the fetch starts, so further messages from the same group do not
        // start more fetches. onExecuteError removes it again so a later message retries.
        if (!groupIds.contains(id)){
            groupIds.add(id);
            new GroupProcessing().getGroupListAndMemberList(id, new GroupListener() {
                @Override
                public void onExecuteSuccess(int groupListCount) {
                }

                @Override
                public void onExecuteError(int errorCode, ChatProcessResult result) {
                    groupIds.remove(id);
                }
            });
        }

    }

    //返回用户所有群id
    private List<String> getUserGroupIds() {
        GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
        return groupDao.getGroupIdList();
    }

    public boolean isExistMsg(String touser, String id)
    {
        return new BaseProcessing().isExistMsg(touser, id);
    }
    @Override
    public boolean processPacket(PAPacket paPacket) {
        PALog.d(TAG, "processPacket, packet = " + paPacket.toXML());
        BaseChatMessage msg = MessagePacketAdapter.Create.getAdapter().parseMessage(paPacket);
        // For group messages the sender JID's username is the group ID, and it keys both the
        // duplicate check and the conversation table; memberId is only logged.
        String id = JidManipulator.Factory.create().getUsername(msg.getMsgFrom());
        String memberId=JidManipulator.Factory.create().getUsername(msg.getMsgMemberId());
        PALog.i(TAG,"-->看看是谁？groupId = "+id+", memberId ="+memberId);
        boolean isOffLineMessage = isOfflineNotify(paPacket);
        msg.setoffLineMessage(isOffLineMessage);
        // A duplicate returns before storage and before any receipt is sent.
        if(isExistMsg(id, msg.getMsgPacketId()))
            return true;
        ChatMessgeDao msgDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), id);
        msgDao.insertMessage(msg);
        // The receipt goes out once the message is stored, before the filter decides how to
        // deliver it.
        PAPacket recipt = createSendRecipt(paPacket);
        IMController.sendReciptToIM(recipt);

        /**
         * 处理当前message
         */
        MessageFilter.getInstance().filterOffLineMessage(msg, new MessageFilter.NotifyListener() {
            @Override
            public void onSuccess(final BaseChatMessage msg,boolean isExcuseProcess,boolean isUpdate) {
                PALog.e(TAG, "------------发送客户端------------" + msg.getShowContent() +",isExcuteService:"+isExcuseProcess+",isUpdate:"+isUpdate);
                PALog.e(TAG, "群聊普通消息:message = "+msg+", --------packet:"+paPacket);
                sendMessage(msg, paPacket, isExcuseProcess, isUpdate);
            }

            @Override
            public void onUpdate() {
                //通知客户端刷新界面
                String uid = PMDataManager.getInstance().getJid();
                // Sends an update_ui event for the current JID to the client.
                EventMessage eventMessage = new EventMessage(1,uid,"update_ui");
                PAConnectManager.getInstace().sendClient(eventMessage, 1);
            }
        });

        return true;
    }

    @Override
    public boolean processPacketList(List<PAPacket> paPackets) {
        // Null or empty batches return false and nothing is sent to the client.
        if (paPackets == null || paPackets.size() == 0){
            return false;
        }

        ParamMap<String,List<BaseChatMessage>> saveMap = new ParamMap<String,List<BaseChatMessage>>();
        ArrayList<BaseChatMessage> parsedList = new ArrayList<BaseChatMessage>();

        // Each parsed message is checked against groupIds, handed to deliverMsg with the shared
        // saveMap and collected. The client then receives the batch in one call before save is
        // given the map.
        for (PAPacket packet : paPackets){
            BaseChatMessage msg = parsePacket(packet);
            if(msg == null){
                continue;
            }

            checkMsgSource(msg);
            deliverMsg(msg, saveMap);
            parsedList.add(msg);
        }

        PAConnectManager.getInstace().sendChatMessageListToClient(parsedList);
        save(saveMap);

        return true;
    }

    @Override
    public List<PAPacket> selectAcceptList(List<PAPacket> packets){
        // Null or empty input returns null, not an empty list.
        if(packets != null && packets.size() > 0){
            List<PAPacket> ret = new ArrayList<PAPacket>();
            for(PAPacket p : packets){
                if(accept(p)){
                    ret.add(p);
                }
            }

            return  ret;
        }

        return null;
    }

    public void sendMessage(BaseChatMessage msg,PAPacket paPacket,boolean isExcuseProcess,boolean isUpdate){
        // Forwards the message to the client with the isUpdate flag supplied by MessageFilter.
        if (msg.isoffLineMessage() && !isExcuseProcess){
            IMController.sendChatMessage(msg, isUpdate);
        } else {
            IMController.sendChatMessage(msg, isUpdate);
        }
    }


    @Override
    public void setContext(Context context) {
        super.setContext(context);
    }
}
