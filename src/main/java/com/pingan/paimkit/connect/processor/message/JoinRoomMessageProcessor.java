/*
 * Handles the push that tells group members someone joined a room. processPacket builds a
 * JOIN_ROOM notice from the notify child and drops it if a message with that packet ID is already
 * stored for the group. Otherwise it stores the notice, sends the receipt and passes the notice to
 * MessageFilter. When the filter reports success, sendMessage updates the local group and member
 * rows, rebuilds the default group nickname and forwards the message to the client through
 * IMController.
 */
package com.pingan.paimkit.connect.processor.message;

import android.content.ContentValues;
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
 * 接收群增加人员推送
 */

public class JoinRoomMessageProcessor extends MessagePacketProcessor {
    private static final String TAG = JoinRoomMessageProcessor.class.getSimpleName();

    @Override
    public boolean accept(PAPacket packet) {
        // Only packets that pass the base check, are normal messages, are not receipts and are
        // join-room notices reach processPacket.
        return (super.accept(packet) && MessagePacketProcessor
                .isNormalMessage(packet)
                && !MessagePacketProcessor.isReciptMessage(packet) && MessagePacketProcessor
                .isJoinRoomMessage(packet));
    }
    //转换消息
    private ContentValues getMember(PAPacket packet, String joinUserName) {
        // The member nick is the resource after the first '/' in from, e.g. "g1@conf/Ann" gives
        // "Ann"; with no '/', indexOf is -1 and substring(0) keeps the whole JID.
        String fromJid = packet.getAttribute("from");
        int index = fromJid.indexOf('/');
        String memberResource = fromJid.substring(index + 1);
        String roomUserName = JidManipulator.Factory.create().getUsername(
                packet.getAttribute("from"));
        if (TextUtils.isEmpty(joinUserName))
            return null;
        ContentValues values = new ContentValues();
        values.put("user_name", joinUserName);
        values.put("member_nick", memberResource);
        values.put("group_id", roomUserName);
        values.put("image_pathm", packet.getValue(
                "notify", "albumurl"));
        values.put("member_role",
                "member");
        values.put("create_time", packet.getValue(
                "notify", "createcst"));
        // local 1 marks a present member; LeaveRoomMessageProcessor writes -1 for removed ones and
        // updateGroupNickName skips -1 rows.
        values.put("local", "1");
        PALog.i(TAG, "--> 解析群成员信息结束：ContentValues = " + values.toString());
        return values;
    }

    // 刷新群名称
    private void updateGroupNickName(String groupId) {
        // Rebuilds nick_name only when getNamestatus() is false; a missing group or a true status
        // leaves the group row untouched.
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
                    // Up to three members whose local flag is not -1 are joined with commas, in
                    // the order getAllMembersFilterLeave returns them: members Ann, Bob(-1), Cy,
                    // Di, Eve give "Ann,Cy,Di".
                    if(groupNicknameIndex<3&&groupMemberContact.getLoacl()!=-1){
                        if(groupNicknameIndex==0){
                            tempnickName = groupMemberContact.getNickname();
                        }else{
                            tempnickName = tempnickName
                                    +","+groupMemberContact.getNickname();
                        }
                        groupNicknameIndex++;
                    }

                }
                PALog.e(TAG,"updateGroupNickName,groupId:"+groupId+",更新群名称:"+tempnickName);

