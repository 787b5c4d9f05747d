/*
 * Handles room notices for a member leaving, a member being kicked, the room being broken up and a
 * group owner change. processPacket strips the resource from the from JID to get the group and
 * builds a notice typed by the packet's own command. It skips the notice if a message with that
 * packet ID is already stored for the group. Otherwise it stores the notice, sends the receipt and
 * hands it to MessageFilter. On success, sendMessage flags the affected rows -1, rebuilds the
 * default group nickname where members changed and forwards the message to the client.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

import java.util.List;

/**
 * 离开群消息
 */

public class LeaveRoomMessageProcessor extends MessagePacketProcessor {

    /**
     * Cuts at the first '/', e.g. "g1@conf/Ann" gives "g1@conf"; null, empty or slash-free input
     * is returned unchanged.
     */
    private String cutStringBySlash(String str) {
        if (!TextUtils.isEmpty(str) && str.contains("/")) {
            str = str.substring(0, str.indexOf("/"));
        }
        return str;
    }
    /**
     * Same rule as the join processor: when the group exists and getNamestatus() is false, the
     * first three members not flagged -1 are joined with commas into nick_name.
     */
    private void updateGroupNickName(String groupId) {
        GroupMemeberDao groupMemberDao = new GroupMemeberDao(
                PMDataManager.defaultDbHelper());
        GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
        GroupContact group = groupDao.getGroup(groupId);
        if (group != null) {
            String isNameUser = group.getNamestatus() ? "1" : "0";
            if ("0".equals(isNameUser)) {
                List<GroupMemberContact> memberList = groupMemberDao
                        .getAllMembersFilterLeave(groupId);
                int groupNicknameIndex = 0;
                String tempnickName = "";
                for (GroupMemberContact groupMemberContact : memberList) {
                    // Members just set to -1 by sendMessage are skipped here, which is why every
                    // rebuild call comes after the -1 update.
                    if (groupNicknameIndex < 3
                            && groupMemberContact.getLoacl() != -1) {
                        if (groupNicknameIndex == 0) {
                            tempnickName = groupMemberContact.getNickname();
                        } else {
                            tempnickName = tempnickName + ","
                                    + groupMemberContact.getNickname();
                        }
                        groupNicknameIndex++;
                    }

                }
                PALog.e(TAG, "updateGroupNickName,groupId:" + groupId + ",更新群名称:"
                        + tempnickName);

                groupDao.updateGroupByColumnName(groupId,
                        "nick_name", tempnickName);
            }

        }
    }
    @Override
    public boolean accept(PAPacket packet) {
        // Owner-change notices are accepted too, but sendMessage has no branch for them, so they
        // are only stored and forwarded.
        return (super.accept(packet)
                && MessagePacketProcessor.isNormalMessage(packet)
                && !MessagePacketProcessor.isReciptMessage(packet)
                && (MessagePacketProcessor.isLeaveRoomMessage(packet)
                || MessagePacketProcessor.isKickRoomMessage(packet)
                || MessagePacketProcessor.isBreakupRoomMessage(packet) || MessagePacketProcessor
                .isGroupOwnerChangeMessage(packet)));
    }

