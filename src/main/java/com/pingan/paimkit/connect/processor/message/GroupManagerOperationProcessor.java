/*
 * Handles group notify packets that grant or revoke manager status for a member. processPacket
 * turns the notify fields into a notice message, stores it under the group ID, sends a receipt and
 * runs it through MessageFilter. Its onSuccess callback calls sendMessage, which updates the
 * member's role in the local member table and forwards the notice, while onUpdate asks the client
 * to refresh its UI. Duplicates, keyed by group ID and packet ID, stop before storage.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

/**
 * Action-GroupManagerOperationProcessor
 *  处理群设置消息
 *
 */
public class GroupManagerOperationProcessor extends MessagePacketProcessor {

    @Override
    public boolean accept(PAPacket paPacket) {
        // Accepts normal, non-receipt packets that are either an add-manager or a delete-manager
        // message.
        return super.accept(paPacket)&&isNormalMessage(paPacket)&&!isReciptMessage(paPacket)&&(isAddManagerMessage(paPacket)||isDelManagerMessage(paPacket));
    }

    public boolean isExistMsg(String touser, String id) {
        return new BaseProcessing().isExistMsg(touser, id);
    }

    @Override
    public boolean processPacket(PAPacket paPacket) {
        PALog.i(TAG,"packet = "+paPacket.toString());
        // The resource part after the first slash is removed, so the notice and the group ID use
        // the bare address.
        String from = cutStringBySlash(paPacket.getAttribute("from"));
        String content = paPacket.getValue("notify", "content");
        String operate= paPacket.getValue("notify", "command");
        // The portrait field is reduced to a username and used as the member key when the role is
        // updated.
        String operator = paPacket.getValue("notify", "portrait");
        BaseChatMessage baseChatMessageNotice = new BaseProcessing().getNoticeDroidMsg(from,content, paPacket.getPacketID(), operate);
        // The key is looked up in lower case, createcst; a missing or non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        String timeStamp = paPacket.getValue("notify", "createCST".toLowerCase());
        baseChatMessageNotice.setMsgCreateCST(Long.valueOf(timeStamp));
        boolean isOffLineMessage = isOfflineNotify(paPacket);
        baseChatMessageNotice.setoffLineMessage(isOffLineMessage);
        String id = JidManipulator.Factory.create().getUsername(from);
        // Final copies let the filter callback pass these values to sendMessage.
        final String finalid = id;
        final String finalOperator = JidManipulator.Factory.create().getUsername(operator);
        if(isExistMsg(id, baseChatMessageNotice.getMsgPacketId()))
            return true;
        ChatMessgeDao msgDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), id);
        msgDao.insertMessage(baseChatMessageNotice);

        sendRecipt(paPacket);

        MessageFilter.getInstance().
        filterOffLineMessage(baseChatMessageNotice, new MessageFilter.NotifyListener() {
            @Override
            public void onSuccess(BaseChatMessage msg,boolean isExcuseProcess,boolean isUpdate) {
                sendMessage(finalid, finalOperator, paPacket, msg, isExcuseProcess, isUpdate);
            }

            @Override
            public void onUpdate() {
                //通知客户端刷新界面
                String uid = PMDataManager.getInstance().getJid();
                EventMessage eventMessage = new EventMessage(1,uid,"update_ui");
                PAConnectManager.getInstace().sendClient(eventMessage, 1);
            }
        });
        return super.processPacket(paPacket);
    }

    public void sendMessage(String id,final String operator,PAPacket paPacket,BaseChatMessage msg,boolean isExcuseProcess,boolean isUpdate){
        PALog.e(TAG,"是否处理业务...msg:"+msg.getShowContent()+","+(!msg.isoffLineMessage()||isExcuseProcess));
        // An offline notice that the filter does not mark for processing is only shown; the role
        // table stays unchanged.
        if (msg.isoffLineMessage() && !isExcuseProcess){
            IMController.sendChatMessage(msg, isUpdate);
        }else {
            GroupMemeberDao memberDao=new GroupMemeberDao(PMDataManager.defaultDbHelper());
            // With an empty group ID or member username nothing is updated and the notice is not
            // forwarded.
            if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(operator)){
                if(isAddManagerMessage(paPacket)){
                    // The member_role column becomes manager for an add message and member for a
                    // delete message, keyed by group ID and member username.
                    memberDao.updateGroupMemberColumn("member_role","manager",id,operator);
                }else if(isDelManagerMessage(paPacket)){
                    memberDao.updateGroupMemberColumn("member_role","member",id,operator);
                }
                IMController.sendChatMessage(msg, isUpdate);
            }
        }
    }

    /**
     * Returns the input unchanged when it is null, empty or has no slash; otherwise returns the
     * part before the first slash, so abc/def becomes abc.
     */
    private String cutStringBySlash(String str) {
        String temp=str;
        if(TextUtils.isEmpty(str)||!str.contains("/"))
            return temp;
        int slash = str.indexOf("/");
        temp=str.substring(0, slash);
        return temp;
    }
}