                // With no qualifying members the stored nick_name becomes an empty string.
                groupDao.updateGroupByColumnName(
                        groupId,
                        "nick_name",
                        tempnickName);
            }

        }
    }

    @Override
    public boolean processPacket(PAPacket packet) {
        PALog.i(TAG, "--> 接收到新成员加入群的通知" + packet);
        // groupUserName is the user part of the from JID. senderJid is the bare room JID; a from
        // without '/' is used as it is.
        String groupUserName = JidManipulator.Factory.create().getUsername(
                packet.getAttribute("from"));
        String joinUserName = JidManipulator.Factory.create().getUsername(
                packet.getValue("notify", "jid"));
        String fromJid = packet.getAttribute("from");
        String senderJid = JidManipulator.Factory.create().getJid(fromJid);
        String content = packet.getValue("notify", "content");
        // The notice carries the packet ID, which is the key for the duplicate check below, and
        // the fixed command JOIN_ROOM.
        BaseChatMessage noticeChatMessage = new BaseProcessing().getNoticeDroidMsg(senderJid, content, packet.getPacketID(),
                "JOIN_ROOM");
        // "createCST".toLowerCase() reads notify/createcst; Long.valueOf throws
        // NumberFormatException when that value is not a number, before anything is stored.
        noticeChatMessage.setMsgCreateCST(Long.valueOf(packet.getValue("notify", "createCST".toLowerCase())));
        noticeChatMessage.setoffLineMessage(isOfflineNotify(packet));
        // A redelivered notice already stored for this group returns true here, before the insert,
        // the receipt and the filter, so nothing is stored or pushed twice.
        if(isExistMsg(groupUserName, noticeChatMessage.getMsgPacketId())) {
            return true;
        }

        PALog.i(TAG, "--> groupUserName：" + groupUserName + " 加入用户的ID："
                + joinUserName + " 通知消息内容：" + content);

        ChatMessgeDao cMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), groupUserName);
        cMessgeDao.insertMessage(noticeChatMessage);

        sendRecipt(packet);

        // onSuccess applies the database changes and forwards the filtered message via
        // sendMessage; onUpdate asks the client to refresh with an update_ui event for the current
        // user's JID.
        MessageFilter.NotifyListener listener = new MessageFilter.NotifyListener() {

            @Override
            public void onSuccess(BaseChatMessage filteredChatMessage, boolean mIsOffLineExec, boolean mIsSendNotice) {
                PALog.e("notify", "------------发送客户端------------" + filteredChatMessage.getShowContent());
                sendMessage(joinUserName, groupUserName, filteredChatMessage, packet, mIsOffLineExec, mIsSendNotice);
            }

            @Override
            public void onUpdate() {
                String jid = PMDataManager.getInstance().getJid();
                EventMessage bm = new EventMessage(1,jid,"update_ui");
                PAConnectManager.getInstace().sendClient(bm,1);
            }
        };

        boolean isLoginUser = CommonUtils.checkIsLoginUser(joinUserName);
        // When the joining user is the logged-in user, the filter variant that also updates local
        // group info is used; for anyone else only the offline filter runs.
        if(isLoginUser) {
            //更新本地群资料
            MessageFilter.getInstance().filterOffLineMessageAndUpdateGroupInfo(noticeChatMessage,
                    listener);
        } else {
            MessageFilter.getInstance().filterOffLineMessage(noticeChatMessage, listener);
        }

        return super.processPacket(packet);
    }

    public void sendMessage(String joinUserName, String groupUserName, BaseChatMessage filteredChatMessage,PAPacket packet, boolean mIsOffLineExec, boolean mIsSendNotice) {
        PALog.e(TAG, "是否处理业务..." + "msg:" + filteredChatMessage.getShowContent() + "," + (filteredChatMessage.isoffLineMessage() && !mIsOffLineExec));
        ContentValues member = getMember(packet,joinUserName);
        GroupMemeberDao groupMemeberDao = new GroupMemeberDao(
                PMDataManager.defaultDbHelper());
        //讲用户群信息（本地）置为正常
        boolean isLoginUser = CommonUtils.checkIsLoginUser(joinUserName);
        if(isLoginUser){
            GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
            groupDao.updateGroupLocal(groupUserName, 1);
            groupMemeberDao.updateGroupMemberLocal(groupUserName, joinUserName,
                    1);
        }
        // The member row is keyed by its group_id and user_name; the default nickname is rebuilt
        // only when this write succeeds.
        if (groupMemeberDao.updateGroupMember(member, member.getAsString("group_id"),
                member.getAsString("user_name"))) {
            PALog.i(TAG, "--> 群成员存入数据库成功！");
            updateGroupNickName(groupUserName);
        } else {
            PALog.e(TAG, "--> 警告  群成员存入数据库失败！！");
        }
        // The filtered message reaches the client whether or not the member write succeeded.
        IMController.sendChatMessage(filteredChatMessage,mIsSendNotice);
    }

    public boolean isExistMsg(String mJid, String packetid){
        boolean result = false;
        BaseProcessing baseProcessing = new BaseProcessing();
        result = baseProcessing.isExistMsg(mJid, packetid);
        return result;
    }
}