    @Override
    public boolean processPacket(PAPacket packet) {
        PALog.i(TAG, "packet = " + packet.toString());

        String groupid = packet.getAttribute("from");
        groupid = cutStringBySlash(groupid);

        // leavejid is a full JID here; its user part is taken below.
        String leavejid = packet.getValue("notify", "leavejid");
        String ownerjid = JidManipulator.Factory.create().getUsername(
                packet.getValue("notify", "ownerJid"));

        String content = packet.getValue("notify", "content");
        String command = packet.getValue("notify", "command");

        // Unlike the join processor, the notice type is the command text from the packet itself.
        BaseChatMessage noticeChatMessage = new BaseProcessing().getNoticeDroidMsg(groupid, content, packet.getPacketID(), command);
        // Reads notify/createcst; a non-numeric value throws NumberFormatException before anything
        // is stored.
        noticeChatMessage.setMsgCreateCST(Long.valueOf(packet.getValue("notify", "createCST".toLowerCase())));
        noticeChatMessage.setoffLineMessage(isOfflineNotify(packet));

        final String groupUserName = JidManipulator.Factory.create().getUsername(groupid);
        final String leaveUserName = JidManipulator.Factory.create().getUsername(leavejid);
        // Duplicate packets for this group return true before storing, acknowledging or filtering.
        if(isExistMsg(groupUserName, noticeChatMessage.getMsgPacketId())) {
            return true;
        }

        ChatMessgeDao cMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), groupUserName);
        cMessgeDao.insertMessage(noticeChatMessage);

        sendRecipt(packet);

        // All four notice kinds go through the plain offline filter.
        MessageFilter.getInstance().filterOffLineMessage(noticeChatMessage, new MessageFilter.NotifyListener() {

            @Override
            public void onSuccess(BaseChatMessage filteredChatMessage, boolean mIsOffLineExec, boolean mIsSendNotice) {
                // Both names passed here are already user parts, not full JIDs, despite the
                // groupid and leavejid parameter names.
                sendMessage(groupUserName, leaveUserName, packet, ownerjid, filteredChatMessage, mIsOffLineExec, mIsSendNotice);
            }

            @Override
            public void onUpdate() {
                String jid = PMDataManager.getInstance().getJid();
                EventMessage bm = new EventMessage(1,jid,"update_ui");
                PAConnectManager.getInstace().sendClient(bm,1);
            }
        });

        return super.processPacket(packet);
    }

    public void sendMessage(String groupid, String leavejid, PAPacket packet, String ownerjid, BaseChatMessage filteredChatMessage, boolean mIsOffLineExec, boolean mIsSendNotice) {
        GroupMemeberDao groupMemeberDao = new GroupMemeberDao(
                PMDataManager.defaultDbHelper());
        String groupUserName = groupid;
        // An empty group user name skips every update and also the forward to the client.
        if (!TextUtils.isEmpty(groupUserName)) {
            // Leave: the member is flagged -1. Only if that update succeeds is the owner name from
            // the notice given the owner role and the nickname rebuilt.
            if (MessagePacketProcessor.isLeaveRoomMessage(packet) && !TextUtils.isEmpty(leavejid)) {
                if (groupMemeberDao.updateGroupMemberLocal(groupUserName,
                        leavejid, -1)) {
                    if (!TextUtils.isEmpty(ownerjid)) {
                        // 修改群成员的角色
                        groupMemeberDao.updateGroupMemberColumn(
                                "member_role",
                                "owner", groupUserName,
                                ownerjid);

                    }
                    updateGroupNickName(groupUserName);
                }
            } else if (MessagePacketProcessor.isKickRoomMessage(packet) && !TextUtils.isEmpty(leavejid)) {
                String kickJid = leavejid;
                // A kick of the logged-in user flags the whole group -1, and the member row and
                // nickname follow only if that group update succeeds; kicking anyone else flags
                // just that member.
                if(CommonUtils.checkIsLoginUser(kickJid)){
                    PALog.i("LeaveRoomMessageProcessor","被踢出群:groupid:"+groupUserName+",username:"+kickJid);

                    GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
                    if(groupDao.updateGroupLocal(groupUserName, -1)){
                        groupMemeberDao.updateGroupMemberLocal(groupUserName,
                                kickJid, -1);
                        updateGroupNickName(groupUserName);
                    }
                }else{
                    if (groupMemeberDao.updateGroupMemberLocal(groupUserName,
                            kickJid, -1)) {
                        updateGroupNickName(groupUserName);
                    }
                }
            } else if (MessagePacketProcessor.isBreakupRoomMessage(packet)) {
                GroupDao groupDao = new GroupDao(
                        PMDataManager.defaultDbHelper());
                if (groupDao.updateGroupLocal(groupUserName, -1)) {
                    groupMemeberDao.updateGroupMemberLocal(groupUserName,
                            leavejid, -1);
                }
            }
            // Forwarding happens for every kind, including owner changes, once the group name is
            // non-empty.
            IMController.sendChatMessage(filteredChatMessage, mIsSendNotice);
        }
    }

    public boolean isExistMsg(String mJid, String packetid){
        boolean result = false;
        BaseProcessing baseProcessing = new BaseProcessing();
        result = baseProcessing.isExistMsg(mJid, packetid);
        return result;
    }
}
